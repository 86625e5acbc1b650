/*
 * Supplies pieces for a ViewModel lookup by kind: the host activity's ViewModelStore for 0, its
 * default creation extras for 1, its default factory for 2, and the fragment itself for any other
 * kind.
 */
package app.onboarding2

class ActivityViewModelProvider(
    private val fragment: OnboardingFragment2,
    private val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        // Kinds 0 to 2 need the fragment to be attached, because requireActivity throws otherwise.
        return when (this.kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
