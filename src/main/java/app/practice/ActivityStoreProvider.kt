/*
 * Hands a dialog's host activity's view-model store (variant 0), default creation extras (1) or
 * default factory (any other value) to its caller.
 */
package app.practice

class ActivityStoreProvider(
    private val variant: Int,
    private val activity: StudyDurationDialog,
) : () -> Any {

    override fun invoke(): Any = when (variant) {
        0 -> activity.requireActivity().viewModelStore
        1 -> activity.requireActivity().defaultViewModelCreationExtras
        else -> activity.requireActivity().defaultViewModelProviderFactory
    }
}
