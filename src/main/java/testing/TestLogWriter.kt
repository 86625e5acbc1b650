/*
 * Runs log work on one daemon thread, one task at a time, and names the log file under the app
 * cache.
 */
package testing

import android.content.Context
import app.sale2.MathUtils
import app.testmode.TestModeConfig
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class TestLogWriter(
    val context: Context,
    val testModeRepository: TestModeConfig
) {
    val lock = Any()
    val executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "test-log-writer").apply { isDaemon = true }
    }

    // Waits up to one second for the work queued before this call to finish.
    fun drain() {
        runCatching {
            // The executor runs tasks in order, so this empty task finishes only after earlier
            // ones; a timeout or interruption is logged at level 5, not thrown.
            executor.submit { }.get(1_000, TimeUnit.MILLISECONDS)
        }.onFailure { error ->
            MathUtils.logWithLevel(5, "Test log drain failed", error)
        }
    }

    fun getLogFile(): File {
        // Only builds the path; no directory or file is created here.
        val logDir = File(context.cacheDir, "testlog")
        return File(logDir, "gamification-log.txt")
    }

}
