package com.belmevex.heyjapan.utils.video

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The queue of recorded answers waiting for upload, kept as JSON under "upload_queue" in [prefs].
 * TaskDispatcher (type 26) runs one upload pass over it, guarded by [uploading]; the upload
 * callback (TaggedDispatchCallback case 16) writes the remaining list back.
 */
class UploadQueueWorker(@JvmField val prefs: SharedPreferences) {

    /** True while an upload pass runs, so a second pass does not start meanwhile. */
    @JvmField
    var uploading: Boolean = false

    /** The stored queue; empty when nothing is stored. Unreadable JSON throws Gson's JsonSyntaxException, which the pass treats as a broken queue. */
    fun loadQueue(): List<Any?> {
        val json = prefs.getString("upload_queue", null) ?: return emptyList()
        val items = Gson().fromJson(json, List::class.java)
        return items?.toList() ?: emptyList()
    }
}
