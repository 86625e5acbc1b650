/*
 * Packs several zero-argument actions into one Function0. The kind chooses the branch, and first
 * and second hold the two captured values, which each branch casts to the types it needs. Nothing
 * runs until invoke, so a wrong pairing throws ClassCastException only at call time. Kinds 4, 9
 * and 10 return a value, while the others return Unit. Every kind without its own branch, not just
 * the last one, falls into the else branch.
 */
package app.functions2

import com.belmevex.heyjapan.R
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import lesson.answer.selection.AnswerItemState
import lesson.answer.selection.AnswerSelectionController
import com.google.gson.Gson
import app.ads3.CommonUtils
import app.dialog4.BaseDialog
import app.gamification2.GamificationStreakRemoteConfig
import kotlin.jvm.internal.Ref
import app.model2.AnswerItem
import app.lesson.question2.LessonQuestionFragment4
import app.remoteconfig.RemoteConfigFetcher
import app.testmode.TestModeConfig
import app.instruction.ui.ModeToggleView

class ThunkAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // kind 0 (library role: InMobi view helper; nothing in the app builds it) dropped.
            // kind 1 (library role: InMobi internal; nothing in the app builds it) dropped.
            // kind 2 (library role: InMobi internal; nothing in the app builds it) dropped.
            // kind 3 (library role: InMobi view helper; nothing in the app builds it) dropped.
            4 -> {
                // Inflates the dialog's binding with an inflater built from the given Context and
                // returns it.
                val p0 = first
                val p1 = second
                (p0 as BaseDialog).inflateBinding(LayoutInflater.from(p1 as Context))
            }
            // kind 5 (coach mark dismiss) moved to app.ui.widget.CoachMarkDismissAction.
            // kind 6 (library role: kotlinx.serialization enum descriptor; nothing in the app builds it) dropped.
            7 -> {
                val p0 = first
                val p1 = second
                // Starts auth from the activity with the string held in second, passing null for
                // the two remaining arguments.
                CommonUtils.launchAuth(p0 as Activity, p1 as String, null, null)
                Unit
            }
            // kind 8 (library role: kotlinx.serialization JSON names map; nothing in the app builds it) dropped.
            9 -> {
                val p0 = first
                val p1 = second
                val context = p0 as Context
                val toggle = p1 as ModeToggleView
                // Returns a rectangle background tinted with the theme's accentColor and using the
                // toggle's corner radius.
                android.support.v4.media.session.ShapeBackgrounds.rectangle(
                    context,
                    app.util5.AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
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
                // Only a trimmed value that starts with { is parsed as JSON. A parse failure or a
                // null result falls back to DEFAULT, and so does plain text such as "abc".
                val flagString =
                    p0.remoteConfig.getString("config_gamification_streak").trim()
                val cfg = if (flagString.startsWith("{")) {
                    runCatching {
                        Gson().fromJson(flagString, GamificationStreakRemoteConfig::class.java)
                    }.getOrNull() ?: GamificationStreakRemoteConfig.DEFAULT
                } else GamificationStreakRemoteConfig.DEFAULT

                // Enabled test mode makes this true whatever the remote config says.
                cfg.isStreakRepair() || p1.isEnabled()
            }
            11 -> {
                val p0 = first as LessonQuestionFragment4
                val p1 = second as Ref.IntRef
                val viewModel = p0.getViewModel()
                val optId = p1.element
                val sel = viewModel.selection
                // Works on a copy of the selection, or on an empty list when it is null. The id is
                // added as a string and the selection is reassigned only when the id is absent, so
                // a repeated id changes nothing.
                val newList = ((sel.value as List<String>?) ?: emptyList()).toMutableList()

                if (!newList.contains(optId.toString())) {
                    newList.add(optId.toString())
                    sel.value = newList
                }
                Unit
            }
            12 -> {
                val p0 = first
                val p1 = second
                val ctl = p0 as AnswerSelectionController
                val item = p1 as AnswerItem

                val selectedFlowView = ctl.selectedView.flowTop
                val targetTag = item.answerId
                // Removes only the first child whose tag equals the answer id as a string. When no
                // child matches, the state reset and scroll below still run.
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
                // Shows the view, then scrolls the selection to its end and the page to the
                // bottom, in that order.
                val p0 = first
                val p1 = second
                p0 as View
                p0.visibility = View.VISIBLE
                (p1 as AnswerSelectionController).scrollSelectedToEnd()
                p1.scrollPageToBottom()
                Unit
            }
        }
    }
}
