@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import app.iap.bank.LoginSyncReminderDialog
import app.iap.bank.PostPurchaseLoginSyncDialog
import app.quiz.ui.BaseMatchingFragment

// One coroutine body per kind; target is the object the body works on.
class SuspendTask(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * Each kind casts target to its own type, so a mismatched pair throws ClassCastException; any
     * kind without a body here throws.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            // kind 0 moved to app.events3.StatusFlowCollectTasks (nothing creates it): collected a lifecycle status flow into a StatusObserver
            // kind 1 moved to app.events3.StoreAndStatsLoadTasks (nothing creates it): read a SettingsStore's DataStore preferences as a map
            // kind 2 moved to app.events3.StoreAndStatsLoadTasks (nothing creates it): loaded a StatsRepository's timed use case
            // kind 3 moved to app.events3.StatusFlowCollectTasks (nothing creates it): collected a lifecycle status flow for PlatinumPronFooterViewModel through a StateHandler
            // kind 4 moved to app.events3.StoreAndStatsLoadTasks (nothing creates it): loaded the stats of the current time for a SummaryLoader
            // kind 5 moved to app.events3.SoundStopTasks (nothing creates it): stopped a SoundController's player
            // kind 6 moved to app.events3.SoundStopTasks (nothing creates it): stopped an audio SoundPlayer
            7 -> {
                (target as Deferred<*>).await()
            }
            // kind 8 moved to app.events3.StatusFlowCollectTasks (nothing creates it): collected the Black Friday event state updates through a StateHandler
            // kind 9 moved to app.events3.StoreAndStatsLoadTasks (nothing creates it): fetched a TimedUseCase's TimestampStore at the current time
            // kind 10 moved to app.events3.VideoScreenLoadTasks (nothing creates it): loaded a VideoHistoryViewModel's recent and saved videos
            // kind 11 moved to app.events3.VideoScreenLoadTasks (nothing creates it): loaded another version's DraneRenViewModel genres (genreRepository, setGenresEnabled)
            // kind 12 moved to app.events3.VideoScreenLoadTasks (nothing creates it): loaded a VideoSearchViewModel's default short and beginner videos
            // kind 13 moved to app.events3.GuardianJobTasks (nothing creates it): rescheduled a DeviceEntitlementGuardian's expiry job
            // kind 14 moved to app.events3.GuardianJobTasks (nothing creates it): synced purchases for a StartupGuardian on startup
            15 -> {
                val fragment = target as BaseMatchingFragment
                delay(1000L)
                // The fragment may have been detached during the 1 s delay, so views are touched
                // only while it is still added.
                if (fragment.isAdded) {
                    fragment.hideResultView()
                    fragment.showCheckButton()
                }
                Unit
            }
            // kind 16 moved to app.events3.SoundStopTasks (nothing creates it): stopped a DelayedStopController's job after 5 s
            // kind 17 moved to app.events3.CoroutineWorkerStartWork (nothing creates it): WorkManager's CoroutineWorker startWork body (the served library runs its own)
            // kind 18 moved to app.events3.AccountNetworkStatusTask (nothing creates it): fetched an AccountViewModel's network status
            // kind 19 moved to app.events3.OfferLoadTasks (nothing creates it): loaded a PremiumOfferFragment's default product and price label
            // kind 20 moved to app.events3.StoreAndStatsLoadTasks (nothing creates it): fetched an OfferCountdown's store at the current time
            // kind 21 moved to app.events3.OfferLoadTasks (nothing creates it): refreshed an OfferViewModel's offer (refreshOffer)
            22 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<Deferred<Any?>>).awaitAll()
            }
            23 -> {
                (target as Deferred<*>).await()
                Unit
            }
            // kind 24 moved to app.events3.StartupDelayTask (nothing creates it): finished a StartupDelay after 1 or 1.5 s
            25 -> {
                (target as Flow<*>).collect()
                Unit
            }
            26 -> {
                val dialog = target as LoginSyncReminderDialog
                val result = dialog.syncHelper.syncPendingPurchase()
                val purchase = result.purchase
                // Nothing is logged when no sync was attempted or no purchase came back; the event
                // name records success or failure.
                if (result.attempted && purchase != null) {
                    val plan = if (purchase.isPlatinum) "platinum" else "premium"
                    val event = if (result.succeeded) "iap_guest_purchase_synced" else "iap_guest_purchase_sync_failed"
                    dialog.analytics.tracker.logEvent(
                        event,
                        mapOf(
                            "product_id" to purchase.productId,
                            "plan" to plan,
                            "source" to "home_sync_reminder"
                        )
                    )
                }
                Unit
            }
            27 -> {
                val dialog = target as PostPurchaseLoginSyncDialog
                val result = dialog.syncHelper.syncPendingPurchase()
                val purchase = result.purchase
                // Same as the reminder dialog apart from the source value, so both report under
                // one pair of event names.
                if (result.attempted && purchase != null) {
                    val plan = if (purchase.isPlatinum) "platinum" else "premium"
                    val event = if (result.succeeded) "iap_guest_purchase_synced" else "iap_guest_purchase_sync_failed"
                    dialog.analytics.tracker.logEvent(
                        event,
                        mapOf(
                            "product_id" to purchase.productId,
                            "plan" to plan,
                            "source" to "post_purchase_sync"
                        )
                    )
                }
                Unit
            }
            // kind 28 moved to app.events3.PaywallUiStateCollectTasks (nothing creates it): collected DravoVexPaywallDialog's UI state through a CollectAction
            // kind 29 moved to app.events3.PaywallUiStateCollectTasks (nothing creates it): collected BasePaywallDialog's UI state through a CollectAction
            else -> throw IllegalStateException("SuspendTask: no body for kind $kind")
        }
    }
}
