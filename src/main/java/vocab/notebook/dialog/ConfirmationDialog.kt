package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding.ConfirmationBinding

/**
 * Dialog xác nhận, giữ giao diện binh thường và chỉ thêm trạng thái loading tại nút đồng ý.
 */
internal class ConfirmationDialog(
    context: Context,
    title: String,
    message: String,
    confirmText: String,
    tag: String,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
) : NotebookZoomDialog<ConfirmationBinding>(context, R.dimen.side_padding, 12, tag) {

    override fun inflateBinding(inflater: LayoutInflater): ConfirmationBinding =
        ConfirmationBinding.inflate(inflater, null, false)

    init {
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.tvConfirmLabel.text = confirmText
        binding.btnConfirm.contentDescription = confirmText
        // Loading is set before onConfirm runs, so a second tap or a back press is already blocked
        // while the callback works.
        binding.btnConfirm.setOnButtonClickListener { setLoading(true); onConfirm() }
        binding.btnCancel.setOnButtonClickListener { onCancel() }
        // Mọi đường dismiss (nút back, tap ngoài, gọi dismiss() trực tiếp) đều đi qua đây.
        dismissListener = DismissAction(this, 0)
    }

    /** Replaces the message text of the open dialog in place. */
    fun updateMessage(message: String) {
        binding.tvMessage.text = message
    }

    /**
     * Bật/tắt đồng thời khả năng dismiss ([setCancelable]) và tương tác nút.
     * Khi [loading] bật thì khóa cả hai và hiện loading tại nút xác nhận.
     */
    fun setLoading(loading: Boolean) {
        val enabled = !loading
        // Back press and outside taps follow this flag, so a loading dialog stays open until
        // setLoading(false).
        setCancelable(enabled)
        binding.btnConfirm.isEnabled = enabled
        binding.btnCancel.isEnabled = enabled
        // Giữ nguyên label xác nhận hiện tại, chỉ thêm loading.
        binding.tvConfirmLabel.isInvisible = loading
        binding.pbConfirm.isVisible = loading
    }
}
