package app.callback2

import android.os.Handler
import com.belmevex.heyjapan.view.word_search.TimeUpTask
import wordsearch.WordSearchTimer

/**
 * Kind 1 of the R8-merged app.callback2.AnimationTask, moved here because nothing in the tree creates it: the word search
 * countdown tick of a WordSearchTimer (the tree's app.wordsearch.WordSearchGameView runs its own timerTick). The lines are
 * as they stood there.
 */
class WordSearchCountdownTask(val target: Any) : Runnable {
    override fun run() {
        val wordSearchTimer = target as WordSearchTimer
        val runnable = wordSearchTimer.countdownRunnable
        val handler = wordSearchTimer.countdownHandler
        val i = wordSearchTimer.secondsLeft
        // Here -1 means stopped. That is the state set at zero, so a later run only
        // removes the callback.
        if (i == -1) {
            handler.removeCallbacks(runnable)
        } else if (i == 0) {
            // At zero the timer moves to -1 so it can't fire twice. The time-up task runs
            // one second later, and only if a listener is set.
            wordSearchTimer.setTimeCountDown(-1)
            handler.removeCallbacks(runnable)
            if (wordSearchTimer.listener != null) {
                Handler().postDelayed(
                    TimeUpTask(wordSearchTimer),
                    1000
                )
            }
        } else {
            val i2 = i - 1
            // Counts down one second per tick, floored at 0. For example, 3 goes to 2,
            // then 1, then 0, and the next tick fires time-up.
            wordSearchTimer.setTimeCountDown(
                Math.max(
                    i2,
                    0
                )
            )
            handler.postDelayed(this, 1000)
        }
    }
}
