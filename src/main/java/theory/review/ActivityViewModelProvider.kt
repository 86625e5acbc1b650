/*
 * Supplies the host activity's view-model store, creation extras or factory, selected by kind.
 */
package theory.review

class ActivityViewModelProvider(private val fragment: TheoryReviewFragment, private val kind: Int) : () -> Any {
    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
