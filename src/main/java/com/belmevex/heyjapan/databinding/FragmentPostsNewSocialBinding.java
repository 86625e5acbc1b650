/*
 * Binds the fragment_posts_new_social layout, a CoordinatorLayout holding an app bar, a collapsing
 * toolbar, a refresh layout with a RecyclerView, a progress bar, an empty-data image and error and
 * title texts. The inflate methods create the tree and call bind, which resolves the ten required
 * children in field order and throws on the first missing one. A successful bind returns final
 * references only, with no other state.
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

public final class FragmentPostsNewSocialBinding implements ViewBinding {
  /**
   * Unlike the other post bindings here, the root is a CoordinatorLayout, so getRoot returns that
   * type.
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
  public final LinearLayout linearNotData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvPostNew;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only once all ten lookups have returned non-null views.
   */
  private FragmentPostsNewSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshLayout btnRefresh,
      @NonNull CollapsingToolbarLayout collapLayout, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout linearNotData, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvPostNew, @NonNull TextView tvError, @NonNull TextView tvErrorContent,
      @NonNull TextView tvTitle) {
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
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the CoordinatorLayout root rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the layout_ attributes of the root are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentPostsNewSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostsNewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind requires; any attach
    // happens next, by hand.
    View root = inflater.inflate(R.layout.fragment_posts_new_social, parent, false);
    // A true flag with a null parent fails at addView, so a parent must be passed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from app_bar through tv_title; if several are absent, only the first in that order
   * is named.
   */
  @NonNull
  public static FragmentPostsNewSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      // The search covers descendants of the root, not the root view.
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
      // Example: if every view up to linear_not_data is found but pb_loading is not, id is left as
      // R.id.pb_loading and that name goes into the message.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentPostsNewSocialBinding((CoordinatorLayout) rootView, appBar, btnRefresh,
          collapLayout, ivEmptyData, linearNotData, pbLoading, rvPostNew, tvError, tvErrorContent,
          tvTitle);
    }
    // For example, if app_bar is absent, the message is "Missing required view with ID:
    // com.belmevex.heyjapan:id/app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
