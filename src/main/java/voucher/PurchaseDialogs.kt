package voucher

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import billing.FrameTier
import com.belmevex.heyjapan.R

/**
 * The dialogs shown after a purchase step: the purchase success dialog for the plan bought, and
 * the error dialog that offers a retry. Neither is shown over a saved state or twice.
 */
object PurchaseDialogs {

    @JvmStatic
    fun showPurchaseSuccess(fm: FragmentManager, plan: FrameTier) {
        if (fm.isStateSaved || fm.findFragmentByTag(PurchaseSuccessDialog.TAG) != null) return
        val dialog = PurchaseSuccessDialog()
        dialog.arguments = bundleOf("plan" to plan.name)
        dialog.show(fm, PurchaseSuccessDialog.TAG)
    }

    /**
     * Shows [messageRes] with a retry button that runs [onRetry]; closing the dialog any other way
     * runs [onDismiss]. [source] names the flow that failed.
     */
    @JvmStatic
    fun showRetryError(
        fm: FragmentManager,
        onRetry: () -> Unit,
        source: String,
        messageRes: Int,
        onDismiss: () -> Unit,
    ) {
        if (fm.isStateSaved || fm.findFragmentByTag(RetryErrorDialog.TAG) != null) return
        val dialog = RetryErrorDialog()
        dialog.arguments = bundleOf("source" to source, "message_res" to messageRes)
        dialog.onRetry = onRetry
        dialog.onDismiss = onDismiss
        dialog.show(fm, RetryErrorDialog.TAG)
    }
}

/** The purchase success dialog (dialog_payment_result) for the plan in the "plan" argument. */
class PurchaseSuccessDialog : DialogFragment() {

    val plan: FrameTier?
        get() = FrameTier.values().firstOrNull { it.name == arguments?.getString("plan") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_payment_result, null)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.success)
        view.findViewById<TextView>(R.id.tv_content).setText(R.string.thank_you)
        view.findViewById<android.view.View>(R.id.btn_close).setOnClickListener { dismiss() }
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    companion object {
        const val TAG = "PurchaseSuccessDialog"
    }
}

/** An error message with a retry button; the callbacks are not kept across recreation. */
class RetryErrorDialog : DialogFragment() {
    var onRetry: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    private var retried = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val messageRes = requireArguments().getInt("message_res")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.failed)
            .setMessage(messageRes)
            .setPositiveButton(R.string.try_again) { _, _ ->
                retried = true
                onRetry?.invoke()
            }
            .create()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!retried) onDismiss?.invoke()
    }

    companion object {
        const val TAG = "RetryErrorDialog"
    }
}
