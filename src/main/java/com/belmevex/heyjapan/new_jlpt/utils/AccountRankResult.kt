package com.belmevex.heyjapan.new_jlpt.utils

import android.os.Looper
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import rank.RankTask

/**
 * The default kind of LevelRepository.onResult, moved here because nothing in the tree creates
 * LevelRepository: runs RankTask 11 for the account rank view on the main thread. The fields are what it
 * read; the lines are as they stood there.
 */
class AccountRankResult(val first: Any?, val second: Any?, val third: Any?) : ValueListener {
    override fun onResult(s: String?) {
                val view = first as AccountRankView
                val rankName = third as String?
                val rankValue = second as String?
                val tag = AccountRankView.TAG
                val task = RankTask(11, s, view, rankName, rankValue)
                // The task runs at once on the main thread and is otherwise posted to the view's
                // content view.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run()
                } else {
                    view.contentView.post(task)
                }
    }
}
