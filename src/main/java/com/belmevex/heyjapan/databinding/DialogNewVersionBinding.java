/*
 * Binds the dialog_new_version layout, which has a CardView root. inflate builds the tree and
 * passes its root to bind, which finds six children by id. Unlike some layouts, relativeNewVersion
 * here is a real child found by id, not the root. bind builds the binding only when all six are
 * present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogNewVersionBinding implements ViewBinding {
  /**
   * Root CardView, returned by getRoot. It is a different object from relativeNewVersion, which
   * sits inside it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBadge;

  /**
   * Looked up by id under the root like the other children, so a layout without
   * relative_new_version fails in bind.
   */
  @NonNull
  public final RelativeLayout relativeNewVersion;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private. The only caller is bind, which has already checked all six views for null.
   */
  private DialogNewVersionBinding(@NonNull CardView rootView, @NonNull ImageView ivBadge,
      @NonNull RelativeLayout relativeNewVersion, @NonNull TextView tvBadge,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.relativeNewVersion = relativeNewVersion;
    this.tvBadge = tvBadge;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attachment. The root's layout_ attributes are then not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. The parent, if any, only
    // supplies layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before every lookup so a break leaves it pointing at the absent view. Order
      // is iv_badge, relative_new_version, tv_badge, tv_cancel, tv_content, tv_update.
      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.relative_new_version;
      // Assignment casts the found view to RelativeLayout. A view with this id of another layout
      // class throws a ClassCastException.
      RelativeLayout relativeNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (relativeNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The root is cast to CardView here, so a
      // different root type fails at this point.
      return new DialogNewVersionBinding((CardView) rootView, ivBadge, relativeNewVersion, tvBadge,
          tvCancel, tvContent, tvUpdate);
    }
    // For a break at tv_update, for example, getResourceName yields a name ending in id/tv_update,
    // and that name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
