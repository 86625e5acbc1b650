/*
 * Shows a bottom sheet that logs a view event when opened and offers three buttons. It holds the
 * view binding and two optional callback fields that are exposed for outside code. onCreateDialog
 * attaches a show listener to the sheet. onCreateView inflates the layout, checks for each
 * required view and builds the binding, or throws with the name of the first view it cannot find.
 * onViewCreated gives each button its own SettingsClickAction, indexed 0, 1 and 2. onDestroyView
 * clears the binding and both callbacks.
 */
package app.dialogs2

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.lanmelix.chat.ChatActionLambda
import app.ui.binding.HomeLearningDownloadBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LanmelixSettingsDialog : Hilt_LanmelixSettingsDialog() {
    /**
     * Set only in onCreateView and cleared in onDestroyView, so the !! uses in onViewCreated
     * depend on the fragment calling these in that order.
     */
    private var binding: HomeLearningDownloadBinding? = null
    @Inject
    lateinit var analytics: AnalyticsTracker
    var adapterOne: (() -> Unit)? = null
    var adapterTwo: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.home_learning_download, container, false)
        // id reported when a required view is missing
        var missingId = R.id.share
        val iconButton = view.findViewById<ImageButton>(R.id.share)
        // Each nested check moves missingId on before the next lookup, so the exception names the
        // first view that is absent. For example, if share and studyListLayout are found but
        // testListLayout is not, the message names testListLayout.
        if (iconButton != null) {
            missingId = R.id.studyListLayout
            val longButton = view.findViewById<LinearButton>(R.id.studyListLayout)
            if (longButton != null) {
                missingId = R.id.testListLayout
                val button3 = view.findViewById<LinearButton>(R.id.testListLayout)
                if (button3 != null) {
                    missingId = R.id.textContent
                    if (view.findViewById<TextView>(R.id.textContent) != null) {
                        // The cast assumes the layout's root is a LinearButton; any other root
                        // fails with a ClassCastException rather than the missing-view message.
                        val root = view as LinearButton
                        binding = HomeLearningDownloadBinding(
                            root, iconButton,
                            longButton, button3, 15
                        )
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // analytics is injected in onAttach, and binding is set in onCreateView, so both are
        // ready here.
        analytics.eventLogger.logEvent("lanmelix_settings_dialog_view", null)
        (binding!!.hlHomeBottomDownloadImg as ImageButton).setOnClickAction(SettingsClickAction(this, 0))
        (binding!!.hlHomeBottomDownloadProgressBar as LinearButton).setOnClickAction(SettingsClickAction(this, 1))
        (binding!!.hlHomeBottomDownloadTitle as LinearButton).setOnClickAction(SettingsClickAction(this, 2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the function fields and the binding with the view, so nothing outlives it; a later
        // onCreateView builds a fresh binding.
        adapterOne = null
        adapterTwo = null
        binding = null
    }
}
