/*
 * Holds typed references to the views of the bottom_sheet_report_payment layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * up each required child by id in a fixed order and passes them all to the private constructor, or
 * throws at the first id it cannot find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Only bind creates instances; the fields are final and every one is non-null once construction
 * finishes.
 */
public final class BottomSheetReportPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnFacebook;

  @NonNull
  public final CardView btnOther;

  @NonNull
  public final CardView card12Month;

  @NonNull
  public final CardView card6Month;

  @NonNull
  public final CardView cardLifeTime;

  @NonNull
  public final ImageView ivOther;

  /**
   * Same object as rootView, filled in bind by casting the root.
   */
  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final LinearLayout linearPrice;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView txtPrice12;

  @NonNull
  public final TextView txtPrice12Origin;

  @NonNull
  public final TextView txtPrice6Month;

  @NonNull
  public final TextView txtPrice6MonthOrigin;

  @NonNull
  public final TextView txtPriceLifeTime;

  @NonNull
  public final TextView txtPriceLifeTimeOrigin;

  /**
   * Stores its arguments as given. With nine TextView parameters in a row, the argument order in
   * bind is the only thing keeping each field on its intended view.
   */
  private BottomSheetReportPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnEmail, @NonNull CardView btnFacebook, @NonNull CardView btnOther,
      @NonNull CardView card12Month, @NonNull CardView card6Month, @NonNull CardView cardLifeTime,
      @NonNull ImageView ivOther, @NonNull LinearLayout linearParent,
      @NonNull LinearLayout linearPrice, @NonNull TextView tvOther, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView txtPrice12, @NonNull TextView txtPrice12Origin,
      @NonNull TextView txtPrice6Month, @NonNull TextView txtPrice6MonthOrigin,
      @NonNull TextView txtPriceLifeTime, @NonNull TextView txtPriceLifeTimeOrigin) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnOther = btnOther;
    this.card12Month = card12Month;
    this.card6Month = card6Month;
    this.cardLifeTime = cardLifeTime;
    this.ivOther = ivOther;
    this.linearParent = linearParent;
    this.linearPrice = linearPrice;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.txtPrice12 = txtPrice12;
    this.txtPrice12Origin = txtPrice12Origin;
    this.txtPrice6Month = txtPrice6Month;
    this.txtPrice6MonthOrigin = txtPrice6MonthOrigin;
    this.txtPriceLifeTime = txtPriceLifeTime;
    this.txtPriceLifeTimeOrigin = txtPriceLifeTimeOrigin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static BottomSheetReportPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so inflate returns the layout's own root for bind. Attaching
   * is done afterwards with addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BottomSheetReportPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_report_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set just before each lookup, so a break leaves it naming the first missing view. For
   * example, if every view except card_6_month is present, the four earlier lookups succeed, id
   * holds R.id.card_6_month, and the later ids are never searched.
   */
  @NonNull
  public static BottomSheetReportPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_email;
      // Lookups search below rootView and assign without a class check, so a view of another class
      // under this id throws ClassCastException rather than producing the message at the end.
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      CardView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_other;
      CardView btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.card_12_month;
      CardView card12Month = ViewBindings.findChildViewById(rootView, id);
      if (card12Month == null) {
        break missingId;
      }

      id = R.id.card_6_month;
      CardView card6Month = ViewBindings.findChildViewById(rootView, id);
      if (card6Month == null) {
        break missingId;
      }

      id = R.id.card_life_time;
      CardView cardLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (cardLifeTime == null) {
        break missingId;
      }

      id = R.id.iv_other;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      // Cast rather than looked up because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException here, after seven lookups have passed.
      LinearLayout linearParent = (LinearLayout) rootView;

      id = R.id.linear_price;
      LinearLayout linearPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearPrice == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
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

      id = R.id.txt_price_12;
      TextView txtPrice12 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice12 == null) {
        break missingId;
      }

      id = R.id.txt_price_12_origin;
      TextView txtPrice12Origin = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice12Origin == null) {
        break missingId;
      }

      id = R.id.txt_price_6_month;
      TextView txtPrice6Month = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice6Month == null) {
        break missingId;
      }

      id = R.id.txt_price_6_month_origin;
      TextView txtPrice6MonthOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice6MonthOrigin == null) {
        break missingId;
      }

      id = R.id.txt_price_life_time;
      TextView txtPriceLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceLifeTime == null) {
        break missingId;
      }

      // This is the last lookup; past it every local is non-null.
      id = R.id.txt_price_life_time_origin;
      TextView txtPriceLifeTimeOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceLifeTimeOrigin == null) {
        break missingId;
      }

      // The order must match the constructor exactly; rootView and linearParent go in as the same
      // object.
      return new BottomSheetReportPaymentBinding((LinearLayout) rootView, btnEmail, btnFacebook,
          btnOther, card12Month, card6Month, cardLifeTime, ivOther, linearParent, linearPrice,
          tvOther, tvTitle, tvTitle1, txtPrice12, txtPrice12Origin, txtPrice6Month,
          txtPrice6MonthOrigin, txtPriceLifeTime, txtPriceLifeTimeOrigin);
    }
    // The resource name, e.g. com.belmevex.heyjapan:id/tv_title, makes the message readable. The
    // unchecked NullPointerException means a layout lacking any listed id fails on first bind
    // rather than later on a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
