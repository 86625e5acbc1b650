package app.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.OfferViewedTask
import app.ai.PlatinumSampleViewModel
import app.ai.PlatinumTestOutcome
import app.ai.SampleApplyTask
import app.ai.SampleStateTask
import app.audio.FadeInTask
import app.pronunciation.PlayerState
import app.blackfriday.PlanTier
import app.billing.RestoreEvent
import app.blackfriday.ActiveOfferState
import app.blackfriday.FadeMode
import app.blackfriday.SoundSettings
import app.blackfriday.TalkScript
import app.blackfriday.TalkStep
import app.blackfriday.offer.OfferIntroTask
import app.lesson.download2.OfferSessionViewModel
import app.lesson.download2.TalkViewModel
import app.course.model.LessonRef
import app.practice.TouchpointViewModel
import app.pronunciation2.PlatinumHardSkip
import app.premium.EmptyState
import result.FailedState
import app.premium.IapViewModel
import app.premium.PendingState
import app.premium.RestoredState
import app.blackfriday.IconState
import app.promo.LinePlaybackTask
import app.purchase.IapRepositoryImpl
import app.purchase.pending.PendingPurchaseSource
import app.settings.SettingsLoadTask
import app.sound.SoundRepository
import app.tasks.AppTaskLambda
import app.touchpoint.CardContent
import app.touchpoint.SampleConfig
import app.touchpoint.Touchpoint
import app.util.Helpers
import app.wordlist.UnitResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.pow
import belmeria.RefreshTrigger
import belmeria.SpeakingPresenter
import belmeria.VocabHubViewModel
import belmeria.BelmeRiaViewModel3
import syrevel.NotebookSession
import syrevel.QuizSessionType
import syrevel.BelmeRiaSessionWord

/**
 * Several coroutine bodies sharing one class; [caseId] selects which one runs.
 */
