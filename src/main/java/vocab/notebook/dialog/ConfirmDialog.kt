package vocab.notebook.dialog

import android.content.Context
import android.view.LayoutInflater
import app.actions.ConfirmCallback
import app.listener.ActionDispatcher
import app.ui.binding.ConfirmationBinding

/**
 * Yes/no popup with a title and a message from string resources. The confirm button dismisses the
 * dialog and then runs [onConfirm] (ActionDispatcher kind 27); cancel only dismisses.
 */
class ConfirmDialog(
    context: Context,
    val titleRes: Int,
    val messageRes: Int,
    val onConfirm: ConfirmCallback,
) : NotebookZoomDialog<ConfirmationBinding>(context, "ConfirmDialog") {

    override fun inflateBinding(inflater: LayoutInflater): ConfirmationBinding =
        ConfirmationBinding.inflate(inflater, null, false)

    init {
        binding.tvTitle.setText(titleRes)
        binding.tvMessage.setText(messageRes)
        binding.tvConfirmLabel.setText(android.R.string.ok)
        binding.btnConfirm.setOnButtonClickListener(ActionDispatcher(this, 27))
        binding.btnCancel.setOnButtonClickListener { dismiss() }
    }
}
