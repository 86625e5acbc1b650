/*
 * Renders a bottom-sheet dialog that sells premium plans. It lays out either an older two-card set
 * (6 months, lifetime) or a newer three-card set (6 months, 12 months, lifetime) from
 * PreferenceHelper values, and marks the plan a member already owns. Card taps become
 * PremiumClickCallback codes or, for country code "vn", a BottomSheetPayment sheet. onViewCreated
 * must run initUi before setupViewpager, because initUi's call to setSale fills time_remain and
 * the discounted product ids that the auto-pager's first setTimeSale call and the click handlers
 * later read. A CountDownTimer rotates four ReviewPremiumFragment pages, a Handler ticks the sale
 * countdown once per second, and a pair of chained animations cycles through names of recent
 * upgraders fetched by GetDataHelper; onDestroyView stops the first two, and activity, set in
 * onAttach, gates the work that needs a Context.
 */
package com.belmevex.heyjapan.fragment;

import android.annotation.SuppressLint;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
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
import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.heyjapan.adapter.UserFeedBackAdapter;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.PremiumClickCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.JSONFeedBack;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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

/**
 * Holds views, strings, colors and drawables injected by Butter Knife in onCreateView, so every
 * bound field is null before that bind call. themeID 0 selects one set of backgrounds, fonts and
 * colors and any other value selects the alternate set.
 */