class OfferViewSuspend(
    val caseId: Int,
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ViewModel, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, false)

    constructor(viewModel: ViewModel, argument: Any?, flag: Boolean, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    constructor(viewModel: ViewModel, flag: Boolean, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    /**
     * Case 9 reads its view model from argument, not receiver.
     */
    constructor(viewModel: IapViewModel, flag: Boolean) :
        this(9, null, null, viewModel, flag)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> runCardEligibility()
            1 -> runCardFetch()
            2 -> runVocabFavorite()
            3 -> runHubRefresh()
            4 -> runSpeakingSubmit()
            5 -> runPracticeLoad()
            6 -> runUnitResult()
            // 9 and any unknown id both fall through to the purchase restore.
            7 -> runOfferTimer()
            8 -> runTalkPlayback()
            else -> runIapRestore()
        }
    }

    // --- case 0: show the card only to its owner and to non-platinum users ---
    private suspend fun runCardEligibility() {
        val viewModel = receiver as CardViewModel
        val gate = viewModel.visibilityGate
        val dispatcher = viewModel.ioDispatcher
        val savedState = viewModel.savedState
        val eligible = gate.evaluate(savedState, CardCheckTask(viewModel, argument as Int?, 0))
        // A dismissed card stops here before any lookup or tracking.
        if (!eligible || savedState.get<Any>("ptc_p2_card_dismissed") == true) {
            return
        }
        val owner = withContext(dispatcher, CardLookupTask(viewModel, 2)) as String
        if (owner != savedState.get<Any>("ptc_p2_card_owner")) {
            return
        }
        if (viewModel.currentPlan() == PlanTier.PLATINUM) {
            return
        }
        // The first impression is recorded only once per saved state
        val shownKey = gate.shownKey as String
        // The shown key, time record and CARD_P2 track happen once per saved state, even when the
        // card is shown again.
        if (savedState.get<Any>(shownKey) != true) {
            savedState[shownKey] = true
            val shownAt = viewModel.clock.now()
            viewModel.scope.launch(block = CardRecordTask(viewModel, shownAt, 3))
            viewModel.analytics.track(Touchpoint.CARD_P2)
        }
        val content = withContext(dispatcher, CardLoadTask(viewModel, 1)) as CardContent
        // The owner is read again after the load because it may change while content loads. The
        // card is published only if it still matches the saved owner.
        val currentOwner = withContext(dispatcher, CardLookupTask(viewModel, 3)) as String
        // A stale owner leaves cardState untouched and publishes nothing.
        if (currentOwner == savedState.get<Any>("ptc_p2_card_owner")) {
            val matching = content.takeIf { it.ownerId == currentOwner }
            val card = matching?.let { com.bumptech.glide.c_2.w(it) }
            viewModel.cardState.k(CardUiState(Touchpoint.CARD_P2, card))
        }
    }

    // --- case 1: apply the sample, publish its state and report the outcome ---
    private suspend fun runCardFetch() {
        val viewModel = receiver as PlatinumSampleViewModel
        val dispatcher = viewModel.ioDispatcher
        val applied = withContext(dispatcher, SampleApplyTask(viewModel, argument as SampleConfig, 13)) as Boolean
        val state = viewModel.state
        state.value = withContext(dispatcher, SampleStateTask(viewModel, 1))
        viewModel.outcomeReporter.report(
            if (applied) PlatinumTestOutcome.APPLIED else PlatinumTestOutcome.TEST_MODE_OFF
        )
    }

    // --- case 2: persist a favorite and toggle it in the UI state ---
    private suspend fun runVocabFavorite() {
        val wordId = argument as String
        val viewModel = receiver as BelmeRiaViewModel3
        val result = viewModel.favoritesRepository.setFavorite(wordId, true)
        // The UI toggles the word whether or not the save succeeded. Errors are handled after
        // that.
        viewModel.uiState.update {
            it.copy(favoriteIds = com.bumptech.glide.f_2.n(it.favoriteIds, wordId))
        }
        val favorite = result.getOrNull()
        // A null result counts as not favorite. A result for another word counts as still
        // favorite.
        val stillFavorite = favorite != null && (favorite.wordId != wordId || favorite.isFavorite)
        if (flag && !stillFavorite) {
            viewModel.onFavoriteRemoved(wordId)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.handleFavoriteError(error, wordId, true)
        }
        Helpers.trackAction(viewModel.tracker, true, "favorites", result.isSuccess)
    }

    // --- case 3: refresh the hub ---
    private suspend fun runHubRefresh() {
        val hub = savedFirst as VocabHubViewModel
        val trigger = receiver as RefreshTrigger
        // A null argument counts as not a pull refresh.
        val isPull = (argument as RefreshTrigger?) == RefreshTrigger.PULL
        hub.refresh(trigger, isPull, flag)
    }

    // --- case 4: save a speaking session for a word ---
    private suspend fun runSpeakingSubmit() {
        val sessionRepository = (savedFirst as SpeakingPresenter).sessionRepository
        val session = receiver as NotebookSession
        val wordId = (argument as BelmeRiaSessionWord).id
        sessionRepository.saveSession(session, wordId, QuizSessionType.SPEAKING, flag)
    }

    // --- case 5: update the streak nudge for the current lesson ---
    private suspend fun runPracticeLoad() {
        val viewModel = receiver as TouchpointViewModel
        val nudgeVisible = viewModel.nudgeVisible
        val savedState = viewModel.savedState
        viewModel.refreshStreak()
        val current = (argument as LessonRef?)?.id ?: ""
        // A lesson change resets nudgeShown. A missing lesson is keyed as the empty string.
        if (savedState.get<Any>("ptc_p6_current") != current) {
            viewModel.nudgeShown = false
        }
        savedState["ptc_p6_current"] = current
        val nudgeLesson = Helpers.parseNudge(savedState.get<List<Any?>>("ptc_p6_nudge"))?.c as String?
        if (nudgeLesson != null && nudgeLesson != current) {
            viewModel.setNudge(null, null)
        }
        // The recorded marker survives only while it names the current lesson.
        if (savedState.get<Any>("ptc_p6_recorded") != current) {
            savedState.remove<Any>("ptc_p6_recorded")
        }
        if (!flag) {
            savedState["ptc_p6_streak"] = viewModel.streakDays()
            nudgeVisible.value = false
            return
        }
        // The cached value is used first, and the lookup runs only when it is null.
        val subscribed = viewModel.cachedSubscribed()
            ?: viewModel.subscriptions.isSubscribed(viewModel.account.userId())
        if (subscribed) {
            nudgeVisible.value = false
            return
        }
        // The nudge shows only with a streak of at least 2 days and nothing recorded for this
        // lesson.
        nudgeVisible.value = viewModel.streakDays() >= 2 && savedState.get<Any>("ptc_p6_recorded") == null
        val hardSkip = Helpers.parseHardSkip(savedState.get<List<Any?>>("ptc_p6_hard_skip"))
        // A hard skip for the current lesson is kept. One from another lesson is removed and then
        // applied.
        if (hardSkip == null || hardSkip.lessonId == current) {
            return
        }
        savedState.remove<Any>("ptc_p6_hard_skip")
        viewModel.applyHardSkip(PlatinumHardSkip(hardSkip), current)
    }

    // --- case 6: save the unit result, then sync if requested ---
    private suspend fun runUnitResult() {
        val viewModel = receiver as UnitResultViewModel
        val attemptId = viewModel.attemptId
        viewModel.resultRecorder.save(
            viewModel.unitId,
            viewModel.unitIndex,
            viewModel.source,
            answers = argument as ArrayList<*>,
            passed = flag,
            attemptId = if (attemptId.isEmpty()) null else attemptId,
        )
        if (!flag) {
            return
        }
        // Sync failures are ignored; the result was already saved above.
        runCatching { viewModel.syncService.syncNow() }
    }

    // --- case 7: resolve the current offer and show its intro once ---
    private suspend fun runOfferTimer() {
        val viewModel = receiver as OfferSessionViewModel
        val savedState = viewModel.savedState
        val state = viewModel.offerResolver.resolve(System.currentTimeMillis())
        // A non-active offer shows as expired, and the icon is not applied.
        if (state !is ActiveOfferState) {
            viewModel.showExpired()
            return
        }
        viewModel.showOffer(state)
        if (!flag && savedState.get<Any>("bf_offer_intro_done") != true) {
            val introVisible = viewModel.introVisible
            // The intro stays visible when runIntro returns false.
            introVisible.value = !(viewModel.runIntro(true, OfferIntroTask(viewModel, 5)) as Boolean)
        }
        viewModel.applyIcon(argument as IconState?)
        // When flag is set, the view event is neither marked nor sent.
        if (!flag) {
            savedState["bf_offer_view_sent"] = true
            val viewedSignal = viewModel.viewedSignal
            viewModel.scope.launch(block = OfferViewedTask(viewModel, viewedSignal))
        }
    }

    // --- case 8: prepare the intro sound, then play the step's lines ---
    private suspend fun runTalkPlayback() {
        val step = argument as TalkStep
        val viewModel = receiver as TalkViewModel
        val currentStep = viewModel.currentStep
        viewModel.initialization.await()
        val settingsStore = viewModel.settingsSource.store as SoundRepository
        val settings = withContext(settingsStore.dispatcher, SettingsLoadTask(settingsStore, 14)) as SoundSettings
        viewModel.soundSettings = settings
        // Settings are stored even when muted or closed, but the player is not touched.
        if (viewModel.muted || viewModel.closed) {
            return
        }
        // The step at index 2 uses DROP; all others use SOFT.
        val mode = if (currentStep.value.index == 2) FadeMode.DROP else FadeMode.SOFT
        val player = viewModel.introSound.engine.player
        // A player still fading is reset first. Only an IDLE player is prepared below, and any
        // other state skips preparation.
        if (player.state == PlayerState.FADING) {
            player.reset()
        }
        if (player.state == PlayerState.IDLE) {
            val volume = settings.volume
            val enabled = settings.enabled
            // If sound is disabled or volume is 0, nothing is prepared, but soundPrepared is still
            // set.
            if (enabled && volume > 0) {
                player.state = PlayerState.PREPARING
                player.started = false
                player.paused = false
                player.finished = false
                player.stopped = false
                // Volume percentage scaled down by a factor of ten
                player.volume = (if (enabled) (volume / 100f).coerceIn(0f, 1f) else 0f) * 10f.pow(-1f)
                player.fadeMode = mode
                // join waits for the fade-in, so soundPrepared is set only after it finishes.
                player.scope.launch(block = FadeInTask(player, 3)).join()
            }
        }
        viewModel.soundPrepared = true
        // The step is checked again after the suspensions above because it may have moved on while
        // settings loaded.
        if (!flag || currentStep.value != step || !viewModel.isStepActive()) {
            return
        }
        val lines = TalkScript.linesFor(step)
        val clip = lines.first().clip
        val clipStore = viewModel.clipSource.store as SoundRepository
        // This is a bounded wait. The step is checked again afterwards because loading suspends.
        val ready = clipStore.audioLoader.awaitLoaded(clip, 300L)
        if (ready && currentStep.value == step && viewModel.isStepActive()) {
            // Only one line playback runs at a time; a newer step replaces the older job.
            viewModel.playbackJob?.cancel()
            viewModel.playbackJob = viewModel.viewModelScope.launch(block = LinePlaybackTask(lines, viewModel, 8))
        }
    }

    // --- case 9: restore purchases and report what was found ---
    private suspend fun runIapRestore() {
        val viewModel = argument as IapViewModel
        val restoreState = viewModel.restoreState
        try {
            val purchases = viewModel.purchaseSource.restorePurchases()
            val restored = purchases.firstOrNull()
            // Only the first restored purchase is handed to the task.
            if (restored != null) {
                viewModel.viewModelScope.launch(block = AppTaskLambda(viewModel, restored, 4))
            }
            viewModel.resetSelection()
            viewModel.refreshEntitlements()
            viewModel.products.refresh()
            // Without flag, nothing is published or tracked, even on failure.
            if (!flag) {
                return
            }
            val pendingSource = viewModel.purchaseRepository.pendingSource as PendingPurchaseSource
            val pending = (pendingSource.repository as IapRepositoryImpl).queryPendingPurchases()
            if (restored != null) {
                // The restored count is taken from all purchases, while the tracked count comes
                // from pending ones.
                restoreState.value = RestoredState(purchases.size)
                viewModel.trackRestore(RestoreEvent.RESTORE_FOUND, restored, purchaseCount = pending.size)
                return
            }
            // Pending purchases are reported only when nothing was restored.
            if (pending.isNotEmpty()) {
                restoreState.value = PendingState
                viewModel.trackRestore(RestoreEvent.PURCHASE_PENDING, pending.first(), purchaseCount = pending.size)
                return
            }
            restoreState.value = EmptyState
            viewModel.trackRestore(RestoreEvent.RESTORE_EMPTY, purchaseCount = 0)
        } catch (e: Exception) {
            // Exceptions are swallowed when flag is false.
            if (flag) {
                restoreState.value = FailedState
                viewModel.trackRestore(RestoreEvent.RESTORE_FAILED, errorMessage = e.message)
            }
        }
    }
}
