/*
 * Binds a WordAnswerAdapter.ViewHolder's fields to the views of its row and to color and drawable
 * resources, and clears the view fields again on unbind. The constructor fills every field once.
 * Views are looked up by id in the row, and an id that is missing or has the wrong type fails
 * there rather than at first use. unbind may run only once per binding.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public class WordAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordAnswerAdapter.ViewHolder target;

  @UiThread
  public WordAnswerAdapter$ViewHolder_ViewBinding(WordAnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fv_word = Utils.findRequiredViewAsType(source, R.id.fv_word, "field 'fv_word'", FuriganaTextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.view_answer = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'view_answer'", LinearLayout.class);
    // Colors and drawables are resolved through the row view's own context, so they follow the
    // theme the row was inflated with.
    Context context = source.getContext();
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
    target.bg_button_white_11_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_night);
  }

  @Override
  public void unbind() {
    WordAnswerAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are released. The colors and drawables stay on the holder.
    target.fv_word = null;
    target.tv_romaji = null;
    target.tv_answer = null;
    target.tv_word = null;
    target.view_answer = null;
  }
}
