/*
 * Binds a post list screen under a CoordinatorLayout root, with an AppBarLayout holding a
 * CollapsingToolbarLayout, a SwipeRefreshLayout, a RecyclerView, a ProgressBar, and image, text
 * and layout views for the no-data and error states. Both inflate overloads end in bind, which
 * looks up nine children in a fixed order, stops at the first absent one and throws with its
 * resource name. The constructor is private and is reached only after every lookup succeeds, so
 * callers can use each public field without null checks. The root is cast only when the binding is
 * built, so it must be a CoordinatorLayout.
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

public final class FragmentEditerChoisePostBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the SwipeRefreshLayout that bind finds under R.id.btn_refresh.
   */
  @NonNull
  public final SwipeRefreshLayout btnRefresh;

  @NonNull
  public final CollapsingToolbarLayout collapLayout;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvPostNew;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  /**
   * Private, so bind is the only caller and every argument it passes is a view it has already
   * found.
   */
  private FragmentEditerChoisePostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshLayout btnRefresh,
      @NonNull CollapsingToolbarLayout collapLayout, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout linearNotData, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvPostNew, @NonNull TextView tvError,
      @NonNull TextView tvErrorContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRefresh = btnRefresh;
    this.collapLayout = collapLayout;
    this.ivEmptyData = ivEmptyData;
    this.linearNotData = linearNotData;
    this.pbLoading = pbLoading;
    this.rvPostNew = rvPostNew;
    this.tvError = tvError;
    this.tvErrorContent = tvErrorContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditerChoisePostBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditerChoisePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value as the layout root.
    // Attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_editer_choise_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditerChoisePostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup and read after a break. For example, if pb_loading is
    // absent, the first five lookups succeed and id is R.id.pb_loading at the break. rv_post_new,
    // tv_error and tv_error_content are then never searched.
    missingId: {
      id = R.id.app_bar;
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

      id = R.id.rv_post_new;
      RecyclerView rvPostNew = ViewBindings.findChildViewById(rootView, id);
      if (rvPostNew == null) {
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

      // The CoordinatorLayout cast happens only here, after all nine children are found.
      return new FragmentEditerChoisePostBinding((CoordinatorLayout) rootView, appBar, btnRefresh,
          collapLayout, ivEmptyData, linearNotData, pbLoading, rvPostNew, tvError, tvErrorContent);
    }
    // Reached only after a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
