/*
 * Connects PlanStudyDailyActivity to its laid-out views and resources through ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id and stores it in an
 * activity field. It attaches debounced click listeners that all forward to the activity's
 * onClick(View). It then copies colors, drawables and strings from the view's Context into further
 * activity fields. unbind() clears the view fields and detaches the listeners, may run only once
 * per binding, and leaves the resource fields as they are.
 */
package com.belmevex.heyjapan.activity.splash;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * One instance serves one activity instance; the activity's fields are assigned directly here, so
 * they must not be private and must have the types used below.
 */
public class PlanStudyDailyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and uses that as its
   * already-unbound marker.
   */
  private PlanStudyDailyActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners.
   */
  private View btnCancelView;

  private View cardStartView;

  /**
   * The settings button gets a listener but no field on the activity, so this reference is the
   * only handle used to detach it.
   */
  private View btnSettingView;

  /** The plan-length cards (joined from the flat activity/PlanStudyDailyActivity_ViewBinding.java). */
  private View card15phutView;

  private View card30phutView;

  private View card45phutView;

  /**
   * Uses the window's decor view as the search root, so it must be called after the activity's
   * content view is set; before that, the required lookups find nothing and the constructor
   * throws.
   */
  public PlanStudyDailyActivity_ViewBinding(PlanStudyDailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, so a narrower view works only if all bound ids lie
   * inside it. Its Context also supplies the colors, drawables and strings read at the end.
   */
  public PlanStudyDailyActivity_ViewBinding(final PlanStudyDailyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent under source or
    // the view is not of the given class; the quoted text names the field in that error message.
    target.coordin_layout = Utils.findRequiredViewAsType(source, R.id.coordin_layout, "field 'coordin_layout'", CoordinatorLayout.class);
    target.app_bar_plan_study = Utils.findRequiredViewAsType(source, R.id.app_bar_plan_study, "field 'app_bar_plan_study'", AppBarLayout.class);
    // Views that both fill a field and take a click are found once with findRequiredView and then
    // cast, so the same View object gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap reaches onClick once. The gate is shared
    // across these listeners, so taps on two different cards in the same instant also yield one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class passes the clicked view itself, so onClick must tell
        // btn_cancel, crad_start, the three plan cards and btn_setting apart by that view, for
        // example by its id.
        target.onClick(p0);
      }
    });
    target.recycler_day = Utils.findRequiredViewAsType(source, R.id.recycler_day, "field 'recycler_day'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.crad_start, "field 'crad_start' and method 'onClick'");
    target.crad_start = Utils.castView(view, R.id.crad_start, "field 'crad_start'", CardView.class);
    cardStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_start = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txt_start'", TextView.class);
    target.recycler_process_daily_lesson = Utils.findRequiredViewAsType(source, R.id.recycler_process_daily_lesson, "field 'recycler_process_daily_lesson'", RecyclerView.class);
    // Each of the three plan cards is bound the same way: a CardView that takes the click, then a
    // RelativeLayout and a TextView, each found by its own id.
    view = Utils.findRequiredView(source, R.id.card_15phut, "field 'card_15phut' and method 'onClick'");
    target.card_15phut = Utils.castView(view, R.id.card_15phut, "field 'card_15phut'", CardView.class);
    card15phutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_ticker15 = Utils.findRequiredViewAsType(source, R.id.rela_ticker15, "field 'rela_ticker15'", RelativeLayout.class);
    target.txt_15phut = Utils.findRequiredViewAsType(source, R.id.txt_15phut, "field 'txt_15phut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_30phut, "field 'card_30phut' and method 'onClick'");
    target.card_30phut = Utils.castView(view, R.id.card_30phut, "field 'card_30phut'", CardView.class);
    card30phutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_ticker30 = Utils.findRequiredViewAsType(source, R.id.rela_ticker30, "field 'rela_ticker30'", RelativeLayout.class);
    target.txt_30phut = Utils.findRequiredViewAsType(source, R.id.txt_30phut, "field 'txt_30phut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_45phut, "field 'card_45phut' and method 'onClick'");
    target.card_45phut = Utils.castView(view, R.id.card_45phut, "field 'card_45phut'", CardView.class);
    card45phutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_ticker45 = Utils.findRequiredViewAsType(source, R.id.rela_ticker45, "field 'rela_ticker45'", RelativeLayout.class);
    target.txt_45phut = Utils.findRequiredViewAsType(source, R.id.txt_45phut, "field 'txt_45phut'", TextView.class);
    target.relative_waiting = Utils.findRequiredViewAsType(source, R.id.relative_waiting, "field 'relative_waiting'", RelativeLayout.class);
    target.tool_bar_time = Utils.findRequiredViewAsType(source, R.id.tool_bar_time, "field 'tool_bar_time'", Toolbar.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    target.txt_land_marks = Utils.findRequiredViewAsType(source, R.id.txt_land_marks, "field 'txt_land_marks'", TextView.class);
    target.img_land_marks = Utils.findRequiredViewAsType(source, R.id.img_land_marks, "field 'img_land_marks'", ImageView.class);
    target.card_mark_day = Utils.findRequiredViewAsType(source, R.id.card_mark_day, "field 'card_mark_day'", CardView.class);
    target.linear_line = Utils.findRequiredViewAsType(source, R.id.linear_line, "field 'linear_line'", LinearLayout.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.img_level = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'img_level'", ImageView.class);
    target.tv_day_current = Utils.findRequiredViewAsType(source, R.id.tv_day_current, "field 'tv_day_current'", TextView.class);
    target.tv_process_day = Utils.findRequiredViewAsType(source, R.id.tv_process_day, "field 'tv_process_day'", TextView.class);
    target.card_bottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'card_bottom'", CardView.class);
    target.card_mission = Utils.findRequiredViewAsType(source, R.id.card_mission, "field 'card_mission'", CardView.class);
    target.rv_mission = Utils.findRequiredViewAsType(source, R.id.rv_mission, "field 'rv_mission'", RecyclerView.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    target.iv_point_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_point_tanbinh, "field 'iv_point_tanbinh'", ImageView.class);
    target.iv_current_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_current_tanbinh, "field 'iv_current_tanbinh'", ImageView.class);
    target.tv_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_tanbinh, "field 'tv_tanbinh'", TextView.class);
    target.iv_point_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_point_binhnhat, "field 'iv_point_binhnhat'", ImageView.class);
    target.iv_current_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_current_binhnhat, "field 'iv_current_binhnhat'", ImageView.class);
    target.tv_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_binhnhat, "field 'tv_binhnhat'", TextView.class);
    target.iv_current_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_current_thuongsi, "field 'iv_current_thuongsi'", ImageView.class);
    target.iv_point_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_point_thuongsi, "field 'iv_point_thuongsi'", ImageView.class);
    target.tv_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_thuongsi, "field 'tv_thuongsi'", TextView.class);
    target.iv_point_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_point_daiuy, "field 'iv_point_daiuy'", ImageView.class);
    target.iv_current_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_current_daiuy, "field 'iv_current_daiuy'", ImageView.class);
    target.tv_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_daiuy, "field 'tv_daiuy'", TextView.class);
    target.iv_point_daita = Utils.findRequiredViewAsType(source, R.id.iv_point_daita, "field 'iv_point_daita'", ImageView.class);
    target.iv_current_daita = Utils.findRequiredViewAsType(source, R.id.iv_current_daita, "field 'iv_current_daita'", ImageView.class);
    target.tv_daita = Utils.findRequiredViewAsType(source, R.id.tv_daita, "field 'tv_daita'", TextView.class);
    target.iv_point_daituong = Utils.findRequiredViewAsType(source, R.id.iv_point_daituong, "field 'iv_point_daituong'", ImageView.class);
    target.iv_current_daituong = Utils.findRequiredViewAsType(source, R.id.iv_current_daituong, "field 'iv_current_daituong'", ImageView.class);
    target.tv_daituong = Utils.findRequiredViewAsType(source, R.id.tv_daituong, "field 'tv_daituong'", TextView.class);
    // Unlike the other clickable views, btn_setting is looked up only for its click, so the error
    // text mentions just the method and no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Everything below is read once from source's Context at bind time; later theme or locale
    // changes do not reach these fields unless a new binding is created.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, not a resource id, so the activity can
    // pass these straight to setters such as setTextColor.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // Field names and R.drawable ids do not always match (bg_button_green_8 receives
    // bg_button_circle_green_dark_20), so trace a background by the id on the right-hand side.
    target.bg_button_yellow = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_5);
    target.bg_stroke_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_3);
    target.bg_stroke_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_4);
    target.bg_button_white_3_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_light);
    target.bg_button_white_3_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_night);
    target.bg_button_green_25 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_25);
    target.bg_button_green_25_right = ContextCompat.getDrawable(context, R.drawable.bg_button_green_25_right);
    target.bg_button_green_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_circle_green_dark_20);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
    target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
    // Strings come from Resources.getString, so they are in the locale of the Context at bind
    // time.
    target.close_tutorial = res.getString(R.string.close_tutorial);
    target.string_day = res.getString(R.string.day);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.string_start_2 = res.getString(R.string.start_2);
    target.string_continues = res.getString(R.string.continues);
    // R.string.language_code lands in a field named language_id here; SplashActivity's binding
    // reads the same resource into language_code.
    target.language_id = res.getString(R.string.language_code);
    target.phut_15 = res.getString(R.string.phut_15);
    target.phut_30 = res.getString(R.string.phut_30);
    target.phut_45 = res.getString(R.string.phut_45);
    target.children_day = res.getString(R.string.children_day);
  }

  /**
   * Callable at most once. Afterwards the view fields listed below are null, so any later activity
   * code that touches them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    PlanStudyDailyActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the guard above trips on any later call, even if a
    // step below throws.
    this.target = null;

    // Only view fields are nulled; the color, drawable and string fields set in the constructor
    // stay on the activity.
    target.coordin_layout = null;
    target.app_bar_plan_study = null;
    target.btn_cancel = null;
    target.recycler_day = null;
    target.crad_start = null;
    target.txt_start = null;
    target.recycler_process_daily_lesson = null;
    target.card_15phut = null;
    target.rela_ticker15 = null;
    target.txt_15phut = null;
    target.card_30phut = null;
    target.rela_ticker30 = null;
    target.txt_30phut = null;
    target.card_45phut = null;
    target.rela_ticker45 = null;
    target.txt_45phut = null;
    target.relative_waiting = null;
    target.tool_bar_time = null;
    target.nested_scroll_view = null;
    target.txt_land_marks = null;
    target.img_land_marks = null;
    target.card_mark_day = null;
    target.linear_line = null;
    target.iv_level = null;
    target.img_level = null;
    target.tv_day_current = null;
    target.tv_process_day = null;
    target.card_bottom = null;
    target.card_mission = null;
    target.rv_mission = null;
    target.pb_question = null;
    target.iv_point_tanbinh = null;
    target.iv_current_tanbinh = null;
    target.tv_tanbinh = null;
    target.iv_point_binhnhat = null;
    target.iv_current_binhnhat = null;
    target.tv_binhnhat = null;
    target.iv_current_thuongsi = null;
    target.iv_point_thuongsi = null;
    target.tv_thuongsi = null;
    target.iv_point_daiuy = null;
    target.iv_current_daiuy = null;
    target.tv_daiuy = null;
    target.iv_point_daita = null;
    target.iv_current_daita = null;
    target.tv_daita = null;
    target.iv_point_daituong = null;
    target.iv_current_daituong = null;
    target.tv_daituong = null;

    // These views are not null-checked because the constructor either sets all six or throws, and
    // the guard above lets this block run only once.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    cardStartView.setOnClickListener(null);
    cardStartView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    card15phutView.setOnClickListener(null);
    card15phutView = null;
    card30phutView.setOnClickListener(null);
    card30phutView = null;
    card45phutView.setOnClickListener(null);
    card45phutView = null;
  }
}
