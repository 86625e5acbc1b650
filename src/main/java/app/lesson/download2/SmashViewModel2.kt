package app.lesson.download2

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.blackfriday.BlackFridaySettings
import app.blackfriday.FloorRecord
import app.blackfriday.GameSound as HapticEffect
import app.blackfriday.HitOutcome
import app.blackfriday.PlaybackSound
import app.blackfriday.BlackFridayConfig as PriceTiers
import app.blackfriday.SmashSession
import app.billing.plan.CallbackBridge
import app.billing.plan.ClickHandler
import app.billing.plan.PlaybackController
import app.billing.plan.PlayerRestarter
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.handlers.MultiCallbackAdapter
import app.sort.CallbackAdapter
import app.animation3.LottieCacheHelper
import app.ads3.ProgressChecker
import app.speech.SharedWrapper
import app.dispatch.TaggedDelegate
import app.streak.Clock2
import vast.VastParser
import app.sync.SyncDependencies
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di.AppComponent
import app.playback.AudioRepository
import app.streak.SystemClock2
import app.sync.BlackFridaySync
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import sale.SaleRepository

@HiltViewModel
class SmashViewModel2 internal constructor(
    val handle: SavedStateHandle,
    val saleFetchUseCase: SaleFetchUseCase,
    val saleActiveChecker: SaleActiveChecker,
    val progressChecker: ProgressChecker,
    val taggedDelegate: TaggedDelegate,
    val vastParser: VastParser,
    val haptics: ClickHandler,
    val releaser: LottieCacheHelper,
    val callbackAdapter: MultiCallbackAdapter,
    internal val prefs: PlayerRestarter,
    val videoGate: PlaybackController,
    val spoolVideoSource: CallbackBridge,
    val playerHolder: SharedWrapper,
    internal val restarter: PlayerRestarter,
    val cleaner: CallbackAdapter,
    val clock: Clock2,
    val analytics: AnalyticsTracker,
    val appScope: CoroutineScope,
) : ViewModel() {

    /**
     * Hilt's constructor: the sale checks over the app's one BlackFridaySync (as SmashViewModel gets
     * them), the board's price check, the floor price load over the sale repository, and the
     * event's sounds and music as the talk's view model gets them: the sound pool's effects and
     * streams, the talk music's player (its session, speed, duck and pause) and its fade-out.
     */
    @Inject
    constructor(
        handle: SavedStateHandle,
        graph: AppComponent,
        sync: BlackFridaySync,
        saleRepository: SaleRepository,
        progressChecker: ProgressChecker,
        audio: AudioRepository,
        @Named("bf_sfx") sfx: ClickHandler,
        @Named("bf_sounds") sounds: LottieCacheHelper,
        @Named("bf_audio") music: CallbackBridge,
        @Named("talk_music_fade") fade: CallbackAdapter,
        analytics: AnalyticsTracker,
    ) : this(
        handle,
        SaleFetchUseCase(sync, saleRepository, 1),
        SaleActiveChecker(sync, 1),
        progressChecker,
        TaggedDelegate(saleRepository),
        VastParser(null as Any?),
        sfx,
        sounds,
        MultiCallbackAdapter(null, 0),
        PlayerRestarter(audio),
        PlaybackController(audio),
        music,
        SharedWrapper(audio),
        PlayerRestarter(audio),
        fade,
        SystemClock2(),
        analytics,
        graph.appScope(),
    )

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val random: (IntRange) -> Int = { it.random() }
    /**
     * Monotonic time drives all timer maths, so wall-clock changes cannot shorten or extend the
     * window. clock.now() is used only for the persisted floor stamp.
     */
    val nowProvider: () -> Long = { SystemClock.elapsedRealtime() }

    val stateFlow = MutableStateFlow(SmashUiState.DEFAULT)
    val state: StateFlow<SmashUiState> = stateFlow.asStateFlow()

    /**
     * Effects are sent with trySend, so an effect is dropped rather than awaited when the buffer
     * is full. receiveAsFlow hands each effect to one collector only.
     */
    val effects = Channel<SmashEffect>(Channel.BUFFERED)
    val effectsFlow = effects.receiveAsFlow()

    var layoutReady: Boolean = false
    var mediaReady: Boolean = false
    var inputReady: Boolean = false
    var floorPercent: Int = 80

    var config: BlackFridaySettings? = null

    var floorJob: Deferred<FloorRecord>? = null
    var smashJob: Job? = null
    /** last rendered whole-second value (tick detection) + whether the
     *  final-seconds rate bump was applied. */
    var lastTick: Long? = null
    var speedUpApplied: Boolean = false
    var trkCancelJob: Job? = null
    var isDismissed: Boolean = false
    var started: Boolean = false

    /**
     * Set when this view model records the floor (startFloor) and cleared by the smash screen when
     * the floor sequence starts, so the sequence's saved-state move and stamp sounds run once.
     */
    var hasPendingFloor: Boolean = false

    /** Set when the smash screen starts a new session in this view model (not a resumed one), so a quit is reported. */
    var freshStart: Boolean = false
    var lastNow: Long? = null

    override fun onCleared() {
        releaser.stopTrackedStreams()
        cleaner.advanceFadeState()
    }

    fun startFloor(session: SmashSession) {
        // The floor is recorded at most once per view model, even if several paths lock the
        // session.
        if (floorJob != null) return
        hasPendingFloor = true
        analytics.tracker.logEvent(
            "bf_smash_floor",
            mapOf("hits" to session.hits, "timeout" to session.timedOut),
        )
        val flooredAt = clock.now()
        // Kept in the SavedStateHandle so the floor time survives process recreation.
        handle["smash_floored_at"] = flooredAt
        // Runs in appScope, so the record still completes after this view model is cleared.
        floorJob = appScope.async(ioDispatcher) { saleFetchUseCase.recordFloor(flooredAt) }
    }

    fun buildState(timedOut: Boolean) =
        SmashSession.DEFAULT.copy(
            percent = floorPercent,
            locked = true,
            timedOut = timedOut,
            maxPercent = floorPercent,
        )

    fun lockOnTimeout(session: SmashSession) {
        // Stops the tick loop first so it cannot lock again. When called from the loop itself,
        // this cancels its own job, and the loop returns right after.
        smashJob?.cancel()
        handle["smash_locked_timeout"] = session.timedOut
        updateState(session)
        startFloor(session)
        // The Started effect follows 600 ms after the lock.
        viewModelScope.launch { SmashCoroutine.delayedStart(this@SmashViewModel2) }
    }

    // ------------------------------------------------------------------
    // Smash click
    // ------------------------------------------------------------------

    fun onSmash() {
        // Taps are ignored until layout, media and input are all ready.
        if (layoutReady && mediaReady && inputReady) {
            val now = nowProvider()
            val current = stateFlow.value.session
            val checked = current.checkTimeout(now)
            // An expired window locks the session instead of counting the tap.
            if (checked != current) {
                lockOnTimeout(checked)
                return
            }
            val maxPercent = current.maxPercent
            val startedAt = current.firstHitAtMs
            val percent = current.percent
            var crackSound: PlaybackSound? = null
            // a hit counts unless the session is locked or its 5 s window has run out
            val outcome: HitOutcome? = if (current.locked) {
                null
            } else if (current.timed && startedAt != null &&
                (5000L - (now - startedAt).coerceAtLeast(0L)).coerceAtLeast(0L) == 0L
            ) {
                null
            } else {
                val range = SmashSession.DEFAULT_RANGE
                val step = random(range).coerceIn(range)
                // For example, percent 40, step 7 and maxPercent 80 give 47. The result never
                // exceeds maxPercent.
                val next = minOf(maxPercent, step.coerceIn(PriceTiers.RANGE) + percent)
                val isFirstHit = startedAt == null
                val reachedMax = next >= maxPercent
                val hits = current.hits + 1
                // On the first hit startedAt is back-computed from the remaining time. With the
                // full 5000 ms left, this equals now.
                val start = startedAt ?: (now - (5000L - current.remainingMillis(now)))
                HitOutcome(
                    current.copy(
                        percent = next,
                        hits = hits,
                        firstHitAtMs = start,
                        remainingMs = null,
                        locked = reachedMax,
                    ),
                    step,
                    isFirstHit,
                    PriceTiers.lastIndexAtOrBelow(percent) != PriceTiers.lastIndexAtOrBelow(next),
                    PriceTiers.countAtOrBelow(next) > PriceTiers.countAtOrBelow(percent),
                    reachedMax,
                )
            }
            if (outcome != null) {
                val updated = outcome.session
                val newPercent = updated.percent
                updateState(updated)
                if (outcome.firstHit) {
                    analytics.tracker.logEvent("bf_smash_start", null)
                    if (updated.timed) {
                        // Only one tick loop may run, so any earlier one is cancelled first.
                        smashJob?.cancel()
                        smashJob = viewModelScope.launch { SmashCoroutine.tickLoop(this@SmashViewModel2) }
                    }
                }
                haptics.play(HapticEffect.HAMMER)
                // pitch rises with the price percent (capped at 80)
                haptics.setSfxVolume(PlaybackSound.TICK_PRICE, newPercent.coerceIn(0, 80) * 0.5f / 80 + 1.0f)
                if (outcome.tierChanged) {
                    haptics.play(HapticEffect.COINS)
                }
                if (outcome.crackUp) {
                    val level = PriceTiers.countAtOrBelow(newPercent)
                    // Level 1 or below falls back to the CRACK haptic. Levels above 4 all map to
                    // CRACK_5.
                    if (level > 1) {
                        crackSound = when (level) {
                            2 -> PlaybackSound.CRACK_2
                            3 -> PlaybackSound.CRACK_3
                            4 -> PlaybackSound.CRACK_4
                            else -> PlaybackSound.CRACK_5
                        }
                    }
                    if (crackSound == null) {
                        haptics.play(HapticEffect.CRACK)
                    } else {
                        haptics.setSfxVolume(crackSound, 1.0f)
                    }
                }
                restarter.restart()
                effects.trySend(
                    HitResult(
                        outcome.step,
                        updated.percent,
                        outcome.firstHit,
                        outcome.tierChanged,
                        outcome.crackUp,
                        config?.effectsOn ?: false,
                    ),
                )
                if (outcome.locked) {
                    // Reaching maxPercent locks the session and records the floor, just as a
                    // timeout does.
                    lockOnTimeout(updated)
                }
            }
        }
    }

    fun updateState(updated: SmashSession) {
        val remaining = if (updated.timedOut) 0L else {
            val r = updated.remainingMillis(nowProvider()).coerceAtLeast(0L)
            (r + 999) / 1000 * 1000 // rounded-up whole seconds, snapped
        }
        stateFlow.update { it.copy(session = updated, remainingMs = remaining) }
    }

    fun markStarted(canEmitEffect: Boolean) {
        lastNow = nowProvider()
        stateFlow.update { it.copy(floored = true) }
        // lastNow and floored are set either way. Only a true flag marks the session started and
        // emits Started.
        if (!canEmitEffect) return
        started = true
        effects.trySend(
            FloorState(
                stateFlow.value.session.timedOut,
                config?.effectsOn ?: false,
            ),
        )
    }

    // ------------------------------------------------------------------
    // Startup (SmashFragment.onViewCreated launches these once per view model)
    // ------------------------------------------------------------------

    /**
     * Waits for the screen to set up its session: the gate opens with true only for a playable
     * session, and taps are taken only then. A floored screen leaves input off.
     */
    suspend fun awaitStart(gate: CompletableDeferred<Boolean>) {
        inputReady = gate.await()
    }

    /**
     * Puts the board's original price into the state. The board is ready once the price was tried;
     * a failed price check leaves it without a price instead of blocking the game.
     */
    suspend fun observeProgress() {
        try {
            SmashCoroutine.writeLabelToState(this)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The board shows its placeholder instead of a price.
        }
        stateFlow.update { it.copy(priceLoaded = true) }
        layoutReady = true
    }

    /**
     * Loads the event sound settings (config: whether hits and the floor give effects) and waits
     * at most 300 ms for the price tick, the sound every hit plays, to load.
     */
    suspend fun runCountdown() {
        // The sound pool and its settings sit behind the releaser, as for the talk screen.
        val sounds = releaser.holder as SyncDependencies
        config = withContext(sounds.ioDispatcher) { sounds.store.loadSettings() }
        sounds.store.waitForAudioEffect(PlaybackSound.TICK_PRICE, 300L)
        mediaReady = true
    }

    /**
     * Rebuilds the session after the saved state was restored (the process was recreated after
     * an earlier start): a session whose floor was recorded or shown comes back floored without
     * replaying the floor sequence; any other session starts over from the screen's arguments.
     */
    fun resumeSession(gate: CompletableDeferred<Boolean>) {
        val floored = handle.get<Any>("smash_show_floored") == true ||
            handle.get<Long>("smash_floored_at") != null
        gate.complete(!floored)
        if (floored) {
            val timedOut = handle.get<Boolean>("smash_locked_timeout")
                ?: handle.get<Boolean>("smash_timeout") ?: false
            updateState(buildState(timedOut))
            markStarted(false)
            return
        }
        val savedPercent = handle.get<Int>("smash_percent")
        val session = if (savedPercent == null) {
            SmashSession.DEFAULT
        } else {
            // Clamped as on a fresh start: percent into 0..floorPercent-1, time into 1-5 s.
            val leftSeconds = handle.get<Int>("smash_left_s") ?: 5
            SmashSession.DEFAULT.copy(
                percent = savedPercent.coerceIn(0, floorPercent - 1),
                remainingMs = (leftSeconds * 1000L).coerceIn(1000L, 5000L),
                maxPercent = floorPercent,
            )
        }
        updateState(session)
    }
}
