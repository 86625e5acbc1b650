package app.dispatch9

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaPendingUndo
import belmeria.BelmeRiaViewModel3
import callbacks.ValueCallback2

/**
 * Listener id 6 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: stores a pending undo in BelmeRiaViewModel3's state. [target] is the BelmeRiaViewModel3. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class BelmeRiaVm3PendingUndoCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val viewModel = target as BelmeRiaViewModel3
                val value = arg as BelmeRiaPendingUndo
                viewModel.state.update { m -> m.copy(pendingUndo = value) }
                result = Unit
        return result
    }
}
