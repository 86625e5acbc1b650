package com.belmevex.heyjapan.new_jlpt.utils

import android.content.Context
import app.callbacks3.ActionCallback
import app.callbacks3.ValueListener

/**
 * Kind 0 of LevelRepository.onResult, moved here because nothing in the tree creates LevelRepository:
 * hands the downloaded JLPT data to JlptDataLoader and saves it under the key. The fields are what it
 * read; the lines are as they stood there.
 */
class JlptDataSaveResult(val first: Any?, val second: Any?, val third: Any?) : ValueListener {
    override fun onResult(s: String?) {
                val callback = first as ActionCallback?
                val context = second as Context?
                val key = third as String?
                if (s != null) {
                    // A null result is ignored. Non-null data is handled before it is saved under
                    // the key.
                    if (callback != null) {
                        JlptDataLoader.handleData(s, callback)
                    } else {
                        JlptDataLoader.handleData(s, null)
                    }
                    JlptDataLoader.saveData(context, s, key)
                }
    }
}
