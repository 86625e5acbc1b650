/*
 * Row holder using a ButtonPairBinding's root as its item view. It stores that binding together
 * with the ChoiceListAdapter that handles the row's interactions.
 */
package app.ui.list2;

import app.ui.binding.ButtonPairBinding;

import app.ui.list.ChoiceListAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class DownloadItemViewHolder extends RecyclerView.ViewHolder {
    public final ChoiceListAdapter listener;
   public final ButtonPairBinding binding;
   public DownloadItemViewHolder(ChoiceListAdapter listener, ButtonPairBinding binding) {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
   }
}
