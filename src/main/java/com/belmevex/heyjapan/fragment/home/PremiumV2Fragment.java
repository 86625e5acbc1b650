/*
 * Builds the premium screen: non-members get a list of purchasable packages priced from a stored
 * sale configuration and store price lists, while members get their plan, expiry date or trial
 * countdown. onViewCreated binds the views and calls initUI, which picks the member or non-member
 * branch; a member-package sign-in event runs initUI again. In the non-member branch, setupPackage
 * calls executeDataPackage once per configured package type, and its callback adds a row view and
 * a matching PackagePremiumObject to listPackage, which is later serialized for
 * InvoiceSkuActivity. A 3-second CountDownTimer advances a four-page banner pager, and setTimeSale
 * counts timeRemain down once a second. Other code animates a digit counter, a rotating name of
 * recent upgraders and a support icon tray whose state field blocks overlapping animations.
 */
package com.belmevex.heyjapan.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.premium.InvoiceSkuActivity;
import com.belmevex.heyjapan.adapter.UserFeedBackAdapter;
import com.belmevex.heyjapan.adapter.view_pager.PremiumBannerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.DoubleStringCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.premium.PremiumPackageDataListener;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.model.JSONFeedBack;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.premium.PremiumPackageItemView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PremiumV2Fragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is MainActivity and cleared in onDetach; many methods
     * return early when it is null, so most of this screen is skipped under any other host.
     */
    private Activity activity;
    /**
     * Read from preferences at the start of initUI; 0 selects the day colors and any other value
     * selects the night colors.
     */
    private int themeID;

    /**
     * Counter digit backgrounds chosen in setDataUpdated: the _9 drawable for themeID 0, the _6
     * drawable otherwise.
     */
    @BindDrawable(R.drawable.bg_button_green_6)
    Drawable bg_button_green_6;
    @BindDrawable(R.drawable.bg_button_green_9)
    Drawable bg_button_green_9;
    /**
     * Shown in an image dialog when the kr support icon is tapped.
     */
    @BindDrawable(R.drawable.ic_qr_kaokao)
    Drawable ic_qr_kaokao;

    /**
     * Dialed with a "tel:" prefix by the vn hotline icon.
     */
    @BindString(R.string.hotline_number)
    String hotline_number;
    /**
     * Format string with one %s slot, filled with the colored name of a recent upgrader during the
     * name rotation.
     */
    @BindString(R.string.account_update)
    String account_update;

    /**
     * Its margins are computed in initUI from the cover height, status bar, action bar and whether
     * the support tray is shown.
     */
    @BindView(R.id.view_content)
    LinearLayout viewContent;

    @BindView(R.id.view_review)
    LinearLayout viewReview;
    @BindView(R.id.view_upgrade)
    LinearLayout viewUpgrade;

    /**
     * Rebuilt by setupPackage; its child order is kept equal to the order of listPackage.
     */
    @BindView(R.id.layout_package)
    LinearLayout layoutPackage;
    /**
     * The pager is treated as having four pages: the indicator uses position % 4 and the
     * auto-pager wraps at 4.
     */
    @BindView(R.id.view_pager_premium)
    ViewPager2 viewPagerPremium;
    @BindView(R.id.view_indicator)
    PageIndicatorView viewIndicator;
    /**
     * Its scroll position decides whether the coupon button fades in or out.
     */
    @BindView(R.id.view_scroll)
    NestedScrollView viewScroll;
    @BindView(R.id.tv_report_payment)
    TextView tvReportPayment;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.view_did_upgrade)
    LinearLayout viewDidUpgrade;
    @BindView(R.id.rela_userfeedback)
    RelativeLayout relaUserFeedback;
    @BindView(R.id.txt_userfeedback)
    TextView txtUserFeedback;
    @BindView(R.id.tv_des_app)
    TextView tvDesApp;
    @BindView(R.id.tv_des_subscription)
    TextView tvDesSubscription;

    @BindView(R.id.linear_support)
    LinearLayout linearSupport;

    @BindView(R.id.tv_1_trail_3_day)
    TextView tv1Trail3Day;
    @BindView(R.id.tv_2_trail_3_day)
    TextView tv2Trail3Day;
    @BindView(R.id.relative_premium_trail)
    RelativeLayout relativePremiumTrail;

    /**
     * Its bottom edge is the scroll threshold for showing the coupon button.
     */
    @BindView(R.id.btn_restore)
    LinearLayout btnRestore;

    @BindView(R.id.tv_upgraded_1)
    TextView tvUpgraded1;
    @BindView(R.id.tv_upgraded_2)
    TextView tvUpgraded2;
    @BindView(R.id.tv_upgraded_3)
    TextView tvUpgraded3;
    @BindView(R.id.tv_upgraded_4)
    TextView tvUpgraded4;
    @BindView(R.id.tv_upgraded_5)
    TextView tvUpgraded5;
    @BindView(R.id.tv_update_account)
    TextView tvUpdateAccount;
    @BindView(R.id.tv_package_expire)
    TextView tvPackageExpire;
    @BindView(R.id.tv_package_upgrade)
    TextView tvPackageUpgrade;
    @BindView(R.id.discrete_scrollview)
    DiscreteScrollView discreteScrollview;

    /**
     * Close icon of the support tray; it is the first icon in every tray list.
     */
    @BindView(R.id.iv_close_sp)
    ImageView iv_close_sp;
    @BindView(R.id.iv_support)
    ImageView iv_support;
    @BindView(R.id.iv_hotline)
    ImageView iv_hotline;
    @BindView(R.id.iv_tele)
    ImageView iv_tele;
    @BindView(R.id.iv_line_sp)
    ImageView iv_line_sp;
    @BindView(R.id.iv_insta_sp)
    ImageView iv_insta_sp;
    @BindView(R.id.iv_mess_sp)
    ImageView iv_mess_sp;
    @BindView(R.id.iv_email_sp)
    ImageView iv_email_sp;
    @BindView(R.id.iv_talk_sp)
    ImageView iv_talk_sp;

    /**
     * Sale countdown fields written by setTimeSale as two-digit day, hour and minute values.
     */
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_expired_5_days)
    TextView tvExpired5Days;

    @BindView(R.id.view_trail_3_day)
    LinearLayout viewTrail3Day;
    /**
     * Floating button that opens InvoiceSkuActivity with all packages; shown only after scrolling
     * past btnRestore.
     */
    @BindView(R.id.btn_buy_with_coupons)
    TextView btnBuyWithCoupons;
    @BindView(R.id.view_pre5day)
    RelativeLayout viewPre5day;
    /**
     * Visible while the sale countdown is running, hidden once it reaches zero or the user is a
     * member.
     */
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;

    /**
     * Created once; the null check in setupViewpager keeps a second call from replacing the
     * adapter or adding listeners again.
     */
    private PremiumBannerAdapter mPageAdapter;
    /**
     * Drives the banner auto-advance; cancelled on touch down, restarted on touch up or cancel,
     * and cancelled for good in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Set true in setupPackage when the push-notification promotion window applies to a lifetime
     * sale entry, and never reset; while true, timeRemain is counted from the push timestamp and
     * each countdown change is sent to MainActivity.
     */
    private boolean checkTimePushNotify = false;
    /**
     * Created lazily by the first setTimeSale tick that needs to schedule the next one.
     */
    private Handler handlerCountTime;
    /**
     * Sale countdown in seconds. initUI sets it to 1 for members without premium rating, so the
     * first setTimeSale pass decrements it to 0 and hides layoutTime.
     */
    private int timeRemain;

    /**
     * Parallel to the rows in layoutPackage; serialized to JSON and passed to InvoiceSkuActivity
     * by both the package row callback and the coupon button.
     */
    ArrayList<PackagePremiumObject> listPackage = new ArrayList<>();

    private UserFeedBackAdapter userFeedBackAdapter;
    /**
     * Size of userLists, cached for the index arithmetic in animateUserUpdate.
     */
    private int sizeUseList = 0;
    /**
     * Ensures the name rotation loop starts only once, even though setDataUpdated runs for the
     * cached data and again for the network response.
     */
    private boolean checkUserList = false;
    /**
     * Recent upgraders shown one at a time in tvUpdateAccount; replaced whenever setDataUpdated
     * gets a non-empty list.
     */
    private List<UserUpdateJSONObject.UserList> userLists;
    /**
     * Banner page index computed by the auto-pager from the pager's current item.
     */
    private int currentPage = 0;
    /**
     * Index of the next user to show, advanced by animateUserUpdate and read when bottom_up
     * finishes.
     */
    private int posUserUpdate;
    /**
     * Name shown by the next bottom_up start; null shows as an empty string.
     */
    private String userNameUpdate;
    /**
     * Given through newInstance; receives ("restore", "") when a non-member taps the restore
     * button.
     */
    private DoubleStringCallback actionStringCallback;

    /**
     * Last hour and minute sent to MainActivity, so setCountdownPremium is called only when the
     * displayed value changes and not on every one-second tick.
     */
    private int hourCountdown = 0, minuteCountdown = 0;
    /**
     * Gate for the scroll listener; set by handleLayoutCoupons and false for members or when no
     * activity is attached.
     */
    private boolean isBtnBuyWithCouponsValid = false;
    /**
     * Target state of the coupon button; a repeated request for the same state is ignored.
     */
    private boolean isShowBtnBuyWithCoupons = false;
    /**
     * Loaded lazily once in showBtnBuyWithCoupons and reused on later calls.
     */
    private Animation btnCouponsAnimShow;
    private Animation btnCouponsAnimHide;
    /**
     * True while either coupon fade runs; show or hide requests made during that time are dropped.
     */
    private boolean isBtnCouponsAnim = false;
    // 0: support icons hidden, 1: animating, 2: support icons shown
    private int statusViewAnimation = 0;

    /**
     * The position is stored in the arguments under "POS_PRE"; the listener is kept in a field
     * rather than in the arguments bundle.
     */
    public static PremiumV2Fragment newInstance(int postPre, DoubleStringCallback listener) {
        Bundle args = new Bundle();
        args.putInt("POS_PRE", postPre);
        PremiumV2Fragment fragment = new PremiumV2Fragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_premium_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initUI, which reads the bound views and drawables.
        ButterKnife.bind(this, view);
        // initUI runs before setupViewpager because setupPackage, called from initUI, sets
        // timeRemain, and setupAutoPager starts setTimeSale, which reads it.
        initUI();
        setupViewpager();
    }

    /**
     * Lays out the screen for the current membership state. The non-member branch builds package
     * rows through setupPackage; the member branch shows plan, expiry and trial texts. Both end
     * with the feedback carousel, upgrade counter and support tray. It is safe to call again, as
     * onSigninEvent does, because the package views and list are cleared before they are rebuilt.
     */
    private void initUI() {
        // The theme is read before the activity check, so themeID is set even when the rest of
        // initUI is skipped.
        themeID = Preference.getInstance().getThemeValue();
        // Without an attached MainActivity the whole layout setup is skipped, including feedback,
        // counter and support tray.
        if (activity == null) {
            return;
        }

        // For the "ar" device language the support icon is mirrored horizontally so it points the
        // right way in a right-to-left layout.
        if (Preference.getInstance().getLanguageDevice().equals("ar")) {
            iv_support.setRotationY(180);
        }

        // Pixel sizes from dp; on a 3.0 density screen these are 72px, 60px and 600px.
        int height24 = (int) GlobalHelper.convertDpToPixel(24, activity);
        int radius20 = (int) GlobalHelper.convertDpToPixel(20, activity);
        final int HEIGHT_COVER = (int) GlobalHelper.convertDpToPixel(200, activity);

        // Pill-shaped background: a corner radius of 24dp.
        btnBuyWithCoupons.setBackground(DrawableHelper.rectangle(activity, "#FEBF46", (float) height24));

        ((ConstraintLayout.LayoutParams) viewScroll.getLayoutParams()).setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);

        // The flag controls the tray visibility (INVISIBLE keeps its space) and also adds radius20
        // * 5 to the bottom margin of viewContent set below, so the content can scroll clear of
        // the tray. On a 3.0 density screen with a 168px action bar that margin is 168 + 120 + 300
        // = 588px with the tray, or 288px without it.
        final boolean checkShowButtonSupport = GlobalHelper.checkShowButtonSupport(Preference.getInstance().getCountryCode());
        linearSupport.setVisibility(checkShowButtonSupport ? View.VISIBLE : View.INVISIBLE);

        ((FrameLayout.LayoutParams) viewContent.getLayoutParams())
                .setMargins(0, HEIGHT_COVER - Preference.getInstance().getStatusBarHeight(),
                        0, Preference.getInstance().getActionBarHeight()
                                + (radius20 * 2)
                                + (checkShowButtonSupport ? radius20 * 5 : 0));

        // The eight floats are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        viewContent.setBackground(DrawableHelper.rectangle(getContext(), (themeID == 0 ? R.color.colorBackground_Day : R.color.colorBackground_Night),
                new float[]{radius20, radius20, radius20, radius20, 0.0f, 0.0f, 0.0f, 0.0f}));

        // i1 is the new vertical scroll offset; the button is requested shown once it passes
        // btnRestore's bottom edge, measured relative to btnRestore's parent, and hidden when it
        // scrolls back above that edge.
        viewScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) -> {
            if (!isBtnBuyWithCouponsValid) {
                return;
            }
            showBtnBuyWithCoupons(i1 > btnRestore.getBottom());
        });

        ((ConstraintLayout.LayoutParams) viewBottom.getLayoutParams())
                .setMargins(0, HEIGHT_COVER * 11 / 10, 0, 0);
        // viewBottom has just been pushed down to 110% of the cover height (a 600px cover gives
        // 660px) and is painted with the page background color.
        viewBottom.setBackgroundColor(getResources().getColor((themeID != 0 ? R.color.colorBackground_Night : R.color.colorBackground_Day)));


        viewReview.setBackground(DrawableHelper.rectangle(getContext(), (themeID == 0 ? R.color.colorBackgroundChild_Day : R.color.colorBackgroundChild_Night),
                (float) 20));

        // Non-member branch: package list, restore button and subscription text are shown, the
        // member banner and trial views are hidden.
        if (!Preference.getInstance().isMemberPackage()) {
            viewUpgrade.setVisibility(View.GONE);
            layoutPackage.setVisibility(View.VISIBLE);

            btnRestore.setVisibility(View.VISIBLE);

            // Fills layoutPackage and listPackage and sets timeRemain and the coupon button state.
            setupPackage();
            tvDesSubscription.setVisibility(View.VISIBLE);
            relativePremiumTrail.setVisibility(View.GONE);

            viewPre5day.setVisibility(View.GONE);

            // jp and vn users see no report-payment link; jp is compared ignoring case and vn with
            // exact case.
            if (Preference.getInstance().getCountryCode().equalsIgnoreCase("jp")) {
                tvReportPayment.setVisibility(View.GONE);
            } else if (Preference.getInstance().getCountryCode().equals("vn")) {
                tvReportPayment.setVisibility(View.GONE);
            } else {
                tvReportPayment.setVisibility(View.VISIBLE);
                // Tapping the link passes a tag to orderPremiumVNListener, which opens a support
                // email when the tag is "report_payment".
                GlobalHelper.setTextViewHTML(tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener);
            }
            tvDesApp.setVisibility(View.VISIBLE);
            // The link's tag is ignored; any tap switches MainActivity to its home tab.
            GlobalHelper.setTextViewHTML(tvDesApp, getString(R.string.des_app), s -> {
                if (activity != null)
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).selectTabHome();
                    }
            });
        } else {
            // Member branch: the package list is hidden and the plan banner is shown for the
            // listed plan types only.
            layoutPackage.setVisibility(View.GONE);
            // contains() is used, so member types with extra suffixes, such as the _intro SKUs,
            // still match their base plan.
            if (Preference.getInstance().getTypeMember().contains("heyj_pre3months") ||
                    Preference.getInstance().getTypeMember().contains("heyj_pre6months") ||
                    Preference.getInstance().getTypeMember().contains("heyj_pre12months") ||
                    Preference.getInstance().getTypeMember().contains("heyj_preforever")) {


                // The checks run in 3, 6, 12 month order, so a member type containing more than
                // one plan ID takes the first match.
                String month = "";
                long expire = 0;
                if (!Preference.getInstance().getTypeMember().contains("heyj_preforever")) {
                    if (Preference.getInstance().getTypeMember().contains("heyj_pre3months")) {
                        month = getString(R.string.month_3);
                        // The expiry is the stored purchase time plus 7776000000 ms, which is 90 ×
                        // 86400000 ms; the 6 and 12 month cases add 180 and 360 days the same way.
                        // A purchase time of 0 or less gives 0, which hides the expiry line.
                        // Example: purchased at 1000000000000 gives 1007776000000.
                        expire = Preference.getInstance().getPurchasedTime("heyj_pre3months") <= 0
                                ? 0
                                : (Preference.getInstance().getPurchasedTime("heyj_pre3months") + 7776000000L);
                    } else if (Preference.getInstance().getTypeMember().contains("heyj_pre6months")) {
                        month = getString(R.string.month_6);
                        expire = Preference.getInstance().getPurchasedTime("heyj_pre6months") <= 0
                                ? 0
                                : (Preference.getInstance().getPurchasedTime("heyj_pre6months") + 15552000000L);
                    } else if (Preference.getInstance().getTypeMember().contains("heyj_pre12months")) {
                        month = getString(R.string.month_12);
                        expire = Preference.getInstance().getPurchasedTime("heyj_pre12months") <= 0
                                ? 0
                                : (Preference.getInstance().getPurchasedTime("heyj_pre12months") + 31104000000L);
                    }
                } else {
                    // The lifetime plan keeps expire at 0, so no expiry line is shown.
                    month = getString(R.string.lifetime);
                }

                viewUpgrade.setVisibility(View.VISIBLE);
                viewUpgrade.setBackground(DrawableHelper.rectangle(getContext(), "#FEBF46", (float) 20));

                tvPackageUpgrade.setText(month);
                // Only a positive timestamp is formatted, so an unknown purchase time never prints
                // a date near the epoch.
                if (expire > 0) {
                    tvPackageExpire.setVisibility(View.VISIBLE);
                    tvPackageExpire.setText(getTextExpires(expire, getString(R.string.expires_on)));
                } else {
                    tvPackageExpire.setVisibility(View.GONE);
                }
            } else {
                viewUpgrade.setVisibility(View.GONE);
            }

            tvDesSubscription.setVisibility(View.GONE);
            tvDesApp.setVisibility(View.GONE);

            // Members without premium rating get no upgrade counter, restore, coupon or report
            // links; timeRemain = 1 lets the first countdown tick hide layoutTime.
            if (!Preference.getInstance().isPremiumRating()) {
                timeRemain = 1;
                viewDidUpgrade.setVisibility(View.GONE);
                btnRestore.setVisibility(View.GONE);
                btnBuyWithCoupons.setVisibility(View.GONE);
                tvReportPayment.setVisibility(View.GONE);
            } else {
                if (Preference.getInstance().getCountryCode().equalsIgnoreCase("jp")) {
                    tvReportPayment.setVisibility(View.GONE);
                } else if (Preference.getInstance().getCountryCode().equals("vn")) {
                    tvReportPayment.setVisibility(View.GONE);
                } else {
                    tvReportPayment.setVisibility(View.VISIBLE);

                    GlobalHelper.setTextViewHTML(tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener);
                }
            }

            // Five-day trial: the end date is the profile purchase date plus 432000000 ms, which
            // is 5 × 86400000 ms. With no profile the purchase date is 0, so the date shown is
            // five days after the epoch in the local time zone.
            if (Preference.getInstance().getTypeMember().contains("heyj_pre5days")) {
                relativePremiumTrail.setVisibility(View.VISIBLE);
                viewPre5day.setVisibility(View.VISIBLE);
                long timePurchard = getPurchasedTimeProfile();
                Date afterAddingTrailDays = new Date(timePurchard + 432000000L);
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                String dateExpire = format.format(afterAddingTrailDays);
                tvExpired5Days.setText(dateExpire);
            } else {
                relativePremiumTrail.setVisibility(View.GONE);
                viewPre5day.setVisibility(View.GONE);

                // Rating-based premium shows its end date and the time left, using only the
                // largest non-zero unit.
                if (Preference.getInstance().isPremiumRating()) {
                    if (activity != null) {
                        relativePremiumTrail.setVisibility(View.VISIBLE);
                        viewTrail3Day.setVisibility(View.VISIBLE);

                        Date afterAddingTrailDays = new Date(Preference.getInstance().getTimeEndPremiumRating());
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String dateExpire = format.format(afterAddingTrailDays);
                        tv1Trail3Day.setText(Html.fromHtml(String.format(activity.getString(R.string.expired_date), "<b>" + dateExpire + "</b>")));

                        Date dateTimeNow = new Date();
                        // This local long, in milliseconds, shadows the int field timeRemain,
                        // which holds seconds.
                        long timeRemain = (Preference.getInstance().getTimeEndPremiumRating() - dateTimeNow.getTime());
                        long second = (timeRemain / 1000) % 60;
                        long minute = (timeRemain / (1000 * 60)) % 60;
                        long hour = (timeRemain / (1000 * 60 * 60)) % 24;
                        long day = (timeRemain / (1000 * 60 * 60 * 24));
                        // Example: 93784000 ms left is 1 day, 2 h, 3 min, 4 s, so the day text is
                        // shown; 3700000 ms is 0 days and 1 hour, so the hour text is shown. When
                        // the end time has passed, every unit is 0 or negative and tv2Trail3Day
                        // keeps its earlier text.
                        if (day > 0) {
                            String time_remain_day = String.format(activity.getString(R.string.time_remain_day), "<b>" + day + "</b>");
                            tv2Trail3Day.setText(Html.fromHtml(time_remain_day));
                        } else {
                            if (hour > 0) {
                                String time_remain_hour = String.format(activity.getString(R.string.time_remain_hour), "<b>" + hour + "</b>");
                                tv2Trail3Day.setText(Html.fromHtml(time_remain_hour));
                            } else {
                                if (minute > 0) {
                                    String time_remain_minute = String.format(activity.getString(R.string.time_remain_minute), "<b>" + minute + "</b>");
                                    tv2Trail3Day.setText(Html.fromHtml(time_remain_minute));
                                } else {
                                    if (second > 0) {
                                        String time_remain_second = String.format(activity.getString(R.string.time_remain_second), "<b>" + second + "</b>");
                                        tv2Trail3Day.setText(Html.fromHtml(time_remain_second));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // These three run in both branches whenever an activity is attached; setUserUpgrade
        // returns at once for members.
        initFeedBack();
        setUserUpgrade();
        setUpViewSupport();
    }

    /**
     * Rebuilds the package rows and listPackage from the configured package order. Sale percents
     * come from the parsed ads data, adjusted for the push promotion window, and each package type
     * is priced through executeDataPackage. Afterwards it sends the best discount label to
     * MainActivity, sets the sale countdown in timeRemain, and enables or disables the coupon
     * button.
     */
    private void setupPackage() {
        // Both containers are cleared together so the row views and listPackage stay parallel, and
        // a second call from initUI or setPrice does not add duplicates.
        layoutPackage.removeAllViews();
        listPackage.clear();
        DataAdsInHouse dataAdsInHouse = null;

        // Missing, empty or malformed JSON leaves dataAdsInHouse null, and every package then
        // falls back to its plain stored price with no sale.
        if (Preference.getInstance().getDataAdsInHouse() != null && !Preference.getInstance().getDataAdsInHouse().isEmpty())
            try {
                dataAdsInHouse = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException ignore) {
            }

        if (dataAdsInHouse != null)
            if (dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
                List<SaleAndroid> listSale = dataAdsInHouse.getAds().getSaleAndroid();

                // Push promotion window: it applies only when the stored push timestamp lies
                // between 0 and 86400000 ms (24 hours) in the past. The changes below go to the
                // freshly parsed list, not to the stored JSON.
                if (Preference.getInstance().getTimeStampPushNotify() > 0) {
                    long timeRemain = System.currentTimeMillis() - Preference.getInstance().getTimeStampPushNotify();
                    if (timeRemain > 0 && timeRemain < 86400000L) {
                        boolean addSaleForever = true;
                        for (SaleAndroid sale : listSale) {
                            // The first lifetime entry is set to 60 percent and marks the
                            // countdown as push-based; the loop stops there.
                            if (sale.getPremium() != null && sale.getPremium().equals("preforevermonths")) {
                                addSaleForever = false;
                                checkTimePushNotify = true;
                                sale.setPercent("60");
                                break;
                            }
                        }
                        // With no lifetime entry, a pre12months entry at 60 percent is appended;
                        // checkTimePushNotify stays unchanged in that case.
                        if (addSaleForever) {
                            SaleAndroid saleAndroid = new SaleAndroid();
                            saleAndroid.setPremium("pre12months");
                            saleAndroid.setPercent("60");
                            listSale.add(saleAndroid);
                        }
                    }
                }
            }

        // Package order comes from configuration; the entry at index 1 is highlighted and moved to
        // the front.
        List<String> listType = Preference.getInstance().getConfigPremiumPackage();
        // One-element arrays let the lambdas below update results, since lambdas can only capture
        // effectively final locals.
        String[] nameBonusCoupons = {""};
        String[] namePercentSale = {""};
        int[] percentForePackage = {0};
        boolean[] isActiveSaleOneSku = {false};
        float[] bonusMaxSaleCoupon = {0};
        String countryCode = Preference.getInstance().getCountryCode();

        for (int i = 0; i < listType.size(); i++) {
            switch (listType.get(i)) {
                case "month_12":
                    // The package at config index 1 is inserted at index 0 of both layoutPackage
                    // and listPackage with the highlight flag. Example: the config [month_3,
                    // month_12, lifetime] gives the order month_12, month_3, lifetime.
                    final boolean finalActiveSale = i == 1;
                    executeDataPackage(dataAdsInHouse, "pre12months", "heyj_pre12months", GlobalHelper.percentCalculateVoucher12m, (idPackage, priceOrigin, percentSale, bonus, isActiveSale, sku) -> {
                        {
                            // Example: idPackage "heyj_pre12months" with percentSale 40 gives
                            // "heyj_pre12months_sale40"; with percent 0 the ID is unchanged.
                            String fullIdPackageSale = idPackage +
                                    (percentSale > 0 ?
                                            String.format(Locale.getDefault(), "_sale%d", percentSale) : "");
                            if (finalActiveSale) {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), true, themeID, sku, countryCode, packagePremiumCallback), 0);
                                listPackage.add(0, new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            } else {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), false, themeID, sku, countryCode, packagePremiumCallback));
                                listPackage.add(new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            }
                            // The largest coupon bonus wins the label and also sets the tracked
                            // percent; without a larger bonus, a higher percent updates the
                            // percent label. Example: a 40 percent package with no bonus sets
                            // "40%", then a 30 percent package with a larger bonus sets the bonus
                            // label and percent 30.
                            if (bonus > bonusMaxSaleCoupon[0]) {
                                nameBonusCoupons[0] = "-" + GlobalHelper.getStringRoundingPrice(bonus, true);
                                bonusMaxSaleCoupon[0] = bonus;
                                percentForePackage[0] = percentSale;
                            } else if (percentForePackage[0] < percentSale) {
                                namePercentSale[0] = percentSale + "%";
                                percentForePackage[0] = percentSale;
                            }
                            // One active coupon sale on any package is enough to enable the coupon
                            // button.
                            if (isActiveSale) {
                                isActiveSaleOneSku[0] = true;
                            }
                        }
                    });
                    break;
                case "month_6":
                    final boolean finalActiveSale6 = i == 1;
                    // Same row and label logic as month_12; the _intro SKU is priced when the
                    // intro sale is active.
                    executeDataPackage(dataAdsInHouse, "pre6months", (Preference.getInstance().isActiveSaleIntro() ? "heyj_pre6months_intro" : "heyj_pre6months"), GlobalHelper.percentCalculateVoucher6m, (idPackage, priceOrigin, percentSale, bonus, isActiveSale, sku) -> {
                        {
                            String fullIdPackageSale = idPackage +
                                    (percentSale > 0 ?
                                            String.format(Locale.getDefault(), "_sale%d", percentSale) : "");
                            if (finalActiveSale6) {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), true, themeID, sku, countryCode, packagePremiumCallback), 0);
                                listPackage.add(0, new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            } else {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), false, themeID, sku, countryCode, packagePremiumCallback));
                                listPackage.add(new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            }
                            if (bonus > bonusMaxSaleCoupon[0]) {
                                nameBonusCoupons[0] = "-" + GlobalHelper.getStringRoundingPrice(bonus, true);
                                bonusMaxSaleCoupon[0] = bonus;
                                percentForePackage[0] = percentSale;
                            } else if (percentForePackage[0] < percentSale) {
                                namePercentSale[0] = percentSale + "%";
                                percentForePackage[0] = percentSale;
                            }
                            if (isActiveSale) {
                                isActiveSaleOneSku[0] = true;
                            }
                        }
                    });
                    break;
                case "month_3":
                    final boolean finalActiveSale3 = i == 1;
                    // Same row and label logic as month_12, with the 3-month voucher threshold and
                    // optional _intro SKU.
                    executeDataPackage(dataAdsInHouse, "pre3months", (Preference.getInstance().isActiveSaleIntro() ? "heyj_pre3months_intro" : "heyj_pre3months"), GlobalHelper.percentCalculateVoucher3m, (idPackage, priceOrigin, percentSale, bonus, isActiveSale, sku) -> {
                        {
                            String fullIdPackageSale = idPackage +
                                    (percentSale > 0 ?
                                            String.format(Locale.getDefault(), "_sale%d", percentSale) : "");
                            if (finalActiveSale3) {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), true, themeID, sku, countryCode, packagePremiumCallback), 0);
                                listPackage.add(0, new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            } else {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), false, themeID, sku, countryCode, packagePremiumCallback));
                                listPackage.add(new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            }
                            if (bonus > bonusMaxSaleCoupon[0]) {
                                nameBonusCoupons[0] = "-" + GlobalHelper.getStringRoundingPrice(bonus, true);
                                bonusMaxSaleCoupon[0] = bonus;
                                percentForePackage[0] = percentSale;
                            } else if (percentForePackage[0] < percentSale) {
                                namePercentSale[0] = percentSale + "%";
                                percentForePackage[0] = percentSale;
                            }
                            if (isActiveSale) {
                                isActiveSaleOneSku[0] = true;
                            }
                        }
                    });
                    break;
                case "lifetime":
                    final boolean finalActiveSaleLifetime = i == 1;
                    // The lifetime plan matches sale entries of type "preforevermonths" and uses
                    // the 24-month voucher threshold.
                    executeDataPackage(dataAdsInHouse, "preforevermonths", "heyj_preforever", GlobalHelper.percentCalculateVoucher24m, (idPackage, priceOrigin, percentSale, bonus, isActiveSale, sku) -> {
                        {
                            String fullIdPackageSale = idPackage +
                                    (percentSale > 0 ?
                                            String.format(Locale.getDefault(), "_sale%d", percentSale) : "");
                            if (finalActiveSaleLifetime) {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), true, themeID, sku, countryCode, packagePremiumCallback), 0);
                                listPackage.add(0, new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            } else {
                                layoutPackage.addView(new PremiumPackageItemView(getContext(), idPackage, priceOrigin, percentSale, Preference.getInstance().getCurrency(), false, themeID, sku, countryCode, packagePremiumCallback));
                                listPackage.add(new PackagePremiumObject(false, percentSale, fullIdPackageSale, priceOrigin, Preference.getInstance().getCurrency(), sku));
                            }
                            if (bonus > bonusMaxSaleCoupon[0]) {
                                nameBonusCoupons[0] = "-" + GlobalHelper.getStringRoundingPrice(bonus, true);
                                bonusMaxSaleCoupon[0] = bonus;
                                percentForePackage[0] = percentSale;
                            } else if (percentForePackage[0] < percentSale) {
                                namePercentSale[0] = percentSale + "%";
                                percentForePackage[0] = percentSale;
                            }
                            if (isActiveSale) {
                                isActiveSaleOneSku[0] = true;
                            }
                        }
                    });
                    break;
            }
        }
        // MainActivity gets the tracked percent and the bonus label, or the percent label when no
        // bonus was found.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setPercentSale(percentForePackage[0], nameBonusCoupons[0].isEmpty() ? namePercentSale[0] : nameBonusCoupons[0]);
        }

        // For a push promotion the countdown is 24 hours minus the elapsed seconds; for a push 2
        // hours ago that is 86400 − 7200 = 79200 s. Otherwise it comes from the server end and
        // server time. With neither, timeRemain keeps its previous value.
        if (checkTimePushNotify) {
            timeRemain = 86400 - (int) ((System.currentTimeMillis() - Preference.getInstance().getTimeStampPushNotify()) / 1000);
        } else if (dataAdsInHouse != null && dataAdsInHouse.getAds().getEndAndroid() != null && dataAdsInHouse.getAds().getEndAndroid() != 0 && dataAdsInHouse.getAds().getTimeServer() != null && dataAdsInHouse.getAds().getTimeServer() != 0) {
            timeRemain = (int) GlobalHelper.getTimeSale(dataAdsInHouse.getAds().getEndAndroid(), dataAdsInHouse.getAds().getTimeServer());
        }
        // Called last so the button state reflects every package processed above.
        handleLayoutCoupons(isActiveSaleOneSku[0]);
    }

    /**
     * Prices one package and calls the listener exactly once, then returns. For the first sale
     * entry of this type with a positive percent and a stored price list, it walks the price list.
     * If the percent is above the voucher threshold and the entry is at that threshold, it looks
     * for a cheaper price at the percent rounded down to tens and reports a coupon SKU. Otherwise
     * the entry at the rounded percent is reported. With no match, the plain stored price with 0
     * percent is reported.
     */
    private void executeDataPackage(DataAdsInHouse dataAdsInHouse, String type, String idPackageSku, int percentForeMonth, PremiumPackageDataListener listener) {
        if (dataAdsInHouse != null && dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
            List<SaleAndroid> listSale = dataAdsInHouse.getAds().getSaleAndroid();
            // TypeToken keeps the generic element type, so Gson builds SalePercentObject items and
            // not maps.
            Type listType = new TypeToken<ArrayList<SalePercentObject>>() {
            }.getType();

            for (SaleAndroid sale : listSale) {
                if (sale.getPremium() != null && sale.getPremium().equals(type)) {
                    if (sale.getPercent() != null) {
                        int percentSaleInt = 0;
                        try {
                            percentSaleInt = Integer.parseInt(sale.getPercent());
                        } catch (NumberFormatException ignore) {
                        }
                        // An unparsable or non-positive percent skips to the next sale entry
                        // rather than ending the search.
                        if (percentSaleInt < 1)
                            continue;

                        ArrayList<SalePercentObject> listSalePercent = null;
                        try {
                            listSalePercent = new Gson().fromJson(Preference.getInstance().getListSaleStore(idPackageSku), listType);
                        } catch (JsonSyntaxException ignore) {
                        }
                        // A missing or malformed price list also moves on to the next sale entry.
                        if (listSalePercent == null) continue;

                        PackagePremiumObject.SkuAdsInHouse skuSimilar = null;

                        for (SalePercentObject percentObject : listSalePercent)
                            if (percentSaleInt > percentForeMonth && percentObject.getPercent() == percentForeMonth) {
                                long priceOrigin = percentObject.getPriceOrigin();
                                // only the first entry with the rounded sale percent is compared
                                for (SalePercentObject percentObjectSale : listSalePercent)
                                    if (percentObjectSale.getPercent() == (percentSaleInt / 10 * 10)) {
                                        long priceOriginSale = percentObjectSale.getPriceOrigin();
                                        if (priceOrigin > priceOriginSale) {
                                            // Locale.ENGLISH formats the percent digits the same
                                            // way on every device, since this string names a store
                                            // SKU.
                                            String skuName = String.format(Locale.ENGLISH, idPackageSku + "_sale%d", percentSaleInt);
                                            skuSimilar = new PackagePremiumObject.SkuAdsInHouse(skuName, priceOriginSale);
                                        }
                                        break;
                                    }
                                if (skuSimilar != null) {
                                    float floatCoupons = GlobalHelper.getFloatCouponsFull(Preference.getInstance().getCountryCode(), priceOrigin, skuSimilar.getPriceInHouse());
                                    listener.execute(idPackageSku, priceOrigin, percentObject.getPercent(), floatCoupons, true, skuSimilar);
                                } else {
                                    // No cheaper rounded-percent price: the threshold price is
                                    // reported with the full sale percent and no coupon.
                                    listener.execute(idPackageSku, priceOrigin, percentSaleInt, 0.0f, false, null);
                                }
                                return;
                            } else if (percentObject.getPercent() == (percentSaleInt / 10 * 10)) {
                                listener.execute(idPackageSku, percentObject.getPriceOrigin(), percentSaleInt, 0.0f, false, null);
                                return;
                            }
                    }
                }
            }
        }
        // Fallback for no ads data, no sale entry for this type, or no matching price entry.
        listener.execute(idPackageSku, Preference.getInstance().getPreMoneyLong(idPackageSku), 0, 0.0f, false, null);
    }

    /**
     * Loads user reviews from a bundled JSON asset, keeps those matching the app's language code,
     * shuffles them and shows them in the carousel; the section is hidden when the asset can't be
     * read or parsed or nothing matches.
     */
    private void initFeedBack() {
        String feed = "";
        ArrayList<JSONFeedBack> listJSON = null;
        try {
            // On IOException feed stays "", which leads to the hidden-section branch below.
            feed = GlobalHelper.getStringFromAsset(activity, "json_feedback_user.json");
        } catch (IOException ignore) {
        }

        if (!feed.isEmpty()) {
            Type listType = new TypeToken<ArrayList<JSONFeedBack>>() {
            }.getType();

            try {
                listJSON = new Gson().fromJson(feed, listType);
            } catch (JsonSyntaxException ignore) {

            }
        }

        if (listJSON != null) {
            for (int i = 0; i < listJSON.size(); i++) {
                if (!listJSON.get(i).getLanguage().equals(getString(R.string.language_code))) {
                    // After a removal the index is stepped back so the element that shifted into
                    // slot i is also checked.
                    listJSON.remove(i);
                    i--;
                }
            }
            if (!listJSON.isEmpty()) {
                relaUserFeedback.setVisibility(View.VISIBLE);
                txtUserFeedback.setVisibility(View.VISIBLE);
                txtUserFeedback.setTextColor(getResources().getColor((themeID == 0 ? R.color.colorGreen : R.color.colorWhite)));
                // Shuffled on each call, so every initUI run shows the reviews in a new order.
                Collections.shuffle(listJSON);
                // The adapter and scale transformer are set up once; later calls only swap the
                // list.
                if (userFeedBackAdapter == null) {
                    discreteScrollview.setHasFixedSize(true);
                    userFeedBackAdapter = new UserFeedBackAdapter(listJSON, getContext(), themeID);
                    discreteScrollview.setAdapter(userFeedBackAdapter);
                    discreteScrollview.setItemTransformer(new ScaleTransformer.Builder()
                            .setMaxScale(1.0f)
                            .setMinScale(0.9f)
                            .setPivotX(Pivot.X.CENTER)
                            .setPivotY(Pivot.Y.CENTER)
                            .build());
                } else {
                    userFeedBackAdapter.setNewList(listJSON);
                }
                // Starts on the second review so a neighbour is visible on each side.
                discreteScrollview.scrollToPosition(1);
            } else {
                relaUserFeedback.setVisibility(View.GONE);
                txtUserFeedback.setVisibility(View.GONE);
            }
        } else {
            relaUserFeedback.setVisibility(View.GONE);
            txtUserFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Shows how many users upgraded and rotates their names, for non-members only. Cached JSON is
     * rendered first, then a request for 20 entries runs; a successful response is cached and
     * rendered again.
     */
    private void setUserUpgrade() {
        if (Preference.getInstance().isMemberPackage()) return;

        if (!Preference.getInstance().getUserUpdate().isEmpty()) {
            UserUpdateJSONObject jsonObject = null;
            try {
                jsonObject = new Gson().fromJson(Preference.getInstance().getUserUpdate(), UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignore) {
            }
            if (jsonObject != null) {
                setDataUpdated(jsonObject.getUser());
            }
        }

        // The callback can arrive after the fragment is detached; setDataUpdated returns early
        // when activity is null.
        NetworkHelper.getInstance().getCountPurchase(20, Preference.getInstance().getAccessToken(), response -> {
            if (response != null && response.code() == 200 && response.body() != null
                    && response.body().getUser() != null && response.body().getUser().getUserList() != null) {
                UserUpdateJSONObject bodyCountPurchase = response.body();
                Preference.getInstance().setUserUpdate(new Gson().toJson(bodyCountPurchase));
                setDataUpdated(bodyCountPurchase.getUser());
            }
        });
    }

    /**
     * Fills the five-digit upgrade counter from user.getCount() and starts the name rotation loop.
     * fade_out hides the name; its end starts bottom_up, which shows the next name; bottom_up's
     * end waits 1500 ms and calls animateUserUpdate, which starts fade_out again.
     */
    private void setDataUpdated(UserUpdateJSONObject.User user) {
        if (activity == null) return;
        viewDidUpgrade.setVisibility(View.VISIBLE);
        viewDidUpgrade.setBackground(DrawableHelper.rectangle(activity, (themeID == 0 ? R.color.colorBackgroundChild_Day : R.color.colorBackgroundChild_Night),
                (float) 16));

        int sizeBig = (int) GlobalHelper.convertDpToPixel(24, activity);
        int sizeMiniMini = (int) GlobalHelper.convertDpToPixel(30, activity);
        // Digit height is 24dp for the day theme and 30dp otherwise.
        int size = (themeID != 0 ? sizeMiniMini : sizeBig);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUpgraded1.getLayoutParams();
        // All five digits get the same LayoutParams instance and weight, so their widths are
        // equal.
        params.weight = sizeBig;
        params.height = size;

        tvUpgraded1.setLayoutParams(params);
        tvUpgraded2.setLayoutParams(params);
        tvUpgraded3.setLayoutParams(params);
        tvUpgraded4.setLayoutParams(params);
        tvUpgraded5.setLayoutParams(params);

        tvUpgraded1.setBackground((themeID == 0 ? bg_button_green_9 : bg_button_green_6));
        tvUpgraded2.setBackground((themeID == 0 ? bg_button_green_9 : bg_button_green_6));
        tvUpgraded3.setBackground((themeID == 0 ? bg_button_green_9 : bg_button_green_6));
        tvUpgraded4.setBackground((themeID == 0 ? bg_button_green_9 : bg_button_green_6));
        tvUpgraded5.setBackground((themeID == 0 ? bg_button_green_9 : bg_button_green_6));

        // Digits are split from the right; a digit is only made visible once the count reaches it.
        // Example: 12345 shows 1,2,3,4,5; 347 sets only the last three to 3,4,7. Counts above
        // 99999 put more than one digit in the first box, e.g. 123456 shows "12".
        int countUser = user.getCount();
        if (countUser > 9999) {
            tvUpgraded1.setVisibility(View.VISIBLE);
            tvUpgraded1.setText(String.valueOf(countUser / 10000));
        }
        if (countUser > 999) {
            tvUpgraded2.setVisibility(View.VISIBLE);
            tvUpgraded2.setText(String.valueOf((countUser % 10000) / 1000));
        }
        if (countUser > 99) {
            tvUpgraded3.setVisibility(View.VISIBLE);
            tvUpgraded3.setText(String.valueOf((countUser % 1000) / 100));
        }
        if (countUser > 9) {
            tvUpgraded4.setVisibility(View.VISIBLE);
            tvUpgraded4.setText(String.valueOf((countUser % 100) / 10));
        }
        tvUpgraded5.setVisibility(View.VISIBLE);
        tvUpgraded5.setText(String.valueOf(countUser % 10));

        //Start animation
        if (activity == null) return;
        // Both animations are reloaded on each call; their listeners read the fade_out and
        // bottom_up fields when they fire, so a running loop picks up the newest pair.
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_3);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvUpdateAccount.setVisibility(View.INVISIBLE);
                // bottom_up is assigned below before the first fade_out can end, so it is not null
                // here.
                tvUpdateAccount.startAnimation(bottom_up);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottom_up = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);

        bottom_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUpdateAccount.setVisibility(View.VISIBLE);
                String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tvUpdateAccount.setText(Html.fromHtml(String.format(account_update, color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler();
                // The name stays on screen for 1500 ms before the next fade.
                handler.postDelayed(() -> animateUserUpdate(posUserUpdate), 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Without a user list only the counter is shown and no rotation starts.
        if (user.getUserList() == null || user.getUserList().isEmpty()) return;
        userLists = user.getUserList();
        sizeUseList = userLists.size();

        // Starts the loop once; the first text uses the current userNameUpdate, which is empty the
        // first time.
        if (!checkUserList) {
            checkUserList = true;
            String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
            tvUpdateAccount.setText(Html.fromHtml(String.format(account_update, color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // With one user the loop shows index 0; with more it starts at index 1. Example
                // with 3 users: 1, then 2, then 0, then 1 again.
                int pos = (sizeUseList <= 1 ? 0 : 1);
                animateUserUpdate(pos);
            }, 1500);
        }
    }

    private Animation fade_out;
    private Animation bottom_up;

    /**
     * Picks the name at pos, using index 0 when pos is past the end (the list may have shrunk
     * after a refresh), and stores the next index, wrapping to 0 after the last one. The loop
     * stops once the user becomes a member.
     */
    private void animateUserUpdate(final int pos) {
        if (Preference.getInstance().isMemberPackage()) return;
        userNameUpdate = pos >= sizeUseList ? userLists.get(0).getName() : userLists.get(pos).getName();
        posUserUpdate = (pos <= sizeUseList - 2 ? pos + 1 : 0);
        tvUpdateAccount.startAnimation(fade_out);
    }

    /**
     * The offscreen limit of 4 keeps all four banner pages alive; the adapter, timer and listeners
     * are created only on the first call.
     */
    private void setupViewpager() {
        viewPagerPremium.setOffscreenPageLimit(4);
        if (mPageAdapter == null) {
            mPageAdapter = new PremiumBannerAdapter(this);
            viewPagerPremium.setAdapter(mPageAdapter);

            setupAutoPager();

            // Touching pauses auto-advance and releasing restarts the 3-second wait; returning
            // false leaves the swipe to the pager.
            viewPagerPremium.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        timer.cancel();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        timer.start();
                        break;
                }
                return false;
            });

            viewPagerPremium.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    viewIndicator.setSelection(position % 4);
                }
            });
        }
    }

    /**
     * The CountDownTimer runs 3000 ms with unused 1000 ms ticks; onFinish moves one page and
     * restarts it, giving one advance every 3 seconds.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                currentPage = viewPagerPremium.getCurrentItem();
                currentPage++;
                // Example: from item 3 the next is 4, which wraps to 0.
                if (currentPage == 4) currentPage = 0;
                // Errors while changing pages are logged and the timer still restarts.
                try {
                    viewPagerPremium.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError e) {
                    Log.e("error", "OutOfMemoryError");
                } catch (IllegalStateException e) {
                    Log.e("error", "IllegalStateException");
                }
                timer.start();
            }
        }.start();

        // The sale countdown starts here, so it starts only when the pager adapter is first
        // created.
        setTimeSale();
    }

    /**
     * One tick of the sale countdown: it decrements first, then shows days, hours and minutes
     * (seconds are not shown) and schedules itself again after 1000 ms. Example: 90061 becomes
     * 90060, which is 1 day, 1 hour, 1 minute, shown as "01", "01", "01". It stops when the value
     * drops below 1 or the user becomes a member.
     */
    private void setTimeSale() {
        if (timeRemain > 0) {
            timeRemain--;
            layoutTime.setVisibility(View.VISIBLE);
            int minute = timeRemain / 60 % 60;
            int hour = timeRemain / 3600 % 24;
            int day = timeRemain / 86400;
            // Values under 10 get a leading zero; 100 or more days show three digits.
            tvDay.setText(String.valueOf((day < 10 ? "0" + day : day)));
            tvHour.setText(String.valueOf((hour < 10 ? "0" + hour : hour)));
            tvMinute.setText(String.valueOf((minute < 10 ? "0" + minute : minute)));
            if (checkTimePushNotify) {
                // MainActivity is told only when the displayed hour or minute changes.
                if (hourCountdown != hour || minuteCountdown != minute) {
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).setCountdownPremium(timeRemain < 1 ? 0 : hour, timeRemain < 1 ? 0 : minute);
                    }
                    hourCountdown = hour;
                    minuteCountdown = minute;
                }
            }
            // Reaching zero or becoming a member hides the countdown and ends the self-scheduling.
            if (timeRemain < 1 || Preference.getInstance().isMemberPackage()) {
                layoutTime.setVisibility(View.GONE);
            } else {
                if (handlerCountTime == null) handlerCountTime = new Handler();
                handlerCountTime.postDelayed(this::setTimeSale, 1000);
            }
        }
    }

    /**
     * Rebuilds the package rows and prices when called from outside, for example after prices
     * change, but only while the fragment is added.
     */
    public void setPrice() {
        if (isAdded() && Preference.getInstance() != null) {
            setupPackage();
        }
    }

    /**
     * The coupon button is allowed when the country supports bank transfer or any package has an
     * active coupon sale; for members, or without an activity, it stays disabled.
     */
    private void handleLayoutCoupons(boolean isActiveSaleOneSku) {
        if (activity == null || Preference.getInstance().isMemberPackage()) {
            isBtnBuyWithCouponsValid = false;
            return;
        }
        isBtnBuyWithCouponsValid = (GlobalHelper.checkShowButtonTransfer(Preference.getInstance().getCountryCode()) ||
                isActiveSaleOneSku ? true : false);

        // The button always opens the invoice at position 0 with the whole package list.
        btnBuyWithCoupons.setOnClickListener(view -> {
            if (activity == null || listPackage.isEmpty()) return;
            Intent intent = new Intent(activity, InvoiceSkuActivity.class);
            intent.putExtra("POSITION", 0);
            intent.putExtra("JSON_LIST_SKU", new Gson().toJson(listPackage));
            startActivity(intent);
        });
    }

    /**
     * Fades the coupon button in or out. Nothing happens when it is already in the target state or
     * a fade is running; a dropped request is retried on the next scroll event. The animations are
     * loaded once, and the final visibility is set when each fade ends.
     */
    private void showBtnBuyWithCoupons(boolean isShow) {
        if (isShowBtnBuyWithCoupons == isShow) return;
        if (activity == null || isBtnCouponsAnim) return;
        isShowBtnBuyWithCoupons = isShow;
        if (isShow) {
            if (btnCouponsAnimShow == null) {
                btnCouponsAnimShow = AnimationUtils.loadAnimation(activity, R.anim.fade_in_300);
                btnCouponsAnimShow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isBtnCouponsAnim = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isBtnCouponsAnim = false;
                        btnBuyWithCoupons.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            btnBuyWithCoupons.startAnimation(btnCouponsAnimShow);
        } else {
            if (btnCouponsAnimHide == null) {
                btnCouponsAnimHide = AnimationUtils.loadAnimation(activity, R.anim.fade_out_300);
                btnCouponsAnimHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isBtnCouponsAnim = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isBtnCouponsAnim = false;
                        btnBuyWithCoupons.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            btnBuyWithCoupons.startAnimation(btnCouponsAnimHide);
        }
    }

    /**
     * Restore is forwarded to the listener only for non-members, but the tracking event is sent on
     * every tap.
     */
    @OnClick({R.id.btn_restore})
    void action(View v) {
        if (v.getId() == R.id.btn_restore) {
            if (!Preference.getInstance().isMemberPackage()
                    && actionStringCallback != null)
                actionStringCallback.execute("restore", "");
            Firebase.getInstance().trackEvent("PremiumScr_Restore", "");
        }
    }

    /**
     * Wires the support tray. The close icon works only when statusViewAnimation is 2 (shown) and
     * the support icon only when it is 0 (hidden), so taps during an animation are ignored.
     * Country-specific contact icons get listeners for vn, tw, ru and kr; messenger and email get
     * listeners for every country.
     */
    private void setUpViewSupport() {
        if (getContext() == null) return;

        iv_close_sp.setBackground(DrawableHelper.oval(getContext(), R.color.colorAccent));
        iv_close_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () ->
        {
            int STATUS_CANT_CLICK = 2;
            if (statusViewAnimation != STATUS_CANT_CLICK) return;
            startAnimationHideIvSupport();
        }, 0.96f));

        iv_support.setOnClickListener(view -> {
            int STATUS_CAN_CLICK = 0;
            if (statusViewAnimation != STATUS_CAN_CLICK) return;
            startAnimationShowIvSupport();
        });

        if (Preference.getInstance().getCountryCode().equalsIgnoreCase("vn")) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            iv_hotline.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (getActivity() != null) {
                    String uri = "tel:" + hotline_number;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    try {
                        getActivity().startActivity(intent);
                    } catch (SecurityException s) {
                        s.printStackTrace();
                    }
                }
            }, 0.96f));

        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("tw")) {
            iv_line_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (getActivity() != null)
                    GlobalHelper.visit(getActivity(), "https://line.example/ti/p/support");
            }, 0.96f));

        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("ru")) {
            iv_tele.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (getActivity() != null)
                    GlobalHelper.visit(getActivity(), GlobalHelper.getUrlTelegram(Preference.getInstance().getCountryCode()));
            }, 0.96f));
        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("kr")) {
            iv_insta_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (getActivity() != null)
                    GlobalHelper.visit(getActivity(), "https://photos.example/support_kr/");
            }, 0.96f));
            iv_talk_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (getActivity() != null)
                    GlobalHelper.showDialogImage(getActivity(), ic_qr_kaokao);
            }, 0.96f));
        }

        iv_mess_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (getActivity() != null)
                GlobalHelper.visit(getActivity(), "https://messenger.example/support");
        }, 0.96f));

        iv_email_sp.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (getActivity() != null)
                GlobalHelper.sendEmail(getActivity(), getString(R.string.support_heyjapan), Preference.getInstance().getCountryCode());
        }, 0.96f));
    }

    /**
     * Sets state 1 (animating) and fades the country's icons in one after another.
     */
    private void startAnimationShowIvSupport() {
        if (getContext() == null) return;
        int STATUS_ANIMATING = 1;
        statusViewAnimation = STATUS_ANIMATING;
        animationShowPos(0, this.getListImageSupportShowing());
    }

    /**
     * Makes icon pos visible, fades it in, and calls itself for the next icon when that fade ends;
     * past the last icon the state becomes 2. For a country without a tray list the list is empty,
     * so the state goes straight to 2 with nothing shown.
     */
    private void animationShowPos(int pos, ArrayList<ImageView> list) {
        if (list.isEmpty() || pos >= list.size() || getContext() == null) {
            int STATUS_CANT_CLICK = 2;
            statusViewAnimation = STATUS_CANT_CLICK;
            return;
        }

        ImageView ivAnimation = list.get(pos);
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in_50);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationShowPos(pos + 1, list);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ivAnimation.setVisibility(View.VISIBLE);
        ivAnimation.startAnimation(animation);
    }

    private void startAnimationHideIvSupport() {
        if (getContext() == null) return;
        int STATUS_ANIMATING = 1;
        statusViewAnimation = STATUS_ANIMATING;
        ArrayList<ImageView> listImage = getListImageSupportShowing();
        // Reversed so icons hide in the opposite order of showing, with the close icon last.
        Collections.reverse(listImage);
        animationHidePos(0, listImage);
    }

    /**
     * Fades icon pos out, sets it GONE at the end and continues with the next; after the last one
     * the state returns to 0 so the tray can be opened again.
     */
    private void animationHidePos(int pos, ArrayList<ImageView> list) {
        if (list.isEmpty() || pos >= list.size() || getContext() == null) {
            int STATUS_CAN_CLICK = 0;
            statusViewAnimation = STATUS_CAN_CLICK;
            return;
        }

        ImageView ivAnimation = list.get(pos);
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_out_50);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivAnimation.setVisibility(View.GONE);
                animationHidePos(pos + 1, list);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ivAnimation.startAnimation(animation);
    }

    /**
     * Icons in the tray for each country, in show order with the close icon first; other countries
     * get an empty list.
     */
    private ArrayList<ImageView> getListImageSupportShowing() {
        ArrayList<ImageView> listIvShowing = new ArrayList<>();

        if (Preference.getInstance().getCountryCode().equalsIgnoreCase("vn")) {
            listIvShowing.add(iv_close_sp);
            listIvShowing.add(iv_hotline);
            listIvShowing.add(iv_mess_sp);
            listIvShowing.add(iv_email_sp);
        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("tw")) {
            listIvShowing.add(iv_close_sp);
            listIvShowing.add(iv_mess_sp);
            listIvShowing.add(iv_email_sp);
            listIvShowing.add(iv_line_sp);
        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("ru")) {
            listIvShowing.add(iv_close_sp);
            listIvShowing.add(iv_email_sp);
            listIvShowing.add(iv_tele);
        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("kr")) {
            listIvShowing.add(iv_close_sp);
            listIvShowing.add(iv_email_sp);
            listIvShowing.add(iv_talk_sp);
            listIvShowing.add(iv_insta_sp);
        } else if (Preference.getInstance().getCountryCode().equalsIgnoreCase("us")) {
            listIvShowing.add(iv_close_sp);
            listIvShowing.add(iv_mess_sp);
            listIvShowing.add(iv_email_sp);
        }

        return listIvShowing;
    }

    /**
     * A change of member package runs initUI again, so the screen switches between its member and
     * non-member layouts.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            PremiumV2Fragment.this.initUI();
        }
        super.onSigninEvent(event);
    }

    /**
     * Opens the invoice on the first listPackage entry whose ID contains the tapped row's tag, or
     * on position 0 when none matches. Example: tag "heyj_pre3months" also matches
     * "heyj_pre3months_sale40".
     */
    private final StringCallback packagePremiumCallback = tag -> {
        if (activity == null || listPackage.isEmpty()) return;
        int pos = 0;
        boolean isSave = false;
        for (PackagePremiumObject obj : listPackage) {
            if (obj.getIdPackage() != null && obj.getIdPackage().contains(tag)) {
                isSave = true;
                break;
            }
            pos++;
        }
        Intent intent = new Intent(activity, InvoiceSkuActivity.class);
        intent.putExtra("POSITION", (isSave ? pos : 0));
        intent.putExtra("JSON_LIST_SKU", new Gson().toJson(listPackage));
        startActivity(intent);
    };

    private final StringCallback orderPremiumVNListener = s -> {
        if ("report_payment".equals(s)) {
            GlobalHelper.sendEmail(activity, getString(R.string.support_heyjapan), Preference.getInstance().getCountryCode());
        }
    };

    /**
     * Returns 0 when no user profile or premium data is stored; callers then get dates counted
     * from the epoch.
     */
    private long getPurchasedTimeProfile() {
        UserProfile.User user = Preference.getInstance().getUserObject();
        if (user != null && user.getPremium() != null) {
            return user.getPremium().getPurchaseDate();
        }
        return 0;
    }

    /**
     * Called from outside with an extra bottom inset: the support tray sits the action bar height
     * plus that inset plus 32dp above the bottom, and the scroll view keeps its status-bar top
     * margin with the inset at the bottom. The instanceof checks also skip views that are not
     * bound yet.
     */
    public void setMarginContent(int marginBottom) {
        if (getContext() == null) return;
        if (linearSupport != null && linearSupport.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            int marginLinear = (int) GlobalHelper.convertDpToPixel(32, getContext());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearSupport.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + marginBottom + marginLinear);
            linearSupport.setLayoutParams(layoutParams);
        }

        if (viewScroll != null && viewScroll.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewScroll.getLayoutParams();
            layoutParams.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, marginBottom);
            viewScroll.setLayoutParams(layoutParams);
        }
    }

    /**
     * Formats the timestamp as dd/MM/yyyy in the device time zone and puts it into the pattern's
     * one %s slot.
     */
    private String getTextExpires(long timeStamp, String patten){
        Date date = new Date(timeStamp);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String dateEnd = formatter.format(date);
        String time = String.format(patten, dateEnd);
        return time;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a MainActivity host is stored; other hosts leave activity null.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes pending callbacks that check activity stop.
        activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from restarting the timer and touching the destroyed pager.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setListener(DoubleStringCallback listener){
        this.actionStringCallback = listener;
    }
}
