/*
 * Supplies parts of the host activity to the lazy view model delegates in
 * OnboardingAlphabetFragment, chosen by type. Types 0 and 3 give the view model store, 1 and 4 the
 * default creation extras, and 2, 5 or any other value the default factory. Both delegates
 * therefore resolve against the activity and share its instances.
 */
package app.onboarding2

class FragmentActivityViewModelAccessor(
    private val fragment: OnboardingAlphabetFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> { val activity = fragment.requireActivity(); activity.viewModelStore }
            1 -> { val activity = fragment.requireActivity(); activity.defaultViewModelCreationExtras }
            2 -> { val activity = fragment.requireActivity(); activity.defaultViewModelProviderFactory }
            3 -> { val activity = fragment.requireActivity(); activity.viewModelStore }
            4 -> { val activity = fragment.requireActivity(); activity.defaultViewModelCreationExtras }
            else -> { val activity = fragment.requireActivity(); activity.defaultViewModelProviderFactory }
        }
    }
}
