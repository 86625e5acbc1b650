/*
 * Binds SentenceMergeMeanFragment to its layout: the scroll view, three flow layouts for question,
 * answer and choices, the check button, question card, line layout, speaker button and title text
 * are found by id and stored in the fragment. It also resolves one gray color and seven drawables,
 * light and night button backgrounds among them plus three speaker icons. Clicks on the check
 * button, the speaker button and the question layout all reach the single action method, which
 * must branch on the view id. unbind nulls every view field and detaches all three listeners; a
 * second call throws.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentenceMergeMeanFragment_ViewBinding implements Unbinder {
  private SentenceMergeMeanFragment target;

  private View view7f0a00a4;

  /**
   * Held only for unbind: the question layout takes clicks but has no field on the fragment.
   */
  private View view7f0a028b;

  private View view7f0a00cf;

  @UiThread
  public SentenceMergeMeanFragment_ViewBinding(final SentenceMergeMeanFragment target,
      View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // fl_answer and fl_choose are separate flow layouts; both are required, so a layout lacking
    // either fails here.
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // Debounced so quick repeated taps do not run action more than once for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    // The speaker button gets the same action handler as the check button and is also stored as a
    // field.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // Bound for clicks only; the fragment never receives this view.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    view7f0a028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    Context context = source.getContext();
    // The color is resolved to a plain int through the view's context, unlike the drawables, which
    // are objects.
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceMergeMeanFragment target = this.target;
    // Clearing target first makes any later unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.fl_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.card_queston = null;
    target.layout_line = null;
    target.btn_speaker = null;
    target.txt_title = null;

    // Each held view loses its listener before its reference here is dropped.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
  }
}
