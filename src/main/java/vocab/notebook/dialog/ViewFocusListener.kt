package vocab.notebook.dialog

import android.view.View
import android.widget.LinearLayout
import inputfield.FieldState
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity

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
            // kind 1 moved to vocab.notebook.dialog.PasswordToggleFocusListener (a library role R8 merged in: Material's password-toggle end icon; only that library copy creates it).
            // kind 2 moved to vocab.notebook.dialog.FocusColorListener (nothing creates it).
            3 -> {
                val activity = target as ProfileChangePasswordActivity
                ProfileChangePasswordActivity.Companion
                activity.updateErrorStates()
            }
            4 -> {
                val activity = target as ProfileDeleteAccountActivity
                ProfileDeleteAccountActivity.defaultValue
                (if (hasFocus) FieldState.FOCUS else FieldState.IDLE).applyState(activity.binding.rootLayout as LinearLayout)
                // The scroll is posted so it runs after the current focus change has been handled.
                if (hasFocus) activity.binding.footerView.post {
                    activity.scrollToFocused();
                }
            }
            // the last (else) kind moved to vocab.notebook.dialog.GrammarSearchFocusListener (nothing creates it).
        }
    }
}
