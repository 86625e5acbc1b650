package app.lesson.question

/**
 * View-model store, creation-extras and factory producers backed by the activity of
 * [LessonCompleteFragment], selected by [kind]; the remaining kinds return the fragment itself.
 */
internal class ActivityViewModelProvider(
    private val owner: LessonCompleteFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds repeat in threes: store, creation extras, factory. All resolve against the activity,
     * so the view models are shared with it. Higher kinds return the fragment.
     */
    override fun invoke() = when (kind) {
        0, 3, 6 -> owner.requireActivity().viewModelStore
        1, 4, 7 -> owner.requireActivity().defaultViewModelCreationExtras
        2, 5, 8 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
