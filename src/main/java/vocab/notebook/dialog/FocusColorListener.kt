package vocab.notebook.dialog

import android.view.View
import textinput.AlphaAnimationTarget

/** Moved from [ViewFocusListener] kind 2 (nothing creates that kind): the focus color target's focus change. */
class FocusColorListener(private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
                val focusColor = target as AlphaAnimationTarget
                focusColor.focused = hasFocus
                focusColor.update()
                // On focus loss the animation runs toward the unfocused state and the pending flag
                // is cleared.
                if (!hasFocus) {
                    focusColor.animate(false)
                    focusColor.pending = false
                }
    }
}
