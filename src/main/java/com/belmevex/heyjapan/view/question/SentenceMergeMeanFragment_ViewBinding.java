/*
 * Binds SentenceMergeMeanFragment's annotated members. The constructor looks up the scroll view,
 * three flow layouts, the check and question cards, a line layout, the speaker icon and the title.
 * It sends clicks on btn_check, btn_speaker and layout_queston to action through
 * DebouncingOnClickListener. It also resolves gray, green and red colours and several drawables.
 * unbind nulls the nine view fields, removes the three click listeners and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.belmevex.heyjapan.view.question;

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

public class SentenceMergeMeanFragment_ViewBinding implements Unbinder {
  private SentenceMergeMeanFragment target;

  private View btnCheckView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  public SentenceMergeMeanFragment_ViewBinding(SentenceMergeMeanFragment target) {
    this(target, target);
  }

  /**
   * Every required lookup throws with its description when the id is absent from the source or has
   * a different type.
   */
  public SentenceMergeMeanFragment_ViewBinding(SentenceMergeMeanFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // btn_check is both a field and a click source. The raw view is kept so unbind can remove its
    // listener.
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
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    // Clicks from btn_speaker go to the same action method as btn_check, so the target has to
    // branch on the view id.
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
    // layout_queston is bound only for clicks and has no target field. The view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // The colours are stored as resolved int values, not resource ids, so they reflect the
    // resources of the source view's context at bind time.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    // The bg_button_green_4 field receives the bg_green_30_light drawable.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so the second call fails fast instead of
    // clearing fields again.
    SentenceMergeMeanFragment target = this.target;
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

    // All three click sources lose their listeners so that later clicks no longer reach the
    // unbound target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
