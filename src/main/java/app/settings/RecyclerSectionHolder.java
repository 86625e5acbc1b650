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
        // The root must be a LinearLayout and recycler a RecyclerView. Either wrong cast throws
        // while the holder is built.
        super((LinearLayout) toolbarBinding.getRoot());
        this.binding = toolbarBinding;
        RecyclerView recyclerView = (RecyclerView) toolbarBinding.recycler;
        // horizontal, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(((LinearLayout) toolbarBinding.getRoot()).getContext(), 0, false));
    }
}
