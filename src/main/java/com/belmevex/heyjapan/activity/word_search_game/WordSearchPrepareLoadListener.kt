package com.belmevex.heyjapan.activity.word_search_game

import android.view.View
import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter

/**
 * The word search prepare screen's game-data load result. This was kind 6 of the R8-merged
 * app.dispatch5.TaggedListener, moved here beside its owner because WordSearchPrepareActivity is
 * not in the tree (only its ButterKnife binding and listeners are); the lines are as they stood there.
 */
class WordSearchPrepareLoadListener(val owner: Any, val arg: Int) : ToggleListener {
    override fun onToggled(toggled: Boolean) {
        val activity = owner as WordSearchPrepareActivity
        // Loading is hidden on both outcomes. On failure, the connection check picks which
        // of two messages is shown.
        activity.binding.loadingView.visibility = View.GONE
        if (!toggled) {
            val connected = RetrofitRouter.getInstance().checkConnection(activity)
            activity.showMessage(activity.getString(if (connected) 2131953128 else 2131953432))
        } else {
            DrawableHelper.prepare(arg, activity.gameData)
            activity.startGame()
        }
    }
}
