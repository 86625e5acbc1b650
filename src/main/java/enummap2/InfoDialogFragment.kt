/*
 * Shows an informational bottom sheet whose title and body come from the activity-scoped
 * VoucherRedeemViewModel. Each InfoState on stateView replaces both texts using string resource
 * ids, and other states are ignored. The single action button closes the dialog. The binding
 * exists only between onCreateView and onDestroyView.
 */
package enummap2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.LinearPairBinding
import app.voucher2.InfoState
import app.voucher2.VoucherRedeemViewModel
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoDialogFragment : BottomSheetDialogFragment() {
    internal var binding: LinearPairBinding? = null

    /**
     * This is the same activity-scoped instance that ErrorDialogFragment uses, so both sheets
     * react to one stream of states.
     */
    private val viewModel: VoucherRedeemViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LinearPairBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.fitLayoutToInsets()
        // dialog?.dismiss closes the sheet and does nothing when no dialog is attached.
        binding!!.actionButton.setLinearStyle(
            action = { dialog?.dismiss() },
        )
        // Values that are not InfoState leave the texts as they are, so the last InfoState shown
        // stays on screen.
        viewModel.stateView.observe(viewLifecycleOwner) { presentation ->
            when (presentation) {
                is InfoState -> {
                    binding?.apply {
                        // title and description are resource ids that getString resolves, not
                        // literal text.
                        titleText.text = getString(presentation.ui.title)
                        bodyText.text = getString(presentation.ui.description)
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { attachKeyboardAwareBottomSheet() }
        return dialog
    }
}
