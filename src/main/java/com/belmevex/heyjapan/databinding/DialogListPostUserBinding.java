/*
 * Binds the dialog_list_post_user layout to typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up ten children by id. Only
 * when every lookup succeeds does bind build a holder whose final public fields point at those
 * views. The constructor is private, so a binding exists only through inflate or bind. getRoot
 * returns the layout's top RelativeLayout, which is also held as relativeParent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogListPostUserBinding implements ViewBinding {
  /**
   * Top view of the inflated tree and the value getRoot returns. bind casts the incoming view to
   * RelativeLayout, so a layout with any other root type fails with a ClassCastException before
   * any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The same object as rootView rather than a separate child: bind fills it from the cast root,
   * not from an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only after all ten lookups returned non-null, so no field of a built
   * binding is null.
   */
  private DialogListPostUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icCancel,
      @NonNull ImageView ivEmptyData, @NonNull LinearLayout linearNotData,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeParent,
      @NonNull RelativeLayout relativeTop, @NonNull RecyclerView rvPosts, @NonNull TextView tvError,
      @NonNull TextView tvErrorContent, @NonNull TextView tvNameUser, @NonNull View viewLine) {
    this.rootView = rootView;
    this.icCancel = icCancel;
    this.ivEmptyData = ivEmptyData;
    this.linearNotData = linearNotData;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.relativeTop = relativeTop;
    this.rvPosts = rvPosts;
    this.tvError = tvError;
    this.tvErrorContent = tvErrorContent;
    this.tvNameUser = tvNameUser;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListPostUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params and the
    // view stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListPostUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because inflating with true would return the parent instead of
    // the layout's own root, which bind needs. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_list_post_user, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root correct. Passing attachToParent true with a null
      // parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListPostUserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the view that failed. Because
      // lookups run in this fixed order, only the first missing view is reported when several are
      // absent.
      id = R.id.ic_cancel;
      // The found view is cast to the declared type on assignment, so a child with this id but
      // another class throws a ClassCastException instead of breaking out.
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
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

      // No lookup and no break here. id still holds pb_loading's id, but nothing between this line
      // and the next assignment can reach the report below.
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

      id = R.id.tv_error_content;
      TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogListPostUserBinding((RelativeLayout) rootView, icCancel, ivEmptyData,
          linearNotData, pbLoading, relativeParent, relativeTop, rvPosts, tvError, tvErrorContent,
          tvNameUser, viewLine);
    }
    // Converts the numeric id left by the break into its resource name, such as
    // package:id/tv_error, so the message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
