package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryCardView

/**
 * Holder of one memory-board card (BelmeRiaAdapter2, viewType 0); the card view is the whole item.
 */
class MemoryCardHolder(val owner: BelmeRiaAdapter2, val cardView: BelmeRiaMemoryCardView) :
    RecyclerView.ViewHolder(cardView)
