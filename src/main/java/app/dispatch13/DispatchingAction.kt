package app.dispatch13

import android.widget.Toast
import app.common.BaseDecoderUtils
import app.debug.testmode.TestModeFragment
import app.dialog4.BaseDialog
import app.functions2.SwitchFunction
import app.paywall.model.HighlightedTextViewHolder
import app.quiz.ui.CallbackDispatcher
import app.settings.SettingsStore
import app.testmode2.TestWritingUiAction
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
            // (Cases 2 and 3, a PageFragment's ContextPopup and a PositionFragment's "POSITION" argument,
            // stood here: nothing creates them and those classes are found nowhere in the tree.)
            // (Case 4 stood here: kotlinx.serialization PolymorphicSerializer's descriptor (withContext is internal to
            // the library); no app caller.)
            // (Case 5, resolving a TypeArgumentRef, stood here: nothing creates it and TypeArgumentRef is
            // found nowhere in the tree.)
            // (Cases 6 to 18 stood here: InMobi SDK lazy getters (A0/Ed/Ic/L0/V5/Wm/a2/bb/ci/fd/i3/ja/y2 statics),
            // library code R8 merged in; the InMobi SDK is not on the class path and no app caller passes them.)
            // (Case 19, building an ad SDK EventLogger (an interface here) from AnalyticsTracker3's
            // context, stood here: nothing creates it; another version's factory.)
            // (Case 20 stood here: kotlinx.serialization SerialDescriptorImpl's hash code (internal class); no app caller.)
            // (Cases 21 and 22, PhasePreviewFragment's/PhasePreviewDialog's preview-phase argument checks,
            // stood here: nothing creates them and those classes are found nowhere in the tree.)
            23 -> {
                (target as TestModeFragment).showToast("Đã xoá sạch dữ liệu Gamification trên máy")
                (target as TestModeFragment).dismiss()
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
            // (The last case, an AutoTrigger view model's SelectionAdapter, stood here: nothing creates it
            // and both classes are found nowhere in the tree.)
            else -> throw IllegalArgumentException("DispatchingAction case " + caseId)
        }
    }
}
