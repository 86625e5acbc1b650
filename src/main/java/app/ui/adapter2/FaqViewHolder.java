/*
 * Keeps an FAQ row's binding and uses its RelativeLayout root as the item view, so the adapter can
 * reach every child.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.RelativeLayout;

import app.ui.binding.ScreenBinding3;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
  public final ScreenBinding3 binding;

  public FaqViewHolder(ScreenBinding3 binding) {
    super((RelativeLayout) binding.root);
    this.binding = binding;
  }
}
