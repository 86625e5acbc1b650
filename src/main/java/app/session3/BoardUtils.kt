package app.session3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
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

    /**
     * The flashcard board's tap hint: the kana of the card at [index] (the first card in view when none is given)
     * pulses once, to show that tapping the reading plays the word. Cards out of view are left alone.
     */
    fun animateKanaRevealHintInViewport(grid: RecyclerView, index: Int = -1) {
        val layoutManager = grid.layoutManager ?: return
        val position = if (index >= 0) index else (0 until layoutManager.childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .map { grid.getChildAdapterPosition(it) }
            .filter { it != RecyclerView.NO_POSITION }
            .minOrNull() ?: return
        val card = grid.findViewHolderForAdapterPosition(position)?.itemView ?: return
        val kana = card.findViewById<View>(R.id.flashcard_kana) ?: return
        kana.animate().cancel()
        kana.animate().scaleX(1.15f).scaleY(1.15f).setDuration(180L).withEndAction {
            kana.animate().scaleX(1f).scaleY(1f).setDuration(180L).start()
        }.start()
    }

    // buildModeOptions(options, portalState, practiced) moved to app.session3.ModeOptionsBuilder (nothing calls it; syrevel.ResultWrapper here is another version's portal state).
}
