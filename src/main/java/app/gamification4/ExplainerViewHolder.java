/*
 * RecyclerView holder that keeps a FeatureCardsBinding together with a ContentAdapter reference.
 */
package app.gamification4;

import app.dispatch8.ContentAdapter;

import app.ui.binding.FeatureCardsBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ExplainerViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter listener;
    public final FeatureCardsBinding binding;

    public ExplainerViewHolder(ContentAdapter contentAdapter, FeatureCardsBinding binding) {
        // The binding's root must be a LinearLayout, or the cast throws ClassCastException before
        // the holder exists.
        super((LinearLayout) binding.getRoot());
        this.listener = contentAdapter;
        this.binding = binding;
    }
}
