package app.functions2

import audio.DebugLogger
import app.tagged.TaggedDelegate
import logging.ErrorLogger

/**
 * A Runnable that performs one of several two-argument calls, selected by [kind],
 * using [target] and [arg].
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {

    /**
     * The logger is ignored and kind 26 is always chosen, so the delegate receives the name and
     * anything it throws is reported instead of rethrown.
     */
    constructor(logger: DebugLogger, delegate: TaggedDelegate, name: String) : this(26, delegate, name)

    /**
     * Each branch casts target and arg to the types its kind expects, so a mismatched pair throws
     * ClassCastException when run, not when constructed.
     */
    override fun run() {
        when (kind) {
            // kind 24 moved to app.functions2.WriteStrokeScheduleTask (nothing creates it).
            26 -> {
                val delegate = target as TaggedDelegate
                val name = arg as String
                // Every Throwable, Errors included, is reported and swallowed, so nothing escapes
                // to the executing thread.
                try {
                    delegate.appendLogLine(name)
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                }
            }
        }
    }
}
