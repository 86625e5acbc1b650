/*
 * Connects a WordSentenceFragmentAnswer to its inflated layout. The constructor looks up each
 * required view under the given root, stores it in the fragment's fields, wires four clickable
 * views to the fragment's action method, and loads colors and drawables from the root's Context.
 * unbind reverses the view part by detaching the click listeners and nulling the view fields. It
 * must be called at most once per instance, and only after the constructor has run.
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

public class WordSentenceFragmentAnswer_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WordSentenceFragmentAnswer target;

  /**
   * Views that received click listeners are kept here, apart from the target's fields, so unbind
   * can remove the listeners; layoutSpeakerView and btnSpeedView exist only here because the
   * fragment has no field for them.
   */
  private View btnCheckView;

  private View ivNoteView;

  private View layoutSpeakerView;

  private View btnSpeedView;

  public WordSentenceFragmentAnswer_ViewBinding(final WordSentenceFragmentAnswer target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, then cast for the field and kept for unbind.
    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field; the quoted text only names the member in that failure message.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // Clicks go through a debouncing listener, which drops a second click arriving before the
    // first has been handled; btn_check, iv_note, layout_speaker and btn_speed all call the same
    // target.action(v), so the passed view is all action has to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'iv_note' and method 'action'");
    target.iv_note = Utils.castView(view, R.id.iv_note, "field 'iv_note'", ImageView.class);
    ivNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // layout_speaker and btn_speed are bound only for their click handler; no field on the target
    // receives them.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "method 'action'");
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // Resources come from the root view's Context, so they follow its theme and configuration;
    // they are read once here, and unbind leaves them assigned.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    // Ten left and ten right wave drawables, indexed 0 to 9, are each loaded into a field of their
    // own.
    target.ic_wave_left_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_0);
    target.ic_wave_left_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_1);
    target.ic_wave_left_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_2);
    target.ic_wave_left_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_3);
    target.ic_wave_left_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_4);
    target.ic_wave_left_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_5);
    target.ic_wave_left_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_6);
    target.ic_wave_left_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_7);
    target.ic_wave_left_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_8);
    target.ic_wave_left_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_9);
    target.ic_wave_right_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_0);
    target.ic_wave_right_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_1);
    target.ic_wave_right_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_2);
    target.ic_wave_right_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_3);
    target.ic_wave_right_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_4);
    target.ic_wave_right_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_5);
    target.ic_wave_right_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_6);
    target.ic_wave_right_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_7);
    target.ic_wave_right_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_8);
    target.ic_wave_right_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_9);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the views are released.
    WordSentenceFragmentAnswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.layout_line = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.txt_title = null;
    target.iv_note = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment before the
    // views themselves are let go.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    ivNoteView.setOnClickListener(null);
    ivNoteView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
  }
}
