/*
 * Shows a bottom sheet that opens fully expanded and closes when its label button is tapped. It
 * records an analytics event each time its view is created. Hilt injects the fragment, and it
 * builds its own BottomSheetDialog with the sheet theme and a show listener.
 */
package app.lesson2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs2.BottomSheetShowListener
import app.analytics.AnalyticsTracker
import app.ui.binding.LinearTextButtonBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConfirmSheetFragment : Hilt_ConfirmSheetFragment() {
    /**
     * The binding only exists from onCreateView until onDestroyView, and is cleared so no views
     * are kept after destruction.
     */
    private var binding: LinearTextButtonBinding? = null

    /**
     * Hilt fills this when the fragment attaches, so it can be used in onViewCreated.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    var onCloseListener: (() -> Unit)? = null

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme from getTheme is passed in so the dialog uses AppBottomSheetDialogTheme rather
        // than the default.
        return BottomSheetDialog(
            requireContext(),
            theme
        ).apply {
            setOnShowListener(BottomSheetShowListener(8))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LinearTextButtonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Expands the sheet once the view exists, so it never opens at peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // This counts once per view creation, so a recreated view is counted again.
        // The locked-unit sheet's view event (dialog_locked_unit_view).
        analytics.adjustTracker.trackAppBackground()
        // The button only closes the sheet; nothing else runs when it is tapped.
        binding!!.labelButton.setOnClickAction {
            dismiss()
        }
    }
}
