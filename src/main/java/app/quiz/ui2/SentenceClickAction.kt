package app.quiz.ui2

import android.view.View
import app.callbacks3.ActionCallback
import app.model2.AnswerItem

/**
 * Click on one answer option ([view], showing [item]): passes the option's answerId to
 * [onSelect], which records it as the selected answer. [kind] tells which option view it serves
 * (1 a SentenceCardView, 3 an AudioAnswerView, 4 a ChoiceView or SentenceChoiceView); all select the
 * same way.
 */
class SentenceClickAction(
    val view: View,
    val onSelect: (Any?) -> Any?,
    val item: AnswerItem,
    val kind: Int
) : ActionCallback {
    override fun execute() {
        onSelect(item.answerId)
    }
}
