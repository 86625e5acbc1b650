/*
 * Fills a MainActivity's view fields, click handlers and resource values from a root view, and
 * later clears them. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor finds each required view by id and casts it to its field's
 * type. It gives three of those views debounced click listeners that all call target.action. It
 * then copies a colour, drawables and strings from the root view's context into target fields.
 * unbind may run once: it nulls the view fields and removes the three listeners.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  private MainActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the target's fields first and
   * still needs these views to remove their listeners.
   */
  private View lottieViewBalloonsClickView;
  private View lottieViewBalloons2ClickView;
  private View viewContentBalloonsClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searching from the decor view covers the whole window, so every id below must already be in
    // the activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch holder for views that need both a field and a listener; it is reused for each of the
    // three clickable views.
    View view;
    target.view_container = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.tab_navigation = Utils.findRequiredViewAsType(source, R.id.tab_navigation, "field 'tab_navigation'", TabLayout.class);
    target.relative_tab_navigation = Utils.findRequiredViewAsType(source, R.id.relative_tab_navigation, "field 'relative_tab_navigation'", RelativeLayout.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.progressBalloons = Utils.findRequiredViewAsType(source, R.id.progress_balloons, "field 'progressBalloons'", ProgressBar.class);
    // The description names both the field and the method, so a lookup failure message points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.lottie_view_balloons, "field 'lottie_view_balloons' and method 'action'");
    // castView checks the found view against LottieAnimationView before the assignment, so a wrong
    // view type fails here.
    target.lottie_view_balloons = Utils.castView(view, R.id.lottie_view_balloons, "field 'lottie_view_balloons'", LottieAnimationView.class);
    lottieViewBalloonsClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // This listener calls the same method as the first one; action gets the tapped view v, which
    // is how it can tell the three sources apart.
    view = Utils.findRequiredView(source, R.id.lottie_view_balloons_2, "field 'lottie_view_balloons_2' and method 'action'");
    target.lottie_view_balloons_2 = Utils.castView(view, R.id.lottie_view_balloons_2, "field 'lottie_view_balloons_2'", LottieAnimationView.class);
    lottieViewBalloons2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.frame_balloons_content = Utils.findRequiredViewAsType(source, R.id.frame_balloons_content, "field 'frame_balloons_content'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.view_content_balloons, "field 'viewContentBalloons' and method 'action'");
    target.viewContentBalloons = Utils.castView(view, R.id.view_content_balloons, "field 'viewContentBalloons'", LinearLayout.class);
    viewContentBalloonsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_badge_mission = Utils.findRequiredViewAsType(source, R.id.tv_badge_mission, "field 'tv_badge_mission'", TextView.class);
    target.tvDayBalloons = Utils.findRequiredViewAsType(source, R.id.txt_day_balloons, "field 'tvDayBalloons'", TextView.class);
    target.tvLessonBalloons = Utils.findRequiredViewAsType(source, R.id.txt_lesson_balloons, "field 'tvLessonBalloons'", TextView.class);

    // Resources come from the root view's context, so its theme and configuration decide the
    // colour and drawables resolved below.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_balloons_new_day = ContextCompat.getDrawable(context, R.drawable.ic_balloons_new_day);
    target.custom_card_balloons_light = ContextCompat.getDrawable(context, R.drawable.custom_card_balloons_light);
    target.custom_card_balloons_light_right = ContextCompat.getDrawable(context, R.drawable.custom_card_balloons_light_right);
    target.custom_card_balloons_night = ContextCompat.getDrawable(context, R.drawable.custom_card_balloons_night);
    target.custom_card_balloons_night_right = ContextCompat.getDrawable(context, R.drawable.custom_card_balloons_night_right);
    // Each string is read once here, and the target keeps these values for the life of the
    // binding.
    target.press_back_once_again = res.getString(R.string.press_back_once_again);
    target.base64EncodedPublicKey = res.getString(R.string.base64EncodedPublicKey);
    target.content_update_using_dowload = res.getString(R.string.content_update_using_dowload);
    target.string_day = res.getString(R.string.day);
    target.string_lesson_2 = res.getString(R.string.lesson_2);
    target.trophy_string = res.getString(R.string.trophy);
    target.daily_mission = res.getString(R.string.daily_mission);
    target.get_your_new_mission = res.getString(R.string.get_your_new_mission);
    target.content_notify = res.getString(R.string.content_notify);
    target.content_study_reminder = res.getString(R.string.content_study_reminder);
    target.language_code = res.getString(R.string.language_code);
    target.language = res.getString(R.string.language);
    target.daily_goal_tutorial_title = res.getString(R.string.daily_goal_tutorial_title);
    target.daily_goal_tutorial_des = res.getString(R.string.daily_goal_tutorial_des);
    target.account_tutorial_title = res.getString(R.string.account_tutorial_title);
    target.account_tutorial_des = res.getString(R.string.account_tutorial_des);
    target.close_tutorial = res.getString(R.string.close_tutorial);
    target.order_heyjapan = res.getString(R.string.order_heyjapan);
    target.language_lesson = res.getString(R.string.language_lesson);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.children_day = res.getString(R.string.children_day);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    MainActivity target = this.target;
    // A second unbind call fails loudly instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the colour, drawable and string fields set in the constructor
    // keep their values.
    target.view_container = null;
    target.viewPager = null;
    target.tab_navigation = null;
    target.relative_tab_navigation = null;
    target.tv_sale = null;
    target.containerAdView = null;
    target.progressBalloons = null;
    target.lottie_view_balloons = null;
    target.lottie_view_balloons_2 = null;
    target.frame_balloons_content = null;
    target.viewContentBalloons = null;
    target.tv_badge_mission = null;
    target.tvDayBalloons = null;
    target.tvLessonBalloons = null;

    // The anonymous listeners hold a reference to the target, so each is detached from its saved
    // view before that view reference is dropped.
    lottieViewBalloonsClickView.setOnClickListener(null);
    lottieViewBalloonsClickView = null;
    lottieViewBalloons2ClickView.setOnClickListener(null);
    lottieViewBalloons2ClickView = null;
    viewContentBalloonsClickView.setOnClickListener(null);
    viewContentBalloonsClickView = null;
  }
}
