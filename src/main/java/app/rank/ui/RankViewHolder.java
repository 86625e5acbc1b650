/*
 * Holds one leaderboard row's ScreenBinding2; the binding's root view, cast to RelativeButton,
 * becomes the RecyclerView item view.
 */
package app.rank.ui;

import app.ui.binding.ScreenBinding2;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class RankViewHolder extends RecyclerView.ViewHolder {
    public final ScreenBinding2 binding;

    public RankViewHolder(ScreenBinding2 binding) {
        super((RelativeButton) binding.rootView);
        this.binding = binding;
    }
}
