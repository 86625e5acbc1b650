/*
 * Binds a main screen layout: it inflates or accepts a view tree and resolves each named child
 * into a typed public final field. The path runs from either inflate overload into bind, which
 * looks up views in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id not found. viewContainer is not looked up; it is the
 * root view itself, so the binding ends up holding the root under two names.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout frameBalloonsContent;

  @NonNull
  public final LottieAnimationView lottieViewBalloons;

  @NonNull
  public final LottieAnimationView lottieViewBalloons2;

  @NonNull
  public final ProgressBar progressBalloons;

  @NonNull
  public final RelativeLayout relativeTabNavigation;

  @NonNull
  public final TabLayout tabNavigation;

  @NonNull
  public final TextView tvBadgeMission;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView txtDayBalloons;

  @NonNull
  public final TextView txtLessonBalloons;

  /**
   * Always the same object as rootView. bind takes it from the root rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final LinearLayout viewContentBalloons;

  /**
   * Resolved like the other views through findChildViewById; the lookup only checks that some view
   * carries the id and that it can be assigned to this class.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout frameBalloonsContent,
      @NonNull LottieAnimationView lottieViewBalloons,
      @NonNull LottieAnimationView lottieViewBalloons2, @NonNull ProgressBar progressBalloons,
      @NonNull RelativeLayout relativeTabNavigation, @NonNull TabLayout tabNavigation,
      @NonNull TextView tvBadgeMission, @NonNull TextView tvSale, @NonNull TextView txtDayBalloons,
      @NonNull TextView txtLessonBalloons, @NonNull RelativeLayout viewContainer,
      @NonNull LinearLayout viewContentBalloons, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.frameBalloonsContent = frameBalloonsContent;
    this.lottieViewBalloons = lottieViewBalloons;
    this.lottieViewBalloons2 = lottieViewBalloons2;
    this.progressBalloons = progressBalloons;
    this.relativeTabNavigation = relativeTabNavigation;
    this.tabNavigation = tabNavigation;
    this.tvBadgeMission = tvBadgeMission;
    this.tvSale = tvSale;
    this.txtDayBalloons = txtDayBalloons;
    this.txtLessonBalloons = txtLessonBalloons;
    this.viewContainer = viewContainer;
    this.viewContentBalloons = viewContentBalloons;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached tree whose root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added by hand,
    // which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // id is assigned before each lookup, so a break leaves the failing id in it. For example, if
    // tv_sale is absent, the first seven views resolve, id becomes R.id.tv_sale, and the exception
    // names it; later ids are never checked.
    missingId: {
      id = R.id.frame_balloons_content;
      ConstraintLayout frameBalloonsContent = ViewBindings.findChildViewById(rootView, id);
      if (frameBalloonsContent == null) {
        break missingId;
      }

      id = R.id.lottie_view_balloons;
      LottieAnimationView lottieViewBalloons = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewBalloons == null) {
        break missingId;
      }

      id = R.id.lottie_view_balloons_2;
      LottieAnimationView lottieViewBalloons2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewBalloons2 == null) {
        break missingId;
      }

      id = R.id.progress_balloons;
      ProgressBar progressBalloons = ViewBindings.findChildViewById(rootView, id);
      if (progressBalloons == null) {
        break missingId;
      }

      id = R.id.relative_tab_navigation;
      RelativeLayout relativeTabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (relativeTabNavigation == null) {
        break missingId;
      }

      id = R.id.tab_navigation;
      TabLayout tabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tabNavigation == null) {
        break missingId;
      }

      id = R.id.tv_badge_mission;
      TextView tvBadgeMission = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeMission == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.txt_day_balloons;
      TextView txtDayBalloons = ViewBindings.findChildViewById(rootView, id);
      if (txtDayBalloons == null) {
        break missingId;
      }

      id = R.id.txt_lesson_balloons;
      TextView txtLessonBalloons = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonBalloons == null) {
        break missingId;
      }

      // The root is taken as viewContainer without a lookup and without touching id, so no failure
      // can be reported for it. The cast still throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.view_content_balloons;
      LinearLayout viewContentBalloons = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBalloons == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after every lookup has returned non-null, so every @NonNull field is filled.
      return new ActivityMainBinding((RelativeLayout) rootView, frameBalloonsContent,
          lottieViewBalloons, lottieViewBalloons2, progressBalloons, relativeTabNavigation,
          tabNavigation, tvBadgeMission, tvSale, txtDayBalloons, txtLessonBalloons, viewContainer,
          viewContentBalloons, viewPager);
    }
    // getResourceName gives the full resource name of the failing id for the message, and throws
    // Resources.NotFoundException if the id does not exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
