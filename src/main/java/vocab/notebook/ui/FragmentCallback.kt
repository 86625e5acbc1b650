package vocab.notebook.ui

import android.view.View
import course.model.CourseModel

class FragmentCallback(
    private val target: ArgumentLambda,
    private val kind: Int,
) : (Any?) -> Any {
    /**
     * Always returns Unit. Kind 0 expects a Boolean and any other kind a CourseModel; otherwise it
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
        0 ->         {
            val isLoading = p1 as Boolean
            target.binding?.actions?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        else ->         {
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
        }
        }
        return Unit
    }
}
