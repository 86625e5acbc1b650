package com.belmevex.heyjapan.activity.word_search_game

import android.view.View
import android.view.animation.AnimationUtils
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Deferred UI step 9 of the R8-merged app.jlpt.handlers.DeferredUiAction (it stood in
 * WordSearchDeferredAction beside kind 8), moved here because it reads binding.button (a
 * LinearButton) of a newer WordSearchRankActivity than the one in the tree, which is bound with
 * ButterKnife and has no binding; nothing in the tree posts this kind. The lines are as they stood
 * there.
 */
class WordSearchRankDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        9 -> {
            val activity = target as WordSearchRankActivity
            val animation = AnimationUtils.loadAnimation(activity.applicationContext, 2130771984)
            (activity.binding.button as LinearButton).visibility = View.VISIBLE
            (activity.binding.button as LinearButton).startAnimation(animation)
        }
        }
    }
}
