/*
 * Keeps a unit history row's binding. Its root is cast to RelativeButton, so a layout whose root
 * is another view type fails when the holder is built.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

import app.ui.binding.FragmentAnswerBinding;

public final class UnitViewHolder extends RecyclerView.ViewHolder {
  public final FragmentAnswerBinding binding;

  public UnitViewHolder(FragmentAnswerBinding binding) {
    super((RelativeButton) binding.getRoot());
    this.binding = binding;
  }
}
