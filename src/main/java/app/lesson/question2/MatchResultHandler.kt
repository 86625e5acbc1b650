package app.lesson.question2

import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.lesson.PairResult
import app.quiz.ui2.ChoiceState
import app.quiz.ui2.OptionView
import app.ui.binding.FragmentQuizBinding
import app.ui4.AppHelpers
import kotlinx.coroutines.launch

/**
 * Kind 5 of the R8-merged app.lesson.question2.QuizUiHandler, moved here because nothing in the tree creates it: shows a
 * match result on the two options and reports it after a pause (MatchingQuestionFragment has no isReady/onAnswer; the
 * fragment shows matchResult on its PairTextViews instead). The lines are as they stood there.
 */
class MatchResultHandler(private val fragment: MatchingQuestionFragment) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val result = input as PairResult?
        if (result == null) return Unit
        fragment.isReady = true
        val binding = fragment.binding as FragmentQuizBinding
        // Either lookup may find no view, and the null-safe calls below then skip that
        // side.
        val leftView = binding.layoutLeft.children
            .filterIsInstance<OptionView>()
            .firstOrNull { view -> view.data.id == result.leftId }
        val rightView = binding.layoutRight.children
            .filterIsInstance<OptionView>()
            .firstOrNull { view -> view.data.id == result.rightId }
        if (result.isCorrect) {
            leftView?.state = ChoiceState.CORRECT
            rightView?.state = ChoiceState.CORRECT
            // A 300 ms pause shows the correct state before onAnswer receives the result.
            // The coroutine is cancelled if the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(300)
                fragment.onAnswer(result, true)
            }
        } else {
            leftView?.state = ChoiceState.INCORRECT
            rightView?.state = ChoiceState.INCORRECT
            leftView?.let { view -> AppHelpers.shakeView(view) }
            rightView?.let { view -> AppHelpers.shakeView(view) }
            // After 600 ms both views return to UNSELECTED, then onAnswer receives null
            // and false.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(600)
                leftView?.state = ChoiceState.UNSELECTED
                rightView?.state = ChoiceState.UNSELECTED
                fragment.onAnswer(null, false)
            }
        }
        return Unit
    }
}
