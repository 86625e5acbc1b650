/*
 * Runs one of two answer checks for LessonQuestionFragment, chosen by kind. Kind 0 submits the
 * current choice: it looks up the chosen and the correct AnswerItem in the view model's answers
 * and builds a QuestionAnswered record. In review-mistake mode a wrong pick is not submitted;
 * instead the selected AudioAnswerView is shaken and briefly marked incorrect. Every other case
 * reports the result to questionListener. Any other kind only reports a check, taking correctness
 * from the lesson view model's answeredQuestions rather than from the current selection.
 */
package app.lesson.question2

import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.quiz.ui2.AudioAnswerView
import app.ui4.AppHelpers
import app.common.ItemClickCallback

internal class AnswerCheckAction(
    private val owner: LessonQuestionFragment,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val positionNumbers = owner.getSelectedAnswerIndex()
                // A negative index means nothing is selected, so the action does nothing.
                if (positionNumbers >= 0) {
                    val answers = owner.getViewModel().answers.getValue()
                    // A null answers value is treated as an empty list, so the lookups below find
                    // nothing and no result is sent.
                    val answerList = (if ((answers != null)) answers as List<AnswerItem> else listOf())
                    // The selected index is matched against answerId, not against a position in
                    // the list.
                    val answerWrong = answerList.find { it.answerId == positionNumbers }
                    if (answerWrong != null) {
                        val answerCorrect =
                            answerList.find { it.correct }
                        val flag = answerWrong.correct
                        val audioToPlay = answerCorrect?.audioUrl
                        val quizPlay = QuestionAnswered(
                            owner.question?.questionId,
                            owner.question?.kind,
                            listOf(positionNumbers.toString()),
                            flag
                        )
                        // Only a wrong answer in review-mistake mode takes this branch, and
                        // nothing is submitted to the listener from it.
                        if (owner.question?.reviewMistakeMode == true && !flag) {
                            owner.questionListener?.onWrongAnswer()

                            val flowLayout =
                                owner.binding.layoutAnswers

                            var answer: AudioAnswerView? = null
                            // The view to mark is the first AudioAnswerView child whose selected
                            // flag is set. If there is none, there is no shake and no incorrect
                            // state, and the callback never runs.
                            for (i in 0..<flowLayout!!.childCount) {
                                val indexCount = flowLayout.getChildAt(i) ?: throw java.lang.IndexOutOfBoundsException()
                                if (indexCount is AudioAnswerView && indexCount.selected) {
                                    answer = indexCount
                                    break
                                }
                            }
                            if (answer != null) {
                                AppHelpers.shakeView(answer)
                            }
                            // Once the incorrect state ends, the wrong pick is recorded, which
                            // disables it.
                            val callback: ItemClickCallback = {
                                val vm = owner.getViewModel()
                                vm.questionItems.value = vm.questionItems.value.orEmpty() + positionNumbers.toString()
                            }
                            answer?.showIncorrectTemporarily(callback)

                        } else {
                            // The correct answer's label is its kana, or its text when the kana is
                            // empty; a null kana gives a null label.
                            owner.questionListener?.onAnswerSubmitted(
                                owner.question?.questionId,
                                flag,
                                answerCorrect?.let { it.kana?.ifEmpty { it.text ?: "" } },
                                null, null, null,
                                audioToPlay, quizPlay
                            )
                        }
                    }
                }
            }

            else -> {
                val answer =
                    owner.lessonViewModel.answeredQuestions.values
                val firstOrNull =
                    answer.find { it.questionId == owner.question?.questionId }

                val answers = owner.getViewModel().answers.getValue()
                val answerList = (if ((answers != null)) answers as List<AnswerItem> else listOf())
                val answerCorrect =
                    answerList.find { it.correct }

                // Correctness comes from the stored answer with this question id; with no stored
                // answer, false is reported.
                owner.questionListener?.onAnswerChecked(
                    owner.question?.questionId,
                    firstOrNull != null && firstOrNull.correct,
                    answerCorrect?.let { it.kana?.ifEmpty { it.text ?: "" } },
                    null, null, null,
                    answerCorrect?.audioUrl
                )
            }
        }
    }
}
