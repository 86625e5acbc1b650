/*
 * Binds the vocabulary row's views, colors, drawables and the add-notes string into a
 * VocabularyAdapter.MyViewHolder under ButterKnife's Unbinder contract. The constructor finds each
 * required view by id in the inflated row, then resolves every resource once from the row's
 * context. The adapter's bind code can then swap backgrounds and icons without further lookups.
 * unbind may succeed once; it drops the view references and leaves the resolved resources on the
 * holder.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class VocabularyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; null once unbind has run.
   */
  private VocabularyAdapter.MyViewHolder target;

  @UiThread
  public VocabularyAdapter$MyViewHolder_ViewBinding(VocabularyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view of another class, makes the
    // constructor throw with the quoted field name, so item_vocabulary must provide all twenty
    // ids.
    target.card_voca = Utils.findRequiredViewAsType(source, R.id.card_voca, "field 'card_voca'", CardView.class);
    target.line_speaker = Utils.findRequiredViewAsType(source, R.id.line_speaker, "field 'line_speaker'", LinearLayout.class);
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
    target.img_note = Utils.findRequiredViewAsType(source, R.id.img_note, "field 'img_note'", ImageView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.relative_note = Utils.findRequiredViewAsType(source, R.id.relative_note, "field 'relative_note'", RelativeLayout.class);
    target.iv_clear_note = Utils.findRequiredViewAsType(source, R.id.iv_clear_note, "field 'iv_clear_note'", ImageView.class);
    // view_dot is looked up without a class check, so any View type satisfies it; the adapter only
    // sets its background.
    target.view_dot = Utils.findRequiredView(source, R.id.view_dot, "field 'view_dot'");

    // Colors come back as resolved color ints and drawables as Drawable objects, both from the
    // row's context; res is used only for the string.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen_6 = ContextCompat.getColor(context, R.color.colorGreen_6);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.ic_speaker_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_green);
    target.ic_speaker_2_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2_green);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.ic_bookmark1 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark1);
    target.ic_bookmark = ContextCompat.getDrawable(context, R.drawable.ic_bookmark);
    target.ic_bookmark3 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark3);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.bg_button_white_9_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_9_night);
    // The field named bg_button_white_13_light receives the bg_button_green_22 drawable; the
    // adapter applies it as the background of the expanded card.
    target.bg_button_white_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_22);
    target.bg_button_white_4_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_4_night);
    target.bg_button_white_4_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_4_light);
    // add_notes is read as plain text; the adapter wraps it in underline markup for the notes
    // hint.
    target.add_notes = res.getString(R.string.add_notes);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyAdapter.MyViewHolder target = this.target;
    // The holder reference is taken and this.target cleared before the fields are reset, so a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twenty view fields are nulled; the colors, drawables and add_notes string stay set
    // on the holder.
    target.card_voca = null;
    target.line_speaker = null;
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
    target.img_note = null;
    target.txt_notes = null;
    target.relative_note = null;
    target.iv_clear_note = null;
    target.view_dot = null;
  }
}
