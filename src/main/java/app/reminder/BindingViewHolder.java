/*
 * RecyclerView holder built on a LinearPairBinding's root view, keeping the binding so item
 * binders can reach its child views directly.
 */
package app.reminder;

import app.ui.binding.LinearPairBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final LinearPairBinding binding;

    public BindingViewHolder(LinearPairBinding linearPairBinding) {
        super(linearPairBinding.getRoot());
        this.binding = linearPairBinding;
    }
}
