package vocab.notebook.dialog

import android.widget.PopupWindow
import app.selection.PopupOption

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kind 5: an option popup pick. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class OptionPopupPickAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            5 -> {
                val popupWindow = arg1 as PopupWindow
                val onSelected = arg2 as (PopupOption?) -> Unit
                val option = arg3 as PopupOption?
                popupWindow.dismiss()
                onSelected.invoke(option)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
