/*
 * RecyclerView holder that keeps a MultiLayoutBinding together with a MultiTypeAdapter reference.
 */
package app.gamification4;

import app.adapter.MultiTypeAdapter;

import app.ui.binding.MultiLayoutBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class GamificationExplainerViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter listener;
    public final MultiLayoutBinding binding;

    public GamificationExplainerViewHolder(MultiTypeAdapter multiTypeAdapter, MultiLayoutBinding binding) {
        // Reads the binding's root field directly; it must be a LinearLayout, or construction
        // throws ClassCastException.
        super((LinearLayout) binding.root);
        this.listener = multiTypeAdapter;
        this.binding = binding;
    }
}
