/*
 * Returns the voucher screen's host activity's view-model store for kind 0, its creation extras
 * for kind 1, and its provider factory otherwise.
 */
package app.email

class ScreenViewModelLambda(
    private val screen: VoucherAdminFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> screen.requireActivity().viewModelStore
        1 -> screen.requireActivity().defaultViewModelCreationExtras
        else -> screen.requireActivity().defaultViewModelProviderFactory
    }
}
