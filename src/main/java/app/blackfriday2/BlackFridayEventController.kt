/*
 * Acts as the promo event handler for the preview event token and starts Black Friday popups. It
 * shares its dependencies and the once-per-run popupShown flag with the helper classes, which
 * receive the controller itself. Building the controller launches a background refresh on
 * appScope. Each popup request runs an EventPopupCoroutine on the caller's lifecycle scope.
 */
package app.blackfriday2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.ads3.ProgressChecker
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.streak.Clock2
import app.holder.LazyActivityHolder
import eventcleanup.PopupHost
import app.speech.SharedWrapper
import com.belmevex.heyjapan.activity.MainActivity
import app.sync.BlackFridaySync
import eventcleanup.PromoEventHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlackFridayEventController(
    val settings: SaleActiveChecker,
    val timeProvider: SaleFetchUseCase,
    val configFetcher: BlackFridaySync,
    val eventTracker: SharedWrapper,
    val preferences: ClickHandler,
    val sessionGate: ProgressChecker,
    val mutex: LazyActivityHolder,
    val delayScheduler: SharedWrapper,
    val chimeState: ClickHandler,
    val clock: Clock2,
    val analytics: AnalyticsTracker,
    val appScope: CoroutineScope,
) : PromoEventHandler {

    /**
     * getToken returns this fixed value, which identifies this handler to the popup host.
     */
    private val eventToken = "preview_black_friday_event"

    /**
     * Popup coroutines read and write this flag and may run on different threads. Volatile makes
     * each write visible to later reads.
     */
    @Volatile
    var popupShown = false

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Runs on appScope from construction, so the refresh does not wait for any popup request.
     */
    init {
        appScope.launch {
            EventRefreshWorker(this@BlackFridayEventController).refreshIfBoardPrice()
        }
    }

    override fun getToken(): String = eventToken

    /**
     * Automatic requests use the source "auto", which makes them subject to the once-shown and
     * settings checks, and they pass a no-op dismiss action.
     */
    override fun showPopup(activity: MainActivity, callback: PopupHost) {
        launchPopup(
            lifecycleOwner = activity.lifecycleScope,
            callback = callback,
            activityHolder = LazyActivityHolder(activity),
            source = "auto",
            onDismiss = {},
        )
    }

    /**
     * Returns the launched Job. Because it runs on the given lifecycle scope, the whole popup flow
     * is cancelled when that scope ends.
     */
    fun launchPopup(
        lifecycleOwner: LifecycleCoroutineScope,
        callback: PopupHost,
        activityHolder: LazyActivityHolder,
        source: String,
        onDismiss: () -> Unit,
    ) = lifecycleOwner.launch {
        EventPopupCoroutine(
            source = source,
            controller = this@BlackFridayEventController,
            callback = callback,
            onDismiss = onDismiss,
            activityHolder = activityHolder,
            lifecycleOwner = lifecycleOwner,
        ).run(this)
    }
}
