package app.settings;

import app.adapter.MultiTypeAdapter2;

import app.ui.binding.ToolbarBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerSectionHolder extends RecyclerView.ViewHolder {
    public final ToolbarBinding binding;
    /**
     * Not set by the constructor, so it starts null.
     */
    public MultiTypeAdapter2 innerAdapter;

    public RecyclerSectionHolder(ToolbarBinding toolbarBinding) {
        // The recycler must be a RecyclerView. A wrong cast throws
        // while the holder is built.
        super(toolbarBinding.getRoot());
        this.binding = toolbarBinding;
        RecyclerView recyclerView = (RecyclerView) toolbarBinding.recycler;
        // horizontal, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(toolbarBinding.getRoot().getContext(), 0, false));
    }
}
