package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The word list of VocabQuestionFragment: redraws one row after its word details or saved state
 * changed.
 */
public final class VocabListView {
    public final RecyclerView recyclerView;

    public VocabListView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void refreshItem(int index) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index);
        }
    }
}
