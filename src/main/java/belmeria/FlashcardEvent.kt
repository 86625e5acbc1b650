package belmeria

import syrevel.BoardLayoutMode
import syrevel.FlashcardState

/** What the user did on the notebook's flashcard screen (BelmeRiaFlashcardFragment). */
sealed class FlashcardEvent {
    /** The header's close button. */
    data object CloseSession : FlashcardEvent()

    /** A tap on the card at [position]. */
    data class CardClicked(val position: Int) : FlashcardEvent()

    /** A tap on the kana of the card at [position]. */
    data class KanaClicked(val position: Int) : FlashcardEvent()

    /** Done on the card grid: every card is laid out as a list to look over. */
    data object DoneClicked : FlashcardEvent()

    /** Show results on the list: the session is completed. */
    data object ShowResultsClicked : FlashcardEvent()

    /** Repeat the exercise (the list's button, or a mode picked again). */
    data object RepeatExerciseClicked : FlashcardEvent()
}

/**
 * Routes a flashcard screen event to the view model's actions: close is back, a kana tap plays the
 * card, a card tap opens it (marking it seen) or closes it again, done lays the cards out as a
 * list, show results completes the session, and repeat replays a finished session or lays the
 * cards out on the grid again, all unseen.
 */
fun BelmeRiaFlashcardViewModel.onEvent(event: FlashcardEvent) {
    when (event) {
        FlashcardEvent.CloseSession -> onBack()
        is FlashcardEvent.KanaClicked -> playCardAudio(event.position)
        is FlashcardEvent.CardClicked -> {
            if (!canInteract()) return
            val state = boardState
            val cardId = state.cardIds.getOrNull(event.position) ?: return
            boardState = if (state.openedIndex == event.position) {
                state.closeCard()
            } else {
                state.copy(openedIndex = event.position, seenIds = state.seenIds + cardId)
            }
            refreshCards()
        }
        FlashcardEvent.DoneClicked -> {
            if (!canInteract()) return
            boardState = boardState.copy(openedIndex = null, layout = BoardLayoutMode.LIST)
            refreshCards()
        }
        FlashcardEvent.ShowResultsClicked -> {
            if (!canInteract()) return
            completeSession()
        }
        FlashcardEvent.RepeatExerciseClicked -> {
            if (result != null) {
                replay()
                return
            }
            if (!canInteract()) return
            boardState = FlashcardState(boardState.cardIds)
            refreshCards()
        }
    }
}

/** The card at [position] was picked (FlashcardInputHandler's last kind): a tap on it. */
fun BelmeRiaFlashcardViewModel.onCardSelected(position: Int) = onEvent(FlashcardEvent.CardClicked(position))
