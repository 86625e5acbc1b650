/*
 * ViewHolder that keeps the FeatureScreenBinding for one ranking row, letting the adapter reach
 * the row's child views on each bind.
 */
package app.ranking;

import app.ui.binding.FeatureScreenBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RankingViewHolder extends RecyclerView.ViewHolder {
    public RankingViewHolder(FeatureScreenBinding viewBinding) {
        // Assumes the binding's root is a ConstraintLayout, which matches how the adapter builds
        // the binding.
        super((ConstraintLayout) viewBinding.getRoot());
        binding = viewBinding;
    }

    public final FeatureScreenBinding binding;
}
