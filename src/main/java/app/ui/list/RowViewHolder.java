/*
 * Wraps a TextLayoutBinding for a RecyclerView row, using the binding's root as the item view.
 */
package app.ui.list;

import app.ui.binding.TextLayoutBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextLayoutBinding binding;

    public RowViewHolder(TextLayoutBinding textLayoutBinding) {
        super(textLayoutBinding.root);
        binding = textLayoutBinding;
    }
}
