package app.support2

import android.os.Looper
import app.logging.LogHolder

/**
 * kind 0: chay Looper.loop(), bo qua NPE da biet tu AccessibilityInteractionController tren API 31-32; con lai throw.
 */
class LooperGuardTask(
    val code: Int,
    val kind: Int,
) : Runnable {
    /**
     * kind 0 keeps this thread's Looper running.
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
                            // Only the top element (the throw site) of the stack trace is compared.
                            val last = th.stackTrace.firstOrNull()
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
            // (Other kinds, the Facebook SDK's crash-shielded EventDispatcher.dispatch(code), stood here:
            // library code R8 merged in, not on the class path; App builds only kind 0.)
            else -> Unit
        }
    }
}
