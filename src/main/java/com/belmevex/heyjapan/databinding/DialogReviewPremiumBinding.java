/*
 * Binds the dialog_review_premium layout: a CardView root that holds buttons and sections, several
 * text fields, a ViewPager2 with a page indicator, and a plain top view. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves fifteen children by id in a fixed
 * order, takes viewContainer from the root, and passes all of them to the private constructor. A
 * child missing anywhere ends the lookup with an exception naming that child's id. The binding
 * only stores these final references, so callers set content and listeners on the fields directly.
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
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;

public final class DialogReviewPremiumBinding implements ViewBinding {

  /**
   * viewContainer is the same object, because bind casts rootView for both.
   */
  @NonNull private final CardView rootView;

  @NonNull public final LinearLayout btnBuyWithCoupons;

  @NonNull public final ImageView btnCancelDialog;

  @NonNull public final LinearLayout btnRestore;

  @NonNull public final LinearLayout layoutPackage;

  @NonNull public final LinearLayout layoutTime;

  @NonNull public final TextView tvDay;

  @NonNull public final TextView tvDesApp;

  @NonNull public final TextView tvDesSubscription;

  @NonNull public final TextView tvHour;

  @NonNull public final TextView tvMinute;

  @NonNull public final TextView tvOffer;

  @NonNull public final TextView tvReportPayment;

  @NonNull public final CardView viewContainer;

  @NonNull public final LinearLayout viewContent;

  /**
   * The page indicator has no built-in link to viewPagerPremium here; nothing in this binding
   * connects the two.
   */
  @NonNull public final PageIndicatorView viewIndicator;

  @NonNull public final ViewPager2 viewPagerPremium;

  /**
   * viewTop is typed as a plain View, so any view type with the view_top id satisfies the lookup.
   */
  @NonNull public final View viewTop;

  private DialogReviewPremiumBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnBuyWithCoupons, @NonNull ImageView btnCancelDialog,
      @NonNull LinearLayout btnRestore, @NonNull LinearLayout layoutPackage,
      @NonNull LinearLayout layoutTime, @NonNull TextView tvDay, @NonNull TextView tvDesApp,
      @NonNull TextView tvDesSubscription, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvOffer, @NonNull TextView tvReportPayment, @NonNull CardView viewContainer,
      @NonNull LinearLayout viewContent, @NonNull PageIndicatorView viewIndicator,
      @NonNull ViewPager2 viewPagerPremium, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.btnCancelDialog = btnCancelDialog;
    this.btnRestore = btnRestore;
    this.layoutPackage = layoutPackage;
    this.layoutTime = layoutTime;
    this.tvDay = tvDay;
    this.tvDesApp = tvDesApp;
    this.tvDesSubscription = tvDesSubscription;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvOffer = tvOffer;
    this.tvReportPayment = tvReportPayment;
    this.viewContainer = viewContainer;
    this.viewContent = viewContent;
    this.viewIndicator = viewIndicator;
    this.viewPagerPremium = viewPagerPremium;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are not applied. Pass a parent through
    // the other overload when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view separately, instead of attaching during inflation, keeps root as the
    // inflated card. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_review_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The fifteen lookups run in the order of the fields, and the first null result ends the
      // block. If both tv_offer and view_top are missing, only tv_offer is reported.
      id = R.id.btn_buy_with_coupons;
      LinearLayout btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWithCoupons == null) {
        break missingId;
      }

      id = R.id.btn_cancel_dialog;
      ImageView btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      LinearLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.layout_package;
      LinearLayout layoutPackage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPackage == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_des_app;
      TextView tvDesApp = ViewBindings.findChildViewById(rootView, id);
      if (tvDesApp == null) {
        break missingId;
      }

      id = R.id.tv_des_subscription;
      TextView tvDesSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvDesSubscription == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_report_payment;
      TextView tvReportPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPayment == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot take the missing-id path. A
      // root of another type throws ClassCastException before view_content is checked.
      CardView viewContainer = (CardView) rootView;

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      PageIndicatorView viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager_premium;
      ViewPager2 viewPagerPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPremium == null) {
        break missingId;
      }

      id = R.id.view_top;
      // As with every lookup, a null result breaks out of the block with id still set to
      // R.id.view_top, so the message names view_top.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The arguments are passed by position, so their order must match the constructor's
      // parameters. Swapping two of the same type, such as two TextViews, would compile and bind
      // the wrong views.
      return new DialogReviewPremiumBinding((CardView) rootView, btnBuyWithCoupons, btnCancelDialog,
          btnRestore, layoutPackage, layoutTime, tvDay, tvDesApp, tvDesSubscription, tvHour,
          tvMinute, tvOffer, tvReportPayment, viewContainer, viewContent, viewIndicator,
          viewPagerPremium, viewTop);
    }
    // Reached only by a break, this turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
