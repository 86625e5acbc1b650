/*
 * Wraps a ScreenLayoutBinding as a RecyclerView row, using its primaryButton, cast to
 * LinearButton, as the item view and keeping the binding for later access.
 */
package app.grammar;

import app.ui.binding.ScreenLayoutBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final ScreenLayoutBinding binding;
    public ButtonViewHolder(ScreenLayoutBinding binding) {
        super((LinearButton) binding.primaryButton);
        this.binding = binding;
    }
}
