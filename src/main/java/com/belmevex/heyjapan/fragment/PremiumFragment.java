/*
 * Builds and runs a premium purchase screen: package cards with prices, discount badges and
 * struck-through original prices, a sale countdown, an auto-advancing review pager, a shuffled
 * feedback carousel and a rotating banner of recent upgraders. onViewCreated binds the views,
 * reads the stored email, then calls initUI, which lays out the cards by theme, layout flag and
 * owned package and calls setSale to fill prices and set time_remain. setupViewpager runs next and
 * starts the countdown from that value, so the order matters. setSale also stores sale product ids
 * in the package_premium_* fields, which the click handlers and setPrice read.
 */
package com.belmevex.heyjapan.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.Gravity;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.heyjapan.adapter.UserFeedBackAdapter;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.PremiumClickCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.JSONFeedBack;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Most fields are written by one callback and read by another: the countdown seconds, the
 * highlighted card, the banner cursor and the chosen sale ids. Theme 0 selects the drawables whose
 * names end in _light and black text. Any other theme value selects the night or dark drawables
 * and green text.
 */
public class PremiumFragment extends BaseFragment {

    @BindView(R.id.tv_lifetime_hot)
    TextView tv_lifetime_hot;
    @BindView(R.id.tv_hot_6months)
    TextView tv_hot_6months;
    @BindView(R.id.tv_hot_12months)
    TextView tv_hot_12months;
    @BindView(R.id.tv_hot_lifetime)
    TextView tv_hot_lifetime;
    @BindView(R.id.tv_expire_month_6)
    TextView tv_expire_month_6;
    @BindView(R.id.rela_lifetime)
    RelativeLayout rela_lifetime;
    @BindView(R.id.rela_6month)
    RelativeLayout rela_6month;
    @BindView(R.id.rale_number_sale_lifetime)
    RelativeLayout rale_number_sale_lifetime;
    @BindView(R.id.rale_number_sale_6month)
    RelativeLayout rale_number_sale_6month;
    @BindView(R.id.view_month_6_origin)
    RelativeLayout view_month_6_origin;
    @BindView(R.id.view_lifetime_origin)
    RelativeLayout view_lifetime_origin;
    @BindView(R.id.rela_gau_lifetime)
    RelativeLayout rela_gau_lifetime;
    @BindView(R.id.rela_gau_6month)
    RelativeLayout rela_gau_6month;
    @BindView(R.id.img_gau_lifetime)
    ImageView img_gau_lifetime;
    @BindView(R.id.img_gau_6month_2)
    ImageView img_gau_6month_2;
    @BindView(R.id.view_6month)
    View view_6month;
    @BindView(R.id.view_lifetime)
    View view_lifetime;
    @BindView(R.id.view_price_lifetime_origin)
    View view_price_lifetime_origin;
    @BindView(R.id.view_price_month_6_origin)
    View view_price_month_6_origin;
    @BindView(R.id.txt_lifetime)
    TextView txt_lifetime;
    @BindView(R.id.txt_6month)
    TextView txt_6month;
    @BindView(R.id.item_lifetime)
    CardView item_lifetime;
    @BindView(R.id.item_month_6)
    CardView item_month_6;
    @BindView(R.id.tv_report_payment)
    TextView tv_report_payment;
    @BindView(R.id.tv_price_lifetime)
    TextView tv_price_lifetime;
    @BindView(R.id.tv_price_lifetime_origin)
    TextView tv_price_lifetime_origin;
    @BindView(R.id.tv_month_6_hot)
    TextView tv_month_6_hot;
    @BindView(R.id.tv_price_month_6)
    TextView tv_price_month_6;
    @BindView(R.id.tv_price_month_6_origin)
    TextView tv_price_month_6_origin;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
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
    @BindView(R.id.line1_card_lifetime)
    LinearLayout line1_card_lifetime;
    @BindView(R.id.line2_card_lifetime)
    LinearLayout line2_card_lifetime;
    @BindView(R.id.line1_card_6month)
    LinearLayout line1_card_6month;
    @BindView(R.id.line2_card_6month)
    LinearLayout line2_card_6month;
    @BindView(R.id.btn_restore)
    TextView btn_restore;
    @BindView(R.id.txt_userfeedback)
    TextView txt_userfeedback;
    @BindView(R.id.rela_userfeedback)
    RelativeLayout rela_userfeedback;
    @BindView(R.id.card_did_upgrade)
    CardView card_did_upgrade;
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
    @BindView(R.id.card_review)
    CardView card_review;
    @BindView(R.id.discrete_scrollview)
    DiscreteScrollView discrete_scrollview;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_update_account)
    TextView tv_update_account;

    @BindView(R.id.iv_viewpager)
    ImageView iv_viewpager;

    // New package
    @BindView(R.id.card_sale_forever)
    CardView card_sale_forever;
    @BindView(R.id.relative_sale_forever)
    RelativeLayout relative_sale_forever;
    @BindView(R.id.relative_sale_12_months)
    RelativeLayout relative_sale_12_months;
    @BindView(R.id.relative_sale_6_months)
    RelativeLayout relative_sale_6_months;
    @BindView(R.id.tv_offer_heyjapan)
    TextView tv_offer_heyjapan;
    @BindView(R.id.line_sale_off)
    LinearLayout line_sale_off;
    @BindView(R.id.line_sale_off_2)
    LinearLayout line_sale_off_2;
    @BindView(R.id.btn_purchase_via_bank)
    CardView btn_purchase_via_bank;

    // new item
    @BindView(R.id.tv_title_life_time)
    TextView tv_title_life_time;
    @BindView(R.id.tv_packet_other)
    TextView tv_packet_other;
    @BindView(R.id.tv_title_12months_1)
    TextView tv_title_12months_1;
    @BindView(R.id.tv_title_6months)
    TextView tv_title_6months;
    @BindView(R.id.tv_offer)
    TextView tv_offer;

    @BindView(R.id.linear_6_months_2)
    LinearLayout linear_6_months_2;
    @BindView(R.id.tv_price_12months)
    TextView tv_price_12months;
    @BindView(R.id.tv_price_6months)
    TextView tv_price_6months;
    @BindView(R.id.linear_6_months)
    LinearLayout linear_6_months;

    @BindView(R.id.linear_12_months_2)
    LinearLayout linear_12_months_2;
    @BindView(R.id.linear_12_months)
    LinearLayout linear_12_months;

    @BindView(R.id.relative_under_line_price_1)
    RelativeLayout relative_under_line_price_1;
    @BindView(R.id.relative_under_line_price_2)
    RelativeLayout relative_under_line_price_2;
    @BindView(R.id.relative_under_line_price_3)
    RelativeLayout relative_under_line_price_3;

    @BindView(R.id.linear_forever_1)
    LinearLayout linear_forever_1;
    @BindView(R.id.linear_forever_2)
    LinearLayout linear_forever_2;
    @BindView(R.id.tv_price_forever_origin)
    TextView tv_price_forever_origin;

    @BindView(R.id.tv_price_6months_sale)
    TextView tv_price_6months_sale;
    @BindView(R.id.tv_price_6months_origin)
    TextView tv_price_6months_origin;

    @BindView(R.id.tv_price_12months_sale)
    TextView tv_price_12months_sale;
    @BindView(R.id.tv_price_12months_origin)
    TextView tv_price_12months_origin;
    @BindView(R.id.tv_price_sale_lifetime)
    TextView tv_price_sale_lifetime;

    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_gray_9)
    Drawable bg_button_gray_9;
    @BindDrawable(R.drawable.bg_button_gray_12)
    Drawable bg_button_gray_12;
    @BindDrawable(R.drawable.bg_button_gray_14)
    Drawable bg_button_gray_14;
    @BindDrawable(R.drawable.bg_button_white_24_light)
    Drawable bg_button_white_24_light;
    @BindDrawable(R.drawable.bg_button_gray_10)
    Drawable bg_button_gray_10;
    @BindDrawable(R.drawable.bg_stroke_button_green_1)
    Drawable bg_stroke_button_green_1;
    @BindDrawable(R.drawable.bg_stroke_button_green_2)
    Drawable bg_stroke_button_green_2;
    @BindDrawable(R.drawable.bg_button_green_9)
    Drawable bg_button_green_9;
    @BindDrawable(R.drawable.bg_button_green_6)
    Drawable bg_button_green_6;
    @BindDrawable(R.drawable.bg_button_white_24_night)
    Drawable bg_button_white_24_night;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_white_26_light)
    Drawable bg_button_white_26_light;
    @BindDrawable(R.drawable.bg_button_white_26_night)
    Drawable bg_button_white_26_night;
    @BindDrawable(R.drawable.bg_button_stroke_green_1)
    Drawable bg_button_stroke_green_1;
    @BindDrawable(R.drawable.bg_button_stroke_green_2)
    Drawable bg_button_stroke_green_2;
    @BindDrawable(R.drawable.bg_button_green_30)
    Drawable bg_button_green_30;
    @BindDrawable(R.drawable.bg_button_yellow)
    Drawable bg_button_yellow;
    @BindDrawable(R.drawable.bg_button_yellow_5)
    Drawable bg_button_yellow_5;
    @BindDrawable(R.drawable.bg_button_yellow_2)
    Drawable bg_button_yellow_2;

    @BindDrawable(R.drawable.ic_check_night)
    Drawable ic_check_night;
    @BindDrawable(R.drawable.ic_cancel_night)
    Drawable ic_cancel_night;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorBlack_1)
    int colorBlack_1;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindString(R.string.app_version)
    String app_version;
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
    @BindString(R.string.month)
    String month;
    @BindString(R.string.did_upgrade)
    String did_upgrade;
    @BindString(R.string.account_update)
    String account_update;
    @BindString(R.string.txt_sale_off_2)
    String txt_sale_off_2;

    @BindString(R.string.order_heyjapan)
    String order_heyjapan;
    @BindString(R.string.heyjapan_offer)
    String heyjapan_offer;
    @BindString(R.string.happend_payment)
    String happend_payment;
    @BindString(R.string.support_heyjapan)
    String support_heyjapan;
    @BindString(R.string.order_infor)
    String order_infor;
    @BindString(R.string.expires_on)
    String expires_on;

    @BindString(R.string.language_code)
    String language_code;
    /**
     * Copied from preferences at the start of each initUI call. initViewSale, setDataUpdated and
     * the feedback adapter all read it, so a theme change shows only after initUI runs again.
     */
    private int themeID;

    /**
     * fade_out and bottom_up start each other to cycle the upgrader banner. Both are rebuilt on
     * every setDataUpdated call that has an attached activity.
     */
    private Animation fade_out;
    private Animation bottom_up;
    /**
     * Index into userLists of the name the banner will show next. animateUserUpdate advances it
     * and wraps it to 0.
     */
    private int posUserUpdate;

    /**
     * Auto-advance timer for the review pager. It restarts itself in onFinish, so it keeps running
     * until a touch or onDestroyView cancels it.
     */
    private CountDownTimer timer;
    /**
     * A non-null adapter means the pager, the timer and the countdown were already set up for the
     * current view. onDestroyView clears it so that a recreated view sets them up again.
     */
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * Created on first use by setTimeSale and reused for every once-per-second countdown post.
     * onDestroyView drops its pending posts.
     */
    private Handler handlerCounttime;

    /**
     * The latest upgrader list, from the cached preference first and then replaced by the network
     * result.
     */
    private List<UserUpdateJSONObject.UserList> userLists;

    /**
     * Set in onAttach only when the host is a MainActivity, and cleared in onDetach. Dp
     * conversion, animation loading, fonts and calls back into the host all check it for null
     * first.
     */
    MainActivity activity;

    /**
     * Holds the next page index while the auto-advance timer runs. It is read back from the pager
     * on each tick, so manual swipes are respected.
     */
    private int currentPage = 0;
    /**
     * Seconds left in the sale countdown. initUI or setSale assigns it, and each setTimeSale call
     * decrements it by one before drawing.
     */
    private int time_remain;

    /**
     * Receives purchase and restore requests as an int code plus a product id. It can be null, and
     * every use checks for that.
     */
    private PremiumClickCallback itemClick;

    /**
     * The listener is only passed through this factory. Any other construction path leaves
     * itemClick null, and the purchase clicks then do nothing.
     */
    public static PremiumFragment newInstance(PremiumClickCallback listener) {
        PremiumFragment fragment = new PremiumFragment();
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(PremiumClickCallback listener) {
        itemClick = listener;
    }

    /**
     * Which old-layout card is highlighted: 0 is lifetime, 1 is six months. action uses it to
     * decide between moving the highlight and pulsing the card that is already selected.
     */
    private int choice = 0;
    /**
     * Name the banner shows. It stays null until animateUserUpdate first runs, and the text shows
     * an empty name meanwhile.
     */
    private String userNameUpdate;
    /**
     * Set once the banner loop starts. A second setDataUpdated call, for example cached data
     * followed by network data, then only swaps the list and does not start a parallel loop.
     */
    private boolean checkUserList = false;
    /**
     * Cached size of userLists, used by animateUserUpdate for clamping and wrapping.
     */
    private int sizeUseList = 0;
    /**
     * Stays null when the user is not signed in. The tracking calls send an empty string in that
     * case.
     */
    String email;

    /**
     * Last hour and minute forwarded to the host during a push-triggered sale. The host is called
     * only when one of them changes, which is about once a minute.
     */
    private int hourCountdown = 0;
    private int minuteCountdown = 0;

    /**
     * True only when setSale applied the push offer to an existing lifetime entry. It makes the
     * countdown a 24-hour window measured from the push time and turns on the host updates.
     */
    private boolean checkTimePushNotify = false;

    /**
     * Sale product ids picked by setSale, for example the six-month id with the suffix _sale40.
     * Null or empty means no sale matched, and the clicks then fall back to the base id.
     */
    private String package_premium_6months;
    private String package_premium_lifetime;

    /**
     * The new-layout counterparts, filled the same way from the new sale tables.
     */
    private String package_premium_new12months;
    private String package_premium_lifetime_2;
    private String package_premium_new6months;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step reads or writes bound views,
        // drawables, colors and strings.
        ButterKnife.bind(this, view);
        // Fills email before any payment callback can use it in tracking.
        checkSigIn();
        // initUI ends in setSale, which assigns time_remain. setupViewpager has to follow it
        // because setupAutoPager starts the countdown from that value.
        initUI();
        setupViewpager();
        // Theme 1 swaps the comparison-table icons for their night versions.
        if (preferenceHelper.getThemeValue() == 1) initReviewPremium();
    }

    /**
     * Sets night icons on six rows. Each img_clock_4_* icon is a check on row 1 and a cancel on
     * the other rows, and every img_correct_* icon is a check.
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
     * Returns at once when getSignin() is 0, leaving email null. A malformed stored profile is
     * logged and also leaves email unchanged, while a profile whose user has no email sets it to
     * an empty string.
     */
    private void checkSigIn() {
        if (preferenceHelper.getSignin() == 0) return;
        try {
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            if (userProfile != null && userProfile.getUser() != null) {
                UserProfile.User user = userProfile.getUser();
                if (user.getEmail() != null)
                    email = user.getEmail();
                else email = "";
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        // Read again on every call, because onSigninEvent can rerun initUI after a membership
        // change.
        themeID = preferenceHelper.getThemeValue();

        card_review.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);
        // Without an attached MainActivity nothing beyond the review-card background is laid out.
        // setSale, the feedback list and the upgrader banner are skipped as well, since dp
        // conversion needs the activity.
        if (activity == null) return;
        // Pixel sizes for 10, 15, 20, 25, 30 and 40 dp, in that order. Each variable is reused
        // below for several unrelated margins and paddings, so check its dp value before changing
        // one.
        int bottom_line = (int) GlobalHelper.convertDpToPixel(10, activity);
        int padding_margin_l_r = (int) GlobalHelper.convertDpToPixel(15, activity);
        int padding_margin_xxx = (int) GlobalHelper.convertDpToPixel(20, activity);
        int margin_card_h_light = (int) GlobalHelper.convertDpToPixel(25, activity);
        int padding_margin_v = (int) GlobalHelper.convertDpToPixel(30, activity);
        int padding_l_r = (int) GlobalHelper.convertDpToPixel(40, activity);

        // These casts assume the first two views sit in a LinearLayout and the next two in a
        // RelativeLayout. Moving them to another parent type in the layout makes these lines throw
        // ClassCastException.
        LinearLayout.LayoutParams params_3 = (LinearLayout.LayoutParams) view_lifetime_origin.getLayoutParams();
        LinearLayout.LayoutParams params_4 = (LinearLayout.LayoutParams) view_month_6_origin.getLayoutParams();

        RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) line1_card_lifetime.getLayoutParams();
        RelativeLayout.LayoutParams params_2 = (RelativeLayout.LayoutParams) line1_card_6month.getLayoutParams();

        //set padding
        if (themeID == 0) {
            // Theme 0 pads the inner cards by 20 dp on the sides. Other themes drop the side
            // padding and give view_lifetime and view_6month 10 dp margins on three sides instead.
            line2_card_lifetime.setPadding(padding_margin_xxx, padding_margin_v, padding_margin_xxx, padding_l_r);
            line2_card_6month.setPadding(padding_margin_xxx, padding_margin_v, padding_margin_xxx, padding_l_r);
        } else {
            line2_card_lifetime.setPadding(0, padding_margin_v, 0, padding_l_r);
            line2_card_6month.setPadding(0, padding_margin_v, 0, padding_l_r);
            ((LinearLayout.LayoutParams) view_lifetime.getLayoutParams()).setMargins(bottom_line, bottom_line, bottom_line, 0);
            ((LinearLayout.LayoutParams) view_6month.getLayoutParams()).setMargins(bottom_line, bottom_line, bottom_line, 0);
        }

        //set margin
        if (themeID == 0) {
            // Theme 0 puts a 20 dp start and 25 dp end margin on both header rows. Other themes
            // use 25 and 15 dp for lifetime and 10 and 30 dp for six months. The top margin is 30
            // dp in every case.
            params_1.setMargins(padding_margin_xxx, padding_margin_v, margin_card_h_light, 0);
            params_2.setMargins(padding_margin_xxx, padding_margin_v, margin_card_h_light, 0);
        } else {
            params_1.setMargins(margin_card_h_light, padding_margin_v, padding_margin_l_r, 0);
            params_2.setMargins(bottom_line, padding_margin_v, padding_margin_v, 0);
        }

        //set margin
        params_3.setMargins(0, padding_margin_xxx, 0, 0);
        // The original-price rows get a 20 dp top margin whatever the theme.
        params_4.setMargins(0, padding_margin_xxx, 0, 0);

        // The params were edited in place. Setting them again makes the views request a new layout
        // pass with the changed margins.
        view_lifetime_origin.setLayoutParams(params_3);
        view_month_6_origin.setLayoutParams(params_4);
        line1_card_lifetime.setLayoutParams(params_1);
        line1_card_6month.setLayoutParams(params_2);

        // Styles the three new-layout cards. Theme 0 uses a green stroke, a green lifetime fill
        // and black titles, and other themes use night backgrounds with green titles.
        if (preferenceHelper.isPacketPremiumNew()) {
            card_sale_forever.setBackground(themeID == 0 ? bg_button_stroke_green_1 : bg_button_stroke_green_2);
            relative_sale_forever.setBackground(themeID == 0 ? bg_button_green_30 : null);
            tv_title_life_time.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);

            relative_sale_12_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_12months_1.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);

            relative_sale_6_months.setBackground(themeID == 0 ? bg_button_gray_14 : bg_button_white_5_night);
            tv_title_6months.setTextColor(themeID == 0 ? colorTextBlack : colorGreen);
        }
        // Three cases: non-members see purchase options in the new or old layout, and members see
        // the package they own marked with did_upgrade while the other cards are hidden or kept.
        if (!preferenceHelper.isMemberPackage()) {
            btn_restore.setVisibility(View.VISIBLE);

            // New-layout path for non-members: the second sale block, all three cards with badges
            // and struck prices.
            if (preferenceHelper.isPacketPremiumNew()) {
                //set button
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);

                // btn_restore is anchored below whichever sale block is shown. Every branch of
                // initUI adds this rule, so the button follows the visible block.
                RelativeLayout.LayoutParams params_btn = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                params_btn.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(params_btn);

                //6months package
                relative_sale_6_months.setVisibility(View.VISIBLE);
                // Shows the six-month badge and struck-price row. It also removes
                // CENTER_IN_PARENT, which the member branch adds, because initUI can run again on
                // the same views after a membership change.
                linear_6_months_2.setVisibility(View.VISIBLE);
                tv_hot_6months.setVisibility(View.VISIBLE);
                relative_under_line_price_3.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params_6month = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                params_6month.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_6_months.setLayoutParams(params_6month);

                //12month package
                relative_sale_12_months.setVisibility(View.VISIBLE);
                // Same treatment for the 12-month card: badge and struck price shown, centering
                // rule removed.
                linear_12_months_2.setVisibility(View.VISIBLE);
                tv_hot_12months.setVisibility(View.VISIBLE);
                relative_under_line_price_2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params_12month = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                params_12month.removeRule(RelativeLayout.CENTER_IN_PARENT);
                linear_12_months.setLayoutParams(params_12month);

                //lifetime package
                tv_packet_other.setVisibility(View.VISIBLE);
                // The lifetime card switches to a horizontal price row placed below the struck
                // origin price, with 32, 4 and 16 dp margins. The member branch reverses each of
                // these settings.
                linear_forever_2.setVisibility(View.VISIBLE);
                tv_price_forever_origin.setVisibility(View.VISIBLE);
                tv_hot_lifetime.setVisibility(View.VISIBLE);
                relative_under_line_price_1.setVisibility(View.VISIBLE);
                linear_forever_1.setOrientation(LinearLayout.HORIZONTAL);
                tv_price_sale_lifetime.setGravity(Gravity.END);
                linear_forever_1.setGravity(Gravity.START);
                ((LinearLayout.LayoutParams) tv_price_sale_lifetime.getLayoutParams()).setMargins(0, 0, 0, 0);
                RelativeLayout.LayoutParams params_lifetime = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                params_lifetime.addRule(RelativeLayout.BELOW, tv_price_forever_origin.getId());
                params_lifetime.setMargins(
                        (int) GlobalHelper.convertDpToPixel(32, activity),
                        (int) GlobalHelper.convertDpToPixel(4, activity), (int) GlobalHelper.convertDpToPixel(16, activity),
                        0);
                linear_forever_1.setLayoutParams(params_lifetime);
                // Debug log of the member flag; it has no effect on the layout.
                Log.d("check_margin", "a1 = " + (preferenceHelper.isMemberPackage()));
            } else {
                //set button
                line_sale_off.setVisibility(View.VISIBLE);
                // Old-layout path for non-members: the first sale block, the lifetime card and the
                // six-month card with its badge and struck price.
                line_sale_off_2.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params_btn = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                params_btn.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(params_btn);

                // old price
                tv_price_month_6.setText(preferenceHelper.getPre6Money());
                // The base prices come from preferences. setSale overwrites them later in this
                // call when a matching sale entry exists.
                rela_6month.setVisibility(View.VISIBLE);
                img_gau_6month_2.setVisibility(View.VISIBLE);
                line1_card_6month.setVisibility(View.VISIBLE);
                item_month_6.setVisibility(View.VISIBLE);
                rela_gau_6month.setVisibility(View.VISIBLE);
                rale_number_sale_6month.setVisibility(View.VISIBLE);
                tv_expire_month_6.setVisibility(View.GONE);
                tv_price_lifetime.setText(preferenceHelper.getPreLifetimeMoney());
                Log.d("check_sale", "1 = " + (preferenceHelper.getPreLifetimeMoney()));
                // Country code jp, compared after lower-casing, gets the bank-transfer button.
                // Every other country gets a tappable HTML link whose clicks reach
                // onReportPaymentResult through orderPremiumVNListener.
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
            // For members, one second is left, so the first setTimeSale call drops it to 0 and
            // hides the countdown. setSale below may replace the value, but setTimeSale
            // reschedules only for non-members, so the countdown is still hidden after one tick.
            time_remain = 1;

            // Members see no upgrader banner and no restore, report or bank-transfer options.
            card_did_upgrade.setVisibility(View.GONE);
            btn_restore.setVisibility(View.GONE);
            tv_report_payment.setVisibility(View.GONE);
            btn_purchase_via_bank.setVisibility(View.GONE);

            if (!preferenceHelper.isPacketPremiumNew()) {
                //set button
                line_sale_off.setVisibility(View.VISIBLE);
                line_sale_off_2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params_btn = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                params_btn.addRule(RelativeLayout.BELOW, line_sale_off.getId());
                btn_restore.setLayoutParams(params_btn);

                // contains is a substring test, so a type holding the new six-month id also passes
                // the first check. When the type matches several branches, the first one wins.
                if (preferenceHelper.getTypeMember().contains("heyj_pre6months") || preferenceHelper.getTypeMember().contains("new_heyj_pre6months")) {
                    rela_6month.setVisibility(View.VISIBLE);
                    line1_card_6month.setVisibility(View.VISIBLE);
                    item_month_6.setVisibility(View.VISIBLE);

                    img_gau_6month_2.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);

                    tv_price_month_6.setText(did_upgrade);
                    view_month_6_origin.setVisibility(View.GONE);

                    // Expiry is the stored purchase time plus 180 days, which is 15,552,000,000
                    // ms. A purchase time of 0 or less hides the expiry line instead.
                    if (preferenceHelper.getPurchasedTime("heyj_pre6months") > 0) {
                        tv_expire_month_6.setVisibility(View.VISIBLE);
                        long time = preferenceHelper.getPurchasedTime("heyj_pre6months") + TimeUnit.DAYS.toMillis(180);
                        tv_expire_month_6.setText(getTextExpires(time));
                    } else {
                        tv_expire_month_6.setVisibility(View.GONE);
                    }
                    // This runs after the earlier GONE call, so the badge ends up INVISIBLE and
                    // keeps its space in the layout.
                    rale_number_sale_6month.setVisibility(View.INVISIBLE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_preforever") || preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                    // Lifetime owners: the six-month card is removed entirely. The lifetime price
                    // reads did_upgrade, and its origin row is hidden but keeps its space.
                    rela_6month.setVisibility(View.GONE);
                    img_gau_6month_2.setVisibility(View.GONE);
                    line1_card_6month.setVisibility(View.GONE);
                    item_month_6.setVisibility(View.GONE);
                    rela_gau_6month.setVisibility(View.GONE);
                    rale_number_sale_6month.setVisibility(View.GONE);
                    tv_price_lifetime.setText(did_upgrade);
                    view_lifetime_origin.setVisibility(View.INVISIBLE);
                    rale_number_sale_lifetime.setVisibility(View.GONE);
                    // Debug log only.
                    Log.d("check_sale", "2 = " + (preferenceHelper.getPreLifetimeMoney()));
                }
            } else {
                // New-layout members: the second sale block is shown and btn_restore is anchored
                // to it, although the button is already GONE.
                line_sale_off.setVisibility(View.GONE);
                line_sale_off_2.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params_btn = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                params_btn.addRule(RelativeLayout.BELOW, line_sale_off_2.getId());
                btn_restore.setLayoutParams(params_btn);

                // Six-month owners: the sale label shows did_upgrade and is centered in its card,
                // while the badge and struck-price rows are hidden.
                if (preferenceHelper.getTypeMember().contains("new_heyj_pre6months") || preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    //6months package
                    tv_price_6months_sale.setText(did_upgrade);

                    RelativeLayout.LayoutParams params_6month = (RelativeLayout.LayoutParams) linear_6_months.getLayoutParams();
                    params_6month.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_6_months.setLayoutParams(params_6month);

                    linear_6_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_6months.setVisibility(View.GONE);
                    relative_under_line_price_3.setVisibility(View.GONE);

                } else if (preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                    //6months package
                    relative_sale_6_months.setVisibility(View.GONE);

                    //12months
                    tv_price_12months_sale.setText(did_upgrade);

                    // Twelve-month owners: the six-month card is removed, and the 12-month label
                    // is centered and reads did_upgrade.
                    RelativeLayout.LayoutParams params_12month = (RelativeLayout.LayoutParams) linear_12_months.getLayoutParams();
                    params_12month.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_12_months.setLayoutParams(params_12month);

                    linear_12_months_2.setVisibility(View.INVISIBLE);
                    tv_hot_12months.setVisibility(View.GONE);
                    relative_under_line_price_2.setVisibility(View.GONE);
                } else if (preferenceHelper.getTypeMember().contains("heyj_lifetime") || preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    //6months package
                    relative_sale_6_months.setVisibility(View.GONE);

                    //12months
                    relative_sale_12_months.setVisibility(View.GONE);

                    //lifetime package
                    tv_packet_other.setVisibility(View.GONE);
                    // Lifetime owners: both shorter cards are removed. The lifetime block turns
                    // vertical and centered with an 8 dp top gap, reversing what the non-member
                    // branch sets.
                    tv_price_sale_lifetime.setText(did_upgrade);
                    RelativeLayout.LayoutParams params_lifetime = (RelativeLayout.LayoutParams) linear_forever_1.getLayoutParams();
                    params_lifetime.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linear_forever_1.setLayoutParams(params_lifetime);

                    linear_forever_2.setVisibility(View.INVISIBLE);
                    tv_price_forever_origin.setVisibility(View.GONE);
                    tv_hot_lifetime.setVisibility(View.GONE);
                    relative_under_line_price_1.setVisibility(View.GONE);
                    linear_forever_1.setOrientation(LinearLayout.VERTICAL);
                    linear_forever_1.setGravity(Gravity.CENTER);
                    tv_price_sale_lifetime.setGravity(Gravity.CENTER);
                    ((LinearLayout.LayoutParams) tv_price_sale_lifetime.getLayoutParams()).setMargins(0, (int) GlobalHelper.convertDpToPixel(8, activity), 0, 0);
                }
            }
        }
        //init view by default select
        initViewSale(0);
        // Lifetime starts highlighted through initViewSale(0). setSale then applies sale prices,
        // which also sets time_remain for the countdown started later from setupViewpager.
        setSale();
        // These two run last, after the cards exist, and are skipped along with everything above
        // when no activity is attached.
        initFeedBack();
        // user update account
        setUserUpgrade();
    }

    /**
     * Loads feedback from a bundled JSON asset and keeps only the entries whose language equals
     * language_code. It hides the section when the asset is missing, malformed or has no match.
     */
    private void initFeedBack() {
        ArrayList<JSONFeedBack> jsonFeedBacks = null;
        String value = "";

        try {
            // An IOException leaves value empty, which the next check treats as no feedback.
            value = GlobalHelper.getStringFromAsset(activity, "json_feedback_user.json");
        } catch (IOException ignored) {
        }

        if (!value.isEmpty()) {
            Type listType = new TypeToken<ArrayList<JSONFeedBack>>() {
            }.getType();

            try {
                // A syntax error leaves jsonFeedBacks null, which leads to the hidden branch
                // below.
                jsonFeedBacks = new Gson().fromJson(value, listType);
            } catch (JsonSyntaxException ignored) {
            }
        }

        if (jsonFeedBacks != null) {
            // Removing an item shifts the later items left, so i is stepped back to look at the
            // same index again. Example with [en, vi, en] and code vi: the first en is removed,
            // index 0 now holds vi and is kept, then the last en is removed, leaving [vi].
            for (int i = 0; i < jsonFeedBacks.size(); i++) {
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
                // The order is shuffled on every build, so the first card shown changes each time.
                Collections.shuffle(jsonFeedBacks);
                UserFeedBackAdapter userFeedBackAdapter = new UserFeedBackAdapter(jsonFeedBacks, getContext(), themeID);
                discrete_scrollview.setAdapter(userFeedBackAdapter);
                // The centered item is drawn at 1.05 scale and its neighbours shrink toward 0.8,
                // pivoting on the bottom center.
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

    private void setUserUpgrade() {
        // Members never see the upgrader banner, so neither the cached data nor the network data
        // is loaded.
        if (preferenceHelper.isMemberPackage()) return;
        // Cached data from an earlier response is shown at once. Malformed JSON is ignored, and
        // the network result below can still fill the card.
        if (!preferenceHelper.getUserUpdate().isEmpty()) {
            // user update account
            UserUpdateJSONObject userUpdateJSONObject = null;
            try {
                userUpdateJSONObject = new Gson().fromJson(preferenceHelper.getUserUpdate(), UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            if (userUpdateJSONObject != null) {
                setDataUpdated(userUpdateJSONObject.getUser());
            }
        }

        // Asynchronous request for up to 20 recent upgraders on the shared AsyncTask thread pool.
        // GetDataHelper returns the text to onUserUpdateLoaded.
        new GetDataHelper(null, this::onUserUpdateLoaded)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.ENGLISH, "https://api.service.example/resapi/Users/countPurchaseGet?limit=%d", 20));
    }

    public void onUserUpdateLoaded(String result) {

        // Only a response whose parsed user has a non-null user list is cached and shown. Null,
        // empty or malformed text leaves the current banner as it is.
        if (result != null && !result.isEmpty()) {
            UserUpdateJSONObject userUpdateJSONObject = null;
            try {
                userUpdateJSONObject = new Gson().fromJson(result, UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userUpdateJSONObject != null && userUpdateJSONObject.getUser() != null && userUpdateJSONObject.getUser().getUserList() != null) {
                // The raw response is cached before rendering, so the next screen build can show
                // it immediately.
                preferenceHelper.setUserUpdate(result);
                setDataUpdated(userUpdateJSONObject.getUser());
            }
        }
    }

    private void setDataUpdated(UserUpdateJSONObject.User user) {
        // Shows the count in up to five digit boxes and starts the name banner. It can run twice,
        // with cached data and then network data.
        card_did_upgrade.setVisibility(View.VISIBLE);
        card_did_upgrade.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);
        if (activity != null) {
            int padding_2 = (int) GlobalHelper.convertDpToPixel(24, activity);
            int padding_3 = (int) GlobalHelper.convertDpToPixel(30, activity);
            // One LayoutParams instance is shared by all five digit boxes, so they always get the
            // same size. The height is 24 dp for theme 0 and 30 dp otherwise.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_upgraded_1.getLayoutParams();
            layoutParams.weight = padding_2;
            layoutParams.height = themeID == 0 ? padding_2 : padding_3;
            tv_upgraded_1.setLayoutParams(layoutParams);
            tv_upgraded_2.setLayoutParams(layoutParams);
            tv_upgraded_3.setLayoutParams(layoutParams);
            tv_upgraded_4.setLayoutParams(layoutParams);
            tv_upgraded_5.setLayoutParams(layoutParams);
        }

        tv_upgraded_1.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_2.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_3.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_4.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_5.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);

        // Splits the count into digits, ten-thousands first. Example: 12345 shows 1, 2, 3, 4, 5.
        // For 57, only the last two boxes are made visible, showing 5 and 7. For 123456, the first
        // box shows 12, because count / 10000 is not taken mod 10.
        int count = user.getCount();
        if (count > 9999) {
            tv_upgraded_1.setVisibility(View.VISIBLE);
            tv_upgraded_1.setText(String.valueOf(count / 10000));
        }
        if (count > 999) {
            tv_upgraded_2.setVisibility(View.VISIBLE);
            tv_upgraded_2.setText(String.valueOf(count % 10000 / 1000));
        }
        if (count > 99) {
            tv_upgraded_3.setVisibility(View.VISIBLE);
            tv_upgraded_3.setText(String.valueOf(count % 1000 / 100));
        }
        if (count > 9) {
            tv_upgraded_4.setVisibility(View.VISIBLE);
            tv_upgraded_4.setText(String.valueOf(count % 100 / 10));
        }
        // The last box is always shown, so a count of 0 still displays 0.
        tv_upgraded_5.setVisibility(View.VISIBLE);
        tv_upgraded_5.setText(String.valueOf(count % 10));

        // Loading the animations needs the activity. Without it the digits are shown but the
        // banner never animates.
        if (activity == null) return;
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_3);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade ends, the text is hidden and bottom_up starts. bottom_up is
                // assigned a few lines below, but this listener reads it only later, when the fade
                // finishes.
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
                // The text is set when the slide-in starts, using the name animateUserUpdate has
                // just picked. The name is wrapped in a theme-dependent font tag and inserted into
                // the account_update format string.
                tv_update_account.setVisibility(View.VISIBLE);
                String colorTheme = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update, colorTheme + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 1.5 s after each slide-in, the next name starts fading out, so the banner cycles
                // until animateUserUpdate sees a member.
                final Handler handler = new Handler();
                final Runnable richTap = () -> animateUserUpdate(posUserUpdate);
                handler.postDelayed(richTap, 1500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A null or empty list gives no banner loop, although the count is still shown.
        if (user.getUserList() != null && !user.getUserList().isEmpty()) {

            userLists = user.getUserList();
            // The list and its size are always refreshed, so a running loop moves on to the new
            // names at its next step.
            sizeUseList = userLists.size();

            // The loop is started only once, however many times data arrives.
            if (!checkUserList) {
                checkUserList = true;
                String colorTheme = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                // The first text, shown before any name is picked, has an empty name because
                // userNameUpdate is still null.
                tv_update_account.setText(
                        Html.fromHtml(
                                String.format(
                                        account_update,
                                        colorTheme + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
                final Handler handler = new Handler();

                // The first animated name appears 1.5 s after the data arrives.
                handler.postDelayed(this::startUserUpdateAnimation, 1500L);
            }
        }
    }

    public void startUserUpdateAnimation() {
        // Starts with the second entry when there are at least two, since the first slot has
        // already been shown with an empty name. With one entry it starts at index 0.
        animateUserUpdate(userLists.size() <= 1 ? 0 : 1);
    }

    private void animateUserUpdate(int postNum) {
        // Stops the banner loop once the user has become a member.
        if (preferenceHelper.isMemberPackage()) return;
        UserUpdateJSONObject.UserList userList;
        // A cursor at or past the end, for example after a refresh brought a shorter list, falls
        // back to the first entry.
        if (postNum >= sizeUseList) {
            userList = userLists.get(0);
        } else {
            userList = userLists.get(postNum);
        }
        userNameUpdate = userList.getName();
        // Moves the cursor forward and wraps. With three names it goes 1 to 2, 2 to 0, 0 to 1.
        // With one name, 0 <= -1 is false, so it stays at 0.
        posUserUpdate = postNum <= (sizeUseList - 2) ? postNum + 1 : 0;
        // Fading out the current text starts the chain: fade_out end, then bottom_up start showing
        // userNameUpdate, then a 1.5 s delay before the next call.
        tv_update_account.startAnimation(fade_out);
    }


    private void initViewSale(int postistion) {
        // 0 highlights lifetime and 1 highlights six months. Any other value only reapplies the
        // text styling below.
        choice = postistion;
        if (postistion == 0) {
            rela_lifetime.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
            if (themeID == 0) {
                line2_card_lifetime.setBackground(bg_stroke_button_green_1);
                item_lifetime.setBackground(bg_button_white_24_light);
            } else {
                line2_card_lifetime.setBackground(null);
                item_lifetime.setBackground(bg_button_gray_10);
            }

            // Skipped when the type contains the preforever id, because that initUI branch hides
            // the six-month card.
            if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                rela_6month.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out));
                line1_card_6month.setBackground(null);
                line2_card_6month.setBackground(null);
                item_month_6.setBackground(themeID == 0 ? bg_button_gray_9 : bg_button_gray_12);
            }
        } else if (postistion == 1) {
            // Six months selected: the six-month card zooms in, and lifetime zooms out and gets
            // the unselected background.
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
        // Theme 0 uses 16 sp regular prices and 13 sp black struck prices. Other themes use 22 sp
        // bold prices, 14 sp struck prices and green titles. The font is looked up on every call.
        if (themeID == 0) {
            tv_price_lifetime.setTextSize(16);
            tv_price_month_6.setTextSize(16);
            Typeface typeNumber = ResourcesCompat.getFont(activity, R.font.svn_avo);
            tv_price_lifetime.setTypeface(typeNumber);
            tv_price_month_6.setTypeface(typeNumber);
            tv_price_lifetime_origin.setTextSize(13);
            tv_price_month_6_origin.setTextSize(13);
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
            Typeface typeNumber = ResourcesCompat.getFont(activity, R.font.svn_avo_bold);
            tv_price_lifetime.setTypeface(typeNumber);
            tv_price_month_6.setTypeface(typeNumber);
            tv_price_lifetime_origin.setTextSize(14);
            tv_price_month_6_origin.setTextSize(14);
            tv_price_lifetime_origin.setTextColor(colorBlack_1);
            view_price_lifetime_origin.setBackgroundColor(colorBlack_1);
            tv_price_month_6_origin.setTextColor(colorBlack_1);
            view_price_month_6_origin.setBackgroundColor(colorBlack_1);
        }
    }

    // setup review pager
    private void setupViewpager() {
        // Theme 0 aligns the page indicator to the right or end. Other themes center it and lift
        // it by 90 dp when an activity is attached.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageIndicatorView.getLayoutParams();
        if (preferenceHelper.getThemeValue() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (activity != null)
                params.setMargins(0, 0, 0, (int) GlobalHelper.convertDpToPixel(90, activity));
        }
        pageIndicatorView.setLayoutParams(params);

        iv_viewpager.setImageDrawable(preferenceHelper.getThemeValue() == 0 ? bg_button_white_26_light : bg_button_white_26_night);

        // Keeps two pages on each side of the current one alive, so with four pages at most one
        // page is released at a time.
        viewPager.setOffscreenPageLimit(2);

        // Four review pages, numbered 1 to 4. The wrap in setupAutoPager and the % 4 in
        // onPageSelected both depend on this count.
        List<ReviewPremiumFragment> fragments = new ArrayList<>();
        fragments.add(ReviewPremiumFragment.newInstance(1));
        fragments.add(ReviewPremiumFragment.newInstance(2));
        fragments.add(ReviewPremiumFragment.newInstance(3));
        fragments.add(ReviewPremiumFragment.newInstance(4));

        // The adapter and auto-advance are set up once per view. Later calls just replace the pages,
        // so the timer and the sale countdown are not started twice.
        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(mPageAdapter);
            setupViewPager();
        } else {
            mPageAdapter.setNewFragments(fragments);
        }
    }

    private void setupViewPager() {
        // The timer starts before the touch listener exists, because onPagerTouch cancels and
        // restarts timer and needs it to be non-null.
        setupAutoPager();
        viewPager.setOnTouchListener(this::onPagerTouch);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the indicator within its four dots.
                pageIndicatorView.setSelection(position % 4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A finger down pauses auto-advance, and lifting it or a cancelled gesture restarts the full 3
     * s wait. Returning false lets the pager still handle the swipe.
     */
    public boolean onPagerTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                timer.cancel();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timer.start();
                break;
        }
        return false;
    }

    private void setupAutoPager() {
        // A 3 s countdown with 1 s ticks that are ignored. Only onFinish acts.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                currentPage = viewPager.getCurrentItem();
                currentPage++;
                // Wraps after the fourth page: from index 3 the pager returns to index 0.
                if (currentPage == 4) currentPage = 0;
                // Errors while changing page are logged and swallowed, so the timer keeps running.
                try {
                    viewPager.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError e) {
                    Log.e("error", "OutOfMemoryError");
                } catch (IllegalStateException e) {
                    Log.e("error", "IllegalStateException");
                }
                // Restarting from onFinish turns the one-shot CountDownTimer into a repeating one.
                timer.start();
            }
        }.start();

        // The sale countdown starts here, so it starts once per view, the same as the timer.
        setTimeSale();
    }

    //start countimer
    private void setTimeSale() {
        // Does nothing when time_remain is 0 or less, leaving the offer views in their layout
        // state. Otherwise it decrements first and then shows the remaining time.
        if (time_remain > 0) {
            time_remain--;
            tv_offer_heyjapan.setVisibility(View.VISIBLE);
            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);
            // Example: 93784 becomes 93783, which gives 1 day (86400 s), 2 hours (26 % 24), 3
            // minutes (1563 % 60) and 3 seconds.
            int sec = time_remain % 60;
            int min = (time_remain / 60) % 60;
            int hour = (time_remain / 3600) % 24;
            int day = time_remain / 86400;
            //set day hous min secon
            tv_day.setText(String.valueOf(day < 10 ? "0" + day : day));
            tv_hour.setText(String.valueOf(hour < 10 ? "0" + hour : hour));
            tv_min.setText(String.valueOf(min < 10 ? "0" + min : min));
            tv_second.setText(String.valueOf(sec < 10 ? "0" + sec : sec));
            //set text day hous min secon
            tx_day.setText(String.valueOf(day < 2 ? this.day : days));
            tx_hour.setText(String.valueOf(hour < 2 ? this.hour : this.hours));
            tx_min.setText(String.valueOf(min < 2 ? this.min : this.mins));
            tx_second.setText(String.valueOf(sec < 2 ? this.second : this.seconds));

            // Only during a push-triggered sale: the host receives hour and minute whenever they
            // change, and 0 and 0 once the time has run out.
            if (checkTimePushNotify && activity != null) {
                if ((hourCountdown != hour || minuteCountdown != min)) {
                    activity.setCountdownPremium(time_remain < 1 ? 0 : hour, time_remain < 1 ? 0 : min);
                    hourCountdown = hour;
                    minuteCountdown = min;
                }
            }

            // Reposts itself every second while time is left and the user is not a member. The
            // last pass hides the offer text and the countdown.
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

    // set value sale off
    private void setSale() {
        // Runs when a sale list is stored, or when a push timestamp exists and the stored value is
        // not null.
        if (preferenceHelper != null && preferenceHelper.getSalePremium() != null && (!preferenceHelper.getSalePremium().isEmpty()
                || preferenceHelper.getTimeStampPushNotify() > 0)) {
            ArrayList<SaleOff.PercentSale> percentSales = null;

            try {
                Type listType = new TypeToken<ArrayList<SaleOff.PercentSale>>() {
                }.getType();
                try {
                    // A malformed sale list becomes an empty list, so the push offer below can
                    // still add its entry.
                    percentSales = new Gson().fromJson(preferenceHelper.getSalePremium(), listType);
                } catch (JsonSyntaxException x) {
                    percentSales = new ArrayList<>();
                }

                if (preferenceHelper.getTimeStampPushNotify() > 0 && percentSales != null) {

                    // Milliseconds since the push. Only 0 to 86,400,000 ms, a full day, qualifies,
                    // and a timestamp in the future gives a negative value that is ignored.
                    long remaining = System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify();

                    if (remaining > 0 && remaining < 24 * 60 * 60 * 1000) {

                        boolean checkLifetime = false;
                        // The first lifetime entry is forced to 70 percent and switches the
                        // countdown to the push window. Without one, a 12-month entry at 70 is
                        // added and checkTimePushNotify stays false.
                        for (SaleOff.PercentSale percentSale : percentSales) {
                            if (percentSale.getPremium() != null && percentSale.getPremium().equals("preforevermonths")) {
                                checkLifetime = true;
                                checkTimePushNotify = true;

                                percentSale.setPercent("70");
                                break;
                            }
                        }

                        if (!checkLifetime) {
                            percentSales.add(new SaleOff.PercentSale("pre12months", "70"));
                        }

                        // Puts 70 in place of the (percent) placeholder in the offer text.
                        tv_offer_heyjapan.setText(heyjapan_offer.replace("(percent)", "70"));
                    }
                }
            } catch (JsonSyntaxException e) {
                percentSales = null;
            }

            if (percentSales != null && !percentSales.isEmpty()) {
                Type listType;
                ArrayList<SalePercentObject> salePercentObjects;

                int percent;
                // Entries with a null product or percent, a non-numeric percent or a value below 1
                // are skipped. Each remaining entry updates only its own card.
                for (SaleOff.PercentSale percentSale : percentSales) {
                    if (percentSale.getPremium() != null && percentSale.getPercent() != null) {
                        try {
                            percent = Integer.parseInt(percentSale.getPercent());
                        } catch (NumberFormatException e) {
                            percent = 0;
                        }
                        if (percent < 1) continue;
                        String currencyText;
                        switch (percentSale.getPremium()) {
                            // Six months, for non-members only. The sale table comes from the new
                            // or old preference depending on the layout flag, and a table that
                            // fails to parse skips this entry.
                            case "pre6months": // sale 6 month
                                if (preferenceHelper.isMemberPackage()) break;
                                listType = new TypeToken<ArrayList<SalePercentObject>>() {
                                }.getType();
                                salePercentObjects = null;

                                try {
                                    if (preferenceHelper.isPacketPremiumNew())
                                        salePercentObjects = new Gson().fromJson(preferenceHelper.getPre6MonthNewSale(), listType);
                                    else
                                        salePercentObjects = new Gson().fromJson(preferenceHelper.getPre6MonthSale(), listType);
                                } catch (JsonSyntaxException ignored) {
                                }

                                if (salePercentObjects == null) break;
                                String percent_w = percent + "%";
                                // The host is told the percent with tag 6. The lifetime branches
                                // pass 100 and the 12-month branch 12.
                                if (activity != null) activity.setPercentSale(percent, 6);
                                String prices_6 = preferenceHelper.getPre6Money();
                                long price = 0;
                                long priceOrigin = 0;

                                for (SalePercentObject salePercentObject : salePercentObjects) {
                                    // Tables are keyed by multiples of ten, so the percent is
                                    // rounded down. 45 matches the 40 entry and 70 matches 70. The
                                    // product id takes the table entry's percent as its suffix.
                                    if (salePercentObject.getPercent() == (percent / 10) * 10) {
                                        prices_6 = salePercentObject.getPrice();
                                        priceOrigin = salePercentObject.getPriceOrigin();
                                        if (preferenceHelper.isPacketPremiumNew())
                                            package_premium_new6months = String.format(Locale.getDefault(), "new_heyj_pre6months_sale%d",
                                                    salePercentObject.getPercent());
                                        else
                                            package_premium_6months = String.format(Locale.getDefault(), "heyj_pre6months_sale%d",
                                                    salePercentObject.getPercent());
                                        break;
                                    }
                                }

                                // Set old cost
                                price = priceOrigin * 100 / (100 - percent);

                                // The struck price is priceOrigin * 100 / (100 - percent) in long
                                // arithmetic. Example: 600000 at 40 percent gives 1,000,000, which
                                // getPrice turns into 1.0. With no table match priceOrigin stays
                                // 0, so the struck price shows 0.0.
                                currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();
                                currencyText = currencyText + " " + insertDotPrice(getPrice(price));

                                // New layout: badge, struck price and sale price. The per-month
                                // line is skipped when its view is null.
                                if (preferenceHelper.isPacketPremiumNew()) {
                                    if (tv_hot_6months != null) tv_hot_6months.setText(percent_w);

                                    // Set old cost
                                    if (tv_price_6months_origin != null)
                                        tv_price_6months_origin.setText(currencyText);
                                    if (tv_price_6months_sale != null)
                                        tv_price_6months_sale.setText(prices_6);
                                    if (tv_price_6months == null) break;

                                    // The per-month line is priceOrigin / 12, with no space after
                                    // the currency. Example: 600000 gives 50000, which getPrice
                                    // renders as 0.05.
                                    price = priceOrigin / 12;
                                    currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();

                                    String money = getPrice(price);
                                    currencyText = currencyText + insertDotPrice(money) + "/" + month;
                                    tv_price_6months.setText(currencyText);
                                } else {
                                    // Old layout: shows the badge and the struck origin row, then
                                    // the sale price or the stored base price.
                                    if (rale_number_sale_6month != null && tv_month_6_hot != null) {
                                        rale_number_sale_6month.setVisibility(View.VISIBLE);
                                        tv_month_6_hot.setText(percent_w);
                                    }
                                    // Set old cost
                                    if (view_month_6_origin != null && tv_price_month_6_origin != null) {
                                        view_month_6_origin.setVisibility(View.VISIBLE);
                                        tv_price_month_6_origin.setText(currencyText);
                                    }
                                    if (tv_price_month_6 != null) tv_price_month_6.setText(prices_6);
                                }
                                break;
                            case "preforevermonths": // sale lifetime
                                // Lifetime has two branches chosen by the layout flag. Both are
                                // skipped when the type contains either lifetime id.
                                if (!preferenceHelper.getTypeMember().contains("heyj_preforever") && !preferenceHelper.isPacketPremiumNew() &&
                                        !preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                                    listType = new TypeToken<ArrayList<SalePercentObject>>() {
                                    }.getType();
                                    salePercentObjects = null;
                                    try {
                                        salePercentObjects = new Gson().fromJson(preferenceHelper.getPreLifetimeSale(), listType);
                                    } catch (JsonSyntaxException ignored) {
                                    }

                                    if (salePercentObjects == null) break;
                                    // Old-layout badge shows the percent, and the sale id uses the
                                    // old lifetime prefix with the table percent as suffix.
                                    if (rale_number_sale_lifetime != null && tv_lifetime_hot != null) {
                                        rale_number_sale_lifetime.setVisibility(View.VISIBLE);
                                        String percent_s = percent + "%";
                                        tv_lifetime_hot.setText(percent_s);
                                    }
                                    if (activity != null) activity.setPercentSale(percent, 100);
                                    String price_lifetime = preferenceHelper.getPreLifetimeMoney();
                                    price = 0;
                                    priceOrigin = 0;
                                    for (SalePercentObject salePercentObject : salePercentObjects) {
                                        if (salePercentObject.getPercent() == (percent / 10) * 10) {
                                            price_lifetime = salePercentObject.getPrice();
                                            priceOrigin = salePercentObject.getPriceOrigin();
                                            package_premium_lifetime = String.format(Locale.getDefault(), "heyj_preforever_sale%d",
                                                    salePercentObject.getPercent());
                                            break;

                                        }
                                    }

                                    // Set cost new
                                    if (tv_price_lifetime != null) tv_price_lifetime.setText(price_lifetime);
                                    // Debug log only.
                                    Log.d("check_sale", "3 = " + (preferenceHelper.getPreLifetimeMoney()));
                                    // Set old cost
                                    price = priceOrigin * 100 / (100 - percent);

                                    currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();
                                    if (view_lifetime_origin != null && tv_price_lifetime_origin != null) {
                                        view_lifetime_origin.setVisibility(View.VISIBLE);
                                        currencyText = currencyText + " " + insertDotPrice(getPrice(price));
                                        tv_price_lifetime_origin.setText(currencyText);
                                    }
                                } else if (!preferenceHelper.getTypeMember().contains("heyj_lifetime") && preferenceHelper.isPacketPremiumNew() &&
                                        !preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                                    // New-layout lifetime: the badge reads the percent plus OFF,
                                    // and the sale id uses the newer lifetime prefix.
                                    listType = new TypeToken<ArrayList<SalePercentObject>>() {
                                    }.getType();
                                    salePercentObjects = null;
                                    try {
                                        salePercentObjects = new Gson().fromJson(preferenceHelper.getPreLifetimeNewSale(), listType);
                                    } catch (JsonSyntaxException ignored) {
                                    }

                                    if (salePercentObjects == null) break;
                                    if (tv_hot_lifetime != null) tv_hot_lifetime.setText(percent + "% OFF");
                                    if (activity != null) activity.setPercentSale(percent, 100);
                                    String prices_lifetime_2 = preferenceHelper.getPreLifetime2Money();
                                    price = 0;
                                    priceOrigin = 0;
                                    for (SalePercentObject salePercentObject : salePercentObjects) {
                                        if (salePercentObject.getPercent() == (percent / 10) * 10) {
                                            prices_lifetime_2 = salePercentObject.getPrice();
                                            priceOrigin = salePercentObject.getPriceOrigin();
                                            package_premium_lifetime_2 = String.format(Locale.getDefault(), "heyj_lifetime_sale%d",
                                                    salePercentObject.getPercent());
                                            break;
                                        }
                                    }


                                    if (tv_price_sale_lifetime != null)
                                        tv_price_sale_lifetime.setText(prices_lifetime_2);
                                    // Same struck-price formula as the other cards, shown with a
                                    // space after the currency.
                                    price = priceOrigin * 100 / (100 - percent);
                                    currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();
                                    if (tv_price_forever_origin != null) {
                                        currencyText = currencyText + " " + insertDotPrice(getPrice(price));
                                        tv_price_forever_origin.setText(currencyText);
                                    }
                                }
                                break;
                            case "pre12months":
                                // Twelve months exists only in the new layout and is skipped for
                                // owners of the 12-month id.
                                if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months")
                                        && preferenceHelper.isPacketPremiumNew()) {
                                    listType = new TypeToken<ArrayList<SalePercentObject>>() {
                                    }.getType();
                                    salePercentObjects = null;
                                    try {
                                        salePercentObjects = new Gson().fromJson(preferenceHelper.getPre12MonthNewSale(), listType);
                                    } catch (JsonSyntaxException ignored) {
                                    }

                                    if (salePercentObjects == null) break;
                                    if (tv_hot_12months != null)
                                        tv_hot_12months.setText(percent + "%");
                                    // Host tag 12. The rest mirrors the new six-month branch:
                                    // table match, sale price, struck price and per-month line.
                                    if (activity != null) activity.setPercentSale(percent, 12);
                                    String prices_12 = preferenceHelper.getPreLifetime2Money();
                                    price = 0;
                                    priceOrigin = 0;
                                    for (SalePercentObject salePercentObject : salePercentObjects) {
                                        if (salePercentObject.getPercent() == (percent / 10) * 10) {
                                            prices_12 = salePercentObject.getPrice();
                                            priceOrigin = salePercentObject.getPriceOrigin();
                                            package_premium_new12months = String.format(Locale.getDefault(), "new_heyj_pre12months_sale%d",
                                                    salePercentObject.getPercent());
                                            break;
                                        }
                                    }

                                    if (tv_price_12months_sale != null)
                                        tv_price_12months_sale.setText(prices_12);
                                    // Example: priceOrigin 840000 at 30 percent gives 84,000,000 /
                                    // 70 = 1,200,000, rendered by getPrice as 1.2.
                                    price = priceOrigin * 100 / (100 - percent);
                                    currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();

                                    if (tv_price_12months_origin != null) {
                                        currencyText = currencyText + " " + insertDotPrice(getPrice(price));
                                        tv_price_12months_origin.setText(currencyText);
                                    }

                                    if (tv_price_12months == null) break;

                                    // Per month is priceOrigin / 12, for example 840000 giving
                                    // 70000, shown as 0.07.
                                    price = priceOrigin / 12;
                                    currencyText = preferenceHelper.getCurrency() == null ? "₫" : preferenceHelper.getCurrency();

                                    String money = getPrice(price);
                                    currencyText = currencyText + insertDotPrice(money) + "/" + month;
                                    tv_price_12months.setText(currencyText);
                                }
                                break;
                        }
                    }
                }
                // Push window: 24 hours minus whole seconds since the push. 1 hour after the push
                // this leaves 86400 - 3600 = 82800 s.
                if (checkTimePushNotify) {
                    time_remain = 24 * 60 * 60 - (int) ((System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify()) / 1000);
                }

                // Otherwise the countdown runs to the stored sale end, converting
                // GlobalHelper.getTimeSale's milliseconds to seconds. Neither assignment happens
                // when the sale list is empty.
                if (!checkTimePushNotify && (preferenceHelper != null && preferenceHelper.getTimeSaleEnd() != null && !preferenceHelper.getTimeSaleEnd().isEmpty())) {
                    time_remain = (int) (GlobalHelper.getTimeSale(preferenceHelper.getTimeSaleEnd()) / 1000);
                }
            }
        }
    }

    // set price payment
    public void setPrice() {
        // Resets each visible price label to did_upgrade for owned packages, or to the stored base
        // price when no sale id was chosen. A label that already has a sale id is left as it is,
        // and setSale then reapplies the sales.
        if (!preferenceHelper.isPacketPremiumNew()) {
            if (tv_price_lifetime != null) {
                if (preferenceHelper.getTypeMember().contains("heyj_preforever") ||
                        preferenceHelper.getTypeMember().contains(("heyj_lifetime"))) {
                    Log.d("check_sale", "4 = " + (preferenceHelper.getPreLifetimeMoney()) + "_" + preferenceHelper.getTypeMember());
                    tv_price_lifetime.setText(did_upgrade);
                } else if (package_premium_lifetime == null || package_premium_lifetime.isEmpty()) {
                    // A fixed fallback string is used when the stored price is null.
                    tv_price_lifetime.setText(preferenceHelper != null && preferenceHelper.getPreLifetimeMoney() != null ? preferenceHelper.getPreLifetimeMoney() : "469.000₫");
                    Log.d("check_sale", "5 = " + (preferenceHelper.getPreLifetimeMoney()) + "_" + preferenceHelper.getTypeMember());
                }
            } // price lifetime
            if (tv_price_month_6 != null) {
                if (preferenceHelper.getTypeMember().contains("heyj_pre6months") ||
                        preferenceHelper.getTypeMember().contains("new_heyj_pre6months")) {
                    tv_price_month_6.setText(did_upgrade);
                } else if (package_premium_6months == null || package_premium_6months.isEmpty())
                    tv_price_month_6.setText(preferenceHelper != null && preferenceHelper.getPre6Money() != null ? preferenceHelper.getPre6Money() : "349.000₫");
            } // price 6 month
        } else {

            if (tv_price_sale_lifetime != null) {
                if (preferenceHelper.getTypeMember().contains("heyj_lifetime") ||
                        preferenceHelper.getTypeMember().contains(("heyj_preforever"))) {
                    tv_price_sale_lifetime.setText(did_upgrade);
                } else if (package_premium_lifetime_2 == null || package_premium_lifetime_2.isEmpty()) {
                    tv_price_sale_lifetime.setText(preferenceHelper != null && preferenceHelper.getPreLifetime2Money() != null ? preferenceHelper.getPreLifetime2Money() : "1,199,000₫");
                }
            } // price lifetime

            if (tv_price_12months_sale != null) {
                if (preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) {
                    tv_price_12months_sale.setText(did_upgrade);
                } else if (package_premium_new12months == null || package_premium_new12months.isEmpty()) {
                    tv_price_12months_sale.setText(preferenceHelper != null && preferenceHelper.getPre12NewMoney() != null ? preferenceHelper.getPre12NewMoney() : "699,000₫");
                }
            } // price 12 month

            if (tv_price_6months_sale != null) {
                if (preferenceHelper.getTypeMember().contains("new_heyj_pre6months") ||
                        preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    tv_price_6months_sale.setText(did_upgrade);
                } else if (package_premium_new6months == null || package_premium_new6months.isEmpty())
                    tv_price_6months_sale.setText(preferenceHelper != null && preferenceHelper.getPre6NewMoney() != null ? preferenceHelper.getPre6NewMoney() : "499,000₫");
            } // price 6 month
        }
        // Running setSale again restores sale prices and recomputes time_remain. It does not
        // restart the countdown, which only setupAutoPager starts.
        setSale();
    }

    /**
     * Expresses an amount in millions. Below 1,000,000,000 it is a decimal, so 498333 gives
     * 0.498333. From 1e9 it is whole millions, so 1,500,000,000 gives 1500. From 1e10 it is whole
     * billions times 1000.
     */
    private String getPrice(long p) {
        long length = p / 1000000;
        if (length > 9999) {
            return String.valueOf((p / 1000000000) * 1000);
        } else if (length > 999) {
            return String.valueOf(length);
        } else {
            return String.valueOf((double) p / 1000000);
        }
    }

    /**
     * ButterKnife routes all seven clickable cards and buttons here. Each case animates a scale to
     * 0.96 and passes its follow-up as the animation callback.
     */
    @OnClick({
            R.id.btn_purchase_via_bank, R.id.rela_lifetime, R.id.btn_restore, R.id.rela_6month,
            R.id.card_sale_forever, R.id.relative_sale_12_months, R.id.relative_sale_6_months
    })
    void action(View view) {
        switch (view.getId()) {
            case R.id.rela_lifetime:
                // A card that is not highlighted becomes highlighted, and a card that already is
                // gets pulsed.
                if (choice == 1) {
                    initViewSale(0);
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, null, .96f);
                }
                // For country code vn with a non-empty price label, a payment sheet opens with
                // index 0, unless the type already contains a lifetime id. Other countries go to
                // onLifetimeClick after the animation.
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn") && (tv_price_lifetime.getText().toString().length() > 0)) {
                    if (!preferenceHelper.getTypeMember().contains("heyj_preforever") &&
                            !preferenceHelper.getTypeMember().contains("heyj_lifetime")) {
                        BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_lifetime.getText().toString(), paymentVNCallback, themeID, 0);
                        if (!bottomSheetPayment.isAdded())
                            bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    AnimationHelper.ScaleAnimation(rela_lifetime, this::onLifetimeClick, .96f);
                }
                break;
            case R.id.rela_6month:
                if (choice == 0) {
                    initViewSale(1);
                } else {
                    AnimationHelper.ScaleAnimation(rela_6month, null, .96f);
                }
                // The six-month sheet uses index 1, and unlike the lifetime case it also needs a
                // listener.
                if (preferenceHelper.getCountryCode().toLowerCase().equals("vn") && (tv_price_month_6.getText().toString().length() > 0)) {
                    if (!preferenceHelper.getTypeMember().contains("heyj_pre6months") &&
                            !preferenceHelper.getTypeMember().contains("new_heyj_pre6months") &&
                            itemClick != null) {
                        BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_month_6.getText().toString(), paymentVNCallback, themeID,
                                1);
                        if (!bottomSheetPayment.isAdded())
                            bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
                    }
                } else {
                    AnimationHelper.ScaleAnimation(view, this::onSixMonthClick, .96f);
                }
                break;
            case R.id.btn_purchase_via_bank:
                AnimationHelper.ScaleAnimation(view, this::onPurchaseViaBankClick, .96f);
                break;
            case R.id.card_sale_forever:
                AnimationHelper.ScaleAnimation(view, this::onNewLifetimeClick, .96f);
                break;
            case R.id.relative_sale_12_months:
                AnimationHelper.ScaleAnimation(view, this::onNewTwelveMonthClick, .96f);
                break;
            case R.id.relative_sale_6_months:
                AnimationHelper.ScaleAnimation(view, this::onNewSixMonthClick, .96f);
                break;
            case R.id.btn_restore:
                AnimationHelper.ScaleAnimation(btn_restore, this::onRestoreClick, .96f);
                break;
        }
    }

    /**
     * button restore click
     */

    public void onRestoreClick() {
        // Restore is sent as code 2 with an empty id, and never for members.
        if (preferenceHelper.isMemberPackage()) {
            return;
        }
        if (itemClick != null) {
            itemClick.execute(2, "");
        }
    }

    /**
     * puschase via Bank
     **/
    public void onPurchaseViaBankClick() {
        // The bank-transfer sheet is opened in mode 1, and its answer comes back through
        // paymentCallback.
        BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(1
                , paymentCallback, themeID);
        if (!bottomSheetReportPayment.isAdded())
            bottomSheetReportPayment.show(getChildFragmentManager(), bottomSheetReportPayment.getTag());
    }

    /**
     * Lifetime click listener event
     *
     */
    public void onLifetimeClick() {
        // Code 0 with the lifetime sale id if one was chosen, otherwise the base lifetime id.
        // Owners of either lifetime id get nothing.
        if (preferenceHelper.getTypeMember().contains("heyj_preforever") ||
                preferenceHelper.getTypeMember().contains("heyj_lifetime")) return;

        if (itemClick != null) {
            itemClick.execute(0, package_premium_lifetime == null || package_premium_lifetime.isEmpty() ? "heyj_preforever" : package_premium_lifetime);
        }
    }

    /**
     * Sixmonth click event
     */
    public void onSixMonthClick() {

        // Code 1 with the old six-month sale id or its base id.
        if (preferenceHelper.getTypeMember().contains("heyj_pre6months") ||
                preferenceHelper.getTypeMember().contains("new_heyj_pre6months"))
            return;
        if (itemClick != null) {
            itemClick.execute(1, package_premium_6months == null || package_premium_6months.isEmpty() ? "heyj_pre6months" : package_premium_6months);
        }
    }

    public void onNewSixMonthClick() {
        if (preferenceHelper.getTypeMember().contains("new_heyj_pre6months") ||
                preferenceHelper.getTypeMember().contains("heyj_pre6months"))
            return;
        if (itemClick != null) {
            // Country code vn opens the payment sheet with index 2 and the current sale label.
            // Other countries send code 4 with the new six-month id.
            if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_6months_sale.getText().toString(), paymentVNCallback, themeID, 2);
                if (!bottomSheetPayment.isAdded())
                    bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
            } else {
                itemClick.execute(4, package_premium_new6months == null || package_premium_new6months.isEmpty() ? "new_heyj_pre6months" : package_premium_new6months);
            }
        }
    }

    public void onNewTwelveMonthClick() {
        if (preferenceHelper.getTypeMember().contains("new_heyj_pre12months")) return;
        if (itemClick != null) {
            // Country code vn uses sheet index 3. Other countries send code 5 with the 12-month
            // id.
            if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_12months_sale.getText().toString(), paymentVNCallback, themeID, 3);
                if (!bottomSheetPayment.isAdded())
                    bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
            } else {
                itemClick.execute(5, package_premium_new12months == null || package_premium_new12months.isEmpty() ? "new_heyj_pre12months" : package_premium_new12months);
            }
        }
    }

    public void onNewLifetimeClick() {
        if (preferenceHelper.getTypeMember().contains("heyj_lifetime") || preferenceHelper.getTypeMember().contains("heyj_preforever"))
            return;

        if (itemClick != null) {
            // Country code vn uses sheet index 4. Other countries send code 0, the same code as
            // old lifetime, but with the newer lifetime id.
            if (preferenceHelper.getCountryCode().toLowerCase().equals("vn")) {
                BottomSheetPayment bottomSheetPayment = BottomSheetPayment.newInstance(tv_price_sale_lifetime.getText().toString(), paymentVNCallback, themeID, 4);
                if (!bottomSheetPayment.isAdded())
                    bottomSheetPayment.show(getChildFragmentManager(), bottomSheetPayment.getTag());
            } else {
                itemClick.execute(0, package_premium_lifetime_2 == null || package_premium_lifetime_2.isEmpty() ? "heyj_lifetime" : package_premium_lifetime_2);
            }
        }
    }

    /**
     * View payment item click listener
     */

    public void onPaymentDialogResult(int page, int pos) {

        // page 0 opens the bank-transfer report sheet. Any other page buys the package for pos,
        // where 0 to 4 match the sheet indices used in action and the new click handlers.
        if (page == 0) {
            BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(1, paymentCallback, themeID);
            if (!bottomSheetReportPayment.isAdded())
                bottomSheetReportPayment.show(getChildFragmentManager(), bottomSheetReportPayment.getTag());
        } else {

            if (pos == 0) { // lifetime
                if (!preferenceHelper.getTypeMember().contains("heyj_preforever"))
                    if (itemClick != null)
                        itemClick.execute(0, package_premium_lifetime == null || package_premium_lifetime.isEmpty() ? "heyj_preforever" : package_premium_lifetime);

            } else if (pos == 1) {  // 6 month
                if (!preferenceHelper.getTypeMember().contains("heyj_pre6months"))
                    if (itemClick != null)
                        itemClick.execute(1, package_premium_6months == null || package_premium_6months.isEmpty() ? "heyj_pre6months" : package_premium_6months);

            } else if (pos == 2) {
                if (!preferenceHelper.getTypeMember().contains("new_heyj_pre6months"))
                    if (itemClick != null)
                        itemClick.execute(4, package_premium_new6months == null || package_premium_new6months.isEmpty() ? "new_heyj_pre6months" : package_premium_new6months);
            } else if (pos == 3) {
                if (!preferenceHelper.getTypeMember().contains("new_heyj_pre12months"))
                    if (itemClick != null)
                        itemClick.execute(5, package_premium_new12months == null || package_premium_new12months.isEmpty() ? "new_heyj_pre12months" : package_premium_new12months);
            } else if (pos == 4) {
                if (!preferenceHelper.getTypeMember().contains("heyj_lifetime"))
                    if (itemClick != null)
                        itemClick.execute(0, package_premium_lifetime_2 == null || package_premium_lifetime_2.isEmpty() ? "heyj_lifetime" : package_premium_lifetime_2);
            }
        }
    }

    /**
     * what 0 opens an email with the order subject, and what 1 opens an external chat page. Both
     * then log a banking-transfer order event to the host with the contact channel and today's
     * date.
     */
    private final IntergerCallback paymentCallback = new IntergerCallback() {
        @Override
        public void execute(int what) {
            if (what == 0) {
                sendEmail(order_heyjapan);
                if (activity != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("item_name", "Banking transfer");
                    params.put("order_contact", "Email");
                    // The date uses the device locale in dd/MM/yyyy form.
                    params.put("order_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                    activity.trackerWorkevoEvent("heyjapan_order_via_banking", email != null ? email : "", new Gson().toJson(params));
                }
            } else if (what == 1) {
                GlobalHelper.visit(activity, "https://m.me/example.page");
                if (activity != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("item_name", "Banking transfer");
                    params.put("order_contact", "Messenger");
                    params.put("order_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                    activity.trackerWorkevoEvent("heyjapan_order_via_banking", email != null ? email : "", new Gson().toJson(params));
                }

            }
        }
    };

    /**
     * Only the report_payment name sends the support email, and any other value is ignored.
     */
    public void onReportPaymentResult(String packetName) {
        if ("report_payment".equals(packetName)) {
            sendEmail(support_heyjapan);
        }

    }

    /**
     * These callbacks are method references, so the sheets call back into this fragment's current
     * state.
     */
    private final Integer2Callback paymentVNCallback = this::onPaymentDialogResult;

    private final StringCallback orderPremiumVNListener = this::onReportPaymentResult;

    final void sendEmail(String subject) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent email = new Intent(Intent.ACTION_SENDTO);

// to email address
        email.setData(Uri.parse("mailto:support@app.example"));

// email subject
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        // set app version
        // set country
        if (preferenceHelper.getCountryCode().equals("VN") || preferenceHelper.getCountryCode().equals("vn")) {
            // email message
            String message = "App version: 75" + " \n"
                    + "Thông tin đặt mua HeyJapan" + ": \n\n"
                    + "Họ Tên" + ": \n"
                    + "Số Điện Thoại" + ": \n"
                    + "Email" + ": ";
            // Country code vn, in lower or upper case, gets a pre-filled order template with empty
            // name, phone and email fields. Other countries get a single version line.
            email.putExtra(Intent.EXTRA_TEXT, message);
        } else
            email.putExtra(Intent.EXTRA_TEXT, "App version: 1.66 ");
        // With no email app installed, the ActivityNotFoundException is only logged.
        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(email, "Send email using:"));

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper evenBus) {
        // A membership change rebuilds the cards before the base class handles the event.
        // Rebuilding reruns setSale, and setUserUpgrade returns early for members.
        if (evenBus.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) initUI();
        super.onSigninEvent(evenBus);
    }

    private String insertDotPrice(String price) {
        // Groups digits in threes from the right with dots, so 1234567 becomes 1.234.567. Any
        // non-digit, such as the decimal point from getPrice, returns the input unchanged, and
        // empty input returns empty.
        if (price.length() == 0) return price;
        StringBuilder moneyformat = new StringBuilder();
        int i = 0, count = 0;
        for (i = price.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(price.charAt(i))) {
                return price;
            }
            count++;
            moneyformat.append(price.charAt(i));
            // The i > 0 check stops a leading dot: 123456 becomes 123.456, not .123.456.
            if (count == 3 && i > 0) {
                moneyformat.append(".");
                count = 0;
            }
        }
        return moneyformat.reverse().toString();
    }

    private String getTextExpires(long timestamp) {
        // Formats the timestamp as dd/MM/yyyy in the device locale and inserts it into the
        // expires_on format string.
        Date purchasedDate = new Date(timestamp);
        String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                .format(purchasedDate);
        return String.format(expires_on, formattedDate);
    }

    //get activity parrent
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves activity null, and the layout steps that need it are skipped.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the delayed posts that check activity stop calling into the host after
        // detach.
        activity = null;
    }

    @Override
    public void onDestroyView() {
        // Stops the pager timer and pending countdown posts, which would otherwise keep touching
        // views of a destroyed layout.
        if (timer != null) timer.cancel();
        if (handlerCounttime != null) handlerCounttime.removeCallbacksAndMessages(null);
        // Clearing the adapter makes the next onViewCreated build a new one and start the timer
        // and countdown again.
        mPageAdapter = null;
        super.onDestroyView();
    }

    public static void refreshTimeSale(PremiumFragment fragment) {
        // Runs one countdown step at once, and that step reposts itself under the usual
        // conditions.
        fragment.setTimeSale();
    }
}
