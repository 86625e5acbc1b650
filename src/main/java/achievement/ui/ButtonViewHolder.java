/*
 * View holder that keeps a BelmeRiaBinding and uses its root RelativeButton as the item view.
 */
package achievement.ui;

import app.ui.binding.BelmeRiaBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final BelmeRiaBinding binding;

    public ButtonViewHolder(BelmeRiaBinding binding) {
        super((RelativeButton) binding.getRoot());
        this.binding = binding;
    }
}
