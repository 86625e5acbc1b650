/*
 * Binds the sentence-meaning answer fragment to its layout. The constructor stores six views in
 * the fragment's fields, sends clicks on btn_explain, btn_speaker and layout_queston to the single
 * target.action method, and preloads background and speaker drawables. unbind clears the
 * fragment's view fields and detaches the three listeners, but leaves the drawable fields set.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class SentenceMeanFragmentAnswer_ViewBinding implements Unbinder {
  private SentenceMeanFragmentAnswer target;

  /**
   * These three private View fields exist only so unbind can remove the listeners; layout_queston
   * has no matching field on the fragment.
   */
  private View btnExplainView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  public SentenceMeanFragmentAnswer_ViewBinding(final SentenceMeanFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // This one view is both the btn_explain field and a click source, which is why the description
    // names the field and the method; castView throws if the view is not a CardView.
    view = Utils.findRequiredView(source, R.id.btn_explain, "field 'btn_explain' and method 'action'");
    target.btn_explain = Utils.castView(view, R.id.btn_explain, "field 'btn_explain'", CardView.class);
    btnExplainView = view;
    // All three listeners call the same target.action with the clicked view, so action must tell
    // the sources apart from that view argument.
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
    // This view is bound only for its click and is not stored on the fragment, so unbind has no
    // fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables are resolved once through the view's context. Both the light and night backgrounds
    // are loaded, and nothing here chooses between them.
    Context context = source.getContext();
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    // The three speaker icons go into separate fields; which one is shown is left to the fragment.
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    SentenceMeanFragmentAnswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rv_answer = null;
    target.fl_question = null;
    target.btn_explain = null;
    target.card_queston = null;
    target.btn_speaker = null;

    // Detaching each listener ends the view's hold on the anonymous listener, which would
    // otherwise keep target reachable.
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
