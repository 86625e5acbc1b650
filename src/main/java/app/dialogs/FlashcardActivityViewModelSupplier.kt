/*
 * Returns, by index, the host activity's view-model store (0), creation extras (1) or factory (2);
 * any other index returns the fragment itself.
 */
package app.dialogs

class FlashcardActivityViewModelSupplier(
    private val fragment: TheoryFlashcardDialogFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
