/*
 * Shows the premium purchase screen, either as a dialog (argument position 0) or as a full page,
 * and keeps it in step with the user's membership and any running sale. onViewCreated binds the
 * views, then initUI builds the package carousel, applies sale prices through setSale, and loads
 * the feedback list, the recent-buyer ticker and the support buttons. setupViewpager then starts
 * the auto-advancing review pager and the sale countdown. setSale fills time_remain, and
 * setTimeSale counts it down once a second, reporting hours and minutes to MainActivity. The host
 * reference set in onAttach gates most UI work, and a membership change re-runs initUI.
 */
package com.belmevex.heyjapan.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.activity.premium.InvoiceSkuActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity;
import com.belmevex.heyjapan.adapter.user.PackagePremiumAdapter;
import com.belmevex.heyjapan.adapter.UserFeedBackAdapter;
import com.belmevex.heyjapan.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.fragment.ReviewPremiumFragment;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.DoubleStringCallback;
import com.belmevex.heyjapan.listener.PackagePremiumCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.JSONFeedBack;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.user.UserUpdateJSONObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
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
 * The bound string, view, drawable and color fields below are filled by ButterKnife in
 * onViewCreated. Any method that touches them must run after that bind.
 */
public class PremiumFragment extends BaseFragment {
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.account_update)
    String account_update;
    @BindString(R.string.day)
    String day;
    @BindString(R.string.days)
    String days;
    @BindString(R.string.des_app)
    String des_app;
    @BindString(R.string.did_upgrade)
    String did_upgrade;
    @BindString(R.string.expires_on)
    String expires_on;
    @BindString(R.string.happend_payment)
    String happend_payment;
    @BindString(R.string.heyjapan_offer)
    String heyjapan_offer;
    @BindString(R.string.hotline_number)
    String hotline_number;
    @BindString(R.string.hour)
    String hour;
    @BindString(R.string.hours)
    String hours;
    @BindString(R.string.lifetime)
    String lifetime;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.mins)
    String mins;
    @BindString(R.string.premium)
    String premium_text;
    @BindString(R.string.save_money)
    String save_money;
    @BindString(R.string.second)
    String second;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.support_heyjapan)
    String support_heyjapan;
    @BindView(R.id.iv_support)
    ImageView iv_support;
    @BindView(R.id.rela_userfeedback)
    RelativeLayout rela_userfeedback;
    @BindView(R.id.discrete_scrollview)
    DiscreteScrollView discrete_scrollview;
    @BindView(R.id.txt_userfeedback)
    TextView txt_userfeedback;
    @BindView(R.id.tv_des_app)
    TextView tv_des_app;
    @BindView(R.id.btn_buy_with_coupons)
    CardView btn_buy_with_coupons;
    @BindView(R.id.card_did_upgrade)
    CardView card_did_upgrade;
    @BindView(R.id.img_clock_4_1)
    ImageView img_clock_4_1;
    @BindView(R.id.img_clock_4_2)
    ImageView img_clock_4_2;
    @BindView(R.id.img_clock_4_3)
    ImageView img_clock_4_3;
    @BindView(R.id.img_clock_4_4)
    ImageView img_clock_4_4;
    @BindView(R.id.btn_cancel_dialog)
    ImageView btn_cancel_dialog;
    @BindView(R.id.img_clock_4_5)
    ImageView img_clock_4_5;
    @BindView(R.id.img_clock_4_7)
    ImageView img_clock_4_7;
    @BindView(R.id.img_clock_con)
    ImageView img_clock_con;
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
    @BindView(R.id.img_correct_con)
    ImageView img_correct_con;
    @BindView(R.id.tv_report_payment)
    TextView tv_report_payment;
    @BindView(R.id.tv_upgraded_1)
    TextView tv_upgraded_1;
    @BindView(R.id.tv_upgraded_2)
    TextView tv_upgraded_2;
    @BindView(R.id.tv_upgraded_3)
    TextView tv_upgraded_3;
    @BindView(R.id.tv_upgraded_4)
    TextView tv_upgraded_4;
    @BindView(R.id.tv_des_subscription)
    TextView tv_des_subscription;
    @BindView(R.id.tv_upgraded_5)
    TextView tv_upgraded_5;
    @BindView(R.id.tv_update_account)
    TextView tv_update_account;
    @BindView(R.id.linear_support)
    LinearLayout linear_support;
    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;
    @BindView(R.id.rv_premium_package)
    DiscreteScrollView rv_premium_package;
    @BindView(R.id.relative_premium_trail)
    RelativeLayout relative_premium_trail;
    @BindView(R.id.tv_expired_5_days)
    TextView tv_expired_5_days;
    @BindView(R.id.card_pre5day)
    CardView card_pre5day;
    @BindView(R.id.card_trail_3_day)
    CardView card_trail_3_day;
    @BindView(R.id.tv_1_trail_3_day)
    TextView tv_1_trail_3_day;
    @BindView(R.id.tv_2_trail_3_day)
    TextView tv_2_trail_3_day;
    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;
    @BindView(R.id.card_review)
    CardView card_review;

    @BindView(R.id.nested_content)
    NestedScrollView nested_content;
    @BindView(R.id.btn_restore)
    TextView btn_restore;

    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tx_day)
    TextView tx_day;
    @BindView(R.id.tx_hour)
    TextView tx_hour;
    @BindView(R.id.tx_min)
    TextView tx_min;
    @BindView(R.id.tx_second)
    TextView tx_second;

    @BindView(R.id.tv_offer)
    TextView tv_offer;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_offer_heyjapan)
    TextView tv_offer_heyjapan;

    @BindView(R.id.iv_close_sp)
    ImageView iv_close_sp;
    @BindView(R.id.iv_hotline)
    ImageView iv_hotline;
    @BindView(R.id.iv_line_sp)
    ImageView iv_line_sp;
    @BindView(R.id.iv_tele)
    ImageView iv_tele;
    @BindView(R.id.iv_talk_sp)
    ImageView iv_talk_sp;
    @BindView(R.id.iv_insta_sp)
    ImageView iv_insta_sp;
    @BindView(R.id.iv_mess_sp)
    ImageView iv_mess_sp;
    @BindView(R.id.iv_email_sp)
    ImageView iv_email_sp;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.iv_viewpager)
    ImageView iv_viewpager;
    /**
     * Page the auto-pager moves to next. It is re-read from the ViewPager on every tick, so a
     * manual swipe changes where the next automatic step lands.
     */
    private int currentPage = 0;
    /**
     * Three-second auto-advance timer. It restarts itself in onFinish, and the pager's touch
     * listener pauses and resumes it.
     */
    private CountDownTimer timer;

    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_green_9)
    Drawable bg_button_green_9;
    @BindDrawable(R.drawable.bg_button_green_6)
    Drawable bg_button_green_6;
    @BindDrawable(R.drawable.bg_button_gray_10)
    Drawable bg_button_gray_10;
    @BindDrawable(R.drawable.bg_button_white_24_light)
    Drawable bg_button_white_24_light;
    @BindDrawable(R.drawable.bg_button_yellow_5)
    Drawable bg_button_yellow_5;
    @BindDrawable(R.drawable.bg_button_white_26_light)
    Drawable bg_button_white_26_light;
    @BindDrawable(R.drawable.bg_button_white_26_night)
    Drawable bg_button_white_26_night;
    @BindDrawable(R.drawable.bg_stroke_button_green_1)
    Drawable bg_stroke_button_green_1;
    @BindDrawable(R.drawable.ic_qr_kaokao)
    Drawable ic_qr_kaokao;
    @BindDrawable(R.drawable.ic_cancel_night)
    Drawable ic_cancel_night;
    @BindDrawable(R.drawable.ic_check_night)
    Drawable ic_check_night;
    @BindDrawable(R.drawable.bg_button_gray_9)
    Drawable bg_button_gray_9;
    @BindDrawable(R.drawable.bg_button_gray_12)
    Drawable bg_button_gray_12;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorBlack_1)
    int colorBlack_1;

    /**
     * Host activity, set in onAttach only when the context is one of the listed activity classes,
     * and cleared in onDetach. While it is null, initUI stops right after theming the review card,
     * and the buyer ticker animations and dp-based sizing are skipped.
     */
    private Activity activity;
    private int themeID;
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * Becomes true once the buyer-name rotation has started. setDataUpdated runs first with cached
     * data and again with network data; the second call only swaps the list and does not start a
     * second rotation loop.
     */
    private boolean checkUserList = false;
    private String userNameUpdate;
    private Animation fade_out, bottom_up;
    /**
     * Index of the buyer name to show on the next rotation step. It wraps to 0 after the last
     * entry.
     */
    private int posUserUpdate;
    private int sizeUseList = 0;
    /**
     * Value of the POS_PRE argument. 0 means dialog mode: the close button shows, the app
     * description hides, and restore clicks are tracked under the popup event name.
     */
    private int posPre = 0;
    private DoubleStringCallback actionStringCallback;
    private List<UserUpdateJSONObject.UserList> userLists;
    private PackagePremiumAdapter packagePremiumAdapter;
    /**
     * Seconds left in the sale countdown. setSale assigns it, or initUI sets it to 1 for members
     * without rating premium, and each setTimeSale call takes one second off.
     */
    private int time_remain;
    private Handler handlerCounttime;
    /**
     * Last hour and minute passed to MainActivity. They let setTimeSale notify the host only when
     * either value changes, not on every second.
     */
    private int hourCountdown = 0, minuteCountdown = 0;
    /**
     * Set when a push-notification sale less than a day old matched a lifetime sale entry. It
     * switches the countdown to the 24-hour push window and turns on the countdown reports to
     * MainActivity.
     */
    private boolean checkTimePushNotify = false;
    private UserFeedBackAdapter userFeedBackAdapter;

    public PremiumFragment() {
    }

    /**
     * The position goes into the arguments bundle so onViewCreated can read it back. The callback
     * is kept in a field and later receives the "cancel_dialog" and "restore" actions from
     * action().
     */
    public static PremiumFragment newInstance(int pos, DoubleStringCallback actionStringCallback) {
        Bundle args = new Bundle();
        args.putInt("POS_PRE", pos);
        PremiumFragment fragment = new PremiumFragment();
        fragment.setArguments(args);
        fragment.setListener(actionStringCallback);
        return fragment;
    }

    private void setListener(DoubleStringCallback actionStringCallback) {
        this.actionStringCallback = actionStringCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any line below reads a view, string or drawable field, since
        // all of them are null until then.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, posPre keeps its default of 0, so the screen then behaves as a
            // dialog.
            posPre = bundle.getInt("POS_PRE", 0);
        }

        // initUI runs before setupViewpager so that setSale has already assigned time_remain when
        // setupAutoPager starts the countdown.
        initUI();
        setupViewpager();
        // Theme value 1 swaps the comparison table's icons for night variants, after initUI has
        // applied the general theme.
        if (preferenceHelper.getThemeValue() == 1) {
            initReviewPremium();
        }

        // Dialog mode is applied last so it overrides the description visibility that initUI just
        // set.
        if (posPre == 0) {
            setShowViewDialog();
        }
    }

    /**
     * Night-theme icons for the comparison table. The free column gets a check only in the first
     * row and cancel marks in the rest, while the premium column gets a check in every row.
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
        img_clock_con.setImageDrawable(ic_cancel_night);
        img_correct_con.setImageDrawable(ic_check_night);
    }

    /**
     * Rebuilds the whole screen from the stored preferences, and onSigninEvent calls it again when
     * membership changes. Non-members see the description, restore button and optional
     * payment-report link. Members see their trial card or expiry instead. Both paths then rebuild
     * the package list, apply sales, and load feedback, buyer ticker and support buttons.
     */
    private void initUI() {
        this.themeID = preferenceHelper.getThemeValue();

        // Applied before the null-activity check, so the card is themed even when the host is not
        // one of the recognised activity types.
        card_review.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);

        if (activity == null) {
            return;
        }

        FrameLayout.LayoutParams _layoutParams = (FrameLayout.LayoutParams) relative_parent.getLayoutParams();
        // The bottom margin clears the banner plus two action-bar heights. For example, a 150 px
        // banner and a 56 px bar give 150 + 112 = 262 px.
        _layoutParams.setMargins(0, 0, 0, preferenceHelper.getBannerHeight() + (preferenceHelper.getActionBarHeight() * 2));

        // support
        if (GlobalHelper.checkShowButtonSupport(preferenceHelper.getCountryCode())) {
            linear_support.setVisibility(View.VISIBLE);
        } else {
            linear_support.setVisibility(View.GONE);
        }

        // Non-member path: the subscription text and restore button show, and both trial cards are
        // hidden.
        if (!preferenceHelper.isMemberPackage()) {
            tv_des_subscription.setVisibility(View.VISIBLE);
            btn_restore.setVisibility(View.VISIBLE);
            relative_premium_trail.setVisibility(View.GONE);
            card_pre5day.setVisibility(View.GONE);

            // Japan and Vietnam hide the payment-report link. Every other country shows it, and
            // clicks on it go to orderPremiumVNListener.
            if (preferenceHelper.getCountryCode().equalsIgnoreCase("jp")) {
                tv_report_payment.setVisibility(View.GONE);
            } else if (preferenceHelper.getCountryCode().equals("vn")) {
                tv_report_payment.setVisibility(View.GONE);  // ẩn hiển thị nút gửi báo cáo trả phí heyjapan
            } else {
                tv_report_payment.setVisibility(View.VISIBLE);
                GlobalHelper.setTextViewHTML(tv_report_payment, happend_payment, orderPremiumVNListener);
            }

            tv_des_app.setVisibility(View.VISIBLE);
            // The description's embedded link returns to the home tab, but only when the host is
            // MainActivity.
            GlobalHelper.setTextViewHTML(tv_des_app, des_app, new StringCallback() {
                @Override
                public void execute(String message) {
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).selectTabHome();
                    }
                }
            });
        } else {
            tv_des_subscription.setVisibility(View.GONE);

            // A member without rating premium gets time_remain = 1. The first setTimeSale call
            // drops it to 0 and hides the sale views, unless setSale assigns a new value first.
            if (!preferenceHelper.isPremiumRating()) {
                time_remain = 1;
                card_did_upgrade.setVisibility(View.GONE);
                btn_restore.setVisibility(View.GONE);
                btn_buy_with_coupons.setVisibility(View.GONE);
                tv_report_payment.setVisibility(View.GONE);
            } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("jp")) {
                tv_report_payment.setVisibility(View.GONE);
            } else if (preferenceHelper.getCountryCode().equals("vn")) {
                tv_report_payment.setVisibility(View.GONE);  // ẩn hiển thị nút gửi báo cáo trả phí heyjapan
            } else {
                tv_report_payment.setVisibility(View.VISIBLE);
                GlobalHelper.setTextViewHTML(tv_report_payment, happend_payment, orderPremiumVNListener);
            }

            tv_des_app.setVisibility(View.VISIBLE);
            GlobalHelper.setTextViewHTML(tv_des_app, des_app, new StringCallback() {
                @Override
                public void execute(String message) {
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).selectTabHome();
                    }
                }
            });

            // Five-day trial: expiry is the profile's purchase time plus five days, shown as
            // dd/MM/yyyy. A missing or non-numeric purchase time falls back to 0 before the five
            // days are added.
            if (preferenceHelper.getTypeMember().contains("heyj_pre5days")) {
                relative_premium_trail.setVisibility(View.VISIBLE);
                card_pre5day.setVisibility(View.VISIBLE);

                long time = 0;
                try {
                    time = Long.parseLong(getPurchasedTimeProfile());
                } catch (NumberFormatException ignored) {
                }
                Date expiredDate = new Date(time + (DateUtils.DAY_IN_MILLIS * 5));
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(expiredDate);
                tv_expired_5_days.setText(date);
            } else {
                relative_premium_trail.setVisibility(View.GONE);
                card_pre5day.setVisibility(View.GONE);

                // Rating-premium trial: shows the end date, then the remaining time in the largest
                // unit that is non-zero.
                if (preferenceHelper.isPremiumRating() && activity != null) {
                    relative_premium_trail.setVisibility(View.VISIBLE);
                    card_trail_3_day.setVisibility(View.VISIBLE);

                    String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(preferenceHelper.getTimeEndPremiumRating()));
                    tv_1_trail_3_day.setText(Html.fromHtml(String.format(activity.getString(R.string.expired_date), "<b>" + date + "</b>")));

                    long timeEndPre = preferenceHelper.getTimeEndPremiumRating();
                    long timeNow = new Date().getTime();
                    // The time left is split into units. For example, 97,200,000 ms is 27 hours:
                    // day = 1, so the day message is shown. 2,700,000 ms gives day 0, hour 0 and
                    // min 45. If the end has passed, no branch runs and the text keeps its
                    // previous value.
                    long difference = timeEndPre - timeNow;
                    long sec = ((difference / 1000) % 60);
                    long min = ((difference / (60 * 1000)) % 60);
                    long hour = ((difference / (60 * 60 * 1000)) % 24);
                    long day = ((difference / (24 * 60 * 60 * 1000)));
                    if (day > 0) {
                        tv_2_trail_3_day.setText(Html.fromHtml(String.format(activity.getString(R.string.time_remain_day), "<b>" + day + "</b>")));
                    } else if (hour > 0) {
                        tv_2_trail_3_day.setText(Html.fromHtml(String.format(activity.getString(R.string.time_remain_hour), "<b>" + hour + "</b>")));
                    } else if (min > 0) {
                        tv_2_trail_3_day.setText(Html.fromHtml(String.format(activity.getString(R.string.time_remain_minute), "<b>" + min + "</b>")));
                    } else if (sec > 0) {
                        tv_2_trail_3_day.setText(Html.fromHtml(String.format(activity.getString(R.string.time_remain_second), "<b>" + sec + "</b>")));
                    }
                }
            }
        }

        // Maps each configured key to its product id and skips unknown keys. The selected flag is
        // tied to config index 1, so it marks the second configured key even when an earlier key
        // was skipped.
        final ArrayList<PackagePremiumObject> packagePremiumObjects = new ArrayList<>();
        List<String> list = preferenceHelper.getConfigPremiumPackage();
        for (int i = 0; i < list.size(); i++) {
            PackagePremiumObject packagePremiumObject = null;
            String typePre = "";
            switch (list.get(i)) {
                case "month_3":
                    typePre = "heyj_pre3months";
                    break;
                case "month_6":
                    typePre = "heyj_pre6months";
                    break;
                case "month_12":
                    typePre = "heyj_pre12months";
                    break;
                case "lifetime":
                    typePre = "heyj_preforever";
                    break;
            }
            if (!typePre.isEmpty()) {
                packagePremiumObject = new PackagePremiumObject(i == 1, 0, typePre, preferenceHelper.getPreMoneyLong(typePre), preferenceHelper.getCurrency());
                packagePremiumObjects.add(packagePremiumObject);
            }
        }

        // The adapter is created only once. Later initUI calls, such as after a sign-in event,
        // just replace its list. setOffscreenItems with the full size keeps every package card
        // laid out.
        if (packagePremiumAdapter == null) {
            packagePremiumAdapter = new PackagePremiumAdapter(packagePremiumObjects, themeID, preferenceHelper.getCountryCode(), packagePremiumCallback);
            rv_premium_package.setAdapter(packagePremiumAdapter);
            rv_premium_package.setItemTransitionTimeMillis(150);
            rv_premium_package.setItemTransformer(
                    new ScaleTransformer.Builder()
                            .setMinScale(0.92f)
                            .setMaxScale(1.10f)
                            .build());
            rv_premium_package.setOffscreenItems(packagePremiumObjects.size());
        } else {
            packagePremiumAdapter.setNewList(packagePremiumObjects);
        }

        // With two or more packages, the carousel opens on the second. The scroll listener clears
        // the selection on the card being left and sets it on the card that lands in the centre,
        // keeping the adapter's selected position and the holder visuals in step.
        if (packagePremiumAdapter.getItemCount() > 1) {
            rv_premium_package.scrollToPosition(1);
            rv_premium_package.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
                @Override
                public void onScrollStart(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                    if (packagePremiumAdapter != null) {
                        if (viewHolder instanceof PackagePremiumAdapter.MyViewHolder) {
                            packagePremiumAdapter.setSelectPos(false, i);
                            ((PackagePremiumAdapter.MyViewHolder) viewHolder).setSelected(false, themeID);
                        }
                    }
                }

                @Override
                public void onScrollEnd(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                    if (packagePremiumAdapter != null) {
                        if (viewHolder instanceof PackagePremiumAdapter.MyViewHolder) {
                            packagePremiumAdapter.setSelectPos(true, i);
                            ((PackagePremiumAdapter.MyViewHolder) viewHolder).setSelected(true, themeID);
                        }
                    }
                }

                @Override
                public void onScroll(float v, int i, int i1, @Nullable RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ViewHolder viewHolder1) {
                }
            });
        }

        // Runs after the adapter exists because setSale writes sale prices and coupon data into
        // it.
        setSale();

        initFeedBack();
        setUserUpgrade();
        setUpViewSupport();
    }

    /**
     * Reads the bundled feedback JSON and keeps only entries in the app's language. An unreadable
     * asset, bad JSON or no matching entries hides the whole feedback section.
     */
    private void initFeedBack() {
        String jsonString = "";
        try {
            jsonString = GlobalHelper.getStringFromAsset(activity, "json_feedback_user.json");
        } catch (IOException ignored) {
        }

        ArrayList<JSONFeedBack> feedBackList = null;
        if (!jsonString.isEmpty()) {
            final Type listType = new TypeToken<ArrayList<JSONFeedBack>>() {
            }.getType();
            try {
                feedBackList = new Gson().fromJson(jsonString, listType);
            } catch (JsonSyntaxException ignored) {
            }
        }

        if (feedBackList != null) {
            // Filters in place. After each remove, i is stepped back so the element that shifted
            // into slot i is checked too.
            for (int i = 0; i < feedBackList.size(); i++) {
                if (!feedBackList.get(i).getLanguage().equals(language_code)) {
                    feedBackList.remove(i);
                    i--;
                }
            }

            if (feedBackList.size() > 0) {
                rela_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setVisibility(View.VISIBLE);
                txt_userfeedback.setTextColor(themeID == 0 ? colorGreen : colorWhite);
                // Shuffled on every build, so the order of the feedback cards changes each time
                // the screen is initialised.
                Collections.shuffle(feedBackList);
                // The adapter and scale transformer are set up once. Later builds only hand over
                // the new filtered list.
                if (userFeedBackAdapter == null) {
                    discrete_scrollview.setHasFixedSize(true);
                    userFeedBackAdapter = new UserFeedBackAdapter(feedBackList, getContext(), themeID);
                    discrete_scrollview.setAdapter(userFeedBackAdapter);
                    discrete_scrollview.setItemTransformer(
                            new ScaleTransformer.Builder()
                                    .setMaxScale(1.05f)
                                    .setMinScale(0.8f)
                                    .setPivotX(Pivot.X.CENTER)
                                    .setPivotY(Pivot.Y.BOTTOM)
                                    .build()
                    );
                } else {
                    userFeedBackAdapter.setNewList(feedBackList);
                }
            } else {
                rela_userfeedback.setVisibility(View.GONE);
                txt_userfeedback.setVisibility(View.GONE);
            }
        } else {
            rela_userfeedback.setVisibility(View.GONE);
            txt_userfeedback.setVisibility(View.GONE);
        }
    }

    // lấy thông tin user up premium mới nhất
    private void setUserUpgrade() {
        if (preferenceHelper.isMemberPackage()) {
            return;
        }

        if (!preferenceHelper.getUserUpdate().isEmpty()) {
            UserUpdateJSONObject userUpdateJSONObject = null;
            try {
                userUpdateJSONObject = new Gson().fromJson(preferenceHelper.getUserUpdate(), UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userUpdateJSONObject != null) {
                setDataUpdated(userUpdateJSONObject.getUser());
            }
        }

        // call api lấy thông tin câp nhật
        GetDataHelper getDataHelper = new GetDataHelper(null, result -> {
            if (result == null || result.isEmpty()) {
                return;
            }

            UserUpdateJSONObject userUpdateJSONObject = null;
            try {
                userUpdateJSONObject = new Gson().fromJson(result, UserUpdateJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            if (userUpdateJSONObject == null || userUpdateJSONObject.getUser() == null || userUpdateJSONObject.getUser().getUserList() == null) {
                return;
            }

            preferenceHelper.setUserUpdate(result);
            setDataUpdated(userUpdateJSONObject.getUser());
        });
        // Uses the thread-pool executor so this request runs in parallel instead of queuing behind
        // other AsyncTasks on the default serial executor.
        getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(Locale.ENGLISH, "https://service.example/resapi/Users/countPurchaseGet?limit=%d", 20));
    }

    // show data
    private void setDataUpdated(UserUpdateJSONObject.User user) {
        card_did_upgrade.setVisibility(View.VISIBLE);
        card_did_upgrade.setBackground(themeID == 0 ? bg_button_white_17_light : bg_button_black_1);

        if (activity != null) {
            // Tile height is 30 dp in night theme and 24 dp otherwise. One params object is shared
            // by all five tiles, so they always match.
            int sizeNotNightMode = (int) GlobalHelper.convertDpToPixel(24, activity);
            int sizeNightMode = (int) GlobalHelper.convertDpToPixel(30, activity);
            LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) tv_upgraded_1.getLayoutParams();
            layoutParams_1.weight = sizeNotNightMode;
            layoutParams_1.height = themeID != 0 ? sizeNightMode : sizeNotNightMode;
            tv_upgraded_1.setLayoutParams(layoutParams_1);
            tv_upgraded_2.setLayoutParams(layoutParams_1);
            tv_upgraded_3.setLayoutParams(layoutParams_1);
            tv_upgraded_4.setLayoutParams(layoutParams_1);
            tv_upgraded_5.setLayoutParams(layoutParams_1);
        }

        tv_upgraded_1.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_2.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_3.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_4.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);
        tv_upgraded_5.setBackground(themeID == 0 ? bg_button_green_9 : bg_button_green_6);

        // Set số đếm
        int count = user.getCount();
        if (count > 9999) {
            tv_upgraded_1.setVisibility(View.VISIBLE);
            tv_upgraded_1.setText(String.valueOf(count / 10000));
        }

        if (count > 999) {
            tv_upgraded_2.setVisibility(View.VISIBLE);
            tv_upgraded_2.setText(String.valueOf((count % 10000) / 1000));
        }

        if (count > 99) {
            tv_upgraded_3.setVisibility(View.VISIBLE);
            tv_upgraded_3.setText(String.valueOf((count % 1000) / 100));
        }

        if (count > 9) {
            tv_upgraded_4.setVisibility(View.VISIBLE);
            tv_upgraded_4.setText(String.valueOf((count % 100) / 10));
        }

        tv_upgraded_5.setVisibility(View.VISIBLE);
        tv_upgraded_5.setText(String.valueOf(count % 10));

        if (activity == null) {
            return;
        }

        // Loop: fade_out hides the line and starts bottom_up. bottom_up writes the current name as
        // it starts and, 1.5 s after it ends, calls animateUserUpdate, which restarts fade_out.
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
                // Name color follows the theme, inserted as HTML font markup into the
                // account_update template.
                String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update, color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(() -> animateUserUpdate(posUserUpdate), 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // An empty or missing list leaves the previous list and the rotation unchanged. The first
        // valid list starts the loop after 1.5 s at index 1, or at 0 if there is only one name.
        if (user.getUserList() != null && !user.getUserList().isEmpty()) {
            this.userLists = user.getUserList();
            sizeUseList = userLists.size();
            if (!checkUserList) {
                checkUserList = true;
                String color = themeID == 0 ? "<font color='#32BEA6'>" : "<font color='#78ab4f'>";
                tv_update_account.setText(Html.fromHtml(String.format(account_update, color + (userNameUpdate != null ? userNameUpdate : "") + "</font>")));
                new Handler().postDelayed(() -> animateUserUpdate(userLists.size() <= 1 ? 0 : 1), 1500);
            }
        }
    }

    // handler updated user
    private void animateUserUpdate(int pos_ud) {
        if (preferenceHelper.isMemberPackage()) {
            return;
        }

        userNameUpdate = pos_ud >= sizeUseList ? userLists.get(0).getName() : userLists.get(pos_ud).getName();
        posUserUpdate = pos_ud <= sizeUseList - 2 ? pos_ud + 1 : 0;
        tv_update_account.startAnimation(fade_out);
    }

    /**
     * Places the page indicator at the right in the light theme, or centred with a 90 dp bottom
     * margin in night theme, then loads four review pages.
     */
    private void setupViewpager() {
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
        // A limit of 4 keeps all four review pages alive, so auto-advancing never recreates one.
        viewPager.setOffscreenPageLimit(4);

        List<ReviewPremiumFragment> reviewPremiumFragments = new ArrayList<>();
        reviewPremiumFragments.add(ReviewPremiumFragment.newInstance(1));
        reviewPremiumFragments.add(ReviewPremiumFragment.newInstance(2));
        reviewPremiumFragments.add(ReviewPremiumFragment.newInstance(3));
        reviewPremiumFragments.add(ReviewPremiumFragment.newInstance(4));

        // Only the first call wires the timer and listeners through setupViewPager. Later calls
        // just swap the fragments, so no second timer is started.
        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), reviewPremiumFragments);
            viewPager.setAdapter(mPageAdapter);
            setupViewPager();
        } else {
            mPageAdapter.setNewFragments(reviewPremiumFragments);
        }
    }

    /**
     * The auto-advance timer starts first. A touch-down on the pager cancels it, and lifting or
     * cancelling the touch restarts the full three seconds.
     */
    private void setupViewPager() {// start timer
        setupAutoPager();
        // Sự kiện của view Pager
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    timer.start();
                    break;
            }
            // Returning false lets the ViewPager still handle the swipe itself.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator within its four dots for any position.
                pageIndicatorView.setSelection(position % 4);  // Điều chỉnh số trang theo ý muốn
            }
        });
    }

    /**
     * The timer waits three seconds, then advances one page, wrapping from the fourth page back to
     * the first. It then restarts itself, which gives an endless three-second cycle. Errors thrown
     * by setCurrentItem are logged rather than thrown.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                currentPage = viewPager.getCurrentItem();
                currentPage++;
                if (currentPage == 4) {  // SỐ cần slice của mình
                    currentPage = 0;
                }
                try {
                    viewPager.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError e) {
                    Log.e("error", "OutOfMemoryError");
                } catch (IllegalStateException e) {
                    Log.e("error", "IllegalStateException");
                }
                timer.start();
            }
        }.start();
        // The sale countdown starts from here, so it begins only once, together with the first
        // timer.
        setTimeSale();
    }

    // Bắt đầu countdown thời gian sale off
    private void setTimeSale() {
        if (time_remain > 0) {
            time_remain--;
            tv_offer_heyjapan.setVisibility(View.VISIBLE);
            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);
            // For example, time_remain 90061 becomes 90060 after the decrement, which shows as 01
            // day, 01 hour, 01 minute, 00 seconds.
            int secondCount = time_remain % 60;
            int minutes = (time_remain / 60) % 60;
            int hourCount = (time_remain / 3600) % 24;
            int dayCount = time_remain / 86400;

            tv_day.setText(String.valueOf(dayCount < 10 ? "0" + dayCount : dayCount));
            tv_hour.setText(String.valueOf(hourCount < 10 ? "0" + hourCount : hourCount));
            tv_min.setText(String.valueOf(minutes < 10 ? "0" + minutes : minutes));
            tv_second.setText(String.valueOf(secondCount < 10 ? "0" + secondCount : secondCount));

            // Values below 2 (0 and 1) take the singular unit label, and larger values take the
            // plural.
            tx_day.setText(String.valueOf(dayCount < 2 ? day : days));
            tx_hour.setText(String.valueOf(hourCount < 2 ? hour : hours));
            tx_min.setText(String.valueOf(minutes < 2 ? min : mins));
            tx_second.setText(String.valueOf(secondCount < 2 ? second : seconds));

            // Only after a push-notification sale, MainActivity is told the remaining hours and
            // minutes, and only when one of them changed since the last report.
            if (checkTimePushNotify && (hourCountdown != hourCount || minuteCountdown != minutes)) {
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).setCountdownPremium(
                            time_remain < 1 ? 0 : hourCount,
                            time_remain < 1 ? 0 : minutes
                    );
                }

                hourCountdown = hourCount;
                minuteCountdown = minutes;
            }

            // At zero, or once the user is a member, the offer views are hidden and no further
            // tick is posted.
            if (time_remain < 1 || preferenceHelper.isMemberPackage()) {
                tv_offer_heyjapan.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                layout_time.setVisibility(View.GONE);
                return;
            }

            // A single handler is reused for every repost.
            if (handlerCounttime == null) {
                handlerCounttime = new Handler();
            }
            handlerCounttime.postDelayed(this::setTimeSale, 1000);
        }
    }

    // Cập nhật lại thông tin sale % và ưu đãi hết hạn sale
    private void setSale() {
        if (preferenceHelper == null || preferenceHelper.getDataAdsInHouse() == null || preferenceHelper.getDataAdsInHouse().isEmpty()) {
            return;
        }

        boolean isCoupon = false;
        if (!preferenceHelper.getDataAdsInHouse().isEmpty() || preferenceHelper.getTimeStampPushNotify() > 0) {
            DataAdsInHouse dataAdsInHouse;
            try {
                // If the cached JSON does not parse, the method returns here, before the member
                // list or the coupon button are updated.
                dataAdsInHouse = new Gson().fromJson(preferenceHelper.getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException e) {
                return;
            }

            if (dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
                List<SaleAndroid> saleAndroids = dataAdsInHouse.getAds().getSaleAndroid();
                // A push notification received less than one day ago forces a 60 percent sale. The
                // lifetime entry gets it if one exists; otherwise a 12-month entry at 60 is
                // appended. Only the lifetime case sets checkTimePushNotify.
                if (preferenceHelper.getTimeStampPushNotify() > 0) {
                    long expTimePushNotify = System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify();
                    if (expTimePushNotify > 0 && expTimePushNotify < DateUtils.DAY_IN_MILLIS) {
                        boolean foundForever = false;
                        for (SaleAndroid saleAndroid : saleAndroids) {
                            if (saleAndroid.getPremium() != null && saleAndroid.getPremium().equals("preforevermonths")) {
                                checkTimePushNotify = true;
                                saleAndroid.setPercent("60");
                                foundForever = true;
                                break;
                            }
                        }

                        if (!foundForever) {
                            SaleAndroid saleAndroid = new SaleAndroid();
                            saleAndroid.setPremium("pre12months");
                            saleAndroid.setPercent("60");
                            saleAndroids.add(saleAndroid);
                        }
                    }
                }

                // Best-discount trackers. maxPercentBestSale and percentStr hold the best plain
                // store sale. maxPercentWithPrice and maxPercentSaleWithPrice hold the best
                // combined store-plus-coupon percentage from GlobalHelper. The combined text is
                // preferred when it is present.
                int maxPercentBestSale = 0;
                String percentStr = "";
                float maxPercentWithPrice = 0;
                String maxPercentSaleWithPrice = "";
                Type type = new TypeToken<ArrayList<SalePercentObject>>() {
                }.getType();

                for (SaleAndroid saleAndroid : saleAndroids) {
                    if (saleAndroid.getPremium() == null || saleAndroid.getPercent() == null) {
                        continue;
                    }

                    int percent = 0;
                    try {
                        percent = Integer.parseInt(saleAndroid.getPercent());
                    } catch (NumberFormatException ignored) {
                    }
                    // Missing, unparseable, zero or negative percents are skipped.
                    if (percent < 1) {
                        continue;
                    }

                    switch (saleAndroid.getPremium()) {
                        case "pre3months": {
                            // The 3- and 6-month cases apply only when the package config lists
                            // them.
                            if (!preferenceHelper.getConfigPremiumPackage().contains("month_3")) {
                                break;
                            }

                            ArrayList<SalePercentObject> list3M = null;
                            try {
                                list3M = new Gson().fromJson(preferenceHelper.getListSaleStore("heyj_pre3months"), type);
                            } catch (JsonSyntaxException ignored) {
                            }

                            if (list3M == null) {
                                break;
                            }

                            // Two paths per package. Above the voucher threshold, the store entry
                            // at the threshold supplies the base price, and the entry at the
                            // percent rounded down to tens supplies a coupon price. At or below
                            // the threshold, the rounded store entry is applied directly. Each
                            // path stops at its first match.
                            for (SalePercentObject saleStoreObject : list3M) {
                                if (percent > GlobalHelper.percentCalculateVoucher3m) {
                                    if (saleStoreObject.getPercent() != GlobalHelper.percentCalculateVoucher3m) {
                                        continue;
                                    }

                                    long priceReduce_3m = saleStoreObject.getPriceOrigin(); // sau khi discount
                                    String userId = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", saleStoreObject.getPercent());

                                    PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                    for (SalePercentObject saleStoreCoupons : list3M) {
                                        // Rounds down to a multiple of ten. For example, 45 gives
                                        // 40, matching how store price entries are keyed.
                                        if (saleStoreCoupons.getPercent() == percent / 10 * 10) {
                                            long priceReduceCoupons = saleStoreCoupons.getPriceOrigin(); // sau khi discount
                                            // A coupon is offered only when the rounded sale price
                                            // is strictly lower than the threshold price.
                                            // Otherwise skuAdsInHouse stays null.
                                            if (priceReduce_3m > priceReduceCoupons) {
                                                String message = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", percent);
                                                skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(message, priceReduceCoupons);
                                            }
                                            break;
                                        }
                                    }

                                    if (packagePremiumAdapter != null) {
                                        if (skuAdsInHouse != null) {
                                            // Coupon path: the package keeps the threshold store
                                            // price plus the cheaper in-house price, and isCoupon
                                            // makes handleLayoutCoupons show the coupon button.
                                            packagePremiumAdapter.setNewDataSkuCoupons(userId, GlobalHelper.percentCalculateVoucher3m, priceReduce_3m, skuAdsInHouse);
                                            isCoupon = true;
                                            // set biến % bao gốm sale của store, sale của coupon. Display ngoài home ca đưa ra % cao nhất
                                            float percentCoupons = GlobalHelper.getFloatCouponsFull(preferenceHelper.getCountryCode(), priceReduce_3m, skuAdsInHouse.getPriceInHouse());
                                            String percentStrCoupons = GlobalHelper.getStringRoundingPrice(percentCoupons, true);
                                            if (percentCoupons > maxPercentWithPrice) {
                                                maxPercentSaleWithPrice = "-" + percentStrCoupons;
                                                maxPercentBestSale = saleStoreObject.getPercent();
                                                maxPercentWithPrice = percentCoupons;
                                            }
                                        } else {
                                            // No cheaper coupon: the threshold price is written
                                            // with the full sale percent, and the plain-sale
                                            // tracker may take that percent.
                                            packagePremiumAdapter.setNewData(userId, percent, priceReduce_3m);
                                            if (maxPercentBestSale < percent) {
                                                maxPercentBestSale = percent;
                                                percentStr = percent + "%";
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Set sale của store
                                if (saleStoreObject.getPercent() != percent - (percent % 10)) {
                                    continue;
                                }

                                long priceReduce_3m = saleStoreObject.getPriceOrigin(); // sau khi discount
                                String userId = String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", saleStoreObject.getPercent());

                                if (packagePremiumAdapter != null) {
                                    packagePremiumAdapter.setNewData(userId, percent, priceReduce_3m);
                                }
                                // percentStr uses the rounded store percent (30 in the example),
                                // while maxPercentBestSale keeps the raw value (35). A store entry
                                // keyed 0 never becomes the best.
                                if (maxPercentBestSale < percent && saleStoreObject.getPercent() != 0) {
                                    maxPercentBestSale = percent;
                                    percentStr = saleStoreObject.getPercent() + "%";
                                }
                                break;
                            }
                        }
                        break;
                        // Same two-path logic as the 3-month case, using the 6-month threshold,
                        // price list and product ids.
                        case "pre6months": {
                            if (!preferenceHelper.getConfigPremiumPackage().contains("month_6")) {
                                break;
                            }

                            ArrayList<SalePercentObject> list6M = null;
                            try {
                                list6M = new Gson().fromJson(preferenceHelper.getListSaleStore("heyj_pre6months"), type);
                            } catch (JsonSyntaxException ignored) {
                            }

                            if (list6M == null) {
                                break;
                            }

                            for (SalePercentObject saleStoreObject : list6M) {
                                if (percent > GlobalHelper.percentCalculateVoucher6m) {
                                    if (saleStoreObject.getPercent() != GlobalHelper.percentCalculateVoucher6m) {
                                        continue;
                                    }

                                    long priceReduce_6m = saleStoreObject.getPriceOrigin(); // sau khi discount
                                    String userId = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", saleStoreObject.getPercent());

                                    PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                    for (SalePercentObject saleStoreCoupons : list6M) {
                                        if (saleStoreCoupons.getPercent() == percent - (percent % 10)) {
                                            long priceReduceCoupons = saleStoreCoupons.getPriceOrigin(); // sau khi discount
                                            if (priceReduce_6m > priceReduceCoupons) {
                                                String message = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", percent);
                                                skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(message, priceReduceCoupons);
                                            }
                                            break;
                                        }
                                    }

                                    if (packagePremiumAdapter != null) {
                                        if (skuAdsInHouse != null) {
                                            packagePremiumAdapter.setNewDataSkuCoupons(userId, GlobalHelper.percentCalculateVoucher6m, priceReduce_6m, skuAdsInHouse);
                                            isCoupon = true;
                                            // set biến % bao gốm sale của store, sale của coupon. Display ngoài home ca đưa ra % cao nhất
                                            float percentCoupons = GlobalHelper.getFloatCouponsFull(preferenceHelper.getCountryCode(), priceReduce_6m, skuAdsInHouse.getPriceInHouse());
                                            String percentStrCoupons = GlobalHelper.getStringRoundingPrice(percentCoupons, true);
                                            if (percentCoupons > maxPercentWithPrice) {
                                                maxPercentSaleWithPrice = "-" + percentStrCoupons;
                                                maxPercentBestSale = saleStoreObject.getPercent();
                                                maxPercentWithPrice = percentCoupons;
                                            }
                                        } else {
                                            packagePremiumAdapter.setNewData(userId, percent, priceReduce_6m);
                                            if (maxPercentBestSale < percent) {
                                                maxPercentBestSale = percent;
                                                percentStr = percent + "%";
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Set sale của store
                                if (saleStoreObject.getPercent() != percent - (percent % 10)) {
                                    continue;
                                }
                                long priceReduce_6m = saleStoreObject.getPriceOrigin(); // sau khi discount
                                String userId = String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", saleStoreObject.getPercent());
                                if (packagePremiumAdapter != null) {
                                    packagePremiumAdapter.setNewData(userId, percent, priceReduce_6m);
                                }
                                if (maxPercentBestSale < percent && saleStoreObject.getPercent() != 0) {
                                    maxPercentBestSale = percent;
                                    percentStr = saleStoreObject.getPercent() + "%";
                                }
                                break;
                            }
                        }
                        break;
                        // Same two-path logic for 12 months. This case runs even when the config
                        // does not list month_12.
                        case "pre12months": {
                            List<SalePercentObject> list12M = null;
                            try {
                                list12M = new Gson().fromJson(preferenceHelper.getListSaleStore("heyj_pre12months"), type);
                            } catch (JsonSyntaxException ignored) {
                            }

                            if (list12M == null) {
                                break;
                            }

                            for (SalePercentObject saleStoreObject : list12M) {
                                if (percent > GlobalHelper.percentCalculateVoucher12m) {
                                    if (saleStoreObject.getPercent() != GlobalHelper.percentCalculateVoucher12m) {
                                        continue;
                                    }

                                    long priceReduce_1y = saleStoreObject.getPriceOrigin(); // sau khi discount
                                    String userId = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", saleStoreObject.getPercent());

                                    PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                    for (SalePercentObject saleStoreCoupons : list12M) {
                                        if (saleStoreCoupons.getPercent() == percent - (percent % 10)) {
                                            long priceReduceCoupons = saleStoreCoupons.getPriceOrigin(); // sau khi discount
                                            if (priceReduce_1y > priceReduceCoupons) {
                                                String message = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", percent);
                                                skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(message, priceReduceCoupons);
                                            }
                                            break;
                                        }
                                    }

                                    if (packagePremiumAdapter != null) {
                                        if (skuAdsInHouse != null) {
                                            packagePremiumAdapter.setNewDataSkuCoupons(userId, GlobalHelper.percentCalculateVoucher12m, priceReduce_1y, skuAdsInHouse);
                                            isCoupon = true;
                                            // set biến % bao gốm sale của store, sale của coupon. Display ngoài home ca đưa ra % cao nhất
                                            float percentCoupons = GlobalHelper.getFloatCouponsFull(preferenceHelper.getCountryCode(), priceReduce_1y, skuAdsInHouse.getPriceInHouse());
                                            String percentStrCoupons = GlobalHelper.getStringRoundingPrice(percentCoupons, true);
                                            if (percentCoupons > maxPercentWithPrice) {
                                                maxPercentSaleWithPrice = "-" + percentStrCoupons;
                                                maxPercentBestSale = saleStoreObject.getPercent();
                                                maxPercentWithPrice = percentCoupons;
                                            }
                                        } else {
                                            packagePremiumAdapter.setNewData(userId, percent, priceReduce_1y);
                                            if (maxPercentBestSale < percent) {
                                                maxPercentBestSale = percent;
                                                percentStr = percent + "%";
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Set sale của store
                                if (saleStoreObject.getPercent() != percent - (percent % 10)) {
                                    continue;
                                }

                                long priceReduce_googlePlay_2y = saleStoreObject.getPriceOrigin(); // sau khi discount
                                String userId = String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", saleStoreObject.getPercent());
                                if (packagePremiumAdapter != null) {
                                    packagePremiumAdapter.setNewData(userId, percent, priceReduce_googlePlay_2y);
                                }
                                if (maxPercentBestSale < percent && saleStoreObject.getPercent() != 0) {
                                    maxPercentBestSale = percent;
                                    percentStr = saleStoreObject.getPercent() + "%";
                                }
                                break;
                            }

                        }
                        break;
                        // Same two-path logic for the lifetime package, using the 24-month voucher
                        // threshold and the forever price list.
                        case "preforevermonths": {
                            List<SalePercentObject> listForever = null;
                            try {
                                listForever = new Gson().fromJson(preferenceHelper.getListSaleStore("heyj_preforever"), type);
                            } catch (JsonSyntaxException ignored) {
                            }

                            if (listForever == null) {
                                break;
                            }

                            for (SalePercentObject saleStoreObject : listForever) {
                                if (percent > GlobalHelper.percentCalculateVoucher24m) {
                                    if (saleStoreObject.getPercent() != GlobalHelper.percentCalculateVoucher24m) {
                                        continue;
                                    }

                                    long priceReduce_forever = saleStoreObject.getPriceOrigin(); // sau khi discount
                                    String userId = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", saleStoreObject.getPercent());

                                    PackagePremiumObject.SkuAdsInHouse skuAdsInHouse = null;
                                    for (SalePercentObject saleStoreCoupons : listForever) {
                                        if (saleStoreCoupons.getPercent() == percent - (percent % 10)) {
                                            long priceReduceCoupons = saleStoreCoupons.getPriceOrigin(); // sau khi discount
                                            if (priceReduce_forever > priceReduceCoupons) {
                                                String message = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", percent);
                                                skuAdsInHouse = new PackagePremiumObject.SkuAdsInHouse(message, priceReduceCoupons);
                                            }
                                            break;
                                        }
                                    }

                                    if (packagePremiumAdapter != null) {
                                        if (skuAdsInHouse != null) {
                                            packagePremiumAdapter.setNewDataSkuCoupons(userId, GlobalHelper.percentCalculateVoucher24m, priceReduce_forever, skuAdsInHouse);
                                            isCoupon = true;
                                            // set biến % bao gốm sale của store, sale của coupon. Display ngoài home ca đưa ra % cao nhất
                                            float percentCoupons = GlobalHelper.getFloatCouponsFull(preferenceHelper.getCountryCode(), priceReduce_forever, skuAdsInHouse.getPriceInHouse());
                                            String percentStrCoupons = GlobalHelper.getStringRoundingPrice(percentCoupons, true);
                                            if (percentCoupons > maxPercentWithPrice) {
                                                maxPercentSaleWithPrice = "-" + percentStrCoupons;
                                                maxPercentBestSale = saleStoreObject.getPercent();
                                                maxPercentWithPrice = percentCoupons;
                                            }
                                        } else {
                                            packagePremiumAdapter.setNewData(userId, percent, priceReduce_forever);
                                            if (maxPercentBestSale < percent) {
                                                maxPercentBestSale = percent;
                                                percentStr = percent + "%";
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Set sale của store
                                if (saleStoreObject.getPercent() != percent - (percent % 10)) {
                                    continue;
                                }

                                long priceReduce_forever_packagePackageObject = saleStoreObject.getPriceOrigin(); // sau khi discount
                                String userId = String.format(Locale.ENGLISH, "heyj_preforever_sale%d", saleStoreObject.getPercent());
                                if (packagePremiumAdapter != null) {
                                    packagePremiumAdapter.setNewData(userId, percent, priceReduce_forever_packagePackageObject);
                                }
                                if (maxPercentBestSale < percent && saleStoreObject.getPercent() != 0) {
                                    maxPercentBestSale = percent;
                                    percentStr = saleStoreObject.getPercent() + "%";
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

                // MainActivity gets the best plain percent and the display text, preferring the
                // combined coupon text when one was found.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setPercentSale(maxPercentBestSale, maxPercentSaleWithPrice.isEmpty() ? percentStr : maxPercentSaleWithPrice);
                }

                if (!maxPercentSaleWithPrice.isEmpty()) {
                    // The offer banner replaces the [[]] placeholder with the combined percentage,
                    // with the leading minus sign removed.
                    String offer_heyjapan = heyjapan_offer.replace("[[]]", maxPercentSaleWithPrice.replace("-", ""));
                    tv_offer_heyjapan.setText(offer_heyjapan);
                }

                if (checkTimePushNotify) {
                    // Push sale: the countdown is what remains of 24 hours since the notification.
                    // For example, a push two hours ago gives 86400 - 7200 = 79200 seconds.
                    time_remain = (int) ((DateUtils.DAY_IN_MILLIS / 1000) - ((System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotify()) / 1000));
                } else {
                    // Otherwise the countdown comes from the server's end time, used only when
                    // both the end time and the server time are present and non-zero.
                    if (dataAdsInHouse.getAds().getEndAndroid() != null && dataAdsInHouse.getAds().getEndAndroid() != 0 && dataAdsInHouse.getAds().getTimeServer() != null && dataAdsInHouse.getAds().getTimeServer() != 0) {
                        time_remain = (int) GlobalHelper.getTimeSale(dataAdsInHouse.getAds().getEndAndroid(), dataAdsInHouse.getAds().getTimeServer());
                    }
                }
            }
        }

        // A member with a 3-, 6-, 12-month or lifetime package sees a single card with that
        // package marked premium.
        if (preferenceHelper.isMemberPackage() && (preferenceHelper.getTypeMember().contains("heyj_pre3months") || preferenceHelper.getTypeMember().contains("heyj_pre6months") || preferenceHelper.getTypeMember().contains("heyj_pre12months") || preferenceHelper.getTypeMember().contains("heyj_preforever"))) {
            // handler member packed
            long time3_6_12_forever_long = 0;
            if (preferenceHelper.getTypeMember().contains("heyj_pre3months")) {
                // Expiry is the purchase time plus 90, 180 or 360 days. A purchase time of 0 or
                // less, or a lifetime package, leaves it at 0.
                time3_6_12_forever_long = preferenceHelper.getPurchasedTime("heyj_pre3months") <= 0 ? 0 : (preferenceHelper.getPurchasedTime("heyj_pre3months") + DateUtils.DAY_IN_MILLIS * 90);
            } else if (preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                time3_6_12_forever_long = preferenceHelper.getPurchasedTime("heyj_pre6months") <= 0 ? 0 : (preferenceHelper.getPurchasedTime("heyj_pre6months") + DateUtils.DAY_IN_MILLIS * 180);
            } else if (preferenceHelper.getTypeMember().contains("heyj_pre12months")) {
                time3_6_12_forever_long = preferenceHelper.getPurchasedTime("heyj_pre12months") <= 0 ? 0 : (preferenceHelper.getPurchasedTime("heyj_pre12months") + DateUtils.DAY_IN_MILLIS * 360);
            }

            ArrayList<PackagePremiumObject> list = new ArrayList<>();
            // The member's type string is used as the product id, with no price or currency.
            PackagePremiumObject packagePremiumObject = new PackagePremiumObject(true, 0, preferenceHelper.getTypeMember(), 0, "");
            packagePremiumObject.setPremium(true);
            packagePremiumObject.setTimeExpire(time3_6_12_forever_long);
            list.add(packagePremiumObject);

            if (packagePremiumAdapter != null) {
                packagePremiumAdapter.setNewList(list);
            }
        } else {
            // Non-members get the coupon button decision based on whether any coupon price was
            // found above.
            handleLayoutCoupons(isCoupon);
        }
    }

    // Update giá sale khi có
    public void setPrice() {
        if (!isAdded() || preferenceHelper == null) {
            return;
        }
        setSale();
    }

    /**
     * Opens the invoice screen with the chosen position and the whole package list as JSON. It
     * does nothing without a list or a host activity.
     */
    private PackagePremiumCallback packagePremiumCallback = (pos, skuDetail) -> {
        if (skuDetail != null && activity != null) {
            Intent intent = new Intent(activity, InvoiceSkuActivity.class);
            intent.putExtra("POSITION", pos);
            intent.putExtra("JSON_LIST_SKU", new Gson().toJson(skuDetail));
            startActivity(intent);
        }
    };

    // show or hide the coupon purchase button
    private void handleLayoutCoupons(boolean isCoupon) {
        if (activity == null || preferenceHelper.isMemberPackage()) {
            btn_buy_with_coupons.setVisibility(View.GONE);
            return;
        }

        if (!GlobalHelper.checkShowButtonTransfer(preferenceHelper.getCountryCode()) && !isCoupon) {
            btn_buy_with_coupons.setVisibility(View.GONE);
        } else {
            btn_buy_with_coupons.setVisibility(View.VISIBLE);
        }

        btn_buy_with_coupons.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            // The centred carousel card is the one being bought, so its index becomes the invoice
            // position.
            int posSelect = rv_premium_package.getCurrentItem();
            if (packagePremiumAdapter != null && packagePremiumAdapter.getListData() != null && !packagePremiumAdapter.getListData().isEmpty()) {
                packagePremiumCallback.execute(posSelect, packagePremiumAdapter.getListData());
            }
        }, 0.98f));
    }

    @OnClick({R.id.btn_cancel_dialog, R.id.btn_restore})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_dialog:
                if (actionStringCallback != null) {
                    actionStringCallback.execute("cancel_dialog", "");
                }
                break;
            case R.id.btn_restore:
                AnimationHelper.ScaleAnimation(btn_restore, () -> {
                    if (!preferenceHelper.isMemberPackage() && actionStringCallback != null) {
                        actionStringCallback.execute("restore", "");
                    }
                }, 0.96f);
                // The event name depends on mode: posPre 0 logs the popup event and any other
                // value logs the screen event.
                trackerEvent(posPre == 0 ? "PremiumPopup_Restore" : "PremiumScr_Restore", "");
                break;
        }
    }

    /**
     * Wires the floating support menu. The support icon opens it only when fully hidden (state 0),
     * and the close icon closes it only when fully shown (state 2), so taps during an animation
     * are ignored. Contact buttons are wired per country, and messenger and email for every
     * country.
     */
    private void setUpViewSupport() {
        if (getContext() == null) {
            return;
        }

        iv_close_sp.setBackground(DrawableHelper.oval(getContext(), R.color.colorAccent));
        iv_close_sp.setOnClickListener((View v) ->
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (statusViewAnimation != 2) {
                        return;
                    }

                    startAnimationHideIvSupport();
                }, 0.96f)
        );

        iv_support.setOnClickListener((View v) -> {
            if (statusViewAnimation != 0) {
                return;
            }
            startAnimationShowIvSupport();
        });

        if (preferenceHelper.getCountryCode().equalsIgnoreCase("vn")) {
            iv_hotline.setOnClickListener((View v) ->
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (getActivity() != null) {
                            String p = "tel:" + hotline_number;
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(p));
                            // Dialing can throw a SecurityException, which is logged so the tap
                            // does not crash the screen.
                            try {
                                getActivity().startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0.96f)
            );
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("tw")) {
            iv_line_sp.setOnClickListener((View v) ->
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (getActivity() != null) {
                            GlobalHelper.visit(getActivity(), "https://line.me/ti/p/exampleapp");
                        }
                    }, 0.96f)
            );
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("ru")) {
            iv_tele.setOnClickListener((View v) ->
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (getActivity() != null) {
                            GlobalHelper.visit(getActivity(), GlobalHelper.getUrlTelegram(preferenceHelper.getCountryCode()));
                        }
                    }, 0.96f)
            );
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("kr")) {
            iv_insta_sp.setOnClickListener((View v) ->
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (getActivity() != null) {
                            GlobalHelper.visit(getActivity(), "https://www.instagram.com/exampleapp_kr/");
                        }
                    }, 0.96f)
            );
            iv_talk_sp.setOnClickListener((View v) ->
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (getActivity() != null) {
                            GlobalHelper.showDialogImage(getActivity(), ic_qr_kaokao);
                        }
                    }, 0.96f)
            );
        }

        iv_mess_sp.setOnClickListener((View v) ->
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (getActivity() != null) {
                        GlobalHelper.visit(getActivity(), "https://m.me/exampleapp");
                    }
                }, 0.96f)
        );
        iv_email_sp.setOnClickListener((View v) ->
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (getActivity() != null) {
                        GlobalHelper.sendEmail(getActivity(), support_heyjapan, preferenceHelper.getCountryCode());
                    }
                }, 0.96f)
        );
    }

    /**
     * Menu state shared by the open and close chains: 0 hidden, 1 animating, 2 shown.
     */
    private int statusViewAnimation = 0; // 0: hide, 1: animating, 2:show
    private void startAnimationShowIvSupport() {
        if (getContext() == null) {
            return;
        }
        statusViewAnimation = 1;
        animationShowPos(0, getListImageSupportShowing());
    }

    /**
     * Fades in one icon, and when that finishes, calls itself for the next, so the icons appear
     * one after another. Running out of icons or losing the context ends the chain in state 2.
     */
    private void animationShowPos(int p, ArrayList<ImageView> list) {
        if (list.isEmpty() || p >= list.size() || getContext() == null) {
            statusViewAnimation = 2;
            return;
        }

        ImageView imageView = list.get(p);
        Animation animFadeIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_in_50);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationShowPos(p + 1, list);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(animFadeIn);
    }

    private void startAnimationHideIvSupport() {
        if (getContext() == null) {
            return;
        }
        statusViewAnimation = 1;
        ArrayList<ImageView> list = getListImageSupportShowing();
        // Reversed so the icons disappear in the opposite order to the one they appeared in, with
        // the close icon going last.
        Collections.reverse(list);
        animationHidePos(0, list);
    }

    private void animationHidePos(int p, ArrayList<ImageView> list) {
        if (list.isEmpty() || p >= list.size() || getContext() == null) {
            statusViewAnimation = 0;
            return;
        }

        ImageView imageView = list.get(p);
        Animation animFadeIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_out_50);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each icon is set to GONE only after its fade finishes, then the next one starts.
                // The chain ends in state 0.
                imageView.setVisibility(View.GONE);
                animationHidePos(p + 1, list);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        imageView.startAnimation(animFadeIn);
    }

    /**
     * Icons shown for each country, with the close icon first. For a country not listed, the list
     * is empty, so opening finishes at once in state 2 with nothing shown.
     */
    private ArrayList<ImageView> getListImageSupportShowing() {
        ArrayList<ImageView> list = new ArrayList<>();
        if (preferenceHelper.getCountryCode().equalsIgnoreCase("vn")) {
            list.add(iv_close_sp);
            list.add(iv_hotline);
            list.add(iv_mess_sp);
            list.add(iv_email_sp);
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("tw")) {
            list.add(iv_close_sp);
            list.add(iv_mess_sp);
            list.add(iv_email_sp);
            list.add(iv_line_sp);
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("ru")) {
            list.add(iv_close_sp);
            list.add(iv_email_sp);
            list.add(iv_tele);
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("kr")) {
            list.add(iv_close_sp);
            list.add(iv_email_sp);
            list.add(iv_talk_sp);
            list.add(iv_insta_sp);
        } else if (preferenceHelper.getCountryCode().equalsIgnoreCase("us")) {
            list.add(iv_close_sp);
            list.add(iv_mess_sp);
            list.add(iv_email_sp);
        }

        return list;
    }

    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            // init data again
            initUI();
        }
        super.onSigninEvent(event);
    }

    // Get time start paid from profile
    private String getPurchasedTimeProfile() {
        String purchasedTime = "";
        if (preferenceHelper.getSignin() != 0) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getPremium() != null) {
                if (userProfile.getUser().getPremium().getPurchaseDate() != null) {
                    purchasedTime = String.valueOf(userProfile.getUser().getPremium().getPurchaseDate());
                }
            }
        }
        return purchasedTime;
    }

    /**
     * Link handler for the payment-report text. Only the report_payment message opens a support
     * email.
     */
    private StringCallback orderPremiumVNListener = message -> {
        if ("report_payment".equals(message)) {
            GlobalHelper.sendEmail(activity, support_heyjapan, preferenceHelper.getCountryCode());
        }
    };

    /**
     * Scrolls so the package carousel sits about one third down the screen. For example, with the
     * carousel at screen y 2400 and a 1800 px screen, the content scrolls by 2400 - 600 = 1800 px.
     */
    public void scrollToPackageView() {
        if (preferenceHelper == null || rv_premium_package == null || nested_content == null) {
            return;
        }
        int[] loc = new int[2];
        rv_premium_package.getLocationOnScreen(loc);

        nested_content.smoothScrollBy(0, loc[1] - (preferenceHelper.getScreenHeight() / 3));
    }

    /**
     * Dialog mode: shows the close button and hides the app description. The null checks allow
     * calls before or after binding.
     */
    private void setShowViewDialog() {
        if (btn_cancel_dialog != null) btn_cancel_dialog.setVisibility(View.VISIBLE);
        if (tv_des_app != null) {
            tv_des_app.setVisibility(View.GONE);
        }
    }

    /**
     * The support menu's bottom margin is the action bar height, plus 16 dp and heightMargin when
     * heightMargin is non-zero. For example, at density 3, a 168 px bar and heightMargin 100 give
     * 168 + 48 + 100 = 316 px.
     */
    public void setMarginContent(int heightMargin) {
        if (getContext() == null) {
            return;
        }

        int marginTop = (int) GlobalHelper.convertDpToPixel(16, getContext());
        if (linear_support != null && linear_support.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) linear_support.getLayoutParams()).setMargins(0, 0, 0, (preferenceHelper.getActionBarHeight() + (heightMargin != 0 ? marginTop + heightMargin : 0)));
        }
    }

    // Attach and Detach
    @Override
    public void onAttach(@NonNull Context context) {
        // Only the listed activity types are kept as the host. Any other context leaves activity
        // null, which disables the parts of initUI that need it.
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        } else if (context instanceof UnitActivity) {
            this.activity = (UnitActivity) context;
        } else if (context instanceof TestOutActivity) {
            this.activity = (TestOutActivity) context;
        } else if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        } else if (context instanceof JLPTResultExamActivity) {
            this.activity = (JLPTResultExamActivity) context;
        } else if (context instanceof JLPTTestActivity) {
            this.activity = (JLPTTestActivity) context;
        } else if (context instanceof UnitsConversationActivity) {
            this.activity = (UnitsConversationActivity) context;
        } else if (context instanceof AchievementActivity) {
            this.activity = (AchievementActivity) context;
        } else if (context instanceof PlanStudyDailyActivity) {
            this.activity = (PlanStudyDailyActivity) context;
        } else if (context instanceof WordGamePrepareActivity) {
            this.activity = (WordGamePrepareActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the host here makes callbacks that arrive after detach see null and skip their
        // UI work.
        super.onDetach();
        this.activity = null;
    }
}
