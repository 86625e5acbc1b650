/*
 * Connects a PremiumV2Fragment to the views of its inflated layout. The constructor looks up each
 * required view by id under source, casts it to the field's declared type and stores it on the
 * fragment. It also wires the restore button and loads drawables and strings from the source
 * view's context. unbind undoes this by nulling the view fields and removing the restore listener;
 * it must follow the constructor and can run only once, since it clears target and throws on a
 * second call.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PremiumV2Fragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its being null afterwards is what marks the binding as cleared and
   * makes a second unbind throw.
   */
  private PremiumV2Fragment target;

  /**
   * Kept apart from target.btnRestore so unbind can still remove the click listener after the
   * fragment's field has been nulled.
   */
  private View viewBtnRestore;

  public PremiumV2Fragment_ViewBinding(final PremiumV2Fragment target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is absent under
    // source, so a layout lacking any of these views stops binding at that line instead of leaving
    // a null field. The typed variant also throws when the view has a different class.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", NestedScrollView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.linearSupport = Utils.findRequiredViewAsType(source, R.id.linear_support, "field 'linearSupport'", LinearLayout.class);
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager2.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", PageIndicatorView.class);
    target.layoutPackage = Utils.findRequiredViewAsType(source, R.id.layout_package, "field 'layoutPackage'", LinearLayout.class);
    // The restore button is fetched once as a plain View so the same instance can be cast into the
    // field and also receive the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btnRestore' and method 'action'");
    target.btnRestore = Utils.castView(view, R.id.btn_restore, "field 'btnRestore'", LinearLayout.class);
    viewBtnRestore = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread runs
    // the re-enable step it posts after a click, so a rapid double tap reaches action once. The
    // clicked view is handed through to action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    target.btnBuyWithCoupons = Utils.findRequiredViewAsType(source, R.id.btn_buy_with_coupons, "field 'btnBuyWithCoupons'", TextView.class);
    target.tvReportPayment = Utils.findRequiredViewAsType(source, R.id.tv_report_payment, "field 'tvReportPayment'", TextView.class);
    target.tvDesApp = Utils.findRequiredViewAsType(source, R.id.tv_des_app, "field 'tvDesApp'", TextView.class);
    target.tvDesSubscription = Utils.findRequiredViewAsType(source, R.id.tv_des_subscription, "field 'tvDesSubscription'", TextView.class);
    target.viewReview = Utils.findRequiredViewAsType(source, R.id.view_review, "field 'viewReview'", LinearLayout.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.discreteScrollview = Utils.findRequiredViewAsType(source, R.id.discrete_scrollview, "field 'discreteScrollview'", DiscreteScrollView.class);
    target.relaUserFeedback = Utils.findRequiredViewAsType(source, R.id.rela_userfeedback, "field 'relaUserFeedback'", RelativeLayout.class);
    target.txtUserFeedback = Utils.findRequiredViewAsType(source, R.id.txt_userfeedback, "field 'txtUserFeedback'", TextView.class);
    target.viewDidUpgrade = Utils.findRequiredViewAsType(source, R.id.view_did_upgrade, "field 'viewDidUpgrade'", LinearLayout.class);
    target.tvUpdateAccount = Utils.findRequiredViewAsType(source, R.id.tv_update_account, "field 'tvUpdateAccount'", TextView.class);
    target.tvUpgraded1 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_1, "field 'tvUpgraded1'", TextView.class);
    target.tvUpgraded2 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_2, "field 'tvUpgraded2'", TextView.class);
    target.tvUpgraded3 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_3, "field 'tvUpgraded3'", TextView.class);
    target.tvUpgraded4 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_4, "field 'tvUpgraded4'", TextView.class);
    target.tvUpgraded5 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_5, "field 'tvUpgraded5'", TextView.class);
    target.viewUpgrade = Utils.findRequiredViewAsType(source, R.id.view_upgrade, "field 'viewUpgrade'", LinearLayout.class);
    target.tvPackageUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_package_upgrade, "field 'tvPackageUpgrade'", TextView.class);
    target.tvPackageExpire = Utils.findRequiredViewAsType(source, R.id.tv_package_expire, "field 'tvPackageExpire'", TextView.class);
    target.relativePremiumTrail = Utils.findRequiredViewAsType(source, R.id.relative_premium_trail, "field 'relativePremiumTrail'", RelativeLayout.class);
    target.viewPre5day = Utils.findRequiredViewAsType(source, R.id.view_pre5day, "field 'viewPre5day'", RelativeLayout.class);
    target.tvExpired5Days = Utils.findRequiredViewAsType(source, R.id.tv_expired_5_days, "field 'tvExpired5Days'", TextView.class);
    target.viewTrail3Day = Utils.findRequiredViewAsType(source, R.id.view_trail_3_day, "field 'viewTrail3Day'", LinearLayout.class);
    target.tv1Trail3Day = Utils.findRequiredViewAsType(source, R.id.tv_1_trail_3_day, "field 'tv1Trail3Day'", TextView.class);
    target.tv2Trail3Day = Utils.findRequiredViewAsType(source, R.id.tv_2_trail_3_day, "field 'tv2Trail3Day'", TextView.class);
    target.iv_support = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'iv_support'", ImageView.class);
    target.iv_close_sp = Utils.findRequiredViewAsType(source, R.id.iv_close_sp, "field 'iv_close_sp'", ImageView.class);
    target.iv_hotline = Utils.findRequiredViewAsType(source, R.id.iv_hotline, "field 'iv_hotline'", ImageView.class);
    target.iv_mess_sp = Utils.findRequiredViewAsType(source, R.id.iv_mess_sp, "field 'iv_mess_sp'", ImageView.class);
    target.iv_tele = Utils.findRequiredViewAsType(source, R.id.iv_tele, "field 'iv_tele'", ImageView.class);
    target.iv_email_sp = Utils.findRequiredViewAsType(source, R.id.iv_email_sp, "field 'iv_email_sp'", ImageView.class);
    target.iv_line_sp = Utils.findRequiredViewAsType(source, R.id.iv_line_sp, "field 'iv_line_sp'", ImageView.class);
    target.iv_talk_sp = Utils.findRequiredViewAsType(source, R.id.iv_talk_sp, "field 'iv_talk_sp'", ImageView.class);
    target.iv_insta_sp = Utils.findRequiredViewAsType(source, R.id.iv_insta_sp, "field 'iv_insta_sp'", ImageView.class);
    // Resources are resolved through the same context the layout's views were created with.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These drawables and strings are set here but not reset in unbind, so they stay on the
    // fragment after the views are released.
    target.bg_button_green_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_9);
    target.bg_button_green_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_6);
    target.ic_qr_kaokao = ContextCompat.getDrawable(context, R.drawable.ic_qr_kaokao);
    target.account_update = res.getString(R.string.account_update);
    target.hotline_number = res.getString(R.string.hotline_number);
  }

  @Override
  public void unbind() {
    PremiumV2Fragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so the fragment no longer holds the view
    // hierarchy once unbind returns.
    target.viewScroll = null;
    target.viewContent = null;
    target.viewBottom = null;
    target.linearSupport = null;
    target.viewPagerPremium = null;
    target.viewIndicator = null;
    target.layoutPackage = null;
    target.btnRestore = null;
    target.btnBuyWithCoupons = null;
    target.tvReportPayment = null;
    target.tvDesApp = null;
    target.tvDesSubscription = null;
    target.viewReview = null;
    target.layoutTime = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.discreteScrollview = null;
    target.relaUserFeedback = null;
    target.txtUserFeedback = null;
    target.viewDidUpgrade = null;
    target.tvUpdateAccount = null;
    target.tvUpgraded1 = null;
    target.tvUpgraded2 = null;
    target.tvUpgraded3 = null;
    target.tvUpgraded4 = null;
    target.tvUpgraded5 = null;
    target.viewUpgrade = null;
    target.tvPackageUpgrade = null;
    target.tvPackageExpire = null;
    target.relativePremiumTrail = null;
    target.viewPre5day = null;
    target.tvExpired5Days = null;
    target.viewTrail3Day = null;
    target.tv1Trail3Day = null;
    target.tv2Trail3Day = null;
    target.iv_support = null;
    target.iv_close_sp = null;
    target.iv_hotline = null;
    target.iv_mess_sp = null;
    target.iv_tele = null;
    target.iv_email_sp = null;
    target.iv_line_sp = null;
    target.iv_talk_sp = null;
    target.iv_insta_sp = null;

    // The anonymous listener captures target, so removing it drops the button's reference to the
    // fragment.
    viewBtnRestore.setOnClickListener(null);
    viewBtnRestore = null;
  }
}
