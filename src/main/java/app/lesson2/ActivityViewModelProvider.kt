/*
 * Returns, by caseIndex, the host activity's ViewModelStore, its default creation extras or its
 * default factory, or the fragment itself for any other index.
 */
package app.lesson2

class ActivityViewModelProvider(
    private val fragment: HomeLearningCoursePickerFragment,
    private val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
