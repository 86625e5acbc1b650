/*
 * Handles the two buttons of a sentence-card question page on LessonQuestionFragment4. The check
 * path scans the cards in layoutAnswers for the selected card and for the correct card's audio. It
 * then either submits through the question listener or, for a wrong answer in review-mistake mode,
 * shakes the selected card, adds its answer id to the view model's selection and disables the
 * check button. The next path reports the stored result for the question through onAnswerChecked.
 */
package app.lesson.question2

import androidx.core.view.children
import app.model2.QuestionAnswered
import app.quiz.ui2.SentenceCardView
import app.ui4.AppHelpers
import app.ui.binding.QuestionBinding4

/**
 * Kind 0 checks the selected card and kind 1 (any other value) moves to the next question. Both
 * read the cards in layoutAnswers, so the binding must be a QuestionBinding4.
 */
class ReviewAnswerAction(private val owner: LessonQuestionFragment4, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
        0 -> {
            // Click vào button check -> check đáp án
            val c = owner
            var isCorrect = false
            var selectedAnswer: String? = null
            val container = (c.binding as QuestionBinding4).layoutAnswers
            var audioUrl: String? = null

            // Every card is scanned: the selected card sets the correctness and the answer text,
            // and the correct card supplies the audio; with no card selected, isCorrect stays
            // false.
            for (child in container.children) {
                if (child is SentenceCardView) {
                    if (child.selected) {
                        isCorrect = child.data.correct
                        selectedAnswer = child.data.text
                    }
                    if (child.data.correct) {
                        audioUrl = child.audioUrl
                    }
                }
            }

            val question = c.question
            // A null question also takes this branch, so it is never held back for a retry; only a
            // wrong answer in review-mistake mode reaches the else branch.
            if (isCorrect || question == null || !question.reviewMistakeMode) {
                // Đã Đúng hoặc không cho sai -> tiếp tục luôn
                val answerXP = QuestionAnswered(
                    questionId = c.question?.questionId,
                    questionKind = c.question?.kind,
                    userAnswered = listOf(selectedAnswer.toString()),
                    correct = isCorrect
                )
                val explain = c.question?.explain
                if (explain != null) {
                    // The audio sent is the correct card's, not the explanation's, and without an
                    // explanation nothing is submitted.
                    c.questionListener?.onAnswerSubmitted(c.question?.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, audioUrl, answerXP)
                }
            } else {
                // Sai thi show lại đáp án đúng
                c.questionListener?.onWrongAnswer()

                val fragment = (c.binding as QuestionBinding4).layoutAnswers
                var cardView: SentenceCardView? = null

                // Only the first selected card is shaken and recorded.
                for (child in fragment.children) {
                    if (child is SentenceCardView && child.selected) {
                        cardView = child
                        break
                    }
                }

                cardView?.let { AppHelpers.shakeView(it) }
                // After the wrong feedback the card is reset and its answer id is added to the
                // tried ids in selection, which disables it.
                cardView?.let { card ->
                    SentenceCardView.resetThenRun(card) {
                        val selection = c.getViewModel().selection
                        val tried = selection.value.orEmpty().toMutableList()
                        val id = card.data.answerId.toString()
                        // The id is added at most once, and selection is reassigned only when it
                        // grows, so its observers are not notified again for a repeat.
                        if (!tried.contains(id)) {
                            tried.add(id)
                            selection.value = tried
                        }
                    }
                }
                (c.binding as QuestionBinding4).checkButton.setInactive()
            }
        }
        else -> {
            //--------------------
            // User Click button nect
            //--------------------
            val c = owner
            val lessonAnsweredList = c.lessonViewModel.answeredQuestions.values
            var lessonAnsweredX: QuestionAnswered? = null
            // Correctness comes from the answer stored for this question; with no stored answer it
            // is reported as false.
            lessonAnsweredList.let {
                for (answered in it) {
                    if (answered.questionId == c.question?.questionId) {
                        lessonAnsweredX = answered
                        break
                    }
                }
            }
            var nextAudio: String? = null
            val viewGroup = (c.binding as QuestionBinding4).layoutAnswers
            // If more than one card is correct, the last one's audio is used.
            for (child in viewGroup.children) {
                if (child is SentenceCardView && child.data.correct) {
                    nextAudio = child.audioUrl
                }
            }
            val explain = c.question?.explain
            explain?.let { exp ->
                c.questionListener?.onAnswerChecked(
                    c.question?.questionId,
                    lessonAnsweredX?.correct == true,
                    exp.kanji,
                    exp.kana,
                    exp.romaji,
                    exp.mean,
                    nextAudio
                )
            }
        }}
    }
}
