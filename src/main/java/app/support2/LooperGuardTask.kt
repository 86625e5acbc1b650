package app.support2

import android.os.Looper
import app.fensatix.FensaTix
import app.events.persistence.EventDispatcher
import app.logging.LogHolder

/**
 * kind 0: chay Looper.loop(), bo qua NPE da biet tu AccessibilityInteractionController tren API 31-32; con lai throw.
 * Khac: goi EventDispatcher.dispatch(code) duoi FensaTix.
 */
class LooperGuardTask(
    val code: Int,
    val kind: Int,
) : Runnable {
    /**
     * kind 0 keeps this thread's Looper running; any other kind dispatches code once through
     * EventDispatcher.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // After a swallowed exception the loop calls Looper.loop() again, so the thread
                // keeps handling messages.
                while (true) {
                    try {
                        Looper.loop()
                    } catch (th: Throwable) {
                        // 31 until 33 matches only 31 and 32, and only NullPointerException
                        // qualifies.
                        if (code in 31 until 33 && th is NullPointerException) {
                            // Only the final element of the stack trace is compared.
                            val last = th.stackTrace.lastOrNull()
                            if (last?.className == "android.view.AccessibilityInteractionController" &&
                                last.methodName == "applyAppScaleAndMagnificationSpecIfNeeded"
                            ) {
                                LogHolder.log(th, "Bỏ qua NPE framework API $code ở applyAppScaleAndMagnificationSpecIfNeeded")
                                continue
                            }
                        }
                        // Every other throwable leaves the loop and reaches the thread's caller.
                        throw th
                    }
                }
            }
            else -> {
                // Once FensaTix holds a crash for EventDispatcher, dispatch is skipped; a new
                // failure is reported, never rethrown.
                if (!FensaTix.isCrashed(EventDispatcher::class.java)) {
                    try {
                        EventDispatcher.dispatch(code)
                    } catch (t: Throwable) {
                        FensaTix.reportCrash(EventDispatcher::class.java, t)
                    }
                }
            }
        }
    }
}
