package app.lesson.download2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads3.ProgressChecker
import app.ads3.TimedTaskCoroutine
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.blackfriday.IconOffer
import app.blackfriday.PlanType
import app.blackfriday.ProductPriceLoaded
import app.blackfriday2.OfferPrice
import app.streak.Clock2
import app.eventcleanup.RemainingTime
import app.dispatch.TaggedDelegate
import app.promo.config.PromoProducts
import app.speech.SharedWrapper
import vast.VastParser
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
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
class OfferSessionViewModel(
    val savedState: SavedStateHandle,
    val timeSource: SaleFetchUseCase,
    val timerClock: ProgressChecker,
    val offerRepository: TaggedDelegate?,
    val billingService: AppServiceHolder?,
    val purchaseRepository: SaleActiveChecker,
    val appStatusFlow: VastParser?,
    val eventSource: SharedWrapper,
    val sessionRepository: ClickHandler,
    val clock: Clock2,
    val analytics: AnalyticsTracker,
    val appScope: CoroutineScope
) : ViewModel() {

    /**
     * Hilt's constructor: the sale checks over the app's one BlackFridaySync (as SmashViewModel and
     * the event controller get them). offerRepository, billingService and appStatusFlow were read
     * only by the offer steps moved to OfferSessionSteps.kt; the session reads none of them.
     */
    @Inject
    constructor(
        savedState: SavedStateHandle,
        sync: BlackFridaySync,
        saleRepository: SaleRepository,
        timerClock: ProgressChecker,
        eventSource: SharedWrapper,
        sessionRepository: ClickHandler,
        clock: Clock2,
        analytics: AnalyticsTracker,
        appScope: CoroutineScope,
    ) : this(
        savedState, SaleFetchUseCase(sync, saleRepository, 1), timerClock, null, null, SaleActiveChecker(sync, 1), null,
        eventSource, sessionRepository, clock, analytics, appScope
    )
    /**
     * Starts with empty clock text and the default price.
     */
    private val stateFlow = MutableStateFlow(OfferUiState("", ChallengeUiEvent))

    val stateStream: StateFlow<OfferUiState> = stateFlow.asStateFlow()

    private val eventChannel = Channel<Any>(Channel.BUFFERED)

    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()

    private val animatingFlow = MutableStateFlow(false)

    val animatingStream: StateFlow<Boolean> = animatingFlow.asStateFlow()

    private val countingFlow = MutableStateFlow(false)

    val countingStream: StateFlow<Boolean> = countingFlow.asStateFlow()

    internal val planFlow = MutableStateFlow(PlanType.FREE)

    val planStream: StateFlow<PlanType> = planFlow.asStateFlow()

    private val isAlive = AtomicBoolean(true)

    var countdownJob: Job? = null

    var timerJob: Job? = null

    var eventJob: Job? = null

    var endTimeMillis: Long? = null

    var isCompleted = false

    var isStarted = false

    var isCounting = false

    var isFinished = false

    var isFinishDeferred = false

    var isShown = false

    var isFinishPending = false

    /**
     * Each call cancels the previous eventJob, so at most one such job started here stays active.
     */
    fun handleEvent(price: OfferPrice?) {
        val job = this.eventJob
        if (job != null) {
            job.cancel()
        }
        val defaultPrice = ChallengeUiEvent
        when (price) {
            null -> {
                this.emitState(defaultPrice)
                // With no price, the default is shown at once and a job is started to follow up:
                // the offer's store price, then the offer's countdown.
                this.eventJob = viewModelScope.launch { loadStorePrice(); recheckOffer() }
            }
            OfferPrice.LOADING -> this.emitState(defaultPrice)
            OfferPrice.ERROR -> this.emitState(ChallengeUiHolder)
            OfferPrice.SAMPLE -> this.emitState(LoadedPriceState(PromoProducts.sale80Package))
        }
    }

    fun emitState(priceState: ActionSheetFragment) {
        val flow = this.stateFlow
        // Only the price changes; the clock text is kept.
        val copy = flow.value.copy(price = priceState)
        flow.value = copy
    }

    fun updateDisplay(remainingSeconds: Int) {
        // Example: 3599 s turns countingFlow true; 3600 s turns it false.
        val isUnderHour = remainingSeconds < 3600
        val counting = this.countingFlow
        counting.value = isUnderHour
        val flow = this.stateFlow
        val state = flow.value
        // Negative values show as "00:00:00".
        val totalSeconds = if (remainingSeconds <= 0) 0 else remainingSeconds
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        val copy = state.copy(java.lang.String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds))
        flow.value = copy
    }

    fun startCountdown(offer: IconOffer) {
        val currentTimeMillis = System.currentTimeMillis()
        val min = minOf(offer.expiresAtMillis, currentTimeMillis + offer.remainingMs)
        // Keeps the effective end, which is the earlier of expiry and now plus remainingMs.
        this.endTimeMillis = min
        this.isCompleted = offer.directCheckout
        val remainingMillis = min - currentTimeMillis
        val remainingTime: RemainingTime
        if (remainingMillis <= 0L) {
            remainingTime = RemainingTime(0, 0L, true)
        } else {
            val milliseconds = remainingMillis % 1000L
            remainingTime = RemainingTime((remainingMillis / 1000L).toInt(), if (milliseconds != 0L) milliseconds else 1000L, false)
        }
        this.updateDisplay(remainingTime.remainingSeconds)
        // The ticking job is replaced only while isCounting; otherwise only the text is refreshed.
        if (this.isCounting) {
            this.countdownJob?.cancel()
            this.countdownJob = null
            this.countdownJob = viewModelScope.launch { TimedTaskCoroutine().runSessionCountdown(this@OfferSessionViewModel, min) }
            return
        }
    }

    fun finishCountdown() {
        // Repeated calls are ignored, so OfferFinished is sent at most once.
        if (isFinished) return
        isFinished = true
        countdownJob?.cancel()
        countdownJob = null
        // trySend does not suspend; the buffered channel holds the event until it is collected.
        eventChannel.trySend(OfferFinished)
    }

    /**
     * Повторно запрашивает состояние предложения: если оно ещё не истекло,
     * перезапускает отсчёт, иначе завершает его (или откладывает завершение).
     */
    internal suspend fun recheckOffer() {
        val state = timeSource(System.currentTimeMillis())
        if (state is IconOffer) {
            // An offer whose expiry has already passed is treated as finished.
            if (state.expiresAtMillis > System.currentTimeMillis()) {
                startCountdown(state)
                return
            }
        }
        if (isFinishDeferred) {
            // The finish is only recorded here; refreshOffer later reads isFinishPending and
            // finishes instead of restarting.
            isFinishPending = true
        } else {
            finishCountdown()
        }
    }

    /**
     * Shows the offer's store price (timerClock's offer product); the error state, whose button
     * retries, when the store has none or the load fails.
     */
    internal suspend fun loadStorePrice() {
        val prices = runSafely<ProductPriceLoaded?>(null) { timerClock.offerPrice() }
        emitState(if (prices != null) LoadedPriceState(prices) else ChallengeUiHolder)
    }

    /**
     * Выполняет блок; при любой ошибке, кроме отмены, возвращает значение по умолчанию.
     */
    internal suspend fun <T> runSafely(default: T, block: suspend () -> T): T = try {
        block()
    } catch (cancellation: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of turning into the default
        // value.
        throw cancellation
    } catch (error: Exception) {
        default
    }

    /** The offer screen's names (IapUpgradeFragment, OfferStateRunnable): state, one-off events, the under-an-hour flag. */
    val uiState: StateFlow<OfferUiState> get() = stateStream

    val events: Flow<Any> get() = eventFlow

    val countDownTimer: StateFlow<Boolean> get() = countingStream

    /** Effects sent by the screen's buttons (ClaimEvent); collected with the events. */
    val effects: Channel<Any> get() = eventChannel

    /** Set while a claim runs, so a second tap does not start another. */
    var isClaiming = false

    /** Set with each claim, so the claim's result is handled once. */
    var claimPending = false

    fun reloadPrice(price: OfferPrice?) = handleEvent(price)

    fun finishOffer() = finishCountdown()

    /** First showing of the screen: loads the price and the offer's countdown, once per view model. */
    fun initializeOnce() {
        if (isStarted) return
        isStarted = true
        handleEvent(null)
        viewModelScope.launch { refreshOffer() }
    }

    /** The screen is started again: the countdown ticks and the offer is checked anew. */
    fun resumeCountdown() {
        isCounting = true
        if (!isStarted || isFinished) return
        viewModelScope.launch { refreshOffer() }
    }

    /** The screen is stopped: the ticking stops, the end time is kept. */
    fun pauseCountdown() {
        isCounting = false
        countdownJob?.cancel()
        countdownJob = null
    }

    /** Claims the offer's loaded plan, as the screen's buy button does: once, and only with a loaded price. */
    fun purchaseSelectedPlan() {
        if (isFinished || isClaiming || stateFlow.value.price !is LoadedPriceState) return
        isClaiming = true
        claimPending = true
        eventChannel.trySend(ClaimEvent)
    }

    /** Back on the offer screen (SwitchableBackCallback kind 8): asks the screen to close. */
    fun handleBack() {
        eventChannel.trySend(CloseEvent)
    }

    override fun onCleared() {
        super.onCleared()
        this.isAlive.set(false)
    }
}
