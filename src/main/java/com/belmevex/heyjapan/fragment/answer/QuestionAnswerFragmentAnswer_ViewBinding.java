/*
 * Connects a QuestionAnswerFragmentAnswer to its inflated layout. The constructor stores a scroll
 * view, an answer text, a question FlowLayout, an answer RecyclerView, the check and speaker
 * buttons, a question card and a title on the fragment. It routes clicks on the check button, the
 * speaker button and the question layout to the fragment's action method, then loads seven
 * drawables through the root's Context. unbind reverses the view and listener wiring once.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class QuestionAnswerFragmentAnswer_ViewBinding implements Unbinder {
  private QuestionAnswerFragmentAnswer target;

  /**
   * These views are kept only so that unbind can clear their listeners. layoutQuestonView has no
   * counterpart field on the fragment.
   */
  private View btnCheckView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  public QuestionAnswerFragmentAnswer_ViewBinding(final QuestionAnswerFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or its view has a different
    // type, so this constructor either binds everything or fails.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    // The check button is both stored and given a listener. The description string names both uses
    // so that a lookup failure says which one needed the view.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // The card field uses the card_queston id; the field name and the id must stay matched as
    // written.
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The question layout only forwards clicks to action and is not kept on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // The drawables include speaker icons and button backgrounds. They are resolved once here and
    // are not released by unbind.
    Context context = source.getContext();
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    QuestionAnswerFragmentAnswer target = this.target;
    // A second unbind throws. this.target is nulled first, which marks the binding as already
    // cleared.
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

    // Removing each listener stops the captured fragment from still receiving action calls from
    // views that outlive the unbinding.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
