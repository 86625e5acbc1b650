package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.launch
import com.bumptech.glide.UiHelpers2.Companion.logGameHintEvent
import belmeria.DismissEvent
import belmeria.Effect
import belmeria.FavoritesContent
import belmeria.FormCollectLambda
import belmeria.MemoryGameViewModel
import belmeria.BelmeRiaMemoryUiState
import belmeria.NoneHighlight
import belmeria.OpenExplain
import belmeria.PlaySound
import belmeria.BelmeRiaStatusEvent.StartReview as ReviewState
import belmeria.SlashUiState
import belmeria.TextPayload
import belmeria.TopicListViewModel as TopicsViewModel
import belmeria.BelmeRiaUnitsViewModel
import belmeria.VocabGameViewModel
import belmeria.VocabGameViewModel3
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaPracticeViewModel
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaViewModel4
import belmeria.BelmeRiaViewModel5
import syrevel.Accepted
import syrevel.CardState
import syrevel.GameEventType
import syrevel.SelectionMode
import syrevel.StudyMode

/**
 * Each caseIndex maps to one action on receiver. The receiver must be the view model type that its
 * case casts to, or invoke throws ClassCastException.
 */
class Cta(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    // FunctionReference is a Function<Any?>, so invoke returns Any? (always Unit).
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
        // Indices 0 to 28 have their own branch. Any other value, including negatives, opens
        // settings on a VocabGameViewModel.
        when (caseIndex) {
            0 -> {
                // Memory match hint: unmatched cards are peeked and one random unsolved word gets the focus.
                val vm = receiver as MemoryGameViewModel
                val stateFlow = vm.stateFlow
                val controller = vm.timerController
                // Hints are ignored unless the game is playing and input is unlocked.
                if (!vm.isPlayingWithInputLocked(false)) return
                val session = controller.session ?: return
                val boardBeforeHint = vm.currentBoard ?: return
                val prepareOpen = boardBeforeHint.openCardId
                val oldLock = boardBeforeHint.lock
                val boardTimer = controller.timer ?: return
                val config = session.config?.memoryMatch ?: return
                val now = controller.now()
                // A peek counts as active while a lock is set, a card is open, or the board is
                // complete. The attempt check then decides whether the hint is still accepted.
                val isPeekActive = oldLock != null ||
                    prepareOpen != null ||
                    boardBeforeHint.isComplete
                val attemptResult = vm.validationRules.checkAttemptLimit(
                    config = session.config,
                    hintLeft = boardBeforeHint.hintLeft,
                    isPeekActive = isPeekActive,
                    timer = boardTimer,
                    current = now
                )
                if (attemptResult is Accepted) {
                    // This is the inverse of isPeekActive. An accepted hint during an active peek
                    // keeps the board as it was but still resets the timers and shows the hint UI.
                    val board = if (oldLock == null && prepareOpen == null && !boardBeforeHint.isComplete) {
                        // List subtraction removes every matched id. There must be at least one
                        // unsolved word left, because random throws NoSuchElementException on an
                        // empty list.
                        val unsolvedIds = boardBeforeHint.words.map { it.vocabularyId } - boardBeforeHint.matchedWordIds
                        val targetId = unsolvedIds.random(vm.random ?: controller.randomSource)
                        // Matched cards are left alone. Every card of the chosen word, usually
                        // both cards of its pair, gets FOCUS and the rest get PEEK.
                        val updatedCards = boardBeforeHint.cards.map { card ->
                            if (card.state == CardState.MATCHED) card
                            else if (card.word.vocabularyId == targetId) card.withState(CardState.FOCUS)
                            else card.withState(CardState.PEEK)
                        }
                        boardBeforeHint.copy(
                            cards = updatedCards,
                            hintLeft = attemptResult.hintLeft,
                            lock = SelectionMode.PEEK,
                            hintedWordIds = boardBeforeHint.hintedWordIds + targetId,
                            focusWordId = targetId
                        )
                    } else {
                        boardBeforeHint
                    }
                    vm.currentBoard = board
                    controller.timer = attemptResult.timer
                    // The unflip timer runs for config.peekMs, starting from the same now that was
                    // used for the attempt check.
                    vm.secondUnflipTimer = controller.createTimer(config.peekMs, now)
                    val muted = (stateFlow.value as BelmeRiaMemoryUiState).muted
                    vm.analytics.logGameHintEvent(StudyMode.MEMORY_MATCH, muted)
                    val card = board.words.firstOrNull { it.vocabularyId == board.focusWordId }
                    // Retry until no concurrent write slipped in between the read and the swap.
                    // Each retry re-applies the hint to the latest state, so other fields changed
                    // elsewhere are kept.
                    while (true) {
                        val current = stateFlow.value as BelmeRiaMemoryUiState
                        if (stateFlow.compareAndSet(
                                expect = current,
                                update = vm.withBoard(
                                    state = current.copy(
                                        showHint = true,
                                        showCta = true
                                    ),
                                    board = board
                                )
                            )
                        ) break
                    }
                    vm.emitEvent(GameEventType.MEMORY_PEEK)
                    // card is null when focusWordId does not match any word, for example on an
                    // unchanged board, so no sound plays.
                    val audioPath = if (card == null) null else session.audioPaths[card.vocabularyId]
                    if (!muted && audioPath != null) {
                        // trySend never suspends. The sound is dropped if the channel cannot
                        // accept it right now.
                        controller.eventChannel.trySend(PlaySound(TextPayload(audioPath)))
                    }
                }
            }
            1 -> (receiver as BelmeRiaPracticeViewModel).dismissOverlay(false)
            2 -> (receiver as BelmeRiaViewModel4).onExit()
            3 -> {
                // The flag is set on the state of the view model reached through
                // ctaHandler.owner(), which must also be a BelmeRiaViewModel4.
                val alwaysLog = ((receiver as BelmeRiaViewModel4).ctaHandler.owner().viewModel as BelmeRiaViewModel4).state
                while (true) {
                    val current = alwaysLog.value as BelmeRiaSessionUiState
                    if (alwaysLog.compareAndSet(
                            current,
                            current.copy(
                                isSwiping = true
                            )
                        )
                    ) break
                }
            }
            4 -> (receiver as BelmeRiaViewModel4).onExit()
            5 -> {
                val vm = receiver as VocabGameViewModel3
                // A new round starts only when the controller grants the replay.
                if (vm.controller.requestPlayAgain()) {
                    vm.startNextRound()
                }
            }
            6 -> (receiver as VocabGameViewModel3).controller.onPauseClicked()
            7 -> (receiver as VocabGameViewModel3).controller.onResumeClicked()
            8 -> (receiver as VocabGameViewModel3).controller.onExitClicked()
            9 -> (receiver as VocabGameViewModel3).controller.onExitConfirmed()
            10 -> (receiver as VocabGameViewModel3).controller.onExitDismissed()
            11 -> (receiver as VocabGameViewModel3).controller.onSettingsOpened()
            12 -> (receiver as VocabGameViewModel3).controller.onSettingsClosed()
            13 -> (receiver as BelmeRiaGameViewModel).toggleMuted()
            14 -> {
                // Slash hint: solves the current word and plays its audio unless muted.
                val vm = receiver as VocabGameViewModel3
                val state = vm.uiState
                val controller = vm.controller
                // One hint per word: a second tap is ignored while hintUsed is set.
                if (!vm.isInputEnabled() || (state.value as SlashUiState).hintUsed) return
                val session = controller.session ?: return
                val eventChannel = controller.eventChannel
                val timer = controller.timer ?: return
                // An index past the end of the list ends the hint quietly instead of throwing.
                val word = vm.wordList.getOrNull(vm.currentIndex) ?: return
                val vocabId = word.vocabularyId
                val hintLeft = (state.value as SlashUiState).hintLeft
                val attempt = vm.validationRules.checkAttemptLimit(
                    config = session.config,
                    hintLeft = hintLeft,
                    isPeekActive = false,
                    timer = timer,
                    current = controller.now()
                )
                if (attempt is Accepted) {
                    // The word is marked solved before the UI changes, so later reads already see
                    // it solved.
                    vm.solvedIds = vm.solvedIds + vocabId
                    val isMuted = (state.value as SlashUiState).muted
                    vm.analytics.logGameHintEvent(StudyMode.SLASH, isMuted)
                    // When muted, or when the word has no audio, the path is null and a play
                    // button is shown instead.
                    val audioPath = if (isMuted) null else session.audioPaths[vocabId]
                    // The hint highlight lasts 1600 ms.
                    vm.hintTimer = controller.createTimer(1600L, controller.now())
                    while (true) {
                        val current = state.value as SlashUiState
                        if (state.compareAndSet(
                                current,
                                current.copy(
                                    highlight = NoneHighlight,
                                    hintLeft = attempt.hintLeft,
                                    hintUsed = true,
                                    isHintPlayButtonVisible = audioPath == null
                                )
                            )
                        ) break
                    }
                    if (audioPath != null) {
                        eventChannel.trySend(PlaySound(TextPayload(audioPath)))
                        // DismissEvent is only sent together with a sound.
                        eventChannel.trySend(DismissEvent)
                    }
                }
            }
            15 -> {
                val vm = receiver as VocabGameViewModel3
                if (vm.isInputEnabled()) {
                    vm.controller.eventChannel.trySend(Effect(GameEventType.SWIPE))
                }
            }
            16 -> (receiver as BelmeRiaViewModel4).onExit()
            17 -> {
                val sessionHost = (receiver as BelmeRiaViewModel4).sessionHost
                val session = sessionHost.currentSession()
                if (session != null && session.isActive()) {
                    val host = sessionHost.host
                    val word = host.currentWord()
                    if (word != null) {
                        host.speakWord(word)
                    }
                }
            }
            18 -> {
                val vm = receiver as BelmeRiaViewModel5
                // Status actions do nothing unless the screen is showing FavoritesContent.
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                vm.analytics.trackEvent("vnb_status_explain_open", emptyMap())
                vm.eventChannel.trySend(OpenExplain(state.masteredCountText))
            }
            19 -> {
                val vm = receiver as BelmeRiaViewModel5
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                // Review opens only when a review pill exists and review is enabled.
                if (state.reviewPill == null || !state.reviewEnabled) return
                val count = state.dueSessionSize
                vm.analytics.trackEvent("vnb_status_review_click", mapOf(Pair("word_count", count)))
                vm.eventChannel.trySend(ReviewState(count))
            }
            20 -> {
                val vm = receiver as BelmeRiaViewModel5
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                if (state.noDue != null) {
                    val job = vm.pendingJob
                    // Keeps at most one pending job: a new collector launches only if none exists
                    // or the previous one has finished.
                    if (job == null || !job.isActive) {
                        vm.pendingJob = vm.viewModelScope.launch(block = FormCollectLambda(vm, null, 1))
                    }
                }
            }
            21 -> (receiver as TopicsViewModel).load(false)
            22 -> (receiver as BelmeRiaUnitsViewModel).refresh(false)
            23 -> {
                val vm = receiver as VocabGameViewModel
                if (vm.engine.requestPlayAgain()) {
                    vm.retry()
                }
            }
            24 -> (receiver as VocabGameViewModel).engine.onPauseClicked()
            25 -> (receiver as VocabGameViewModel).engine.onResumeClicked()
            26 -> (receiver as VocabGameViewModel).engine.onExitClicked()
            27 -> (receiver as VocabGameViewModel).engine.onExitConfirmed()
            28 -> (receiver as VocabGameViewModel).engine.onExitDismissed()
            else -> (receiver as VocabGameViewModel).engine.onSettingsOpened()
        }
    }
}
