/*
 * Reacts to an answer event for QuestionAnswersFragment as a no-argument function whose kind picks
 * the branch: kind 0 checks the selected answer, and any other kind continues past an already
 * answered question. Both branches read the owner's view models, question and binding, report only
 * through owner.questionListener, and return Unit. Kind 0 looks the selection up by answerId and
 * then takes one of two paths: it flags a wrong answer in review-mistake mode, or it reports the
 * answer with the question's result info. The other branch reuses the answer already recorded in
 * the lesson view model. The answered and continue callbacks are skipped when the question has no
 * resultInfo.
 */
package app.lesson.question2

import action.ItemClickCallback
import androidx.core.view.children
import app.quiz.ui2.ChoiceView
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import util.AppHelper

internal class SlotStateProducer(val owner: QuestionAnswersFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A null answers list is treated as empty, so find returns null and nothing is
                // reported.
                val items: List<AnswerItem> = owner.answersViewModel.answers.value ?: emptyList()
                val idx = owner.selectedIndex
                // A negative selectedIndex means nothing is selected. The index is matched against
                // answerId, not list position: selectedIndex 3 picks the item whose answerId is 3
                // wherever it sits in the list.
                if (idx >= 0) {
                    val chosen = items.find { it.answerId == idx }
                    if (chosen != null) {
                        val isCorrect = chosen.correct
                        // The user's answer is recorded as the selected id in string form, e.g.
                        // listOf("3"), and is passed on only in the report branch below.
                        val qAnswered = QuestionAnswered(
                            questionId = owner.question?.questionId,
                            questionKind = owner.question?.kind,
                            userAnswered = listOf(idx.toString()),
                            correct = isCorrect
                        )

                        // A wrong answer in review-mistake mode is not reported as answered. The
                        // listener gets onWrongAnswer and the selected choices are shaken instead.
                        if (owner.question?.reviewMistakeMode == true && !isCorrect) {
                            owner.questionListener?.onWrongAnswer()

                            val fl = owner.binding.flowLayout
                            // Only ChoiceView children whose selected flag is set get the shake
                            // and the temporary incorrect state, and each callback carries the
                            // same idx.
                            for (child in fl.children) {
                                if (child is ChoiceView) {
                                    if (child.selected) {
                                        AppHelper.shakeView(child)
                                        child.showTemporaryIncorrect(ItemClickCallback(owner, idx, 8))
                                    }
                                }
                            }
                            owner.binding.loading.refresh()
                        } else {
                            // Otherwise report the answer when result info is available
                            val info = owner.question?.resultInfo
                            // Correct answers, and wrong ones outside review-mistake mode, reach
                            // onQuestionAnswered with the result info's fields. Without resultInfo
                            // the answer is not reported at all.
                            if (info != null) {
                                owner.questionListener?.onQuestionAnswered(
                                    qId = owner.question?.questionId,
                                    correct = isCorrect,
                                    quizDetailInfo = info.grammarList,
                                    index = info.questionIndex,
                                    textQuestion = info.textQuestion,
                                    explain = info.explain,
                                    countQuestion = info.countQuestion,
                                    qAnswered = qAnswered
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                val answeredList = owner.lessonViewModel.answeredQuestions.values
                // Matches the recorded answer by questionId. correct is true only when an entry
                // exists and its flag is true, so a missing entry counts as wrong.
                val answered = answeredList.find { it.questionId == owner.question?.questionId }
                val info = owner.question?.resultInfo
                if (info != null) {
                    owner.questionListener?.onContinue(
                        qId = owner.question?.questionId,
                        correct = (answered != null) && answered.correct == true,
                        quizDetailInfo = info.grammarList,
                        index = info.questionIndex,
                        textQuestion = info.textQuestion,
                        explain = info.explain,
                        countQuestion = info.countQuestion
                    )
                }
            }
        }
        return Unit
    }
}
