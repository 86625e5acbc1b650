/*
 * Binds the dialog_login_community layout, whose root is a CardView. inflate turns the resource
 * into a view tree and gives its root to bind. bind resolves btnCancel, btnLogin, cardSync,
 * ivPayment and tvTitle by id in that order and stops at the first absent one with a
 * NullPointerException naming it. A fully built binding therefore holds five non-null children
 * plus the root from getRoot.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogLoginCommunityBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is cast to CardView only at construction, after every child
   * lookup has passed.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A TextView, not a Button: any click handling must be set on this TextView by the caller.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final CardView cardSync;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvTitle;

  private DialogLoginCommunityBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull CardView btnLogin, @NonNull CardView cardSync, @NonNull ImageView ivPayment,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.cardSync = cardSync;
    this.ivPayment = ivPayment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from its XML layout_ attributes and is
    // left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because true would make inflate return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_login_community, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginCommunityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so after a break it still names the view that was
      // not found.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      // The generic result is cast to CardView on assignment. A view of another class with this id
      // throws a ClassCastException rather than breaking out.
      CardView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.card_sync;
      CardView cardSync = ViewBindings.findChildViewById(rootView, id);
      if (cardSync == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is cast to CardView here, which
      // throws if the layout's top view is another type.
      return new DialogLoginCommunityBinding((CardView) rootView, btnCancel, btnLogin, cardSync,
          ivPayment, tvTitle);
    }
    // Resolves the leftover id to a package:id/name string so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
