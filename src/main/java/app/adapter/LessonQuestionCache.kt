package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenVariantBinding

/** Row holder of VocabLineAdapter: keeps the row's binding. */
class LessonQuestionCache(val binding: ScreenVariantBinding) : RecyclerView.ViewHolder(binding.root)
