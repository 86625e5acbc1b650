/*
 * Handles the check action of LessonQuestionFragment10, where answers are SentenceChoiceView
 * cells. Branch 0 grades the current pick and either starts a mistake-review shake or reports the
 * submission to the question listener. Any other branch reports an already answered question again
 * through onAnswerChecked, taking correctness from the lesson's answered questions. Both paths
 * pick audio and answer text from the visible answer list in the same way.
 */
package app.lesson.question2

import androidx.core.view.children
import app.model2.QuestionAnswered
import app.quiz.ui2.SentenceChoiceView
import app.ui4.AppHelpers
import com.bumptech.glide.BindingHelpers

class ScrollCallback(
    private val fragment: LessonQuestionFragment10,
    private val branch: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                // Branch 0 does nothing unless there is a question, a selected id of zero or more,
                // and a visible answer with that id.
                val currentQuestion = fragment.question
                if (currentQuestion != null) {
                    val selectedAnswerId = fragment.selectedAnswerId()
                    if (selectedAnswerId >= 0) {
                        val answers = fragment.viewModel.visible.value.orEmpty()
                        val pickedAnswer = answers.firstOrNull { it.answerId == selectedAnswerId }
                        if (pickedAnswer != null) {
                            // The correct answer supplies the text, kana, romaji and fallback
                            // audio, whichever answer was picked; with no correct answer the text
                            // becomes an empty string.
                            val correctAnswer = answers.firstOrNull { it.correct }
                            val isCorrect = pickedAnswer.correct
                            // Blank audio counts as missing: a question audio of "  " falls back
                            // to the correct answer's audioUrl, and if that is also blank or null,
                            // rawAudio is null.
                            val rawAudio = currentQuestion.audioQuestion?.takeIf { it.isNotBlank() }
                                ?: correctAnswer?.audioUrl?.takeIf { it.isNotBlank() }

                            // The record lists the picked id as a single string, for example id 3
                            // gives a one-item list holding "3".
                            val positiveAnswer = QuestionAnswered(
                                questionId = currentQuestion.questionId,
                                questionKind = currentQuestion.kind,
                                userAnswered = BindingHelpers.singletonList(selectedAnswerId.toString()),
                                correct = isCorrect,
                            )

                            val correctAnswerText = correctAnswer?.text.orEmpty()
                            val correctAnswerKana = correctAnswer?.kana.orEmpty()
                            val correctAnswerRomaji = correctAnswer?.romaji.orEmpty()

                            // In mistake-review mode a wrong pick is not submitted: the listener
                            // only hears that review started, and the check button goes inactive.
                            if (currentQuestion.reviewMistakeMode && isCorrect.not()) {
                                fragment.questionListener?.onReviewStarted()
                                // Only a SentenceChoiceView child that is selected is shaken; if
                                // none is found, the shake and the delayed reset are skipped.
                                val selectedAnswerView = fragment.binding.layoutAnswers.children
                                    .firstOrNull { it is SentenceChoiceView && it.isSelected } as? SentenceChoiceView
                                if (selectedAnswerView != null) {
                                    AppHelpers.shakeView(selectedAnswerView)
                                    // Drops the wrong pick once the effect is over, unless another answer was picked meanwhile
                                    selectedAnswerView.showIncorrectTemporarily {
                                        if (fragment.selectedAnswerId() == selectedAnswerId) {
                                            fragment.viewModel.selectedIndex.value = -1
                                        }
                                    }
                                }
                                fragment.binding.checkButton.setInactive()
                            } else {
                                // Blank kana or romaji are passed as null while the text stays a
                                // possibly empty string.
                                fragment.questionListener?.onAnswerSubmitted(
                                    currentQuestion.questionId,
                                    isCorrect,
                                    correctAnswerText,
                                    correctAnswerKana.takeIf { it.isBlank().not() },
                                    correctAnswerRomaji.takeIf { it.isBlank().not() },
                                    null,
                                    rawAudio,
                                    positiveAnswer,
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // With no question nothing is reported.
                fragment.question?.let { question ->
                    val answered = fragment.lessonViewModel.answeredQuestions.values.find { item ->
                        item.questionId == question.questionId
                    }
                    val answers = fragment.viewModel.visible.value.orEmpty()
                    val correctAnswer = answers.firstOrNull { it.correct }
                    val rawAudio = question.audioQuestion?.takeIf { it.isNotBlank() }
                        ?: correctAnswer?.audioUrl?.takeIf { it.isNotBlank() }
                    val correctAnswerText = correctAnswer?.text.orEmpty()
                    val correctAnswerKana = correctAnswer?.kana.orEmpty()
                    val correctAnswerRomaji = correctAnswer?.romaji.orEmpty()

                    fragment.questionListener?.onAnswerChecked(
                        question.questionId,
                        answered?.correct == true,
                        correctAnswerText,
                        correctAnswerKana.takeIf { it.isBlank().not() },
                        correctAnswerRomaji.takeIf { it.isBlank().not() },
                        null,
                        rawAudio,
                    )
                }
            }
        }
        return Unit
    }
}
