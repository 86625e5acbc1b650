/*
 * Binds the fragment_post_personal layout, whose six required children match those of the
 * followed-posts binding: a refresh layout, a list, an empty-data image and two error texts. The
 * inflate methods produce the view tree and pass its root to bind, which resolves each id in field
 * order and throws on the first one it cannot find. After that the binding is a fixed set of final
 * references.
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
 * Fields are public and final, set once in the constructor and never reassigned.
 */
public final class FragmentPostPersonalBinding implements ViewBinding {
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
   * Only bind calls this, after confirming all six views are present.
   */
  private FragmentPostPersonalBinding(@NonNull RelativeLayout rootView,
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
   * The root's layout_ attributes are dropped when no parent is given, since there is nothing to
   * build LayoutParams from.
   */
  @NonNull
  public static FragmentPostPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root rather than the parent, so
    // bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_post_personal, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout; with several views absent only the first,
   * in field order, is named.
   */
  @NonNull
  public static FragmentPostPersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      // findChildViewById looks among the root's descendants only, not at the root itself.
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

      // ClassCastException results if the inflated root is not a RelativeLayout.
      return new FragmentPostPersonalBinding((RelativeLayout) rootView, btnRefresh, ivEmptyData,
          linearNotData, rvPostNew, tvError, tvErrorContent);
    }
    // For example, if rv_post_new is the first missing view, the message ends in
    // "com.belmevex.heyjapan:id/rv_post_new".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so a returned binding is always complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
