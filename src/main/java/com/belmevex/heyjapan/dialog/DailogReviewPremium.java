/*
 * Sells premium packages in a bottom-sheet dialog. It lays out either the old two-card offer or
 * the new three-package offer, depending on the stored packet flag and the membership type. It
 * also auto-scrolls a four-page review carousel, shows shuffled user feedback and a live count of
 * upgraded users, and overlays sale percentages and prices parsed from stored ad JSON.
 * onViewCreated runs setup in a fixed order: initUi builds the cards and ends with setSale, which
 * sets time_remain, and only then does setupViewpager start the auto-pager and the sale countdown
 * that reads time_remain. Package taps either open a payment sheet (for vn and ru country codes,
 * using prices setSale cached in hmPricePackage) or hand a SKU and an integer action code to the
 * PremiumClickCallback.
 */
package com.belmevex.heyjapan.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.adapter.UserFeedBackAdapter;
import com.belmevex.heyjapan.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.heyjapan.fragment.ReviewPremiumFragment;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.PremiumClickCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.InforPackage;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.JSONFeedBack;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * ButterKnife fills every annotated view, color, drawable and string in onCreateView, so none of
 * them may be used earlier. Layout margins, feedback and the upgrade counter also need the
 * activity field that onAttach sets.
 */
public class DailogReviewPremium extends BottomSheetDialogFragment {
    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.discrete_scrollview)
    DiscreteScrollView discrete_scrollview;
    @BindView(R.id.tv_des_app)
    TextView tv_des_app;
    @BindView(R.id.tv_update_account)
    TextView tv_update_account;
    @BindView(R.id.iv_viewpager)
    ImageView iv_viewpager;
    @BindView(R.id.btn_restore)
    TextView btn_restore;
    @BindView(R.id.tv_title_12months_1)
    TextView tv_title_12months_1;
    @BindView(R.id.line_sale_off)
    LinearLayout line_sale_off;
    @BindView(R.id.line_sale_off_2)
    LinearLayout line_sale_off_2;
    @BindView(R.id.rela_6month)
    RelativeLayout rela_6month;
    @BindView(R.id.rela_gau_6month)
    RelativeLayout rela_gau_6month;
    @BindView(R.id.rale_number_sale_6month)
    RelativeLayout rale_number_sale_6month;
    @BindView(R.id.line1_card_6month)
    LinearLayout line1_card_6month;
    @BindView(R.id.line2_card_6month)
    LinearLayout line2_card_6month;
    @BindView(R.id.item_month_6)
    CardView item_month_6;
    @BindView(R.id.img_gau_6month_2)
    ImageView img_gau_6month_2;
    @BindView(R.id.relative_sale_12_months)
    RelativeLayout relative_sale_12_months;
    @BindView(R.id.linear_12_months_2)
    LinearLayout linear_12_months_2;
    @BindView(R.id.tv_hot_12months)
    TextView tv_hot_12months;
    @BindView(R.id.view_month_6_origin)
    RelativeLayout view_month_6_origin;
    @BindView(R.id.rela_lifetime)
    RelativeLayout rela_lifetime;
    @BindView(R.id.rela_gau_lifetime)
    RelativeLayout rela_gau_lifetime;
    @BindView(R.id.rale_number_sale_lifetime)
    RelativeLayout rale_number_sale_lifetime;
    @BindView(R.id.line1_card_lifetime)
    LinearLayout line1_card_lifetime;
    @BindView(R.id.line2_card_lifetime)
    LinearLayout line2_card_lifetime;
    @BindView(R.id.item_lifetime)
    CardView item_lifetime;
    @BindView(R.id.img_gau_lifetime)
    ImageView img_gau_lifetime;
    @BindView(R.id.view_lifetime_origin)
    RelativeLayout view_lifetime_origin;
    @BindView(R.id.tv_lifetime_hot)
    TextView tv_lifetime_hot;
    @BindView(R.id.linear_6_months)
    LinearLayout linear_6_months;
    @BindView(R.id.linear_forever_1)
    LinearLayout linear_forever_1;
    @BindView(R.id.linear_forever_2)
    LinearLayout linear_forever_2;
    @BindView(R.id.tv_price_forever_origin)
    TextView tv_price_forever_origin;
    @BindView(R.id.relative_under_line_price_1)
    RelativeLayout relative_under_line_price_1;

    @BindView(R.id.tv_price_6months)
    TextView tv_price_6months;
    @BindView(R.id.tv_packet_other)
    TextView tv_packet_other;
    @BindView(R.id.linear_12_months)
    LinearLayout linear_12_months;
    @BindView(R.id.relative_under_line_price_2)
    RelativeLayout relative_under_line_price_2;
    @BindView(R.id.relative_under_line_price_3)
    RelativeLayout relative_under_line_price_3;
    @BindView(R.id.linear_6_months_2)
    LinearLayout linear_6_months_2;
    @BindView(R.id.tv_price_12months)
    TextView tv_price_12months;
    @BindView(R.id.btn_purchase_via_bank)
    CardView btn_purchase_via_bank;
    @BindView(R.id.tv_price_month_6)
    TextView tv_price_month_6;
    @BindView(R.id.tv_expire_month_6)
    TextView tv_expire_month_6;
    @BindView(R.id.tv_price_month_6_origin)
    TextView tv_price_month_6_origin;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_price_lifetime)
    TextView tv_price_lifetime;
    @BindView(R.id.tv_price_sale_lifetime)
    TextView tv_price_sale_lifetime;
    @BindView(R.id.tv_price_12months_sale)
    TextView tv_price_12months_sale;
    @BindView(R.id.tv_price_6months_sale)
    TextView tv_price_6months_sale;
    @BindView(R.id.tv_price_lifetime_origin)
    TextView tv_price_lifetime_origin;
    @BindView(R.id.tv_title_life_time)
    TextView tv_title_life_time;
    @BindView(R.id.tv_month_6_hot)
    TextView tv_month_6_hot;
    @BindView(R.id.tv_title_6months)
    TextView tv_title_6months;
    @BindView(R.id.tv_hot_lifetime)
    TextView tv_hot_lifetime;
    @BindView(R.id.relative_sale_forever)
    RelativeLayout relative_sale_forever;
    @BindView(R.id.relative_sale_6_months)
    RelativeLayout relative_sale_6_months;
    @BindView(R.id.tv_hot_6months)
    TextView tv_hot_6months;
    @BindView(R.id.tv_offer_heyjapan)
    TextView tv_offer_heyjapan;
    @BindView(R.id.tv_offer)
    TextView tv_offer;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tx_day)
    TextView tx_day;
    @BindView(R.id.tx_hour)
    TextView tx_hour;
    @BindView(R.id.tx_min)
    TextView tx_min;
    @BindView(R.id.tx_second)
    TextView tx_second;
    @BindView(R.id.card_review)
    CardView card_review;
    @BindView(R.id.card_did_upgrade)
    CardView card_did_upgrade;
    @BindView(R.id.card_sale_forever)
    CardView card_sale_forever;
    @BindView(R.id.tv_upgraded_1)
    TextView tv_upgraded_1;
    @BindView(R.id.tv_upgraded_2)
    TextView tv_upgraded_2;
    @BindView(R.id.tv_upgraded_3)
    TextView tv_upgraded_3;
    @BindView(R.id.tv_upgraded_4)
    TextView tv_upgraded_4;
    @BindView(R.id.tv_upgraded_5)
    TextView tv_upgraded_5;
    @BindView(R.id.img_clock_4_1)
    ImageView img_clock_4_1;
    @BindView(R.id.img_correct_1)
    ImageView img_correct_1;
    @BindView(R.id.img_clock_4_2)
    ImageView img_clock_4_2;
    @BindView(R.id.img_correct_2)
    ImageView img_correct_2;
    @BindView(R.id.img_clock_4_3)
    ImageView img_clock_4_3;
    @BindView(R.id.img_correct_3)
    ImageView img_correct_3;
    @BindView(R.id.img_clock_4_4)
    ImageView img_clock_4_4;
    @BindView(R.id.img_correct_4)
    ImageView img_correct_4;
    @BindView(R.id.img_clock_4_5)
    ImageView img_clock_4_5;
    @BindView(R.id.img_correct_5)
    ImageView img_correct_5;
    @BindView(R.id.img_clock_4_7)
    ImageView img_clock_4_7;
    @BindView(R.id.img_correct_7)
    ImageView img_correct_7;
    @BindView(R.id.tv_report_payment)
    TextView tv_report_payment;
    @BindView(R.id.dialog_review_premium)
    CardView dialog_review_premium;
    @BindView(R.id.tv_price_6months_origin)
    TextView tv_price_6months_origin;
    @BindView(R.id.tv_price_12months_origin)
    TextView tv_price_12months_origin;
    @BindView(R.id.rela_userfeedback)
    RelativeLayout rela_userfeedback;
    @BindView(R.id.txt_userfeedback)
    TextView txt_userfeedback;
    @BindView(R.id.txt_6month)
    TextView txt_6month;
    @BindView(R.id.txt_lifetime)
    TextView txt_lifetime;
    @BindView(R.id.view_6month)
    View view_6month;
    @BindView(R.id.view_lifetime)
    View view_lifetime;

    // color
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorBlack_1)
    int colorBlack_1;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    // drawable
    @BindDrawable(R.drawable.bg_stroke_button_green_1)
    Drawable bg_stroke_button_green_1;
    @BindDrawable(R.drawable.bg_stroke_button_green_2)
    Drawable bg_stroke_button_green_2;
    @BindDrawable(R.drawable.bg_button_stroke_green_2)
    Drawable bg_button_stroke_green_2;
    /**
     * Holds the bg_button_green_stroke_8 drawable despite the field name. In the light theme with
     * the new packet, initUi uses it as the lifetime sale header background.
     */
    @BindDrawable(R.drawable.bg_button_green_stroke_8)
    Drawable bg_button_green_30;
    @BindDrawable(R.drawable.bg_button_white_24_night)
    Drawable bg_button_white_24_night;
    @BindDrawable(R.drawable.bg_button_gray_9)
    Drawable bg_button_gray_9;
    @BindDrawable(R.drawable.bg_button_gray_10)
    Drawable bg_button_gray_10;
    @BindDrawable(R.drawable.bg_button_white_25)
    Drawable bg_button_white_25;
    @BindDrawable(R.drawable.bg_button_white_26_light)
    Drawable bg_button_white_26_light;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_white_24_light)
    Drawable bg_button_white_24_light;
    @BindDrawable(R.drawable.bg_button_green_6)
    Drawable bg_button_green_6;
    @BindDrawable(R.drawable.bg_button_green_9)
    Drawable bg_button_green_9;
    @BindDrawable(R.drawable.bg_button_stroke_green_1)
    Drawable bg_button_stroke_green_1;
    @BindDrawable(R.drawable.bg_button_yellow_5)
    Drawable bg_button_yellow_5;
    @BindDrawable(R.drawable.bg_button_white_26_night)
    Drawable bg_button_white_26_night;
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_light)
    Drawable bg_button_white_30_light;
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_night)
    Drawable bg_button_white_30_night;
    @BindDrawable(R.drawable.bg_button_stroke_green_1)
    Drawable bg_button_yellow_9;
    @BindDrawable(R.drawable.bg_button_gray_8)
    Drawable bg_button_gray_14;
    @BindDrawable(R.drawable.bg_button_gray_12)
    Drawable bg_button_gray_12;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.ic_cancel_night)
    Drawable ic_cancel_night;
    @BindDrawable(R.drawable.ic_check_night)
    Drawable ic_check_night;

    @BindString(R.string.account_update)
    String account_update;
    @BindString(R.string.save_money)
    String save_money;
    @BindString(R.string.des_app)
    String des_app;
    @BindString(R.string.month)
    String month;
    @BindString(R.string.expires_on)
    String expires_on;
    @BindString(R.string.happend_payment)
    String happend_payment;
    @BindString(R.string.day)
    String day;
    @BindString(R.string.days)
    String days;
    @BindString(R.string.hour)
    String hour;
    @BindString(R.string.hours)
    String hours;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.mins)
    String mins;
    @BindString(R.string.second)
    String second;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.heyjapan_offer)
    String heyjapan_offer;
    @BindString(R.string.support_heyjapan)
    String support_heyjapan;
    @BindString(R.string.order_heyjapan)
    String order_heyjapan;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.did_upgrade)
    String did_upgrade;

    /**
     * These two animations hand off to each other so the upgrade ticker keeps cycling user names.
     * setDataUpdated creates both; fade_out must exist before animateUserUpdate first runs.
     */
    private Animation bottom_up, fade_out;
    /**
     * setTimeSale creates this lazily and uses it to post one countdown step per second.
     * onDestroyView clears every pending callback on it so the countdown stops with the view.
     */
    private Handler handlerCounttime;

    /**
     * Set only through newInstance and never stored in the fragment arguments. A fragment rebuilt
     * through the empty constructor therefore has it null, which is why every purchase path checks
     * it first.
     */
    private PremiumClickCallback premiumClick;

    public PreferenceHelper preferenceHelper;

    /**
     * themeID 0 selects the light drawables and any other value the night ones. initUi copies it
     * from preferences, so code that reads themeID must run after initUi. currentPage is the
     * auto-pager's working index.
     */
    private int themeID, currentPage = 0;
    private List<UserUpdateJSONObject.UserList> userLists;
    /**
     * choice is 0 while the lifetime card is highlighted and 1 while the six-month card is, and
     * initViewSale keeps it in step. posUserUpdate is the next index into userLists for the name
     * ticker, and sizeUseList caches that list's size.
     */
    private int choice = 0, posUserUpdate, sizeUseList = 0;
    /**
     * Becomes true the first time a non-empty user list arrives, so that later refreshes of the
     * list do not start a second ticker loop.
     */
    private boolean checkUserList = false;
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * setSale builds these SKU ids from the matched sale tier, for example heyj_pre6months_sale40.
     * They stay null when no tier matches, and the new-package purchase paths then fall back to
     * the base ids.
     */
    private String userNameUpdate, package_premium_6months, package_premium_lifetime, package_premium_lifetime_2;
    private String package_premium_new6months, package_premium_new12months;
    private CountDownTimer timer;
    /**
     * Seconds left in the sale countdown. initUi sets it to 1 for members so that setTimeSale
     * makes one pass and hides the timer. setSale may overwrite it from the push timestamp or the
     * server end time.
     */
    private int time_remain;

    /**
     * The only way to attach the purchase callback; creating the fragment through the constructor
     * leaves premiumClick null, and purchase and restore taps then do nothing.
     */
    public static DailogReviewPremium newInstance(PremiumClickCallback callback) {
        DailogReviewPremium dailogPremium = new DailogReviewPremium();
        dailogPremium.setListener(callback);
        return dailogPremium;
    }

    private void setListener(PremiumClickCallback premiumClick) {
        this.premiumClick = premiumClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate; it
        // applies the bottom-sheet theme with normal style.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        // Binding right after inflation makes the annotated fields usable from onViewCreated on.
        View view = inflater.inflate(R.layout.dailog_review_premium, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created here rather than in a field initializer because it needs a
        // context. That is why onDismiss and setSale check it for null.
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.heyjapan");
        try {
            // activity comes from onAttach, which runs before this. If getting the instance
            // throws, mFirebaseAnalytics stays null and trackerEvent silently skips logging.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        } catch (Exception e) {
            mFirebaseAnalytics = null;
        }
        // Order matters: initUi sets themeID and time_remain before setupViewpager starts the
        // countdown, and the root background below also reads themeID.
        initUi();
        setupViewpager();
        // Theme value 1 swaps the comparison-table icons to their night variants; the light theme
        // keeps the icons from the layout.
        if (preferenceHelper.getThemeValue() == 1) {
            initReviewPremium();
        }
        dialog_review_premium.setBackground(themeID == 0 ? bg_button_white_30_light : bg_button_white_30_night);
    }

    private void initUi() {
        themeID = preferenceHelper.getThemeValue();

        // The top margin is the status bar height minus the action bar height and may be negative,
        // for example 24 minus 56 gives minus 32 px, which pulls the image up. The view is not
        // laid out yet, so editing the params object in place takes effect on the first layout.
        if (preferenceHelper.getActionBarHeight() > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_viewpager.getLayoutParams();
            params.setMargins(0, preferenceHelper.getStatusBarHeight() - preferenceHelper.getActionBarHeight(), 0, 0);
        }
        card_review.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);
        card_did_upgrade.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);

        // The new packet uses bordered package cards. In the night theme the lifetime header gets
        // no background and the titles turn green.
        if (preferenceHelper.isPacketPremiumNew()) {
            card_sale_forever.setBackground(themeID == 0 ? bg_button_stroke_green_1 : bg_button_stroke_green_2);
            relative_sale_forever.setBackground(themeID == 0 ? bg_button_green_30 : null);
            tv_title_life_time.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);

            relative_sale_12_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_12months_1.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);

            relative_sale_6_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_6months.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);
        }

        // The dp-to-pixel conversions need the activity, so the card spacing is skipped entirely
        // when onAttach did not recognise the host.
        if (activity != null) {
            int margin10 = (int) GlobalHelper.convertDpToPixel(10, activity);
            int margin15 = (int) GlobalHelper.convertDpToPixel(15, activity);
            int margin20 = (int) GlobalHelper.convertDpToPixel(20, activity);
            int margin25 = (int) GlobalHelper.convertDpToPixel(25, activity);
            int margin30 = (int) GlobalHelper.convertDpToPixel(30, activity);
            int margin40 = (int) GlobalHelper.convertDpToPixel(40, activity);

            LinearLayout.LayoutParams view_lifetime_params = (LinearLayout.LayoutParams) view_lifetime_origin.getLayoutParams();
            LinearLayout.LayoutParams view_month = (LinearLayout.LayoutParams) view_month_6_origin.getLayoutParams();
            RelativeLayout.LayoutParams line1_card_lifetime_params = (RelativeLayout.LayoutParams) line1_card_lifetime.getLayoutParams();
            RelativeLayout.LayoutParams line1_card_6month_params = (RelativeLayout.LayoutParams) line1_card_6month.getLayoutParams();
            // Both themes use the same card paddings. The night theme additionally insets the two
            // inner card views by 10 dp on the left, top and right.
            if (themeID == 0) {
                line2_card_lifetime.setPadding(0, margin30, 0, margin40);
                line2_card_6month.setPadding(0, margin30, 0, margin40);
            } else {
                line2_card_lifetime.setPadding(0, margin30, 0, margin40);
                line2_card_6month.setPadding(0, margin30, 0, margin40);

                ((LinearLayout.LayoutParams) view_lifetime.getLayoutParams()).setMargins(margin10, margin10, margin10, 0);
                ((LinearLayout.LayoutParams) view_6month.getLayoutParams()).setMargins(margin10, margin10, margin10, 0);
            }
            if (themeID == 0) {
                line1_card_lifetime_params.setMargins(margin20, margin30, margin25, 0);
                line1_card_6month_params.setMargins(margin20, margin30, margin25, 0);
            } else {
                line1_card_lifetime_params.setMargins(margin25, margin30, margin15, 0);
                line1_card_6month_params.setMargins(margin10, margin30, margin30, 0);
            }
            view_lifetime_params.setMargins(0, margin20, 0, 0);
            view_month.setMargins(0, margin20, 0, 0);
            view_lifetime_origin.setLayoutParams(view_lifetime_params);
            view_month_6_origin.setLayoutParams(view_month);
            line1_card_lifetime.setLayoutParams(line1_card_lifetime_params);
            line1_card_6month.setLayoutParams(line1_card_6month_params);
        }

        // check member
        if (preferenceHelper.isMemberPackage()) {

            // One second lets setTimeSale decrement to zero on its first call and then hide the
            // offer timer for members, unless setSale replaces this value.
            time_remain = 1;
            card_did_upgrade.setVisibility(View.GONE);

            btn_restore.setVisibility(View.GONE);
            tv_report_payment.setVisibility(View.GONE);
            btn_purchase_via_bank.setVisibility(View.GONE);

            // Members on the old packet see the two-card layout. The restore button is anchored
            // below whichever sale row is visible, so the BELOW rule must match the row shown.
            if (!preferenceHelper.isPacketPremiumNew()) {
                line_sale_off.setVisibility(View.VISIBLE);
                line_sale_off_2.setVisibility(View.GONE);

                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                par.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(par);
                // The heyj_pre6months substring is also found in new_heyj_pre6months, so this
                // branch catches members of both six-month packages.
                if (preferenceHelper.getTypeMember().contains("heyj_pre6months")
                        || preferenceHelper.getTypeMember().contains("new_heyj_pre6months")) {
                    rela_6month.setVisibility(View.VISIBLE);
                    line1_card_6month.setVisibility(View.VISIBLE);
                    item_month_6.setVisibility(View.VISIBLE);

                    img_gau_6month_2.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);
                    tv_price_month_6.setText(did_upgrade);

                    view_month_6_origin.setVisibility(View.GONE);

                    // The expiry line appears only when a purchase time is stored for the
                    // six-month SKU. A zero or negative value hides it instead of showing a date
                    // near the epoch.
                    if (preferenceHelper.getPurchasedTime("heyj_pre6months") > 0) {
                        tv_expire_month_6.setVisibility(View.VISIBLE);
                        // purchase time plus 180 days
                        long expired = preferenceHelper.getPurchasedTime("heyj_pre6months") + 15552000000L;
                        tv_expire_month_6.setText(getTextExpires(expired));
                    } else {
                        tv_expire_month_6.setVisibility(View.GONE);
                    }


                    // INVISIBLE, unlike the GONE set earlier in this branch, keeps the badge's
                    // space so the card height stays the same as for non-members.
                    rale_number_sale_6month.setVisibility(View.INVISIBLE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_preforever") || preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                    // Lifetime members have the six-month card removed completely. The lifetime
                    // price is replaced by the did_upgrade text and the savings line shows zero.
                    rela_6month.setVisibility(View.GONE);
                    img_gau_6month_2.setVisibility(View.GONE);
                    line1_card_6month.setVisibility(View.GONE);
                    item_month_6.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);
                    tv_price_lifetime.setText(did_upgrade);

                    view_lifetime_origin.setVisibility(View.INVISIBLE);
                    rale_number_sale_lifetime.setVisibility(View.GONE);

                    String currencySymbol = "₫";
                    if (preferenceHelper.getCurrency() != null) {
                        currencySymbol = preferenceHelper.getCurrency();
                    }

                    // Placeholder text of the form "save_money 0 symbol". The default currency
                    // symbol is used only when preferences store none.
                    String viewStr = save_money + " " + 0 + currencySymbol;
                    tv_price_lifetime_origin.setText(viewStr);
                }

            } else {
                // Members on the new packet see the three-package layout. Their owned package has
                // its price centred, the did_upgrade text and no discount badge or strike-through
                // row.
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                par.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(par);

                if (preferenceHelper.getTypeMember().contains("new_heyj_pre6months")
                        || preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    tv_price_6months_sale.setText(did_upgrade);
                    // CENTER_IN_PARENT centres the price block once the second line beside it is
                    // made invisible.
                    RelativeLayout.LayoutParams parTmp = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                    parTmp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_6_months.setLayoutParams(parTmp);
                    linear_6_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_6months.setVisibility(View.GONE);
                    relative_under_line_price_3.setVisibility(View.GONE);
                } else if (preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                    // The twelve-month member no longer sees the six-month offer, only the
                    // twelve-month card marked as upgraded.
                    relative_sale_6_months.setVisibility(View.GONE);
                    tv_price_12months_sale.setText(did_upgrade);
                    RelativeLayout.LayoutParams parTmp = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                    parTmp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_12_months.setLayoutParams(parTmp);
                    linear_12_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_12months.setVisibility(View.GONE);
                    relative_under_line_price_2.setVisibility(View.GONE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_lifetime")
                        || preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    // Lifetime members see only the lifetime card. Both shorter packages and the
                    // "other packages" label are removed.
                    relative_sale_6_months.setVisibility(View.GONE);
                    relative_sale_12_months.setVisibility(View.GONE);
                    tv_packet_other.setVisibility(View.GONE);
                    tv_price_sale_lifetime.setText(did_upgrade);
                    RelativeLayout.LayoutParams parTmp = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                    parTmp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_forever_1.setLayoutParams(parTmp);
                    linear_forever_2.setVisibility(View.INVISIBLE);
                    tv_price_forever_origin.setVisibility(View.INVISIBLE);
                    tv_hot_lifetime.setVisibility(View.GONE);
                    relative_under_line_price_1.setVisibility(View.GONE);
                }
            }

        } else {
            // The non-member new-packet layout shows all three packages with badges. It removes
            // the CENTER_IN_PARENT rules that the member branch adds so the price blocks sit in
            // their normal positions.
            if (preferenceHelper.isPacketPremiumNew()) {
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                par.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(par);

                relative_sale_6_months.setVisibility(View.VISIBLE);

                linear_6_months_2.setVisibility(View.VISIBLE);

                tv_hot_6months.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parTmp = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                parTmp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_6_months.setLayoutParams(parTmp);

                relative_under_line_price_3.setVisibility(View.VISIBLE);

                relative_sale_12_months.setVisibility(View.VISIBLE);
                linear_12_months_2.setVisibility(View.VISIBLE);

                tv_hot_12months.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parTmp2 = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                parTmp2.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_12_months.setLayoutParams(parTmp2);

                relative_under_line_price_2.setVisibility(View.VISIBLE);

                tv_packet_other.setVisibility(View.VISIBLE);
                linear_forever_2.setVisibility(View.VISIBLE);
                tv_price_forever_origin.setVisibility(View.VISIBLE);

                tv_hot_lifetime.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parTmp3 = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                // The lifetime price line is anchored below the struck original price so the two
                // do not overlap once the original price is visible.
                parTmp3.addRule(RelativeLayout.BELOW, tv_price_forever_origin.getId());
                linear_forever_1.setLayoutParams(parTmp3);

                relative_under_line_price_1.setVisibility(View.VISIBLE);
            } else {
                // Non-members on the old packet start from the base prices in preferences with
                // zero savings. setSale later overwrites these texts when a sale matches.
                line_sale_off.setVisibility(View.VISIBLE);
                line_sale_off_2.setVisibility(View.GONE);

                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                par.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(par);

                tv_price_month_6.setText(preferenceHelper.getPre6Money());
                rela_6month.setVisibility(View.VISIBLE);

                img_gau_6month_2.setVisibility(View.VISIBLE);
                line1_card_6month.setVisibility(View.VISIBLE);
                item_month_6.setVisibility(View.VISIBLE);
                rela_gau_6month.setVisibility(View.VISIBLE);
                rale_number_sale_6month.setVisibility(View.VISIBLE);
                tv_expire_month_6.setVisibility(View.GONE);
                String currencySymbol = "₫";
                if (preferenceHelper.getCurrency() != null) {
                    currencySymbol = preferenceHelper.getCurrency();
                }
                String viewStr = save_money + " " + 0 + currencySymbol;
                tv_price_month_6_origin.setText(viewStr);
                tv_price_lifetime.setText(preferenceHelper.getPreLifetimeMoney());

                viewStr = save_money + " " + 0 + currencySymbol;
                tv_price_lifetime_origin.setText(viewStr);

                btn_restore.setVisibility(View.VISIBLE);
                // A jp country code gets the yellow bank-transfer button. Every other code instead
                // gets an HTML text whose link goes to onReportPaymentAction.
                if (preferenceHelper.getCountryCode().equalsIgnoreCase("jp")) {
                    tv_report_payment.setVisibility(View.GONE);
                    btn_purchase_via_bank.setVisibility(View.VISIBLE);
                    btn_purchase_via_bank.setBackground(bg_button_yellow_5);
                } else {
                    tv_report_payment.setVisibility(View.VISIBLE);
                    GlobalHelper.setTextViewHTML(tv_report_payment, happend_payment, orderPremiumVNListener);
                    btn_purchase_via_bank.setVisibility(View.GONE);
                }

                tv_des_app.setVisibility(View.VISIBLE);
                // The link inside the description simply closes the dialog, whatever string it
                // carries.
                GlobalHelper.setTextViewHTML(tv_des_app, des_app, s -> dismiss());

            }
        }
        // The lifetime card starts selected. setSale runs after the layout so its sale prices
        // replace the placeholders set above, and setUserUpgrade comes last because it may start
        // the network fetch.
        initViewSale(0);
        initFeedBack();
        setSale();
        setUserUpgrade();
    }

    /**
     * Used only for theme value 1. The left column gets a check on row 1 and a cancel mark on the
     * other rows, and the right column a check on every row.
     */
    private void initReviewPremium() {
        img_clock_4_1.setImageDrawable(ic_check_night);
        img_correct_1.setImageDrawable(ic_check_night);

        img_clock_4_2.setImageDrawable(ic_cancel_night);
        img_correct_2.setImageDrawable(ic_check_night);

        img_clock_4_3.setImageDrawable(ic_cancel_night);
        img_correct_3.setImageDrawable(ic_check_night);

        img_clock_4_4.setImageDrawable(ic_cancel_night);
        img_correct_4.setImageDrawable(ic_check_night);

        img_clock_4_5.setImageDrawable(ic_cancel_night);
        img_correct_5.setImageDrawable(ic_check_night);

        img_clock_4_7.setImageDrawable(ic_cancel_night);
        img_correct_7.setImageDrawable(ic_check_night);
    }

    private void setupViewpager() {
        // In the light theme the indicator sits at the right end. Otherwise it is centred and
        // raised 90 dp, which happens only when the activity is known.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageIndicatorView.getLayoutParams();
        if (preferenceHelper.getThemeValue() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (activity != null) {
                params.setMargins(0, 0, 0, (int) GlobalHelper.convertDpToPixel(90, activity));
            }
        }
        pageIndicatorView.setLayoutParams(params);
        iv_viewpager.setImageDrawable(preferenceHelper.getThemeValue() == 0 ? bg_button_white_26_light : bg_button_white_26_night);

        // A limit of 2 keeps neighbouring pages alive so auto-scrolling through the four pages
        // does not rebuild them each time.
        viewPager.setOffscreenPageLimit(2);

        List<ReviewPremiumFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ReviewPremiumFragment.newInstance(1));
        fragmentList.add(ReviewPremiumFragment.newInstance(2));
        fragmentList.add(ReviewPremiumFragment.newInstance(3));
        fragmentList.add(ReviewPremiumFragment.newInstance(4));
        // The adapter and its listeners are created once. Later calls only swap the fragment list,
        // so touch and page listeners are never attached twice.
        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(mPageAdapter);

            setupViewPager();
        } else {
            mPageAdapter.setNewFragments(fragmentList);
        }
    }

    private void setupViewPager() {
        // start the auto-scroll countdown
        setupAutoPager();
        // Returning false leaves the swipe to the pager. Restarting the timer on finger lift lets
        // the auto-advance count from the user's last swipe.
        viewPager.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                timer.start();
            }
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixelss) {

            }

            @Override
            public void onPageSelected(int i) {
                // Modulo 4 keeps the indicator inside its four dots even if the adapter were to
                // report more positions.
                pageIndicatorView.setSelection(i % 4);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    // CountDownTimer
    private void setupAutoPager() {
        // A 3-second countdown with an empty tick callback serves as a repeating delay: onFinish
        // advances the page and starts the timer again, until onDestroyView cancels it.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Wraps from the last page back to the first, for example current item 3 becomes 4
                // and then 0.
                currentPage = viewPager.getCurrentItem();
                currentPage++;
                if (currentPage == 4) {
                    currentPage = 0;
                }
                // Both errors are logged and swallowed, and the restart below still runs, so one
                // failed page switch does not stop the carousel.
                try {
                    viewPager.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError localOutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError");
                } catch (IllegalStateException localIllegalStateException) {
                    Log.e("error", "IllegalStateException");
                }
                timer.start();
            }
        };
        timer.start();

        // The sale countdown starts here, so time_remain must already have been set by setSale
        // through initUi; otherwise the timer stays hidden.
        setTimeSale();
    }

    /**
     * Each call consumes one second and redraws the day, hour, minute and second tiles, then
     * reposts itself one second later. The chain stops when the time runs out or the user is a
     * member. Nothing runs when time_remain starts at zero or below.
     */
    private void setTimeSale() {
        if (time_remain > 0) {
            time_remain += -1;

            tv_offer_heyjapan.setVisibility(View.VISIBLE);
            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);

            // Worked example: 90061 decremented to 90060 gives s=0, m=1501%60=1, h=25%24=1 and
            // d=1, shown as 01 01 01 00. Values under 10 get a leading zero.
            int s = time_remain % 60;
            int m = (time_remain / 60) % 60;
            int h = (time_remain / (60 * 60)) % 24;
            int d = (time_remain / (60 * 60 * 24));

            tv_day.setText(String.valueOf(d < 10 ? "0" + d : d));
            tv_hour.setText(String.valueOf(h < 10 ? "0" + h : h));
            tv_min.setText(String.valueOf(m < 10 ? "0" + m : m));
            tv_second.setText(String.valueOf(s < 10 ? "0" + s : s));

            // Values 0 and 1 take the singular label and anything from 2 up the plural, so 0
            // seconds reads with the singular word.
            tx_day.setText(String.valueOf(d < 2 ? day : days));
            tx_hour.setText(String.valueOf(h < 2 ? hour : hours));
            tx_min.setText(String.valueOf(m < 2 ? min : mins));
            tx_second.setText(String.valueOf(s < 2 ? second : seconds));

            // Only during the one-day push sale is the remaining time forwarded to MainActivity.
            // It is sent only when the hour or minute changes, so at most once a minute, and zero
            // is sent once time is up.
            if (checkTimePushNotify) {
                if (activity instanceof MainActivity) {
                    if (hourCountdown != h || minuteCountdown != m) {
                        ((MainActivity) activity).setCountdownPremium(time_remain < 1 ? 0 : h, time_remain < 1 ? 0 : m);
                        hourCountdown = h;
                        minuteCountdown = m;
                    }
                }
            }

            // Reaching zero or becoming a member hides the whole offer block and stops reposting.
            // Otherwise one more step is queued on the lazily created handler.
            if (time_remain < 1 || preferenceHelper.isMemberPackage()) {
                tv_offer_heyjapan.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                layout_time.setVisibility(View.GONE);
            } else {
                if (handlerCounttime == null) {
                    handlerCounttime = new Handler();
                }
                handlerCounttime.postDelayed(() -> {
                    setTimeSale();
                }, 1000);
            }

        }
    }

    /**
     * Highlights one card and dims the other. Value 0 zooms in the lifetime card and 1 the
     * six-month card; other values only reapply the theme fonts and colors.
     */
    private void initViewSale(int i) {
        choice = i;
        if (choice == 0) {
            rela_lifetime.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
            if (themeID == 0) {
                line2_card_lifetime.setBackground(bg_stroke_button_green_1);
                item_lifetime.setBackground(bg_button_white_24_light);
            } else {
                line2_card_lifetime.setBackground(null);
                item_lifetime.setBackground(bg_button_gray_10);
            }

            // Lifetime members whose type contains heyj_preforever have the six-month card hidden,
            // so its animation and backgrounds are left alone.
            if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                rela_6month.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out));
                line1_card_6month.setBackground(null);
                line2_card_6month.setBackground(null);
                item_month_6.setBackground(themeID == 0 ? bg_button_gray_9 : bg_button_gray_12);
            }

        } else if (choice == 1) {
            if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                rela_6month.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
                if (themeID == 0) {
                    line2_card_6month.setBackground(bg_stroke_button_green_1);
                    item_month_6.setBackground(bg_button_white_24_light);
                } else {
                    line2_card_6month.setBackground(null);
                    item_month_6.setBackground(bg_button_gray_10);
                }
            }
            rela_lifetime.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out));
            line2_card_lifetime.setBackground(null);
            item_lifetime.setBackground(themeID == 0 ? bg_button_gray_9 : bg_button_gray_12);
        }

        // Text sizes are in sp. The light theme uses smaller regular prices, and any other theme
        // larger bold prices with green labels.
        if (themeID == 0) {
            tv_price_lifetime.setTextSize(16);
            tv_price_month_6.setTextSize(16);
            Typeface font = ResourcesCompat.getFont(activity, R.font.svn_avo);
            tv_price_lifetime.setTypeface(font);
            tv_price_month_6.setTypeface(font);
            tv_price_lifetime_origin.setTextSize(13);
            tv_price_month_6_origin.setTextSize(13);
            tv_price_lifetime_origin.setTextColor(colorTextBlack);
            tv_price_month_6_origin.setTextColor(colorTextBlack);
            txt_lifetime.setTextColor(colorTextBlack);
            txt_6month.setTextColor(colorTextBlack);
        } else {
            txt_lifetime.setTextColor(colorGreen);
            txt_6month.setTextColor(colorGreen);
            tv_price_lifetime.setTextSize(22);
            tv_price_month_6.setTextSize(22);
            Typeface font = ResourcesCompat.getFont(activity, R.font.svn_avo_bold);
            tv_price_lifetime.setTypeface(font);
            tv_price_month_6.setTypeface(font);
            tv_price_lifetime_origin.setTextSize(14);
            tv_price_month_6_origin.setTextSize(14);
            tv_price_lifetime_origin.setTextColor(colorBlack_1);
            tv_price_month_6_origin.setTextColor(colorBlack_1);
        }
    }

    /**
     * Package taps set checkUserClickedPackageIAP for onDismiss. Most actions run as the
     * completion callback of a 0.96 scale animation, so the purchase starts after the press
     * effect.
     */
    @OnClick({R.id.rela_lifetime, R.id.rela_6month, R.id.btn_cancel, R.id.relative_sale_12_months, R.id.relative_sale_6_months, R.id.btn_restore, R.id.btn_purchase_via_bank, R.id.card_sale_forever})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_6month: {
                checkUserClickedPackageIAP = true;
                // A tap on the unselected card both selects it and goes on to the purchase step
                // below. A tap on the already selected card only plays the press animation first.
                if (choice == 0) {
                    initViewSale(1);
                } else {
                    AnimationHelper.ScaleAnimation(rela_6month, null, .96f);
                }
                // vn and ru users get the payment sheet, but only when a price is shown and
                // setSale cached package key 6. Without that cache entry the tap does nothing
                // beyond the tracking event.
                if ((preferenceHelper.getCountryCode().equalsIgnoreCase("vn") || preferenceHelper.getCountryCode().equalsIgnoreCase("ru"))
                        && tv_price_month_6.getText().toString().length() > 0) {
                    if (hmPricePackage.get(6) != null) {
                        // The sheet receives the cached InforPackage as JSON and position 1. Its
                        // answer comes back through paymentVNCallback into onPaymentOption, which
                        // maps position 1 to the old six-month SKU.
                        BottomSheetPayment dialogFragment = BottomSheetPayment.newInstance(preferenceHelper.getCountryCode(), new Gson().toJson(hmPricePackage.get(6)),
                                paymentVNCallback, themeID, 1);
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                        }
                    }
                } else {
                    AnimationHelper.ScaleAnimation(rela_6month, () -> onSixMonthsGooglePlayClick(), .96f);
                }

                trackerEvent("premium_dialog_click_6months", "Premium Dialog_Click_6months");
                break;

            }
            // Mirrors the six-month case for the lifetime card, using cache key 24 and sheet
            // position 0.
            case R.id.rela_lifetime: {
                checkUserClickedPackageIAP = true;
                if (choice == 1) {
                    initViewSale(0);
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, null, .96f);
                }
                if ((preferenceHelper.getCountryCode().equalsIgnoreCase("vn") || preferenceHelper.getCountryCode().equalsIgnoreCase("ru"))
                        && tv_price_lifetime.getText().toString().length() > 0) {
                    if (hmPricePackage.get(24) != null) {
                        BottomSheetPayment dialogFragment = BottomSheetPayment.newInstance(preferenceHelper.getCountryCode(), new Gson().toJson(hmPricePackage.get(24)),
                                paymentVNCallback, themeID, 0);
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                        }
                    }
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, () -> onForeverTransferClick(), .96f);
                }

                trackerEvent("premium_dialog_click_forever", "Premium Dialog_Click_forever");
                break;
            }

            case R.id.btn_cancel: {
                dismiss();
                break;
            }

            // The new twelve-month and six-month cards and the new lifetime card act at once after
            // the press animation, with no selection step.
            case R.id.relative_sale_12_months: {
                checkUserClickedPackageIAP = true;
                AnimationHelper.ScaleAnimation(view, () -> onNewTwelveMonthsClick(), .96f);
                break;
            }

            case R.id.relative_sale_6_months: {
                checkUserClickedPackageIAP = true;
                AnimationHelper.ScaleAnimation(view, () -> onNewSixMonthsClick(), .96f);
                break;
            }

            case R.id.btn_restore: {
                AnimationHelper.ScaleAnimation(btn_restore, () -> onRestoreClick(), .96f);
                break;
            }

            case R.id.btn_purchase_via_bank: {
                AnimationHelper.ScaleAnimation(view, () -> onReportPaymentClick(), .96f);
                break;
            }

            case R.id.card_sale_forever: {
                checkUserClickedPackageIAP = true;
                AnimationHelper.ScaleAnimation(view, () -> onLifetimeSaleClick(), .96f);
                break;
            }

        }
    }

    /**
     * Unlike the other purchase paths, this one compares the member type by exact equality. It
     * passes package_premium_lifetime unchanged, which stays null unless setSale matched an old
     * lifetime sale tier.
     */
    public void onForeverTransferClick() {
        // is member
        if (preferenceHelper.isMemberPackage()) {
            if (!preferenceHelper.getTypeMember().equals("heyj_preforever")) {
                if (premiumClick != null) {
                    premiumClick.execute(0, package_premium_lifetime);
                }
            }
        } else {
            if (premiumClick != null) {
                premiumClick.execute(0, package_premium_lifetime);
            }
        }

        trackerEvent("premium_dialog_click_forever_transfer", "Premium Dialog_Click_forever_transfer");
    }

    /**
     * Action code 1 with package_premium_6months, which stays null when no old six-month tier
     * matched. Members whose type is exactly heyj_pre6months are not offered the purchase.
     */
    public void onSixMonthsGooglePlayClick() {
        // is member
        if (preferenceHelper.isMemberPackage()) {
            if (!preferenceHelper.getTypeMember().equals("heyj_pre6months")) {
                if (premiumClick != null) {
                    premiumClick.execute(1, package_premium_6months);
                }
            }
        } else {
            if (premiumClick != null) {
                premiumClick.execute(1, package_premium_6months);
            }
        }

        trackerEvent("premium_dialog_click_6months_googleplay", "Premium Dialog_Click_6months_googleplay");
    }

    /**
     * Members owning either six-month package are skipped. The premiumClick null check also blocks
     * the payment sheet path, and a missing cache key 6 leaves the tap with no effect.
     */
    public void onNewSixMonthsClick() {
        if (!preferenceHelper.getTypeMember().contains("new_heyj_pre6months") && !preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
            if (premiumClick != null) {
                if ((preferenceHelper.getCountryCode().equalsIgnoreCase("vn") || preferenceHelper.getCountryCode().equalsIgnoreCase("ru"))) {
                    if (hmPricePackage.get(6) != null) {
                        BottomSheetPayment dialogFragment = BottomSheetPayment.newInstance(preferenceHelper.getCountryCode(), new Gson().toJson(hmPricePackage.get(6)),
                                paymentVNCallback, themeID, 2);
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                        }
                    }
                } else {
                    // Action code 4 with the sale SKU when setSale built one, otherwise the base
                    // new six-month id.
                    premiumClick.execute(4, package_premium_new6months != null && !package_premium_new6months.isEmpty() ? package_premium_new6months
                            : "new_heyj_pre6months");
                }
            }
        }
    }

    public void onNewTwelveMonthsClick() {
        if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
            if (premiumClick != null) {
                if ((preferenceHelper.getCountryCode().equalsIgnoreCase("vn") || preferenceHelper.getCountryCode().equalsIgnoreCase("ru"))) {
                    if (hmPricePackage.get(12) != null) {
                        BottomSheetPayment dialogFragment = BottomSheetPayment.newInstance(preferenceHelper.getCountryCode(), new Gson().toJson(hmPricePackage.get(12)),
                                paymentVNCallback, themeID, 3);
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                        }
                    }
                } else {
                    // Action code 5 with the sale SKU or the base twelve-month id. vn and ru go
                    // through sheet position 3 instead.
                    premiumClick.execute(5, package_premium_new12months != null && !package_premium_new12months.isEmpty() ? package_premium_new12months
                            : "new_heyj_pre12months");
                }
            }
        }
    }

    public void onLifetimeSaleClick() {
        if (!preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
            if (premiumClick != null) {
                if ((preferenceHelper.getCountryCode().equalsIgnoreCase("vn") || preferenceHelper.getCountryCode().equalsIgnoreCase("ru"))) {
                    if (hmPricePackage.get(24) != null) {
                        BottomSheetPayment dialogFragment = BottomSheetPayment.newInstance(preferenceHelper.getCountryCode(), new Gson().toJson(hmPricePackage.get(24)),
                                paymentVNCallback, themeID, 4);
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                        }
                    }
                } else {
                    // Shares action code 0 with the old lifetime package; only the SKU differs,
                    // the sale id or the base heyj_lifetime.
                    premiumClick.execute(0, package_premium_lifetime_2 != null && !package_premium_lifetime_2.isEmpty() ?
                            package_premium_lifetime_2 : "heyj_lifetime");
                }
            }
        }
    }

    /**
     * Opens the transfer report sheet with mode 1. The option the user picks there is handled by
     * paymentCallback.
     */
    public void onReportPaymentClick() {
        BottomSheetReportPayment dialogFragment = BottomSheetReportPayment.newInstance(1, paymentCallback, themeID);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
        }
    }

    /**
     * Action code 2 with an empty SKU asks the host to restore purchases. Members are skipped
     * because they already own a package.
     */
    public void onRestoreClick() {
        if (!preferenceHelper.isMemberPackage()) {
            if (premiumClick != null) {
                premiumClick.execute(2, "");
            }
        }
    }

    /**
     * Method-reference fields, so each sheet and HTML link gets a stable callback object tied to
     * this dialog.
     */
    private final Integer2Callback paymentVNCallback = this::onPaymentOption;

    private final StringCallback orderPremiumVNListener = this::onReportPaymentAction;

    // Triggered when user click button purchase via bank
    private final IntergerCallback paymentCallback = option -> {
        // Option 0 opens an email with the order subject and option 1 an external page. Any other
        // option is ignored.
        switch (option) {
            case 0: {
                sendEmail(order_heyjapan);
                break;
            }
            case 1: {
                // go to Messenger
                GlobalHelper.visit(this.activity, "https://m.me/example.page");
                break;
            }
        }
    };

    // called by the payment sheet: out 0 opens the transfer report, otherwise buys through Google Play
    public void onPaymentOption(int out, int position) {
        // Parameter out 0 opens the same report sheet as paymentCallback. Only positions 0 and 1
        // are tracked, because the new packages have no transfer events.
        if (out == 0) {// report payment
            BottomSheetReportPayment dialogFragment = BottomSheetReportPayment.newInstance(1, new IntergerCallback() {
                @Override
                public void execute(int option) {
                    switch (option) {
                        case 0: {
                            sendEmail(order_heyjapan);
                            break;
                        }
                        case 1: {
                            // go to Messenger
                            GlobalHelper.visit(activity, "https://m.me/example.page");
                            break;
                        }
                    }
                }
            }, themeID);
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
            }

            if (position == 0) {
                trackerEvent("premium_dialog_click_forever_transfer", "Premium Dialog_Click_forever_transfer");
            } else if (position == 1) {
                trackerEvent("premium_dialog_click_6months_transfer", "Premium Dialog_Click_6months_transfer");
            }
        } else {// payment google play
            // Positions match those passed to BottomSheetPayment: 0 and 1 are the old lifetime and
            // six-month packages, 2 and 3 the new six- and twelve-month ones, and 4 the new
            // lifetime. Each position skips members who already hold that SKU and falls back to
            // the base id when no sale id exists.
            switch (position) {
                // forever
                case 0:// lifetime of old_version
                    if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                        if (premiumClick != null) {
                            String id = package_premium_lifetime != null && !package_premium_lifetime.isEmpty() ? package_premium_lifetime : "heyj_preforever";
                            premiumClick.execute(0, id);
                        }
                    }
                    trackerEvent("premium_dialog_click_forever_googleplay", "Premium Dialog_Click_forever_googleplay");
                    break;

                // 6 months
                case 1:// 6month of old_version
                    // The substring test also matches new_heyj_pre6months, so members of the new
                    // six-month package are blocked here as well.
                    if (!preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                        if (premiumClick != null) {
                            String id = package_premium_6months != null && !package_premium_6months.isEmpty() ? package_premium_6months : "heyj_pre6months";
                            premiumClick.execute(1, id);
                        }
                    }
                    trackerEvent("premium_dialog_click_6months_googleplay", "Premium Dialog_Click_6months_googleplay");
                    break;

                case 2:
                    if (!preferenceHelper.getTypeMember().contains("new_heyj_pre6months")) {
                        if (premiumClick != null) {
                            String id = package_premium_new6months != null && !package_premium_new6months.isEmpty() ? package_premium_new6months : "new_heyj_pre6months";
                            premiumClick.execute(4, id);
                        }
                    }
                    break;

                case 3:
                    if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                        if (premiumClick != null) {
                            String id = package_premium_new12months != null && !package_premium_new12months.isEmpty() ? package_premium_new12months : "new_heyj_pre12months";
                            premiumClick.execute(5, id);
                        }
                    }
                    break;
                case 4:// lifetime of new_version
                    if (!preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                        if (premiumClick != null) {
                            String id = package_premium_lifetime_2 != null && !package_premium_lifetime_2.isEmpty() ? package_premium_lifetime_2 : "heyj_lifetime";
                            premiumClick.execute(0, id);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only the exact type report_payment sends mail, using the support subject. Other link types
     * from the HTML text do nothing.
     */
    public void onReportPaymentAction(String type) {
        if ("report_payment".equals(type)) {
            // send mail
            sendEmail(support_heyjapan);
        }
    }

    // send mail
    final void sendEmail(String title) {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. When no app can handle
        // it, the exception is printed and the tap does nothing.
        Intent ik = new Intent(Intent.ACTION_SENDTO);
        String body;
        String email = "support@mail.example";
        ik.setData(Uri.parse("mailto:" + email));
        ik.putExtra(Intent.EXTRA_SUBJECT, title);

        // Only the exact codes VN and vn get the localized order template with blank name, phone
        // and email fields; every other country gets a one-line body.
        if (preferenceHelper.getCountryCode().equals("VN") || preferenceHelper.getCountryCode().equals("vn")) {
            String info = "Thông tin đặt mua HeyJapan";
            String name = "Họ Tên";
            String phone = "Số Điện Thoại";
            String em = "Email";
            body = String.format("%s \n%s: \n\n%s: \n%s: \n%s: ", "App version: 114", info, name, phone, em);
        } else {
            body = "App version: 1.86 ";
        }
        ik.putExtra(Intent.EXTRA_TEXT, body);

        try {
            startActivity(Intent.createChooser(ik, "Send email using:"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // show feedback
    private void initFeedBack() {
        // Reading the asset needs the activity, so the section stays in its layout default when
        // the host is unknown.
        if (activity == null) return;
        String jsonString = "";
        try {
            jsonString = GlobalHelper.getStringFromAsset(activity, "json_feedback_user.json");
        } catch (IOException e) {
        }
        ArrayList<JSONFeedBack> jsonFeedBackArrayList = null;
        // An empty string, whether from a read failure or an empty asset, skips parsing; a JSON
        // syntax error leaves the list null. Both cases hide the section below.
        if (!jsonString.isEmpty()) {
            Type type = new TypeToken<ArrayList<JSONFeedBack>>() {
            }.getType();
            try {
                jsonFeedBackArrayList = new Gson().fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {
            }
        }
        if (jsonFeedBackArrayList != null) {
            // Removes entries whose language differs from the app's language_code. Stepping i back
            // after each removal re-checks the element that shifted into that slot, for example
            // removing index 2 brings index 3 into 2.
            for (int i = 0; i < jsonFeedBackArrayList.size(); i++) {
                if (!jsonFeedBackArrayList.get(i).getLanguage().equals(language_code)) {
                    jsonFeedBackArrayList.remove(i);
                    i--;
                }
            }
            if (jsonFeedBackArrayList.size() > 0) {
                rela_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setTextColor(themeID == 0 ? colorGreen : colorWhite);
                discrete_scrollview.setHasFixedSize(true);
                // Shuffling on every opening shows the matching feedback in a different order each
                // time.
                Collections.shuffle(jsonFeedBackArrayList);
                UserFeedBackAdapter adapter = new UserFeedBackAdapter(jsonFeedBackArrayList, getContext(), themeID);
                discrete_scrollview.setAdapter(adapter);
                // The centred item grows to 1.05 and the others shrink to 0.80, scaling from their
                // bottom centre so the cards stay aligned at the baseline.
                discrete_scrollview.setItemTransformer(
                        new ScaleTransformer.Builder()
                                .setMaxScale(1.05f)
                                .setMinScale(0.80f)
                                .setPivotX(Pivot.X.CENTER)
                                .setPivotY(Pivot.Y.BOTTOM)
                                .build());
            } else {
                rela_userfeedback.setVisibility(View.GONE);
                txt_userfeedback.setVisibility(View.GONE);
            }
        } else {
            rela_userfeedback.setVisibility(View.GONE);
            txt_userfeedback.setVisibility(View.GONE);
        }
    }

    // show user upgrade
    private void setUserUpgrade() {
        // Members see no upgrade counter. Non-members first get the cached server reply, so the
        // card appears at once, then a fresh request for up to 20 recent users.
        if (preferenceHelper.isMemberPackage()) return;

        if (!preferenceHelper.getUserUpdate().isEmpty()) {
            UserUpdateJSONObject mUserServer = null;
            try {
                mUserServer = new Gson().fromJson(preferenceHelper.getUserUpdate(), UserUpdateJSONObject.class);
            } catch (JsonSyntaxException e) {
            }
            if (mUserServer != null) {
                setDataUpdated(mUserServer.getUser());
            }
        }
        // Locale.ENGLISH keeps the formatted limit in ASCII digits whatever the device locale.
        String url = String.format(Locale.ENGLISH, "https://api.example/resapi/Users/countPurchaseGet?limit=%d", 20);

        // The request runs on the shared thread pool so several tasks do not queue behind each
        // other. Its text result goes to onUserUpgradeResponse.
        new GetDataHelper(null, this::onUserUpgradeResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Null, empty and unparsable replies are ignored. A reply without a user or user list is
     * neither cached nor shown, so the stored copy always holds a complete list.
     */
    public void onUserUpgradeResponse(String response) {
        if (response != null) {
            if (!response.isEmpty()) {
                UserUpdateJSONObject mUserServer = null;
                try {
                    mUserServer = new Gson().fromJson(response, UserUpdateJSONObject.class);
                } catch (JsonSyntaxException e) {
                }
                if (mUserServer != null) {
                    if (mUserServer.getUser() == null || mUserServer.getUser().getUserList() == null)
                        return;
                    preferenceHelper.setUserUpdate(response);
                    setDataUpdated(mUserServer.getUser());
                }
            }
        }
    }

    /**
     * Called for the cached reply and again for the fresh one. Each call restyles the five digit
     * tiles and shows the count.
     */
    private void setDataUpdated(UserUpdateJSONObject.User data) {
        if (activity == null) return;

        int margin24 = (int) GlobalHelper.convertDpToPixel(24, activity);
        int margin30 = (int) GlobalHelper.convertDpToPixel(30, activity);
        // One params object is shared by all five tiles, so they get the same size: 24 dp, or 30
        // dp high in the night theme.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tv_upgraded_1.getLayoutParams();

        linearLayoutParams.weight = margin24;
        linearLayoutParams.height = margin24;
        if (themeID != 0) {
            linearLayoutParams.height = margin30;
        }
        tv_upgraded_1.setLayoutParams(linearLayoutParams);
        tv_upgraded_2.setLayoutParams(linearLayoutParams);
        tv_upgraded_3.setLayoutParams(linearLayoutParams);
        tv_upgraded_4.setLayoutParams(linearLayoutParams);
        tv_upgraded_5.setLayoutParams(linearLayoutParams);

        tv_upgraded_1.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_2.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_3.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_4.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_5.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);

        card_did_upgrade.setVisibility(View.VISIBLE);

        // The count is split into digits from the ten-thousands down, and leading tiles stay in
        // their layout state. For 12345 the tiles read 1 2 3 4 5; for 42 only the last two are
        // made visible, showing 4 and 2. Counts above 99999 show only the last five digits.
        int countUpgradedPackage = data.getCount();
        if (countUpgradedPackage > 9999) {
            tv_upgraded_1.setVisibility(View.VISIBLE);
            tv_upgraded_1.setText(String.valueOf(countUpgradedPackage / 10000));
        }
        if (countUpgradedPackage > 999) {
            tv_upgraded_2.setVisibility(View.VISIBLE);
            tv_upgraded_2.setText(String.valueOf((countUpgradedPackage % 10000) / 1000));
        }
        if (countUpgradedPackage > 99) {
            tv_upgraded_3.setVisibility(View.VISIBLE);
            tv_upgraded_3.setText(String.valueOf((countUpgradedPackage % 1000) / 100));
        }
        if (countUpgradedPackage > 9) {
            tv_upgraded_4.setVisibility(View.VISIBLE);
            tv_upgraded_4.setText(String.valueOf((countUpgradedPackage % 100) / 10));
        }
        tv_upgraded_5.setVisibility(View.VISIBLE);
        tv_upgraded_5.setText(String.valueOf(countUpgradedPackage % 10));

        if (activity == null) return;
        // The ticker cycle runs like this: fade_out ends, the text hides and bottom_up starts;
        // bottom_up's start writes the current name; its end waits 1.5 s and calls
        // animateUserUpdate, which starts fade_out again.
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_3);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_update_account.setVisibility(View.INVISIBLE);
                tv_update_account.startAnimation(bottom_up);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        bottom_up = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
        bottom_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_update_account.setVisibility(View.VISIBLE);
                // The highlight color follows the theme, and an empty name is used while none has
                // been picked yet.
                String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update,
                        color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(() -> {
                    int nextPos = posUserUpdate;
                    animateUserUpdate(nextPos);
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // A newer list replaces the older one and its size, and the running ticker picks it up on
        // its next step. The first list also starts the ticker once after a 1.5 s delay.
        if (data.getUserList() != null && !data.getUserList().isEmpty()) {
            userLists = data.getUserList();
            sizeUseList = userLists.size();
            if (!checkUserList) {
                checkUserList = true;
                String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update,
                        color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
                new Handler().postDelayed(this::animateNextUserUpdate, 1500);
            }
        }
    }

    /**
     * The first animated name is index 1, because index 0 was represented by the initial text; a
     * list of one or zero entries starts at 0.
     */
    public void animateNextUserUpdate() {
        int nextPos = userLists.size() <= 1 ? 0 : 1;
        animateUserUpdate(nextPos);
    }

    /**
     * Picks the user at pos and advances posUserUpdate with wrap-around. With three users, pos 0
     * sets 1, pos 1 sets 2 and pos 2 sets 0. A pos beyond a list that shrank falls back to the
     * first user. Members stop the loop here.
     */
    private void animateUserUpdate(int pos) {
        if (preferenceHelper.isMemberPackage()) return;

        UserUpdateJSONObject.UserList user = pos >= sizeUseList ? userLists.get(0) : userLists.get(pos);
        userNameUpdate = user.getName();
        posUserUpdate = pos <= sizeUseList - 2 ? pos + 1 : 0;
        tv_update_account.startAnimation(fade_out);
    }

    /**
     * Adds the dialog through a back-stack transaction committed with state loss allowed, so
     * showing it after the host saved its state does not throw. Popping the back stack removes it
     * again.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag).addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Host activity, set only for the six recognised activity types and cleared in onDetach.
     * Layout margins, feedback and the upgrade counter all check it.
     */
    Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null. Only the guarded sections above then skip their
        // work.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else if (context instanceof UnitActivity) {
            activity = (UnitActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        } else if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof JLPTResultExamActivity) {
            activity = (JLPTResultExamActivity) context;
        } else if (context instanceof JLPTTestActivity) {
            activity = (JLPTTestActivity) context;
        }
    }

    /**
     * Stops the carousel timer and all pending countdown steps before the views go away, so
     * neither touches released views.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        if (handlerCounttime != null) {
            handlerCounttime.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detaching so no callback still holds the old activity.
        activity = null;
    }

    // firebase
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The event name is also used as the bundle key, so each event carries one parameter named
     * after itself.
     */
    public void trackerEvent(String typeEvent, String value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(typeEvent, value);
            mFirebaseAnalytics.logEvent(typeEvent, bundle);
        }
    }

    /**
     * Applies the active sales from the stored ad JSON. For each sale with a positive percent it
     * finds the matching price tier, rewrites badges and prices, builds a sale SKU and caches an
     * InforPackage under 6, 12 or 24 for the payment sheet. Finally it sets time_remain for the
     * countdown.
     */
    private void setSale() {
        // Nothing happens without stored ad data. Members' time_remain of 1 then stays as set by
        // initUi.
        if (preferenceHelper == null || preferenceHelper.getDataAdsInHouse() == null || preferenceHelper.getDataAdsInHouse().isEmpty()
                || (preferenceHelper.getDataAdsInHouse().isEmpty() && preferenceHelper.getTimeStampPushNotify() <= 0))
            return;
        DataAdsInHouse dataAds;
        try {
            dataAds = new Gson().fromJson(preferenceHelper.getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // A missing ads block or an empty Android sale list also leaves all base prices in place.
        if (dataAds.getAds() == null || dataAds.getAds().getSaleAndroid() == null || dataAds.getAds().getSaleAndroid().isEmpty())
            return;

        List<SaleAndroid> limitSale = dataAds.getAds().getSaleAndroid();
        // Within one day after a push, for example 2 hours later with msec 7200000, the lifetime
        // sale is forced to 70 percent and the push flag is set. Without a lifetime sale entry, a
        // 70 percent twelve-month sale is added instead and the flag stays false.
        if (this.preferenceHelper.getTimeStampPushNotify() > 0) {
            long msec = System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify();
            // within one day of the push notification
            if (msec > 0L && msec < 86400000L) {
                boolean checkFoo = false;
                for (SaleAndroid temp : limitSale) {
                    if (temp.getPremium() != null && temp.getPremium().equals("preforevermonths")) {
                        checkTimePushNotify = true;
                        temp.setPercent("70");
                        checkFoo = true;
                        break;
                    }
                }
                if (!checkFoo) {
                    SaleAndroid sale = new SaleAndroid();
                    sale.setPremium("pre12months");
                    sale.setPercent("70");
                    limitSale.add(sale);
                }

                // The offer headline shows 70 in place of the (percent) marker only during the
                // push window.
                tv_offer_heyjapan.setText(heyjapan_offer.replace("(percent)", "70"));
            }
        }
        for (SaleAndroid sale : limitSale) {
            // Sales without a package name or percent are skipped. An unparsable or zero percent
            // becomes 0 and is skipped as well.
            if (sale.getPremium() == null || sale.getPercent() == null) continue;
            int percent = 0;
            try {
                percent = Integer.parseInt(sale.getPercent());
            } catch (NumberFormatException e) {
            }
            if (percent < 1) continue;
            switch (sale.getPremium()) {
                case "pre6months": {
                    // members get this sale only on the 5-day package or the rating premium
                    if (preferenceHelper.isMemberPackage() && (!preferenceHelper.getTypeMember().contains("heyj_pre5days")) && !preferenceHelper.isPremiumRating()) {
                        break;
                    }
                    // The tier list comes from the new or the old six-month sale JSON, according
                    // to the packet flag. A parse error leaves it null and the sale is skipped.
                    ArrayList<SalePercentObject> salePercentObjects = null;
                    try {
                        if (preferenceHelper.isPacketPremiumNew()) {
                            salePercentObjects = new Gson().fromJson(preferenceHelper.getPre6MonthNewSale(), new TypeToken<ArrayList<SalePercentObject>>() {
                            }.getType());
                        } else {
                            salePercentObjects = new Gson().fromJson(preferenceHelper.getPre6MonthSale(), new TypeToken<ArrayList<SalePercentObject>>() {
                            }.getType());
                        }

                    } catch (JsonSyntaxException e) {
                    }
                    if (salePercentObjects != null) {

                        String nameSale = percent + "%";
                        String price = preferenceHelper.getPre6Money();
                        long price_origin = 0;
                        for (SalePercentObject obj : salePercentObjects) {
                            // Percents are matched at tens, rounded down: a 45 percent sale uses
                            // the 40 tier, and a sale under 10 percent looks for tier 0. If no
                            // tier matches, the base price text stays and price_origin is 0.
                            if (obj.getPercent() == (percent / 10) * 10) {
                                price = obj.getPrice();
                                price_origin = obj.getPriceOrigin();
                                if (preferenceHelper.isPacketPremiumNew()) {
                                    package_premium_new6months = String.format(Locale.getDefault(), "new_heyj_pre6months_sale%d", obj.getPercent());
                                } else {
                                    package_premium_6months = String.format(Locale.getDefault(), "heyj_pre6months_sale%d", obj.getPercent());
                                }
                                break;
                            }
                        }
                        // The pre-sale price is derived from the sale price: with price_origin
                        // 300000000 and 40 percent, 300000000 times 100 divided by 60 gives
                        // 500000000.
                        long price_real = (price_origin * 100) / (100 - percent);

                        String cur = "₫";
                        if (preferenceHelper.getCurrency() != null) {
                            cur = preferenceHelper.getCurrency();
                        }
                        String view = cur + " " + insertDotPrice(getPrice(price_real));
                        // This cache entry is what lets vn and ru taps open the payment sheet for
                        // the six-month package.
                        hmPricePackage.put(6, new InforPackage(6, percent, price_origin, cur));
                        if (preferenceHelper.isPacketPremiumNew()) {
                            if (tv_hot_6months != null) {
                                tv_hot_6months.setText(nameSale);
                            }
                            if (tv_price_6months_origin != null) {
                                tv_price_6months_origin.setText(view);
                            }
                            if (tv_price_6months_sale != null) {
                                tv_price_6months_sale.setText(price);
                            }
                            if (tv_price_6months != null) {
                                // The per-month figure divides price_origin by 12 and scales it
                                // with getPrice before adding the month label.
                                view = cur + insertDotPrice(getPrice(price_origin / 12)) + "/" + month;
                                tv_price_6months.setText(view);
                            }
                        } else {
                            if (rale_number_sale_6month != null && tv_month_6_hot != null) {
                                rale_number_sale_6month.setVisibility(View.VISIBLE);
                                tv_month_6_hot.setText(nameSale);
                            }

                            if (view_month_6_origin != null && tv_price_month_6_origin != null) {
                                view_month_6_origin.setVisibility(View.VISIBLE);
                                // Savings are the pre-sale price minus the sale price, for example
                                // 500000000 minus 300000000 gives 200000000, which getPriceLong
                                // turns into 200.
                                long par = percent == 100 ? price_origin : price_real - price_origin;
                                par = getPriceLong(par);
                                if (par == 0) {
                                    // When the scaled savings round down to 0, price_origin
                                    // divided by 6000000 is shown with two decimals instead:
                                    // 1990000 gives 0.3316, rounded to 33 hundredths, shown as
                                    // 0.33.
                                    double price2 = Math.round(price_origin / 6000000f * 100);
                                    String par2 = price2 / 100 + "";
                                    view = save_money + " " + insertDotPrice(par2) + cur;
                                    tv_price_month_6_origin.setText(view);
                                } else {
                                    DecimalFormat decimalFormat = new DecimalFormat("0.#");

                                    String par2 = decimalFormat.format(par);
                                    view = save_money + " " + insertDotPrice(par2) + cur;
                                    tv_price_month_6_origin.setText(view);
                                }
                            }
                            if (tv_price_month_6 != null) {
                                tv_price_month_6.setText(price);
                            }
                        }
                    }

                    break;
                }

                // Applies only to the new packet and only when the user does not own the new
                // twelve-month package. A break on a null tier list leaves the switch and goes on
                // to the next sale.
                case "pre12months": {
                    if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months") && preferenceHelper.isPacketPremiumNew()) {
                        ArrayList<SalePercentObject> salePercentObjects = null;
                        try {
                            salePercentObjects = new Gson().fromJson(preferenceHelper.getPre12MonthNewSale(), new TypeToken<ArrayList<SalePercentObject>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                        }
                        if (salePercentObjects == null) break;
                        if (tv_hot_12months != null) {
                            tv_hot_12months.setText(percent + "%");
                        }

                        String price = preferenceHelper.getPreLifetime2Money();
                        long price_origin = 0;
                        for (SalePercentObject obj : salePercentObjects) {
                            if (obj.getPercent() == (percent / 10) * 10) {
                                price = obj.getPrice();
                                price_origin = obj.getPriceOrigin();
                                package_premium_new12months = String.format(Locale.getDefault(), "new_heyj_pre12months_sale%d", obj.getPercent());
                                break;
                            }
                        }
                        if (tv_price_12months_sale != null) {
                            tv_price_12months_sale.setText(price);
                        }
                        long price_real = (price_origin * 100) / (100 - percent);

                        String cur = "₫";
                        if (preferenceHelper.getCurrency() != null) {
                            cur = preferenceHelper.getCurrency();
                        }
                        if (tv_price_12months_origin != null) {
                            String view = cur + " " + insertDotPrice(getPrice(price_real));
                            tv_price_12months_origin.setText(view);
                        }
                        if (tv_price_12months != null) {
                            String view = cur + insertDotPrice(getPrice(price_origin / 12)) + "/" + month;
                            tv_price_12months.setText(view);
                        }
                        hmPricePackage.put(12, new InforPackage(12, percent, price_origin, cur));
                    }
                    break;
                }

                // Two branches: old-packet lifetime users without any lifetime or custom SKU use
                // the old lifetime tiers, and new-packet users without those SKUs use the new
                // lifetime tiers. The break after the first branch keeps the second from running
                // too.
                case "preforevermonths": {
                    if (!preferenceHelper.getTypeMember().contains("heyj_preforever") && !preferenceHelper.isPacketPremiumNew()
                            && !preferenceHelper.getTypeMember().contains("heyj_lifetime")
                            && !preferenceHelper.getTypeMember().contains("heyj_sku_custom")) {
                        ArrayList<SalePercentObject> salePercentObjects = null;
                        try {
                            salePercentObjects = new Gson().fromJson(preferenceHelper.getPreLifetimeSale(), new TypeToken<ArrayList<SalePercentObject>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                        }
                        if (salePercentObjects == null) break;
                        if (rale_number_sale_lifetime != null && tv_lifetime_hot != null) {
                            rale_number_sale_lifetime.setVisibility(View.VISIBLE);
                            String nameSale = percent + "%";
                            tv_lifetime_hot.setText(nameSale);
                        }

                        String price = preferenceHelper.getPreLifetimeMoney();
                        long price_origin = 0;
                        for (SalePercentObject obj : salePercentObjects) {
                            if (obj.getPercent() == (percent / 10) * 10) {
                                price = obj.getPrice();
                                price_origin = obj.getPriceOrigin();
                                package_premium_lifetime = String.format(Locale.getDefault(), "heyj_preforever_sale%d", obj.getPercent());
                                break;
                            }
                        }
                        if (tv_price_lifetime != null) {
                            tv_price_lifetime.setText(price);
                        }

                        String cur = "₫";
                        if (preferenceHelper.getCurrency() != null) {
                            cur = preferenceHelper.getCurrency();
                        }
                        hmPricePackage.put(24, new InforPackage(24, percent, price_origin, cur));
                        // The savings line needs a matched tier; with price_origin 0 the savings
                        // view keeps its initUi state.
                        if (view_lifetime_origin != null && tv_price_lifetime_origin != null && price_origin != 0) {
                            view_lifetime_origin.setVisibility(View.VISIBLE);
                            // Same savings rule as the six-month card, with 24000000 as the
                            // divisor for the two-decimal fallback when the scaled savings round
                            // to 0.
                            long par = percent == 100 ? price_origin : (price_origin * 100) / (100 - percent) - price_origin;
                            par = getPriceLong(par);
                            if (par == 0) {
                                double price2 = Math.round(price_origin / 24000000f * 100);
                                String par2 = price2 / 100 + "";
                                String view = save_money + " " + insertDotPrice(par2) + cur;
                                tv_price_lifetime_origin.setText(view);
                            } else {
                                DecimalFormat decimalFormat = new DecimalFormat("0.#");

                                String par2 = decimalFormat.format(par);
                                String view = save_money + " " + insertDotPrice(par2) + cur;
                                tv_price_lifetime_origin.setText(view);
                            }
                        }
                        break;
                    }
                    // The new lifetime card gets an "N% OFF" badge, the sale price and a struck
                    // pre-sale price, but no cache entry, so its vn and ru tap depends on key 24
                    // having been set by another sale.
                    if (!preferenceHelper.getTypeMember().contains("heyj_lifetime") && preferenceHelper.isPacketPremiumNew()
                            && !preferenceHelper.getTypeMember().contains("heyj_preforever")
                            && !preferenceHelper.getTypeMember().contains("heyj_sku_custom")) {
                        ArrayList<SalePercentObject> salePercentObjects = null;
                        try {
                            salePercentObjects = new Gson().fromJson(preferenceHelper.getPreLifetimeNewSale(), new TypeToken<ArrayList<SalePercentObject>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                        }
                        if (salePercentObjects == null) break;
                        if (tv_hot_lifetime != null) {
                            tv_hot_lifetime.setText(percent + "% OFF");
                        }

                        String price = preferenceHelper.getPreLifetime2Money();
                        long price_origin = 0;
                        for (SalePercentObject obj : salePercentObjects) {
                            if (obj.getPercent() == (percent / 10) * 10) {
                                price = obj.getPrice();
                                price_origin = obj.getPriceOrigin();
                                package_premium_lifetime_2 = String.format(Locale.getDefault(), "heyj_lifetime_sale%d", obj.getPercent());
                                break;
                            }
                        }
                        if (tv_price_sale_lifetime != null) {
                            tv_price_sale_lifetime.setText(price);
                        }
                        long price_real = (price_origin * 100) / (100 - percent);

                        String cur = "₫";
                        if (preferenceHelper.getCurrency() != null) {
                            cur = preferenceHelper.getCurrency();
                        }
                        if (tv_price_forever_origin != null) {
                            String view = cur + " " + insertDotPrice(getPrice(price_real));
                            tv_price_forever_origin.setText(view);
                        }
                    }
                    break;
                }
            }

        }

        // During the push window the countdown runs to 24 hours after the push: 2 hours after the
        // push gives 86400 minus 7200, that is 79200 s. Otherwise the server end time is used when
        // both the end time and the server time are non-zero, and time_remain keeps its earlier
        // value when they are not.
        if (checkTimePushNotify) {
            time_remain = 86400 - (int) ((System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify()) / 1000);
        } else {
            if (dataAds.getAds().getEndAndroid() != 0 && dataAds.getAds().getTimeServer() != 0) {
                time_remain = (int) GlobalHelper.getTimeSale(dataAds.getAds().getEndAndroid(), dataAds.getAds().getTimeServer());
            }
        }
    }

    /**
     * Groups a plain digit string into threes with dots from the right, for example 1234567
     * becomes 1.234.567. Any non-digit makes it return the input unchanged, so 599.0 stays 599.0,
     * and an empty string comes back as is.
     */
    private String insertDotPrice(String price) {
        int length = price.length();
        if (length == 0) return price;

        StringBuilder val = new StringBuilder();
        char c;
        int count = 0;
        boolean isNumber = true;
        for (int i = length - 1; i >= 0; --i) {
            c = price.charAt(i);
            if (Character.isDigit(c)) {
                val.append(c);
                if (++count == 3 && i > 0) {
                    val.append(".");
                    count = 0;
                }
            } else {
                isNumber = false;
                break;
            }
        }

        if (!isNumber) return price;

        return val.reverse().toString();
    }

    /**
     * Scales a price down by one million. Results above 9999 keep only whole thousands:
     * 12345000000 gives 12000. Results from 1000 to 9999 are returned as whole numbers, and
     * smaller ones as decimals, for example 599000000 gives 599.0.
     */
    private String getPrice(long price) {
        long temp = price / 1000000;
        long temp2;
        if (temp > 9999) {
            temp2 = price / 1000000000;
            temp2 = temp2 * 1000;
            return String.valueOf(temp2);
        } else if (temp > 999) {
            return String.valueOf(temp);
        } else {
            return String.valueOf(price / 1000000d);
        }
    }

    /**
     * Same scaling as getPrice, but always a whole number. Results under one unit become 0, which
     * the callers use to switch to the two-decimal savings fallback.
     */
    private long getPriceLong(long price) {
        long price_temp = price / 1000000;
        if (price_temp > 9999) {
            price_temp = price / 1000000000;
            price_temp = price_temp * 1000;
        }

        return price_temp;
    }

    /**
     * Keyed by package length as used here: 6 for six months, 12 for twelve months and 24 for
     * lifetime. Filled only by setSale, and each entry is serialized to JSON for
     * BottomSheetPayment.
     */
    private final HashMap<Integer, InforPackage> hmPricePackage = new HashMap<>();

    /**
     * Set by any package tap. onDismiss uses it to record condition 2 for a non-member who tapped
     * a package.
     */
    private boolean checkUserClickedPackageIAP = false;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The condition is written only once, for non-members who tapped a package during this
        // showing.
        if (preferenceHelper != null && checkUserClickedPackageIAP && !preferenceHelper.isMemberPackage() && !preferenceHelper.isActiveCondition2()) {
            preferenceHelper.setActiveCondition2(true);
        }

        // Action code 3 with an empty SKU tells the host the dialog closed, whether or not
        // anything was bought.
        if (premiumClick != null) {
            premiumClick.execute(3, "");
        }
        super.onDismiss(dialog);

    }

    /**
     * Last hour and minute sent to MainActivity, so setTimeSale forwards only changes. Starting at
     * 0 means a first value of 0 hours and 0 minutes is not sent.
     */
    private int hourCountdown = 0, minuteCountdown = 0;

    /**
     * True only while the one-day push sale applies and a lifetime sale entry existed. It controls
     * both the time_remain source in setSale and the forwarding in setTimeSale.
     */
    private boolean checkTimePushNotify = false;

    /**
     * Formats the epoch milliseconds as day/month/year in the device locale and inserts the result
     * into the expires_on string resource.
     */
    private String getTextExpires(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String view = formatter.format(date);
        return String.format(expires_on, view);
    }
}
