/*
 * Supplies activity-level ViewModel pieces for TheoryCompleteFragment, so its ViewModels share the
 * host activity's scope; requireActivity throws if the fragment is detached.
 */
package app.base

class ParentActivityStoreSupplier(
    private val fragment: TheoryCompleteFragment,
    private val kind: Int
) : () -> Any {
    /**
     * Kinds 0 to 8 cycle store, extras, factory, so kind 4 gives the extras and kind 8 the
     * factory; any other kind returns the fragment.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
