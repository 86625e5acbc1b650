/*
 * Gives typed access to the views of the dialog_payment layout: two RelativeLayouts, two
 * ImageViews, a TextView and the CardView root, which is also exposed as cardPayment. inflate
 * turns the layout into a view tree. bind resolves five ids in order and returns a binding with
 * all fields set, or throws with the name of the first missing id.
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

public final class DialogPaymentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout btnGooglePlay;

  @NonNull
  public final RelativeLayout btnTransfer;

  /**
   * Not looked up by id: bind assigns the root view cast to CardView, so this field and getRoot
   * are the same object.
   */
  @NonNull
  public final CardView cardPayment;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgTransfer;

  @NonNull
  public final TextView txtRewards;

  private DialogPaymentBinding(@NonNull CardView rootView, @NonNull RelativeLayout btnGooglePlay,
      @NonNull RelativeLayout btnTransfer, @NonNull CardView cardPayment,
      @NonNull ImageView imgGoogle, @NonNull ImageView imgTransfer, @NonNull TextView txtRewards) {
    this.rootView = rootView;
    this.btnGooglePlay = btnGooglePlay;
    this.btnTransfer = btnTransfer;
    this.cardPayment = cardPayment;
    this.imgGoogle = imgGoogle;
    this.imgTransfer = imgTransfer;
    this.txtRewards = txtRewards;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs. Attaching, when asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_google_play;
      RelativeLayout btnGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePlay == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      RelativeLayout btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, before img_google is
      // checked.
      CardView cardPayment = (CardView) rootView;

      id = R.id.img_google;
      ImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.img_transfer;
      ImageView imgTransfer = ViewBindings.findChildViewById(rootView, id);
      if (imgTransfer == null) {
        break missingId;
      }

      id = R.id.txt_rewards;
      TextView txtRewards = ViewBindings.findChildViewById(rootView, id);
      if (txtRewards == null) {
        break missingId;
      }

      return new DialogPaymentBinding((CardView) rootView, btnGooglePlay, btnTransfer, cardPayment,
          imgGoogle, imgTransfer, txtRewards);
    }
    // Built from whichever id was set last, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
