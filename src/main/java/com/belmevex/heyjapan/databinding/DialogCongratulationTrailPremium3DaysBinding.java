/*
 * Binds the dialog_congratulation_trail_premium_3_days layout, whose root is a CardView, to typed
 * fields. Both inflate methods pass their result to bind. bind finds four child views by ID, stops
 * at the first one that is absent, and builds the binding only when all four are present.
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

public final class DialogCongratulationTrailPremium3DaysBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A CardView found by a child lookup, so it is a different view from the CardView root returned
   * by getRoot.
   */
  @NonNull
  public final CardView btnClose;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvTitle;

  private DialogCongratulationTrailPremium3DaysBinding(@NonNull CardView rootView,
      @NonNull CardView btnClose, @NonNull ImageView ivPayment, @NonNull TextView tvExpiredDate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivPayment = ivPayment;
    this.tvExpiredDate = tvExpiredDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCongratulationTrailPremium3DaysBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCongratulationTrailPremium3DaysBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. A true attachToParent then adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_congratulation_trail_premium_3_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCongratulationTrailPremium3DaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order, so for example with both iv_payment and tv_title missing, the
    // exception names iv_payment.
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      // A view with this ID but of another type throws ClassCastException at this assignment
      // instead of being treated as missing.
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.tv_expired_date;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views, so no constructor argument is
      // null.
      return new DialogCongratulationTrailPremium3DaysBinding((CardView) rootView, btnClose,
          ivPayment, tvExpiredDate, tvTitle);
    }
    // Only a break reaches here, and id then holds the ID that was not found. The message gives
    // its full resource name, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
