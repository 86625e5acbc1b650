/*
 * Wraps the interactive layout, exposing its root RelativeLayout plus a SwipeRefreshLayout, a
 * RecyclerView, an empty-state image, a linear layout and two text views as typed final fields.
 * The inflate methods build the layout and pass its root to bind, and bind also works on a root
 * inflated elsewhere. bind resolves the six required ids in a fixed order and throws on the first
 * one that is missing, so every returned instance holds all six views.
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

public final class FragmentInteractiveBinding implements ViewBinding {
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
   * Only bind calls this, once every lookup has returned a view, so no field is ever null.
   */
  private FragmentInteractiveBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The parent is passed only so the
    // layout params match it, and addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Because id is reassigned just before each lookup, a break leaves it holding the id that
    // failed. If only tv_error_content is missing, the five earlier lookups all succeed before the
    // break, and the message names tv_error_content.
    missingId: {
      id = R.id.btn_refresh;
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

      // The cast throws a ClassCastException if the root view is not a RelativeLayout.
      return new FragmentInteractiveBinding((RelativeLayout) rootView, btnRefresh, ivEmptyData,
          linearNotData, rvPostNew, tvError, tvErrorContent);
    }
    // getResourceName turns the failing id into its full resource name, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
