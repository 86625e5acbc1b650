package app.reminder;

import app.ui.binding.LinearPairBinding;

import androidx.recyclerview.widget.O0_2;

public final class BindingViewHolder extends O0_2 {
    public final LinearPairBinding binding;

    public BindingViewHolder(LinearPairBinding linearPairBinding) {
        super(linearPairBinding.root);
        this.binding = linearPairBinding;
    }
}
