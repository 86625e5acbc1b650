/*
 * Binds the views of the fragment_rank_social layout to typed final fields under a
 * CoordinatorLayout root. Inflation goes through bind, which resolves fourteen children by id in
 * declaration order and throws at the first absent one. Otherwise the private constructor stores
 * them unchanged. No public field refers to the root; each one comes from a child lookup.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentRankSocialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field refers to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SwipeRefreshLayout btnRefresh;

  @NonNull
  public final CollapsingToolbarLayout collapLayout;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  private FragmentRankSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshLayout btnRefresh,
      @NonNull CollapsingToolbarLayout collapLayout, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout lineOption, @NonNull LinearLayout linearNotData,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvRank, @NonNull TextView tvError,
      @NonNull TextView tvErrorContent, @NonNull TextView tvMonth, @NonNull TextView tvTitle,
      @NonNull TextView tvWeek, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRefresh = btnRefresh;
    this.collapLayout = collapLayout;
    this.ivEmptyData = ivEmptyData;
    this.lineOption = lineOption;
    this.linearNotData = linearNotData;
    this.pbLoading = pbLoading;
    this.rvRank = rvRank;
    this.tvError = tvError;
    this.tvErrorContent = tvErrorContent;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is neither attached nor given layout params
   * from a parent.
   */
  @NonNull
  public static FragmentRankSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the new root rather than
    // the parent, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_rank_social, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here, before bind runs.
    // If bind fails after a successful addView, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankSocialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break. When several
      // are missing, the earliest in this order, from app_bar to tv_year, is the one reported.
      id = R.id.app_bar;
      // A null result means no descendant carries the id. A view of the wrong class under it
      // throws ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      SwipeRefreshLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.collap_layout;
      CollapsingToolbarLayout collapLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty_data;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.linear_not_data;
      LinearLayout linearNotData = ViewBindings.findChildViewById(rootView, id);
      if (linearNotData == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_error_content;
      TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new FragmentRankSocialBinding((CoordinatorLayout) rootView, appBar, btnRefresh,
          collapLayout, ivEmptyData, lineOption, linearNotData, pbLoading, rvRank, tvError,
          tvErrorContent, tvMonth, tvTitle, tvWeek, tvYear);
    }
    // Resolves the number to its package:type/name string so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
