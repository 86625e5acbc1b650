/*
 * Gives typed access to the views of the fragment_most_followed layout, whose root is a
 * CoordinatorLayout. inflate creates the view tree and hands its root to bind. bind resolves each
 * required child by ID and either returns a fully populated binding or throws a
 * NullPointerException naming the first ID it could not find. The fields are final and set only by
 * the private constructor.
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

public final class FragmentMostFollowedBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot(); bind casts whatever view it receives to
   * CoordinatorLayout, so a root of another class fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The field's type, not its name, decides what the lookup must find: the element with
   * btn_refresh has to be a SwipeRefreshLayout, or assignment in bind fails.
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
   * Only bind calls this constructor, passing arguments positionally; tvError and tvErrorContent
   * share a type, so their order must match here.
   */
  private FragmentMostFollowedBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentMostFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMostFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens separately so that the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_most_followed, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMostFollowedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found;
    // reaching the return means every lookup succeeded.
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

      return new FragmentMostFollowedBinding((CoordinatorLayout) rootView, appBar, btnRefresh,
          collapLayout, ivEmptyData, linearNotData, pbLoading, rvPostNew, tvError, tvErrorContent);
    }
    // Converts the failing ID into its resource name for the exception message; this line runs
    // only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
