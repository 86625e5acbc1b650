package app.dispatch7

import answerview.BlinkTiming
import answerview.BlinkingAnswerView
import belmeria.AnswerState
import android.os.SystemClock

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 20: the blinking answer view's reveal step (no view in the app starts it), with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class BlinkingAnswerRevealTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> {
                val view = target as BlinkingAnswerView
                if (view.blinking) {
                    val elapsed = SystemClock.uptimeMillis() - view.blinkStartTime
                    // Only NORMAL can turn into REVEAL; any other state is applied unchanged.
                    view.applyState(
                        if (view.state == AnswerState.NORMAL && BlinkTiming.isRevealPhase(elapsed)) AnswerState.REVEAL
                        else view.state
                    )
                    // Keeps runs on 280 ms steps from blinkStartTime: elapsed 700 gives a 140 ms
                    // delay, so the next run is at 840.
                    view.postDelayed(this, 280L - elapsed % 280L)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
