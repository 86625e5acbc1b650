/*
 * Fills VocabularyFragment's annotated fields from its inflated view. The two required views are
 * looked up by id and type, and the drawables and language string are read from the view's
 * context. unbind clears only the two view fields, leaving the resources set, and a second call
 * throws because the target is nulled on the first.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class VocabularyFragment_ViewBinding implements Unbinder {
  private VocabularyFragment target;

  public VocabularyFragment_ViewBinding(VocabularyFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.recycle_vocabulary = Utils.findRequiredViewAsType(source, R.id.recycle_vocabulary, "field 'recycle_vocabulary'", RecyclerView.class);
    target.relative_notData = Utils.findRequiredViewAsType(source, R.id.rela_notdata, "field 'relative_notData'", RelativeLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_yellow_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_1);
    target.bg_button_white_20 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    VocabularyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_vocabulary = null;
    target.relative_notData = null;
  }
}
