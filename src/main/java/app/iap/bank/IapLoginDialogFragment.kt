/*
 * Shows a bottom sheet that asks the user to sign in. When the view is created, it logs a
 * screen-view event tagged with the caller's source and may swap in a custom description. It also
 * wires the button to run the confirm callback and then close the sheet. Cancelling runs the
 * cancel callback instead, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.iap.bank

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Bottom sheet shown when signing in is required.
 *
 * - [onConfirmCallback] runs when the button is tapped;
 * - [onCancelCallback] runs when the sheet is cancelled.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class IapLoginDialogFragment : Hilt_IapLoginDialogFragment() {
    /**
     * Both callbacks are plain fields rather than arguments, so a fragment recreated by the system
     * starts with them null until the host sets them again.
     */
    var onConfirmCallback: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.ThemeBottomSheetDialog

    @Inject
    lateinit var analytics: AnalyticsTracker

    private var _binding: IapLoginSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = IapLoginSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "unknown" when there are no arguments or the analytics_source key is
        // missing.
        analytics.tracker.trackEventWithParams(
            "iap_login_required_scr_view",
            mapOf("source" to (arguments?.getString("analytics_source") ?: "unknown")),
        )
        arguments?.let { args ->
            val res = args.getInt("description")
            // getInt returns 0 for a missing key, so 0 means the layout's own description text is
            // kept.
            if (res != 0) binding.secondView.setText(res)
        }
        binding.firstView.applyStyle {
            onConfirmCallback?.invoke()
            // Unlike dismiss, this does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    // Runs the cancel callback when the sheet is cancelled (back press, outside tap, swipe-down).
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener())
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
