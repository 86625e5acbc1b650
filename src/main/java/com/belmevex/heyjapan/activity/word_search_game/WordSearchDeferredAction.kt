package com.belmevex.heyjapan.activity.word_search_game

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

/**
 * Deferred UI step 8 (kind 9 moved to WordSearchRankDeferredAction) of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because WordSearchPrepareActivity and WordSearchRankActivity are not in the tree; kind 8
 * is posted by wordsearch.listeners.PrepareActivityCallback (a listener of the same lost screen).
 * The lines are as they stood there.
 */
class WordSearchDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        8 -> {
            val activity = target as WordSearchPrepareActivity
            val intent = Intent(activity, WordSearchPlayActivity::class.java)
            // Mode 0 maps to "kanji", 1 to "hiragana" and anything else to "romaji". The same
            // mapping is repeated for analytics below, so both must change together.
            intent.putExtra("GAME_ID", activity.gameId)
            intent.putExtra(
                "TYPE",
                when (activity.mode) {
                    0 -> "kanji"
                    1 -> "hiragana"
                    else -> "romaji"
                }
            )
            activity.startActivity(intent)
            // Finishing after the start removes this screen from the back stack. The code
            // after finish() still runs, so the analytics event is still sent.
            activity.finish()
            val bundle = Bundle()
            val modeName = when (activity.mode) {
                0 -> "kanji"
                1 -> "hiragana"
                else -> "romaji"
            }
            bundle.putString("game_modes", modeName)
            AnalyticsManager.getInstance().trackEvent(bundle, "shibigame_playnow_click")
        }
        // kind 9 (WordSearchRankActivity's binding.button, another version; nothing posts it) moved to
        // com.belmevex.heyjapan.activity.word_search_game.WordSearchRankDeferredAction.
        }
    }
}
