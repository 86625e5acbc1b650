/*
 * Returns the dialog's host activity's view-model store for kind 0, its default creation extras
 * for kind 1, and its default provider factory otherwise.
 */
package app.email

class ActivityViewModelLambda(
    private val dialog: TestModeDialogFragment,
    private val kind: Int
) : () -> Any {
    /**
     * requireActivity throws IllegalStateException when the dialog has no activity, so this works
     * only while the dialog is attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> dialog.requireActivity().viewModelStore
        1 -> dialog.requireActivity().defaultViewModelCreationExtras
        else -> dialog.requireActivity().defaultViewModelProviderFactory
    }
}
