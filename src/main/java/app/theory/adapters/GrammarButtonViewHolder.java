/*
 * Holds one grammar row whose root view is a LinearButton and whose content view is an
 * ImageButton. The constructor styles that button with an ActionDispatcher built from this holder
 * and the code 14, and keeps the binding and the TheoryActivityHelper for later use.
 */
package app.theory.adapters;

import app.listener.ActionDispatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiViewBinding;
import app.theory2.TheoryActivityHelper;
import app.theory.Grammar;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class GrammarButtonViewHolder extends RecyclerView.ViewHolder {
    public final MultiViewBinding binding;
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public Grammar grammar;
    public final TheoryActivityHelper listener;

    public GrammarButtonViewHolder(MultiViewBinding binding, TheoryActivityHelper listener) {
        super((LinearButton) binding.rootLayout);
        this.binding = binding;
        this.listener = listener;
        ImageButton imageButton = (ImageButton) binding.contentView;
        imageButton.applyStyle(new ActionDispatcher(this, 14));
    }
}
