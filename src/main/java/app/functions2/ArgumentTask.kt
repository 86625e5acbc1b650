package app.functions2

import java.io.File

/**
 * A job for a single-thread executor (the IAP debug log's, audio.DebugLogger.executor) on one argument, chosen
 * by [kind]: 7 deletes the log files of the log writer given as [argument] (session.log and its rotated
 * session.1.log in the writer's folder), after the lines already queued are written.
 */
class ArgumentTask(private val argument: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val dir = (argument as app.tagged.TaggedDelegate).delegate as File
                File(dir, "session.1.log").delete()
                File(dir, "session.log").delete()
            }
        }
    }
}
