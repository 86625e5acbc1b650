/*
 * Binds the bottom_sheet_payment layout, whose root is a CardView, exposing four more CardViews, a
 * LinearLayout, a RelativeLayout and five TextViews by id. inflate loads the layout and passes its
 * root to bind. bind casts the root, looks up each child in a fixed order and calls the private
 * constructor only when all are present. A missing child ends the lookup with a
 * NullPointerException that names its id. The root is exposed twice, through getRoot() and through
 * the public cardContent field, and both hold the same object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class BottomSheetPaymentBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cardContent;

  @NonNull
  public final CardView cardGooglePlay;

  @NonNull
  public final CardView cardHot;

  @NonNull
  public final CardView cardHot2;

  @NonNull
  public final CardView cardTransfer;

  @NonNull
  public final LinearLayout linePayment;

  @NonNull
  public final RelativeLayout relativeHot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView txtPriceGoogle;

  @NonNull
  public final TextView txtPriceTransfer;

  /**
   * Reached only from bind after every lookup succeeds, so none of these arguments is null.
   */
  private BottomSheetPaymentBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull androidx.cardview.widget.CardView cardContent,
      @NonNull CardView cardGooglePlay, @NonNull CardView cardHot, @NonNull CardView cardHot2,
      @NonNull CardView cardTransfer, @NonNull LinearLayout linePayment,
      @NonNull RelativeLayout relativeHot, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView txtPriceGoogle,
      @NonNull TextView txtPriceTransfer) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardGooglePlay = cardGooglePlay;
    this.cardHot = cardHot;
    this.cardHot2 = cardHot2;
    this.cardTransfer = cardTransfer;
    this.linePayment = linePayment;
    this.relativeHot = relativeHot;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.txtPriceGoogle = txtPriceGoogle;
    this.txtPriceTransfer = txtPriceTransfer;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes stay unresolved until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gets parent-based layout params while still
    // returning the CardView root that bind expects. With true, LayoutInflater would return the
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // cardContent is the root itself, so it needs no lookup and can never be reported missing.
      // This cast runs before any child check, so a root that is not a CardView fails with
      // ClassCastException before a missing id could be reported.
      androidx.cardview.widget.CardView cardContent = (androidx.cardview.widget.CardView) rootView;

      id = R.id.card_google_play;
      // findChildViewById searches under rootView and returns null when no view carries this id.
      // The generic result is cast to CardView on assignment.
      CardView cardGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (cardGooglePlay == null) {
        break missingId;
      }

      id = R.id.card_hot;
      CardView cardHot = ViewBindings.findChildViewById(rootView, id);
      if (cardHot == null) {
        break missingId;
      }

      // card_hot_2 is checked after card_hot. If both are absent, only card_hot is named, because
      // the first break wins.
      id = R.id.card_hot_2;
      CardView cardHot2 = ViewBindings.findChildViewById(rootView, id);
      if (cardHot2 == null) {
        break missingId;
      }

      id = R.id.card_transfer;
      CardView cardTransfer = ViewBindings.findChildViewById(rootView, id);
      if (cardTransfer == null) {
        break missingId;
      }

      id = R.id.line_payment;
      LinearLayout linePayment = ViewBindings.findChildViewById(rootView, id);
      if (linePayment == null) {
        break missingId;
      }

      id = R.id.relative_hot;
      RelativeLayout relativeHot = ViewBindings.findChildViewById(rootView, id);
      if (relativeHot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.txt_price_google;
      TextView txtPriceGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceGoogle == null) {
        break missingId;
      }

      id = R.id.txt_price_transfer;
      TextView txtPriceTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTransfer == null) {
        break missingId;
      }

      // Casts the same object already cast at the top of the block, so the first two constructor
      // arguments are the same CardView.
      return new BottomSheetPaymentBinding((androidx.cardview.widget.CardView) rootView, cardContent,
          cardGooglePlay, cardHot, cardHot2, cardTransfer, linePayment, relativeHot, tvTitle,
          tvTitle1, tvTitle2, txtPriceGoogle, txtPriceTransfer);
    }
    // Worked case: if only txt_price_transfer is absent, the ten earlier lookups pass, id holds
    // R.id.txt_price_transfer at the break, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
