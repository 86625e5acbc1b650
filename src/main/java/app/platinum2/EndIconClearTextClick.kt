package app.platinum2

import android.view.View

import textinput.PasswordToggleEndIconDelegate

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 21: Material's clear-text end-icon click (library role). Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class EndIconClearTextClick(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            21 -> {
                val delegate = target as PasswordToggleEndIconDelegate
                // With no edit text, nothing is cleared and the icon is not refreshed.
                delegate.editText?.also { editText ->
                    editText.text?.clear()
                    delegate.refreshEndIcon()
                }
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
