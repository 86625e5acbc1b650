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
import app.voucher2.ErrorState
import app.voucher2.Sending as ProgressState
import app.voucher2.VoucherRedeemViewModel
import com.belmevex.heyjapan.R
import feedback.ActivationDialogState
import feedback.DialogEventType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet dialog that shows progress or error states of the voucher redeem flow. Button
 * behaviour lives in DialogAction.
 */
class ErrorDialogFragment : BottomSheetDialogFragment() {
    var binding: ScreenContentBinding? = null

    /**
     * Activity-scoped so the dialog sees the same redeem state as the screen that opened it.
     */
    val viewModel: VoucherRedeemViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * The last error message shown. DialogAction reads it to decide what each button does. It
     * stays null until the first ErrorState.
     */
    var state: ActivationDialogState? = null
    /**
     * Written only by the close button, from state.errorCode.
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

        // ORs the flag in, so existing paint flags are kept.
        (binding!!.frameButton as android.widget.TextView).paintFlags = (binding!!.frameButton as android.widget.TextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The second argument must match the kind numbers handled in DialogAction: 0 back, 1
        // primary, 2 close, 3 linear.
        binding!!.backButton.setImageButtonStyle(action = DialogAction(this, 0))
        binding!!.primaryButton.setTextButtonStyle(action = DialogAction(this, 1))
        binding!!.closeButton.setImageButtonStyle(action = DialogAction(this, 2))
        binding!!.linearButton.setLinearStyle(action = DialogAction(this, 3))

        viewModel.stateView.observe(viewLifecycleOwner) { presentation ->
            when (presentation) {
                is ErrorState -> {
                    // Stored before the views change, so a click always acts on the message now on
                    // screen.
                    state = presentation.message
                    binding?.apply {
                        progressBar.visibility = View.GONE
                        titleText.visibility = View.VISIBLE
                        titleText.text = presentation.message.title
                        subtitleText.text = presentation.message.subtitle
                        detailText.text = presentation.message.message
                        detailText.visibility = View.VISIBLE
                        // Shown again for every error, which undoes a hide made earlier by the
                        // close button.
                        (configHolder as View).visibility = View.VISIBLE

                        // The back button follows the same dismissible rule the primary button
                        // checks before closing.
                        if (presentation.message.dismissible) {
                            backButton.visibility = View.VISIBLE
                        } else {
                            backButton.visibility = View.GONE
                        }
                        // This when covers all four event types. Each branch sets frameContainer
                        // and linearButton, so a new error never inherits the previous layout.
                        when (presentation.message.eventType) {
                            DialogEventType.DISMISS -> {
                                hintText.text = getString(R.string.txt_need_help_contact_us)
                                frameButton.visibility = View.VISIBLE
                                frameContainer.visibility = View.GONE
                                linearButton.visibility = View.GONE
                            }

                            DialogEventType.FAIL -> {
                                hintText.text = getString(R.string.txt_need_help_contact_us)
                                frameButton.visibility = View.VISIBLE
                                frameContainer.visibility = View.VISIBLE
                                primaryButton.setText(R.string.action_retry)
                                textView27.visibility = View.VISIBLE
                                linearButton.visibility = View.GONE
                            }

                            DialogEventType.SET_REMINDER -> {
                                hintText.text = getString(R.string.txt_need_help_contact_us)
                                frameButton.visibility = View.VISIBLE
                                frameContainer.visibility = View.GONE
                                linearButton.visibility = View.VISIBLE
                            }

                            DialogEventType.RETRY -> {
                                hintText.text = getString(R.string.txt_need_help_contact_us)
                                frameButton.visibility = View.VISIBLE
                                frameContainer.visibility = View.VISIBLE
                                linearButton.visibility = View.GONE
                            }
                        }
                    }
                }

                is ProgressState -> {
                    // state is not cleared here, so buttons still act on the last error while
                    // progress shows.
                    binding?.apply {
                        progressBar.visibility = View.VISIBLE
                        titleText.visibility = View.GONE
                        detailText.visibility = View.GONE
                        (configHolder as View).visibility = View.GONE
                    }
                }

                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * Cancelling by system back or an outside touch tells the view model, as the back button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.onConfirmCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns another dialog type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { attachKeyboardAwareBottomSheet() }
        return dialog
    }
}
