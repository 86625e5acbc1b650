package app.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VocabScreenBinding

/**
 * A word row of WordListAdapter: VocabScreenBinding layout 6 (LinearLayout root; audio button,
 * favorite button, memory tag, meaning, kana and word views).
 */
class NotebookWordViewHolder(val binding: VocabScreenBinding) :
    RecyclerView.ViewHolder(binding.rootView as LinearLayout)
