package vocab.notebook.ui

import com.bumptech.glide.UiHelpers2.Companion.logGameHintEvent
import belmeria.MemoryGameViewModel
import belmeria.BelmeRiaMemoryUiState
import belmeria.PlaySound
import belmeria.TextPayload
import syrevel.Accepted
import syrevel.CardState
import syrevel.GameEventType
import syrevel.SelectionMode
import syrevel.StudyMode

/** Moved from [Cta] kind 0 (nothing creates it): the memory game hint. */
class MemoryHintCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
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
                                        peeking = true,
                                        inputLocked = true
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
}
