/*
 * Shows redeem errors in a bottom sheet that shares its VoucherRedeemViewModel with the host
 * activity. onCreateView inflates the binding and onDestroyView clears it, so anything that
 * touches binding, including DialogAction kind 2, must run inside that span. onViewCreated wires
 * four buttons to DialogAction kinds 0 to 3 and sends every stateView value to LambdaDispatcher
 * kind 22. The public state and errorCode fields are the shared data that DialogAction reads and
 * writes.
 */
package enummap2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.ScreenContentBinding
import app.dispatch9.LambdaDispatcher
import app.voucher2.VoucherRedeemViewModel
import com.belmevex.heyjapan.R
import feedback.ActivationDialogState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ErrorDialogFragment : BottomSheetDialogFragment() {
    var binding: ScreenContentBinding? = null

    /**
     * Scoped to the activity, so this sheet and InfoDialogFragment observe the same stateView and
     * report to the same instance.
     */
    val viewModel: VoucherRedeemViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * DialogAction reads this field, and nothing in this class assigns it; while it is null, the
     * primary and linear buttons do nothing.
     */
    var state: ActivationDialogState? = null
    /**
     * Written only by the close button, which copies the current state's number into it.
     */
    var errorCode: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ScreenContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.fitLayoutToInsets()

        (binding!!.frameButton as android.widget.TextView).paintFlags = (binding!!.frameButton as android.widget.TextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Kind 3 has no case of its own in DialogAction and falls to its else branch, which acts
        // on the state's eventType.
        binding!!.backButton.setImageButtonStyle(action = DialogAction(this, 0))
        binding!!.primaryButton.setTextButtonStyle(action = DialogAction(this, 1))
        binding!!.closeButton.setImageButtonStyle(action = DialogAction(this, 2))
        binding!!.linearButton.setLinearStyle(action = DialogAction(this, 3))

        // The redeem states render through LambdaDispatcher kind 22, on the views that
        // voucher_redeem_sheet holds. The rendering that stood here read a message's title, subtitle,
        // dismissible and eventType and the views hintText, detailText and textView27, which no class
        // or layout of the tree holds.
        viewModel.stateView.observe(viewLifecycleOwner) { LambdaDispatcher(this, 22).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held past its lifecycle.
        binding = null
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * A cancel, such as a tap outside the sheet, reports the same onConfirmCancelled as the back
     * button but does not call dismiss, because the dialog is already closing.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.onConfirmCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The keyboard-aware setup waits for the show event, when the sheet's views exist.
        dialog.setOnShowListener { attachKeyboardAwareBottomSheet() }
        return dialog
    }
}
