/*
 * Fills the view holder of a vocabulary list row with its views and with resources read from the
 * row's context, and clears the views again on unbind. The constructor finds eighteen views by id,
 * each required and typed, and then reads three colors, ten drawables and one string through the
 * row's context. unbind drops the target and nulls only the eighteen view fields; the colors,
 * drawables and string stay on the holder. Because resources are read once per holder, a holder
 * keeps the values that applied when it was bound.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class VocabularyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VocabularyAdapter.MyViewHolder target;

  public VocabularyAdapter$MyViewHolder_ViewBinding(VocabularyAdapter.MyViewHolder target,
      View source) {
    // The target is kept so unbind can reach the same holder; null later means the binding was
    // already cleared.
    this.target = target;

    // Every lookup throws if the id is missing from the inflated row or the view is not of the
    // named type, so the layout must contain all eighteen ids. The quoted text is only the field
    // label used in that error.
    target.card_voca = Utils.findRequiredViewAsType(source, R.id.card_voca, "field 'card_voca'", CardView.class);
    target.line_speaker2 = Utils.findRequiredViewAsType(source, R.id.line_speaker2, "field 'line_speaker2'", LinearLayout.class);
    target.ima_speaker = Utils.findRequiredViewAsType(source, R.id.ima_speaker, "field 'ima_speaker'", ImageView.class);
    target.line_speaker3 = Utils.findRequiredViewAsType(source, R.id.line_speaker3, "field 'line_speaker3'", LinearLayout.class);
    target.ima_speaker3 = Utils.findRequiredViewAsType(source, R.id.ima_speaker3, "field 'ima_speaker3'", ImageView.class);
    target.ima_save = Utils.findRequiredViewAsType(source, R.id.ima_save, "field 'ima_save'", ImageView.class);
    target.fl_value_word = Utils.findRequiredViewAsType(source, R.id.fl_value_word, "field 'fl_value_word'", FlowLayout.class);
    target.txt_phonic = Utils.findRequiredViewAsType(source, R.id.txt_phonic, "field 'txt_phonic'", TextView.class);
    target.txt_vietsub = Utils.findRequiredViewAsType(source, R.id.txt_vietsub, "field 'txt_vietsub'", TextView.class);
    target.txt_show_example = Utils.findRequiredViewAsType(source, R.id.txt_show_example, "field 'txt_show_example'", TextView.class);
    target.line_example = Utils.findRequiredViewAsType(source, R.id.line_example, "field 'line_example'", LinearLayout.class);
    target.fl_value = Utils.findRequiredViewAsType(source, R.id.fl_value, "field 'fl_value'", FlowLayout.class);
    target.txt_explain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'txt_explain'", TextView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
    target.relative_note = Utils.findRequiredViewAsType(source, R.id.relative_note, "field 'relative_note'", RelativeLayout.class);
    target.img_note = Utils.findRequiredViewAsType(source, R.id.img_note, "field 'img_note'", ImageView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    // Resources come from the row view's own context, so they follow that context's configuration,
    // such as its night mode.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat is used so colors and drawables resolve the same way across platform levels;
    // colors are stored as resolved int values.
    target.colorGreen_6 = ContextCompat.getColor(context, R.color.colorGreen_6);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    // Each drawable is loaded as a separate object for this holder.
    target.ic_speaker_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_green);
    target.ic_speaker_2_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2_green);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.ic_bookmark1 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark1);
    target.ic_bookmark = ContextCompat.getDrawable(context, R.drawable.ic_bookmark);
    target.ic_bookmark3 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark3);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.bg_button_white_9_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_9_night);
    target.bg_button_white_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_22);
    // The string is read through the Resources object taken above; it is the only use of that
    // object.
    target.add_notes = res.getString(R.string.add_notes);
  }

  @Override
  public void unbind() {
    VocabularyAdapter.MyViewHolder target = this.target;
    // Calling unbind twice fails here because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the resource fields assigned in the constructor are left
    // in place.
    target.card_voca = null;
    target.line_speaker2 = null;
    target.ima_speaker = null;
    target.line_speaker3 = null;
    target.ima_speaker3 = null;
    target.ima_save = null;
    target.fl_value_word = null;
    target.txt_phonic = null;
    target.txt_vietsub = null;
    target.txt_show_example = null;
    target.line_example = null;
    target.fl_value = null;
    target.txt_explain = null;
    target.img_more = null;
    target.relative_content = null;
    target.relative_note = null;
    target.img_note = null;
    target.txt_notes = null;
  }
}
