/*
 * Supplies the host activity's ViewModelStore (kind 0), creation extras (1) or factory (2) for the
 * sheet's view models; any other kind returns the sheet itself.
 */
package app.auth.listeners

internal class ActivityStoreProvider(
    private val owner: AuthBottomSheet,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // requireActivity throws while the sheet is detached, so invoke only when attached.
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
