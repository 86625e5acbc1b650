@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events3

import account.AccountViewModel
import androidx.lifecycle.Z_2
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.h_2
import androidx.work.CoroutineWorker
import app.animation2.SoundController
import audio.SoundPlayer
import collectors.StatusCollector
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectAction
import app.helpers.StringHelpers
import app.blackfriday2.EventBlackFridayDeps
import eventstate.EventStateSource
import app.platinum.pron.PlatinumPronFooterViewModel
import handlers.StateHandler
import http.HttpStatusException
import iap.DeviceEntitlementGuardian
import iap.StartupGuardian
import billing.IapProduct
import iapmodel.ProductType
import iaptasks.ExpiryTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger
import app.iap.bank.LoginSyncReminderDialog
import app.iap.bank.PostPurchaseLoginSyncDialog
import app.quiz.ui.BaseMatchingFragment
import offer.OfferCountdown
import app.lesson.download2.OfferViewModel
import options.LoadMode
import app.lessons.BasePaywallDialog
import app.lessons.DravoVexPaywallDialog
import premium.PremiumOfferFragment
import settings.SettingsStore
import sharing.DelayedStopController
import startup.StartupDelay
import stats.StatsRepository
import summary.SummaryLoader
import timers.TimestampStore
import usecases.TimedUseCase
import video.VideoHistoryViewModel
import app.coroutine.continuation.DraneRenViewModel
import video.VideoSearchViewModel
import videomodel.LoadStatus
import videomodel.SearchState
import app.video.VideoGenre
import java.util.TimeZone

