package app.dispatch13

import app.adapters.SelectionAdapter
import app.premium.AutoTrigger

/**
 * The last (else) case of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * an AutoTrigger view model's SelectionAdapter (both classes in no file). The lines are as they stood there.
 */
class AutoTriggerSelectionAdapterFactory(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any caseId without its own branch, negative or above 28, falls through to the
        // AutoTrigger branch.
                val holderData = (target as AutoTrigger).viewModel
                // The adapter holds a bound reference to this view model's toggleSelection.
                return SelectionAdapter(holderData::toggleSelection)
    }
}
