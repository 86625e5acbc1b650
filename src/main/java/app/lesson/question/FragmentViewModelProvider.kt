package app.lesson.question

/**
 * View-model store, creation-extras and factory producers backed by the activity of
 * [ReviewMistakeTransitionFragment], selected by [kind].
 */
internal class FragmentViewModelProvider(
    private val owner: ReviewMistakeTransitionFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * requireActivity throws IllegalStateException when the fragment is detached. Every kind other
     * than 0 and 1 yields the factory.
     */
    override fun invoke() = when (kind) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
