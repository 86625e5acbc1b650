package app.dispatch9

import com.belmevex.heyjapan.activity.MainActionHandler2
import callbacks.ValueCallback2

/**
 * Listener id 2 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: forwards an action string to MainActionHandler2's activity. [target] is the MainActionHandler2. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class MainActionForwardCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val handler = target as MainActionHandler2
                val it = arg as String
                run { handler.activity.handleAction(it) }
                result = Unit
        return result
    }
}
