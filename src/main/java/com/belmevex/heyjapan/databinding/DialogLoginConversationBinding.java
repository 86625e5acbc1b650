/*
 * Binds the dialog_login_conversation layout, with a CardView root, to typed fields. inflate
 * produces the tree and passes its root to bind. bind finds btnCancel, btnLogin, cardSync,
 * ivPayment and tvTitle by id and constructs the binding only if every one is present. Otherwise
 * it throws a NullPointerException that names the first missing view in lookup order.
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

public final class DialogLoginConversationBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind supplies it only through a cast to CardView, so the layout
   * root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Declared as TextView: a view with this id of an unrelated class fails the cast in bind.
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

  /**
   * Private, so a binding can only come from bind. bind passes it only non-null views.
   */
  private DialogLoginConversationBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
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
  public static DialogLoginConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The root's layout_ attributes are
    // then not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that inflate returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_login_conversation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginConversationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order is btn_cancel, btnLogin, card_sync, iv_payment, tv_title. If several are
      // absent, only the first in this order is reported.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      // The assignment casts the found view to CardView, so a wrong view class with this id throws
      // a ClassCastException instead of the missing-view error.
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

      // Every lookup returned a view, so the constructor receives no nulls. The root is cast once
      // more here.
      return new DialogLoginConversationBinding((CardView) rootView, btnCancel, btnLogin, cardSync,
          ivPayment, tvTitle);
    }
    // id still holds the failed lookup's value and is turned into a package:id/name resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
