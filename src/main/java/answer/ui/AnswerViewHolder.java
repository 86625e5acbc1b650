/*
 * Holds a row's view binding for AnswerAdapter and uses its root, which must be a LinearButton, as
 * the item view.
 */
package answer.ui;

import app.ui.binding.BelmeRiaBinding2;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class AnswerViewHolder extends RecyclerView.ViewHolder {
    public final BelmeRiaBinding2 binding;

    public AnswerViewHolder(final BelmeRiaBinding2 belmeRiaBinding2) {
        super((LinearButton) belmeRiaBinding2.getRoot());
        this.binding = belmeRiaBinding2;
    }
}
