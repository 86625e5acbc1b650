/*
 * Returns, by variant, the host activity's view-model store (0), creation extras (1) or provider
 * factory (2), else the fragment itself; requireActivity throws when the fragment is detached.
 */
package vocab.notebook.ui

class ActivityStoreSupplier(
    private val fragment: BelmeRiaFragment3,
    private val variant: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (variant) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
