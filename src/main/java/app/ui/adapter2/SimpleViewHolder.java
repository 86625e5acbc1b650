/*
 * Keeps a HomeLearningButtonsBinding and uses its root view as the item view, so binders reach its
 * children through the binding.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeLearningButtonsBinding;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
  public final HomeLearningButtonsBinding binding;

  public SimpleViewHolder(HomeLearningButtonsBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
