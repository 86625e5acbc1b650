/*
 * Binds the dialog_ask_get_certificate layout to typed fields. Its root is a CardView holding two
 * card buttons, a background image and two text views. The inflate overloads build the tree and
 * call bind, which looks up the five children in order. When a child is missing, bind throws a
 * NullPointerException naming the id it could not find; otherwise it passes the views to the
 * private constructor. The root is kept privately and returned by getRoot, with no public alias.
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

public final class DialogAskGetCertificateBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field refers to the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardGet;

  @NonNull
  public final CardView cardSkip;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView txtContentUnlock;

  /**
   * Private, so each instance comes from bind with all five children already found.
   */
  private DialogAskGetCertificateBinding(@NonNull CardView rootView, @NonNull CardView cardGet,
      @NonNull CardView cardSkip, @NonNull ImageView ivBg, @NonNull TextView tv1,
      @NonNull TextView txtContentUnlock) {
    this.rootView = rootView;
    this.cardGet = cardGet;
    this.cardSkip = cardSkip;
    this.ivBg = ivBg;
    this.tv1 = tv1;
    this.txtContentUnlock = txtContentUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskGetCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, XML layout attributes on the root are not applied; the three-argument
    // overload avoids that when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskGetCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root only when attachToRoot is false, so false is always
    // passed and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.dialog_ask_get_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order card_get, card_skip, iv_bg, tv_1, txt_content_unlock, and stop at the
   * first absent view.
   */
  @NonNull
  public static DialogAskGetCertificateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_get;
      CardView cardGet = ViewBindings.findChildViewById(rootView, id);
      if (cardGet == null) {
        break missingId;
      }

      id = R.id.card_skip;
      CardView cardSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardSkip == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.txt_content_unlock;
      TextView txtContentUnlock = ViewBindings.findChildViewById(rootView, id);
      if (txtContentUnlock == null) {
        break missingId;
      }

      // The root is cast only after all five lookups have succeeded, so a root of another type
      // throws ClassCastException at this point.
      return new DialogAskGetCertificateBinding((CardView) rootView, cardGet, cardSkip, ivBg, tv1,
          txtContentUnlock);
    }
    // Uses the id of the failed step, so the message carries that view's full resource name, for
    // example one ending in id/card_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
