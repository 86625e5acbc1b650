package app.dispatch12

import actions.PendingAction
import app.callbacks3.ResultListener
import adconsent.AdConsentGate
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.m0_2
import app.banner.CouponAdapter
import app.callbacks3.ActionCallback
import app.debug.testmode.GamificationShareBottomSheet
import app.dispatch.AppManager
import app.feedback.LoginDialogFragment
import app.feedback.ReportDialogFragment
import app.feedback.DravoVexReportDialog
import app.iap.bank.IapLoginDialogFragment
import app.iap.bank.PriceSummaryDialog
import app.lesson.content.HintItem
import app.lesson.content.MessageAdapter
import app.sort.SyncUseCase
import app.support3.TransportContext
import app.tasks2.SQLiteEventStore
import app.tasks2.StoreQuery
import app.ui.screens.CardFragment
import app.ultimate.dialogue.UltimateDialogueFragment
import jalbeno.BannerType
import clientmetrics.ClientMetrics
import clientmetrics.DropReason
import com.belmevex.heyjapan.bangchucai.gioithieu.GioiThieuBangCCActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumButtonRestoreView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexCuratedView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexMyCoursesView
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.B1_2
import ui.ConfigurableCallback
import consent.ConsentError
import consent.ConsentFailureListener
import app.fetch.FlexLayoutHelper
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5_2
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import metricsbuilder.ClientMetricsBuilder
import success.SuccessReceiver
import transportevent.ActivityResult
import transportevent.Priority
import app.input.Invalid
import validation.TopicValidator
import workscheduler.WorkScheduler
import com.yandex.mobile.ads.impl.bc2
import com.yandex.mobile.ads.impl.iz
import com.yandex.mobile.ads.impl.pk0
import com.yandex.mobile.ads.impl.zc0
import com.yandex.mobile.ads.impl.zf3

// Shared callback holder: [kind] selects which action runs against [target].
class DebugGroup(val target: Any, val kind: Int) : iz, bc2
        , ActionCallback, ConsentFailureListener, ActivationBarrierCallback, FunctionWithThrowable<Any?, Any?>
        , ResultListener<Any?>, m0_2, OnSuccessListener<Any?> {

    override fun a() {
        zf3.a(target as zf3)
    }

    override fun accept(t: Any?) {
        zc0.a(target as Exception, t as pk0)
    }

    override fun apply(t: Any?): Any? {
        return v2_2.c(target as d2_2, t as UsageStatsManager)
    }

    fun sendPayload(bytes: ByteArray) {
        (target as FlexLayoutHelper).sendTransportEvent(
            ActivityResult(bytes, Priority.DEFAULT, null),
            ConfigurableCallback(16)
        )
    }

    override fun c(result: Bundle, requestKey: String) {
        val activity = target as GamificationTreeActivity
        // getBoolean returns false when "exchanged" is missing, so only an explicit true triggers
        // a refresh.
        if (result.getBoolean("exchanged")) {
            activity.viewModel.refresh()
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

            15 -> {
                HomePremiumButtonRestoreView.setupClick(target as HomePremiumButtonRestoreView)
            }

            16 -> {
                val activity = target as DravoVexViewAllActivity
                activity.finish()
            }

            19 -> {
                (target as MessageAdapter).onItemClick.invoke()
            }

            21 -> {
                val dialog = target as DravoVexReportDialog
                // The binding!! throws if the view is already gone. The topic is logged before
                // validation, so rejected topics are tracked too.
                val message = (dialog.binding!!.topicInput as EditText).text.toString().trim()
                dialog.analytics.logger.trackEventWithParams("ult_create_dialog_submit_click", mapOf("topic" to message))
                if (TopicValidator.validate(message) is Invalid) {
                    val binding = dialog.binding
                    // The binding is read again here and skipped when null, so the error banner is
                    // optional.
                    if (binding != null) {
                        val banner = binding.banner as DravoVexBannerView
                        banner.setMessage(2131954572)
                        banner.setBannerType(BannerType.ERROR)
                        banner.show()
                    }
                    // An invalid topic leaves the dialog open and never reaches onResultCallback.
                    return
                }
                dialog.onResultCallback?.invoke(message)
            }

            22 -> {
                val fragment = target as LoginDialogFragment
                fragment.analytics.logger.trackEventWithParams("ult_login_dialog_action_click", null)
                fragment.onLoginCallback?.invoke()
                fragment.dismiss()
            }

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
                    val userTurn = fragment.currentUserTurn
                    if (userTurn != null) {
                        fragment.isHintActive = true
                        fragment.updateHintBackground()
                        fragment.chatAdapter.addItem(HintItem(userTurn.text, userTurn.reading, userTurn.romaji, userTurn.translation))
                        fragment.scrollToBottom()
                    }
                }
            }

            26 -> {
                (target as DravoVexCuratedView).callback?.invoke()
            }

            27 -> {
                val view = target as DravoVexHeaderView
                view.listener?.invoke(view.topicText)
            }

            28 -> {
                (target as PendingAction).invoke()
            }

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

    // A consent update failure still lets the gate proceed, so it is never left blocked.
    override fun onConsentInfoUpdateFailure(error: ConsentError) {
        (target as AdConsentGate).proceed()
    }

    override fun onSuccess(r: Any?) {
        B1_2.a(target as SuccessReceiver, r)
    }

    override fun onWaitFinished() {
        J5_2.a(target as J5_2)
    }

    @Suppress("UNCHECKED_CAST")
    fun runWithResult(): Any? {
        return when (kind) {
            4 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetricsBuilder()
                builder.window = null
                builder.logSourceMetricsList = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database
                database.beginTransaction()
                try {
                    // The callback fills the builder from each dropped-count row. The transaction
                    // is marked successful only after the ClientMetrics cast succeeds, and
                    // endTransaction runs on every path.
                    val metrics = SQLiteEventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        MultiModeCallback(store, map, builder, 20)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            5 -> {
                val store = target as SQLiteEventStore
                // The cutoff is now minus eventCleanUpAge. With a clock of 10,000 and an age of
                // 4,000 it is 6,000, so events stamped 5,999 expire and an event stamped exactly
                // 6,000 stays, because the test is strict.
                val minAge = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.database
                database.beginTransaction()
                try {
                    val args = arrayOf(minAge.toString())
                    // Counting and deleting share one transaction and the same args, so the
                    // dropped counts recorded per transport match the rows that the delete
                    // removes.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        // Record every expired event as dropped before removing it
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows is the value this branch returns.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            6 -> {
                val store = (target as SyncUseCase).eventStore as SQLiteEventStore
                val database = store.database
                database.beginTransaction()
                try {
                    // The counters are cleared and the upload time is stamped in one transaction,
                    // so a failure between the two leaves neither applied.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val projectInfo = target as AppManager
                // Each TransportContext from StoreQuery(0) is scheduled once. An empty result
                // schedules nothing, and the branch always returns null.
                for (context in (projectInfo.eventStore as SQLiteEventStore).inTransaction(StoreQuery(0)) as Iterable<TransportContext>) {
                    (projectInfo.scheduler as WorkScheduler).schedule(context, 1, false)
                }
                null
            }
        }
    }
}
