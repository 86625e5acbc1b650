/*
 * Returns one value from the fragment's host activity, picked by type: 0 gives its ViewModelStore,
 * 1 its default creation extras, anything else its default factory.
 */
package app.quiz.ui

class ActivityOwnerSupplier(
    val type: Int,
    val fragment: AlphabetChallengeInviteFragment,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
