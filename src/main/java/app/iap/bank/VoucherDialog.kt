/*
 * Collects a voucher code in a bottom sheet and reports the outcome in a status banner. A code
 * stored in pendingCode before the view exists is placed in the input once the view is created,
 * and is applied at once when autoApply is set. applyVoucher trims the input and hands it to
 * applyCallback. The caller then reports back through showStatus, which styles the banner per
 * VoucherStatus and schedules a delayed action on it. The two DelayedFragmentAction fields are
 * removed from the banner's queue whenever the banner is refreshed or closed and before the view
 * is destroyed.
 */
package app.iap.bank

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import app.iap.IapPurchaseCollector
import extensions.setVisible
import app.util6.DataUtils.sdpToPixels
import audio.GradientOrientation
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import vocab.notebook.dialog.DispatchingTextWatcher
import vocab.notebook.dialog.EditorActionListener
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VoucherDialog : Hilt_VoucherDialog() {

    private var _binding: VoucherDialogBinding? = null
    /**
     * Public for the helper actions; it throws when read after onDestroyView.
     */
    val binding get() = _binding!!

    /** The binding, or null outside the view's lifetime (DelayedFragmentAction checks it). */
    val bindingOrNull: VoucherDialogBinding? get() = _binding

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Receives the trimmed code; when null, applying only logs the click.
     */
    var applyCallback: IapPurchaseCollector? = null
    /**
     * Consumed once in onViewCreated and cleared before use, so a recreated view does not apply it
     * again.
     */
    var pendingCode: String? = null
    /**
     * While true, applyVoucher returns at once, so repeated clicks or editor actions send nothing
     * more.
     */
    var isApplying = false
    var voucherCode: String = ""
    var autoApply: Boolean = true

    /**
     * Kept as fields because removeCallbacks matches the exact instance that was posted.
     */
    private val hideStatusAction = DelayedFragmentAction(this, 0)
    private val resetStatusAction = DelayedFragmentAction(this, 1)

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.apply {
            // With NO_LIMITS cleared and ADJUST_RESIZE set, the window resizes for the soft
            // keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        dialog.setOnShowListener(BottomSheetShowListener(9))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return VoucherDialogBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        // Pending actions are removed while the binding still exists, since _binding is set to
        // null just after.
        cancelPendingTasks()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.tracker.trackEventWithParams("iap_voucher_dialog_view", mapOf("voucher_code" to voucherCode))

        val context = requireContext()

        binding.apply {
            voucherInput.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = "#2A303B",
                cornerRadius = sdpToPixels(10, context)
            )
            applyButton.background = ShapeBackgrounds.rectangle(
                context,
                gradientColors = listOf("#FFCC29", "#FFD654"),
                strokeColor = "#FFE89D",
                strokeWidth = sdpToPixels(2, context),
                cornerRadius = sdpToPixels(20, context),
                orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
            )
            closeButton.applyStyle(VoucherDialogAction(this@VoucherDialog, 0))
            voucherInput.addTextChangedListener(DispatchingTextWatcher(this@VoucherDialog, 15))
            voucherInput.setOnEditorActionListener(EditorActionListener(this@VoucherDialog, 5))
            applyButton.applyStyle(VoucherDialogAction(this@VoucherDialog, 1))
            closeErrorButton.applyStyle(VoucherDialogAction(this@VoucherDialog, 2))

            voucherInput.requestFocus()
            // post defers this action until after the focus request and the current layout pass.
            voucherInput.post(DelayedFragmentAction(this@VoucherDialog, 2))

            pendingCode?.let {
                // Cleared before setText, which fires the text watcher, so the code is consumed
                // exactly once.
                pendingCode = null
                voucherInput.setText(it)
                if (autoApply) {
                    applyVoucher()
                }
            }
        }
    }

    fun applyVoucher() {
        if (isApplying) return
        // Leading and trailing spaces are dropped, so input of only spaces becomes empty and is
        // ignored.
        val trimmed = binding.voucherInput.run {
            text.toString()
        }.trim()
        if (trimmed.isEmpty()) return
        analytics.tracker.trackEventWithParams("iap_voucher_apply_click", mapOf("voucher_code" to trimmed))
        applyCallback?.invoke(trimmed)
    }

    fun cancelPendingTasks() {
        _binding?.layoutError?.removeCallbacks(hideStatusAction)
        _binding?.layoutError?.removeCallbacks(resetStatusAction)
    }

    fun showStatus(status: VoucherStatus, message: String) {
        // Returns silently when the fragment has no context.
        val context = context ?: return
        // The when is exhaustive over VoucherStatus, so a new status must be given colours and an
        // icon here.
        val (bgHex, textHex, iconRes) = when (status) {
            VoucherStatus.SUCCESS -> Triple("#E6F7E9", "#1F8839", R.mipmap.without_upload_permission_message)
            VoucherStatus.INVALID -> Triple("#FCF4E3", "#AA842C", R.mipmap.premium_service_message)
            VoucherStatus.SERVER_ERROR -> Triple("#FFEDEE", "#D94C53", R.mipmap.reading_accessibility_slow_speed_more_message)
        }
        binding.layoutError.run {
            background = ShapeBackgrounds.rectangle(
                context,
                fillColor = bgHex,
                cornerRadius = sdpToPixels(10, context)
            )
            binding.errorIcon.setImageResource(iconRes)
            binding.errorMessage.apply {
                setTextColor(Color.parseColor(textHex))
                text = message
            }
            setVisible()
        }
        // Clearing first means each call restarts the 3-second window instead of stacking several
        // pending actions.
        cancelPendingTasks()
        // Hide the status banner again after a short delay
        binding.layoutError.postDelayed(hideStatusAction, 3_000L)
    }
}
