package app.leaderboard;

import app.ui.binding.VocabScreenBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LeaderboardViewHolder extends RecyclerView.ViewHolder {

    public final VocabScreenBinding binding;

    public LeaderboardViewHolder(VocabScreenBinding binding) {
        // binding.rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
