/*
 * Supplies a StudyGoalFragment's host activity view model store (type 0), default creation extras
 * (type 1) or default factory (any other type), so view models built from it are shared with that
 * activity; requireActivity throws if the fragment is detached.
 */
package app.onboarding2

class OwnerViewModelAccessor(
    private val fragment: StudyGoalFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> { val activity = fragment.requireActivity(); activity.viewModelStore }
            1 -> { val activity = fragment.requireActivity(); activity.defaultViewModelCreationExtras }
            else -> { val activity = fragment.requireActivity(); activity.defaultViewModelProviderFactory }
        }
    }
}
