/*
 * Supplies the hosting activity's ViewModelStore, default CreationExtras or default factory to
 * createViewModelLazy, so view models built with it are scoped to the activity rather than the
 * fragment.
 */
package app.onboarding2

class ActivityViewModelSupplier(val fragment: LanguageSelectionFragment, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
