package app.model3

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemQuestionBinding

/** A question-kind row of the test-mode kind filter, holding its [binding]. */
class QuestionViewHolder(val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)
