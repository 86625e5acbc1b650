package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import belmeria.FlashcardCardUi
import com.belmevex.heyjapan.R

/**
 * The flashcard board laid out as a list once the cards are done (BelmeRiaFlashcardFragment): one row per word with
 * its kana and meaning. Rows take taps only while the list is selectable.
 */
class BelmeRiaFlashcardListAdapter(
    private val onCardClick: (FlashcardCardUi, Int) -> Unit,
) : ListAdapter<FlashcardCardUi, BelmeRiaFlashcardListAdapter.RowHolder>(FlashcardCardDiff) {

    private var selectable = true

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val word: TextView = view.findViewById(R.id.flashcard_row_word)
        val kana: TextView = view.findViewById(R.id.flashcard_row_kana)
        val meaning: TextView = view.findViewById(R.id.flashcard_row_meaning)
    }

    fun submitSelectable(selectable: Boolean) {
        if (this.selectable == selectable) return
        this.selectable = selectable
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vocab_notebook_flashcard_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val card = getItem(position)
        holder.word.text = card.text
        holder.kana.text = card.kana
        holder.kana.visibility = if (card.kana.isBlank() || card.kana == card.text) View.GONE else View.VISIBLE
        holder.meaning.text = card.meaning
        holder.itemView.isActivated = card.isSeen
        holder.itemView.isEnabled = selectable
        if (selectable) {
            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onCardClick(getItem(pos), pos)
            }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }
}
