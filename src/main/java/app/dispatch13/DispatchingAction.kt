package app.dispatch13

import android.widget.Toast
import app.adapters.SelectionAdapter
import app.analytics.AnalyticsTracker3
import app.common.BaseDecoderUtils
import app.dialog4.BaseDialog
import app.ads3.EventLogger
import app.functions2.SwitchFunction
import app.gamification.GamificationDebugDialog
import app.gamification.PhasePreviewDialog
import app.gamification.PhasePreviewFragment
import app.pages.PageFragment
import app.paywall.model.HighlightedTextViewHolder
import app.premium.AutoTrigger
import app.quiz.ui.CallbackDispatcher
import app.reflection.TypeArgumentRef
import app.settings.SettingsStore
import app.tabs.PositionFragment
import app.testmode2.TestWritingUiAction
import app.widgets.ContextPopup
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import kotlin.jvm.internal.Ref

/**
 * One callable per caseId; target must be the type that case casts to, or invoke throws
 * ClassCastException.
 */
class DispatchingAction(
    private val target: Any,
    private val caseId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any caseId without its own branch, negative or above 28, falls through to the
        // AutoTrigger branch.
        when (caseId) {
            0 -> {
                (target as Ref.BooleanRef).element = true
                return Unit
            }
            1 -> {
                return BaseDecoderUtils.resolveAttrColor(
                    (target as HighlightedTextViewHolder).binding.root,
                    2130968583
                )
            }
            2 -> {
                // Throws if the fragment's binding is null, for example after its view is
                // destroyed.
                return ContextPopup((target as PageFragment).binding!!.root.context)
            }
            3 -> {
                val arguments = (target as PositionFragment).arguments
                // Returns 0 when there are no arguments or the key is absent.
                return arguments?.getInt("POSITION") ?: 0
            }
            // (Case 4 stood here: kotlinx.serialization PolymorphicSerializer's descriptor (withContext is internal to
            // the library); no app caller.)
            // Uses only the first element; an empty list throws IndexOutOfBoundsException.
            5 -> return (target as ArrayList<*>).get(0).let { (it as TypeArgumentRef).resolveType() }
            // (Cases 6 to 18 stood here: InMobi SDK lazy getters (A0/Ed/Ic/L0/V5/Wm/a2/bb/ci/fd/i3/ja/y2 statics),
            // library code R8 merged in; the InMobi SDK is not on the class path and no app caller passes them.)
            19 -> return EventLogger((target as AnalyticsTracker3).context)
            // (Case 20 stood here: kotlinx.serialization SerialDescriptorImpl's hash code (internal class); no app caller.)
            21 -> {
                val arguments = (target as PhasePreviewFragment).arguments
                // True only when the arguments exist and hold a string under this key.
                return (arguments?.getString("arg_preview_phase") ?: null) != null
            }
            22 -> {
                val arguments = (target as PhasePreviewDialog).arguments
                // Uses a different key from the fragment case above.
                return (arguments?.getString("preview_phase") ?: null) != null
            }
            23 -> {
                (target as GamificationDebugDialog).showMessage("Đã xoá sạch dữ liệu Gamification trên máy")
                (target as GamificationDebugDialog).dismiss()
                return Unit
            }
            24 -> {
                BaseDialog.dismissDialog(target as BaseDialog)
                return Unit
            }
            // (Case 25 stood here: kotlinx.serialization ObjectSerializer's descriptor (reads its private annotations);
            // no app caller.)
            26 -> {
                val activity = target as ReportDetailActivity
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Không tìm thấy câu hỏi để xem trước", 0).show()
                return Unit
            }
            27 -> {
                val activity = target as TestModeActivity
                val viewModel = activity.viewModel
                // Posts the opposite of the current setting, so each call flips it.
                viewModel.toggleEvent.post(!(viewModel.settingsHolder.settings as SettingsStore).isEnabled())
                return Unit
            }
            28 -> {
                val activity = target as TestWritingActivity
                val binding = activity.binding
                (binding.writeStrokeView as WriteStrokeView).postDelayed(TestWritingUiAction(activity, 0), 500L)
                return Unit
            }
            else -> {
                val holderData = (target as AutoTrigger).viewModel
                // The adapter holds a bound reference to this view model's toggleSelection.
                return SelectionAdapter(holderData::toggleSelection)
            }
        }
    }
}
