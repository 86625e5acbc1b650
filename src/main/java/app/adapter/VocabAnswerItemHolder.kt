package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VocabAnswerItemBinding

/** A flashcard answer row of ListItemAdapter (view type 0): the VocabAnswerItemBinding it was built with. */
class VocabAnswerItemHolder(val binding: VocabAnswerItemBinding) : RecyclerView.ViewHolder(binding.root)
