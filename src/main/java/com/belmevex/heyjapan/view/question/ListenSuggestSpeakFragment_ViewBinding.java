/*
 * Connects a ListenSuggestSpeakFragment to its layout. The constructor looks up each required view
 * by id under the source view, casts it to the expected widget type and stores it in the
 * fragment's fields, then loads colors, drawables and strings from the source's context into
 * further fields. Ten of the views also get a click listener that passes the tapped view to the
 * fragment's single action method, so that method has to tell the views apart itself. The binding
 * keeps its own references to those ten views so that unbind can remove their listeners; unbind
 * works once, and a second call throws.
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

public class ListenSuggestSpeakFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and that null is how unbind
   * knows it has already run.
   */
  private ListenSuggestSpeakFragment target;

  /**
   * Held only so unbind can remove the click listener set on this view; the other View fields
   * below serve the same purpose for their views.
   */
  private View cardIdeaCircleView;

  private View cardIdeaLeftView;

  private View btnCheckView;

  private View btnMicroView;

  private View btnIgnoreView;

  private View tvTouchStopView;

  private View kvRecordView;

  private View btnSpeedView;

  private View ivHearView;

  private View layoutSpeakerView;

  public ListenSuggestSpeakFragment_ViewBinding(ListenSuggestSpeakFragment target) {
    this(target, target);
  }

  /**
   * source is the root view under which every id is looked up, and its context supplies the
   * colors, drawables and strings.
   */
  public ListenSuggestSpeakFragment_ViewBinding(ListenSuggestSpeakFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the raw view between the lookup,
    // the typed assignment and the listener setup.
    View view;
    // Butterknife's findRequiredViewAsType throws IllegalStateException when the id is absent or
    // the view has another type, and the quoted description goes into that message, so a layout
    // change fails here rather than later.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    // Clickable views are looked up in two steps: the untyped View is kept for the listener and
    // for unbind, while castView gives the fragment the typed field.
    view = Utils.findRequiredView(source, R.id.card_ideaCircle, "field 'card_ideaCircle' and method 'action'");
    target.card_ideaCircle = Utils.castView(view, R.id.card_ideaCircle, "field 'card_ideaCircle'", CardView.class);
    cardIdeaCircleView = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap does not run action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same action(p0); p0 is the view that was
        // tapped, so the fragment can branch on its id.
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ideaLeft, "field 'card_ideaLeft' and method 'action'");
    target.card_ideaLeft = Utils.castView(view, R.id.card_ideaLeft, "field 'card_ideaLeft'", CardView.class);
    cardIdeaLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.img_idea = Utils.findRequiredViewAsType(source, R.id.img_idea, "field 'img_idea'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_micro, "field 'btn_micro' and method 'action'");
    target.btn_micro = Utils.castView(view, R.id.btn_micro, "field 'btn_micro'", ImageView.class);
    btnMicroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    btnIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_touch_stop, "field 'tv_touch_stop' and method 'action'");
    target.tv_touch_stop = Utils.castView(view, R.id.tv_touch_stop, "field 'tv_touch_stop'", TextView.class);
    tvTouchStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kv_record, "field 'kv_record' and method 'action'");
    target.kv_record = Utils.castView(view, R.id.kv_record, "field 'kv_record'", SpinKitView.class);
    kvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // These five views are bound without a listener, so taps on them never reach action through
    // this binding.
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_tap = Utils.findRequiredViewAsType(source, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hear, "field 'iv_hear' and method 'action'");
    target.iv_hear = Utils.castView(view, R.id.iv_hear, "field 'iv_hear'", ImageView.class);
    ivHearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // layout_speaker gets a listener but no fragment field, which is why its error description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // The resources below are read once, at bind time, through the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The field name and the resource name differ here: colorRed is read from colorRed_3.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_circle_white_3 = ContextCompat.getDrawable(context, R.drawable.ic_circle_white_3);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    // bg_button_green_2 and bg_button_green_4 are filled from the drawables
    // bg_circle_green_20_light and bg_green_30_light, not from resources with matching names.
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    // Each side gets ten wave frames, numbered 0 to 9, all loaded up front so the fragment can
    // switch between them without further resource lookups.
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
    target.ic_idea_3 = ContextCompat.getDrawable(context, R.drawable.ic_idea_3);
    target.ic_idea_1 = ContextCompat.getDrawable(context, R.drawable.ic_idea_1);
    // Both strings are resolved from the source's context at bind time, so a later language change
    // does not affect them unless the fragment is bound again.
    target.test_need_internet = res.getString(R.string.test_need_internet);
    target.process_result = res.getString(R.string.process_result);
  }

  /**
   * Reverses the constructor's work: it clears the view fields it set and removes every listener
   * it added.
   */
  @Override
  public void unbind() {
    ListenSuggestSpeakFragment target = this.target;
    // A second call finds target already null and fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the work continues on the local copy, so the method is not
    // run twice even if a later step throws.
    this.target = null;

    // Only the view fields are set to null. The colors, drawables and strings loaded in the
    // constructor stay on the fragment.
    target.fl_question = null;
    target.card_queston = null;
    target.card_ideaCircle = null;
    target.card_ideaLeft = null;
    target.img_idea = null;
    target.btn_check = null;
    target.btn_micro = null;
    target.btn_ignore = null;
    target.tv_result = null;
    target.tv_touch_stop = null;
    target.kv_record = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_tap = null;
    target.btn_speed = null;
    target.iv_hear = null;

    // Each anonymous listener holds target, so removing it stops the view tree from keeping the
    // fragment reachable after unbind.
    cardIdeaCircleView.setOnClickListener(null);
    cardIdeaCircleView = null;
    cardIdeaLeftView.setOnClickListener(null);
    cardIdeaLeftView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnMicroView.setOnClickListener(null);
    btnMicroView = null;
    btnIgnoreView.setOnClickListener(null);
    btnIgnoreView = null;
    tvTouchStopView.setOnClickListener(null);
    tvTouchStopView = null;
    kvRecordView.setOnClickListener(null);
    kvRecordView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    ivHearView.setOnClickListener(null);
    ivHearView = null;
    // layout_speaker has no fragment field, so removing its listener and dropping this reference
    // is all unbind does for it.
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
  }
}
