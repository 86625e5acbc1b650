/*
 * Binds the speaking-practice answer fragment to its layout. The constructor fills twelve view
 * fields, sends clicks from btn_check, btn_tap, btn_speed and layout_speaker to the one
 * target.action method, and preloads two colors plus ten left and ten right wave drawables and
 * several backgrounds. unbind clears the twelve view fields and removes the four listeners. The
 * color and drawable fields are left set, and unbind can run only once per binding.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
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

public class SentenceSpeakFragmentAnswer_ViewBinding implements Unbinder {
  private SentenceSpeakFragmentAnswer target;

  /**
   * These four views are held only so unbind can detach their listeners. layout_speaker has no
   * field on the fragment, so this is its only reference.
   */
  private View btnCheckView;

  private View btnTapView;

  private View btnSpeedView;

  private View layoutSpeakerView;

  public SentenceSpeakFragmentAnswer_ViewBinding(final SentenceSpeakFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // This group is bound without click handlers. findRequiredViewAsType throws if an id is
    // missing or the view has a different type.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.txt_mean_question = Utils.findRequiredViewAsType(source, R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
    // The two wave image views are bound here, and their frames are the ic_wave drawables loaded
    // further down.
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    // btn_slow and btn_normal get no listener of their own here. Only btn_speed, bound below,
    // reports clicks to action.
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // Every listener in this binding forwards the clicked view to target.action, so action must
    // decide what to do from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tap, "field 'btn_tap' and method 'action'");
    // btn_tap is a TextView, yet it is clickable and is routed to the same action method as the
    // buttons.
    target.btn_tap = Utils.castView(view, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    btnTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    // btn_speed is bound as a RelativeLayout, and castView rejects any other type for this id.
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // layout_speaker is bound only for its click, so the description names the method but no
    // field.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colors and drawables are resolved once through the source view's context, and the fragment
    // then reuses these instances.
    Context context = source.getContext();
    // colorRed is loaded from the colorRed_3 resource and is stored as a resolved color int.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Ten left frames, numbered 0 to 9, go into separate fields rather than an array. Selecting a
    // frame by number therefore needs explicit mapping on the fragment side.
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
    // The right side mirrors the left with its own ten frames, 0 to 9, again one field per frame.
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
    // Background drawables include light and night pairs, and both of each pair are loaded
    // regardless of the current mode.
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
  }

  @Override
  public void unbind() {
    SentenceSpeakFragmentAnswer target = this.target;
    // A binding unbound once has a null target, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve view fields set in the constructor are cleared. The drawable and color fields are
    // not touched.
    target.scroll_view = null;
    target.fl_question = null;
    target.card_queston = null;
    target.txt_mean_question = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.btn_check = null;
    target.btn_tap = null;
    target.tv_result = null;
    target.btn_speed = null;

    // The four listeners are removed through the views held by this binding, since the fragment
    // fields are already null.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnTapView.setOnClickListener(null);
    btnTapView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
  }
}
