/*
 * Returns the host activity's ViewModel store, creation extras or factory for a BelmeRiaFragment,
 * picked by executionOrder: 0, 1 or any other value.
 */
package vocab.notebook.ui

class HostActivityViewModelLambda(
    private val executionOrder: Int,
    private val view: BelmeRiaFragment,
) : () -> Any {
    override fun invoke(): Any {
        return when (executionOrder) {
            0 -> view.requireActivity().viewModelStore
            1 -> view.requireActivity().defaultViewModelCreationExtras
            else -> view.requireActivity().defaultViewModelProviderFactory
        }
    }
}
