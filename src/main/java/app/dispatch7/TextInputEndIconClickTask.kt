package app.dispatch7

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 24: Material's TextInputLayout end-icon click, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class TextInputEndIconClickTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 -> {
                val iconView: View = (target as TextInputLayout).d.h
                iconView.performClick()
                // Settles drawables right after the click so no pressed-state animation is shown.
                iconView.jumpDrawablesToCurrentState()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
