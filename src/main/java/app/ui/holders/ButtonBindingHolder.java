package app.ui.holders;

import app.ui.binding.ChoiceItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonBindingHolder extends RecyclerView.ViewHolder {

    public final ChoiceItemBinding binding;

    /**
     * Keeps the binding so bind code can reach its child views directly.
     */
    public ButtonBindingHolder(ChoiceItemBinding choiceItemBinding) {
        super(choiceItemBinding.rootView);
        this.binding = choiceItemBinding;
    }
}
