/*
 * Wraps a ScreenVariantBinding for a RecyclerView row; the binding's root must be a LinearButton,
 * or the cast in the constructor throws ClassCastException.
 */
package app.ui.list;

import app.ui.binding.ScreenVariantBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class LinearButtonViewHolder extends RecyclerView.ViewHolder {

    public final ScreenVariantBinding binding;

    public LinearButtonViewHolder(ScreenVariantBinding screenVariantBinding) {
        super((LinearButton) screenVariantBinding.root);
        binding = screenVariantBinding;
    }
}
