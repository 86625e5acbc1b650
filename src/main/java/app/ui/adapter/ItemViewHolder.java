/*
 * Row holder for ChoiceListAdapter that keeps the adapter and the row's ChoiceItemBinding, using
 * the binding's rootView as the item view. It attaches no listeners on its own.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChoiceItemBinding;
import app.ui.list.ChoiceListAdapter;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ChoiceListAdapter host;
    public final ChoiceItemBinding binding;

    public ItemViewHolder(ChoiceListAdapter choiceListAdapter, ChoiceItemBinding choiceItemBinding) {
        super(choiceItemBinding.rootView);
        this.host = choiceListAdapter;
        this.binding = choiceItemBinding;
    }
}
