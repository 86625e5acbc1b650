/*
 * Connects a MeanWordSentenceFragmentAnswer to its inflated layout. The constructor looks up each
 * required view by id and stores it in the target's fields. It attaches debounced click listeners
 * that all forward to target.action, and it resolves colors and drawables from the source view's
 * context. unbind reverses the view and listener wiring and may run only once.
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

public class MeanWordSentenceFragmentAnswer_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it and uses it to detect a second call.
   */
  private MeanWordSentenceFragmentAnswer target;

  /**
   * These views are kept here only so unbind can detach their listeners later.
   */
  private View viewBtnCheck;

  private View viewBtnSpeaker;

  private View viewIvNote;

  /**
   * layout_queston has no field on the target, so this is the only reference to it that unbind can
   * reach.
   */
  private View viewLayoutQueston;

  public MeanWordSentenceFragmentAnswer_ViewBinding(final MeanWordSentenceFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // Each quoted description names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // A view that has both a field and a click handler is looked up once and then cast, so the
    // same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    viewBtnCheck = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so action runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    viewBtnSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'iv_note' and method 'action'");
    target.iv_note = Utils.castView(view, R.id.iv_note, "field 'iv_note'", ImageView.class);
    viewIvNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // This view only gets a click handler, and its description mentions just the method.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    viewLayoutQueston = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colors and drawables are resolved once, from the context of the inflated view, so they
    // follow that context's theme.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    MeanWordSentenceFragmentAnswer target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_mean = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;
    target.layout_line = null;
    target.txt_title = null;
    target.iv_note = null;

    // Each anonymous listener captures the target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnSpeaker.setOnClickListener(null);
    viewBtnSpeaker = null;
    viewIvNote.setOnClickListener(null);
    viewIvNote = null;
    viewLayoutQueston.setOnClickListener(null);
    viewLayoutQueston = null;
  }
}
