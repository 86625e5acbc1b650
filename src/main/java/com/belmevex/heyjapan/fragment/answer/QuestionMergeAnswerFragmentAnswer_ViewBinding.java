/*
 * Connects a QuestionMergeAnswerFragmentAnswer to its inflated layout. The constructor stores a
 * scroll view, an answer text, three FlowLayouts (question, answer and choose), the speaker and
 * check buttons, a question card and a title on the fragment. It routes clicks on the speaker
 * button, the check button and the question layout to the fragment's action method, then loads two
 * colors and seven drawables. unbind clears the nine view fields and the three listeners, and a
 * second call throws.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class QuestionMergeAnswerFragmentAnswer_ViewBinding implements Unbinder {
  private QuestionMergeAnswerFragmentAnswer target;

  /**
   * These views are held only so that unbind can remove their listeners. The question layout has
   * no fragment field, so this is its only reference here.
   */
  private View btnSpeakerView;

  private View btnCheckView;

  private View layoutQuestonView;

  public QuestionMergeAnswerFragmentAnswer_ViewBinding(
      final QuestionMergeAnswerFragmentAnswer target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent or a view has the wrong type, so the layout
    // must contain all of these ids before binding.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // fl_answer and fl_choose are two separate FlowLayouts. Both must exist under source, or this
    // line or the next one throws.
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // All three click sources call the same action(View), so the fragment must tell them apart by
    // the view passed in. The debouncing base drops rapid repeat taps.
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
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The question layout is bound for clicks only; the description mentions just the method
    // because no field receives it.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // colorGreen and colorRed are resolved to int values once from the root's Context, while the
    // drawables are loaded as objects. unbind clears none of these.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    QuestionMergeAnswerFragmentAnswer target = this.target;
    // this.target is read and nulled before the fields are cleared, so calling unbind twice throws
    // instead of repeating the clearing.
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

    // The listeners must be removed because each one captured the fragment in the constructor and
    // would otherwise keep calling action after the fields are nulled.
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
