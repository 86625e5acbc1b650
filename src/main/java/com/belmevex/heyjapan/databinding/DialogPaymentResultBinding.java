/*
 * Gives typed access to the views of the dialog_payment_result layout: a CardView named btnClose,
 * an image and two texts, all under a CardView root. bind looks up btn_close, iv_payment,
 * tv_content and tv_title in that order and returns the binding only if each is found. The inflate
 * overloads just create the tree and call bind.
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

public final class DialogPaymentResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as CardView; if btn_close in the layout is another view type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CardView btnClose;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogPaymentResultBinding(@NonNull CardView rootView, @NonNull CardView btnClose,
      @NonNull ImageView ivPayment, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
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
  public static DialogPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; adding it to parent happens
    // below, and only when requested.
    View root = inflater.inflate(R.layout.dialog_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentResultBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes id first, so the exception after this block reports exactly the view whose
    // lookup came back null.
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      return new DialogPaymentResultBinding((CardView) rootView, btnClose, ivPayment, tvContent,
          tvTitle);
    }
    // getResourceName gives the full name of the id, so a missing tv_content is reported by name
    // instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
