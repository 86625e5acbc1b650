package app.billing.plan

import app.clicks.PositionListener
import com.belmevex.heyjapan.activity.practice.QuestionsActivity

/**
 * Variant 9 of onClick of the R8-merged ClickHandler, moved here because nothing in the tree creates a
 * ClickHandler with it: QuestionsActivity resetting its answer and showing the current question again
 * (the tree's Java QuestionsActivity has no resetAnswerState/showQuestion/questionIndex).
 * The lines are as they stood there.
 */
class QuestionRetryClickAction(
    var target: Any?,
) : PositionListener {
    override fun onClick(position: Int) {
                val activity = target as QuestionsActivity
                activity.resetAnswerState()
                activity.showQuestion(activity.questionIndex, "")
    }
}
