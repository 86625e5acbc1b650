/*
 * Row holder keeping a FeatureCardsBinding and the MultiTypeAdapter listener. The binding root is
 * cast to FrameLayout, so any other root layout type throws ClassCastException at construction.
 */
package app.ui.list2;

import app.adapter.MultiTypeAdapter;

import app.ui.binding.FeatureCardsBinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LessonItemViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter listener;
   public final FeatureCardsBinding binding;
   public LessonItemViewHolder(MultiTypeAdapter listener, FeatureCardsBinding binding) {
      super((FrameLayout) binding.getRoot());
      this.listener = listener;
      this.binding = binding;
   }
}
