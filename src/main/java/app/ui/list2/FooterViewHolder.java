/*
 * Row holder for a FrameTextBinding, using its root as the item view and keeping the binding for
 * later updates.
 */
package app.ui.list2;

import app.ui.binding.FrameTextBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final FrameTextBinding binding;
   public FooterViewHolder(FrameTextBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
