/*
 * Binds the fragment_post_followed layout, a RelativeLayout root holding a SwipeRefreshLayout, a
 * RecyclerView, an empty-data image and two error texts. The inflate methods create the view tree
 * and pass its root to bind, which looks up the six children in field order and throws on the
 * first missing one. A successful bind yields an object of final references with no other state.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Each public field is non-null once construction succeeds, so callers can use them without null
 * checks.
 */
public final class FragmentPostFollowedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout btnRefresh;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final RecyclerView rvPostNew;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private FragmentPostFollowedBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout btnRefresh, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout linearNotData, @NonNull RecyclerView rvPostNew,
      @NonNull TextView tvError, @NonNull TextView tvErrorContent) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ivEmptyData = ivEmptyData;
    this.linearNotData = linearNotData;
    this.rvPostNew = rvPostNew;
    this.tvError = tvError;
    this.tvErrorContent = tvErrorContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout_ attributes on the layout's root are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentPostFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind needs;
    // attaching, if asked for, is done next by hand.
    View root = inflater.inflate(R.layout.fragment_post_followed, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the same order as the fields; only the first missing id is reported even if
   * several are absent.
   */
  @NonNull
  public static FragmentPostFollowedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      // Lookup covers descendants of the root but not the root view itself.
      SwipeRefreshLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentPostFollowedBinding((RelativeLayout) rootView, btnRefresh, ivEmptyData,
          linearNotData, rvPostNew, tvError, tvErrorContent);
    }
    // For example, if btn_refresh is absent, the message names "com.belmevex.heyjapan:id/btn_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view stops binding with an exception rather than a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
