/*
 * Wires SentenceSpeakFragment to its layout: seventeen view fields are looked up under source,
 * nine views get a click listener that forwards to target.action, and colors, drawables and
 * strings are loaded from the source view's context. Each lookup throws if the id is absent or the
 * view has another class, so the whole layout must already exist when the constructor runs. Every
 * clickable view is also kept in a private View field, because unbind nulls the target's fields
 * first and still needs those references to remove the nine listeners.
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
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public class SentenceSpeakFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private SentenceSpeakFragment target;

  /**
   * Each of the nine private View fields below holds one clickable view, kept apart from the
   * target's fields so that unbind can still reach it to detach its listener.
   */
  private View view7f0a00d8;

  private View view7f0a00f8;

  private View view7f0a00ef;

  private View view7f0a0882;

  private View view7f0a0414;

  private View view7f0a0130;

  private View view7f0a012c;

  private View view7f0a03a0;

  private View view7f0a045d;

  public SentenceSpeakFragment_ViewBinding(SentenceSpeakFragment target) {
    // Searches within the target itself, which works when the target is the view that holds the
    // layout.
    this(target, target);
  }

  public SentenceSpeakFragment_ViewBinding(final SentenceSpeakFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call for fields that need no
    // listener; the message string names the field in the exception thrown when the view is
    // missing or of the wrong class.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    // fl_question is fetched and cast in two steps although it gets no listener; the result is the
    // same as a single findRequiredViewAsType call.
    view = Utils.findRequiredView(source, R.id.fl_question, "field 'fl_question'");
    target.fl_question = Utils.castView(view, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.txt_mean_question = Utils.findRequiredViewAsType(source, R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    // The message names both the field and method 'action', because this view fills btn_check and
    // is also a click source.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00d8 = view;
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // double tap reaches action once; action gets the clicked view and must tell the nine sources
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_micro, "field 'btn_micro' and method 'action'");
    target.btn_micro = Utils.castView(view, R.id.btn_micro, "field 'btn_micro'", ImageView.class);
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_touch_stop, "field 'tv_touch_stop' and method 'action'");
    target.tv_touch_stop = Utils.castView(view, R.id.tv_touch_stop, "field 'tv_touch_stop'", TextView.class);
    view7f0a0882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // kv_record is a SpinKitView, yet it is made clickable and routed to action like the buttons.
    view = Utils.findRequiredView(source, R.id.kv_record, "field 'kv_record' and method 'action'");
    target.kv_record = Utils.castView(view, R.id.kv_record, "field 'kv_record'", SpinKitView.class);
    view7f0a0414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tap, "field 'btn_tap' and method 'action'");
    target.btn_tap = Utils.castView(view, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    view7f0a0130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    // btn_speed is a RelativeLayout, so a click anywhere inside the container reaches action.
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hear, "field 'iv_hear' and method 'action'");
    target.iv_hear = Utils.castView(view, R.id.iv_hear, "field 'iv_hear'", ImageView.class);
    view7f0a03a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // layout_speaker has no field in the target; it is looked up only to attach the listener, and
    // view7f0a045d is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    view7f0a045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Paired _light and _night drawables are both loaded here, which leaves the choice between
    // them to the target.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getColor returns a resolved color int rather than a resource id, so colorRed and colorGreen
    // can be passed straight to color setters.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Ten left and ten right wave frames, numbered 0 to 9, each go into a separate field, so code
    // stepping through them has to name each field instead of indexing an array.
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
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    // bg_button_green_4 and bg_button_green_2 are filled from drawables whose names differ from
    // the field names: bg_green_30_light and bg_circle_green_20_light.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    // Strings are read through Resources rather than ContextCompat; like the colors and drawables,
    // their values are fixed when the binding is built.
    target.test_need_internet = res.getString(R.string.test_need_internet);
    target.process_result = res.getString(R.string.process_result);
  }

  @Override
  public void unbind() {
    SentenceSpeakFragment target = this.target;
    // Throws on a second call, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colors, drawables and strings stay in the target.
    target.scroll_view = null;
    target.fl_question = null;
    target.card_queston = null;
    target.txt_mean_question = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.btn_check = null;
    target.btn_micro = null;
    target.btn_ignore = null;
    target.tv_touch_stop = null;
    target.kv_record = null;
    target.btn_tap = null;
    target.tv_result = null;
    target.btn_speed = null;
    target.iv_hear = null;

    // Listeners are removed through the saved View fields, since the target fields were just
    // nulled; layout_speaker can only be reached this way.
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a0882.setOnClickListener(null);
    view7f0a0882 = null;
    view7f0a0414.setOnClickListener(null);
    view7f0a0414 = null;
    view7f0a0130.setOnClickListener(null);
    view7f0a0130 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a03a0.setOnClickListener(null);
    view7f0a03a0 = null;
    view7f0a045d.setOnClickListener(null);
    view7f0a045d = null;
  }
}
