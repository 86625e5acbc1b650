/*
 * Binds SentencePhoneticWordFragment to its layout: the question and answer flow layouts and the
 * check button are found by id and stored in the fragment, and four button backgrounds, light and
 * night white ones plus green and gray, are loaded. Only the check button takes clicks, which go
 * to the fragment's action. unbind nulls the three view fields and detaches that listener; calling
 * it twice throws.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentencePhoneticWordFragment_ViewBinding implements Unbinder {
  private SentencePhoneticWordFragment target;

  /**
   * Kept so unbind can detach the check button's listener.
   */
  private View view7f0a00a4;

  @UiThread
  public SentencePhoneticWordFragment_ViewBinding(final SentencePhoneticWordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a FlowLayout.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // Debounced so a rapid double tap calls action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // All four backgrounds come from the view's context, loaded once when binding.
    Context context = source.getContext();
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentencePhoneticWordFragment target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_question = null;
    target.fl_answer = null;
    target.btn_check = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
