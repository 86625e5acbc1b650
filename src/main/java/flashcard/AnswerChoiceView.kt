package flashcard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import callbacks.ValueCallback2

/**
 * One answer cell of the theory word quiz (AnswerChoiceFragment): shows an answer text, remembers
 * whether it is the correct one, reports a tap with its text to [onAnswerSelected], and marks itself
 * chosen when the quiz's selected answer equals its text (AnswerSelectionLambda builds and refreshes
 * the cells; TheoryActionRunnable reads [isChosen] and [isCorrect] to check the answer).
 */
class AnswerChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Whether this cell holds the correct answer. */
    var isCorrect: Boolean = false
        private set

    /** Whether this cell is the selected answer; mirrored in the view's selected state. */
    var isChosen: Boolean = false
        private set

    /** Receives the cell's text when it is tapped. */
    var onAnswerSelected: ValueCallback2? = null

    init {
        gravity = Gravity.CENTER
        setOnClickListener { onAnswerSelected?.invoke(text.toString()) }
    }

    /** Shows [answer] and records whether it [isCorrect]; the cell starts unchosen. */
    fun setDefaultStringResource(answer: String, isCorrect: Boolean) {
        text = answer
        this.isCorrect = isCorrect
        setSelectedState(null)
    }

    /** Chosen exactly when [selected] equals this cell's text; null chooses no cell. */
    fun setSelectedState(selected: String?) {
        isChosen = selected != null && selected == text.toString()
        isSelected = isChosen
    }
}
