package app.click;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentAnswerBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * {@link RecyclerView.ViewHolder} giữ binding của một dòng card cho RecyclerView.
 */
public final class MaterialCardHolder extends RecyclerView.ViewHolder {

    /**
     * Casts the root to MaterialCardView, so a layout whose root is any other view throws
     * ClassCastException here.
     */
    public MaterialCardHolder(FragmentAnswerBinding binding) {
        super((MaterialCardView) binding.getRoot());
        this.binding = binding;
    }

    /**
     * Kept so the row's views can be reached from the holder without looking them up again.
     */
    public final FragmentAnswerBinding binding;

}
