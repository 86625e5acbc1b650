package vocab.notebook.dialog

import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import textinput.PasswordToggleEndIconDelegate

/**
 * [View.OnFocusChangeListener] shared by several screens; [kind] selects how
 * [target] reacts to the view gaining or losing input focus.
 */
class ViewFocusListener(
    private val target: Any,
    private val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The type of target must match kind, or the cast throws ClassCastException.
        when (kind) {
            0 -> (target as BelmeRiaAddWordStoreBottomSheet).updateInputBorder(hasFocus)
            1 -> {
                // hasFocus is not read here. The delegate's own check decides whether the end icon
                // is shown.
                val delegate = target as PasswordToggleEndIconDelegate
                delegate.animateEndIcon(delegate.shouldShowEndIcon())
            }
            // kind 2 moved to vocab.notebook.dialog.FocusColorListener (nothing creates it).
            // kind 3 moved to vocab.notebook.dialog.ChangePasswordFocusListener (nothing creates it).
            // kind 4 moved to vocab.notebook.dialog.DeleteAccountFocusListener (nothing creates it).
            // the last (else) kind moved to vocab.notebook.dialog.GrammarSearchFocusListener (nothing creates it).
        }
    }
}
