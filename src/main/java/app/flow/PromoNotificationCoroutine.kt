@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import app.coroutine.ContextProviderAction
import actions.ReceiverContextAction
import analytics.FavoriteAnalytics
import android.content.BroadcastReceiver
import android.content.Context
import billing.OwnedProduct
import app.blackfriday.PushType
import cache.CacheBody
import cache.CacheEntry
import callbacks.ReceiverContextCallback
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.BlackFridayNotificationReceiver
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.expiry.QuasaLiaNotificationReceiver
import app.quasalia.ExpiryPushType
import java.util.TimeZone
import kotlinx.coroutines.withContext
import localization.ResourceText
import notebook.FavoriteResultUpdate
import notebook.FavoriteStateUpdate
import notebook.LoginRequiredEvent
import notebook.MessageEvent
import belmeria.BelmeRiaViewModel2
import prefetch.PagePrefetcher
import app.lesson.download2.PromoViewModel
import promo.SaleConfig
import promo.TestModeStatus
import redirect.AppLog
import app.ads3.RedirectException
import app.pronunciation3.RedirectInput
import app.ads3.RedirectLogger
import app.ads3.RedirectResolver
import app.ads3.RedirectTarget
import urls.UrlUtils
import syrevel.AccountSessionExpired
import syrevel.LoginRequired
import syrevel.WordNotInNotebookError

/**
 * Several suspend blocks sharing one class; [caseIndex] selects which block runs.
 */
