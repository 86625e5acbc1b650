/*
 * Looks up every view the test screen's activity needs inside a given root view, stores each one
 * in a field of that activity, and routes clicks on nine of them to the activity's single
 * action(View) method. It then reads colors, drawables and strings from resources into more fields
 * of the activity. The constructor must finish before the activity uses any of these fields.
 * unbind() undoes the view work by clearing the activity's view fields and detaching each click
 * listener, while the resource fields stay set. A missing view, or a view of the wrong class,
 * stops binding with an exception that names the field.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public class TestOutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind() sets it to null, which unbind()
   * then treats as its sign that the bindings were already cleared.
   */
  private TestOutActivity target;

  /**
   * Each of the nine View fields below keeps a view that received a click listener, so unbind()
   * can detach it later. They include the btn_speaker view, which has no activity field, so these
   * fields are the binder's only way to reach it.
   */
  private View view7f0a00cd;

  private View view7f0a00cb;

  private View view7f0a010c;

  private View view7f0a00fe;

  private View view7f0a0358;

  private View view7f0a0450;

  private View view7f0a0100;

  private View view7f0a0104;

  private View view7f0a012b;

  public TestOutActivity_ViewBinding(TestOutActivity target) {
    // Binds against the window's decor view, so lookups search the whole window. Call this only
    // after the content view is set; otherwise the required views are not found and binding
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order of the calls below. If any required view is missing or has the
   * wrong class, the exception stops binding partway, leaving earlier fields set and later ones
   * null. target is final because the anonymous click listeners capture it.
   */
  public TestOutActivity_ViewBinding(final TestOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when no view has the id. The
    // text names both the field and the action method because this view fills both roles.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout uses another class.
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    view7f0a00cd = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has reset it, so a
    // fast double tap calls action only once. Every clickable view here calls the same action
    // method, which must tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that only need a
    // field and no click handling.
    target.card_loading = Utils.findRequiredViewAsType(source, R.id.card_loading, "field 'card_loading'", CardView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.tv_loading_percent = Utils.findRequiredViewAsType(source, R.id.tv_loading_percent, "field 'tv_loading_percent'", TextView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_queston = Utils.findRequiredViewAsType(source, R.id.layout_queston, "field 'layout_queston'", RelativeLayout.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'action'");
    target.btn_quit = Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", ImageView.class);
    view7f0a010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_pb_question = Utils.findRequiredViewAsType(source, R.id.layout_pb_question, "field 'layout_pb_question'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'action'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fragment_question = Utils.findRequiredViewAsType(source, R.id.fragment_question, "field 'fragment_question'", FrameLayout.class);
    target.dialog_check = Utils.findRequiredViewAsType(source, R.id.dialog_check, "field 'dialog_check'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'action'");
    // The view is stored as a plain View with no cast, so this field accepts whatever view class
    // the layout uses for this id.
    target.iv_background = view;
    view7f0a0358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fv_question = Utils.findRequiredViewAsType(source, R.id.fv_question, "field 'fv_question'", FuriganaTextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.iv_character = Utils.findRequiredViewAsType(source, R.id.iv_character, "field 'iv_character'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result' and method 'action'");
    target.layout_result = Utils.castView(view, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
    view7f0a0450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_next = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layout_next'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    view7f0a0100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.iv_heart_1 = Utils.findRequiredViewAsType(source, R.id.iv_heart_1, "field 'iv_heart_1'", ImageView.class);
    target.iv_heart_2 = Utils.findRequiredViewAsType(source, R.id.iv_heart_2, "field 'iv_heart_2'", ImageView.class);
    target.iv_heart_3 = Utils.findRequiredViewAsType(source, R.id.iv_heart_3, "field 'iv_heart_3'", ImageView.class);
    target.iv_speaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'iv_speaker'", ImageView.class);
    target.iv_note_ques = Utils.findRequiredViewAsType(source, R.id.iv_note_ques, "field 'iv_note_ques'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_note_ques, "field 'btn_note_ques' and method 'action'");
    target.btn_note_ques = Utils.castView(view, R.id.btn_note_ques, "field 'btn_note_ques'", FrameLayout.class);
    view7f0a0104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    target.txt_tips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txt_tips'", TextView.class);
    target.layout_ads = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layout_ads'", LinearLayout.class);
    // btn_speaker gets a click listener but no activity field, so the activity sees it only as the
    // View passed to action.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "method 'action'");
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Resources are read once, from the root view's context. Colors and drawables therefore follow
    // that context's theme at bind time, and later changes are not reflected in these fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_3);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.ic_character_correct = ContextCompat.getDrawable(context, R.drawable.ic_character_correct);
    target.ic_character_wrong = ContextCompat.getDrawable(context, R.drawable.ic_character_wrong);
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.bg_green_corner_top_16_light = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_light);
    target.bg_green_corner_top_16_night = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_night);
    target.bg_button_red = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
    // bg_button_red and bg_button_red2 are both loaded from the same drawable resource, each
    // through its own getDrawable call.
    target.bg_button_red2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
    target.bg_button_red_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_radiustop_16);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.ic_heart = ContextCompat.getDrawable(context, R.drawable.ic_heart);
    target.ic_heart_none = ContextCompat.getDrawable(context, R.drawable.ic_heart_none);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    // These strings are resolved once, for the configuration current at bind time.
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
    target.not_found_data_word = res.getString(R.string.not_found_data_word);
  }

  /**
   * Call this at most once per binding, because a second call finds target null and throws. Only
   * the view fields and click listeners are cleared; the color, drawable and string fields keep
   * their values.
   */
  @Override
  public void unbind() {
    TestOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails at the check above instead
    // of running over already-cleared fields.
    this.target = null;

    target.btn_back = null;
    target.card_loading = null;
    target.pb_loading = null;
    target.tv_loading = null;
    target.tv_loading_percent = null;
    target.place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
    target.btn_again = null;
    target.layout_queston = null;
    target.pb_question = null;
    target.btn_quit = null;
    target.layout_pb_question = null;
    target.btn_more = null;
    target.fragment_question = null;
    target.dialog_check = null;
    target.iv_background = null;
    target.fv_question = null;
    target.tv_question = null;
    target.tv_romaji = null;
    target.tv_mean = null;
    target.iv_character = null;
    target.layout_result = null;
    target.layout_next = null;
    target.btn_next = null;
    target.iv_heart_1 = null;
    target.iv_heart_2 = null;
    target.iv_heart_3 = null;
    target.iv_speaker = null;
    target.iv_note_ques = null;
    target.btn_note_ques = null;
    target.layout_tips = null;
    target.txt_tips = null;
    target.layout_ads = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from its
    // view. The field is then nulled so this binder no longer holds the view either.
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a010c.setOnClickListener(null);
    view7f0a010c = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a0358.setOnClickListener(null);
    view7f0a0358 = null;
    view7f0a0450.setOnClickListener(null);
    view7f0a0450 = null;
    view7f0a0100.setOnClickListener(null);
    view7f0a0100 = null;
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
  }
}
