package app.handlers

import Bg.j_2
import Bg.y_2
import Fn.g0_2
import android.util.Log
import bp.l
import com.google.android.gms.tasks.Task
import common.StaticHelpers
import java.util.concurrent.TimeoutException

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Firebase Crashlytics' uncaught-exception handling (handleUncaughtException), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class CrashlyticsUncaughtExceptionHandling(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun handleUncaughtException(
        settingsProvider: g0_2,
        thread: Thread,
        ex: Throwable
    ) {
        val controller = target as Bg.l
        // Locking on the controller makes uncaught exceptions from several threads get handled one
        // at a time.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            StaticHelpers.checkBackgroundThread()

            val timestamp = System.currentTimeMillis()
            val worker = controller.e.a
            val job = j_2(controller, timestamp, ex, thread, settingsProvider)
            // Chaining onto worker.d under worker.c keeps the jobs in submission order.
            val task: Task<*> = synchronized(worker.c) {
                worker.d = worker.d.continueWithTask(worker.b, Bc.b_2(job, 10))
                worker.d
            }

            // Errors while waiting on the task are logged and not rethrown.
            try {
                y_2.a(task)
            } catch (_: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }
}
