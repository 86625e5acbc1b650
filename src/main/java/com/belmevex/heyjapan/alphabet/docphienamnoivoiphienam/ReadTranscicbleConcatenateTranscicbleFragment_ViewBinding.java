/*
 * Fills the fragment's annotated fields: the three RecyclerViews are looked up by id in the
 * inflated view, and the six drawables are loaded from that view's context. unbind releases only
 * the three views and works once per binding.
 */
package com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam;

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
      ReadTranscicbleConcatenateTranscicbleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType names the field in its error when the id is missing from the layout
    // or the view has another type.
    target.recycleResult = Utils.findRequiredViewAsType(source, R.id.recycleResult, "field 'recycleResult'", RecyclerView.class);
    target.recyclerQuestion_text = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_text, "field 'recyclerQuestion_text'", RecyclerView.class);
    target.recyclerQuestion_romaji = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_romaji, "field 'recyclerQuestion_romaji'", RecyclerView.class);
    Context context = source.getContext();
    target.bg_stroke_grray_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_grray_1);
    target.bg_stroke_grray_2 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_grray_2);
    target.bg_button_red_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_1);
    target.bg_button_white_19 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_19);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
  }

  @Override
  public void unbind() {
    ReadTranscicbleConcatenateTranscicbleFragment target = this.target;
    // A second call throws, because the first call sets target to null; the drawable fields are
    // left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleResult = null;
    target.recyclerQuestion_text = null;
    target.recyclerQuestion_romaji = null;
  }
}
