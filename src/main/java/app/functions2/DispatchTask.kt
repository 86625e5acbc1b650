package app.functions2

import audio.DebugLogger
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import app.tagged.TaggedDelegate
import errors.ErrorReporter
import functions.NoArgFunction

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
            24 -> {
                val view = target as WriteStrokeView
                val action = arg as NoArgFunction
                view.strokeController.schedule(action)
            }
            26 -> {
                val delegate = target as TaggedDelegate
                val name = arg as String
                // Every Throwable, Errors included, is reported and swallowed, so nothing escapes
                // to the executing thread.
                try {
                    delegate.handle(name)
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
