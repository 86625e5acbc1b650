/*
 * Binds the answer fragment's layout to its fields: the constructor looks up each required view by
 * id and stores it on the target, and it attaches a click listener to the speaker button, the
 * check button and the question layout. Those three views all call the same target.action method.
 * It also loads three colors and seven drawables from the source view's context. unbind() reverses
 * the view part once, clearing the view fields and detaching the listeners, and it needs a
 * constructor call before it.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class AnswerMergeQuestionFragmentAnswer_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind(), which also marks the binding as
   * cleared.
   */
  private AnswerMergeQuestionFragmentAnswer target;

  /**
   * Views kept only so unbind() can remove their click listeners; the question layout has no field
   * on the target, so this is its only reference.
   */
  private View btnSpeakerView;
  private View btnCheckView;
  private View layoutQuestonView;

  public AnswerMergeQuestionFragmentAnswer_ViewBinding(final AnswerMergeQuestionFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is of another type, and quotes the
    // description string in the message.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_ques = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'tv_ques'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // Looked up first as a plain View and then cast, because the same view serves as both the
    // field and the listener host.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // Debounced, so a rapid second tap is dropped; every listener here calls target.action(v),
    // which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // Bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Colors and drawables are read once here, so later changes in the context are not seen unless
    // the view is bound again.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    // Both the light and night variants are loaded; the target chooses between them.
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    AnswerMergeQuestionFragmentAnswer target = this.target;
    // A second unbind() fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colors and drawables stay on the target.
    target.scroll_view = null;
    target.tv_ques = null;
    target.fl_question = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_speaker = null;
    target.btn_check = null;
    target.card_queston = null;
    target.layout_line = null;
    target.txt_title = null;

    // Removing each listener drops the anonymous class's hold on the fragment, and then the view
    // reference is released too.
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
