package app.dispatch9

import suppliers.Supplier2
import callbacks.ValueCallback2

/**
 * Listener id 27 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: reads an item from a Supplier2 by index. [target] is the Supplier2. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class SupplierIndexCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val supplier = target as Supplier2
                val i = arg as Int
                result = supplier.get(i)
        return result
    }
}
