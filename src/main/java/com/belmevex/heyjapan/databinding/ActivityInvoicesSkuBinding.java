/*
 * Holds typed references to every view that the activity_invoices_sku layout must contain, under a
 * RelativeLayout root. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated hierarchy to bind. Both paths end in bind, which looks up each view by
 * id in a fixed order and passes all thirty-one of them to the private constructor. Because that
 * constructor is private and every field is final, an instance exists only once every lookup has
 * succeeded, so callers can read any field without a null check. If a view is missing, bind throws
 * instead of returning a partly filled object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout; the public fields are the only other way to reach the views.
 */
public final class ActivityInvoicesSkuBinding implements ViewBinding {
  /**
   * This is the hierarchy passed to bind, kept private and exposed only through getRoot, which
   * returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnPayment;

  @NonNull
  public final ImageView ivTransferGoogle;

  @NonNull
  public final ImageView ivTransferMoney;

  @NonNull
  public final LinearLayout layoutSummaryPayment;

  @NonNull
  public final LinearLayout linearDiscountSale;

  @NonNull
  public final LinearLayout linearEvent;

  @NonNull
  public final LinearLayout linearPayment;

  @NonNull
  public final LinearLayout linearSku;

  @NonNull
  public final LinearLayout linearTotal;

  @NonNull
  public final LinearLayout linearTotalBottom;

  @NonNull
  public final LinearLayout linearTransfer;

  /**
   * This and rdTransfer are two separate RadioButton references, and this class does not link
   * them, so any mutual exclusion between them comes from outside this class.
   */
  @NonNull
  public final RadioButton rdGoogle;

  @NonNull
  public final RadioButton rdTransfer;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final RelativeLayout relativeTransfer;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tv3Months;

  @NonNull
  public final TextView tvDiscountSku;

  @NonNull
  public final TextView tvEventVoucher;

  @NonNull
  public final TextView tvLifeTime;

  @NonNull
  public final TextView tvOrderValue;

  @NonNull
  public final TextView tvPriceDiscountSku;

  @NonNull
  public final TextView tvSaveBottom;

  @NonNull
  public final TextView tvTotalBottom;

  @NonNull
  public final TextView tvTotalOrder;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvTransfer1;

  @NonNull
  public final TextView tvTransfer2;

  @NonNull
  public final TextView tvYear;

  private ActivityInvoicesSkuBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBack, @NonNull TextView btnPayment, @NonNull ImageView ivTransferGoogle,
      @NonNull ImageView ivTransferMoney, @NonNull LinearLayout layoutSummaryPayment,
      @NonNull LinearLayout linearDiscountSale, @NonNull LinearLayout linearEvent,
      @NonNull LinearLayout linearPayment, @NonNull LinearLayout linearSku,
      @NonNull LinearLayout linearTotal, @NonNull LinearLayout linearTotalBottom,
      @NonNull LinearLayout linearTransfer, @NonNull RadioButton rdGoogle,
      @NonNull RadioButton rdTransfer, @NonNull RelativeLayout relativeBottom,
      @NonNull RelativeLayout relativeTransfer, @NonNull Toolbar toolBar, @NonNull TextView tv3Months,
      @NonNull TextView tvDiscountSku, @NonNull TextView tvEventVoucher, @NonNull TextView tvLifeTime,
      @NonNull TextView tvOrderValue, @NonNull TextView tvPriceDiscountSku,
      @NonNull TextView tvSaveBottom, @NonNull TextView tvTotalBottom, @NonNull TextView tvTotalOrder,
      @NonNull TextView tvTransfer, @NonNull TextView tvTransfer1, @NonNull TextView tvTransfer2,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnPayment = btnPayment;
    this.ivTransferGoogle = ivTransferGoogle;
    this.ivTransferMoney = ivTransferMoney;
    this.layoutSummaryPayment = layoutSummaryPayment;
    this.linearDiscountSale = linearDiscountSale;
    this.linearEvent = linearEvent;
    this.linearPayment = linearPayment;
    this.linearSku = linearSku;
    this.linearTotal = linearTotal;
    this.linearTotalBottom = linearTotalBottom;
    this.linearTransfer = linearTransfer;
    this.rdGoogle = rdGoogle;
    this.rdTransfer = rdTransfer;
    this.relativeBottom = relativeBottom;
    this.relativeTransfer = relativeTransfer;
    this.toolBar = toolBar;
    this.tv3Months = tv3Months;
    this.tvDiscountSku = tvDiscountSku;
    this.tvEventVoucher = tvEventVoucher;
    this.tvLifeTime = tvLifeTime;
    this.tvOrderValue = tvOrderValue;
    this.tvPriceDiscountSku = tvPriceDiscountSku;
    this.tvSaveBottom = tvSaveBottom;
    this.tvTotalBottom = tvTotalBottom;
    this.tvTotalOrder = tvTotalOrder;
    this.tvTransfer = tvTransfer;
    this.tvTransfer1 = tvTransfer1;
    this.tvTransfer2 = tvTransfer2;
    this.tvYear = tvYear;
  }

  /**
   * Returns the same view that was bound; covariant overriding allows the narrower RelativeLayout
   * return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and is not
   * attached anywhere; the caller must add getRoot to a window or view itself.
   */
  @NonNull
  public static ActivityInvoicesSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view itself, so that inflate yields the
   * layout's own root rather than the parent and bind receives the right view. The parent is still
   * passed so that LayoutInflater can build LayoutParams for the root. When attachToParent is
   * true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityInvoicesSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invoices_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a hierarchy shaped like activity_invoices_sku, with a RelativeLayout root;
   * each id is searched among its descendants and the first failure stops the search.
   */
  @NonNull
  public static ActivityInvoicesSkuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // The labeled block acts as a forward jump: a failed lookup breaks out of it, skips the
    // return, and falls through to the throw below with id still holding that lookup's id. For
    // example, if app_bar and btn_back are found but btn_payment is not, id equals
    // R.id.btn_payment when the break runs, and the message names btn_payment.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      TextView btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.iv_transfer_google;
      ImageView ivTransferGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferGoogle == null) {
        break missingId;
      }

      id = R.id.iv_transfer_money;
      ImageView ivTransferMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferMoney == null) {
        break missingId;
      }

      id = R.id.layout_summary_payment;
      LinearLayout layoutSummaryPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummaryPayment == null) {
        break missingId;
      }

      id = R.id.linear_discount_sale;
      LinearLayout linearDiscountSale = ViewBindings.findChildViewById(rootView, id);
      if (linearDiscountSale == null) {
        break missingId;
      }

      id = R.id.linear_event;
      LinearLayout linearEvent = ViewBindings.findChildViewById(rootView, id);
      if (linearEvent == null) {
        break missingId;
      }

      id = R.id.linear_payment;
      LinearLayout linearPayment = ViewBindings.findChildViewById(rootView, id);
      if (linearPayment == null) {
        break missingId;
      }

      id = R.id.linear_sku;
      LinearLayout linearSku = ViewBindings.findChildViewById(rootView, id);
      if (linearSku == null) {
        break missingId;
      }

      id = R.id.linear_total;
      LinearLayout linearTotal = ViewBindings.findChildViewById(rootView, id);
      if (linearTotal == null) {
        break missingId;
      }

      id = R.id.linear_total_bottom;
      LinearLayout linearTotalBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearTotalBottom == null) {
        break missingId;
      }

      id = R.id.linear_transfer;
      LinearLayout linearTransfer = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer == null) {
        break missingId;
      }

      id = R.id.rd_google;
      RadioButton rdGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rdGoogle == null) {
        break missingId;
      }

      id = R.id.rd_transfer;
      RadioButton rdTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rdTransfer == null) {
        break missingId;
      }

      id = R.id.relative_bottom;
      RelativeLayout relativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (relativeBottom == null) {
        break missingId;
      }

      id = R.id.relative_transfer;
      RelativeLayout relativeTransfer = ViewBindings.findChildViewById(rootView, id);
      if (relativeTransfer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The lookup result takes the declared type through an unchecked generic cast. A view of an
      // unrelated class under this id therefore fails with ClassCastException at this assignment
      // rather than at the null check.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_3_months;
      TextView tv3Months = ViewBindings.findChildViewById(rootView, id);
      if (tv3Months == null) {
        break missingId;
      }

      id = R.id.tv_discount_sku;
      TextView tvDiscountSku = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSku == null) {
        break missingId;
      }

      id = R.id.tv_event_voucher;
      TextView tvEventVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvEventVoucher == null) {
        break missingId;
      }

      id = R.id.tv_life_time;
      TextView tvLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTime == null) {
        break missingId;
      }

      id = R.id.tv_order_value;
      TextView tvOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_price_discount_sku;
      TextView tvPriceDiscountSku = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDiscountSku == null) {
        break missingId;
      }

      id = R.id.tv_save_bottom;
      TextView tvSaveBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBottom == null) {
        break missingId;
      }

      id = R.id.tv_total_bottom;
      TextView tvTotalBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBottom == null) {
        break missingId;
      }

      id = R.id.tv_total_order;
      TextView tvTotalOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOrder == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_transfer_1;
      TextView tvTransfer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer1 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_2;
      TextView tvTransfer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer2 == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the return below only if this one also succeeds.
      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all the child lookups have passed.
      return new ActivityInvoicesSkuBinding((RelativeLayout) rootView, appBar, btnBack, btnPayment,
          ivTransferGoogle, ivTransferMoney, layoutSummaryPayment, linearDiscountSale, linearEvent,
          linearPayment, linearSku, linearTotal, linearTotalBottom, linearTransfer, rdGoogle,
          rdTransfer, relativeBottom, relativeTransfer, toolBar, tv3Months, tvDiscountSku,
          tvEventVoucher, tvLifeTime, tvOrderValue, tvPriceDiscountSku, tvSaveBottom, tvTotalBottom,
          tvTotalOrder, tvTransfer, tvTransfer1, tvTransfer2, tvYear);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time, not at some later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
