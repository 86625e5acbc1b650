/*
 * Binds the views of the fragment_premium_v2 layout to typed, non-null fields so callers can skip
 * repeated findViewById calls. A caller either inflates the layout through one of the two inflate
 * methods, which end in bind, or passes an already inflated root straight to bind. bind finds all
 * 70 child views by ID in field order and builds the object only when every lookup succeeds.
 * Otherwise it throws and names the first ID it could not find. Once built, the object holds no
 * changing state: each field keeps the view found at bind time, and getRoot returns the root that
 * was passed in.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.premium.PremiumKolItemView;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Instances come only from bind, because the constructor is private, so holding an instance means
 * every required child was found under a ConstraintLayout root.
 */
public final class FragmentPremiumV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class before building the object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the layout must give this ID to a TextView or a subclass of it, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnBuyWithCoupons;

  /**
   * A LinearLayout container rather than a Button, so any click behaviour has to be attached to
   * the layout itself by the caller.
   */
  @NonNull
  public final LinearLayout btnRestore;

  /**
   * A third-party scroll view class; the layout must use that exact class (or a subclass) at this
   * ID for the lookup's assignment to succeed.
   */
  @NonNull
  public final DiscreteScrollView discreteScrollview;

  /**
   * The image fields in this group use the suffixes 4_1 to 4_5 and 4_7. Suffix 4_6 exists only as
   * the text field txtClock46, while 4_7 has both an image and a text field, each with its own ID.
   */
  @NonNull
  public final ImageView imgClock41;

  @NonNull
  public final ImageView imgClock42;

  @NonNull
  public final ImageView imgClock43;

  @NonNull
  public final ImageView imgClock44;

  @NonNull
  public final ImageView imgClock45;

  @NonNull
  public final ImageView imgClock47;

  @NonNull
  public final ImageView imgClockCon;

  /**
   * Suffixes 1 to 5 and 7 are image views here, 6 exists only as the text field txtCorrect6, and 7
   * also has a separate text field, txtCorrect7.
   */
  @NonNull
  public final ImageView imgCorrect1;

  @NonNull
  public final ImageView imgCorrect2;

  @NonNull
  public final ImageView imgCorrect3;

  @NonNull
  public final ImageView imgCorrect4;

  @NonNull
  public final ImageView imgCorrect5;

  @NonNull
  public final ImageView imgCorrect7;

  @NonNull
  public final ImageView imgCorrectCon;

  /**
   * Each image field from here to ivTele is found by its own ID. Nothing in this class ties them
   * together beyond being children of the same root.
   */
  @NonNull
  public final ImageView ivCloseSp;

  @NonNull
  public final ImageView ivEmailSp;

  @NonNull
  public final ImageView ivHotline;

  @NonNull
  public final ImageView ivInstaSp;

  @NonNull
  public final ImageView ivLineSp;

  @NonNull
  public final ImageView ivMessSp;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final ImageView ivTalkSp;

  @NonNull
  public final ImageView ivTele;

  /**
   * Each container field is typed to the layout class bind expects. Changing a container's class
   * in the XML without changing it here makes bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutPackage;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout linearPreTrial5Day;

  @NonNull
  public final LinearLayout linearSupport;

  @NonNull
  public final RelativeLayout relaUserfeedback;

  @NonNull
  public final RelativeLayout relativePremiumTrail;

  /**
   * The digits in this name come straight from the ID tv_1_trail_3_day. Changing the ID in the
   * layout changes the generated field name as well.
   */
  @NonNull
  public final TextView tv1Trail3Day;

  @NonNull
  public final TextView tv2Trail3Day;

  /**
   * tvDay, tvHour and tvMinute are three separate TextViews. Any value shown in them is written by
   * the caller, since this class never sets text.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDesApp;

  @NonNull
  public final TextView tvDesSubscription;

  @NonNull
  public final TextView tvExpired5Days;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvPackageExpire;

  @NonNull
  public final TextView tvPackageUpgrade;

  @NonNull
  public final TextView tvReportPayment;

  @NonNull
  public final TextView tvTextExpired5Days;

  @NonNull
  public final TextView tvTrialDay;

  @NonNull
  public final TextView tvUpdateAccount;

  @NonNull
  public final TextView tvUpgraded1;

  @NonNull
  public final TextView tvUpgraded2;

  @NonNull
  public final TextView tvUpgraded3;

  @NonNull
  public final TextView tvUpgraded4;

  @NonNull
  public final TextView tvUpgraded5;

  @NonNull
  public final TextView txtClock46;

  @NonNull
  public final TextView txtClock47;

  @NonNull
  public final TextView txtCorrect6;

  @NonNull
  public final TextView txtCorrect7;

  @NonNull
  public final TextView txtPre;

  @NonNull
  public final TextView txtUserfeedback;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup; only a missing ID
   * can make it fail.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewDidUpgrade;

  /**
   * Comes from a third-party indicator library. bind only finds it, and any link to
   * viewPagerPremium or another pager has to be set up by the caller.
   */
  @NonNull
  public final PageIndicatorView viewIndicator;

  /**
   * The app's own view class from its premium view package. The layout must declare this class at
   * view_kol for the typed assignment to hold.
   */
  @NonNull
  public final PremiumKolItemView viewKol;

  /**
   * A ViewPager2 that bind only finds. Any adapter has to be attached by the caller.
   */
  @NonNull
  public final ViewPager2 viewPagerPremium;

  @NonNull
  public final RelativeLayout viewPre5day;

  @NonNull
  public final LinearLayout viewReview;

  /**
   * The scrolling container is a child of the ConstraintLayout root, not the root itself, so
   * getRoot never returns it.
   */
  @NonNull
  public final NestedScrollView viewScroll;

  @NonNull
  public final LinearLayout viewTrail3Day;

  @NonNull
  public final LinearLayout viewUpgrade;

  /**
   * Takes the views in exactly the order bind passes them. Many neighbouring parameters share a
   * type (for example, many ImageViews in a row), so swapping two of them in either place would
   * still compile but would bind the wrong view to a field.
   */
  private FragmentPremiumV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuyWithCoupons, @NonNull LinearLayout btnRestore,
      @NonNull DiscreteScrollView discreteScrollview, @NonNull ImageView imgClock41,
      @NonNull ImageView imgClock42, @NonNull ImageView imgClock43, @NonNull ImageView imgClock44,
      @NonNull ImageView imgClock45, @NonNull ImageView imgClock47, @NonNull ImageView imgClockCon,
      @NonNull ImageView imgCorrect1, @NonNull ImageView imgCorrect2, @NonNull ImageView imgCorrect3,
      @NonNull ImageView imgCorrect4, @NonNull ImageView imgCorrect5, @NonNull ImageView imgCorrect7,
      @NonNull ImageView imgCorrectCon, @NonNull ImageView ivCloseSp, @NonNull ImageView ivEmailSp,
      @NonNull ImageView ivHotline, @NonNull ImageView ivInstaSp, @NonNull ImageView ivLineSp,
      @NonNull ImageView ivMessSp, @NonNull ImageView ivPre, @NonNull ImageView ivSupport,
      @NonNull ImageView ivTalkSp, @NonNull ImageView ivTele, @NonNull LinearLayout layoutPackage,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout linearPreTrial5Day,
      @NonNull LinearLayout linearSupport, @NonNull RelativeLayout relaUserfeedback,
      @NonNull RelativeLayout relativePremiumTrail, @NonNull TextView tv1Trail3Day,
      @NonNull TextView tv2Trail3Day, @NonNull TextView tvDay, @NonNull TextView tvDesApp,
      @NonNull TextView tvDesSubscription, @NonNull TextView tvExpired5Days,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvOffer,
      @NonNull TextView tvPackageExpire, @NonNull TextView tvPackageUpgrade,
      @NonNull TextView tvReportPayment, @NonNull TextView tvTextExpired5Days,
      @NonNull TextView tvTrialDay, @NonNull TextView tvUpdateAccount, @NonNull TextView tvUpgraded1,
      @NonNull TextView tvUpgraded2, @NonNull TextView tvUpgraded3, @NonNull TextView tvUpgraded4,
      @NonNull TextView tvUpgraded5, @NonNull TextView txtClock46, @NonNull TextView txtClock47,
      @NonNull TextView txtCorrect6, @NonNull TextView txtCorrect7, @NonNull TextView txtPre,
      @NonNull TextView txtUserfeedback, @NonNull View viewBottom,
      @NonNull LinearLayout viewContent, @NonNull LinearLayout viewDidUpgrade,
      @NonNull PageIndicatorView viewIndicator, @NonNull PremiumKolItemView viewKol,
      @NonNull ViewPager2 viewPagerPremium, @NonNull RelativeLayout viewPre5day,
      @NonNull LinearLayout viewReview, @NonNull NestedScrollView viewScroll,
      @NonNull LinearLayout viewTrail3Day, @NonNull LinearLayout viewUpgrade) {
    // Only stores references. The views are not checked or changed here, because bind has already
    // made sure each one is non-null.
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.btnRestore = btnRestore;
    this.discreteScrollview = discreteScrollview;
    this.imgClock41 = imgClock41;
    this.imgClock42 = imgClock42;
    this.imgClock43 = imgClock43;
    this.imgClock44 = imgClock44;
    this.imgClock45 = imgClock45;
    this.imgClock47 = imgClock47;
    this.imgClockCon = imgClockCon;
    this.imgCorrect1 = imgCorrect1;
    this.imgCorrect2 = imgCorrect2;
    this.imgCorrect3 = imgCorrect3;
    this.imgCorrect4 = imgCorrect4;
    this.imgCorrect5 = imgCorrect5;
    this.imgCorrect7 = imgCorrect7;
    this.imgCorrectCon = imgCorrectCon;
    this.ivCloseSp = ivCloseSp;
    this.ivEmailSp = ivEmailSp;
    this.ivHotline = ivHotline;
    this.ivInstaSp = ivInstaSp;
    this.ivLineSp = ivLineSp;
    this.ivMessSp = ivMessSp;
    this.ivPre = ivPre;
    this.ivSupport = ivSupport;
    this.ivTalkSp = ivTalkSp;
    this.ivTele = ivTele;
    this.layoutPackage = layoutPackage;
    this.layoutTime = layoutTime;
    this.linearPreTrial5Day = linearPreTrial5Day;
    this.linearSupport = linearSupport;
    this.relaUserfeedback = relaUserfeedback;
    this.relativePremiumTrail = relativePremiumTrail;
    this.tv1Trail3Day = tv1Trail3Day;
    this.tv2Trail3Day = tv2Trail3Day;
    this.tvDay = tvDay;
    this.tvDesApp = tvDesApp;
    this.tvDesSubscription = tvDesSubscription;
    this.tvExpired5Days = tvExpired5Days;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvOffer = tvOffer;
    this.tvPackageExpire = tvPackageExpire;
    this.tvPackageUpgrade = tvPackageUpgrade;
    this.tvReportPayment = tvReportPayment;
    this.tvTextExpired5Days = tvTextExpired5Days;
    this.tvTrialDay = tvTrialDay;
    this.tvUpdateAccount = tvUpdateAccount;
    this.tvUpgraded1 = tvUpgraded1;
    this.tvUpgraded2 = tvUpgraded2;
    this.tvUpgraded3 = tvUpgraded3;
    this.tvUpgraded4 = tvUpgraded4;
    this.tvUpgraded5 = tvUpgraded5;
    this.txtClock46 = txtClock46;
    this.txtClock47 = txtClock47;
    this.txtCorrect6 = txtCorrect6;
    this.txtCorrect7 = txtCorrect7;
    this.txtPre = txtPre;
    this.txtUserfeedback = txtUserfeedback;
    this.viewBottom = viewBottom;
    this.viewContent = viewContent;
    this.viewDidUpgrade = viewDidUpgrade;
    this.viewIndicator = viewIndicator;
    this.viewKol = viewKol;
    this.viewPagerPremium = viewPagerPremium;
    this.viewPre5day = viewPre5day;
    this.viewReview = viewReview;
    this.viewScroll = viewScroll;
    this.viewTrail3Day = viewTrail3Day;
    this.viewUpgrade = viewUpgrade;
  }

  /**
   * Returns the same ConstraintLayout that bind received. A fragment usually returns it from its
   * view-creation callback.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the new view tree is not attached to any parent
   * until the caller adds it.
   */
  @NonNull
  public static FragmentPremiumV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the parent is used directly to add
   * the view. With false, parent may be null, and when it is given it still supplies the layout
   * parameters.
   */
  @NonNull
  public static FragmentPremiumV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that inflate returns the layout's own root rather than the parent. bind
    // needs that root to find children and to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_premium_v2, parent, false);
    // Attaching by hand after inflation keeps the result the same in both cases: the returned
    // binding always wraps the new root, whether or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All inflation paths end here, so the missing-view check and the ConstraintLayout cast apply
    // to inflated and bound views alike.
    return bind(root);
  }

  /**
   * Works on a view tree that has already been inflated. The argument must be the ConstraintLayout
   * root of fragment_premium_v2, because the object is built by casting it to that class after all
   * 70 lookups succeed.
   */
  @NonNull
  public static FragmentPremiumV2Binding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block takes the place of a separate error branch. Every failed lookup jumps
    // straight past the return to the shared throw, so the error is built in one place only.
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still holds the ID
      // that was being searched. For example, if btn_buy_with_coupons is found but btn_restore is
      // not, id equals R.id.btn_restore at the throw, and the 68 later lookups never run.
      id = R.id.btn_buy_with_coupons;
      // findChildViewById searches among the root's children. Its generic result is cast to
      // TextView when assigned, so a view of the wrong class at this ID throws a
      // ClassCastException here rather than going through the missing-view path.
      TextView btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWithCoupons == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      LinearLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.discrete_scrollview;
      DiscreteScrollView discreteScrollview = ViewBindings.findChildViewById(rootView, id);
      if (discreteScrollview == null) {
        break missingId;
      }

      id = R.id.img_clock_4_1;
      ImageView imgClock41 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock41 == null) {
        break missingId;
      }

      id = R.id.img_clock_4_2;
      ImageView imgClock42 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock42 == null) {
        break missingId;
      }

      id = R.id.img_clock_4_3;
      ImageView imgClock43 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock43 == null) {
        break missingId;
      }

      id = R.id.img_clock_4_4;
      ImageView imgClock44 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock44 == null) {
        break missingId;
      }

      id = R.id.img_clock_4_5;
      ImageView imgClock45 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock45 == null) {
        break missingId;
      }

      id = R.id.img_clock_4_7;
      ImageView imgClock47 = ViewBindings.findChildViewById(rootView, id);
      if (imgClock47 == null) {
        break missingId;
      }

      id = R.id.img_clock_con;
      ImageView imgClockCon = ViewBindings.findChildViewById(rootView, id);
      if (imgClockCon == null) {
        break missingId;
      }

      id = R.id.img_correct_1;
      ImageView imgCorrect1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect1 == null) {
        break missingId;
      }

      id = R.id.img_correct_2;
      ImageView imgCorrect2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect2 == null) {
        break missingId;
      }

      id = R.id.img_correct_3;
      ImageView imgCorrect3 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect3 == null) {
        break missingId;
      }

      id = R.id.img_correct_4;
      ImageView imgCorrect4 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect4 == null) {
        break missingId;
      }

      id = R.id.img_correct_5;
      ImageView imgCorrect5 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect5 == null) {
        break missingId;
      }

      id = R.id.img_correct_7;
      ImageView imgCorrect7 = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect7 == null) {
        break missingId;
      }

      id = R.id.img_correct_con;
      ImageView imgCorrectCon = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrectCon == null) {
        break missingId;
      }

      id = R.id.iv_close_sp;
      ImageView ivCloseSp = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSp == null) {
        break missingId;
      }

      id = R.id.iv_email_sp;
      ImageView ivEmailSp = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailSp == null) {
        break missingId;
      }

      id = R.id.iv_hotline;
      ImageView ivHotline = ViewBindings.findChildViewById(rootView, id);
      if (ivHotline == null) {
        break missingId;
      }

      id = R.id.iv_insta_sp;
      ImageView ivInstaSp = ViewBindings.findChildViewById(rootView, id);
      if (ivInstaSp == null) {
        break missingId;
      }

      id = R.id.iv_line_sp;
      ImageView ivLineSp = ViewBindings.findChildViewById(rootView, id);
      if (ivLineSp == null) {
        break missingId;
      }

      id = R.id.iv_mess_sp;
      ImageView ivMessSp = ViewBindings.findChildViewById(rootView, id);
      if (ivMessSp == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_support;
      ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.iv_talk_sp;
      ImageView ivTalkSp = ViewBindings.findChildViewById(rootView, id);
      if (ivTalkSp == null) {
        break missingId;
      }

      id = R.id.iv_tele;
      ImageView ivTele = ViewBindings.findChildViewById(rootView, id);
      if (ivTele == null) {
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

      // The lookups follow field order, which is also alphabetical by ID. When several views are
      // missing, only the first in this order is reported, so fixing it can bring the next one to
      // light on the following run.
      id = R.id.linear_pre_trial_5_day;
      LinearLayout linearPreTrial5Day = ViewBindings.findChildViewById(rootView, id);
      if (linearPreTrial5Day == null) {
        break missingId;
      }

      id = R.id.linear_support;
      LinearLayout linearSupport = ViewBindings.findChildViewById(rootView, id);
      if (linearSupport == null) {
        break missingId;
      }

      id = R.id.rela_userfeedback;
      RelativeLayout relaUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (relaUserfeedback == null) {
        break missingId;
      }

      id = R.id.relative_premium_trail;
      RelativeLayout relativePremiumTrail = ViewBindings.findChildViewById(rootView, id);
      if (relativePremiumTrail == null) {
        break missingId;
      }

      id = R.id.tv_1_trail_3_day;
      TextView tv1Trail3Day = ViewBindings.findChildViewById(rootView, id);
      if (tv1Trail3Day == null) {
        break missingId;
      }

      id = R.id.tv_2_trail_3_day;
      TextView tv2Trail3Day = ViewBindings.findChildViewById(rootView, id);
      if (tv2Trail3Day == null) {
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

      id = R.id.tv_expired_5_days;
      TextView tvExpired5Days = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired5Days == null) {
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

      id = R.id.tv_package_expire;
      TextView tvPackageExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageExpire == null) {
        break missingId;
      }

      id = R.id.tv_package_upgrade;
      TextView tvPackageUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_report_payment;
      TextView tvReportPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPayment == null) {
        break missingId;
      }

      id = R.id.tv_text_expired_5_days;
      TextView tvTextExpired5Days = ViewBindings.findChildViewById(rootView, id);
      if (tvTextExpired5Days == null) {
        break missingId;
      }

      id = R.id.tv_trial_day;
      TextView tvTrialDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialDay == null) {
        break missingId;
      }

      id = R.id.tv_update_account;
      TextView tvUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAccount == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_1;
      TextView tvUpgraded1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded1 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_2;
      TextView tvUpgraded2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded2 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_3;
      TextView tvUpgraded3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded3 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_4;
      TextView tvUpgraded4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded4 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_5;
      TextView tvUpgraded5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded5 == null) {
        break missingId;
      }

      id = R.id.txt_clock_4_6;
      TextView txtClock46 = ViewBindings.findChildViewById(rootView, id);
      if (txtClock46 == null) {
        break missingId;
      }

      id = R.id.txt_clock_4_7;
      TextView txtClock47 = ViewBindings.findChildViewById(rootView, id);
      if (txtClock47 == null) {
        break missingId;
      }

      id = R.id.txt_correct_6;
      TextView txtCorrect6 = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrect6 == null) {
        break missingId;
      }

      id = R.id.txt_correct_7;
      TextView txtCorrect7 = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrect7 == null) {
        break missingId;
      }

      id = R.id.txt_pre;
      TextView txtPre = ViewBindings.findChildViewById(rootView, id);
      if (txtPre == null) {
        break missingId;
      }

      id = R.id.txt_userfeedback;
      TextView txtUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtUserfeedback == null) {
        break missingId;
      }

      // view_bottom is looked up as plain View, so this step fails only when the ID is absent,
      // never because of its class.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_did_upgrade;
      LinearLayout viewDidUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (viewDidUpgrade == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      PageIndicatorView viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // Finding the app's custom view here needs that class to be the one declared in the layout.
      // Any setup inside that view is not started by this lookup.
      id = R.id.view_kol;
      PremiumKolItemView viewKol = ViewBindings.findChildViewById(rootView, id);
      if (viewKol == null) {
        break missingId;
      }

      id = R.id.view_pager_premium;
      ViewPager2 viewPagerPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPremium == null) {
        break missingId;
      }

      id = R.id.view_pre5day;
      RelativeLayout viewPre5day = ViewBindings.findChildViewById(rootView, id);
      if (viewPre5day == null) {
        break missingId;
      }

      id = R.id.view_review;
      LinearLayout viewReview = ViewBindings.findChildViewById(rootView, id);
      if (viewReview == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      NestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      id = R.id.view_trail_3_day;
      LinearLayout viewTrail3Day = ViewBindings.findChildViewById(rootView, id);
      if (viewTrail3Day == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 70 locals are non-null, which
      // keeps the @NonNull promise on every public field.
      id = R.id.view_upgrade;
      LinearLayout viewUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgrade == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child has been found. A root of any
      // other class still throws, but as a ClassCastException rather than the missing-view error
      // below.
      return new FragmentPremiumV2Binding((ConstraintLayout) rootView, btnBuyWithCoupons, btnRestore,
          discreteScrollview, imgClock41, imgClock42, imgClock43, imgClock44, imgClock45,
          imgClock47, imgClockCon, imgCorrect1, imgCorrect2, imgCorrect3, imgCorrect4, imgCorrect5,
          imgCorrect7, imgCorrectCon, ivCloseSp, ivEmailSp, ivHotline, ivInstaSp, ivLineSp,
          ivMessSp, ivPre, ivSupport, ivTalkSp, ivTele, layoutPackage, layoutTime,
          linearPreTrial5Day, linearSupport, relaUserfeedback, relativePremiumTrail, tv1Trail3Day,
          tv2Trail3Day, tvDay, tvDesApp, tvDesSubscription, tvExpired5Days, tvHour, tvMinute,
          tvOffer, tvPackageExpire, tvPackageUpgrade, tvReportPayment, tvTextExpired5Days,
          tvTrialDay, tvUpdateAccount, tvUpgraded1, tvUpgraded2, tvUpgraded3, tvUpgraded4,
          tvUpgraded5, txtClock46, txtClock47, txtCorrect6, txtCorrect7, txtPre, txtUserfeedback,
          viewBottom, viewContent, viewDidUpgrade, viewIndicator, viewKol, viewPagerPremium,
          viewPre5day, viewReview, viewScroll, viewTrail3Day, viewUpgrade);
    }
    // This line is reached only through a break, so id still holds the ID whose lookup returned
    // null. getResourceName gives the full package:type/entry form, for example
    // "com.belmevex.heyjapan:id/tv_day" when tv_day is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure so that callers see a missing required view the
    // same way as a failed null check. The message joins the fixed prefix with the full resource
    // name, for example "Missing required view with ID: com.belmevex.heyjapan:id/btn_restore".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
