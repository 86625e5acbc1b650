/*
 * Wraps a TextButtonPairBinding for a RecyclerView row and uses its leftButton as the item view,
 * as CardViewHolder does.
 */
package app.ui.list;

import app.ui.binding.TextButtonPairBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public final TextButtonPairBinding binding;

    public OptionViewHolder(TextButtonPairBinding textButtonPairBinding) {
        super(textButtonPairBinding.leftButton);
        binding = textButtonPairBinding;
    }
}
