package app.ui.adapter2;

import androidx.recyclerview.widget.O0_2;

import app.ui.binding.HomeLearningButtonsBinding;

public final class SimpleViewHolder extends O0_2 {
  public final HomeLearningButtonsBinding binding;

  public SimpleViewHolder(HomeLearningButtonsBinding binding) {
    // The binding's root is passed straight through as the holder's item view.
    super(binding.root);
    this.binding = binding;
  }
}