// One coroutine body per kind; target is the object the body works on.
class SuspendTask(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * Each kind casts target to its own type, so a mismatched pair throws ClassCastException; any
     * kind outside 0..28 takes the last branch.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val observer = target as StatusObserver
                Z_2.t().collect(StatusCollector(observer, 28))
                Unit
            }
            1 -> {
                (target as SettingsStore).dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
            }
            2 -> {
                ((target as StatsRepository).useCase as TimedUseCase).load(LoadMode.STANDARD)
            }
            3 -> {
                val viewModel = target as PlatinumPronFooterViewModel
                Z_2.t().collect(StateHandler(viewModel, 2))
                Unit
            }
            4 -> {
                val repository = (target as SummaryLoader).repository as StatsRepository
                repository.loadForTime(System.currentTimeMillis(), TimeZone.getDefault())
            }
            5 -> {
                (target as SoundController).player.stop()
                Unit
            }
            6 -> {
                (target as SoundPlayer).stop()
                Unit
            }
            7 -> {
                (target as Deferred<*>).await()
            }
            8 -> {
                val deps = target as EventBlackFridayDeps
                // Never returns: the source is a state flow.
                (deps.repository.source as EventStateSource).updates.collect(StateHandler(deps, 8))
                Unit
            }
            9 -> {
                val useCase = target as TimedUseCase
                (useCase.store as TimestampStore).fetchAt(System.currentTimeMillis())
            }
            10 -> {
                val viewModel = target as VideoHistoryViewModel
                val loadState = viewModel.loadState
                try {
                    val history = viewModel.historyRepository.loadHistory()
                    val saved = history.saved
                    viewModel.recentVideos.k(history.recent)
                    viewModel.savedVideos.k(saved)
                    // EMPTY only when both lists are empty; a failure anywhere in the block sets
                    // ERROR and leaves the lists as they were.
                    loadState.k(
                        if (history.recent.isEmpty() && saved.isEmpty()) LoadStatus.EMPTY else LoadStatus.SUCCESS
                    )
                } catch (e: Exception) {
                    StringHelpers.logInfo(6, "VideoHistory load l\u1ed7i: ", e.message, null)
                    loadState.k(LoadStatus.ERROR)
                }
                Unit
            }
            11 -> {
                val viewModel = target as DraneRenViewModel
                val genres = viewModel.genres
                try {
                    val list = viewModel.genreRepository.api.getGenres()
                    // The "all" entry always comes first, so the list is never empty; an API
                    // result of 3 genres gives 4 entries, while the enabled flag follows the API
                    // list alone.
                    genres.k(buildList {
                        add(VideoGenre("all", null, null, 12))
                        addAll(list)
                    })
                    viewModel.setGenresEnabled(list.isNotEmpty())
                } catch (e: Exception) {
                    Logger.log(6, "DraneRen loadGenres l\u1ed7i: " + e.message, null)
                    genres.k(listOf(VideoGenre("all", null, null, 12)))
                    // Only an HttpStatusException with a 4xx code disables genres; network errors
                    // and 5xx codes keep the current enabled flag while the list falls back to the
                    // "all" entry.
                    val code = (e as? HttpStatusException)?.code
                    // Client errors mean genres are not available at all.
                    if (code != null && code in 400..499) {
                        viewModel.setGenresEnabled(false)
                    }
                }
                Unit
            }
            12 -> {
                val viewModel = target as VideoSearchViewModel
                try {
                    val home = viewModel.searchRepository.api.getHomeContent(null)
                    viewModel.shortVideos =
                        home.sections.firstOrNull { it.key.equals("short", ignoreCase = true) }?.videos ?: emptyList()
                    viewModel.beginnerVideos =
                        home.sections.firstOrNull { it.key.equals("beginner", ignoreCase = true) }?.videos ?: emptyList()
                } catch (e: Exception) {
                    StringHelpers.logInfo(6, "VideoSearch loadDefaultContent l\u1ed7i: ", e.message, null)
                    viewModel.shortVideos = emptyList()
                    viewModel.beginnerVideos = emptyList()
                }
                // Default content is published only while the search is still INITIAL, so results
                // of a search already under way are not overwritten; after a failure the published
                // lists are empty.
                if (viewModel.searchState.d() == SearchState.INITIAL) {
                    viewModel.shortResults.k(viewModel.shortVideos)
                    viewModel.beginnerResults.k(viewModel.beginnerVideos)
                }
                Unit
            }
            13 -> {
                // Any failure to read the expiry time is logged and treated as no expiry, which
                // still cancels the running job below.
                val expiry: Long? = try {
                    (target as DeviceEntitlementGuardian).entitlementSource.getExpiryTime()
                } catch (e: Exception) {
                    StringHelpers.logInfo(4, "IapDeviceEntitlementGuardian: error=", e.message, "IapBillingDebug")
                    null
                }
                val guardian = target as DeviceEntitlementGuardian
                // The old expiry job is always cancelled under the guardian's lock, so this path
                // leaves at most one job; a null expiry or an inactive guardian leaves none.
                synchronized(guardian) {
                    guardian.expiryJob?.cancel()
                    if (expiry != null && guardian.isActive) {
                        guardian.expiryJob = guardian.scope.launch(block = ExpiryTask(expiry, guardian, null, 21))
                    }
                }
                Unit
            }
            14 -> {
                try {
                    val purchases = (target as StartupGuardian).purchaseSyncer.syncPurchases()
                    Logger.log(
                        4,
                        "IapStartupGuardian: synced " + purchases.size + " purchases on startup",
                        "IapBillingDebug"
                    )
                } catch (e: Exception) {
                    StringHelpers.logInfo(4, "IapStartupGuardian: error=", e.message, "IapBillingDebug")
                }
                Unit
            }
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
            16 -> {
                val controller = target as DelayedStopController
                delay(5000L)
                // After the 5 s wait the job is cancelled only if the owner's c is at most zero;
                // otherwise it keeps running.
                if ((controller.owner as h_2).c <= 0) {
                    (controller.job as Job?)?.cancel()
                    controller.job = null
                }
                Unit
            }
            17 -> {
                val worker = target as CoroutineWorker
                try {
                    // Every Throwable, CancellationException included, goes to the future instead
                    // of being rethrown, so this body returns Unit either way.
                    val result = worker.doWork()
                    worker.future.h(result)
                } catch (e: Throwable) {
                    worker.future.i(e)
                }
                Unit
            }
            18 -> {
                (target as AccountViewModel).networkClient.fetchStatus()
            }
            19 -> {
                val fragment = target as PremiumOfferFragment
                var product: IapProduct? = null
                // A failure or a list with no default product leaves product null, and
                // selectedProduct is still overwritten with that null.
                try {
                    product = fragment.getIapProductsUseCase.execute(ProductType.PREMIUM)
                        .products.firstOrNull { it.isDefault }
                } catch (e: Exception) {
                    // Without a product the button text stays as it is.
                }
                fragment.selectedProduct = product
                val binding = fragment.binding
                if (binding != null) {
                    val activity = fragment.activity
                    // The button text changes only when binding, activity and product all exist,
                    // giving "<label> - <price>".
                    if (activity != null && product != null) {
                        (binding.buyButton as TextButton).setText(
                            String.format("%s - %s", activity.getString(2131953117), product.price)
                        )
                    }
                }
                Unit
            }
            20 -> {
                val countdown = target as OfferCountdown
                countdown.store.fetchAt(System.currentTimeMillis())
            }
            21 -> {
                (target as OfferViewModel).refreshOffer()
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<Deferred<Any?>>).awaitAll()
            }
            23 -> {
                (target as Deferred<*>).await()
                Unit
            }
            24 -> {
                val startup = target as StartupDelay
                delay(if (startup.isFastStart) 1000L else 1500L)
                // The flag is set before proceed() so that proceed() sees the delay as finished; a
                // fast start waits 1000 ms, otherwise 1500 ms.
                startup.isDelayDone = true
                startup.proceed()
                Unit
            }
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
            28 -> {
                val dialog = target as DravoVexPaywallDialog
                val uiState = dialog.viewModel.uiState
                uiState.asStateFlow().flowWithLifecycle(dialog.viewLifecycleOwner.lifecycle)
                    .collectLatest(CollectAction(dialog, null, 6))
                Unit
            }
            else -> {
                val dialog = target as BasePaywallDialog
                val uiState = dialog.viewModel.uiState
                uiState.asStateFlow().flowWithLifecycle(dialog.viewLifecycleOwner.lifecycle)
                    .collectLatest(CollectAction(dialog, null, 7))
                Unit
            }
        }
    }
}
