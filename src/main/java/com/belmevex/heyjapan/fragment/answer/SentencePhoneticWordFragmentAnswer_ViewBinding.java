/*
 * Binds the phonetic-word answer fragment to its layout. The constructor stores two flow layouts
 * and the check button on the fragment, sends check-button clicks to target.action, and preloads
 * two colors and five drawable fields. unbind clears the three view fields and detaches the
 * listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentencePhoneticWordFragmentAnswer_ViewBinding implements Unbinder {
  private SentencePhoneticWordFragmentAnswer target;

  /**
   * The check button is kept here as well as on the fragment, because unbind nulls the fragment
   * field before it removes the listener.
   */
  private View btnCheckView;

  public SentencePhoneticWordFragmentAnswer_ViewBinding(
      final SentencePhoneticWordFragmentAnswer target, View source) {
    this.target = target;

    View view;
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    // castView throws if btn_check is not a CardView, so the bound type must match the layout.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colors are resolved to ints and drawables are loaded once, using the context of the source
    // view.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    // Both light and night white backgrounds are loaded, and nothing in this binding picks one.
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
  }

  @Override
  public void unbind() {
    SentencePhoneticWordFragmentAnswer target = this.target;
    // Unbinding twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_question = null;
    target.fl_answer = null;
    target.btn_check = null;

    // Detaching the listener drops the captured reference to the fragment held by the anonymous
    // class.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
