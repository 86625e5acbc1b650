/*
 * Shows a rounded bottom sheet with a single button, expands it when its view is created and logs
 * a view event. The caller assigns clickHandler before showing it. The button runs the handler, if
 * set, and then dismisses the sheet.
 */
package app.feedback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.LinearTextButtonBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Login bottom sheet (dialog_ult_go_to_register). */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LoginDialogFragment : Hilt_LoginDialogFragment() {

    private var binding: LinearTextButtonBinding? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Stored only as a plain field, so a recreated fragment has it null and the button then only
     * dismisses.
     */
    var clickHandler: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `theme` comes from getTheme, so the sheet gets the rounded style.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_ult_go_to_register, container, false)
        binding = LinearTextButtonBinding.bind(root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog as? BottomSheetDialog
        // isHideable is not changed here, so the sheet keeps the dialog's own hiding behaviour.
        val behavior = dialog?.behavior
        // Skipped when the dialog is not a BottomSheetDialog.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        analytics.logger.logEvent("ult_login_dialog_view", null)

        // The handler runs before the sheet is dismissed. dismissAllowingStateLoss still works
        // after the host's state has been saved.
        binding!!.labelButton.applyStyle { clickHandler?.invoke()
            dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding is not kept after the view is gone; the !! use above relies on it
        // being set during onViewCreated.
        binding = null
    }
}
