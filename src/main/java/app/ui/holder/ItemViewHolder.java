package app.ui.holder;

import app.ui.binding.FrameButtonBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a FrameButtonBinding and keeps it so bind code can reach its child views directly.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final FrameButtonBinding binding;

    public ItemViewHolder(FrameButtonBinding frameButtonBinding) {
        super(frameButtonBinding.getRoot());
        this.binding = frameButtonBinding;
    }
}
