package vocab.notebook.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import inputfield.FieldState
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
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
            // Kind 2 (Material DropdownMenuEndIconDelegate's focus listener: it stores the focus,
            // refreshes its icon state and, on focus loss, unchecks the end icon and clears its
            // popup-dirty flag) is a library role: the delegate is package-private in Material and
            // no app code builds kind 2.
            3 -> {
                val activity = target as ProfileChangePasswordActivity
                ProfileChangePasswordActivity.defaultValue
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
            else -> {
                // Every kind other than 0 to 4 lands here.
                val activity = target as MoreVocabuGrammarActivity
                activity.searchFocused = hasFocus
                activity.binding.dividerView.visibility =
                    if (hasFocus) TextView.GONE else TextView.VISIBLE
                activity.binding.bodyView.visibility =
                    if (hasFocus) View.GONE else View.VISIBLE
                // Losing focus sets the title view back to iconified.
                if (!activity.searchFocused) {
                    activity.binding.titleView.isIconified = true
                }
            }
        }
    }
}
