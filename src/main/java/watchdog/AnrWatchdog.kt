package watchdog

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Posts a tick to the main looper every [intervalMs] and, when the tick has not run by the next
 * check, reports the main thread's stack once for that stall (log, Crashlytics log and non-fatal).
 */
class AnrWatchdog(private val intervalMs: Long = 5_000L) : Thread("anr-watchdog") {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var tick = 0L

    private val ticker = Runnable { tick++ }

    init {
        isDaemon = true
    }

    override fun run() {
        var reported = -1L
        while (!isInterrupted) {
            val before = tick
            mainHandler.post(ticker)
            try {
                sleep(intervalMs)
            } catch (e: InterruptedException) {
                return
            }
            // The tick did not run within the interval: the main thread is blocked. One report per
            // stall; a new stall is one that starts after the main thread has moved on.
            if (tick == before && reported != before) {
                reported = before
                report()
            }
        }
    }

    private fun report() {
        val main = Looper.getMainLooper().thread
        val trace = main.stackTrace.joinToString("\n") { "    at $it" }
        Log.e("ANR-PROBE", "Main thread blocked for ${intervalMs}ms\n$trace")
        runCatching {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("[ANR-PROBE] watchdog MAIN:\n$trace")
            val error = Throwable("[ANR-PROBE] Main thread blocked for ${intervalMs}ms")
            error.stackTrace = main.stackTrace
            crashlytics.recordException(error)
        }
    }
}
