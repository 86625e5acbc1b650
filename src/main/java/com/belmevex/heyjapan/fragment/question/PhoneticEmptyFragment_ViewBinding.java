/*
 * Connects a PhoneticEmptyFragment to the views of its inflated layout. The constructor looks up
 * each bound view by id, failing if one is missing or of the wrong type, and routes taps on the
 * check button to action. It also loads the color and drawables from the layout's context. unbind
 * clears the view fields and the click listener and may run only once.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public class PhoneticEmptyFragment_ViewBinding implements Unbinder {
  private PhoneticEmptyFragment target;

  /**
   * Kept so unbind can remove the click listener from the check button.
   */
  private View view7f0a00a4;

  public PhoneticEmptyFragment_ViewBinding(final PhoneticEmptyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // Taps pass through a debouncing listener, which ignores a second tap arriving before the
    // first is handled, so action is not started twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fv_word = Utils.findRequiredViewAsType(source, R.id.fv_word, "field 'fv_word'", FuriganaTextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    Context context = source.getContext();
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_14 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_14);
  }

  @Override
  public void unbind() {
    PhoneticEmptyFragment target = this.target;
    // A second call throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the color and drawables stay on the fragment.
    target.btn_check = null;
    target.fv_word = null;
    target.tv_word = null;
    target.tv_romaji = null;
    target.fl_answer = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