public class DailogReviewPremium extends BottomSheetDialogFragment {

    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;
    @BindView(R.id.iv_viewpager)
    ImageView iv_viewpager;
    @BindView(R.id.discrete_scrollview)
    DiscreteScrollView discrete_scrollview;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.card_review)
    CardView card_review;
    @BindView(R.id.card_did_upgrade)
    CardView card_did_upgrade;
    @BindView(R.id.card_sale_forever)
    CardView card_sale_forever;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_offer_heyjapan)
    TextView tv_offer_heyjapan;
    @BindView(R.id.tv_offer)
    TextView tv_offer;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tx_day)
    TextView tx_day;
    @BindView(R.id.tx_hour)
    TextView tx_hour;
    @BindView(R.id.tx_min)
    TextView tx_min;
    @BindView(R.id.tx_second)
    TextView tx_second;
    @BindView(R.id.dialog_review_premium)
    CardView dialog_review_premium;
    @BindView(R.id.tv_price_6months)
    TextView tv_price_6months;
    @BindView(R.id.tv_price_6months_origin)
    TextView tv_price_6months_origin;
    @BindView(R.id.tv_price_12months)
    TextView tv_price_12months;
    @BindView(R.id.tv_price_12months_origin)
    TextView tv_price_12months_origin;
    @BindView(R.id.tv_price_lifetime)
    TextView tv_price_lifetime;
    @BindView(R.id.tv_price_lifetime_origin)
    TextView tv_price_lifetime_origin;
    @BindView(R.id.tv_price_12months_sale)
    TextView tv_price_12months_sale;
    @BindView(R.id.tv_price_6months_sale)
    TextView tv_price_6months_sale;
    @BindView(R.id.tv_price_sale_lifetime)
    TextView tv_price_sale_lifetime;
    @BindView(R.id.tv_price_forever_origin)
    TextView tv_price_forever_origin;
    @BindView(R.id.tv_packet_other)
    TextView tv_packet_other;
    @BindView(R.id.txt_6month)
    TextView txt_6month;
    @BindView(R.id.txt_lifetime)
    TextView txt_lifetime;
    @BindView(R.id.view_6month)
    View view_6month;
    @BindView(R.id.view_lifetime)
    View view_lifetime;
    @BindView(R.id.item_month_6)
    CardView item_month_6;
    @BindView(R.id.line1_card_6month)
    LinearLayout line1_card_6month;
    @BindView(R.id.line2_card_6month)
    LinearLayout line2_card_6month;
    @BindView(R.id.item_lifetime)
    CardView item_lifetime;
    @BindView(R.id.line1_card_lifetime)
    LinearLayout line1_card_lifetime;
    @BindView(R.id.line2_card_lifetime)
    LinearLayout line2_card_lifetime;
    @BindView(R.id.btn_restore)
    TextView btn_restore;
    @BindView(R.id.tv_report_payment)
    TextView tv_report_payment;
    @BindView(R.id.img_clock_4_1)
    ImageView img_clock_4_1;
    @BindView(R.id.img_clock_4_2)
    ImageView img_clock_4_2;
    @BindView(R.id.img_clock_4_3)
    ImageView img_clock_4_3;
    @BindView(R.id.img_clock_4_4)
    ImageView img_clock_4_4;
    @BindView(R.id.img_clock_4_5)
    ImageView img_clock_4_5;
    @BindView(R.id.img_clock_4_7)
    ImageView img_clock_4_7;
    @BindView(R.id.img_correct_1)
    ImageView img_correct_1;
    @BindView(R.id.img_correct_2)
    ImageView img_correct_2;
    @BindView(R.id.img_correct_3)
    ImageView img_correct_3;
    @BindView(R.id.img_correct_4)
    ImageView img_correct_4;
    @BindView(R.id.img_correct_5)
    ImageView img_correct_5;
    @BindView(R.id.img_correct_7)
    ImageView img_correct_7;
    @BindView(R.id.tv_hot_12months)
    TextView tv_hot_12months;
    @BindView(R.id.linear_12_months)
    LinearLayout linear_12_months;
    @BindView(R.id.linear_12_months_2)
    LinearLayout linear_12_months_2;
    @BindView(R.id.linear_forever_1)
    LinearLayout linear_forever_1;
    @BindView(R.id.linear_forever_2)
    LinearLayout linear_forever_2;
    @BindView(R.id.linear_6_months)
    LinearLayout linear_6_months;
    @BindView(R.id.linear_6_months_2)
    LinearLayout linear_6_months_2;
    @BindView(R.id.tv_hot_6months)
    TextView tv_hot_6months;
    @BindView(R.id.tv_hot_lifetime)
    TextView tv_hot_lifetime;
    @BindView(R.id.relative_sale_12_months)
    RelativeLayout relative_sale_12_months;
    @BindView(R.id.relative_sale_6_months)
    RelativeLayout relative_sale_6_months;
    @BindView(R.id.relative_sale_forever)
    RelativeLayout relative_sale_forever;
    @BindView(R.id.tv_title_12months_1)
    TextView tv_title_12months_1;
    @BindView(R.id.tv_title_6months)
    TextView tv_title_6months;
    @BindView(R.id.tv_title_life_time)
    TextView tv_title_life_time;
    @BindView(R.id.relative_under_line_price_2)
    RelativeLayout relative_under_line_price_2;
    @BindView(R.id.relative_under_line_price_3)
    RelativeLayout relative_under_line_price_3;
    @BindView(R.id.relative_under_line_price_1)
    RelativeLayout relative_under_line_price_1;
    @BindView(R.id.tv_expire_month_6)
    TextView tv_expire_month_6;
    @BindView(R.id.rale_number_sale_6month)
    RelativeLayout rale_number_sale_6month;
    @BindView(R.id.rale_number_sale_lifetime)
    RelativeLayout rale_number_sale_lifetime;
    @BindView(R.id.tv_lifetime_hot)
    TextView tv_lifetime_hot;
    @BindView(R.id.tv_month_6_hot)
    TextView tv_month_6_hot;
    @BindView(R.id.view_month_6_origin)
    RelativeLayout view_month_6_origin;
    @BindView(R.id.tv_price_month_6_origin)
    TextView tv_price_month_6_origin;
    @BindView(R.id.view_price_month_6_origin)
    View view_price_month_6_origin;
    @BindView(R.id.tv_price_month_6)
    TextView tv_price_month_6;
    @BindView(R.id.rela_lifetime)
    RelativeLayout rela_lifetime;
    @BindView(R.id.rela_6month)
    RelativeLayout rela_6month;
    @BindView(R.id.view_lifetime_origin)
    RelativeLayout view_lifetime_origin;
    @BindView(R.id.view_price_lifetime_origin)
    View view_price_lifetime_origin;
    @BindView(R.id.line_sale_off)
    LinearLayout line_sale_off;
    @BindView(R.id.line_sale_off_2)
    LinearLayout line_sale_off_2;
    @BindView(R.id.txt_userfeedback)
    TextView txt_userfeedback;
    @BindView(R.id.rela_userfeedback)
    RelativeLayout rela_userfeedback;
    @BindView(R.id.btn_purchase_via_bank)
    CardView btn_purchase_via_bank;

    //for upgraded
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
    @BindView(R.id.tv_update_account)
    TextView tv_update_account;
    @BindView(R.id.img_gau_6month_2)
    ImageView img_gau_6month_2;
    @BindView(R.id.img_gau_lifetime)
    ImageView img_gau_lifetime;
    @BindView(R.id.rela_gau_6month)
    RelativeLayout rela_gau_6month;
    @BindView(R.id.rela_gau_lifetime)
    RelativeLayout rela_gau_lifetime;

    /**
     * Used only inside the auto-pager's onFinish, where it is re-read from the ViewPager on every
     * tick, so a manual swipe decides where auto-advance continues.
     */
    private int currentPage = 0;
    /**
     * Created in setupAutoPager; the ViewPager touch listener calls start on it, and onDestroyView
     * cancels it.
     */
    private CountDownTimer timer;
    /**
     * The highlighted card of the older layout, written only by initViewSale; onClick compares it
     * to decide whether a tap first switches the highlight or only plays a press animation.
     */
    private int choice = 0;

    private PagerIndicatorReviewAdapter mPageAdapter;

    /**
     * Copied from preferenceHelper.getThemeValue at the start of initUi; later style choices read
     * this copy, so anything running before initUi sees the default 0.
     */
    private int themeID;
    public PreferenceHelper preferenceHelper;

    @BindString(R.string.did_upgrade)
    String did_upgrade;
    @BindString(R.string.account_update)
    String account_update;
    @BindString(R.string.expires_on)
    String expires_on;
    @BindString(R.string.support_heyjapan)
    String support_heyjapan;
    @BindString(R.string.heyjapan_offer)
    String heyjapan_offer;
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
    @BindString(R.string.happend_payment)
    String happend_payment;
    @BindString(R.string.order_heyjapan)
    String order_heyjapan;
    @BindString(R.string.month)
    String month;
    @BindString(R.string.language_code)
    String language_code;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorBlack_1)
    int colorBlack_1;
    @BindColor(R.color.colorWhite)
    int colorWhite;

    /**
     * Receives purchase events. The codes sent here are 0 for a lifetime product, 1 for the older
     * 6-month product, 2 for the bank-purchase button, 3 on dismiss, 4 for the new 6-month product
     * and 5 for the new 12-month product. It stays null when the instance is built by the default
     * constructor instead of newInstance, and every call site checks for that.
     */
    private PremiumClickCallback premiumClick;

    // for bottom sheet style
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;
    @BindDrawable(R.drawable.bg_button_white_30_night)
    Drawable bg_button_white_30_night;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_white_24_light)
    Drawable bg_button_white_24_light;
    @BindDrawable(R.drawable.bg_button_white_24_night)
    Drawable bg_button_white_24_night;
    @BindDrawable(R.drawable.bg_button_white_25)
    Drawable bg_button_white_25;
    @BindDrawable(R.drawable.bg_stroke_button_green_1)
    Drawable bg_stroke_button_green_1;
    @BindDrawable(R.drawable.bg_button_green_6)
    Drawable bg_button_green_6;
    @BindDrawable(R.drawable.bg_button_green_9)
    Drawable bg_button_green_9;
    @BindDrawable(R.drawable.bg_button_white_26_light)
    Drawable bg_button_white_26_light;
    @BindDrawable(R.drawable.bg_button_white_26_night)
    Drawable bg_button_white_26_night;
    @BindDrawable(R.drawable.ic_check_night)
    Drawable ic_check_night;
    @BindDrawable(R.drawable.ic_cancel_night)
    Drawable ic_cancel_night;
    @BindDrawable(R.drawable.bg_button_stroke_green_1)
    Drawable bg_button_stroke_green_1;
    @BindDrawable(R.drawable.bg_button_stroke_green_2)
    Drawable bg_button_stroke_green_2;
    @BindDrawable(R.drawable.bg_button_stroke_green_1)
    Drawable bg_button_yellow_9;
    @BindDrawable(R.drawable.bg_stroke_button_green_2)
    Drawable bg_stroke_button_green_2;
    @BindDrawable(R.drawable.bg_button_gray_9)
    Drawable bg_button_gray_9;
    @BindDrawable(R.drawable.bg_button_gray_12)
    Drawable bg_button_gray_12;
    @BindDrawable(R.drawable.bg_button_gray_10)
    Drawable bg_button_gray_10;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_gray_14)
    Drawable bg_button_gray_14;
    @BindDrawable(R.drawable.bg_button_green_30)
    Drawable bg_button_green_30;
    @BindDrawable(R.drawable.bg_button_yellow_5)
    Drawable bg_button_yellow_5;

    /**
     * Recent upgraders the ticker cycles through; replaced whenever setDataUpdated receives a
     * non-empty list, together with sizeUseList.
     */
    private List<UserUpdateJSONObject.UserList> userLists;
    /**
     * Name shown in tv_update_account; null until the first animateUserUpdate call, and a null
     * name is formatted as an empty string.
     */
    private String userNameUpdate;
    /**
     * Index of the next entry, prepared by animateUserUpdate and consumed when bottom_up ends.
     */
    private int posUserUpdate;

    /**
     * Created lazily by setTimeSale and used only for its one-second reposts, so onDestroyView can
     * drop exactly those pending ticks.
     */
    private Handler handlerCounttime;
    /**
     * The ticker's two animations: when fade_out ends it hides the old name and starts bottom_up,
     * and bottom_up shows the new one.
     */
    private Animation bottom_up, fade_out;

    /**
     * Non-null only between onAttach and onDetach, and only for MainActivity, UnitActivity or
     * CompleteActivity hosts; dp conversions, feedback loading and the upgrader ticker are skipped
     * while it is null.
     */
    Activity activity;
    /**
     * Length of userLists when it was last set; animateUserUpdate wraps its indices with this
     * value.
     */
    private int sizeUseList = 0;
    /**
     * Becomes true the first time a non-empty upgrader list arrives, so a cached list followed by
     * the network result starts only one animation chain.
     */
    private boolean checkUserList = false;

    /**
     * The callback is set directly on the new instance and not stored in the arguments Bundle, so
     * an instance rebuilt by the framework through the default constructor has no callback.
     */
    public static DailogReviewPremium newInstance(PremiumClickCallback _premiumClick) {
        DailogReviewPremium dailogReviewPremium = new DailogReviewPremium();
        dailogReviewPremium.setListener(_premiumClick);
        return dailogReviewPremium;
    }

    private void setListener(PremiumClickCallback _premiumClick) {
        premiumClick = _premiumClick;
    }

    /**
     * Seconds left in the sale countdown; setSale sets it from the push timestamp or the stored
     * sale end time, and setTimeSale decrements it once per tick.
     */
    private int time_remain;
    /**
     * Store product ids with a sale suffix, written by setSale only when a matching discount tier
     * is found. The newer-plan click handlers fall back to fixed ids when theirs are null or
     * empty; the older handlers send whatever is stored, including null.
     */
    private String package_premium_6months, package_premium_lifetime, package_premium_new12months, package_premium_new6months, package_premium_lifetime_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects a dialog created after it, so the bottom-sheet theme is applied
        // here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailog_review_premium, container, false);
        // Binds every @BindView, @BindString, @BindColor, @BindDrawable and @OnClick member of
        // this class to the inflated view; all later code depends on this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here and not in onAttach, so preferenceHelper is null before onViewCreated.
        // setSale checks for that, while the other methods assume it is set.
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.heyjapan");
        // initUi has to come before setupViewpager: it runs setSale, which fills time_remain, and
        // setupViewpager's auto-pager calls setTimeSale at once, which reads that value.
        initUi();
        setupViewpager();

        // For theme value 1 the check and cancel icons of the comparison rows are swapped for
        // their night drawables.
        if (preferenceHelper.getThemeValue() == 1) {
            initReviewPremium();
        }
        // Reads themeID, which initUi assigned above.
        dialog_review_premium.setBackground(themeID == 0 ? bg_button_white_30_light : bg_button_white_30_night);
    }

    private void initUi() {
        themeID = preferenceHelper.getThemeValue();
        // Gives the header image a top margin equal to the stored status bar height minus the
        // stored action bar height; for example 72 and 56 give a margin of 16. It is skipped while
        // no action bar height has been stored.
        if (preferenceHelper.getActionBarHeight() > 0) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_viewpager.getLayoutParams();
            int heightStatusNavi = preferenceHelper.getStatusBarHeight() - preferenceHelper.getActionBarHeight();
            params1.setMargins(0, heightStatusNavi, 0, 0);
        }

        card_review.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);
        card_did_upgrade.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);

        // Only the newer three-card layout gets its plan cards themed here; the older cards are
        // styled in initViewSale.
        if (preferenceHelper.isPacketPremiumNew()) {
            card_sale_forever.setBackground(themeID == 0 ? bg_button_stroke_green_1 : bg_button_stroke_green_2);

            relative_sale_forever.setBackground(themeID == 0 ? bg_button_green_30 : null);
            tv_title_life_time.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);
            relative_sale_12_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_12months_1.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);
            relative_sale_6_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_6months.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);
        }

        // All dp-based spacing is skipped when no supported host is attached, leaving the inflated
        // margins in place.
        if (activity != null) {
            int margin10dp = (int) GlobalHelper.convertDpToPixel(10, activity);
            int margin15dp = (int) GlobalHelper.convertDpToPixel(15, activity);
            int margin20dp = (int) GlobalHelper.convertDpToPixel(20, activity);
            int margin25dp = (int) GlobalHelper.convertDpToPixel(25, activity);
            int margin30dp = (int) GlobalHelper.convertDpToPixel(30, activity);
            int margin40dp = (int) GlobalHelper.convertDpToPixel(40, activity);
            LinearLayout.LayoutParams params_1 = (LinearLayout.LayoutParams) view_lifetime_origin.getLayoutParams();
            LinearLayout.LayoutParams params_1_1 = (LinearLayout.LayoutParams) view_month_6_origin.getLayoutParams();
            RelativeLayout.LayoutParams params_2 = (RelativeLayout.LayoutParams) line1_card_lifetime.getLayoutParams();
            RelativeLayout.LayoutParams params_2_1 = (RelativeLayout.LayoutParams) line1_card_6month.getLayoutParams();

            // Theme 0 pads the inner card areas on all four sides; the other theme drops the
            // horizontal padding and gives view_lifetime and view_6month 10 dp margins instead.
            if (themeID == 0) {
                line2_card_lifetime.setPadding(margin20dp, margin30dp, margin20dp, margin40dp);
                line2_card_6month.setPadding(margin20dp, margin30dp, margin20dp, margin40dp);
            } else {
                line2_card_lifetime.setPadding(0, margin30dp, 0, margin40dp);
                line2_card_6month.setPadding(0, margin30dp, 0, margin40dp);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_lifetime.getLayoutParams();
                layoutParams.setMargins(margin10dp, margin10dp, margin10dp, 0);
                LinearLayout.LayoutParams layoutParams_6month = (LinearLayout.LayoutParams) view_6month.getLayoutParams();
                layoutParams_6month.setMargins(margin10dp, margin10dp, margin10dp, 0);
            }

            if (themeID == 0) {
                params_2.setMargins(margin20dp, margin30dp, margin25dp, 0);
                params_2_1.setMargins(margin20dp, margin30dp, margin25dp, 0);
            } else {
                params_2.setMargins(margin25dp, margin30dp, margin15dp, 0);
                params_2_1.setMargins(margin10dp, margin30dp, margin30dp, 0);
            }

            // The original-price rows get the same 20 dp top margin in both themes.
            params_1.setMargins(0, margin20dp, 0, 0);
            params_1_1.setMargins(0, margin20dp, 0, 0);

            view_lifetime_origin.setLayoutParams(params_1);
            view_month_6_origin.setLayoutParams(params_1_1);
            line1_card_lifetime.setLayoutParams(params_2);
            line1_card_6month.setLayoutParams(params_2_1);
        }

        // Two flags give four layouts: member or not, and newer or older plan set. Members see the
        // plan they own labelled with did_upgrade, while non-members see prices and purchase
        // buttons.
        if (!preferenceHelper.isMemberPackage()) {
            if (preferenceHelper.isPacketPremiumNew()) {
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);
                // Anchors btn_restore below the sale block that stays visible, because the other
                // block is set to GONE.
                RelativeLayout.LayoutParams paramsReport = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                paramsReport.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(paramsReport);

                relative_sale_6_months.setVisibility(View.VISIBLE);
                linear_6_months_2.setVisibility(View.VISIBLE);
                tv_hot_6months.setVisibility(View.VISIBLE);
                // Removes CENTER_IN_PARENT, the rule the member branch adds to center an owned
                // plan's row, so non-members get the uncentered row together with the badge and
                // original price shown here.
                RelativeLayout.LayoutParams params_6_months = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                params_6_months.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_6_months.setLayoutParams(params_6_months);
                relative_under_line_price_3.setVisibility(View.VISIBLE);

                relative_sale_12_months.setVisibility(View.VISIBLE);
                linear_12_months_2.setVisibility(View.VISIBLE);
                tv_hot_12months.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params_12_months = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                params_12_months.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_12_months.setLayoutParams(params_12_months);
                relative_under_line_price_2.setVisibility(View.VISIBLE);

                tv_packet_other.setVisibility(View.VISIBLE);
                linear_forever_2.setVisibility(View.VISIBLE);
                tv_price_forever_origin.setVisibility(View.VISIBLE);
                tv_hot_lifetime.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params_lifetime = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                // The lifetime price row is placed below tv_price_forever_origin, which is made
                // visible on the line above.
                params_lifetime.addRule(RelativeLayout.BELOW, tv_price_forever_origin.getId());
                linear_forever_1.setLayoutParams(params_lifetime);
                relative_under_line_price_1.setVisibility(View.VISIBLE);
            } else {
                // Older layout: the prices come straight from the stored money strings, and
                // setSale may replace them later when a discount applies.
                line_sale_off.setVisibility(View.VISIBLE);
                line_sale_off_2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams paramsReport = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                paramsReport.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(paramsReport);

                tv_price_month_6.setText(preferenceHelper.getPre6Money());
                rela_6month.setVisibility(View.VISIBLE);
                img_gau_6month_2.setVisibility(View.VISIBLE);
                line1_card_6month.setVisibility(View.VISIBLE);
                item_month_6.setVisibility(View.VISIBLE);
                rela_gau_6month.setVisibility(View.VISIBLE);
                rale_number_sale_6month.setVisibility(View.VISIBLE);
                // The expiry line is filled only for members who own the 6-month plan, so it is
                // hidden for non-members.
                tv_expire_month_6.setVisibility(View.GONE);

                tv_price_lifetime.setText(preferenceHelper.getPreLifetimeMoney());
                btn_restore.setVisibility(View.VISIBLE);
                // The lowercased country code "jp" gets the bank purchase button. Every other code
                // gets an HTML link in tv_report_payment whose clicks go to
                // orderPremiumVNListener.
                if (preferenceHelper.getCountryCode().toLowerCase().equals("jp")) {
                    tv_report_payment.setVisibility(View.GONE);
                    btn_purchase_via_bank.setVisibility(View.VISIBLE);
                    btn_purchase_via_bank.setBackground(bg_button_yellow_5);
                } else {
                    tv_report_payment.setVisibility(View.VISIBLE);
                    GlobalHelper.setTextViewHTML(tv_report_payment, happend_payment, orderPremiumVNListener);
                    btn_purchase_via_bank.setVisibility(View.GONE);
                }
            }

        } else {
            // Starting at 1 lets the first setTimeSale call run its body once. Members fail its
            // repeat condition, so that call hides the offer texts and countdown. setSale below
            // may overwrite this value, and a result of 0 or less skips the body altogether.
            time_remain = 1;
            card_did_upgrade.setVisibility(View.GONE);
            btn_restore.setVisibility(View.GONE);
            tv_report_payment.setVisibility(View.GONE);
            btn_purchase_via_bank.setVisibility(View.GONE);
            if (preferenceHelper.isPacketPremiumNew()) {
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams paramsReport = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                paramsReport.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(paramsReport);

                // The type checks use contains, and "new_heyj_pre6months" also contains
                // "heyj_pre6months". The first matching branch wins, in the order 6 months, 12
                // months, lifetime.
                if (preferenceHelper.getTypeMember().contains("new_heyj_pre6months") || preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    tv_price_6months_sale.setText(did_upgrade);
                    // Centering the price row and hiding the second row, the badge and the
                    // original price leaves only the did_upgrade label for the owned plan; the
                    // 12-month and lifetime branches repeat this pattern.
                    RelativeLayout.LayoutParams params_6_months = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                    params_6_months.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_6_months.setLayoutParams(params_6_months);
                    linear_6_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_6months.setVisibility(View.GONE);
                    relative_under_line_price_3.setVisibility(View.GONE);
                } else if (preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                    // An owner of the new 12-month plan no longer sees the 6-month card.
                    relative_sale_6_months.setVisibility(View.GONE);
                    tv_price_12months_sale.setText(did_upgrade);
                    RelativeLayout.LayoutParams params_12_months = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                    params_12_months.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_12_months.setLayoutParams(params_12_months);
                    linear_12_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_12months.setVisibility(View.GONE);
                    relative_under_line_price_2.setVisibility(View.GONE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_lifetime") || preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    // A lifetime owner sees only the lifetime card; the other two cards and
                    // tv_packet_other are removed.
                    relative_sale_6_months.setVisibility(View.GONE);
                    relative_sale_12_months.setVisibility(View.GONE);
                    tv_packet_other.setVisibility(View.GONE);
                    tv_price_sale_lifetime.setText(did_upgrade);
                    RelativeLayout.LayoutParams params_lifetime = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                    params_lifetime.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_forever_1.setLayoutParams(params_lifetime);
                    linear_forever_2.setVisibility(View.INVISIBLE);
                    tv_price_forever_origin.setVisibility(View.INVISIBLE);
                    tv_hot_lifetime.setVisibility(View.GONE);
                    relative_under_line_price_1.setVisibility(View.GONE);
                }
            } else {
                line_sale_off.setVisibility(View.VISIBLE);
                line_sale_off_2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams paramsReport = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                paramsReport.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(paramsReport);

                // The older layout tests the same type strings. Owning 6 months replaces the price
                // with did_upgrade and hides the gauge, the discount badge and the original price.
                if (preferenceHelper.getTypeMember().contains("heyj_pre6months") || preferenceHelper.getTypeMember().contains("new_heyj_pre6months")) {
                    rela_6month.setVisibility(View.VISIBLE);
                    line1_card_6month.setVisibility(View.VISIBLE);
                    item_month_6.setVisibility(View.VISIBLE);
                    img_gau_6month_2.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);
                    tv_price_month_6.setText(did_upgrade);
                    view_month_6_origin.setVisibility(View.GONE);

                    // A stored purchase time of 0 or less counts as unknown, so no expiry date is
                    // shown.
                    if (preferenceHelper.getPurchasedTime("heyj_pre6months") > 0) {
                        tv_expire_month_6.setVisibility(View.VISIBLE);
                        // 180 days after purchase
                        long dateEnd = preferenceHelper.getPurchasedTime("heyj_pre6months") + 15552000000L;
                        tv_expire_month_6.setText(getTextExpires(dateEnd));
                    } else {
                        tv_expire_month_6.setVisibility(View.GONE);
                    }

                    // Overrides the GONE set above with INVISIBLE, so the badge keeps its space in
                    // the layout without being drawn.
                    rale_number_sale_6month.setVisibility(View.INVISIBLE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_preforever") || preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                    // A lifetime owner in the older layout loses the whole 6-month card. The
                    // lifetime card keeps its space but hides its original price and badge.
                    rela_6month.setVisibility(View.GONE);
                    img_gau_6month_2.setVisibility(View.GONE);
                    line1_card_6month.setVisibility(View.GONE);
                    item_month_6.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);
                    tv_price_lifetime.setText(did_upgrade);

                    view_lifetime_origin.setVisibility(View.INVISIBLE);
                    rale_number_sale_lifetime.setVisibility(View.GONE);
                }
            }
        }
        // Runs after every branch. It highlights the lifetime card, loads feedback, applies sale
        // prices and the countdown value, then starts the upgrader ticker. setSale must follow the
        // branches above because it overwrites some of the same price texts.
        initViewSale(0);
        initFeedBack();
        setSale();
        setUserUpgrade();
    }

    /**
     * Only the icon drawables change; the visibility and layout of the comparison rows stay as
     * inflated.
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

    /**
     * Sets up the four-page header carousel. The indicator is right-aligned in theme 0; otherwise
     * it is centered with a 90 dp bottom margin, and that margin needs an attached activity.
     */
    private void setupViewpager() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageIndicatorView.getLayoutParams();
        if (preferenceHelper.getThemeValue() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (activity != null) {
                int marginBottom = (int) GlobalHelper.convertDpToPixel(90, activity);
                params.setMargins(0, 0, 0, marginBottom);
            }
        }

        pageIndicatorView.setLayoutParams(params);
        iv_viewpager.setImageDrawable(preferenceHelper.getThemeValue() == 0 ? bg_button_white_26_light : bg_button_white_26_night);

        // Keeps up to two pages alive on each side of the current one, so at most one of the four
        // pages is released at any time.
        viewPager.setOffscreenPageLimit(2);
        List<ReviewPremiumFragment> fragments = new ArrayList<>();

        fragments.add(ReviewPremiumFragment.newInstance(1));
        fragments.add(ReviewPremiumFragment.newInstance(2));
        fragments.add(ReviewPremiumFragment.newInstance(3));
        fragments.add(ReviewPremiumFragment.newInstance(4));

        // The adapter is created once per fragment instance. Only that first call attaches it to
        // the ViewPager and starts the auto-pager and listeners; later calls just pass in new
        // fragments.
        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(mPageAdapter);
            setupViewPager();
        } else {
            mPageAdapter.setNewFragments(fragments);
        }
    }

    /**
     * Starts the auto-pager, which also makes the first setTimeSale call. It then hooks touch and
     * page-change handling, and must run after setAdapter because the timer pages the ViewPager.
     */
    private void setupViewPager() {
        setupAutoPager();
        // Returning false leaves the touch to the ViewPager's own swipe handling. On finger-up,
        // start sets a fresh three-second deadline, so auto-advance waits after a manual swipe.
        viewPager.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                timer.start();
            }
            return false;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final int idx;
                // With four pages the modulo leaves the position unchanged, for example 2 % 4 is
                // 2, and the indicator follows the page.
                idx = (position) % (4);
                pageIndicatorView.setSelection(idx);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A 3000 ms CountDownTimer whose onTick is empty. Its onFinish moves to the next page and
     * calls start again, so it loops every three seconds until onDestroyView cancels it.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Reading the current item instead of keeping a private count lets a manual swipe
                // set where auto-advance continues; from page 3 the step gives 4, which wraps to
                // 0.
                currentPage = viewPager.getCurrentItem();
                currentPage++;
                if (currentPage == 4) currentPage = 0;
                // OutOfMemoryError and IllegalStateException from the page change are logged and
                // swallowed, so the timer is restarted either way.
                try {
                    viewPager.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError es) {
                    Log.e("error", "OutOfMemoryError");
                } catch (final IllegalStateException e) {
                    Log.e("error", "IllegalStateException");
                }

                timer.start();
            }
        }.start();

        // The first countdown tick runs here, right after the timer starts, so time_remain must
        // already be set by initUi's call to setSale.
        setTimeSale();
    }

    private int hourCountdown = 0, minuteCountdown = 0;
    private boolean checkTimePushNotify = false;

    /**
     * One countdown tick. It shows the offer views, decrements time_remain and splits it into
     * two-digit day, hour, minute and second fields; for example 90061 becomes 90060, shown as 01,
     * 01, 01 and 00. It reposts itself after one second while time remains and the user is not a
     * member, and otherwise hides the offer views. A value of 0 or less does nothing at all.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setTimeSale() {
        if (time_remain > 0) {
            time_remain -= 1;
            tv_offer_heyjapan.setVisibility(View.VISIBLE);
            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);

            int remain_seconds = time_remain % 60;
            int remain_minute = (time_remain / 60) % 60;
            int remain_hour = (time_remain / 3600) % 24;
            int remain_day = time_remain / 86400;

            // The ternary yields "07" for 7 and 12 for 12; a day count of 100 or more prints all
            // of its digits.
            tv_day.setText(String.valueOf(remain_day < 10 ? "0" + remain_day : remain_day));
            tv_hour.setText(String.valueOf(remain_hour < 10 ? "0" + remain_hour : remain_hour));
            tv_min.setText(String.valueOf(remain_minute < 10 ? "0" + remain_minute : remain_minute));
            tv_second.setText(String.valueOf(remain_seconds < 10 ? "0" + remain_seconds : remain_seconds));

            // Values below 2 take the singular label, so both 0 and 1 read as singular, while 2
            // and above use the plural strings.
            tx_day.setText(String.valueOf(remain_day < 2 ? day : days));
            tx_hour.setText(String.valueOf(remain_hour < 2 ? hour : hours));
            tx_min.setText(String.valueOf(remain_minute < 2 ? min : mins));
            tx_second.setText(String.valueOf(remain_seconds < 2 ? second : seconds));

            // Only while the push-notification sale is active and the host is MainActivity, the
            // activity gets the hours and minutes left, once per change of either value; when no
            // time remains both are sent as 0.
            if (checkTimePushNotify && activity instanceof MainActivity && (hourCountdown != remain_hour || minuteCountdown != remain_minute)) {
                ((MainActivity) activity).setCountdownPremium(time_remain < 1 ? 0 : remain_hour, time_remain < 1 ? 0 : remain_minute);
                hourCountdown = remain_hour;
                minuteCountdown = remain_minute;
            }
            // Repetition stops at zero, or once the user has become a member, and the offer views
            // are then hidden; onDestroyView also clears any pending post.
            if (time_remain >= 1 && !preferenceHelper.isMemberPackage()) {
                if (handlerCounttime == null) {
                    handlerCounttime = new Handler();
                }
                handlerCounttime.postDelayed(this::setTimeSale, 1000);
            } else {
                tv_offer_heyjapan.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                layout_time.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Highlights one card of the older layout and dims the other, then applies theme-dependent
     * price fonts and colors. The 6-month card is left untouched for types containing
     * "heyj_preforever", for which initUi's older-layout member branch hides that card.
     */
    private void initViewSale(int key) {
        choice = key;
        // highlight the selected package: 0 = lifetime, 1 = 6 months

        switch (key) {
            case 0:
                // The chosen card zooms in and the other zooms out, so calling this again with the
                // same key would replay both animations; onClick avoids that by checking choice
                // first.
                rela_lifetime.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
                if (themeID == 0) {
                    line2_card_lifetime.setBackground(bg_stroke_button_green_1);
                    item_lifetime.setBackground(bg_button_white_24_light);
                } else {
                    line2_card_lifetime.setBackground(null);
                    item_lifetime.setBackground(bg_button_gray_10);
                }

                if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    rela_6month.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out));
                    line1_card_6month.setBackground(null);
                    line2_card_6month.setBackground(null);
                    item_month_6.setBackground(themeID == 0 ? bg_button_gray_9 : bg_button_gray_12);
                }
                break;
            case 1:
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
                break;
        }

        // Theme 0 uses the regular font at 16sp for sale prices and 13sp for original prices.
        // Other themes use the bold font at 22sp and 14sp and recolor the original prices and
        // their line views with colorBlack_1.
        if (themeID == 0) {
            tv_price_lifetime.setTextSize(16);
            tv_price_month_6.setTextSize(16);
            Typeface font = ResourcesCompat.getFont(activity, R.font.svn_avo);
            tv_price_lifetime.setTypeface(font);
            tv_price_month_6.setTypeface(font);
            tv_price_lifetime_origin.setTextSize(13f);
            tv_price_month_6_origin.setTextSize(13f);
            tv_price_lifetime_origin.setTextColor(colorTextBlack);
            view_price_lifetime_origin.setBackgroundColor(colorTextBlack);
            tv_price_month_6_origin.setTextColor(colorTextBlack);
            view_price_month_6_origin.setBackgroundColor(colorTextBlack);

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
            view_price_lifetime_origin.setBackgroundColor(colorBlack_1);
            tv_price_month_6_origin.setTextColor(colorBlack_1);
            view_price_month_6_origin.setBackgroundColor(colorBlack_1);
        }
    }

    /**
     * One Butter Knife click handler for eight bound ids. Most purchase actions pass a method
     * reference to AnimationHelper.ScaleAnimation together with a 0.96 scale, so the press effect
     * and the action come from the same call.
     */
    @OnClick({R.id.btn_cancel, R.id.card_sale_forever, R.id.btn_restore, R.id.rela_6month, R.id.rela_lifetime, R.id.relative_sale_12_months, R.id.relative_sale_6_months, R.id.btn_purchase_via_bank})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.rela_lifetime:
                // The first tap on the card that is not selected switches the highlight; a tap on
                // the card already selected only plays the press scale. The purchase step below
                // follows in both cases.
                if (choice == 1) {
                    initViewSale(0);
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, null, 0.96f);
                }

                // For country code "vn" with a non-empty price text, a BottomSheetPayment sheet
                // opens with that price and index 0 and reports back through paymentVNCallback.
                // Every other case, including an empty price, goes to onLifetimeSelected.
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")
                        && tv_price_lifetime.getText().toString().length() > 0) {
                    BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_lifetime.getText().toString(), paymentVNCallback, themeID, 0);
                    if (!bottomSheetPayment.isAdded()) {
                        bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, this::onLifetimeSelected, 0.96f);
                }
                break;
            case R.id.relative_sale_12_months:
                AnimationHelper.ScaleAnimation(v, this::onNew12MonthSelected, 0.96f);
                break;
            case R.id.relative_sale_6_months:
                AnimationHelper.ScaleAnimation(v, this::onNew6MonthSelected, 0.96f);
                break;
            case R.id.rela_6month:
                if (choice == 0) {
                    initViewSale(1);
                } else {
                    AnimationHelper.ScaleAnimation(rela_6month, null, 0.96f);
                }
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")
                        && tv_price_month_6.getText().toString().length() > 0) {
                    BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_month_6.getText().toString(), paymentVNCallback, themeID, 1);
                    if (!bottomSheetPayment.isAdded()) {
                        bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    AnimationHelper.ScaleAnimation(rela_6month, this::on6MonthSelected, 0.96f);
                }
                break;
            case R.id.btn_restore:
                AnimationHelper.ScaleAnimation(btn_restore, this::onReportPaymentSelected, 0.96f);
                break;
            case R.id.card_sale_forever:
                AnimationHelper.ScaleAnimation(v, this::onLifetime2Selected, 0.96f);
                break;
            case R.id.btn_purchase_via_bank:
                AnimationHelper.ScaleAnimation(v, this::onPremiumRequested, 0.96f);
                break;
        }
    }

    /**
     * Sends code 0 with package_premium_lifetime unless the member's type is exactly
     * "heyj_preforever". setSale sets that id only when a lifetime discount tier matched, so
     * otherwise null is sent.
     */
    public void onLifetimeSelected() {
        if (!(preferenceHelper.isMemberPackage() && preferenceHelper.getTypeMember().equals("heyj_preforever"))) {
            if (premiumClick != null) {
                premiumClick.execute(0, package_premium_lifetime);
            }
        }
    }

    /**
     * Same pattern for the older 6-month card with code 1 and package_premium_6months; only a
     * member whose type equals "heyj_pre6months" is blocked.
     */
    public void on6MonthSelected() {
        if (!(preferenceHelper.isMemberPackage() && preferenceHelper.getTypeMember().equals("heyj_pre6months"))) {
            if (premiumClick != null) {
                premiumClick.execute(1, package_premium_6months);
            }
        }
    }

    /**
     * Blocked for any type containing a 6-month id. For country code "vn" it opens the payment
     * sheet with index 2 and the displayed sale price; otherwise it sends code 4 with the
     * discounted id, or "new_heyj_pre6months" when setSale set none.
     */
    public void onNew6MonthSelected() {
        if (!(preferenceHelper.getTypeMember().contains("new_heyj_pre6months") || preferenceHelper.getTypeMember().contains("heyj_pre6months"))) {
            if (premiumClick != null) {
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                    BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_6months_sale.getText().toString(), paymentVNCallback, themeID, 2);
                    if (!bottomSheetPayment.isAdded()) {
                        bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    premiumClick.execute(4, package_premium_new6months != null && !package_premium_new6months.isEmpty() ? package_premium_new6months : "new_heyj_pre6months");
                }
            }
        }
    }

    /**
     * Mirrors onNew6MonthSelected for the 12-month card, with sheet index 3 and code 5; it is
     * blocked when the type contains "new_heyj_pre12months".
     */
    public void onNew12MonthSelected() {
        if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
            if (premiumClick != null) {
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                    BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_12months_sale.getText().toString(), paymentVNCallback, themeID, 3);
                    if (!bottomSheetPayment.isAdded()) {
                        bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    premiumClick.execute(5, package_premium_new12months != null && !package_premium_new12months.isEmpty() ? package_premium_new12months : "new_heyj_pre12months");
                }
            }
        }
    }

    /**
     * Handles the newer lifetime card: sheet index 4 for "vn", otherwise code 0, the same code
     * onLifetimeSelected uses, with "heyj_lifetime" as the fallback id. It is blocked when the
     * type contains "heyj_lifetime".
     */
    public void onLifetime2Selected() {
        if (!preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
            if (premiumClick != null) {
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                    BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_sale_lifetime.getText().toString(), paymentVNCallback, themeID, 4);
                    if (!bottomSheetPayment.isAdded()) {
                        bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    premiumClick.execute(0, package_premium_lifetime_2 != null && !package_premium_lifetime_2.isEmpty() ? package_premium_lifetime_2 : "heyj_lifetime");
                }
            }
        }
    }

    /**
     * Opens the report-payment sheet with 1 as its first argument; the choice made there comes
     * back through paymentCallback.
     */
    public void onReportPaymentSelected() {
        BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(1, paymentCallback, themeID);
        if (!bottomSheetReportPayment.isAdded()) {
            bottomSheetReportPayment.show(getChildFragmentManager(), bottomSheetReportPayment.getTag());
        }
    }

    /**
     * Code 2 with an empty id goes to the host for the bank-purchase button; members trigger
     * nothing.
     */
    public void onPremiumRequested() {
        if (!preferenceHelper.isMemberPackage()) {
            if (premiumClick != null) {
                premiumClick.execute(2, "");
            }
        }
    }

    /**
     * Called back by BottomSheetPayment. Status 0 leads straight to the report-payment sheet; any
     * other status is ignored, and pos is never read.
     */
    private final Integer2Callback paymentVNCallback = (status, pos) -> {
        if (status == 0) {
            BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(1, this.paymentCallback, themeID);
            if (!bottomSheetReportPayment.isAdded()) {
                bottomSheetReportPayment.show(getChildFragmentManager(), bottomSheetReportPayment.getTag());
            }
        }
    };

    /**
     * Receives clicks from the HTML link set up in initUi; only the "report_payment" key opens an
     * email, with the support_heyjapan subject.
     */
    private final StringCallback orderPremiumVNListener = pos -> {
        if ("report_payment".equals(pos)) {
            sendEmail(support_heyjapan);
        }
    };

    /**
     * Index 0 from the report-payment sheet opens an email with the order_heyjapan subject, and 1
     * opens a web page through GlobalHelper.visit with the attached activity; other values do
     * nothing.
     */
    private final IntergerCallback paymentCallback = pos -> {
        switch (pos) {
            case 0:
                sendEmail(order_heyjapan);
                break;
            case 1:
                GlobalHelper.visit(activity, "https://chat.example/app-page");
                break;
        }
    };

    /**
     * Builds an ACTION_SENDTO intent with a mailto URI and the given subject, and shows it through
     * a chooser. Country code "VN" or "vn" gets a multi-line order form as the body, and any other
     * code gets a one-line version string. If no activity can be started, the exception is caught
     * and its stack trace printed.
     */
    final void sendEmail(String title) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (preferenceHelper.getCountryCode().equals("VN") || preferenceHelper.getCountryCode().equals("vn")) {
            intent.putExtra(Intent.EXTRA_TEXT, String.format("%s \n" + "%s: \n" + "\n" + "%s: \n" + "%s: \n" + "%s: ",
                    "App version: 75", "Thông tin đặt mua HeyJapan", "Họ Tên", "Số Điện Thoại", "Email"));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, "App version: 1.66 ");
        }
        try {
            startActivity(Intent.createChooser(intent, "Send email using:"));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads bundled user reviews from the json_feedback_user.json asset and keeps those whose
     * language equals language_code. The rest are shuffled and shown in the DiscreteScrollView. A
     * read error, an empty file, bad JSON or no matching entry all hide the section.
     */
    private void initFeedBack() {
        if (activity == null)
            return;
        String stringJson = "";
        try {
            stringJson = GlobalHelper.getStringFromAsset(activity, "json_feedback_user.json");
        } catch (IOException ignored) {
        }
        ArrayList<JSONFeedBack> jsonFeedBacks = null;
        if (!stringJson.isEmpty()) {
            Type listType = new TypeToken<ArrayList<JSONFeedBack>>() {
            }.getType();
            try {
                jsonFeedBacks = new Gson().fromJson(stringJson, listType);
            } catch (com.google.gson.JsonSyntaxException ignored) {
            }
        }

        if (jsonFeedBacks != null) {
            // keep only feedback in the current language
            for (int i = 0; i < jsonFeedBacks.size(); i++) {
                // Removing at i shifts the later entries left, so i-- makes the next pass test the
                // entry that moved into slot i; dropping index 1 of [a, b, c] puts c at index 1,
                // which is then tested.
                if (!jsonFeedBacks.get(i).getLanguage().equals(language_code)) {
                    jsonFeedBacks.remove(i);
                    i--;
                }
            }
            if (jsonFeedBacks.size() > 0) {
                rela_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setTextColor(themeID == 0 ? colorGreen : colorWhite);
                discrete_scrollview.setHasFixedSize(true);
                // The shuffle gives a different review order each time the section is built.
                Collections.shuffle(jsonFeedBacks);
                UserFeedBackAdapter userFeedBackAdapter = new UserFeedBackAdapter(jsonFeedBacks, getContext(), themeID);
                discrete_scrollview.setAdapter(userFeedBackAdapter);

                // Items are scaled between 0.8 and 1.05 by distance from the center of the
                // scroller, pivoting on their bottom center.
                discrete_scrollview.setItemTransformer(
                        new ScaleTransformer.Builder()
                                .setMaxScale(1.05f)
                                .setMinScale(0.8f)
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

    /**
     * Shows the upgrader count at once from JSON cached in preferences, then requests a fresh list
     * with limit 20 in the background; onUserUpgradeLoaded caches the result and draws it again.
     * Members skip both steps.
     */
    private void setUserUpgrade() {
        if (preferenceHelper.isMemberPackage()) return;
        if (!preferenceHelper.getUserUpdate().isEmpty()) {
            UserUpdateJSONObject userUpdateJSONObject = null;
            try {
                userUpdateJSONObject = new Gson().fromJson(preferenceHelper.getUserUpdate(), UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            // A null or unparsable cache is skipped quietly, and the network request below still
            // runs.
            if (userUpdateJSONObject != null)
                setDataUpdated(userUpdateJSONObject.getUser());
        }
        // GetDataHelper runs on AsyncTask.THREAD_POOL_EXECUTOR rather than the default serial
        // executor, so it does not wait behind other AsyncTasks; its result string goes to
        // onUserUpgradeLoaded.
        GetDataHelper getDataHelper = new GetDataHelper(null, this::onUserUpgradeLoaded);
        getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://api.example/resapi/Users/countPurchaseGet?limit=%d", 20));
    }

    /**
     * Ignores null, empty and unparsable replies. The raw reply is cached only when it holds a
     * user with a non-null user list, so a reply without those never replaces the last cached one.
     */
    public void onUserUpgradeLoaded(String pos) {
        if (pos == null || pos.isEmpty())
            return;
        UserUpdateJSONObject userUpdateJSONObject = null;
        try {
            userUpdateJSONObject = new Gson().fromJson(pos, UserUpdateJSONObject.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (userUpdateJSONObject != null) {
            if (userUpdateJSONObject.getUser() != null && userUpdateJSONObject.getUser().getUserList() != null) {
                preferenceHelper.setUserUpdate(pos);
                setDataUpdated(userUpdateJSONObject.getUser());
            }
        }
    }

    /**
     * Shows the upgrader count as up to five digit boxes and starts the name ticker once. For
     * 12345 the boxes read 1, 2, 3, 4, 5; for 42 only the last two are made visible, reading 4 and
     * 2. The first box holds everything above four digits, so 123456 shows 12 there.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setDataUpdated(UserUpdateJSONObject.User user) {
        if (activity == null)
            return;
        int size24dp = (int) GlobalHelper.convertDpToPixel(24, activity);
        int size30dp = (int) GlobalHelper.convertDpToPixel(30, activity);
        // One LayoutParams object is shared by all five boxes, so they all get the same height: 24
        // dp in theme 0 and 30 dp otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_upgraded_1.getLayoutParams();
        params.weight = size24dp;
        params.height = themeID == 0 ? size24dp : size30dp;
        tv_upgraded_1.setLayoutParams(params);
        tv_upgraded_2.setLayoutParams(params);
        tv_upgraded_3.setLayoutParams(params);
        tv_upgraded_4.setLayoutParams(params);
        tv_upgraded_5.setLayoutParams(params);

        tv_upgraded_1.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_2.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_3.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_4.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_5.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        card_did_upgrade.setVisibility(View.VISIBLE);
        int numUpgraded = user.getCount();
        if (numUpgraded > 9999) {
            tv_upgraded_1.setVisibility(View.VISIBLE);
            tv_upgraded_1.setText(String.valueOf(numUpgraded / 10000));
        }

        if (numUpgraded > 999) {
            tv_upgraded_2.setVisibility(View.VISIBLE);
            tv_upgraded_2.setText(String.valueOf((numUpgraded % 10000) / 1000));
        }

        if (numUpgraded > 99) {
            tv_upgraded_3.setVisibility(View.VISIBLE);
            tv_upgraded_3.setText(String.valueOf((numUpgraded % 1000) / 100));
        }

        if (numUpgraded > 9) {
            tv_upgraded_4.setVisibility(View.VISIBLE);
            tv_upgraded_4.setText(String.valueOf((numUpgraded % 100) / 10));
        }

        // The last box is always shown, so a count of 0 reads 0.
        tv_upgraded_5.setVisibility(View.VISIBLE);
        tv_upgraded_5.setText(String.valueOf(numUpgraded % 10));

        if (activity == null)
            return;
        // The two animations hand off to each other. When fade_out ends the label is hidden and
        // bottom_up starts; bottom_up shows userNameUpdate as it starts, and 1.5 s after it ends
        // animateUserUpdate picks the next name and starts fade_out again. Both are recreated on
        // every call, and the listeners read the fields, so the newest pair takes over the running
        // chain.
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
                // The name is wrapped in a font tag with a theme-dependent color before
                // Html.fromHtml, and is put into account_update through its format placeholder.
                String colorText = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update, colorText + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 1.5 s delay sets how long each name stays visible before the next fade.
                new Handler().postDelayed(() -> animateUserUpdate(posUserUpdate), 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (user.getUserList() != null && !user.getUserList().isEmpty()) {
            userLists = user.getUserList();
            sizeUseList = userLists.size();
            // Starts the chain once per fragment instance; later calls only replace userLists and
            // sizeUseList, which the running chain then reads.
            if (!checkUserList) {
                checkUserList = true;
                String colorText = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                // userNameUpdate is still null on this first pass, so the initial text carries an
                // empty name until the first fade completes.
                tv_update_account.setText(Html.fromHtml(String.format(account_update, colorText + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
                // With two or more entries the first name shown is index 1; a single entry starts
                // at index 0.
                new Handler().postDelayed(() -> animateUserUpdate(userLists.size() <= 1 ? 0 : 1), 1500);
            }
        }
    }

    /**
     * Picks the name at position and computes the next index, wrapping to 0 after the last entry;
     * with three entries and a first call at 1 the order is 1, 2, 0, 1 and so on. A position past
     * the end of a list that has since shrunk falls back to index 0. A member stops the chain
     * here.
     */
    @SuppressLint("DefaultLocale")
    private void animateUserUpdate(int position) {
        if (preferenceHelper.isMemberPackage()) return;
        UserUpdateJSONObject.UserList userList = position >= sizeUseList ? userLists.get(0) : userLists.get(position);
        userNameUpdate = userList.getName();
        posUserUpdate = position <= sizeUseList - 2 ? position + 1 : 0;
        tv_update_account.startAnimation(fade_out);
    }

    /**
     * Turns the sale list stored in preferences into discount badges, sale prices, original prices
     * and discounted product ids, then sets time_remain for the countdown. Nothing happens when
     * preferences are missing, the sale string is null, or it is empty with no push-notification
     * timestamp.
     */
    private void setSale() {
        if (preferenceHelper == null || preferenceHelper.getSalePremium() == null || (preferenceHelper.getSalePremium().isEmpty() && preferenceHelper.getTimeStampPushNotify() <= 0))
            return;

        boolean isCheck = false;
        Type listType;
        List<SaleOff.PercentSale> percentOffs = null;
        try {
            listType = new TypeToken<ArrayList<SaleOff.PercentSale>>() {
            }.getType();
            percentOffs = new Gson().fromJson(preferenceHelper.getSalePremium(), listType);
            if (preferenceHelper.getTimeStampPushNotify() > 0 && percentOffs != null) {

                // within 24 hours of the push notification the sale is 70%
                long millis = System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify();
                // A difference of zero or less, from a timestamp at or after the current time,
                // skips the push override.
                if (millis > 0 && millis < 86400000) {
                    // Only a "preforevermonths" entry is raised to 70 and sets
                    // checkTimePushNotify. Without one, a "pre12months" entry at 70 is appended
                    // instead and the push countdown stays off.
                    for (SaleOff.PercentSale percentOff : percentOffs) {
                        if (percentOff.getPremium().equals("preforevermonths")) {
                            isCheck = true;
                            checkTimePushNotify = true;
                            percentOff.setPercent("70");
                            break;
                        }
                    }
                    if (!isCheck) {
                        percentOffs.add(new SaleOff.PercentSale("pre12months", "70"));
                    }
                    // The "(percent)" marker in heyjapan_offer is replaced only in this push case;
                    // otherwise tv_offer_heyjapan keeps its inflated text.
                    tv_offer_heyjapan.setText(heyjapan_offer.replace("(percent)", "70"));
                }
            }
        } catch (com.google.gson.JsonSyntaxException ignored) {
        }
        // An unparsable or empty list ends here before time_remain is touched, so the countdown
        // keeps the value initUi left: 0, or 1 for members.
        if (percentOffs == null || percentOffs.isEmpty()) {
            return;
        }
        Type listType2 = new TypeToken<ArrayList<SalePercentObject>>() {
        }.getType();
        List<SalePercentObject> listOff = null;
        // Entries with a missing field, or a percent that is non-numeric or below 1, are skipped.
        // Each remaining entry updates only its own plan's views, so a later entry for the same
        // plan overwrites an earlier one.
        for (SaleOff.PercentSale percentOff : percentOffs) {
            if (percentOff.getPremium() == null || percentOff.getPercent() == null)
                continue;
            int percent = 0;
            try {
                percent = Integer.parseInt(percentOff.getPercent());
            } catch (NumberFormatException ignored) {
            }
            if (percent < 1)
                continue;
            switch (percentOff.getPremium()) {
                case "pre6months":
                    // Only for non-members. The discount tiers come from the new or the old
                    // 6-month sale JSON, depending on isPacketPremiumNew, and missing or bad JSON
                    // leaves this plan unchanged.
                    if (!preferenceHelper.isMemberPackage()) {
                        listOff = null;
                        try {
                            if (preferenceHelper.isPacketPremiumNew())
                                listOff = new Gson().fromJson(preferenceHelper.getPre6MonthNewSale(), listType2);
                            else
                                listOff = new Gson().fromJson(preferenceHelper.getPre6MonthSale(), listType2);
                        } catch (com.google.gson.JsonSyntaxException ignored) {
                        }
                        if (listOff == null)
                            break;
                        String percentLable = percent + "%";
                        String pre6MonthPrice = preferenceHelper.getPre6Money();
                        long priceOrgin = 0;
                        for (SalePercentObject percentObject : listOff) {
                            // Tiers are matched on the percent rounded down to a multiple of ten,
                            // so 45 picks the 40 tier. The tier supplies the sale price text,
                            // priceOrigin and the id suffix, as in "heyj_pre6months_sale40".
                            // Without a match the stored price stays and priceOrgin remains 0.
                            if (percentObject.getPercent() == ((percent / 10) * 10)) {
                                pre6MonthPrice = percentObject.getPrice();
                                priceOrgin = percentObject.getPriceOrigin();
                                if (preferenceHelper.isPacketPremiumNew()) {
                                    package_premium_new6months = String.format(Locale.getDefault(), "new_heyj_pre6months_sale%d", percentObject.getPercent());
                                } else {
                                    package_premium_6months = String.format(Locale.getDefault(), "heyj_pre6months_sale%d", percentObject.getPercent());
                                }
                                break;
                            }
                        }
                        // Scales priceOrgin back up by the actual percent, not the tier's:
                        // priceOrgin 600000000 at 40 percent gives 100 * 600000000 / 60 =
                        // 1000000000, which getPrice turns into "1000" and insertDotPrice into
                        // "1.000". The currency from preferences, or "₫" when that is null, is
                        // prefixed with a space.
                        long priceBeforeSale = 100 * priceOrgin / (100 - percent);
                        String curencyText = preferenceHelper.getCurrency() != null ? preferenceHelper.getCurrency() : "₫";
                        String priceOrginText = curencyText + " " + insertDotPrice(getPrice(priceBeforeSale));
                        if (preferenceHelper.isPacketPremiumNew()) {
                            if (tv_hot_6months != null) {
                                tv_hot_6months.setText(percentLable);
                            }
                            if (tv_price_6months_origin != null) {
                                tv_price_6months_origin.setText(priceOrginText);
                            }
                            if (tv_price_6months_sale != null) {
                                tv_price_6months_sale.setText(pre6MonthPrice);
                            }
                            if (tv_price_6months != null) {
                                // The per-month label has no space after the currency and divides
                                // priceOrgin by 12; 600000000 / 12 = 50000000, which getPrice
                                // gives as "50.0" and insertDotPrice returns unchanged because of
                                // the dot.
                                String sale6_max = curencyText + insertDotPrice(getPrice(priceOrgin / 12)) + "/" + month;
                                tv_price_6months.setText(sale6_max);
                            }
                        } else {
                            if (rale_number_sale_6month != null && tv_month_6_hot != null) {
                                rale_number_sale_6month.setVisibility(View.VISIBLE);
                                tv_month_6_hot.setText(percentLable);
                            }
                            // In the older layout the original-price row becomes visible only
                            // here; initUi does not show it.
                            if (view_month_6_origin != null && tv_price_month_6_origin != null) {
                                view_month_6_origin.setVisibility(View.VISIBLE);
                                tv_price_month_6_origin.setText(priceOrginText);
                            }
                            if (tv_price_month_6 != null) {
                                tv_price_month_6.setText(pre6MonthPrice);
                            }
                        }
                    }
                    break;
                case "pre12months":
                    // Skipped for owners of the new 12-month plan, and whenever the older layout
                    // is active, since only the newer layout is handled inside.
                    if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                        if (preferenceHelper.isPacketPremiumNew()) {
                            listOff = null;
                            try {
                                listOff = new Gson().fromJson(preferenceHelper.getPre12MonthNewSale(), listType2);
                            } catch (com.google.gson.JsonSyntaxException ignored) {
                            }
                            if (listOff == null)
                                break;
                            if (tv_hot_12months != null) {
                                tv_hot_12months.setText(String.format("%s%s", percent, "%"));
                            }
                            String pre1212MonthPrice = preferenceHelper.getPreLifetime2Money();
                            long priceOrgin = 0;
                            for (SalePercentObject percentObject : listOff) {
                                if (percentObject.getPercent() == ((percent / 10) * 10)) {
                                    pre1212MonthPrice = percentObject.getPrice();
                                    priceOrgin = percentObject.getPriceOrigin();
                                    package_premium_new12months = String.format(Locale.getDefault(), "new_heyj_pre12months_sale%d", percentObject.getPercent());
                                    break;
                                }
                            }

                            if (tv_price_12months_sale != null) {
                                tv_price_12months_sale.setText(pre1212MonthPrice);
                            }

                            long priceBeforeSale = 100 * priceOrgin / (100 - percent);
                            String curencyText = preferenceHelper.getCurrency() != null ? preferenceHelper.getCurrency() : "₫";
                            if (tv_price_12months_origin != null) {
                                String priceOrginText = curencyText + " " + insertDotPrice(getPrice(priceBeforeSale));
                                tv_price_12months_origin.setText(priceOrginText);
                            }
                            if (tv_price_12months != null) {
                                String sale12_max = curencyText + insertDotPrice(getPrice(priceOrgin / 12)) + "/" + month;
                                tv_price_12months.setText(sale12_max);
                            }
                        }
                    }
                    break;
                case "preforevermonths":
                    // The older lifetime card is priced here unless the type contains a lifetime
                    // id or the newer layout is active. The else branch prices the newer layout's
                    // lifetime card for users whose type contains neither lifetime id.
                    if (!(preferenceHelper.getTypeMember().contains("heyj_preforever") || preferenceHelper.isPacketPremiumNew() || preferenceHelper.getTypeMember().contains("heyj_lifetime"))) {
                        listOff = null;
                        try {
                            listOff = new Gson().fromJson(preferenceHelper.getPreLifetimeSale(), listType2);
                        } catch (com.google.gson.JsonSyntaxException ignored) {
                        }
                        if (listOff == null)
                            break;
                        if (rale_number_sale_lifetime != null && tv_lifetime_hot != null) {
                            rale_number_sale_lifetime.setVisibility(View.VISIBLE);
                            String percentLable = percent + "%";
                            tv_lifetime_hot.setText(percentLable);
                        }

                        String preLifeTimePrice = preferenceHelper.getPreLifetimeMoney();
                        long priceOrgin = 0;
                        for (SalePercentObject percentObject : listOff) {
                            if (percentObject.getPercent() == ((percent / 10) * 10)) {
                                preLifeTimePrice = percentObject.getPrice();
                                priceOrgin = percentObject.getPriceOrigin();
                                package_premium_lifetime = String.format(Locale.getDefault(), "heyj_preforever_sale%d", percentObject.getPercent());
                                break;
                            }
                        }

                        if (tv_price_lifetime != null) {
                            tv_price_lifetime.setText(preLifeTimePrice);
                        }
                        // priceOrgin is reused to hold the pre-sale amount, computed the same way
                        // as in the 6-month case.
                        priceOrgin = 100 * priceOrgin / (100 - percent);
                        String curencyText = preferenceHelper.getCurrency() != null ? preferenceHelper.getCurrency() : "₫";
                        if (view_lifetime_origin != null && tv_price_lifetime_origin != null) {
                            view_lifetime_origin.setVisibility(View.VISIBLE);
                            String priceOrginText = curencyText + " " + insertDotPrice(getPrice(priceOrgin));
                            tv_price_lifetime_origin.setText(priceOrginText);
                        }
                    } else if (!preferenceHelper.getTypeMember().contains("heyj_lifetime") && preferenceHelper.isPacketPremiumNew() && !preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                        listOff = null;
                        try {
                            listOff = new Gson().fromJson(preferenceHelper.getPreLifetimeNewSale(), listType2);
                        } catch (com.google.gson.JsonSyntaxException ignored) {
                        }
                        if (listOff == null)
                            break;
                        // This badge reads, for example, "70% OFF", while the other badges show
                        // only "70%".
                        if (tv_hot_lifetime != null) {
                            tv_hot_lifetime.setText(String.format("%s%s", percent, "% OFF"));
                        }

                        String preLifeTimePrice = preferenceHelper.getPreLifetime2Money();
                        long priceOrgin = 0;
                        for (SalePercentObject percentObject : listOff) {
                            if (percentObject.getPercent() == ((percent / 10) * 10)) {
                                preLifeTimePrice = percentObject.getPrice();
                                priceOrgin = percentObject.getPriceOrigin();
                                package_premium_lifetime_2 = String.format(Locale.getDefault(), "heyj_lifetime_sale%d", percentObject.getPercent());
                                break;
                            }
                        }

                        if (tv_price_sale_lifetime != null) {
                            tv_price_sale_lifetime.setText(preLifeTimePrice);
                        }
                        priceOrgin = 100 * priceOrgin / (100 - percent);
                        String curencyText = preferenceHelper.getCurrency() != null ? preferenceHelper.getCurrency() : "₫";
                        if (tv_price_forever_origin != null) {
                            String priceOrginText = curencyText + " " + insertDotPrice(getPrice(priceOrgin));
                            tv_price_forever_origin.setText(priceOrginText);
                        }
                    }
                    break;
            }
        }
        // In the push case the countdown runs from the notification time: two hours after it,
        // 86400 - 7200 = 79200 seconds remain.
        if (checkTimePushNotify)
            time_remain = 86400 - ((int) ((System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify()) / 1000));
        // Without the push sale, a non-empty stored sale end time is used instead, divided by 1000
        // to give the seconds that setTimeSale counts.
        if (!checkTimePushNotify && preferenceHelper != null && preferenceHelper.getTimeSaleEnd() != null && !preferenceHelper.getTimeSaleEnd().isEmpty()) {
            time_remain = (int) (GlobalHelper.getTimeSale(preferenceHelper.getTimeSaleEnd()) / 1000);
        }
    }

    /**
     * Groups an all-digit string in threes with dots from the right, so "1234567" becomes
     * "1.234.567" and "123" stays "123". Any non-digit, such as the dot in "50.0", returns the
     * input unchanged, and so does an empty string.
     */
    private String insertDotPrice(String priceText) {
        int length = priceText.length();
        if (length == 0) return priceText;

        int count = 0;
        StringBuilder result = new StringBuilder();

        // Duyệt xâu s từ cuối về đầu
        for (int i = length - 1; i >= 0; i--) {
            char c = priceText.charAt(i);
            if (Character.isDigit(c)) {
                count++;
                result.append(c);
                // The i > 0 check prevents a leading dot when the length is a multiple of three,
                // so "123456" gives "123.456", not ".123.456".
                if (count == 3 && i > 0) {
                    result.append(".");
                    count = 0;
                }
            } else return priceText;  // Nếu gặp ký tự không phải là chữ số, trả về xâu ban đầu
        }

        // Digits were appended from the end, so the builder is reversed to restore reading order.
        return result.reverse().toString();
    }

    /**
     * Scales a raw amount by one million in three ranges. Above 9999 million it keeps whole
     * thousands of millions times 1000, so 15300000000 gives "15000". From 1000 to 9999 million it
     * gives whole millions, so 2500000000 gives "2500". Below that it returns a decimal string
     * such as "50.0" or "1.5", which insertDotPrice leaves ungrouped.
     */
    private String getPrice(long price) {
        if (price / 1_000_000 > 9_999) return String.valueOf((price / 1_000_000_000) * 1_000);
        else if (price / 1_000_000 > 999) return String.valueOf(price / 1_000_000);
        return String.valueOf(price / 1_000_000D);
    }

    /**
     * Every dismissal, btn_cancel included, reports code 3 with an empty id to premiumClick.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("onDismiss_DaiLog", "dimis");
        if (premiumClick != null) {
            premiumClick.execute(3, "");
        }
    }

    /**
     * Formats the timestamp as day/month/year in the device's default time zone and puts it into
     * the expires_on template.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTextExpires(long time_long) {
        Date date = new Date(time_long);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String str = simpleDateFormat.format(date);
        return String.format(expires_on, str);
    }

    /**
     * Adds the sheet through a back-stack transaction committed with commitAllowingStateLoss, so a
     * call made after the host has saved its state does not throw; the tag passed in becomes the
     * fragment tag.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag).addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Only the three listed activity types are stored; any other host leaves activity null, which
     * disables the Context-dependent steps that check it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity a;
        if (context instanceof MainActivity) {
            a = (MainActivity) context;
            activity = a;
        } else if (context instanceof UnitActivity) {
            a = (UnitActivity) context;
            activity = a;
        } else if (context instanceof CompleteActivity) {
            a = (CompleteActivity) context;
            activity = a;
        }
    }

    /**
     * Cancelling the auto-pager and dropping handlerCounttime's callbacks before the views are
     * released keeps page and countdown ticks from touching unbound views.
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

    /**
     * Clearing activity makes the activity == null checks in the feedback and upgrader code skip
     * their work after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
