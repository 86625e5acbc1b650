/*
 * Looks up the views of the premium bottom sheet, stores them in fields of a BottomSheetPremium
 * and routes clicks to its action method. Clicks on the restore button, the cancel button and the
 * top view all go through one debouncing listener each, and each calls target.action with the
 * clicked view. The constructor must run on the UI thread with the inflated sheet as source.
 * unbind then clears those fields and listeners, and it may run only once.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;

/**
 * Holds the target and the click views between binding and unbind, so unbind can undo exactly what
 * the constructor set.
 */
public class BottomSheetPremium_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value marks the bindings as cleared.
   */
  private BottomSheetPremium target;

  /**
   * Kept only so unbind can detach its click listener, because the target's field is cleared
   * separately.
   */
  private View btnRestoreView;

  private View btnCancelDialogView;

  private View viewTopView;

  @UiThread
  public BottomSheetPremium_ViewBinding(final BottomSheetPremium target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong class, and the
    // quoted string names the field in that error message.
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", CardView.class);
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager2.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", PageIndicatorView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", LinearLayout.class);
    target.layoutPackage = Utils.findRequiredViewAsType(source, R.id.layout_package, "field 'layoutPackage'", LinearLayout.class);
    // btn_restore is both a field and a click source, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btnRestore' and method 'action'");
    target.btnRestore = Utils.castView(view, R.id.btn_restore, "field 'btnRestore'", LinearLayout.class);
    btnRestoreView = view;
    // The debouncing listener ignores further clicks until its reset, posted to the main thread,
    // has run, so a fast double tap calls action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.btnBuyWithCoupons = Utils.findRequiredViewAsType(source, R.id.btn_buy_with_coupons, "field 'btnBuyWithCoupons'", LinearLayout.class);
    target.tvReportPayment = Utils.findRequiredViewAsType(source, R.id.tv_report_payment, "field 'tvReportPayment'", TextView.class);
    target.tvDesApp = Utils.findRequiredViewAsType(source, R.id.tv_des_app, "field 'tvDesApp'", TextView.class);
    target.tvDesSubscription = Utils.findRequiredViewAsType(source, R.id.tv_des_subscription, "field 'tvDesSubscription'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    // The cancel button has no field on the target, and only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_cancel_dialog, "method 'action'");
    btnCancelDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The top view also calls action, so action must tell the three sources apart by the view's
    // id.
    view = Utils.findRequiredView(source, R.id.view_top, "method 'action'");
    viewTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetPremium target = this.target;
    // A second unbind fails here instead of passing silently over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to the sheet's views.
    target.viewContainer = null;
    target.viewPagerPremium = null;
    target.viewIndicator = null;
    target.viewContent = null;
    target.layoutPackage = null;
    target.btnRestore = null;
    target.btnBuyWithCoupons = null;
    target.tvReportPayment = null;
    target.tvDesApp = null;
    target.tvDesSubscription = null;
    target.layoutTime = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous class.
    btnRestoreView.setOnClickListener(null);
    btnRestoreView = null;
    btnCancelDialogView.setOnClickListener(null);
    btnCancelDialogView = null;
    viewTopView.setOnClickListener(null);
    viewTopView = null;
  }
}