class PromoNotificationCoroutine(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(
        repository: TrialAccessGate,
        action: ContextProviderAction<*>,
        url: String,
        enabled: Boolean,
        key: String,
    ) : this(0, repository, action, url, enabled, key)

    constructor(
        lessonIds: List<*>,
        prefetcher: PagePrefetcher,
        enabled: Boolean,
        key: String,
    ) : this(1, lessonIds, prefetcher, null, enabled, key)

    /**
     * The logger is stored as secondary and the url as tertiary, the reverse of their order in
     * this constructor's parameters.
     */
    constructor(
        resolver: RedirectResolver,
        url: String,
        logger: RedirectLogger,
        target: RedirectTarget,
        enabled: Boolean,
    ) : this(2, resolver, logger, url, enabled, target)

    /**
     * The caller's caseIndex picks the branch: 3 expects a QuasaLiaNotificationReceiver with
     * an ExpiryPushType, and 6 a BlackFridayNotificationReceiver with a PushType. Any other value
     * reaches a branch whose casts do not fit these arguments.
     */
    constructor(
        receiver: BroadcastReceiver,
        type: Enum<*>,
        enabled: Boolean,
        pendingResult: BroadcastReceiver.PendingResult,
        context: Context,
        caseIndex: Int,
    ) : this(caseIndex, receiver, type, pendingResult, enabled, context)

    constructor(
        viewModel: BelmeRiaViewModel2,
        wordId: String,
        enabled: Boolean,
    ) : this(4, null, null, wordId, enabled, viewModel)

    // (The Room transaction role's constructor for kind 5 stood here: dropped with that role.)

    constructor(
        viewModel: PromoViewModel,
        enabled: Boolean,
        config: SaleConfig,
    ) : this(7, null, null, viewModel, enabled, config)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val repository = primary as TrialAccessGate
                val key = auxiliary as String
                try {
                    repository.resolveAccess(secondary as ContextProviderAction<*>, tertiary as String, enabled)
                } finally {
                    // The key is removed even when resolveAccess throws, so a failed request does
                    // not stay registered as pending.
                    repository.pendingRequests.remove(key)
                }
            }
            1 -> {
                val key = auxiliary as String
                val prefetcher = secondary as PagePrefetcher
                // Only the first lesson id is prefetched; an empty list or a null first element
                // ends the block with nothing fetched.
                val first = (primary as List<*>).firstOrNull() as String? ?: return Unit
                val path = UrlUtils.append(first, prefetcher.urlConfig.suffix(enabled))
                val response = prefetcher.fetcher.fetch(path, key)
                // Null or empty responses are not cached, so a later prefetch can try again.
                if (!response.isNullOrEmpty()) {
                    prefetcher.cache.put(
                        CacheEntry(1, path, key = key, body = CacheBody(response, false))
                    )
                }
                Unit
            }
            2 -> {
                val logger = secondary as RedirectLogger
                val resolver = primary as RedirectResolver
                val url = tertiary as String
                // follows at most 10 redirects
                val outcome = resolver.redirector.follow(10, url)
                outcome.fold(
                    onSuccess = { resolved ->
                        logger.logSuccess("Redirection successful from $url to $resolved")
                        AppLog.info("Redirection successful from $url to $resolved", null)
                    },
                    onFailure = { error ->
                        logger.logFailure("Redirection failed for $url: $error")
                        AppLog.warn("Redirection failed for $url: $error", null)
                    }
                )
                // a failed redirect may still carry the last reached url
                val finalUrl = outcome.getOrElse { error ->
                    if (error is RedirectException) error.url else url
                }
                resolver.navigate(RedirectInput(finalUrl, auxiliary as RedirectTarget, enabled), logger)
                Unit
            }
            3 -> {
                val pendingResult = tertiary as BroadcastReceiver.PendingResult
                val receiver = primary as QuasaLiaNotificationReceiver
                try {
                    val fireHandler = receiver.fireHandler
                    val context = auxiliary as Context
                    fireHandler.fire(
                        secondary as ExpiryPushType,
                        enabled,
                        receiver.clock.currentTimeMillis(),
                        receiver.clock.timeZone(),
                        ReceiverContextAction(receiver, context, 9),
                        ReceiverContextCallback(receiver, context, 0),
                    )
                } finally {
                    // Finishing in finally releases the broadcast even when fire throws, so the
                    // receiver never holds its pending result open.
                    pendingResult.finish()
                }
                Unit
            }
            4 -> {
                val wordId = tertiary as String
                val viewModel = auxiliary as BelmeRiaViewModel2
                val result = viewModel.cacheDataSource.setFavorite(wordId, enabled)
                result.onSuccess { favorite ->
                    if (favorite.wordId == wordId) {
                        viewModel.updateWord(wordId, FavoriteResultUpdate(favorite, 1))
                    }
                }
                result.onFailure { error ->
                    viewModel.updateWord(wordId, FavoriteStateUpdate(enabled, 3))
                    when (error) {
                        LoginRequired -> viewModel.sendEvent(LoginRequiredEvent())
                        AccountSessionExpired -> viewModel.refreshSession()
                        WordNotInNotebookError -> viewModel.sendEvent(MessageEvent(ResourceText(2131955341)))
                        else -> viewModel.sendEvent(MessageEvent(ResourceText(2131955333)))
                    }
                }
                // The analytics call runs for both outcomes and reports success as a flag.
                FavoriteAnalytics.logFavorite(viewModel.analytics, enabled, "list", result.isSuccess)
                Unit
            }
            // (Kind 5, Room's performInTransaction for the driver connection, stood here: library code R8
            // merged in, no app caller.)
            6 -> {
                val pendingResult = tertiary as BroadcastReceiver.PendingResult
                val receiver = primary as BlackFridayNotificationReceiver
                try {
                    val fireHandler = receiver.fireHandler
                    // the clock is injected late; reading it fails fast when it was never set
                    receiver.clock
                    val context = auxiliary as Context
                    fireHandler.fire(
                        secondary as PushType,
                        enabled,
                        System.currentTimeMillis(),
                        TimeZone.getDefault(),
                        ReceiverContextAction(receiver, context, 13),
                        ReceiverContextCallback(receiver, context, 1),
                    )
                } finally {
                    // Same rule as case 3: the pending result is finished on every exit path.
                    pendingResult.finish()
                }
                Unit
            }
            else -> {
                val viewModel = tertiary as PromoViewModel
                // The status is TEST_MODE_OFF when test mode is inactive, or when enabled is true
                // and the current time is outside the test window. Otherwise the sale purchase
                // lookup decides between PURCHASED and NOT_RUNNING.
                val status = if (!viewModel.testMode.isActive()) {
                    TestModeStatus.TEST_MODE_OFF
                } else if (enabled && !isInTestWindow(viewModel)) {
                    TestModeStatus.TEST_MODE_OFF
                } else {
                    val purchases = viewModel.purchases
                    val purchase = withContext(purchases.dispatcher) {
                        purchases.findPurchase("heyj_preforever_sale80")
                    }
                    if (purchase is OwnedProduct) TestModeStatus.PURCHASED else TestModeStatus.NOT_RUNNING
                }
                // The state is reloaded whatever status was chosen.
                val state = viewModel.state
                state.value = viewModel.loadState()
                status
            }
        }
    }

    /**
     * Reads auxiliary as a SaleConfig, which only the case 7 constructor stores.
     */
    private suspend fun isInTestWindow(viewModel: PromoViewModel): Boolean {
        val config = auxiliary as SaleConfig
        return viewModel.eligibility.isInTestWindow(
            config.campaign,
            config.schedule,
            config.audience,
            System.currentTimeMillis(),
        )
    }
}
