package app.collector

import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.lesson5.QuestionListener

/**
 * Kind 16 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a PronunciationFeedbackPopup action whose members
 * are of another version than the tree's PronunciationFeedbackPopup. The lines are as they stood there.
 */
class PronunciationFeedbackPopupKind16Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as PronunciationFeedbackPopup
                val p = c.buildSessionParams()
                // Nothing is answered unless the params, their input and the listener are all
                // present.
                if (p != null) {
                    val input = p.input
                    if (input != null) {
                        val listener = (c.questionProvider as () -> Any?).invoke() as QuestionListener?
                        listener?.onAnswer(input.value())
                    }
                }
                return Unit
    }
}
