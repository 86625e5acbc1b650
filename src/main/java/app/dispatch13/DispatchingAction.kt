package app.dispatch13

import android.widget.Toast
import app.adapters.SelectionAdapter
import app.analytics.AnalyticsTracker3
import app.builders.DescriptorBuilders
import app.common.BaseDecoderUtils
import app.descriptors.BuiltSerialDescriptor
import app.descriptors.ContextualDescriptor
import app.descriptors.PolymorphicDescriptorKind
import app.descriptors.StructureDescriptorKind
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
import app.serialhelpers.DescriptorHashing
import app.serialhelpers.ObjectTypeSerializer
import app.serializers.PolymorphicTypeSerializer
import app.settings.SettingsStore
import app.tabs.PositionFragment
import app.testmode2.TestWritingUiAction
import app.widgets.ContextPopup
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import com.inmobi.media.A0_2
import com.inmobi.media.Ed_2
import com.inmobi.media.Ic_2
import com.inmobi.media.L0_2
import com.inmobi.media.S2_2
import com.inmobi.media.V5_2
import com.inmobi.media.Wm
import com.inmobi.media.a2_2
import com.inmobi.media.bb_2
import com.inmobi.media.ci
import com.inmobi.media.fd_2
import com.inmobi.media.i3_2
import com.inmobi.media.ja_2
import com.inmobi.media.y2_2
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
            4 -> {
                val serializer = target as PolymorphicTypeSerializer
                val descriptor = DescriptorBuilders.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicDescriptorKind.OPEN,
                    arrayOf(),
                    CallbackDispatcher(serializer, 17)
                )
                return ContextualDescriptor(descriptor, serializer.baseClass)
            }
            // Uses only the first element; an empty list throws IndexOutOfBoundsException.
            5 -> return (target as ArrayList<*>).get(0).let { (it as TypeArgumentRef).resolveType() }
            // Cases 6 to 18 hand target to a static helper and return its result; case 14 expects
            // a String and case 16 expects S2_2.
            6 -> return A0_2.b(target as A0_2)
            7 -> return Ed_2.a(target as Ed_2)
            8 -> return Ic_2.a(target as Ic_2)
            9 -> return L0_2.a(target as L0_2)
            10 -> return V5_2.a(target as V5_2)
            11 -> return Wm.a(target as Wm)
            12 -> return a2_2.e(target as a2_2)
            13 -> return bb_2.a(target as bb_2)
            14 -> return ci.l(target as String)
            15 -> return fd_2.a(target as fd_2)
            16 -> return i3_2.b(target as S2_2)
            17 -> return ja_2.d(target as ja_2)
            18 -> return y2_2.a(target as y2_2)
            19 -> return EventLogger((target as AnalyticsTracker3).context)
            20 -> {
                return DescriptorHashing.hashCodeOf(
                    target as BuiltSerialDescriptor,
                    (target as BuiltSerialDescriptor).typeParameterDescriptors
                )
            }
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
            25 -> {
                return DescriptorBuilders.buildDescriptor(
                    "kotlin.Unit",
                    StructureDescriptorKind.OBJECT,
                    arrayOf(),
                    SwitchFunction(target as ObjectTypeSerializer, 7)
                )
            }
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
