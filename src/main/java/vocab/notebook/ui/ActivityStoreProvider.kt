/*
 * Returns the host activity's view-model store (kind 0), default creation extras (kind 1) or
 * default factory (kind 2), or returns the fragment itself for any other kind.
 */
package vocab.notebook.ui

class ActivityStoreProvider(
    private val fragment: BelmeRiaFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
