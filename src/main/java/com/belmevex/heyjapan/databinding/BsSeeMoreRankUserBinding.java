/*
 * Gives typed access to the views of the bs_see_more_rank_user layout, whose root is a
 * RelativeLayout. The inflate overloads turn the layout into views, and bind collects the required
 * children by id before the private constructor stores them. bind checks each lookup in field
 * order and throws a NullPointerException naming the first id it cannot find. The root is exposed
 * both through getRoot and as relativeParent, while viewLine is kept only as a plain View, so
 * callers get no subtype methods on it.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class BsSeeMoreRankUserBinding implements ViewBinding {
  /**
   * Same object as relativeParent; getRoot returns this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final RelativeLayout viewError;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, so each stored view is known to be non-null.
   */
  private BsSeeMoreRankUserBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnError,
      @NonNull ImageView icCancel, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeTop,
      @NonNull RecyclerView rvPosts, @NonNull TextView tvError, @NonNull TextView tvNameUser,
      @NonNull RelativeLayout viewError, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.icCancel = icCancel;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.relativeTop = relativeTop;
    this.rvPosts = rvPosts;
    this.tvError = tvError;
    this.tvNameUser = tvNameUser;
    this.viewError = viewError;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the root's XML layout attributes are then
   * not applied against any container.
   */
  @NonNull
  public static BsSeeMoreRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsSeeMoreRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, which
    // bind requires; attaching, if asked for, happens on the next lines instead.
    View root = inflater.inflate(R.layout.bs_see_more_rank_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is checked before the next one runs, so a layout missing both rv_posts and
   * tv_error reports only rv_posts.
   */
  @NonNull
  public static BsSeeMoreRankUserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_error;
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root serves as relativeParent without a lookup; a root of another type fails this cast
      // with ClassCastException once btn_error, ic_cancel and pb_loading have been found.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Looked up as plain View, so any view type carrying view_line satisfies this check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new BsSeeMoreRankUserBinding((RelativeLayout) rootView, btnError, icCancel, pbLoading,
          relativeParent, relativeTop, rvPosts, tvError, tvNameUser, viewError, viewLine);
    }
    // Converts the id of the failed step into a full resource name such as one ending in
    // id/view_line, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
