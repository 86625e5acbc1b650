/*
 * Returns the host activity's ViewModel store for kind 0, its creation extras for 1 and its
 * factory for 2, so TheoryFlashcardFragment's ViewModels share the activity's scope; other kinds
 * return the fragment.
 */
package app.base

class TheoryActivityStoreSupplier(
    private val fragment: TheoryFlashcardFragment,
    private val kind: Int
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
