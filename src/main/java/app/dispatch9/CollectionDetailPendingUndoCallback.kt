package app.dispatch9

import kotlinx.coroutines.flow.update
import belmeria.CollectionDetailViewModel
import belmeria.BelmeRiaPendingUndo
import callbacks.ValueCallback2

/**
 * Listener id 5 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: stores a pending undo in CollectionDetailViewModel's state. [target] is the CollectionDetailViewModel. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class CollectionDetailPendingUndoCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val viewModel = target as CollectionDetailViewModel
                val value = arg as BelmeRiaPendingUndo
                // MutableStateFlow.update retries the lambda when another writer wins the
                // compare-and-set. The lambda must therefore stay free of side effects.
                viewModel.state.update { m -> m.copy(pendingUndo = value) }
                result = Unit
        return result
    }
}
