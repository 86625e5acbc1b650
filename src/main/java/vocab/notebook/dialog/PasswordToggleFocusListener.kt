// Moved from ViewFocusListener kind 1: a library role that R8 merged into that class (Material's
// password-toggle end icon focus listener). Only textinput.PasswordToggleEndIconDelegate, a copy of
// Material's package-private end icon delegate, creates it; no app code does.
package vocab.notebook.dialog

import android.view.View
import textinput.PasswordToggleEndIconDelegate

/**
 * [View.OnFocusChangeListener] of [PasswordToggleEndIconDelegate]; [kind] 1 shows or hides the end
 * icon as the delegate decides.
 */
class PasswordToggleFocusListener(
    private val target: Any,
    private val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            1 -> {
                // hasFocus is not read here. The delegate's own check decides whether the end icon
                // is shown.
                val delegate = target as PasswordToggleEndIconDelegate
                delegate.animateEndIcon(delegate.shouldShowEndIcon())
            }
        }
    }
}
