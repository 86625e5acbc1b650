/*
 * Returns the activity's ViewModel store, creation extras or factory for a
 * BelmeRiaSessionFragment, picked by executionOrder: 0, 1 or any other value; requireActivity
 * throws when detached.
 */
package vocab.notebook.ui

class ParentActivityViewModelLambda(
    private val executionOrder: Int,
    private val view: BelmeRiaSessionFragment,
) : () -> Any {
    override fun invoke(): Any {
        return when (executionOrder) {
            0 -> view.requireActivity().viewModelStore
            1 -> view.requireActivity().defaultViewModelCreationExtras
            else -> view.requireActivity().defaultViewModelProviderFactory
        }
    }
}
