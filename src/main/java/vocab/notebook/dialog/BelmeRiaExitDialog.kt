package vocab.notebook.dialog

import android.content.Context
import android.widget.TextView
import app.collector.ActionDispatcher
import app.dialog.ZoomDialog2
import app.popup.PopupHostCallback
import app.ui.binding.TwoFrameBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import vocab.notebook.TopBarSkin
import belmeria.ExitDialogState

class BelmeRiaExitDialog(
    context: Context,
    spec: ExitDialogState,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) : ZoomDialog2(
    context = context,
    theme = TopBarSkin.WHACK,
    tag = "BelmeRiaExitSessionDialog",
    positiveAction = ActionDispatcher(onPositive)
) {
    override fun getLayoutId(skin: TopBarSkin): Int = 2131558750

    /** Lets only one of the two button callbacks run. */
    val choiceGate: PopupHostCallback = PopupHostCallback(onPositive, onNegative)

    init {
        val primary = contentView.findViewById<TextButton>(R.id.primaryActionButton)
        val secondary = contentView.findViewById<TextButton>(R.id.secondaryActionButton)
        contentView.findViewById<TextView>(2131365802).setText(spec.title)
        contentView.findViewById<TextView>(2131365801).setText(spec.message)
        primary.setText(spec.confirmText)
        // The secondary label is fixed and does not come from spec.
        secondary.setText(2131954820)
        primary.setAction(ExitDialogAction(this, 0))
        secondary.setAction(ExitDialogAction(this, 1))
        (binding as TwoFrameBinding).firstFrame.setOnClickListener { dismiss() }
        // Every dismissal runs the secondary action through the gate. If a button callback already
        // ran, the gate lets only one of the two callbacks run.
        onDismissed = { choiceGate.runOnce(choiceGate.secondaryAction) }
    }
}
