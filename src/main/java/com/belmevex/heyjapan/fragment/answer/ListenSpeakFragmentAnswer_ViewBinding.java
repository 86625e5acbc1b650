/*
 * Wires a ListenSpeakFragmentAnswer to its inflated layout. The constructor looks up each required
 * view under the given root and stores it in the fragment's fields. It sends clicks from five
 * views to the fragment's single action(View) method, and loads colours and drawables from the
 * root's context. unbind() later clears the view fields and detaches the listeners. It must be
 * called at most once after construction, because a second call throws. Every click arrives at the
 * same action method, so the fragment has to tell the views apart by the View it is passed.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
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

public class ListenSpeakFragmentAnswer_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards is how a repeated unbind is detected.
   */
  private ListenSpeakFragmentAnswer target;

  /**
   * The clickable views are kept here only so unbind() can remove their listeners.
   */
  private View viewBtnCheck;

  private View viewBtnIgnore;

  private View viewBtnTap;

  private View viewBtnSpeed;

  private View viewLayoutSpeaker;

  public ListenSpeakFragmentAnswer_ViewBinding(ListenSpeakFragmentAnswer target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or has another type, so
    // construction fails as soon as the layout lacks any one of these views.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    View view;
    // The view is found once and then cast, so the field and the click listener refer to the same
    // View object.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    viewBtnCheck = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still in its re-enable window, so fast double taps call action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed through unchanged; action must branch on it, because
        // btn_check, btn_ignore, btn_tap, btn_speed and layout_speaker all end here.
        target.action(v);
      }
    });
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    viewBtnIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_tap, "field 'btn_tap' and method 'action'");
    target.btn_tap = Utils.castView(view, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    viewBtnTap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    viewBtnSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // layout_speaker is clickable but has no fragment field; the reference in viewLayoutSpeaker is
    // the only handle to it.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    viewLayoutSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // Resources are resolved against the root view's context, so they follow that context's theme
    // and configuration at bind time.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Ten left and ten right numbered wave drawables are loaded in advance; the fragment picks
    // among them.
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
    // Light and night variants are both loaded here, and which one to show is left to the
    // fragment.
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
  }

  @Override
  public void unbind() {
    ListenSpeakFragmentAnswer target = this.target;
    // Unbinding twice is a programming error and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held reference is cleared first, so even if a later step throws, another unbind() still
    // sees it as already done.
    this.target = null;

    // Only view fields are reset; the colour and drawable fields keep their values after unbind.
    target.fl_question = null;
    target.btn_check = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.btn_ignore = null;
    target.card_queston = null;
    target.btn_tap = null;
    target.tv_result = null;
    target.btn_speed = null;
    target.txt_title = null;

    // Removing each listener drops the anonymous class that captures the fragment, so a view that
    // outlives the binding no longer keeps the fragment reachable or calls action.
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnIgnore.setOnClickListener(null);
    viewBtnIgnore = null;
    viewBtnTap.setOnClickListener(null);
    viewBtnTap = null;
    viewBtnSpeed.setOnClickListener(null);
    viewBtnSpeed = null;
    viewLayoutSpeaker.setOnClickListener(null);
    viewLayoutSpeaker = null;
  }
}
