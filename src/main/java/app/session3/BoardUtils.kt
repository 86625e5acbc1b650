package app.session3

import syrevel.CardState
import syrevel.MemoryBoard
import syrevel.SelectionMode

object BoardUtils {

    fun textOrNumber(value: Int, fallback: String?): String {
        val trimmed = fallback?.trim()
        // For example, (5, "  ") gives "5" and (5, " x ") gives "x".
        return if (trimmed.isNullOrEmpty()) value.toString() else trimmed
    }

    fun resetMismatches(board: MemoryBoard): MemoryBoard {
        // Does nothing unless the board is locked in MISMATCH. Only WRONG cards are flipped back.
        if (board.lock != SelectionMode.MISMATCH) return board

        val updatedCards = board.cards.map {
            if (it.state == CardState.WRONG) {
                it.withState(CardState.BACK)
            } else {
                it
            }
        }

        return board.copy(cards = updatedCards, lock = null)
    }

    // buildModeOptions(options, portalState, practiced) moved to app.session3.ModeOptionsBuilder (nothing calls it; syrevel.ResultWrapper here is another version's portal state).
}
