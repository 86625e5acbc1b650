/*
 * Resolves against the fragment's host activity via requireActivity: modes 0 and 3 give its
 * ViewModelStore, 1 and 4 its creation extras, 2 and 5 its factory, and any other mode the
 * fragment itself.
 */
package app.lesson.question

class ViewModelAccessor(
    private val owner: AchievementFragment,
    private val mode: Int
) : Function0<Any> {

    override fun invoke(): Any = when (mode) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        3 -> owner.requireActivity().viewModelStore
        4 -> owner.requireActivity().defaultViewModelCreationExtras
        5 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
