package app.wordgame.filter

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring further clicks on this view within [intervalMs] of the last one run. */
internal fun View.onClickThrottle(intervalMs: Long = 500L, action: (View) -> Unit) {
    var lastRun = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastRun == 0L || now - lastRun >= intervalMs) {
            lastRun = now
            action(view)
        }
    }
}
