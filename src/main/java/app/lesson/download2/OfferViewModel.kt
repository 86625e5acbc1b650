/*
 * Turns the sale's timer state into the clock the offer screen shows: hidden, not played, or an
 * "HH:MM:SS" text. onTimerState picks the case, and for an offer it works out the end time,
 * formats the whole seconds left and, when isRunning is set, launches a countdown coroutine in
 * TimedTaskCoroutine that ends by calling onOfferExpired. Each path through onTimerState cancels
 * the countdown job it holds before anything new is launched. Results reach the screen through
 * stateFlow.
 */
package app.lesson.download2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads3.TimedTaskCoroutine
import app.analytics.AnalyticsTracker
import app.billing.plan.SaleFetchUseCase
import app.billing.plan.SaleRepositoryHolder
import app.blackfriday.IconHidden
import app.blackfriday.IconNotPlayed
import app.blackfriday.IconOffer
import app.blackfriday.IconState
import app.blackfriday2.OfferEventSink
import app.streak.Clock2
import app.eventcleanup.RemainingTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.sync.BlackFridaySync
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sale.SaleRepository

@HiltViewModel
class OfferViewModel(
    val timeSource: SaleFetchUseCase,
    val offerRepository: SaleRepositoryHolder,
    val clock: Clock2,
    val analytics: AnalyticsTracker
) : ViewModel(), OfferEventSink {

    /** Hilt's constructor: the sale entry and the event state over the app's one BlackFridaySync (as SmashViewModel gets them). */
    @Inject
    constructor(
        sync: BlackFridaySync,
        saleRepository: SaleRepository,
        clock: Clock2,
        analytics: AnalyticsTracker,
    ) : this(SaleFetchUseCase(sync, saleRepository, 1), SaleRepositoryHolder(sync, 1), clock, analytics)
    val dispatcher = Dispatchers.IO

    val stateFlow = MutableStateFlow<ClockValue>(HiddenClock)

    val state: StateFlow<ClockValue> = stateFlow.asStateFlow()

    val eventChannel = Channel<Unit>(Channel.BUFFERED)

    val events: Flow<Unit> = eventChannel.receiveAsFlow()

    var remainingSeconds = 0

    var timerJob: Job? = null

    var countdownJob: Job? = null

    /**
     * Chooses in onTimerState between launching the ticking countdown and leaving a fixed clock.
     */
    var isRunning = false

    var isExpired = false

    var isWaiting = false

    var timerVersion = 0

    /**
     * Обновляет [stateFlow] по состоянию таймера:
     * - [IconHidden] → скрываем таймер;
     * - [IconNotPlayed] → показываем состояние без отсчёта;
     * - [IconOffer] → считаем оставшееся время и, если таймер запущен, стартуем обратный отсчёт.
     */
    fun onTimerState(timerState: IconState) {
        if (timerState == IconHidden.INSTANCE) {
            cancelCountdown()
            stateFlow.value = HiddenClock
            return
        }
        if (timerState is IconNotPlayed) {
            cancelCountdown()
            stateFlow.value = NotPlayedClock
            return
        }
        // Any IconState beyond the three handled here throws.
        if (timerState !is IconOffer) {
            throw NoWhenBranchMatchedException()
        }
        val offer = timerState
        val currentTimeMillis = System.currentTimeMillis()
        // The earlier of the two ends wins; with expiry at now plus 90,000 ms and remainingMs
        // 5,000, the end is now plus 5,000 ms.
        val min = minOf(offer.expiresAtMillis, currentTimeMillis + offer.remainingMs)
        val remainingMillis = min - currentTimeMillis
        val remaining: RemainingTime
        if (remainingMillis <= 0L) {
            remaining = RemainingTime(0, 0L, true)
        } else {
            val millis = remainingMillis % 1000L
            // 5,250 ms gives 5 whole seconds and 250 ms to the next tick; an exact 5,000 ms gives
            // 5 seconds and a full 1,000 ms.
            remaining = RemainingTime((remainingMillis / 1000L).toInt(), if (millis != 0L) millis else 1000L, false)
        }
        val remainingWhole = remaining.remainingSeconds
        // Negative counts are shown as zero.
        val totalSeconds = if (remainingWhole > 0) remainingWhole else 0
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        // 3,725 seconds gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, so "01:02:05".
        val s = java.lang.String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        stateFlow.value = OfferClock(s)
        if (isRunning) {
            cancelCountdown()
            // The countdown is handed the absolute end time, so a relaunch keeps the same end.
            countdownJob = viewModelScope.launch { TimedTaskCoroutine().runOfferCountdown(this@OfferViewModel, min) }
        } else {
            // When not running, any old countdown is stopped and the freshly formatted clock stays
            // still.
            cancelCountdown()
        }
    }

    // restartTimer() moved to app/lesson/download2/OfferTimerRestart.kt (nothing calls it).

    /**
     * The countdown reached zero (TimedTaskCoroutine.runOfferCountdown clears countdownJob first):
     * the offer is over, so it is marked expired and the clock is hidden.
     */
    fun onOfferExpired() {
        isExpired = true
        stateFlow.value = HiddenClock
    }

    /**
     * Cancels the current countdown if there is one, and always leaves countdownJob null.
     */
    private fun cancelCountdown() {
        val job = this.countdownJob
        if (job != null) {
            job.cancel()
        }
        this.countdownJob = null
    }
}
