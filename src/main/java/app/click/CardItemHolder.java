package app.click;

import app.ui.binding.ScreenBinding3;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * {@link RecyclerView.ViewHolder} giữ binding của một dòng card cho RecyclerView.
 */
public final class CardItemHolder extends RecyclerView.ViewHolder {

    public CardItemHolder(ScreenBinding3 binding) {
        // The root must be a MaterialCardView, otherwise construction fails with
        // ClassCastException.
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }

    public final ScreenBinding3 binding;
}
