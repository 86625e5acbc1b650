/*
 * Shows a bottom sheet with two fixed buttons and an optional action row built from fragment
 * arguments. The arguments select one of three SupportItem kinds, whose label and icon fill the
 * row and whose action button hands the item to a ClickDispatcher; with no recognised kind the row
 * is hidden. The primary and secondary buttons each get an AdResponse tied to this fragment, told
 * apart by 0 and 1. The view binding exists only between onCreateView and onDestroyView.
 */
package app.settings2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs2.BottomSheetShowListener
import app.ads.factory.MultiLambda
import app.click.ClickDispatcher
import app.support.Hotline
import app.support.QrCode
import app.support.SupportItem
import app.support.WebLink
import app.ui.binding.FragmentAnswerBinding
import app.util2.ColorCompat
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TipDialogFragment : BottomSheetDialogFragment() {
    private var binding: FragmentAnswerBinding? = null
    private var viewModel: ViewState? = null
    private var presenter: MultiLambda? = null

    /** Runs with the support item when its action button is tapped, before the sheet closes. */
    var onItemClick: ((SupportItem) -> Any?)? = null

    override fun getTheme(): Int {
        return R.style.bottom_modal_dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same style that getTheme returns is passed straight to the BottomSheetDialog, so the
        // dialog built here uses it as well.
        return BottomSheetDialog(requireContext(), R.style.bottom_modal_dialog).apply {
            setOnShowListener(BottomSheetShowListener(13))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAnswerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed; the
        // binding!! uses in onViewCreated rely on it running before this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        val type = arguments?.getInt("extra_type", 0) ?: 0

        // Missing arguments fall back to "" or 0; "extra_data" is a string for 1 (phone number)
        // and 2 (URL) but an int resource id for 3.
        val supportItem: SupportItem? = when (type) {
            1 -> {
                Hotline(
                    phoneNumber = arguments?.getString("extra_data", "") ?: "",
                    labelText = arguments?.getString("extra_label", "") ?: "",
                    iconResId = arguments?.getInt("extra_icon", 0) ?: 0
                )
            }

            2 -> {
                WebLink(
                    url = arguments?.getString("extra_data", "") ?: "",
                    labelText = arguments?.getString("extra_label", "") ?: "",
                    iconResId = arguments?.getInt("extra_icon", 0) ?: 0
                )
            }

            3 -> {
                QrCode(
                    qrCodeResId = arguments?.getInt("extra_data", 0) ?: 0,
                    labelText = arguments?.getString("extra_label", "") ?: "",
                    iconResId = arguments?.getInt("extra_icon", 0) ?: 0
                )
            }

            else -> null
        }

        // Hiện/ẩn layout actionButton
        if (supportItem != null) {
            binding!!.layout.visibility = View.VISIBLE
            binding!!.icon.setImageDrawable(
                ColorCompat.getDrawable(requireContext(), supportItem.iconResId)
            )
            binding!!.label.text = supportItem.labelText
            // The item itself is passed as the dispatcher's argument, so the click handler
            // receives the same object built above.
            binding!!.actionButton.setOnClickListener(
                ClickDispatcher(
                    8,
                    target = this,
                    argument = supportItem
                )
            )
        } else {
            binding!!.layout.visibility = View.GONE
        }

        binding!!.primaryButton.setOnClickListener(
            AdResponse(this, 0)
        )
        binding!!.secondaryButton.setOnClickListener(
            AdResponse(this, 1)
        )
    }

}
