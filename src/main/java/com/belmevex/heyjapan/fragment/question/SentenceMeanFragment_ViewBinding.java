/*
 * Binds SentenceMeanFragment to its layout: the scroll view, answer list, question flow layout,
 * check button, question card and speaker button are looked up by id and stored in the fragment,
 * and seven drawables are loaded, light and night button backgrounds among them plus three speaker
 * icons. Clicks on the check button, the speaker button and the question layout all go to the same
 * action method, which has to tell them apart by view id. unbind nulls the view fields and removes
 * all three listeners; calling it twice throws.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

  /**
   * This view has no field on the fragment; it is held only so unbind can detach its click
   * listener.
   */
  private View view7f0a028b;

  private View view7f0a00a4;

  private View view7f0a00cf;

  @UiThread
  public SentenceMeanFragment_ViewBinding(final SentenceMeanFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // Debounced so quick repeated taps on the check button do not run action more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    // The speaker button is both stored as a field and wired to action, like the check button.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The question layout is bound only for clicks; the fragment gets no reference to it.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    view7f0a028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Both light and night backgrounds are loaded whatever the current mode, through the view's
    // own context.
    Context context = source.getContext();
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
    SentenceMeanFragment target = this.target;
    // Clearing target first makes any later unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rv_answer = null;
    target.fl_question = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;

    // Listeners are removed through the views held here, since the fragment's fields were just
    // nulled.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
  }
}
