/*
 * Fills the three RecyclerViews and six drawables of ReadTranscicbleConcatenateTranscicbleFragment
 * from its inflated layout, in ButterKnife's binding form. The constructor sets every field, and
 * unbind clears only the view fields and works once.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReadTranscicbleConcatenateTranscicbleFragment_ViewBinding implements Unbinder {
  private ReadTranscicbleConcatenateTranscicbleFragment target;

  public ReadTranscicbleConcatenateTranscicbleFragment_ViewBinding(
      ReadTranscicbleConcatenateTranscicbleFragment target) {
    // With no separate source, the child views are looked up in the target view itself.
    this(target, target);
  }

  public ReadTranscicbleConcatenateTranscicbleFragment_ViewBinding(
      ReadTranscicbleConcatenateTranscicbleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.recycleResult = Utils.findRequiredViewAsType(source, R.id.recycleResult, "field 'recycleResult'", RecyclerView.class);
    target.recyclerQuestion_text = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_text, "field 'recyclerQuestion_text'", RecyclerView.class);
    target.recyclerQuestion_romaji = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_romaji, "field 'recyclerQuestion_romaji'", RecyclerView.class);
    // Drawables are loaded through the source view's context.
    Context context = source.getContext();
    target.bg_stroke_grray_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_1);
    target.bg_stroke_grray_2 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_2);
    target.bg_button_red_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_1);
    target.bg_button_white_19 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_19);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
  }

  @Override
  public void unbind() {
    ReadTranscicbleConcatenateTranscicbleFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; the drawable fields keep their values.
    target.recycleResult = null;
    target.recyclerQuestion_text = null;
    target.recyclerQuestion_romaji = null;
  }
}
