/*
 * Binds a QuestionAnswerFragment to its layout. The constructor resolves the scroll view, answer
 * text, question flow layout, answer list, question card, check button, speaker and title into
 * fragment fields. It sends clicks on the check button, the speaker and the question area to the
 * fragment's action method. It also loads eight drawables from the source view's context. unbind
 * may run once; it clears those fields and listeners.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class QuestionAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value makes a repeat unbind throw.
   */
  private QuestionAnswerFragment target;

  private View btnCheckView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  public QuestionAnswerFragment_ViewBinding(QuestionAnswerFragment target) {
    // The target itself is searched for the views.
    this(target, target);
  }

  public QuestionAnswerFragment_ViewBinding(final QuestionAnswerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so layout
    // mismatches fail at bind time.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // All three listeners call action with the clicked view, so p0 is the only hint action gets
    // about which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The question area gets a listener but no fragment field; layoutQuestonView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables load after all views resolve and are not cleared by unbind.
    Context context = source.getContext();
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_green_30_night = ContextCompat.getDrawable(context, R.drawable.bg_green_30_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    QuestionAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_answer = null;
    target.fl_question = null;
    target.rv_answer = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;
    target.txt_title = null;

    // Listeners are removed so that the captured fragment is no longer reachable from these views.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
