/*
 * Shows a rounded, fully expanded bottom sheet with two buttons and logs a view event when its
 * view is created. The caller assigns yesAction and noAction before showing it. Each button runs
 * its action, if set, and then dismisses the sheet. The view binding exists only between
 * onCreateView and onDestroyView.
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
import app.ui.binding.TwoTextButtonBinding
import app.ultimate.dialogue.DialogueActions
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Two-button bottom sheet shown when an ultimate dialogue is complete (dialog_ult_two_text_button). */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CompleteDialogFragment : Hilt_CompleteDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    private var binding: TwoTextButtonBinding? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Stored only as a plain field, not in arguments or saved state, so a recreated fragment has
     * it null and the first button then only dismisses.
     */
    var yesAction: DialogueActions? = null

    var noAction: DialogueActions? = null

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `theme` reads getTheme, so the dialog gets the rounded style.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_ult_two_text_button, container, false)
        binding = TwoTextButtonBinding.bind(root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast leaves behavior null for any other dialog type, and the sheet settings are
        // then skipped.
        val dialog = dialog as? BottomSheetDialog
        val behavior = dialog?.behavior
        if (behavior != null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With hiding turned off, the sheet cannot be dragged down out of view; it closes only
            // through the buttons or the dialog's own dismissal.
            behavior.isHideable = false
        }

        analytics.logger.logEvent("ult_dialogue_complete_dialog_view", null)

        // The action runs before the dismiss call, and dismissAllowingStateLoss still dismisses
        // after the host's state has been saved.
        binding!!.firstButton.applyStyle { yesAction?.invoke()
            dismissAllowingStateLoss() }
        binding!!.secondButton.applyStyle { noAction?.invoke()
            dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
