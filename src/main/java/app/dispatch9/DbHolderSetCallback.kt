package app.dispatch9

import database.Database
import dbholder.DbHolder
import callbacks.ValueCallback2

/**
 * Listener id 15 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: stores the opened Database in a DbHolder. [target] is the DbHolder. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class DbHolderSetCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val holder = target as DbHolder
                val real = arg as Database
                holder.database = real
                result = Unit
        return result
    }
}
