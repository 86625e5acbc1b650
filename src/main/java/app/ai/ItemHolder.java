/*
 * RecyclerView view holder that keeps a MultiViewBinding and uses its root layout, cast to
 * FrameLayout, as the item view.
 */
package app.ai;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiViewBinding;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final MultiViewBinding binding;

    public ItemHolder(MultiViewBinding binding) {
        super((FrameLayout) binding.rootLayout);
        this.binding = binding;
    }
}
