package app.functions2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import lesson.answer.selection.AnswerItemState
import lesson.answer.selection.AnswerSelectionController
import app.ui.widget.CoachMarkView
import app.ui.widget.TooltipUtils
import color.ColorResHelper
import com.google.gson.Gson
import com.inmobi.media.Ao_2
import com.inmobi.media.k_2
import com.inmobi.media.s5_2
import com.inmobi.media.sn_2
import com.inmobi.media.tn
import com.inmobi.media.zo_2
import app.ads3.CommonUtils
import app.dialog4.BaseDialog
import app.gamification2.GamificationStreakRemoteConfig
import kotlin.jvm.internal.Ref
import app.model2.AnswerItem
import app.lesson.question2.LessonQuestionFragment4
import pp.b0_2
import pp.w_2
import app.remoteconfig.RemoteConfigFetcher
import app.testmode.TestModeConfig
import app.instruction.ui.ModeToggleView

/**
 * Zero-argument function object picked by kind over two captured values; each branch casts them to
 * its own types, so a mismatched pair throws ClassCastException.
 */
class ThunkAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val p0 = first
                val p1 = second
                Ao_2.a(p0 as View, p1 as zo_2)
            }
            1 -> {
                val p0 = first
                val p1 = second
                com.inmobi.media.c_2.a(p0 as com.inmobi.media.c_2, p1 as s5_2)
            }
            2 -> {
                val p0 = first
                val p1 = second
                com.inmobi.media.q_2.a(p0 as Context, p1 as k_2)
            }
            3 -> {
                val p0 = first
                val p1 = second
                tn.a(p0 as View, p1 as sn_2)
            }
            4 -> {
                val p0 = first
                val p1 = second
                (p0 as BaseDialog).inflateBinding(LayoutInflater.from(p1 as Context))
            }
            5 -> {
                val p0 = first as CoachMarkView
                val p1 = second as Function0<Unit>
                val onViewTap = CoachMarkView.NO_ACTION
                // The view is removed before the callback runs.
                TooltipUtils.removeFromParent(p0)
                p1()
                Unit
            }
            6 -> {
                val p0 = first
                val p1 = second
                val serializer = p0 as lp.a_2
                val serialName = p1 as String
                // Build the enum descriptor lazily when none was supplied
                var descriptor: b0_2? = serializer.c as w_2?
                if (descriptor == null) {
                    val values = serializer.b as Array<Enum<*>>
                    val created = w_2(serialName, values.size)
                    for (value in values) {
                        created.j(value.name, false)
                    }
                    descriptor = created
                }
                descriptor
            }
            7 -> {
                val p0 = first
                val p1 = second
                CommonUtils.launchAuth(p0 as Activity, p1 as String, null, null)
                Unit
            }
            8 -> {
                val p0 = first
                val p1 = second
                p0 as np.g_2
                // Maps each suggested name to its element index. A name already claimed by any
                // element throws, and the message names both elements.
                val indexMap = mutableMapOf<String, Int>()
                val pp = p1 as qp.c_2
                rp.t.m(p0, pp)
                for (i in 0 until p0.d()) {
                    val list3 = p0.f(i)
                    val nameAnns4 = mutableListOf<qp.w_2>()
                    for (item in list3) {
                        if (item is qp.w_2) {
                            nameAnns4.add(item)
                        }
                    }
                    // Names count only when exactly one qp.w_2 annotation is present; none or
                    // several are ignored.
                    val nameAnnotation = if (nameAnns4.size == 1) nameAnns4[0] else null
                    val suggestedNames = nameAnnotation?.names

                    if (!suggestedNames.isNullOrEmpty()) {
                        for (suggestedName in suggestedNames) {
                            val targetKind = if (p0.kind == np.i_2.n) "enum value" else "property"
                            if (indexMap.containsKey(suggestedName)) {
                                throw lp.j_2(
                                    "The suggested name '$suggestedName' for $targetKind ${p0.e(i)} is already one of the names for $targetKind ${p0.e(indexMap.getValue(suggestedName))} in $p0"
                                )
                            }

                            indexMap[suggestedName] = i
                        }
                    }
                }
                // When nothing was found, an empty map is returned instead of the mutable one.
                if (indexMap.isEmpty()) emptyMap<String, Int>() else indexMap
            }
            9 -> {
                val p0 = first
                val p1 = second
                val context = p0 as Context
                val toggle = p1 as ModeToggleView
                // Only the toggle's corner radius and the resolved colour are passed; the other
                // options are left null.
                android.support.v4.media.session.a_2.c0(
                    context,
                    ColorResHelper.getResolvedColor(2130968767, context),
                    null, null, null, null,
                    toggle.cornerRadius,
                    null, null, null, null, null,
                    4028
                )
            }
            10 -> {
                val p0 = first
                val p1 = second
                p0 as RemoteConfigFetcher
                p1 as TestModeConfig
                val flagString =
                    p0.remoteConfig.getString("config_gamification_streak").trim()
                // Only strings that look like a JSON object are parsed; a parse failure or a null
                // result falls back to DEFAULT.
                val cfg = if (flagString.startsWith("{")) {
                    runCatching {
                        Gson().fromJson(flagString, GamificationStreakRemoteConfig::class.java)
                    }.getOrNull() ?: GamificationStreakRemoteConfig.DEFAULT
                } else GamificationStreakRemoteConfig.DEFAULT

                // True when either the config allows streak repair or the test-mode store is
                // enabled.
                cfg.isStreakRepair() || p1.store.isEnabled()
            }
            11 -> {
                val p0 = first as LessonQuestionFragment4
                val p1 = second as Ref.IntRef
                val viewModel = p0.viewModel3
                val optId = p1.element
                val sel = viewModel.selection
                val newList = ((sel.d() as List<String>?) ?: emptyList()).toMutableList()

                // Ids are stored as strings. The list is written only when the id is new, which
                // avoids duplicates and a needless update.
                if (!newList.contains(optId.toString())) {
                    newList.add(optId.toString())
                    sel.k(newList)
                }
                Unit
            }
            12 -> {
                val p0 = first
                val p1 = second
                val ctl = p0 as AnswerSelectionController
                val item = p1 as AnswerItem

                val selectedFlowView = ctl.selectedView.flowTop
                val targetTag = item.id
                // Removes only the first child whose tag equals the id as a string.
                for (j in 0 until selectedFlowView.childCount) {
                    if (selectedFlowView.getChildAt(j).tag == targetTag.toString()) {
                        selectedFlowView.removeViewAt(j)
                        break
                    }
                }
                ctl.setAnswerItemState(item, AnswerItemState.NORMAL)
                ctl.scrollSelectedToEnd()
                Unit
            }
            else -> {
                val p0 = first
                val p1 = second
                p0 as View
                // The view is shown before scrolling, so the scroll sees its layout.
                p0.visibility = View.VISIBLE
                (p1 as AnswerSelectionController).scrollSelectedToEnd()
                p1.scrollPageToBottom()
                Unit
            }
        }
    }
}
