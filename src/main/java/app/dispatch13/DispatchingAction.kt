package app.dispatch13

import com.belmevex.heyjapan.R
import android.widget.Toast
import app.common.BaseDecoderUtils
import app.dialog4.BaseDialog
import app.functions2.SwitchFunction
import app.paywall.model.HighlightedTextViewHolder
import app.debug.testmode.GamificationExchangeDialog
import app.debug.testmode.GamificationRepairBottomSheet
import app.quiz.ui.CallbackDispatcher
import app.testmode2.TestWritingUiAction
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import kotlin.jvm.internal.Ref
import ui.premium.banner.PremiumBannerFragment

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
                    R.attr.theme_color
                )
            }
            // case 2 moved to app.dispatch13.PageContextPopupFactory (nothing creates it).
            3 -> {
                // The "POSITION" argument is PremiumBannerFragment's (its position).
                val arguments = (target as PremiumBannerFragment).arguments
                // Returns 0 when there are no arguments or the key is absent.
                return arguments?.getInt("POSITION") ?: 0
            }
            // (Case 4 stood here: kotlinx.serialization PolymorphicSerializer's descriptor (withContext is internal to
            // the library); no app caller.)
            // case 5 moved to app.dispatch13.TypeArgumentResolver (nothing creates it).
            // (Cases 6 to 18 stood here: InMobi SDK lazy getters (A0/Ed/Ic/L0/V5/Wm/a2/bb/ci/fd/i3/ja/y2 statics),
            // library code R8 merged in; the InMobi SDK is not on the class path and no app caller passes them.)
            // case 19 moved to app.dispatch13.AnalyticsEventLoggerFactory (nothing creates it).
            // (Case 20 stood here: kotlinx.serialization SerialDescriptorImpl's hash code (internal class); no app caller.)
            21 -> {
                // "arg_preview_phase" is GamificationExchangeDialog's preview argument.
                val arguments = (target as GamificationExchangeDialog).arguments
                // True only when the arguments exist and hold a string under this key.
                return (arguments?.getString("arg_preview_phase") ?: null) != null
            }
            22 -> {
                // "preview_phase" is GamificationRepairBottomSheet's preview argument.
                val arguments = (target as GamificationRepairBottomSheet).arguments
                // Uses a different key from the fragment case above.
                return (arguments?.getString("preview_phase") ?: null) != null
            }
            // case 23 moved to app.dispatch13.GamificationWipeDoneAction (its only creator is left out for good).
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
            // case 27 moved to app.dispatch13.TestModeSettingToggleAction (its only creator, TestModeMenuAction, is left out).
            28 -> {
                val activity = target as TestWritingActivity
                val binding = activity.binding
                (binding.strokeView as WriteStrokeView).postDelayed(TestWritingUiAction(activity, 0), 500L)
                return Unit
            }
            // the last (else) case moved to app.dispatch13.AutoTriggerSelectionAdapterFactory (nothing creates it).
            else -> throw IllegalArgumentException("DispatchingAction case " + caseId)
        }
    }
}
