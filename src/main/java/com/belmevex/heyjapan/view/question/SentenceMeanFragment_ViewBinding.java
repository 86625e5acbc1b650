/*
 * Binds SentenceMeanFragment's annotated members. The constructor looks up the scroll view, the
 * answer RecyclerView, the question flow layout and two cards, plus the speaker icon. It sends
 * clicks on btn_check, btn_speaker and layout_queston to the target's single action method through
 * DebouncingOnClickListener, and loads light and night background drawables and three speaker
 * icons. unbind nulls the view fields, removes all three click listeners and throws
 * IllegalStateException on a second call.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentenceMeanFragment_ViewBinding implements Unbinder {
  private SentenceMeanFragment target;

  private View btnCheckView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  public SentenceMeanFragment_ViewBinding(SentenceMeanFragment target) {
    this(target, target);
  }

  /**
   * Each lookup throws with its description if the id is missing from the source view or has the
   * wrong type.
   */
  public SentenceMeanFragment_ViewBinding(SentenceMeanFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // btn_check both fills a field and forwards clicks. The raw view is kept so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    // btn_speaker is wired the same way, so action has to tell its callers apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // layout_queston only gets a click handler and has no field on the target. Its view is still
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Both the light and night variants are loaded up front. unbind leaves these drawable fields
    // set.
    Context context = source.getContext();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_green_30_night = ContextCompat.getDrawable(context, R.drawable.bg_green_30_night);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields, and a null target means unbind already ran.
    SentenceMeanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rv_answer = null;
    target.fl_question = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
