/*
 * Binds a QuestionMergeAnswerFragment to its layout. The constructor finds each required view by
 * id and stores it in the fragment's fields. It gives the speaker button, the check button and the
 * layout_queston view debounced click listeners that all call the fragment's action(View), then
 * loads colors and drawables from the source view's Context. Those three clicked views are kept in
 * private fields so that unbind() can remove their listeners, and unbind() may run only once.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class QuestionMergeAnswerFragment_ViewBinding implements Unbinder {
  private QuestionMergeAnswerFragment target;

  private View view7f0a012b;

  private View view7f0a00d8;

  private View view7f0a044e;

  public QuestionMergeAnswerFragment_ViewBinding(QuestionMergeAnswerFragment fragment) {
    this(fragment, fragment);
  }

  /**
   * Each lookup throws IllegalStateException when the id is missing or the view has another type,
   * so the layout under source must contain every id used here. The quoted description only feeds
   * that error message.
   */
  public QuestionMergeAnswerFragment_ViewBinding(final QuestionMergeAnswerFragment target,
      View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // btn_speaker is both a field and a click target, so it is found untyped, cast for the field,
    // and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    view7f0a012b = view;
    // All three listeners call the same action(View), so the fragment must tell them apart by the
    // clicked view. The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // layout_queston is bound only for its click and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    view7f0a044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors and drawables are read once here, so they keep the values of the configuration active
    // at binding. bg_button_green_4 is filled from bg_green_30_light.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the body runs makes a second unbind() throw instead of touching
    // released views.
    QuestionMergeAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_answer = null;
    target.fl_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_speaker = null;
    target.btn_check = null;
    target.card_queston = null;
    target.txt_title = null;

    // Listeners are removed because each anonymous listener captures the fragment. Color and
    // drawable fields are left set.
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a044e.setOnClickListener(null);
    view7f0a044e = null;
  }
}
