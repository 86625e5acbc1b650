package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Fills AdapterSentenceLearned$MyViewHolder's fields from an item_sentence_learned row. Every view id
 * is required: a missing id or a view of another type throws at bind time, naming the field.
 */
public class AdapterSentenceLearned$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterSentenceLearned$MyViewHolder target;

  @UiThread
  public AdapterSentenceLearned$MyViewHolder_ViewBinding(AdapterSentenceLearned$MyViewHolder target, View source) {
    this.target = target;

    target.ima_speaker = Utils.findRequiredViewAsType(source, R.id.ima_speaker, "field 'ima_speaker'", ImageView.class);
    target.fl_value_word = Utils.findRequiredViewAsType(source, R.id.fl_value_word, "field 'fl_value_word'", FlowLayout.class);
    target.txt_vietsub = Utils.findRequiredViewAsType(source, R.id.txt_vietsub, "field 'txt_vietsub'", TextView.class);

    Context context = source.getContext();
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSentenceLearned$MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ima_speaker = null;
    target.fl_value_word = null;
    target.txt_vietsub = null;
  }
}
