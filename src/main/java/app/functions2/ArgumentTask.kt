package app.functions2

import java.io.File

/**
 * A job for a single-thread executor (the IAP debug log's, audio.DebugLogger.executor) on one argument, chosen
 * by [kind]: 7 deletes the log file given as [argument], after the lines already queued are written.
 */
class ArgumentTask(private val argument: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (argument as File).delete()
        }
    }
}
