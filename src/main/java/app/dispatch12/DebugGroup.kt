package app.dispatch12

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.debug.testmode.GamificationShareBottomSheet
import app.banner.CouponAdapter
import app.callbacks3.ActionCallback
import app.feedback.ReportDialogFragment
import app.iap.bank.IapLoginDialogFragment
import app.iap.bank.PriceSummaryDialog
import app.lesson.content.HintItem
import app.lesson.content.MessageAdapter
import app.ultimate.dialogue.UltimateDialogueFragment
import app.ui.screens.CardFragment
import com.belmevex.heyjapan.bangchucai.gioithieu.GioiThieuBangCCActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexMyCoursesView

// Shared callback holder: [kind] selects which action runs against [target].
// Library roles that no app code reaches are dropped (the served libraries run their own copies): Yandex ads' iz/bc2
// callbacks, UMP's ConsentFailureListener (AdConsentGate), AppMetrica's ActivationBarrierCallback and
// FunctionWithThrowable, InMobi's OnSuccessListener, Google transport-runtime's SQLiteEventStore work (runWithResult)
// and the sendPayload transport event.
class DebugGroup(val target: Any, val kind: Int) : ActionCallback, ActivityResultCallback<Any?>, FragmentResultListener {

    // a() and accept() (Yandex), apply() (AppMetrica usage stats) and onWaitFinished() moved to app.dispatch12.YandexAppMetricaCallbacks
    // with sendPayload (transport event on FlexLayoutHelper) (nothing creates it).

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = target as GamificationTreeActivity
        // getBoolean returns false when "exchanged" is missing, so only an explicit true triggers
        // a refresh (the view model's load).
        if (result.getBoolean("exchanged")) {
            activity.viewModel.load()
        }
    }

    override fun execute() {
        // Kind must match the runtime type of target, or the cast throws ClassCastException. Any
        // kind not listed falls through to DravoVexMyCoursesView.
        when (kind) {
            2 -> {
                (target as CouponAdapter).removeAdsClickListener.execute()
            }

            11 -> {
                val fragment = target as IapLoginDialogFragment
                val logger = fragment.analytics.logger
                // The source falls back to "unknown" when there are no arguments or the key is
                // absent.
                val source = fragment.arguments?.getString("analytics_source") ?: "unknown"
                logger.trackEventWithParams("iap_login_required_action_click", mapOf("source" to source))
                // dismissAllowingStateLoss does not throw after state is saved. The confirm
                // callback still runs after the dismiss.
                fragment.dismissAllowingStateLoss()
                fragment.onConfirmCallback?.invoke()
            }

            12 -> {
                (target as PriceSummaryDialog).dismiss()
            }

            13 -> {
                val fragment = target as CardFragment
                val scope = fragment.coroutineScope
                // A null scope makes this kind a no-op.
                if (scope != null) scope.execute()
            }

            14 -> {
                val activity = target as GioiThieuBangCCActivity
                // The caller receives result code 11 before the activity finishes.
                activity.setResult(11, Intent())
                activity.finish()
            }

            // kind 15 moved to app.dispatch12.HomePremiumRestoreClick (nothing creates it): another version's HomePremiumButtonRestoreView.setupClick

            16 -> {
                val activity = target as DravoVexViewAllActivity
                activity.finish()
            }

            19 -> {
                // The retry button of an improvable answer: the adapter's dialogue action rewinds to
                // the last user reply.
                (target as MessageAdapter).dialogueActions.invoke()
            }

            // kind 21 moved to app.dispatch12.DravoVexDialogCallbacks (nothing creates it): validated another version's DravoVexReportDialog topic (TopicValidator, topicInput, banner) and passed it to onResultCallback

            // kind 22 moved to app.dispatch12.DravoVexDialogCallbacks (nothing creates it): logged and ran another version's LoginDialogFragment.onLoginCallback, then dismissed

            23 -> {
                val dialog = target as ReportDialogFragment
                // Only the length of the description goes to analytics, not the text. The listener
                // receives the trimmed text before the dialog closes.
                val desc = (dialog.binding!!.descriptionInput as EditText).text.toString().trim()
                dialog.analytics.logger.trackEventWithParams("ult_report_dialog_submit_click", mapOf(
                    "source" to dialog.source,
                    "desc_length" to desc.length
                ))
                dialog.listener?.invoke(desc)
                dialog.dismiss()
            }

            25 -> {
                val fragment = target as UltimateDialogueFragment
                // Taps are ignored, and not logged, unless the fragment is waiting.
                if (!fragment.isWaiting) return
                fragment.analytics.logger.trackEventWithParams("ult_dialogue_hint_click", mapOf("turn_index" to fragment.turnIndex))
                // A second tap removes the hint, so this acts as a toggle. With no current user
                // turn nothing is added and isHintActive stays false.
                if (fragment.isHintActive) {
                    fragment.removeHintItem()
                } else {
                    val userTurn = fragment.getCurrentUserTurn()
                    if (userTurn != null) {
                        fragment.isHintActive = true
                        fragment.updateHintBackground()
                        fragment.chatAdapter.addItem(HintItem(userTurn.text, userTurn.textKana, userTurn.textRomaji, userTurn.translation))
                        fragment.scrollToBottom()
                    }
                }
            }

            // kind 26 moved to app.dispatch12.DravoVexDialogCallbacks (nothing creates it): ran a DravoVexCuratedView's callback

            // kind 27 moved to app.dispatch12.DravoVexDialogCallbacks (nothing creates it): passed DravoVexHeaderView's topic text to its listener

            // kind 28 moved to app.dispatch12.PendingActionRun (nothing creates it): ran an actions.PendingAction

            else -> {
                (target as DravoVexMyCoursesView).listener?.invoke()
            }
        }
    }

    override fun onActivityResult(t: Any?) {
        when (kind) {
            // Kind 17 finishes regardless of t.
            17 -> {
                val activity = target as GamificationCelebrationActivity
                activity.finish()
            }

            else -> {
                val sheet = target as GamificationShareBottomSheet
                // The cast requires t to be a non-null Boolean. False shows a toast instead of
                // sharing.
                if (t as Boolean) sheet.shareCurrentImage()
                else sheet.showToast(2131952652)
            }
        }
    }

    // onConsentInfoUpdateFailure() and onSuccess() moved to
    // app.dispatch12.ConsentAndInMobiCallbacks; runWithResult() (transport-runtime's SQLiteEventStore work) to
    // app.dispatch12.TransportEventStoreWork (nothing creates them).
}
