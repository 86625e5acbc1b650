package app.listeners

import app.callbacks3.ActionCallback
import app.callbacks3.StringResultListener
import app.grammar.ButtonViewHolder
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject

/**
 * The result button of a word row in app.grammar.WordAdapter: hands the row's word to [listener]
 * (the theory word list opens the word's detail screen with it). A word with no text does nothing.
 */
class CheckedChangeListener(
    val holder: ButtonViewHolder,
    val listener: StringResultListener?,
    val hasResults: Boolean,
    val word: TheoryWordLessonObject.Theorize.Word,
    val position: Int,
) : ActionCallback {
    override fun execute() {
        val text = word.word
        if (listener != null && !text.isNullOrEmpty()) {
            listener.onResult(text)
        }
    }
}
