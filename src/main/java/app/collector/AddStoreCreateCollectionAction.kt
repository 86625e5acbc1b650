package app.collector

import kotlinx.coroutines.flow.update
import belmeria.AddStoreViewModel
import belmeria.CreateCollection

/**
 * Kind 22 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it
 * (creators: SessionExitDialogFactory 11-14 only): AddStoreViewModel opening the create-collection dialog (state.dialog absent). The lines are as they stood there.
 */
class AddStoreCreateCollectionAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as AddStoreViewModel
                o.state.update { it.copy(dialog = CreateCollection(null, false)) }
                unit
        }
    }
}
