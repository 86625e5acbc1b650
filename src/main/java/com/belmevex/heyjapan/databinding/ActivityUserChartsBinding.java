/*
 * Provides typed, null-checked access to the views of the activity_user_charts layout, whose root
 * is a CoordinatorLayout. inflate builds the tree and passes it to bind, which checks the required
 * children in a fixed order before the private constructor runs. Unlike the other fields,
 * coordinLayout is not searched for; it is the root view itself. As a result, rootView and
 * coordinLayout refer to the same object, and every field of an instance is non-null.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityUserChartsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarPlanStudy;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardTabLayout;

  /**
   * Always the same object as rootView, because bind fills both from the view it was given.
   */
  @NonNull
  public final CoordinatorLayout coordinLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAchieve;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private ActivityUserChartsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarPlanStudy, @NonNull ImageView btnBack,
      @NonNull CardView cardTabLayout, @NonNull CoordinatorLayout coordinLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAchieve, @NonNull TextView tvExp,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarPlanStudy = appBarPlanStudy;
    this.btnBack = btnBack;
    this.cardTabLayout = cardTabLayout;
    this.coordinLayout = coordinLayout;
    this.tabLayout = tabLayout;
    this.tvAchieve = tvAchieve;
    this.tvExp = tvExp;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added here instead; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserChartsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is the one reported.
    int id;
    // Every lookup that finds nothing breaks out of this block, skipping the return and reaching
    // the exception below.
    missingId: {
      id = R.id.app_bar_plan_study;
      AppBarLayout appBarPlanStudy = ViewBindings.findChildViewById(rootView, id);
      if (appBarPlanStudy == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_tab_layout;
      CardView cardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTabLayout == null) {
        break missingId;
      }

      // This view is not looked up, so it can never be reported missing. id still holds the
      // card_tab_layout value here, which is harmless because the next assignment to id comes
      // before any further break.
      CoordinatorLayout coordinLayout = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_achieve;
      TextView tvAchieve = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieve == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both casts assume the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException, in this case already at the earlier coordinLayout cast.
      return new ActivityUserChartsBinding((CoordinatorLayout) rootView, appBarPlanStudy, btnBack,
          cardTabLayout, coordinLayout, tabLayout, tvAchieve, tvExp, tvTitle, viewPager);
    }
    // The message carries the full resource name, such as one ending in id/view_pager, for the
    // first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
