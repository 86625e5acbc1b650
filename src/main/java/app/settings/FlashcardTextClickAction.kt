package app.settings

import flashcard.FlashcardAdapter
import app.callbacks3.ActionCallback

/**
 * Kind 22 of the R8-merged app.settings.ClickActionHandler's execute, moved here because nothing in
 * the tree creates that kind: forwards a text click to a flashcard.FlashcardAdapter (in no file). [first] and [second] are the captured values. The lines are as
 * they stood there.
 */
@Suppress("UNCHECKED_CAST")
class FlashcardTextClickAction(
    val first: Any?,
    val second: Any?,
) : ActionCallback {
    override fun execute() {
                val adapter = first as FlashcardAdapter
                val str = second as String
                // If onTextClick is unset, the click does nothing.
                val onTextClick = adapter.onTextClick
                if (onTextClick != null) {
                    onTextClick.invoke(str)
                }
    }
}
