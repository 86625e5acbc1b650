package app.quiz.ui

/**
 * Supplies the host activity's view model store, creation extras or
 * view model factory, selected by [kind].
 */
class ActivityViewModelOwner(val fragment: ReviewSummaryFragment, val kind: Int) : () -> Any {

    /**
     * Any kind other than 0 or 1 yields the factory. requireActivity throws if the fragment is
     * detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
