package app.dispatch9

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaPendingUndo
import belmeria.BelmeRiaViewModel2
import callbacks.ValueCallback2

/**
 * Listener id 10 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: stores a pending undo in BelmeRiaViewModel2's ui state. [target] is the BelmeRiaViewModel2. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class BelmeRiaVm2PendingUndoCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val viewModel = target as BelmeRiaViewModel2
                val value = arg as BelmeRiaPendingUndo
                viewModel.uiState.update { m -> m.copy(pendingUndo = value) }
                result = Unit
        return result
    }
}
