/*
 * Returns the host activity's view model store (kind 0), its creation extras (1) or its factory
 * (2), and the fragment itself for any other kind.
 */
package vocab.notebook.ui

class HostActivityViewModelProvider(
    private val kind: Int,
    private val fragment: BelmeRiaDetailFragment,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
