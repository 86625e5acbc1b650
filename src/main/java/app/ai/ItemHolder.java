package app.ai;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.O0_2;

import app.ui.binding.MultiViewBinding;

public final class ItemHolder extends O0_2 {
    public final MultiViewBinding binding;

    public ItemHolder(MultiViewBinding binding) {
        super((FrameLayout) binding.rootLayout);
        this.binding = binding;
    }
}
