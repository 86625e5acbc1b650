package app.quiz.ui

import alphabet.lesson.AlphabetLessonChooseCorrectWritingRenderState
import android.view.View
import app.quiz.ui2.ScoreView
import app.ui.binding.AlphabetChooseWritingBinding

/**
 * Kind 0 of app.quiz.ui.CallbackDispatcher (AlphabetChooseWritingFragment's render of its choose-writing state), moved here: nothing in the tree constructs
 * app.quiz.ui.CallbackDispatcher with kind 0 (created kinds: 6, 8, 9, 10). The lines are as they stood there.
 */
class ChooseWritingStateRenderer(
    val target: Any?,
    val kind: Int = 0
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as AlphabetChooseWritingFragment
                val state = arg as AlphabetLessonChooseCorrectWritingRenderState?
                val uiQuestion = fragment.question ?: return Unit
                // The question must hold at least two options, or this throws.
                val first = uiQuestion.options[0]
                val second = uiQuestion.options[1]
                // A null state throws here, but only after a question is present.
                val showFeedback = state!!.isRevealed
                val wrongState = state.wrongSelected
                val correctState = state.correctSelected
                val fragBinding = (fragment.binding as AlphabetChooseWritingBinding)
                if (showFeedback) {
                    fragment.showChoices(first, second)
                } else {
                    fragBinding.answer1.setResultState(if (first.id == "correct") correctState else wrongState)
                    fragBinding.answer2.setResultState(if (second.id == "correct") correctState else wrongState)
                }
                val isLoading = fragment.lessonViewModel().loadingLive.value
                // While loading, the check button is left as is. Only false or null continue.
                if (isLoading == true) {
                    return Unit
                }
                // The branches follow the button state's enum declaration order. Reordering that
                // enum changes which branch runs.
                when (state.buttonState.ordinal) {
                    0 -> {
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.resetState()
                    }
                    1 -> {
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.applyDefaultStyle()
                    }
                    2 -> {
                        fragBinding.button.resetState()
                        fragBinding.button.visibility = View.GONE
                        if (state.answeredCorrectly) {
                            fragBinding.successView.visibility = View.VISIBLE
                        } else {
                            val container = fragBinding.feedbackContainer
                            var feedback = fragment.feedbackView
                            // The feedback view is created once and reused, so repeated renders
                            // never add a second copy to the container.
                            if (feedback == null) {
                                feedback = ScoreView(fragment.requireContext())
                                fragment.feedbackView = feedback
                                container.addView(feedback)
                            }
                            feedback.failedTextRes = 2131951714
                            feedback.score = 0
                        }
                    }
                    3 -> {
                        fragBinding.successView.visibility = View.GONE
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.applyDefaultStyle()
                        // This rewinds the button animation to its start before reuse.
                        fragBinding.button.binding.animationHost.animationView.elapsedTime = 0L
                        fragBinding.button.setButtonText(fragment.getString(2131953094))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
