package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import belmeria.FlashcardCardUi
import com.belmevex.heyjapan.R
import com.bumptech.glide.Glide
import syrevel.CardFrontKind

/**
 * The flashcard board's grid (BelmeRiaFlashcardFragment): a closed card shows its front (the word, or its image
 * for image cards), an open card its back (kana, romaji, meaning). A tap on the card opens or closes it, a tap on
 * the kana plays the word.
 */
class CardOnlyItemAdapter(
    private val onCardClick: (FlashcardCardUi, Int) -> Unit,
    private val onKanaClick: (FlashcardCardUi, Int) -> Unit,
) : ListAdapter<FlashcardCardUi, CardOnlyItemAdapter.CardHolder>(FlashcardCardDiff) {

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val front: View = view.findViewById(R.id.flashcard_front)
        val word: TextView = view.findViewById(R.id.flashcard_word)
        val image: ImageView = view.findViewById(R.id.flashcard_image)
        val back: View = view.findViewById(R.id.flashcard_back)
        val kana: TextView = view.findViewById(R.id.flashcard_kana)
        val romaji: TextView = view.findViewById(R.id.flashcard_romaji)
        val meaning: TextView = view.findViewById(R.id.flashcard_meaning)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vocab_notebook_flashcard_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = getItem(position)
        val showImage = card.frontKind == CardFrontKind.IMAGE && card.imageUrl != null
        holder.front.visibility = if (card.isOpen) View.GONE else View.VISIBLE
        holder.back.visibility = if (card.isOpen) View.VISIBLE else View.GONE
        holder.word.text = card.text
        holder.word.visibility = if (showImage) View.GONE else View.VISIBLE
        holder.image.visibility = if (showImage) View.VISIBLE else View.GONE
        if (showImage) Glide.with(holder.image).load(card.imageUrl).into(holder.image)
        holder.kana.text = card.kana
        holder.romaji.text = card.romaji
        holder.romaji.visibility = if (card.romaji.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.meaning.text = card.meaning
        holder.itemView.isActivated = card.isSeen
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onCardClick(getItem(pos), pos)
        }
        holder.kana.isClickable = card.hasAudio
        holder.kana.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION && getItem(pos).hasAudio) onKanaClick(getItem(pos), pos)
        }
    }
}

/** Same card = same word; contents compare every shown field. */
internal object FlashcardCardDiff : DiffUtil.ItemCallback<FlashcardCardUi>() {
    override fun areItemsTheSame(oldItem: FlashcardCardUi, newItem: FlashcardCardUi) = oldItem.vocabularyId == newItem.vocabularyId
    override fun areContentsTheSame(oldItem: FlashcardCardUi, newItem: FlashcardCardUi) = oldItem == newItem
}
