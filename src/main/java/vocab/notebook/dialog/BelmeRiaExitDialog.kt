/*
 * Shows an exit-session confirmation whose title, message and primary label come from
 * `ExitDialogState`. Each button click goes through `ExitDialogAction`, which runs the matching
 * callback through the shared `choiceGate` and dismisses the dialog only if that callback ran.
 */
package vocab.notebook.dialog

import android.content.Context
import android.widget.TextView
import app.dialog.ZoomDialog2
import app.popup.PopupHostCallback
import app.ui.binding.TwoFrameBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import vocab.notebook.TopBarSkin
import belmeria.ExitDialogState

class BelmeRiaExitDialog(
    context: Context,
    state: ExitDialogState,
    onContinue: () -> Unit,
    onConfirm: () -> Unit,
) : ZoomDialog2(
    context = context,
    skin = TopBarSkin.WHACK,
    tag = "BelmeRiaExitSessionDialog",
) {
    override fun getLayoutId(skin: TopBarSkin): Int = R.layout.dialog_belme_ria_exit

    /** Lets only one of the two button callbacks run. */
    val choiceGate: PopupHostCallback = PopupHostCallback(onContinue, onConfirm)

    init {
        val primary = contentView.findViewById<TextButton>(R.id.primaryActionButton)
        val secondary = contentView.findViewById<TextButton>(R.id.secondaryActionButton)
        contentView.findViewById<TextView>(2131365802).setText(state.title)
        contentView.findViewById<TextView>(2131365801).setText(state.message)
        primary.setText(state.confirmText)
        // The secondary label is fixed and does not come from state.
        secondary.setText(R.string.secondary)
        // Index 0 maps to the gate's primary action and any other index to its secondary action.
        primary.setClickAction(ExitDialogAction(this, 0))
        secondary.setClickAction(ExitDialogAction(this, 1))
        (binding as TwoFrameBinding).firstFrame.setOnClickListener { dismiss() }
        // A dismissal not caused by a button, such as tapping the first frame, also runs the
        // secondary action through the gate. After a button has already run, the gate is meant to
        // keep a second callback from running.
        onDismissed = { choiceGate.runOnce(choiceGate.secondaryAction) }
    }
}
