/*
 * Row holder for a MultiViewBinding. Its root is cast to LinearLayout, so a binding with another
 * root type throws ClassCastException.
 */
package app.ui.list2;

import app.ui.binding.MultiViewBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LessonHeaderViewHolder extends RecyclerView.ViewHolder {
    public final MultiViewBinding binding;
   public LessonHeaderViewHolder(MultiViewBinding binding) {
      super((LinearLayout) binding.getRoot());
      this.binding = binding;
   }
}
