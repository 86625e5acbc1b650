/*
 * Bottom sheet that tells the user how many credits are needed and offers an upgrade or a close
 * button. onCreateView inflates the layout, looks up three required views and stores them in a
 * ButtonGroupBinding. If any of them is absent it throws, naming the first one missing.
 * onViewCreated then expands the sheet, logs a view event, formats requiredCredits into the
 * message and wires both buttons to CreditUpgradeAction. Callers set requiredCredits and
 * dismissCallback before the view is created.
 */
package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import app.ui.binding.ButtonGroupBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// Bottom sheet shown when the ultimate-lesson credits are used up.
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CreditExhaustedDialog : Hilt_CreditExhaustedDialog() {

    // Count formatted into the dialog message.
    var requiredCredits: Int = 0

    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` uses in onViewCreated rely on
     * that window.
     */
    var binding: ButtonGroupBinding? = null
    // Invoked whenever the dialog is dismissed.
    var dismissCallback: (() -> Unit)? = null

    /**
     * Filled by Hilt before onViewCreated runs; CreditUpgradeAction also reads it through the
     * dialog.
     */
    @Inject lateinit var analytics: AnalyticsTracker

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same style that getTheme returns is passed here explicitly, so the dialog built by
        // hand gets the bottom-sheet theme.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener(BottomSheetShowListener(12))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_credit_exhausted, container, false)
        // missingId always holds the ID being looked up, so the exception names the first view
        // that is absent. For example, if close_button is found but first_button_0330 is not, the
        // message names first_button_0330.
        var missingId = R.id.close_button
        val secondButton = BindingHelpers.findChildViewById(view, R.id.close_button) as TextButton?
        if (secondButton != null) {
            missingId = R.id.first_button_0330
            val firstButton = BindingHelpers.findChildViewById(view, R.id.first_button_0330) as TextButton?
            if (firstButton != null) {
                missingId = R.id.messageText
                val messageText = BindingHelpers.findChildViewById(view, R.id.messageText) as TextView?
                if (messageText != null) {
                    // Assumes the layout root is a LinearButton; any other root type fails here
                    // with a ClassCastException.
                    val root = view as LinearButton
                    // close_button is bound as the second button and first_button_0330 as the
                    // first, which decides which action each one gets below.
                    binding = ButtonGroupBinding(root, secondButton, firstButton, messageText, 3)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework dismiss on every path, including the dismiss calls made by both
        // button actions.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        analytics.tracker.trackEventWithParams("ult_credit_dialog_view", null)

        // Reads requiredCredits at view creation, so a value set later is not shown; the default 0
        // is formatted as 0.
        binding!!.messageText.text = getString(R.string.ult_credit_exhausted_message, requiredCredits)

        // Kind 0 is the upgrade action and kind 1 is the close action.
        binding!!.firstButton.applyStyle(CreditUpgradeAction(this, 0))
        binding!!.secondButton.applyStyle(CreditUpgradeAction(this, 1))
    }
}
