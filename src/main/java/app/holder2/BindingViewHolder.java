/*
 * RecyclerView holder that keeps a MultiViewBinding and uses its root layout, cast to
 * LinearLayout, as the item view.
 */
package app.holder2;

import app.ui.binding.MultiViewBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final MultiViewBinding binding;

    public BindingViewHolder(MultiViewBinding multiViewBinding) {
        super((LinearLayout) multiViewBinding.rootLayout);
        this.binding = multiViewBinding;
    }
}
