/*
 * Binds a ListenSuggestSpeakFragmentAnswer to its inflated layout. The constructor finds each
 * required view under the root and assigns it to the fragment's fields. It attaches debounced
 * click listeners to six views, all of which call the fragment's single action(View) method, and
 * loads colours and drawables from the root's context. unbind() can be called once to null the
 * view fields and remove the listeners; a second call throws. Two clickable views, layout_speaker
 * and tv_stop, never become fragment fields, so the fragment can only recognise them through the
 * View passed to action.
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

public class ListenSuggestSpeakFragmentAnswer_ViewBinding implements Unbinder {
  /**
   * The bound fragment; a null value marks the binding as already released.
   */
  private ListenSuggestSpeakFragmentAnswer target;

  /**
   * These View references exist only so unbind() can detach the click listeners set up in the
   * constructor.
   */
  private View viewCardIdeaCircle;

  private View viewCardIdeaLeft;

  private View viewBtnCheck;

  private View viewBtnSpeed;

  private View viewLayoutSpeaker;

  private View viewTvStop;

  public ListenSuggestSpeakFragmentAnswer_ViewBinding(ListenSuggestSpeakFragmentAnswer target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has a different type, so this
    // layout must contain every listed id.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    View view;
    // Looked up once and then cast, so the stored field and the listener target are the same view
    // instance.
    view = Utils.findRequiredView(source, R.id.card_ideaCircle, "field 'card_ideaCircle' and method 'action'");
    target.card_ideaCircle = Utils.castView(view, R.id.card_ideaCircle, "field 'card_ideaCircle'", CardView.class);
    viewCardIdeaCircle = view;
    // Debouncing suppresses a click that arrives while an earlier debounced click is still in its
    // re-enable window, which stops a quick double tap from calling action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // card_ideaCircle, card_ideaLeft, btn_check, btn_speed, layout_speaker and tv_stop all
        // share this method, so it has to tell them apart by the View it is given.
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ideaLeft, "field 'card_ideaLeft' and method 'action'");
    target.card_ideaLeft = Utils.castView(view, R.id.card_ideaLeft, "field 'card_ideaLeft'", CardView.class);
    viewCardIdeaLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // img_idea is a plain field with no listener.
    target.img_idea = Utils.findRequiredViewAsType(source, R.id.img_idea, "field 'img_idea'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    // btn_tap is only stored here and gets no click listener, so taps on it do not reach action
    // through this binding.
    target.btn_tap = Utils.findRequiredViewAsType(source, R.id.btn_tap, "field 'btn_tap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'action'");
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    viewBtnSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // layout_speaker is bound only for its click; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    viewLayoutSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // tv_stop, like layout_speaker, has no field and is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'action'");
    viewTvStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });

    // Colours and drawables come from the root view's context, so they reflect that context's
    // theme when the binding is created.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Light and night variants of each background are both preloaded, leaving the fragment to
    // choose by mode.
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    // Ten numbered drawables per side, from 0 to 9, are loaded eagerly so the fragment can switch
    // among them without further resource lookups.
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
    // The two idea drawables are loaded in this order, 3 before 1; the order has no effect because
    // each goes to its own field.
    target.ic_idea_3 = ContextCompat.getDrawable(context, R.drawable.ic_idea_3);
    target.ic_idea_1 = ContextCompat.getDrawable(context, R.drawable.ic_idea_1);
  }

  @Override
  public void unbind() {
    ListenSuggestSpeakFragmentAnswer target = this.target;
    // Calling unbind() a second time throws, so the caller has to make sure it runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held reference first means any later unbind() call sees the binding as
    // released, even if a step below throws.
    this.target = null;

    // Only the view fields are nulled here; colorRed, colorGreen and every drawable field keep
    // their values.
    target.fl_question = null;
    target.card_queston = null;
    target.card_ideaCircle = null;
    target.card_ideaLeft = null;
    target.img_idea = null;
    target.btn_check = null;
    target.tv_result = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_tap = null;
    target.btn_speed = null;

    // Each listener captures the fragment, so detaching them keeps views that outlive the binding
    // from holding the fragment or calling action after release.
    viewCardIdeaCircle.setOnClickListener(null);
    viewCardIdeaCircle = null;
    viewCardIdeaLeft.setOnClickListener(null);
    viewCardIdeaLeft = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnSpeed.setOnClickListener(null);
    viewBtnSpeed = null;
    viewLayoutSpeaker.setOnClickListener(null);
    viewLayoutSpeaker = null;
    // tv_stop's listener is the last one removed; after this, none of the six clickable views
    // still points at the fragment.
    viewTvStop.setOnClickListener(null);
    viewTvStop = null;
  }
}
