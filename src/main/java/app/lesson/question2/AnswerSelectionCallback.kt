package app.lesson.question2

import androidx.lifecycle.lifecycleScope
import app.animation.postNip
import app.model2.QuestionAnswered
import kotlinx.coroutines.launch

/**
 * Mode 0 submits the current answer. Any other mode reports a review based on the AI feedback.
 */
class AnswerSelectionCallback(private val mode: Int, private val fragment: LessonQuestionFragment) :
    Function0<Unit> {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                val answers = fragment.viewModel.answers.value.orEmpty()
                val selected = answers.find {
                    // This is recomputed for each answer find checks. A missing current id becomes
                    // -1, which matches only an answer whose id is -1.
                    var visibleAnswerId = fragment.viewModel.currentAnswerId.value ?: -1
                    // An answer that is already taken does not count as the current one
                    if (com.bumptech.glide.c_2.B(
                            fragment.viewModel.selectedAnswers.value,
                            fragment.viewModel.answers.value
                        ).contains(visibleAnswerId)
                    ) {
                        visibleAnswerId = -1
                    }

                    it.answerId == visibleAnswerId
                }
                // If no answer matches, nothing is submitted and the button has no effect.
                if (selected != null) {
                    val isCorrect = selected.correct
                    val answerId = selected.answerId
                    // Null when no answer is marked correct.
                    val correctText = answers
                        .firstOrNull { it.correct }?.audioUrl
                    val answered = QuestionAnswered(
                        questionId = fragment.question?.questionId,
                        questionKind = fragment.question?.kind,
                        userAnswered = com.bumptech.glide.d_2.m(answerId.toString()),
                        correct = isCorrect
                    )

                    // Retry happens only when the question allows it and the answer is wrong.
                    // Other cases go to submission.
                    if (fragment.question?.allowRetry == true && !isCorrect) {
                        fragment.lessonCallback?.onIncorrectRetry()
                        val position = fragment.adapter
                            ?.currentList
                            ?.indexOfFirst { it.answerId == answerId } ?: -1
                        if (position != -1) {
                            // The view holder is null when the row is off screen, and then the
                            // animation is skipped.
                            fragment.binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.postNip()
                        }
                        fragment.selectedIndex = answerId
                        fragment.refreshList()
                        fragment.binding.checkButton.disable()
                        // The earlier job is cancelled first so only one retry runs. The view
                        // lifecycle scope also ends it when the view is destroyed.
                        fragment.job?.cancel()
                        fragment.job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.retryAnswer(answerId)
                        }
                    } else {
                        // Without a scene, neither branch sends anything.
                        fragment.question?.scene?.let {
                            fragment.lessonCallback?.onAnswerSubmitted(
                                questionId = fragment.question?.questionId,
                                isCorrect = isCorrect,
                                sceneAction = it.action,
                                sceneState = it.state,
                                sceneSvg = it.svg,
                                correctAudio = it.audio,
                                correctName = correctText,
                                quest = answered
                            )
                        }
                    }
                }
            }
            else -> {
                // The review counts as correct only when feedback for this question exists and
                // says so.
                val answered = fragment.lessonViewModel.aiFeedbacks.value?.find {
                    it.questionId == fragment.question?.questionId
                }
                val correctText = fragment.viewModel.answers.value
                    .orEmpty()
                    .firstOrNull { it.correct }?.audioUrl
                fragment.question?.scene?.let {
                    fragment.lessonCallback?.onAnswerReviewed(
                        questionId = fragment.question?.questionId,
                        isCorrect = answered?.isCorrect == true,
                        sceneAction = it.action,
                        sceneState = it.state,
                        sceneSvg = it.svg,
                        correctAudio = it.audio,
                        correctName = correctText
                    )
                }
            }
        }
    }
}
