/*
 * Holds an ImagePairBinding for one RecyclerView row and, once per holder, sets a ClickDispatcher
 * built from 7, this holder and the adapter as the right image's click listener.
 */
package app.adapter2;

import app.adapter.MultiTypeAdapter;
import app.click.ClickDispatcher;
import app.ui.binding.ImagePairBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickableViewHolder extends RecyclerView.ViewHolder {
    public final ImagePairBinding binding;

    public ClickableViewHolder(final MultiTypeAdapter multiTypeAdapter, ImagePairBinding imagePairBinding) {
        super(imagePairBinding.getRoot());
        this.binding = imagePairBinding;
        imagePairBinding.rightImage.setOnClickListener(new ClickDispatcher(7, this, multiTypeAdapter));
    }
}
