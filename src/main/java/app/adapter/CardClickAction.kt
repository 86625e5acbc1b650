package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ActionDispatcher
import belmeria.BelmeRiaMemoryCardUi

/**
 * A tap on a memory-board card: passes the bound card's id to the adapter's click dispatcher (its mode, see
 * BelmeRiaAdapter2's memory-board constructor). kind is the R8 role number (8) and is not read further.
 */
class CardClickAction(
    val kind: Int,
    val holder: MemoryCardHolder,
    val adapter: BelmeRiaAdapter2
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A holder that is being removed has no position; the tap is ignored.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val card = adapter.currentList[position] as BelmeRiaMemoryCardUi
        (adapter.mode as ActionDispatcher).invoke(card.cardId)
    }
}
