/*
 * Binds a ListenSpeakFragment to its layout. The constructor finds each required view under source
 * and assigns it to the fragment. It routes clicks from nine views through debounced listeners
 * into the fragment's single action method. It then reads two colors, wave-frame and background
 * drawables, and two strings from the source view's Context and Resources into fragment fields.
 * unbind clears the view fields and detaches the nine listeners; it may run once, and a second
 * call throws.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public class ListenSpeakFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; cleared by unbind so that a repeated unbind can be rejected.
   */
  private ListenSpeakFragment target;

  /**
   * One stored View per click source; unbind uses these to detach listeners, including
   * layout_speaker, which has no fragment field.
   */
  private View btnCheckView;
  private View btnIgnoreView;
  private View btnMicroView;
  private View btnTapView;
  private View btnSpeedView;
  private View tvTouchStopView;
  private View kvRecordView;
  private View ivHearView;
  private View layoutSpeakerView;

  public ListenSpeakFragment_ViewBinding(ListenSpeakFragment fragment) {
    // Uses the fragment itself as the root for every lookup, which requires the fragment type to
    // be assignable to View.
    this(fragment, fragment);
  }

  public ListenSpeakFragment_ViewBinding(ListenSpeakFragment target, View source) {
    this.target = target;

    View view;
    // fl_question must be the project's FlowLayout; a view with that id but another class makes
    // this lookup throw.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    // The description names both the field and the action method, so the error for a missing
    // btn_check shows which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // All nine click sources share target.action, which receives the clicked view and can tell
    // them apart only by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    btnIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_micro, "field 'btn_micro' and method 'action'");
    target.btn_micro = Utils.castView(view, R.id.btn_micro, "field 'btn_micro'", ImageView.class);
    btnMicroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // The field and layout id are both spelled card_queston; the lookup depends on that exact id,
    // so renaming the id alone breaks binding.
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_tap, "field 'btn_tap' and method 'action'");
    target.btn_tap = Utils.castView(view, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    btnTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    // btn_speed is cast to RelativeLayout, unlike the TextView buttons, so the layout must declare
    // it as a RelativeLayout or a subclass or the cast throws.
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_touch_stop, "field 'tv_touch_stop' and method 'action'");
    target.tv_touch_stop = Utils.castView(view, R.id.tv_touch_stop, "field 'tv_touch_stop'", TextView.class);
    tvTouchStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.kv_record, "field 'kv_record' and method 'action'");
    // kv_record is a SpinKitView from the spinkit library; besides being a field, it also forwards
    // taps to action.
    target.kv_record = Utils.castView(view, R.id.kv_record, "field 'kv_record'", SpinKitView.class);
    kvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hear, "field 'iv_hear' and method 'action'");
    target.iv_hear = Utils.castView(view, R.id.iv_hear, "field 'iv_hear'", ImageView.class);
    ivHearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // layout_speaker is bound for clicks only; no fragment field receives it, so layoutSpeakerView
    // is the only reference.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // Resources is fetched once for the two string reads at the end, while colors and drawables go
    // through ContextCompat.
    Context context = source.getContext();
    Resources res = context.getResources();
    // colorRed is read from the colorRed_3 resource, not from one named colorRed, so changing this
    // color means editing colorRed_3.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Frames 0 through 9 for the left and right wave images are loaded as individual fields for
    // swapping into iv_wave_left and iv_wave_right.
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
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    // The field bg_button_green_2 holds the bg_circle_green_20_light drawable; field and resource
    // names differ, so search by the resource name when tracing this background.
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    // Night and light variants are loaded in pairs at bind time, whichever mode is active when
    // binding runs.
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    // Strings are copied as values from the configuration current at bind time; a later locale
    // change does not update these fields.
    target.test_need_internet = res.getString(R.string.test_need_internet);
    target.process_result = res.getString(R.string.process_result);
  }

  @Override
  public void unbind() {
    // Copies the target and clears the field before any other work, so a second call throws before
    // touching the fragment.
    ListenSpeakFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the sixteen view fields are nulled; the colors, drawables and strings loaded in the
    // constructor stay on the fragment.
    target.fl_question = null;
    target.btn_check = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.btn_ignore = null;
    target.btn_micro = null;
    target.card_queston = null;
    target.btn_tap = null;
    target.tv_result = null;
    target.btn_speed = null;
    target.tv_touch_stop = null;
    target.kv_record = null;
    target.txt_title = null;
    target.iv_hear = null;

    // Each listener is detached through its stored View and the reference is then dropped, so
    // after unbind this binding holds no views at all.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnIgnoreView.setOnClickListener(null);
    btnIgnoreView = null;
    btnMicroView.setOnClickListener(null);
    btnMicroView = null;
    btnTapView.setOnClickListener(null);
    btnTapView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    tvTouchStopView.setOnClickListener(null);
    tvTouchStopView = null;
    kvRecordView.setOnClickListener(null);
    kvRecordView = null;
    ivHearView.setOnClickListener(null);
    ivHearView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
  }
}
