/*
 * Wraps the inflated premium layout in one object that holds a typed, non-null reference to each
 * named view, so callers reach views as fields instead of looking them up by id. Both inflate
 * overloads end in bind. bind walks the ids in a fixed order, stops at the first id with no
 * matching view, and otherwise passes every found view to the private constructor in one call. The
 * constructor is reachable only from bind, so an instance exists only when every lookup succeeded,
 * and its fields never change afterwards. The layout's root must be a CardView, which getRoot
 * returns.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Implements ViewBinding, whose getRoot contract lets generic code get the top view without
 * knowing this class. The class is final and has no setters, so its state is exactly what bind
 * found.
 */
public final class FragmentPremiumBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is set from the view passed to bind after
   * a cast, so the root of fragment_premium must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnBuyWithCoupons;

  @NonNull
  public final ImageView btnCancelDialog;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final CardView cardDidUpgrade;

  @NonNull
  public final CardView cardPre5day;

  @NonNull
  public final CardView cardReview;

  @NonNull
  public final CardView cardTrail3Day;

  /**
   * Distinct from rvPremiumPackage, the other DiscreteScrollView here. Each is found by its own
   * id, and a view carries only one id, so they are two separate views.
   */
  @NonNull
  public final DiscreteScrollView discreteScrollview;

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

  @NonNull
  public final ImageView ivViewpager;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout linearPreTrial5Day;

  @NonNull
  public final LinearLayout linearSupport;

  @NonNull
  public final NestedScrollView nestedContent;

  /**
   * Its type comes from the imported com.rd package. It is found through the same generic lookup
   * as the platform widgets, so bind treats it like any other view.
   */
  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final RelativeLayout relaUserfeedback;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativePremiumTrail;

  @NonNull
  public final DiscreteScrollView rvPremiumPackage;

  @NonNull
  public final TextView tv1Trail3Day;

  @NonNull
  public final TextView tv2Trail3Day;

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
  public final TextView tvMin;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvOfferHeyjapan;

  @NonNull
  public final TextView tvReportPayment;

  @NonNull
  public final TextView tvSecond;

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

  /**
   * tx_day, tx_hour, tx_min and tx_second are separate ids from tv_day, tv_hour, tv_min and
   * tv_second above. Each of these eight TextViews is therefore a distinct view, and each can be
   * missing on its own.
   */
  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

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
   * Last of the lookups in bind, so it is reported as missing only after every other id was found.
   */
  @NonNull
  public final ViewPager viewPagerPremium;

  private FragmentPremiumBinding(@NonNull CardView rootView, @NonNull CardView btnBuyWithCoupons,
      @NonNull ImageView btnCancelDialog, @NonNull TextView btnRestore,
      @NonNull CardView cardDidUpgrade, @NonNull CardView cardPre5day, @NonNull CardView cardReview,
      @NonNull CardView cardTrail3Day, @NonNull DiscreteScrollView discreteScrollview,
      @NonNull ImageView imgClock41, @NonNull ImageView imgClock42, @NonNull ImageView imgClock43,
      @NonNull ImageView imgClock44, @NonNull ImageView imgClock45, @NonNull ImageView imgClock47,
      @NonNull ImageView imgClockCon, @NonNull ImageView imgCorrect1,
      @NonNull ImageView imgCorrect2, @NonNull ImageView imgCorrect3,
      @NonNull ImageView imgCorrect4, @NonNull ImageView imgCorrect5,
      @NonNull ImageView imgCorrect7, @NonNull ImageView imgCorrectCon,
      @NonNull ImageView ivCloseSp, @NonNull ImageView ivEmailSp, @NonNull ImageView ivHotline,
      @NonNull ImageView ivInstaSp, @NonNull ImageView ivLineSp, @NonNull ImageView ivMessSp,
      @NonNull ImageView ivPre, @NonNull ImageView ivSupport, @NonNull ImageView ivTalkSp,
      @NonNull ImageView ivTele, @NonNull ImageView ivViewpager, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout linearPreTrial5Day, @NonNull LinearLayout linearSupport,
      @NonNull NestedScrollView nestedContent, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull RelativeLayout relaUserfeedback, @NonNull RelativeLayout relativeParent,
      @NonNull RelativeLayout relativePremiumTrail, @NonNull DiscreteScrollView rvPremiumPackage,
      @NonNull TextView tv1Trail3Day, @NonNull TextView tv2Trail3Day, @NonNull TextView tvDay,
      @NonNull TextView tvDesApp, @NonNull TextView tvDesSubscription,
      @NonNull TextView tvExpired5Days, @NonNull TextView tvHour, @NonNull TextView tvMin,
      @NonNull TextView tvOffer, @NonNull TextView tvOfferHeyjapan,
      @NonNull TextView tvReportPayment, @NonNull TextView tvSecond,
      @NonNull TextView tvTextExpired5Days, @NonNull TextView tvTrialDay,
      @NonNull TextView tvUpdateAccount, @NonNull TextView tvUpgraded1,
      @NonNull TextView tvUpgraded2, @NonNull TextView tvUpgraded3, @NonNull TextView tvUpgraded4,
      @NonNull TextView tvUpgraded5, @NonNull TextView txDay, @NonNull TextView txHour,
      @NonNull TextView txMin, @NonNull TextView txSecond, @NonNull TextView txtClock46,
      @NonNull TextView txtClock47, @NonNull TextView txtCorrect6, @NonNull TextView txtCorrect7,
      @NonNull TextView txtPre, @NonNull TextView txtUserfeedback,
      @NonNull ViewPager viewPagerPremium) {
    // Plain reference copies with no view cloned, so the binding and the view tree share the same
    // objects. A change made through any field shows on the displayed views.
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.btnCancelDialog = btnCancelDialog;
    this.btnRestore = btnRestore;
    this.cardDidUpgrade = cardDidUpgrade;
    this.cardPre5day = cardPre5day;
    this.cardReview = cardReview;
    this.cardTrail3Day = cardTrail3Day;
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
    this.ivViewpager = ivViewpager;
    this.layoutTime = layoutTime;
    this.linearPreTrial5Day = linearPreTrial5Day;
    this.linearSupport = linearSupport;
    this.nestedContent = nestedContent;
    this.pageIndicatorView = pageIndicatorView;
    this.relaUserfeedback = relaUserfeedback;
    this.relativeParent = relativeParent;
    this.relativePremiumTrail = relativePremiumTrail;
    this.rvPremiumPackage = rvPremiumPackage;
    this.tv1Trail3Day = tv1Trail3Day;
    this.tv2Trail3Day = tv2Trail3Day;
    this.tvDay = tvDay;
    this.tvDesApp = tvDesApp;
    this.tvDesSubscription = tvDesSubscription;
    this.tvExpired5Days = tvExpired5Days;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvOffer = tvOffer;
    this.tvOfferHeyjapan = tvOfferHeyjapan;
    this.tvReportPayment = tvReportPayment;
    this.tvSecond = tvSecond;
    this.tvTextExpired5Days = tvTextExpired5Days;
    this.tvTrialDay = tvTrialDay;
    this.tvUpdateAccount = tvUpdateAccount;
    this.tvUpgraded1 = tvUpgraded1;
    this.tvUpgraded2 = tvUpgraded2;
    this.tvUpgraded3 = tvUpgraded3;
    this.tvUpgraded4 = tvUpgraded4;
    this.tvUpgraded5 = tvUpgraded5;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
    this.txtClock46 = txtClock46;
    this.txtClock47 = txtClock47;
    this.txtCorrect6 = txtCorrect6;
    this.txtCorrect7 = txtCorrect7;
    this.txtPre = txtPre;
    this.txtUserfeedback = txtUserfeedback;
    this.viewPagerPremium = viewPagerPremium;
  }

  /**
   * Covariant override: ViewBinding declares View, while this returns CardView. Callers holding
   * the concrete binding get CardView methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root has no parent until the caller
   * adds it somewhere. With no parent, LayoutInflater has nothing to build LayoutParams from, so
   * the layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is true, the code calls
   * parent.addView directly, so a null parent throws NullPointerException there, before any view
   * is bound.
   */
  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
    // parent rather than the layout's root. bind needs that root both to search under and to cast
    // to CardView. Passing parent anyway still lets the inflater build LayoutParams of the
    // parent's kind for the root.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      // Added by hand after inflation, which has the same effect as attachToRoot true but keeps
      // the inflated root in hand. The view is attached before bind runs, so if bind then throws,
      // the incomplete tree stays inside parent.
      parent.addView(root);
    }
    // Attaching does not change what bind finds, since bind searches only below root. The attached
    // and detached paths therefore produce the same binding.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of a fragment_premium tree and is a CardView. Callers can
   * use it directly on a view that already exists, and the inflate overloads also reach it. It
   * either returns a binding holding all 73 child views or throws; it never returns null or a
   * partly filled binding.
   */
  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // A labeled block used as a forward jump. Each break leaves the block, skips the return at its
    // end and lands on the resource-name lookup and throw below. Because the block ends in a
    // return, the code after it runs only when some lookup failed.
    missingId: {
      // id is written before each lookup, so at any break it still holds the id that failed.
      // Example: if card_review is absent, the lookups for btn_buy_with_coupons through
      // card_pre5day succeed. id is then set to R.id.card_review, the lookup returns null, and the
      // throw names card_review.
      id = R.id.btn_buy_with_coupons;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. Its result is cast to the variable's type at this assignment. A view of another class
      // under this id therefore throws ClassCastException here instead of breaking out of the
      // block.
      CardView btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      // Only null triggers the break. Lookups run strictly in this order and stop at the first
      // miss, so when several ids are gone only the earliest is reported. If tv_day and tx_day
      // were both absent, the message names tv_day, and tx_day surfaces only once tv_day is
      // present.
      if (btnBuyWithCoupons == null) {
        break missingId;
      }

      id = R.id.btn_cancel_dialog;
      ImageView btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.card_did_upgrade;
      CardView cardDidUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cardDidUpgrade == null) {
        break missingId;
      }

      id = R.id.card_pre5day;
      CardView cardPre5day = ViewBindings.findChildViewById(rootView, id);
      if (cardPre5day == null) {
        break missingId;
      }

      id = R.id.card_review;
      CardView cardReview = ViewBindings.findChildViewById(rootView, id);
      if (cardReview == null) {
        break missingId;
      }

      id = R.id.card_trail_3_day;
      CardView cardTrail3Day = ViewBindings.findChildViewById(rootView, id);
      if (cardTrail3Day == null) {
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

      // The img_clock lookups skip from 4_5 to 4_7. The 4_6 id is bound further down as
      // txt_clock_4_6, a TextView. 4_7 has both this ImageView id and a separate TextView id,
      // txt_clock_4_7.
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

      // No img_correct_6 is looked up; txt_correct_6 is found further down as a TextView. 7 is
      // bound twice, here as an ImageView and later as txt_correct_7, a separate TextView id.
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

      id = R.id.iv_viewpager;
      ImageView ivViewpager = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpager == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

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

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      // The only id here written in camel case rather than with underscores. The field name
      // matches it exactly, while the other fields are camel-cased forms of snake_case ids.
      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.rela_userfeedback;
      RelativeLayout relaUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (relaUserfeedback == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_premium_trail;
      RelativeLayout relativePremiumTrail = ViewBindings.findChildViewById(rootView, id);
      if (relativePremiumTrail == null) {
        break missingId;
      }

      id = R.id.rv_premium_package;
      DiscreteScrollView rvPremiumPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPremiumPackage == null) {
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

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_offer_heyjapan;
      TextView tvOfferHeyjapan = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferHeyjapan == null) {
        break missingId;
      }

      id = R.id.tv_report_payment;
      TextView tvReportPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPayment == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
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

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.tx_second;
      TextView txSecond = ViewBindings.findChildViewById(rootView, id);
      if (txSecond == null) {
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

      // Last lookup. Reaching the return below means all 73 ids were found and hold non-null views
      // of the expected types.
      id = R.id.view_pager_premium;
      ViewPager viewPagerPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPremium == null) {
        break missingId;
      }

      // The cast to CardView happens only after every lookup succeeds. A tree whose root is
      // another view type and that also lacks an id therefore reports the missing id, not a
      // ClassCastException.
      return new FragmentPremiumBinding((CardView) rootView, btnBuyWithCoupons, btnCancelDialog,
          btnRestore, cardDidUpgrade, cardPre5day, cardReview, cardTrail3Day, discreteScrollview,
          imgClock41, imgClock42, imgClock43, imgClock44, imgClock45, imgClock47, imgClockCon,
          imgCorrect1, imgCorrect2, imgCorrect3, imgCorrect4, imgCorrect5, imgCorrect7,
          imgCorrectCon, ivCloseSp, ivEmailSp, ivHotline, ivInstaSp, ivLineSp, ivMessSp, ivPre,
          ivSupport, ivTalkSp, ivTele, ivViewpager, layoutTime, linearPreTrial5Day, linearSupport,
          nestedContent, pageIndicatorView, relaUserfeedback, relativeParent, relativePremiumTrail,
          rvPremiumPackage, tv1Trail3Day, tv2Trail3Day, tvDay, tvDesApp, tvDesSubscription,
          tvExpired5Days, tvHour, tvMin, tvOffer, tvOfferHeyjapan, tvReportPayment, tvSecond,
          tvTextExpired5Days, tvTrialDay, tvUpdateAccount, tvUpgraded1, tvUpgraded2, tvUpgraded3,
          tvUpgraded4, tvUpgraded5, txDay, txHour, txMin, txSecond, txtClock46, txtClock47,
          txtCorrect6, txtCorrect7, txtPre, txtUserfeedback, viewPagerPremium);
    }
    // getResourceName gives the full form package:type/entry. For example, a missing restore
    // button would read "com.belmevex.heyjapan:id/btn_restore".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here always means an absent view. A present view of the wrong class
    // fails earlier, at its lookup, with ClassCastException, so the exception type tells the two
    // cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
