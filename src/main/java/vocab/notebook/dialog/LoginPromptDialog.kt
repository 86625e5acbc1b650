/*
 * Shows a one-button login prompt and reports the outcome through the dismiss listener. The login
 * button sets a flag and dismisses, and that listener then calls onLogin if the flag is set and
 * onCancel otherwise.
 */
package vocab.notebook.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.LineBoxBinding
import com.belmevex.heyjapan.R

/**
 * Login prompt shown from the vocab notebook.
 */
internal class LoginPromptDialog(
    context: Context,
    private val onLogin: () -> Unit,
    internal val onCancel: () -> Unit,
) : NotebookZoomDialog<LineBoxBinding>(
    context,
    contentSingleton = "BelmeRiaLoginPromptDialog",
) {
    /**
     * Must be set before dismiss() runs, because the dismiss listener reads it to choose the
     * callback.
     */
    internal var loginPending = false

    init {
        binding.secondLineBox.setText(R.string.belmeria_popup_login_title)
        binding.firstLineBox.setText(R.string.belmeria_popup_login_content)
        binding.firstButton.setText(R.string.common_login)
        binding.secondButton.isVisible = false
        val actionParams = binding.firstButton.layoutParams as ViewGroup.MarginLayoutParams
        // With the second button hidden, the first button's bottom margin is zeroed.
        actionParams.bottomMargin = 0
        binding.firstButton.layoutParams = actionParams
        binding.firstButton.setOnClickAction {
            loginPending = true
            dismiss()
        }
        dismissListener = DismissAction {
            if (loginPending) onLogin() else onCancel()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): LineBoxBinding = LineBoxBinding.inflate(inflater)
}
