/*
 * Binds the flashcard view holder's fields from an inflated item layout and clears them again; the
 * holder's constructor calls ButterKnife.bind, which creates this binding. The constructor looks
 * up every view by id and stores it on the holder, then reads the colors, drawables and strings
 * the holder uses while binding cards. unbind releases the view references and works only once per
 * binding.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class TheoryFlashcardVocabAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private TheoryFlashcardVocabAdapter.MyViewHolder target;

  public TheoryFlashcardVocabAdapter$MyViewHolder_ViewBinding(
      TheoryFlashcardVocabAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails immediately with the quoted field description if the id is absent
    // from the layout or the view is not of the given class, so a layout change surfaces at holder
    // creation rather than at first use.
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.front_btn_save = Utils.findRequiredViewAsType(source, R.id.front_btn_save, "field 'front_btn_save'", ImageView.class);
    target.front_btn_speaker = Utils.findRequiredViewAsType(source, R.id.front_btn_speaker, "field 'front_btn_speaker'", ImageView.class);
    target.front_fl_word = Utils.findRequiredViewAsType(source, R.id.front_fl_word, "field 'front_fl_word'", FlowLayout.class);
    target.tv_romaji_font_end = Utils.findRequiredViewAsType(source, R.id.tv_romaji_font_end, "field 'tv_romaji_font_end'", TextView.class);
    target.back_btn_save = Utils.findRequiredViewAsType(source, R.id.back_btn_save, "field 'back_btn_save'", ImageView.class);
    target.back_btn_speaker = Utils.findRequiredViewAsType(source, R.id.back_btn_speaker, "field 'back_btn_speaker'", ImageView.class);
    target.back_fl_word_back = Utils.findRequiredViewAsType(source, R.id.back_fl_word_back, "field 'back_fl_word_back'", FlowLayout.class);
    target.back_tv_phonetic = Utils.findRequiredViewAsType(source, R.id.back_tv_phonetic, "field 'back_tv_phonetic'", TextView.class);
    target.back_tv_mean = Utils.findRequiredViewAsType(source, R.id.back_tv_mean, "field 'back_tv_mean'", TextView.class);
    target.tv_syns = Utils.findRequiredViewAsType(source, R.id.tv_syns, "field 'tv_syns'", TextView.class);
    target.tv_opposite = Utils.findRequiredViewAsType(source, R.id.tv_opposite, "field 'tv_opposite'", TextView.class);
    target.tv_related = Utils.findRequiredViewAsType(source, R.id.tv_related, "field 'tv_related'", TextView.class);
    // front_view and back_view are only click targets, so they are fetched as plain View with no
    // type check.
    target.front_view = Utils.findRequiredView(source, R.id.front_view, "field 'front_view'");
    target.back_view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view'");
    target.relative_layout_back = Utils.findRequiredViewAsType(source, R.id.relative_layout_back, "field 'relative_layout_back'", RelativeLayout.class);
    target.relative_layout_font = Utils.findRequiredViewAsType(source, R.id.relative_layout_font, "field 'relative_layout_font'", RelativeLayout.class);

    // Resources are resolved once, from the context of the item view, so they reflect that
    // context's theme and configuration at the moment the holder is created.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.ic_bookmarkSave = ContextCompat.getDrawable(context, R.drawable.ic_bookmark1);
    target.ic_bookmarkUnSaveLight = ContextCompat.getDrawable(context, R.drawable.ic_bookmark);
    target.ic_bookmarkUnSaveNight = ContextCompat.getDrawable(context, R.drawable.ic_bookmark3);
    // Field and resource names differ here: bg_white_stroke_16 holds the _light background and
    // bg_button_white_14_night holds the _night one.
    target.bg_white_stroke_16 = ContextCompat.getDrawable(context, R.drawable.bg_white_stroke_16_light);
    target.bg_button_white_14_night = ContextCompat.getDrawable(context, R.drawable.bg_white_stroke_16_night);
    target.syns = res.getString(R.string.syns);
    target.opposite = res.getString(R.string.opposite);
    target.related = res.getString(R.string.related);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing means a second unbind call hits the
    // null check and throws instead of clearing twice.
    TheoryFlashcardVocabAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are released; the colors, drawables and strings stay on the holder.
    target.view_flipper = null;
    target.front_btn_save = null;
    target.front_btn_speaker = null;
    target.front_fl_word = null;
    target.tv_romaji_font_end = null;
    target.back_btn_save = null;
    target.back_btn_speaker = null;
    target.back_fl_word_back = null;
    target.back_tv_phonetic = null;
    target.back_tv_mean = null;
    target.tv_syns = null;
    target.tv_opposite = null;
    target.tv_related = null;
    target.front_view = null;
    target.back_view = null;
    target.relative_layout_back = null;
    target.relative_layout_font = null;
  }
}
