package app.lesson.question2

import androidx.core.view.children
import app.quiz.ui2.ChoiceState
import app.quiz.ui2.OptionView
import app.ui.binding.FragmentQuizBinding

/**
 * Kinds 2 and 3 of the R8-merged app.lesson.question2.QuizUiHandler, moved here because nothing in the tree creates them:
 * repaint the left (2) and right (3) selection unless the question is ready (MatchingQuestionFragment has no isReady; it
 * repaints the selection in its own observers). The lines are as they stood there.
 */
class MatchSelectionRepaint(private val fragment: MatchingQuestionFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            2 -> {
                val selectedLeft = input as Int?
                if (fragment.isReady) return Unit
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutLeft.children.forEach { child ->
                    if (child is OptionView) {
                        // Options are matched by id, and a null selection sets every option to
                        // UNSELECTED.
                        child.state = if (selectedLeft?.let { it == child.data.id } == true) {
                            ChoiceState.SELECTED
                        } else {
                            ChoiceState.UNSELECTED
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val selectedRight = input as Int?
                if (fragment.isReady) return Unit
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutRight.children.forEach { child ->
                    if (child is OptionView) {
                        child.state = if (selectedRight?.let { it == child.data.id } == true) {
                            ChoiceState.SELECTED
                        } else {
                            ChoiceState.UNSELECTED
                        }
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
