/*
 * Row holder built on a ButtonPairBinding's root view. It keeps the binding and the
 * ChoiceListAdapter so the row's views and listener stay reachable after creation.
 */
package app.ui.list2;

import app.ui.binding.ButtonPairBinding;

import app.ui.list.ChoiceListAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class DownloadHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ChoiceListAdapter listener;
   public final ButtonPairBinding binding;
   public DownloadHeaderViewHolder(ChoiceListAdapter listener, ButtonPairBinding binding) {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
   }
}
