package app.platinum2

import android.view.View

import textinput.ChoiceHolder
import android.text.method.PasswordTransformationMethod

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 23: Material's password-toggle click over its edit text (library role). Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class PasswordToggleClick(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            23 -> {
                val holder = target as ChoiceHolder
                holder.inputView?.also { editText ->
                    val selectionEnd = editText.selectionEnd
                    // A masked field becomes plain; anything else, including a plain field,
                    // becomes masked.
                    if (holder.inputView != null && holder.inputView!!.transformationMethod is PasswordTransformationMethod) {
                        holder.inputView!!.transformationMethod = null
                    } else {
                        holder.inputView!!.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        holder.inputView!!.setSelection(selectionEnd)
                    }
                    holder.refreshEndIcon()
                }
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
