package vocab.notebook.ui

import course.model.CourseModel

/** Moved from [FragmentCallback]'s last (else) kind (nothing creates it): picks the notebook course level. */
class CourseLevelSelectCallback(
    private val target: ArgumentLambda,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
            val model = p1 as CourseModel
            val viewModel = target.viewModel
            val levelKey = model.name
            val selectionState = viewModel.levelSelection ?: return Unit
            // A level name that is not in the current groups, or no selection at all, changes
            // nothing.
            if (selectionState.groups.any { it.level?.key == levelKey }) {
                viewModel.savedState["state_vocab_notebook_course_level"] = levelKey
                viewModel.refreshUiState()
            }
        return Unit
    }
}
