/*
 * Binds the dialog_login layout, whose root is a CardView. inflate builds the tree and hands the
 * root to bind, which looks up five children by id and creates the binding only if none is
 * missing. Two of the five, btnLogin and cardSync, are themselves CardViews nested under the root.
 * Callers reach the views through the public final fields and the root through getRoot.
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

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts to CardView when constructing, so a root
   * of another type throws a ClassCastException only after all lookups have passed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final CardView cardSync;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogLoginBinding(@NonNull CardView rootView, @NonNull CardView btnLogin,
      @NonNull CardView cardSync, @NonNull ImageView ivPayment, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cardSync = cardSync;
    this.ivPayment = ivPayment;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller places the returned root, and the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the call returns the layout root for bind. The optional parent
    // only supplies layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id must be assigned before each lookup so that a break leaves the failing view's id for
      // the message below. The order btnLogin, card_sync, iv_payment, tv_content, tv_title decides
      // which one is reported first.
      id = R.id.btnLogin;
      // findChildViewById searches under rootView. Assigning to CardView casts the result, so a
      // non-CardView with this id throws a ClassCastException.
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children were found, so every constructor argument is non-null.
      return new DialogLoginBinding((CardView) rootView, btnLogin, cardSync, ivPayment, tvContent,
          tvTitle);
    }
    // For a break at tv_title, for example, id holds R.id.tv_title and the message ends with its
    // package:id/tv_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
