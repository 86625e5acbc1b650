/*
 * View holder for grammar rows that keeps the binding GrammarAdapter fills. The binding's root,
 * cast to RelativeButton, becomes the item view.
 */
package app.grammar;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FeatureScreenBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class GrammarItemViewHolder extends RecyclerView.ViewHolder {
    public final FeatureScreenBinding binding;

    public GrammarItemViewHolder(FeatureScreenBinding binding) {
        super((RelativeButton) binding.getRoot());
        this.binding = binding;
    }
}
