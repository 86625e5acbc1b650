package app.platinum2

import android.view.View

import textinput.AlphaAnimationTarget

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 22: Material's end-icon alpha animation toggle (library role). Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class EndIconAlphaToggle(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            22 -> {
                val animationTarget = target as AlphaAnimationTarget
                animationTarget.toggle()
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
