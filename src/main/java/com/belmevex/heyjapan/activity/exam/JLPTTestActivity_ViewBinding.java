/*
 * Binds a JLPTTestActivity to its layout and to its single click handler. The constructor resolves
 * each required view by id, casts it into the activity's fields and attaches a debouncing click
 * listener to nine views that all call action(View). It also preloads five drawables and ten
 * strings from resources. Six of the clickable views also get activity fields, while img_back,
 * img_back_2 and img_report are looked up only for their listeners. unbind nulls the view fields
 * and removes all nine listeners, and a second call throws.
 */
package com.belmevex.heyjapan.activity.exam;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class JLPTTestActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is null after unbind.
   */
  private JLPTTestActivity target;

  /**
   * The nine View fields below hold exactly the views that receive click listeners, so unbind can
   * detach each one. They carry no other state.
   */
  private View view7f0a0163;

  private View view7f0a05d7;

  private View view7f0a022f;

  private View view7f0a00a5;

  private View view7f0a0121;

  private View view7f0a0204;

  private View view7f0a0205;

  private View view7f0a0230;

  private View view7f0a0123;

  public JLPTTestActivity_ViewBinding(JLPTTestActivity target) {
    // Searches from the decor view, so setContentView must have run first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public JLPTTestActivity_ViewBinding(final JLPTTestActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes findRequiredViewAsType throw. The layout must
    // therefore contain every id listed here, including relative_start, line_test and
    // rela_content, since all are found under the same root.
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.relative_start = Utils.findRequiredViewAsType(source, R.id.relative_start, "field 'relative_start'", RelativeLayout.class);
    target.txt_title_exam = Utils.findRequiredViewAsType(source, R.id.txt_title_exam, "field 'txt_title_exam'", TextView.class);
    target.txt_score_pass = Utils.findRequiredViewAsType(source, R.id.txt_score_pass, "field 'txt_score_pass'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_time_countdown = Utils.findRequiredViewAsType(source, R.id.txt_time_countdown, "field 'txt_time_countdown'", TextView.class);
    target.line_test = Utils.findRequiredViewAsType(source, R.id.line_test, "field 'line_test'", LinearLayout.class);
    // A clickable view is found as a View, cast into the field and stored for unbind, so the
    // listener is attached to the same instance the activity holds.
    view = Utils.findRequiredView(source, R.id.crad_submit, "field 'crad_submit' and method 'action'");
    target.crad_submit = Utils.castView(view, R.id.crad_submit, "field 'crad_submit'", CardView.class);
    view7f0a0163 = view;
    // Every listener here funnels into action(v). The debouncing base class drops extra clicks
    // until the next frame, so a fast double tap on this view is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_pos_ques = Utils.findRequiredViewAsType(source, R.id.txt_pos_ques, "field 'txt_pos_ques'", TextView.class);
    // tab_layout and view_page come from the _alphabet ids, not from ids matching the field names;
    // containerAdView likewise comes from adView.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout_alphabet, "field 'tab_layout'", TabLayout.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page_alphabet, "field 'view_page'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    view7f0a00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_pauseTime, "field 'img_pauseTime' and method 'action'");
    target.img_pauseTime = Utils.castView(view, R.id.img_pauseTime, "field 'img_pauseTime'", ImageView.class);
    view7f0a022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_dap_an = Utils.findRequiredViewAsType(source, R.id.txt_dap_an, "field 'txt_dap_an'", TextView.class);
    // txt_explain is both a stored TextView and a click target, so action must handle its id
    // alongside the card buttons.
    view = Utils.findRequiredView(source, R.id.txt_explain, "field 'txt_explain' and method 'action'");
    target.txt_explain = Utils.castView(view, R.id.txt_explain, "field 'txt_explain'", TextView.class);
    view7f0a05d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.line_card_start = Utils.findRequiredViewAsType(source, R.id.line_card_start, "field 'line_card_start'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_see_result, "field 'card_see_result' and method 'action'");
    target.card_see_result = Utils.castView(view, R.id.card_see_result, "field 'card_see_result'", CardView.class);
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_start, "field 'card_start' and method 'action'");
    target.card_start = Utils.castView(view, R.id.card_start, "field 'card_start'", CardView.class);
    view7f0a0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.txt_card_start = Utils.findRequiredViewAsType(source, R.id.txt_card_start, "field 'txt_card_start'", TextView.class);
    target.tv_see_result = Utils.findRequiredViewAsType(source, R.id.tv_see_result, "field 'tv_see_result'", TextView.class);
    target.rela_content = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rela_content'", RelativeLayout.class);
    // img_back, img_back_2 and img_report have no activity field. They must still exist in the
    // layout, because findRequiredView throws otherwise.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'action'");
    view7f0a0204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_2, "method 'action'");
    view7f0a0205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "method 'action'");
    view7f0a0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Drawables and strings are resolved once with the source view's context, so they reflect the
    // theme and locale active at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_1);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
    target.ic_play_circle = ContextCompat.getDrawable(context, R.drawable.ic_play_circle);
    target.ic_pause_circle = ContextCompat.getDrawable(context, R.drawable.ic_pause_circle);
    target.bg_button_white_22_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_22_light);
    // Field names match resource names except this one: time_practice_string holds
    // R.string.time_practice.
    target.time_practice_string = res.getString(R.string.time_practice);
    target.mins_2 = res.getString(R.string.mins_2);
    target.pass_point_2 = res.getString(R.string.pass_point_2);
    target.test_subject = res.getString(R.string.test_subject);
    target.language_code = res.getString(R.string.language_code);
    target.language = res.getString(R.string.language);
    target.see_result_exam = res.getString(R.string.see_result_exam);
    target.continues = res.getString(R.string.continues);
    target.re_practice = res.getString(R.string.re_practice);
    target.start_exam = res.getString(R.string.start_exam);
  }

  @Override
  public void unbind() {
    JLPTTestActivity target = this.target;
    // A second unbind throws here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the five drawables and ten strings stay set on the activity.
    target.place_holder = null;
    target.relative_start = null;
    target.txt_title_exam = null;
    target.txt_score_pass = null;
    target.txt_time = null;
    target.txt_time_countdown = null;
    target.line_test = null;
    target.crad_submit = null;
    target.txt_pos_ques = null;
    target.tab_layout = null;
    target.view_page = null;
    target.btn_again = null;
    target.containerAdView = null;
    target.img_pauseTime = null;
    target.txt_dap_an = null;
    target.txt_explain = null;
    target.pb_loading = null;
    target.line_card_start = null;
    target.card_see_result = null;
    target.card_start = null;
    target.txt_card_start = null;
    target.tv_see_result = null;
    target.rela_content = null;

    // Each listener is removed before its field is nulled. The order differs from the constructor,
    // but all nine views are covered.
    view7f0a0163.setOnClickListener(null);
    view7f0a0163 = null;
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a022f.setOnClickListener(null);
    view7f0a022f = null;
    view7f0a05d7.setOnClickListener(null);
    view7f0a05d7 = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0123.setOnClickListener(null);
    view7f0a0123 = null;
    view7f0a0204.setOnClickListener(null);
    view7f0a0204 = null;
    view7f0a0205.setOnClickListener(null);
    view7f0a0205 = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
  }
}
