/*
 * Board transforms that return a MemoryBoard copy with some card states replaced: peekToBack ends
 * a peek, and updateCardsState sets the chosen cards to one state.
 */
package app.session3

import syrevel.CardState
import syrevel.MemoryBoard
import syrevel.SelectionMode

object BoardFocus {

    fun peekToBack(board: MemoryBoard): MemoryBoard {
        // Only a board locked in PEEK changes; any other board comes back as the same instance.
        if (board.lock != SelectionMode.PEEK) return board

        val updatedCards = board.cards.map {
            when (it.state) {
                CardState.PEEK, CardState.FOCUS -> it.withState(CardState.BACK)
                else -> it
            }
        }

        // Clearing the lock and zeroing hintLeft ends the peek together with flipping the PEEK and
        // FOCUS cards back.
        return board.copy(
            cards = updatedCards,
            lock = null,
            hintLeft = 0
        )
    }

    fun updateCardsState(
        state: MemoryBoard,
        ids: Set<String>,
        newState: CardState
    ): MemoryBoard {
        val updatedCards = state.cards.map {
            // Ids not on the board are ignored, so an empty set gives an equal copy.
            if (it.cardId in ids) it.withState(newState) else it
        }
        return state.copy(cards = updatedCards)
    }
}
