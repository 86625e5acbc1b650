/*
 * Shows the list of units for one lesson and first makes sure the lesson's content is stored on
 * the device. getDataFromIntent reads the lesson from the Intent, and getDataLesson either
 * requests the lesson JSON from the server or reads the saved copy. setupUnit then builds the unit
 * list. On the network path, downloadData fetches and unzips the lesson archive, and
 * checkStrokeData, getStrokeData and getItemStroke walk every content item to collect stroke SVGs
 * before the JSON is written and the lesson is marked as synced. Tapping a unit opens an intro,
 * theory, rewarded-ad or question screen, guarded by isStartActivity. The activity also sets up
 * billing, caches prices, restores purchases, loads rewarded ads and rotates learning tips,
 * keeping membership and sync flags in preferenceHelper.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.UnitAdapter;
import com.belmevex.heyjapan.bangchucai.gioithieu.GioiThieuBangCCActivity;
import com.belmevex.heyjapan.alphabet.summary_alphabet.SummaryAlphabetActivity;
import com.belmevex.heyjapan.database.NotifyDB;
import com.belmevex.heyjapan.database.ResultDB;
import com.belmevex.heyjapan.database.WordDB;
import app.notifysave.NotifyItem;
import com.belmevex.heyjapan.fragment.DailogReviewPremium;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.iap.GetPriceHelper;
import com.belmevex.heyjapan.iap.GetPurchasedHelper;
import com.belmevex.heyjapan.iap.GetPurchasedHelper2;
import com.belmevex.heyjapan.iap.InforPackageJSONObject;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.iap.SkuDetailsObject;
import com.belmevex.heyjapan.iap.SubscriptionObject;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.PremiumClickCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.UnitClickCallBack;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.ObjectNotify;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.GetSVGHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.PostUserUpdateHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.unzip.UnZipTask;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;

/**
 * Implements BannerEvent so the banner created in onCreate can report its height through
 * updateContentViewWithBanner, which keeps the list and the alphabet card clear of the banner.
 */
public class UnitActivity extends BaseActivity implements BannerEvent {
    // Bound by the ButterKnife binding of this package (UnitActivity_ViewBinding.java).
    ImageView iv_background;
    TextView tv_master_alphabet;
    Drawable ic_background_lesson_default;
    String title_upgrade_when_download_lesson;
    String download_complete;
    String practice_writing;
    String language_id;

    @BindView(R.id.rv_unit)
    RecyclerView rv_unit;

    @BindView(R.id.card_unit)
    CardView card_unit;

    @BindView(R.id.btn_again)
    CardView btn_again;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_lesson)
    TextView tv_title_lesson;

    @BindView(R.id.iv_unit)
    ImageView iv_unit;

    @BindView(R.id.line_clock)
    LinearLayout line_clock;

    @BindView(R.id.line_content)
    LinearLayout line_content;

    @BindView(R.id.img_clock)
    ImageView img_clock;

    @BindView(R.id.tv_loading)
    TextView tv_loading;
    @BindView(R.id.card_loading)
    CardView card_loading;

    @BindView(R.id.tv_loading_percent)
    TextView tv_loading_percent;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.card_bcc)
    CardView card_bcc;

    @BindView(R.id.layout_content)
    NestedScrollView layout_content;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.segment_charact)
    SegmentedGroup segment_charact;

    @BindView(R.id.btn_hira)
    RadioButton btn_hira;

    @BindView(R.id.btn_kata)
    RadioButton btn_kata;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    /**
     * Set in onAdLoaded and cleared when the ad is dismissed; rewardsCallBack shows it only when
     * rewardAdsLoaded is also true.
     */
    public RewardedAd mRewardedAd;

    /**
     * isStartActivity is set when a unit tap launches another screen and is cleared in onResume or
     * when the rewards dialog reports type -1, so a second tap cannot launch twice. isShow becomes
     * true once the content is revealed, and onBackPressed then plays the hide animation instead
     * of closing at once.
     */
    private boolean isStartActivity = false, isShow = false;
    /**
     * Created anew in setupUnit on every load; rewardsClose and onLessonEvent update it in place,
     * so both assume setupUnit has already run.
     */
    UnitAdapter unitAdapter;
    /**
     * Download client for the lesson archive; setupUnit closes any earlier client before building
     * a new one, and onDestroy closes it so pending listener callbacks see isClosed and stop the
     * chain.
     */
    private Fetch fetch;
    /**
     * Holds the lesson request started by getDataLesson so that onDestroy can cancel it.
     */
    private GetDataHelper getLessonHelper;
    /**
     * keyRewards is a string of markers such as "(l9_u4)", one for each unit unlocked by a
     * rewarded ad; it is read from preferences in setupUnit and extended in rewardsClose.
     */
    String url_download, keyRewards, id, title, keyID, typeLesson;
    private String avatar = "", name_user = "", email = "";
    /**
     * current_unit is the row index of the next unit to practise, shifted by one in setupUnit for
     * "lesson" types. tagFree defaults to 3 when the Intent does not carry it. idUser comes from
     * the stored profile and stays 0 when not signed in.
     */
    int current_unit, tagFree, idUser;

    /**
     * size_unit counts every row shown, including the prepended intro or theory row, and is the
     * denominator of the progress percentage.
     */
    int size_unit, id_lesson;
    /**
     * Request code for QuestionsActivity; onActivityResult uses it to decide whether this screen
     * closes too.
     */
    private final int REQUEST_UNIT = 10;

    /**
     * True only between onAdLoaded and onAdShowedFullScreenContent, so a reward ad already shown
     * cannot be offered again until a new one loads.
     */
    public boolean rewardAdsLoaded = false;
    // The request that opened the premium sheet; UnitActionHandler sets -10 for the unit review.
    int premiumRequest;
    /**
     * Becomes true once a reward has been earned here, and from then on unit taps no longer show
     * interval ads for the rest of this activity's life.
     */
    private boolean checkDidShowRewardAds = false;
    /**
     * Raised from 0 to 2 by getPriceCallback as soon as any product comes back with a non-empty
     * price text.
     */
    private int isLoadPrice = 0;

    /**
     * Format string with one %s that takes the lesson id; the result is the lesson's folder under
     * getFilesDir() and also the base name of its JSON file.
     */
    @BindString(R.string.db_name)
    String db_name;
    /**
     * Key of the alphabet lesson; when keyID equals it, the screen shows the hiragana/katakana
     * switch and the summary card instead of the practice clock.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.base64EncodedPublicKey)
    String base64EncodedPublicKey;
    @BindString(R.string.txt_theory)
    String txt_theory;
    @BindString(R.string.introduction)
    String introduction;
    @BindString(R.string.rewards_not_load)
    String rewards_not_load;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.loadingError)
    String loadingError;

    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.bg_button_white_12)
    Drawable bg_button_white_12;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;

    @BindDrawable(R.drawable.ic_clock1)
    Drawable ic_clock1;
    @BindDrawable(R.drawable.ic_clock2)
    Drawable ic_clock2;
    @BindDrawable(R.drawable.ic_clock3)
    Drawable ic_clock3;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorGreen_2)
    int colorGreen_2;
    @BindColor(R.color.colorYellow)
    int colorYellow;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorGray)
    int colorGray;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindString(R.string.language)
    String language;
    @BindString(R.string.language_code)
    String language_code;

    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.txt_tips)
    TextView txt_tips;

    /**
     * Tips whose lesson id is not above the current lesson; null when tips.json gives nothing,
     * which turns animationTips into a no-op.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    int current_version_lesson, themeID;
    /**
     * isUnziping stops a second extraction of the same archive from starting while one is running.
     * isSetupPurchase gates purchase clicks, billing result forwarding and release.
     */
    private boolean isUnziping = false, isSetupPurchase = true;
    /**
     * One slide animation reused for every tip; its end listener schedules the next tip.
     */
    private Animation animSlideDown;
    /**
     * Billing client created in initInAppPur; premiumClick, onActivityResult and onDestroy use it
     * only while isSetupPurchase is true.
     */
    private BillingProcessor bp;
    /**
     * Created in the MobileAds initialisation callback; it stays null for members because initAds
     * returns early, and unit taps then skip interval ads.
     */
    private AdsInterval adsInterval;

    /**
     * Builds the screen in a fixed order: theme, window flags, layout, view binding, user profile,
     * billing, UI and data loading, then the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper must exist before super.onCreate because the theme it stores has to be
        // applied before any view is inflated.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        // Theme value 0 means the light theme and any other value the dark one; initUI keeps the
        // same value in themeID for choosing icons.
        if (preferenceHelper.getThemeValue() == 0)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // From API 21 the activity draws its own transparent status bar background; on API 19 and
        // 20 it can only ask for a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_unit);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The layout runs behind the status bar, which is why initUI pushes the toolbar and back
        // button down by the stored status bar height.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Binding has to come before checkSigIn and initUI, since both lead to code that touches
        // the bound views, strings and drawables.
        ButterKnife.bind(this);

        // The user fields filled here are what the purchase callbacks later send when syncing a
        // premium account, so this runs before billing starts.
        checkSigIn();

        initInAppPur();

        initUI();

        AdsmodBanner banner = new AdsmodBanner(this);
        // The banner container uses a software layer before the banner is created inside it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        banner.createBanner(containerAdView, false);
    }

    /**
     * Skips all ad setup for members. Otherwise it registers test devices with the Mobile Ads SDK
     * and then starts initialisation, which also creates adsInterval; isRewards only decides
     * whether a rewarded ad is loaded too.
     */
    private void initAds(boolean isRewards) {
        if (preferenceHelper.isMemberPackage()) {
            return;
        }

        List<String> testDeviceIds = Arrays.asList("30620906BC8E9EB8A7300AA4EE7CA98A", "30D5C4B2A4CAA0FA2DC286F5DC78A64A", "B88CB6FF7E120C3F8AEDCF459EAE3132");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        createAndLoadRewardedAd(isRewards);
    }

    /**
     * Only a non-zero sign-in flag reads the stored profile. Malformed JSON is logged and leaves
     * idUser at 0 and the strings empty, and null user fields also become empty strings.
     */
    private void checkSigIn() {
        if (preferenceHelper.getSignin() != 0) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (userProfile != null && userProfile.getUser() != null) {
                UserProfile.User user = userProfile.getUser();
                idUser = user.getId();
                email = user.getEmail() != null ? user.getEmail() : "";
                name_user = user.getName() != null ? user.getName() : "";
                avatar = user.getAvatar() != null ? user.getAvatar() : "";
            }
        }
    }

    /**
     * Reads tips.json from the assets. A read error leaves the parsed object null, and the method
     * then falls through to an empty list and a null arrayTips.
     */
    private void getDataTips() {
        TipsLearningJSONObject tipsLearningJSONObject = null;
        ArrayList<TipsLearningJSONObject.Tip> tips = null;

        try {
            String json = GlobalHelper.getStringFromAsset(this, "tips.json");
            tipsLearningJSONObject = new Gson().fromJson(json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tips are used only when the file's update flag is set and it holds at least one tip;
        // anything else counts as no tips.
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty()) {
            tips = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        } else {
            tips = new ArrayList<>();
        }

        if (tips != null && tips.size() > 0) {
            arrayTips = new ArrayList<>();
            for (TipsLearningJSONObject.Tip tip : tips) {
                // Keeps tips for this lesson and earlier ones; for example, with id_lesson 5 a tip
                // for lesson 3 stays and a tip for lesson 6 is dropped.
                if (tip.getIdLesson() <= id_lesson) {
                    arrayTips.add(tip);
                }
            }
        } else {
            arrayTips = null;
        }
    }

    /**
     * Adjusts the bars and card backgrounds and then hands over to getDataFromIntent, which is
     * what actually starts loading the lesson.
     */
    private void initUI() {

        themeID = preferenceHelper.getThemeValue();

        // With a known status bar height, the toolbar and back button get that height as top
        // margin so they sit below the bar drawn over the full-screen layout.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) tool_bar.getLayoutParams();
            params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
            params1.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        btn_again.setBackground(bg_button_red_2);

        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        card_unit.setBackground(bg_button_white_12);

        getDataFromIntent();
    }

    /**
     * Reads the lesson's extras, sets the title and icon area for either the alphabet or a normal
     * lesson, and then loads tips and lesson data. Without an Intent nothing loads and the screen
     * stays as inflated.
     */
    private void getDataFromIntent() {
        Intent i = getIntent();
        if (i != null) {
            // ID is the server id used in the lesson URLs and folder names, while ID_LESSON is the
            // numeric lesson index used for tips, reward rules and the alphabet checks on
            // id_lesson == 0.
            id = i.getStringExtra("ID");
            keyID = i.getStringExtra("KEY_ID");
            // VERSION_LESSON defaults to -1, so a caller that does not send it never triggers a
            // re-download because of an outdated version.
            current_version_lesson = i.getIntExtra("VERSION_LESSON", -1);
            url_download = i.getStringExtra("URL_DOWNLOAD");
            tagFree = i.getIntExtra("TAG_FREE", 3);

            // An empty URL is what makes downloadData skip the archive and go straight to stroke
            // processing.
            if (url_download == null) {
                url_download = "";
            }

            id_lesson = i.getIntExtra("ID_LESSON", 0);
            title = i.getStringExtra("NAME");
            typeLesson = i.getStringExtra("TYPE_LESSON");

            tv_title.setText(title);
            tv_title_lesson.setText(title);

            current_unit = i.getIntExtra("CURRENT", 0);

            if (keyID.equals(id_bang_chu_cai)) {

                // The alphabet screen pads its content by the action bar height at the bottom.
                if (preferenceHelper.getActionBarHeight() > 0)
                    line_content.setPadding(0, 0, 0, preferenceHelper.getActionBarHeight());

                line_clock.setVisibility(View.GONE);
                iv_unit.setImageDrawable(getResources().getDrawable(R.drawable.ic_alphabet_on));

                // The checked button is set before the listener is attached, so restoring the
                // saved choice does not write it back; later changes store the choice as hiragana
                // (true) or katakana (false).
                if (preferenceHelper.isShowHiraAlpha())
                    btn_hira.setChecked(true);
                else
                    btn_kata.setChecked(true);

                segment_charact.setOnCheckedChangeListener((view, checkedID) -> {
                    switch (checkedID) {
                        case R.id.btn_hira:
                            preferenceHelper.setShowHiraAlpha(true);
                            break;
                        case R.id.btn_kata:
                            preferenceHelper.setShowHiraAlpha(false);
                            break;
                    }
                });
            } else {
                // Other lessons load their icon from a path under internal storage built by
                // GlobalHelper.getUrlIconTest, hide the alphabet summary card and show the clock.
                Glide.with(getApplicationContext())
                        .load(getFilesDir() + GlobalHelper.getUrlIconTest(keyID, true))
                        .into(iv_unit);

                card_bcc.setVisibility(View.GONE);
                line_clock.setVisibility(View.VISIBLE);
                // ic_clock2 marks that practice time is being counted; otherwise the clock icon
                // follows the theme, ic_clock1 for light and ic_clock3 for dark.
                if (preferenceHelper.isCountPracticeTime()) {
                    img_clock.setImageDrawable(ic_clock2);
                } else {
                    img_clock.setImageDrawable(themeID == 0 ? ic_clock1 : ic_clock3);
                }
            }

            // Tips must be ready before the lesson request starts, because onPreLesson shows the
            // loading placeholder and that calls animationTips, which reads arrayTips.
            getDataTips();
            getDataLesson();
        }
    }

    /**
     * Chooses between three paths: a network request when the lesson was never synced or its audio
     * folder is missing, a new request when the saved version is older and the device is online,
     * and otherwise the saved JSON. The retry button calls this method again.
     */
    private void getDataLesson() {
        if (id != null) {
            // The sync list is a plain string of ids in parentheses, so the parentheses keep ids
            // from matching each other; with "(3)(12)" stored, id "1" looks for "(1)" and is not
            // found.
            if (!preferenceHelper.getSyncUnit().contains("(" + id + ")") || !checkExistData(id)) {
                getLessonHelper = new GetDataHelper(onPreLesson, onPostLesson);
                getLessonHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://service.example/resapi/lessons/lesson?id=%s", id));
            } else {
                // A saved version lower than the Intent's VERSION_LESSON refreshes the lesson, but
                // only while online; offline, the older saved copy is used instead.
                if (preferenceHelper.getVersionLeson(id, language_code) < current_version_lesson && NetworkHelper.isNetWork(getApplicationContext())) {
                    getLessonHelper = new GetDataHelper(onPreLesson, onPostLesson);
                    getLessonHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://service.example/resapi/lessons/lesson?id=%s", id));
                } else if (!preferenceHelper.isMemberPackage() && !NetworkHelper.isNetWork(getApplicationContext())) {
                    showNoConnectionPlaceholder();
                } else {
                    // Reads the same <folder>/<folder>.json file that checkStrokeData writes, as a
                    // list of units that already carries stroke data, and passes true so setupUnit
                    // shows the list without downloading again.
                    String dbFolder = String.format(db_name, id);
                    String json = GlobalHelper.readData(this, dbFolder + "/" + dbFolder + ".json");
                    Type type = new TypeToken<ArrayList<LessonJSONObject.Unit>>() {
                    }.getType();
                    List<LessonJSONObject.Unit> units = new Gson().fromJson(json, type);
                    setupUnit(units, true);

                    btn_back.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                }
            }
        } else {
            // Without a lesson id there is nothing to request, so the error placeholder with its
            // retry button is shown.
            showErrorPlaceholder();
        }
    }

    /**
     * Runs before the lesson request and switches to the loading card with rotating tips.
     */
    private final VoidCallback onPreLesson = () -> {
        showLoadingPlaceholder();
    };

    /**
     * Handles the lesson response. An empty reply shows the error placeholder when the device is
     * online and the no-connection placeholder when it is not. A parse failure, a missing lessons
     * object or an empty unit list shows the error placeholder. Only a non-empty unit list reaches
     * setupUnit with isLocate false, which then starts the download chain.
     */
    private final StringCallback onPostLesson = lesson -> {
        if (lesson != null && !lesson.isEmpty()) {
            LessonJSONObject lessonJSONObject = null;
            try {
                lessonJSONObject = new Gson().fromJson(lesson, LessonJSONObject.class);
            } catch (JsonSyntaxException e) {

            }
            if (lessonJSONObject != null && lessonJSONObject.getLessons() != null) {

                List<LessonJSONObject.Unit> units = lessonJSONObject.getLessons().getUnits();

                if (units != null && !units.isEmpty()) {
                    setupUnit(units, false);
                } else {
                    showErrorPlaceholder();
                }
            } else {
                showErrorPlaceholder();
            }
        } else if (NetworkHelper.isNetWork(getApplicationContext())) {
            showErrorPlaceholder();
        } else {
            showNoConnectionPlaceholder();
        }
    };

    /**
     * Builds the row titles and the adapter and decides whether rewarded ads apply. From the
     * network (isLocate false) it starts the archive download; from disk it shows the list at once
     * or, for a conversation, hands over to ConversationActivity. A null list returns without
     * changing the screen.
     */
    void setupUnit(List<LessonJSONObject.Unit> list, boolean isLocate) {

        Log.d("url_unit", "setupUnit");

        if (list == null) return;

        // Reloaded on every setup so rows unlocked by rewards in other sessions appear unlocked.
        keyRewards = preferenceHelper.getKeyRewards();

        List<String> units = new ArrayList<>();

        // Lesson types get one extra first row, the introduction for the alphabet or the theory
        // row otherwise, and current_unit moves up by one to match. For example, CURRENT 2 with
        // five server units gives six rows and current_unit 3.
        if (typeLesson.equals("lesson")) {
            if (keyID.equals(id_bang_chu_cai)) {
                units.add(introduction);
            } else {
                // Starts caching this lesson's vocabulary and grammar in the background so the
                // theory row has data and notification entries exist.
                getDataTheory();
                units.add(txt_theory);
            }
            current_unit = current_unit + 1;
        }

        for (LessonJSONObject.Unit unit : list) {
            units.add(unit.getUnit());
        }

        size_unit = units.size();

        // Rewards apply when more than tagFree rows remain beyond current_unit, the lesson index
        // is above 7 and the user is not a member. With 6 rows, tagFree 3 and current_unit 2, 6 -
        // 3 = 3 > 2, so this holds for lesson 9 but not for lesson 5.
        boolean canShowRewards = ((size_unit - tagFree) > current_unit) && (id_lesson > 7) && !preferenceHelper.isMemberPackage();

        // For non-members this always initialises the ads SDK and interval ads; the flag only
        // decides whether a rewarded ad is loaded as well.
        initAds(canShowRewards);

        rv_unit.setHasFixedSize(false);
        rv_unit.setNestedScrollingEnabled(false);
        rv_unit.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        unitAdapter = new UnitAdapter(this, units, unitClickListener, current_unit, id_lesson, id_bang_chu_cai, keyID, tagFree, preferenceHelper.getThemeValue(), canShowRewards, keyRewards);
        rv_unit.setAdapter(unitAdapter);

        // Integer percentage of rows reached, coloured green above 79, yellow above 49 and red
        // otherwise; 3 of 6 gives 50 and yellow, 5 of 6 gives 83 and green.
        int percent = current_unit * 100 / size_unit;
        tv_title_lesson.setTextColor(percent > 79 ? colorGreen : percent > 49 ? colorYellow : colorRed);

        if (!isLocate) {

            // A fresh download client allowing up to ten parallel downloads; any earlier one is
            // closed first so only one client stays open.
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                    .setDownloadConcurrentLimit(10)
                    .build();

            if (fetch != null)
                fetch.close();
            fetch = Fetch.Impl.getInstance(fetchConfiguration);

            // The lesson folder must exist before the archive is written into it.
            File file = new File(getFilesDir(), String.format(db_name, id));
            if (!file.exists()) {
                file.mkdirs();
            }
            // Both flags false puts downloadData in its first state, so it starts by downloading
            // the archive.
            downloadData(list, list.size(), String.format(db_name, id), false, false);
        } else {
            // From disk, a lesson reveals its list, while a conversation opens
            // ConversationActivity with the pass flag passed through and closes this screen; any
            // other type leaves the screen as it is.
            if (typeLesson.equals("lesson")) {
                showHidePlaceholder(true, false, false);
            } else if (typeLesson.equals("conversation")) {
                Intent intent1 = new Intent(this, ConversationActivity.class);
                intent1.putExtra("ID", id);
                intent1.putExtra("NAME", title);
                intent1.putExtra("IS_PASS", getIntent().getBooleanExtra("IS_PASS", false));
                startActivity(intent1);
                finish();
            }
        }
    }

    /**
     * Runs two independent background requests, one for words and one for grammar. Each is skipped
     * once its result is cached in ResultDB under the lesson id plus "word" or "grammar". Each
     * item is also stored in NotifyDB as a notification entry, once per key. Replies that are
     * empty or fail to parse cache nothing, so the request runs again on the next setup.
     */
    private void getDataTheory() {
        String keySaveWord = id + "word";
        if (!ResultDB.checkExistResult(keySaveWord)) {
            new GetDataHelper(null, json -> {
                if (json != null && !json.isEmpty()) {
                    TheoryWordLessonObject wordLessonObject = null;
                    try {
                        wordLessonObject = new Gson().fromJson(json, TheoryWordLessonObject.class);
                    } catch (JsonSyntaxException e) {

                    }

                    if (wordLessonObject != null && wordLessonObject.getTheorize() != null && wordLessonObject.getTheorize().getWords() != null) {

                        for (TheoryWordLessonObject.Theorize.Word word : wordLessonObject.getTheorize().getWords()) {
                            // Each word takes the lesson id from its parent object before the
                            // whole object is cached.
                            word.setId_lesson(wordLessonObject.getTheorize().getIdLesson());
                            String valueKey = word.getWord() != null ? word.getWord() : "";
                            String valuePro = word.getKana() != null ? word.getKana() : "";
                            String valueMean = word.getMean() != null ? word.getMean() : "";

                            // The key joins the word text and the lesson id, so the same word in
                            // another lesson gets its own entry, and the check below keeps
                            // repeated runs from adding duplicates.
                            String keyNotify = "(" + valueKey + "_" + id + "key_notify)";
                            if (!NotifyDB.checkExistResult(keyNotify)) {
                                // Only for the "vi" language is the MiniKanjiHelper text for a
                                // non-empty word appended to the notification title.
                                if (!valueKey.isEmpty() && language.equals("vi"))
                                    valueKey += MiniKanjiHelper.getMiniKanji(valueKey);

                                // The notification body puts the kana in square brackets before
                                // the meaning, as in "[ kana ] meaning".
                                String detailText = "[ " + valuePro + " ] " + valueMean;
                                ObjectNotify notify = new ObjectNotify(valueKey, detailText, id, 0);
                                NotifyDB.saveResult(new NotifyItem(keyNotify, new Gson().toJson(notify), language));
                            }

                        }
                        // The whole response is cached only after its notification entries are
                        // saved; this cache entry is what makes later calls skip the request.
                        ResultDB.saveResult(new ResultItem(keySaveWord, new Gson().toJson(wordLessonObject)));
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://service.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=word");
        }

        String keySaveGrammar = id + "grammar";
        if (!ResultDB.checkExistResult(keySaveGrammar)) {
            new GetDataHelper(null, json -> {
                if (json != null && !json.isEmpty()) {
                    TheoryGrammarLessonObject grammarLessonObject = null;

                    try {
                        grammarLessonObject = new Gson().fromJson(json, TheoryGrammarLessonObject.class);
                    } catch (JsonSyntaxException e) {

                    }

                    if (grammarLessonObject != null && grammarLessonObject.getTheorize() != null && grammarLessonObject.getTheorize().getGrammars() != null) {

                        for (TheoryGrammarLessonObject.Theorize.Grammar grammar : grammarLessonObject.getTheorize().getGrammars()) {

                            // Grammar explanations lose their <h> and </h> markers so the
                            // notification shows plain text.
                            String explainText = grammar.getExplainGrammar() != null ? grammar.getExplainGrammar().trim().replace("<h>", "").replace("</h>", "") : "";
                            String valueKanji = grammar.getKanji() != null ? grammar.getKanji().trim() : "";
                            // A missing grammar pattern becomes a single space, while a missing
                            // kanji becomes empty; both go into the notification key.
                            String valueGrammar = grammar.getGrammar() != null ? grammar.getGrammar().trim() : " ";

                            // Grammar keys combine kanji, pattern and lesson id, so two grammar
                            // points with the same kanji but different patterns stay separate.
                            String keyNotify = "(" + valueKanji + "_" + valueGrammar + "_" + id + "key_notify)";
                            if (!NotifyDB.checkExistResult(keyNotify)) {
                                ObjectNotify notify = new ObjectNotify(valueKanji, explainText, id, 0);
                                NotifyDB.saveResult(new NotifyItem(keyNotify, new Gson().toJson(notify), language));
                            }

                        }
                        ResultDB.saveResult(new ResultItem(keySaveGrammar, new Gson().toJson(grammarLessonObject)));
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://service.example/resapi/theorizes/listTheory?id_lesson=%s", id) + "&&type=grammar");
        }
    }

    /**
     * The unzip step's continuation (TaskRunnable kind 27): goes on with downloadData in the given
     * state for the lesson's units in folder mFolder, counting one unit per entry.
     */
    @SuppressWarnings("unchecked")
    public void updateSentences(String mFolder, List<?> units, boolean isDownloaded, boolean isUnzip) {
        // The caller must pass a list of LessonJSONObject.Unit; the unchecked cast only fails when
        // an element is read later.
        List<LessonJSONObject.Unit> lessonUnits = (List<LessonJSONObject.Unit>) units;
        downloadData(lessonUnits, lessonUnits.size(), mFolder, isDownloaded, isUnzip);
    }

    // isDownloaded: the archive is already fetched; isUnzip: the archive still has to be extracted
    private void downloadData(List<LessonJSONObject.Unit> units, int sizeUnit, String mFolder, boolean isDownloaded, boolean isUnzip) {
        // Final state or no archive: once the archive has been fetched and extracted (true,
        // false), or when the URL is empty or has no slash, processing goes straight to stroke
        // data starting at unit 0.
        if ((isDownloaded && !isUnzip) || url_download.isEmpty() || !url_download.contains("/")) {
            Log.d("url_unit", "downloadData2 = " + isUnziping);
            checkStrokeData(units, 0, sizeUnit, mFolder);
            return;
        }

        // The archive keeps its server file name after the last slash, so a URL ending in
        // "/abc.zip" is stored as files/<folder>/abc.zip.
        String fileName = url_download.substring(url_download.lastIndexOf("/") + 1);
        String filePath = getFilesDir() + "/" + mFolder + "/" + fileName;

        // Unzip state: an archive on disk is extracted into the lesson folder, while a missing
        // archive sends the chain back to the download state.
        if (isUnzip) {
            if (new File(filePath).exists()) {
                Log.d("url_unit", "downloadData1 = " + isUnziping);
                // A second unzip request for the same archive is dropped while isUnziping is set;
                // the flag is cleared in the task's callback whatever the result.
                if (!isUnziping) {
                    isUnziping = true;
                    new UnZipTask(isSuccess -> {
                        isUnziping = false;
                        if (isSuccess) {
                            // After a successful extraction the archive is deleted, and the call
                            // with (true, false) lands in the first branch and moves on to stroke
                            // data.
                            GlobalHelper.deleteData(filePath);
                            downloadData(units, sizeUnit, mFolder, true, false);
                        } else {
                            // A failed extraction deletes the archive and shows the placeholder,
                            // from which the retry button downloads it again.
                            GlobalHelper.deleteData(filePath);
                            showErrorPlaceholder();
                        }
                    }).execute(filePath, getFilesDir() + "/" + mFolder + "/");
                }
            } else {
                downloadData(units, sizeUnit, mFolder, false, false);
            }
        } else {
            // Download state: a one-shot listener is attached before the request is queued so that
            // completion and errors are caught.
            fetch.addListener(new FetchListener() {
                @Override
                public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {
                    Log.d("url_unit", "onQueued _ " + download.getUrl());
                }

                @Override
                public void onWaitingNetwork(@NonNull Download download) {
                    Log.d("url_unit", "onWaitingNetwork _ " + download.getUrl());
                }

                @Override
                public void onCompleted(@NonNull Download download) {
                    Log.d("url_unit", "onCompleted _ " + download.getUrl());
                    // A closed client means the activity has been destroyed, so neither the
                    // continuation nor the placeholder should run.
                    if (fetch != null && !fetch.isClosed()) {
                        // The listener removes itself so that later downloads on the same client
                        // do not restart this chain a second time.
                        fetch.removeListener(this);
                        // A finished download moves on to the unzip state with the archive now on
                        // disk.
                        downloadData(units, sizeUnit, mFolder, true, true);
                    }
                }

                @Override
                public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, Throwable throwable) {
                    Log.d("url_unit", "onError _ " + download.getUrl());
                    // A download error removes this listener and shows the placeholder, from
                    // which the retry button starts the download again.
                    if (fetch != null && !fetch.isClosed()) {
                        fetch.removeListener(this);
                        if (NetworkHelper.isNetWork(getApplicationContext())) {
                            showErrorPlaceholder();
                        } else {
                            showNoConnectionPlaceholder();
                        }
                    }
                }

                @Override
                public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                    // Fetch reports the progress as a whole percentage, which is shown as text
                    // such as "42%" on the loading card.
                    String percent = download.getProgress() + "%";
                    tv_loading_percent.setText(percent);
                    Log.d("url_unit", "onProgress _ " + percent);
                }

                @Override
                public void onAdded(@NonNull Download download) {

                }

                @Override
                public void onCancelled(@NonNull Download download) {

                }

                @Override
                public void onDeleted(@NonNull Download download) {

                }

                @Override
                public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks) {

                }

                @Override
                public void onPaused(@NonNull Download download) {

                }

                @Override
                public void onRemoved(@NonNull Download download) {

                }

                @Override
                public void onResumed(@NonNull Download download) {

                }

                @Override
                public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

                }
            });

            // The archive is saved straight into the lesson folder, where the unzip state looks
            // for it.
            Request request = new Request(url_download, filePath);
            // A request that cannot be queued shows the error placeholder when online and the
            // no-connection placeholder when offline, both with the retry button.
            fetch.enqueue(request, updatedRequest -> Log.d("url_unit", "enqueue"), error -> {
                Log.d("url_unit", "error_enqueue");
                if (NetworkHelper.isNetWork(getApplicationContext())) {
                    showErrorPlaceholder();
                } else {
                    showNoConnectionPlaceholder();
                }
            });
            fetch.getDownloads(downloads -> {
            });
        }
    }

    private void checkStrokeData(List<LessonJSONObject.Unit> units, int posUnit, int sizeUnit, String mFolder) {
        // sizeUnit equals units.size(), so recursion stops right after the last unit is
        // processed. It then writes the JSON, records the id in the sync list and stores
        // the lesson version.
        if (posUnit == sizeUnit) {
            // Writes the units, now carrying any stroke data, to the file getDataLesson reads; if
            // the write fails, the placeholder is shown and the lesson is not marked as synced.
            if (!GlobalHelper.writeToData(this, mFolder + "/" + mFolder + ".json", new Gson().toJson(units))) {
                if (NetworkHelper.isNetWork(getApplicationContext())) {
                    showErrorPlaceholder();
                } else {
                    showNoConnectionPlaceholder();
                }
            } else {
                // The id is appended only once, so the "(id)" markers in the sync list never
                // repeat.
                if (!preferenceHelper.getSyncUnit().contains("(" + id + ")")) {
                    preferenceHelper.setSyncUnit(preferenceHelper.getSyncUnit() + "(" + id + ")");
                }
                // Storing the Intent's version means the next open reads from disk unless a newer
                // version is passed in.
                preferenceHelper.setVersionLesson(id, language_code, current_version_lesson);

                if (typeLesson.equals("lesson")) {
                    showHidePlaceholder(true, false, false);
                } else if (typeLesson.equals("conversation")) {
                    Intent intent1 = new Intent(this, ConversationActivity.class);
                    intent1.putExtra("ID", id);
                    intent1.putExtra("NAME", title);
                    intent1.putExtra("IS_PASS", getIntent().getBooleanExtra("IS_PASS", false));
                    startActivity(intent1);
                    finish();
                }
            }
            return;
        }
        // Starts the content walk for unit posUnit at item 0; when the walk ends, getStrokeData
        // calls back here with posUnit + 1.
        getStrokeData(units, posUnit, sizeUnit, 0, units.get(posUnit).getContent().size(), mFolder);
    }

    /**
     * Walks the contents of one unit. Items that are not stroke questions, or that have empty
     * text, go straight to the next item. Stroke questions hand their cleaned text to
     * getItemStroke, which calls back here with posContent + 1 when done. Reaching sizeContent
     * moves on to the next unit.
     */
    private void getStrokeData(List<LessonJSONObject.Unit> units, int posUnit, int sizeUnit, int posContent, int sizeContent, String mFolder) {
        if (posContent == sizeContent) {
            checkStrokeData(units, posUnit + 1, sizeUnit, mFolder);
            return;
        }

        Content content = units.get(posUnit).getContent().get(posContent);
        // Only content kinds accepted by GlobalHelper.checkTypeQuestionStroke need stroke data;
        // every other kind is skipped.
        if (GlobalHelper.checkTypeQuestionStroke(content.getKind())) {
            String textQuestion = content.getTextQuestion();
            if (textQuestion == null) {
                textQuestion = "";
            }

            if (textQuestion.trim().isEmpty()) {
                getStrokeData(units, posUnit, sizeUnit, posContent + 1, sizeContent, mFolder);
            } else {
                // keep only the longest of the alternatives
                if (textQuestion.contains("\uff0f")) {
                    String longest = "";
                    for (String part : textQuestion.split("\uff0f")) {
                        if (part.length() > longest.length()) {
                            longest = part;
                        }
                    }
                    textQuestion = longest;
                } else if (textQuestion.contains("/")) {
                    String longest = "";
                    for (String part : textQuestion.split("/")) {
                        if (part.length() > longest.length()) {
                            longest = part;
                        }
                    }
                    textQuestion = longest;
                } else if (textQuestion.contains("[") && textQuestion.contains("]")) {
                    textQuestion = textQuestion.replace("[", "").replace("]", "").replace(" ", "");
                }

                Log.d("url_unit", "getStrokeData1 = " + textQuestion.trim());
                // Characters are fetched one by one from position 0 into an empty stroke list.
                getItemStroke(units, posUnit, sizeUnit, posContent, sizeContent, mFolder, textQuestion.trim(), 0, new ArrayList<>());
            }
        } else {
            // Passing the list size again keeps sizeContent the same as the value used at the
            // start of this unit.
            getStrokeData(units, posUnit, sizeUnit, posContent + 1, units.get(posUnit).getContent().size(), mFolder);
        }
    }

    /**
     * Walks the characters of one question text, one UTF-16 char at a time. Each new character's
     * SVG is fetched in the background, and the next character is only handled in that callback,
     * so requests run strictly in order. When the walk ends, the collected strokes are attached to
     * the content item, and only when at least one arrived.
     */
    private void getItemStroke(List<LessonJSONObject.Unit> units, int posUnit, int sizeUnit, int posContent, int sizeContent, String mFolder,
                               String text, int posWord, List<StrokeObject> strokes) {
        if (posWord == text.length()) {
            if (!strokes.isEmpty()) {
                units.get(posUnit).getContent().get(posContent).setHasStroke(true);
                units.get(posUnit).getContent().get(posContent).setStrokeData(strokes);
            }
            getStrokeData(units, posUnit, sizeUnit, posContent + 1, sizeContent, mFolder);
            return;
        }

        // Each position yields one char; a character already in the list is skipped, so "aab"
        // fetches "a" only once.
        String word = String.valueOf(text.charAt(posWord));
        boolean isExist = false;
        for (StrokeObject stroke : strokes) {
            if (stroke.getWord().equals(word)) {
                isExist = true;
                break;
            }
        }

        if (isExist) {
            getItemStroke(units, posUnit, sizeUnit, posContent, sizeContent, mFolder, text, posWord + 1, strokes);
        } else {
            // A four-digit hex string gets a leading zero to make five digits, for example 3042
            // becomes 03042, before it is handed to GetSVGHelper.
            String hex = GlobalHelper.stringToHex(word);
            String hexWord = hex.length() == 4 ? "0" + hex : hex;
            Log.d("HEX_WORD", word + " hex1 = " + hexWord);
            new GetSVGHelper(svg -> {
                // An empty or missing SVG simply leaves that character out; the walk still
                // continues with the next position.
                if (svg != null && !svg.isEmpty()) {
                    StrokeObject strokeObject = new StrokeObject(word, svg);
                    String keyWord = "key_word_svg_" + word;
                    // Each character's SVG is also cached in WordDB under "key_word_svg_" plus the
                    // character, written only when that key is not yet stored.
                    if (!WordDB.checkExistData(keyWord)) {
                        WordDB.saveData(new WordItem(keyWord, new Gson().toJson(strokeObject), keyWord));
                    }
                    strokes.add(strokeObject);
                }
                getItemStroke(units, posUnit, sizeUnit, posContent, sizeContent, mFolder, text, posWord + 1, strokes);
            }, hexWord).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Handles the result of the rewards dialog. Type -1 clears the launch guard so other units can
     * be tapped. Type 0 shows the loaded rewarded ad, and rewardsClose runs when the reward is
     * earned; without a loaded ad a toast appears instead. Type 1 opens the premium sheet.
     */
    private final RewardsCallBack rewardsCallBack = (type, position, status) -> {
        if (type == -1) {
            isStartActivity = false;
        } else if (type == 0) {
            if (mRewardedAd != null && rewardAdsLoaded) {
                mRewardedAd.show(this, rewardItem -> rewardsClose(position));
            } else {
                Toast.makeText(this, rewards_not_load, Toast.LENGTH_LONG).show();
            }
        } else if (type == 1) {
            initReviewPremium();
        }
    };

    /**
     * Routes a row tap. Row 0 of the alphabet opens the introduction, and row 0 of other lessons
     * opens the theory screen. A non-member tapping a row flagged isFree in a lesson above 7 gets
     * the rewards dialog. Every other tap opens the questions and may show an interval ad. All
     * branches are ignored while isStartActivity is set.
     */
    private final UnitClickCallBack unitClickListener = (position, isFree, status) -> {
        if (!isStartActivity && position == 0 && keyID.equals(id_bang_chu_cai.trim())) {
            isStartActivity = true;
            startActivity(new Intent(UnitActivity.this, GioiThieuBangCCActivity.class));
        } else if (!isStartActivity) {
            if (position == 0) {
                isStartActivity = true;
                Intent i = new Intent(this, TheoryActivity.class);
                i.putExtra("ID", id);
                startActivity(i);
            } else if (!preferenceHelper.isMemberPackage() && id_lesson > 7 && isFree) {

                // The dialog gets the number of rewards left, the row and its status, and whether
                // an ad is ready, and it answers through rewardsCallBack.
                GlobalHelper.showDialogRewards(UnitActivity.this, rewardsCallBack, preferenceHelper.getNumberRewards(), position, status, rewardAdsLoaded);

            } else {
                startActivityQues(position, status);
                try {
                    // Interval ads show only when no reward was earned here and ad initialisation
                    // has created adsInterval; an OutOfMemoryError while showing one is caught so
                    // the question screen still opens.
                    if (!checkDidShowRewardAds && adsInterval != null) {
                        if (adsInterval.showIntervalAds()) {
                            Log.d("MY_TEST_TEST", "ADS Interval show");
                        }
                    }
                } catch (OutOfMemoryError e) {
                    Log.d("MY_TEST_TEST", "ADS Rewards OutOfMemoryError");
                }
            }
        }
    };

    /**
     * Records that a reward unlocked a row. Lesson 9, row 4 gives "(l9_u4)", which is appended
     * only if missing. Every call takes one off the stored reward count, even for a row already
     * unlocked. The string is saved and the adapter is told which row changed.
     */
    private void rewardsClose(int position) {
        String key = "(l" + id_lesson + "_u" + position + ")";
        if (!keyRewards.contains(key)) {
            keyRewards += key;
        }
        preferenceHelper.setNumberRewards(preferenceHelper.getNumberRewards() - 1);
        preferenceHelper.setKeyRewards(keyRewards);
        unitAdapter.setKeyRewards(keyRewards, position);
        checkDidShowRewardAds = true;
    }

    /**
     * Opens the question screen for one row. PASSED is true for any row other than current_unit,
     * so with current_unit 3 a tap on row 1 replays a passed unit. TOTAL includes the prepended
     * row. The result comes back through onActivityResult.
     */
    private void startActivityQues(int position, String status) {
        isStartActivity = true;
        Intent i = new Intent(this, QuestionsActivity.class);
        i.putExtra("ID", id);
        i.putExtra("ID_COUNT", id_lesson);
        i.putExtra("KEY_ID", keyID);
        i.putExtra("POS", position);
        i.putExtra("NAME", title);
        i.putExtra("PASSED", current_unit != position);
        i.putExtra("TOTAL", size_unit);
        i.putExtra("TAG_FREE", tagFree);
        // Only lesson 0 passes the saved hiragana/katakana choice to the question screen.
        if (id_lesson == 0) {
            i.putExtra("CHECK_HIRA_KATA", preferenceHelper.isShowHiraAlpha());
        }
        startActivityForResult(i, REQUEST_UNIT);
    }

    /**
     * Shows the premium sheet; its buttons report back through premiumClick.
     */
    void initReviewPremium() {
        DailogReviewPremium dailogReviewPremium = DailogReviewPremium.newInstance(premiumClick);
        if (!dailogReviewPremium.isAdded()) {
            dailogReviewPremium.show(getSupportFragmentManager(), dailogReviewPremium.getTag());
        }
    }

    /**
     * Marks the premium account as synced after a successful upload, so later purchase callbacks
     * stop sending the profile.
     */
    private final BooleanCallback syncListener = status -> {
        if (status) {
            preferenceHelper.setSyncPremiumAccount(true);
        }
    };

    /**
     * Handles a premium sheet button. typePack 0 buys the lifetime product, 1, 4 and 5 start
     * subscriptions, and 2 checks what billing already reports as owned. Purchases finish in
     * onProductPurchased, and any other typePack does nothing. While billing is not set up, only
     * result dialog 0 is shown.
     */
    private final PremiumClickCallback premiumClick = (typePack, productId) -> {
        if (!isSetupPurchase) {
            GlobalHelper.showDialogPaymentResult(UnitActivity.this, 0);
            return;
        }
        String keyTrack = "";
        switch (typePack) {
            case 0:
                bp.purchase(this, productId);
                HashMap<String, String> map0 = new HashMap<>();
                map0.put("item_name", "heyj_preforever");
                // Click events carry the package name and the click date in dd/MM/yyyy, serialised
                // as JSON, and are tracked under the user's email.
                map0.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : keyTrack, new Gson().toJson(map0));
                trackerEvent("Click_Premium screen_package", "buy forever");
                break;
            case 1:
                bp.subscribe(this, productId);
                HashMap<String, String> map = new HashMap<>();
                map.put("item_name", "heyj_pre6months");
                map.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : keyTrack, new Gson().toJson(map));
                trackerEvent("Click_Premium screen_package", "buy 6 months");
                break;
            // Builds the check lists from the base ids plus sale variants from sale10 to sale90 in
            // steps of ten, nine of each.
            case 2:
                List<String> subs = new ArrayList<>();
                List<String> available = new ArrayList<>();
                available.add("heyj_preforever");
                subs.add("heyj_pre6months");
                for (int i = 1; i < 10; i++) {
                    subs.add(String.format(Locale.getDefault(), "heyj_pre6months_sale%d", i * 10));
                    available.add(String.format(Locale.getDefault(), "heyj_preforever_sale%d", i * 10));
                }

                boolean isSave = false;
                // Any owned one-time product that is not yet recorded turns membership on and
                // becomes the stored type; when several match, the last one wins.
                for (String id : available) {
                    if (bp.isPurchased(id)) {
                        if (!preferenceHelper.getTypeMember().contains(id) || !preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setMemberPackage(true);
                            preferenceHelper.setTypeMember(id);
                            isSave = true;
                        }
                    }
                }

                // Subscriptions are checked only when the stored type does not already contain the
                // lifetime product, so a lifetime membership is not overwritten by a subscription.
                if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    for (String id : subs) {
                        if (bp.isSubscribed(id)) {
                            if (!preferenceHelper.getTypeMember().contains(id) || !preferenceHelper.isMemberPackage()) {
                                preferenceHelper.setMemberPackage(true);
                                preferenceHelper.setTypeMember(id);
                                isSave = true;
                            }
                        }
                    }
                }

                // isSave stays false both when nothing is owned and when ownership was already
                // recorded, and both cases show result dialog 2. A new record broadcasts
                // membership and ad removal, shows dialog 3 and syncs the account when the user is
                // signed in and named.
                if (isSave) {
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    GlobalHelper.showDialogPaymentResult(UnitActivity.this, 3);
                    if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                        new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                    }
                } else {
                    GlobalHelper.showDialogPaymentResult(UnitActivity.this, 2);
                }
                break;
            case 4:
                bp.subscribe(this, productId);
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("item_name", "new_heyj_pre6months");
                map4.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : keyTrack, new Gson().toJson(map4));
                trackerEvent("Click_Premium screen_package", "new_heyj_pre6months");
                break;
            case 5:
                bp.subscribe(this, productId);
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("item_name", "new_heyj_pre12months");
                map5.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : keyTrack, new Gson().toJson(map5));
                trackerEvent("Click_Premium screen_package", "new_heyj_pre12months");
                break;
        }
    };

    private void initInAppPur() {
        bp = new BillingProcessor(this, base64EncodedPublicKey, new BillingProcessor.IBillingHandler() {
            // Runs when a purchase completes. The purchase time is read from the receipt JSON and
            // is 0 when missing or unparseable. Each known product id turns membership on, stores
            // its type, broadcasts ad removal and membership, shows result dialog 1 and syncs the
            // account when needed. Unknown ids without a sale marker change nothing.
            @Override
            public void onProductPurchased(String id, TransactionDetails details) {
                String data = details.purchaseInfo != null ? details.purchaseInfo.responseData : "";
                InforPackageJSONObject inforPackage = null;
                if (data != null) {
                    try {
                        inforPackage = new Gson().fromJson(data, InforPackageJSONObject.class);
                    } catch (JsonSyntaxException e) {

                    }
                }

                long purchaseTime = inforPackage != null ? inforPackage.getPurchaseTime() : 0;

                switch (id) {
                    case "heyj_preforever":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("heyj_preforever");
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                        // The account sync runs only for a signed-in user whose premium status has
                        // not been synced yet and whose name is neither empty nor "undefined".
                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    case "heyj_lifetime":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("heyj_lifetime");
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    case "heyj_pre6months":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("heyj_pre6months");
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    case "new_heyj_pre6months":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("new_heyj_pre6months");
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    case "new_heyj_pre12months":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("new_heyj_pre12months");
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    default:
                        // Sale variants of the lifetime and six-month products are stored under
                        // their full id, for example heyj_pre6months_sale30.
                        if (id.contains("heyj_preforever_sale") || id.contains("heyj_pre6months_sale")) {
                            preferenceHelper.setMemberPackage(true);
                            preferenceHelper.setTypeMember(id);
                            EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                            GlobalHelper.showDialogPaymentResult(UnitActivity.this, 1);
                            if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                            }
                        }
                        break;
                }

                // The check for "new_heyj_pre6months" has to come first, because that id also
                // contains "heyj_pre6months"; sale ids fall into the same families because the
                // checks use contains.
                if (id.contains("new_heyj_pre6months")) {
                    preferenceHelper.setPurchasedTime(purchaseTime, "new_heyj_pre6months");
                } else if (id.contains("heyj_pre6months")) {
                    preferenceHelper.setPurchasedTime(purchaseTime, "heyj_pre6months");
                } else if (id.contains("new_heyj_pre12months")) {
                    preferenceHelper.setPurchasedTime(purchaseTime, "new_heyj_pre12months");
                }
            }

            // Rebuilds membership from owned products and then from subscriptions. A recognised id
            // sets isSave, but the type and flag are written only when membership was off, so
            // after the first such write the later ids change nothing. With no recognised id, a
            // member without a premium account loses membership, and the activity restarts itself
            // with the same Intent.
            @Override
            public void onPurchaseHistoryRestored() {
                boolean restore = false, isSave = false;
                for (String sku : bp.listOwnedProducts()) {

                    if ("heyj_preforever".equals(sku)) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember("heyj_preforever");
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if (sku.contains("heyj_preforever_sale")) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(sku);
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if ("heyj_lifetime".equals(sku)) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember("heyj_lifetime");
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if (sku.contains("heyj_lifetime_sale")) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(sku);
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    }
                }

                for (String sku : bp.listOwnedSubscriptions()) {
                    // Exact ids are tested before their sale prefixes, and the "new_" families
                    // come before "heyj_pre6months_sale", which is also a substring of the new
                    // six-month sale ids.
                    if ("new_heyj_pre6months".equals(sku)) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember("new_heyj_pre6months");
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if (sku.contains("new_heyj_pre6months_sale")) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(sku);
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if ("new_heyj_pre12months".equals(sku)) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember("new_heyj_pre12months");
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if (sku.contains("new_heyj_pre12months_sale")) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(sku);
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if ("heyj_pre6months".equals(sku)) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember("heyj_pre6months");
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    } else if (sku.contains("heyj_pre6months_sale")) {
                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(sku);
                            preferenceHelper.setMemberPackage(true);
                            restore = true;
                        }
                        isSave = true;
                    }
                }

                if (!isSave) {
                    if (preferenceHelper.isMemberPackage() && !preferenceHelper.isPremiumAccount()) {
                        preferenceHelper.setMemberPackage(false);
                        preferenceHelper.setTypeMember("");
                        startActivity(getIntent());
                        finish();
                    }
                } else {
                    // Broadcasts go out only when membership was actually switched on here; the
                    // account sync runs for any recognised purchase.
                    if (restore) {
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    }
                    if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                        new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                    }
                }

            }

            @Override
            public void onBillingError(int i, Throwable throwable) {

            }

            // Once billing is ready, this builds the id lists: 2 one-time ids plus 18 sale ids (20
            // in all), and 3 subscription ids plus 27 sale ids (30 in all). Prices are always
            // requested; the two purchase checks run only when the owned purchases load, and their
            // results come back through the callbacks below.
            @Override
            public void onBillingInitialized() {
                isSetupPurchase = true;
                List<String> subs = new ArrayList<>();
                List<String> available = new ArrayList<>();
                available.add("heyj_preforever");
                available.add("heyj_lifetime");
                subs.add("heyj_pre6months");
                subs.add("new_heyj_pre6months");
                subs.add("new_heyj_pre12months");
                for (int i = 1; i < 10; i++) {
                    available.add(String.format(Locale.getDefault(), "heyj_preforever_sale%d", i * 10));
                    available.add(String.format(Locale.getDefault(), "heyj_lifetime_sale%d", i * 10));
                    subs.add(String.format(Locale.getDefault(), "heyj_pre6months_sale%d", i * 10));
                    subs.add(String.format(Locale.getDefault(), "new_heyj_pre6months_sale%d", i * 10));
                    subs.add(String.format(Locale.getDefault(), "new_heyj_pre12months_sale%d", i * 10));
                }

                GetPriceHelper getPriceHelper = new GetPriceHelper(subs, available, getPriceCallback);
                getPriceHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bp);

                if (bp.loadOwnedPurchasesFromGoogle()) {
                    GetPurchasedHelper purchasedHelper = new GetPurchasedHelper(subs, available, getPurchasedCallback);
                    purchasedHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bp);
                    GetPurchasedHelper2 purchasedHelper2 = new GetPurchasedHelper2(subs, available, getPurchasedCallback2);
                    purchasedHelper2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bp);
                }
            }
        });
        // Billing connects only here; until onBillingInitialized runs, no price or purchase data
        // is available.
        bp.initialize();
    }

    /**
     * Picks one transaction to verify with the server. With none, the stored synced order id is
     * cleared. With one, that one is used. With several, the first whose product id contains
     * "heyj_preforever" is used, otherwise the first.
     */
    private final GetPurchasedHelper2.GetPurchasedCallback2 getPurchasedCallback2 = tx -> {
        int index = -1;
        if (tx.size() == 0) {
            preferenceHelper.setOrderIdStoreSync("");
        } else if (tx.size() == 1) {
            index = 0;
        } else {
            // prefer the lifetime purchase, otherwise the first one
            index = 0;
            for (int i = 0; i < tx.size(); i++) {
                if (tx.get(i).purchaseInfo.purchaseData.productId.contains("heyj_preforever")) {
                    index = i;
                    break;
                }
            }
        }

        if (index >= 0 && index < tx.size()) {
            TransactionDetails details = tx.get(index);
            syncVerifiedGoogle(details);
        }
    };

    /**
     * Sends the chosen purchase to the verification endpoint for a signed-in user with an access
     * token, but only when its order id differs from the one already synced. The body carries the
     * purchase token, the full transaction serialised as the receipt, and a fixed token value. A
     * reply that mentions the product id counts as success and stores the order id, so the
     * purchase is not sent again; other replies change nothing.
     */
    private void syncVerifiedGoogle(TransactionDetails details) {
        String access_token = getAccessTokenUser();
        String orderID = details.purchaseInfo.purchaseData.orderId;
        String productID = details.purchaseInfo.purchaseData.productId;
        if (preferenceHelper.getSignin() != 0 && !access_token.isEmpty()) {
            if (!preferenceHelper.getOrderIdStoreSync().equals(orderID)) {
                String purchaseToken = details.purchaseInfo.purchaseData.purchaseToken;
                String receipt = new Gson().toJson(details);
                Log.d("check_sale", "syncVerifiedGoogle = " + receipt);
                String dataBody = "purchaseToken=" + purchaseToken + "&receipt=" + receipt + "&token=aGV5amFwYW5lc2V0b2tlbg==";
                PostDataHelper syncVerifiedGoogle = new PostDataHelper("https://service.example/resapi/verifieds/verifiedGoogle?access_token=" + access_token, null, response -> {
                    if (response != null) {
                        if (response.contains(productID)) {
                            Log.d("check_sale", "syncVerifiedGoogle thanh cong = ");
                            preferenceHelper.setOrderIdStoreSync(orderID);
                        } else {
                            Log.d("check_sale", "syncVerifiedGoogle fail = ");
                        }
                    }
                });
                syncVerifiedGoogle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataBody);
            }
        }
    }

    /**
     * Returns the stored profile's access token, or an empty string when the user is not signed
     * in, the profile does not parse, or the token is missing or empty.
     */
    private String getAccessTokenUser() {
        String accessToken = "";
        if (preferenceHelper.getSignin() != 0) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (userProfile != null && userProfile.getUser() != null) {
                UserProfile.User user = userProfile.getUser();
                if (user.getAccessToken() != null && !user.getAccessToken().isEmpty()) {
                    accessToken = userProfile.getUser().getAccessToken();
                }
            }
        }
        return accessToken;
    }

    /**
     * Stores prices for the premium screen. The currency is saved for every product, so the last
     * one seen wins. Base products with a price store their display price, except heyj_lifetime.
     * Sale ids become a percentage taken from their suffix, so "new_heyj_pre6months_sale30" yields
     * 30, and unparseable or zero suffixes are dropped. Each sale list is saved as JSON, or as an
     * empty string when it has no entries.
     */
    private final GetPriceHelper.GetPriceCallback getPriceCallback = inforPackage -> {
        List<SalePercentObject> preLifeternSale = new ArrayList<>();
        List<SalePercentObject> pre6Sale = new ArrayList<>();
        List<SalePercentObject> pre6NewSale = new ArrayList<>();
        List<SalePercentObject> pre12NewSale = new ArrayList<>();
        List<SalePercentObject> lifeternNewSale = new ArrayList<>();

        for (SkuDetailsObject object : inforPackage) {
            SkuDetails skuDetails = object.getSkuDetails();
            preferenceHelper.setCurrency(skuDetails.currency);
            if (skuDetails.priceText != null && !skuDetails.priceText.isEmpty()) {
                if (isLoadPrice == 0)
                    isLoadPrice = 2;

                switch (object.getIdSku()) {
                    case "heyj_pre6months":
                        preferenceHelper.setPre6Money(skuDetails.priceText);
                        break;
                    case "heyj_preforever":
                        preferenceHelper.setPreLifetimeMoney(skuDetails.priceText);
                        break;
                    case "heyj_lifetime":
                        break;
                    case "new_heyj_pre6months":
                        preferenceHelper.setPre6NewMoney(skuDetails.priceText);
                        break;
                    case "new_heyj_pre12months":
                        preferenceHelper.setPre12NewMoney(skuDetails.priceText);
                        break;
                    default:
                        // The new_ prefixes are tested before "heyj_pre6months_sale", since that
                        // shorter prefix is also part of "new_heyj_pre6months_sale" and would
                        // otherwise claim those ids.
                        if (object.getIdSku().contains("new_heyj_pre6months_sale")) {
                            int saleOff = 0;
                            try {
                                String value = object.getIdSku().replace("new_heyj_pre6months_sale", "");
                                saleOff = Integer.parseInt(value);
                            } catch (NumberFormatException e) {

                            }
                            if (saleOff > 0)
                                pre6NewSale.add(new SalePercentObject(saleOff, skuDetails.priceText, skuDetails.priceLong));
                        } else if (object.getIdSku().contains("new_heyj_pre12months_sale")) {
                            int saleOff = 0;
                            try {
                                String value = object.getIdSku().replace("new_heyj_pre12months_sale", "");
                                saleOff = Integer.parseInt(value);
                            } catch (NumberFormatException e) {

                            }
                            if (saleOff > 0)
                                pre12NewSale.add(new SalePercentObject(saleOff, skuDetails.priceText, skuDetails.priceLong));
                        } else if (object.getIdSku().contains("heyj_lifetime_sale")) {
                            int saleOff = 0;
                            try {
                                String value = object.getIdSku().replace("heyj_lifetime_sale", "");
                                saleOff = Integer.parseInt(value);
                            } catch (NumberFormatException e) {

                            }
                            if (saleOff > 0)
                                lifeternNewSale.add(new SalePercentObject(saleOff, skuDetails.priceText, skuDetails.priceLong));
                        } else if (object.getIdSku().contains("heyj_pre6months_sale")) {
                            String value = object.getIdSku().replace("heyj_pre6months_sale", "");
                            int saleOff = 0;
                            try {
                                saleOff = Integer.parseInt(value);
                            } catch (NumberFormatException e) {

                            }
                            if (saleOff > 0)
                                pre6Sale.add(new SalePercentObject(saleOff, skuDetails.priceText, skuDetails.priceLong));
                        } else if (object.getIdSku().contains("heyj_preforever_sale")) {
                            String value = object.getIdSku().replace("heyj_preforever_sale", "");
                            int saleOff = 0;
                            try {
                                saleOff = Integer.parseInt(value);
                            } catch (NumberFormatException e) {

                            }
                            if (saleOff > 0)
                                preLifeternSale.add(new SalePercentObject(saleOff, skuDetails.priceText, skuDetails.priceLong));
                        }
                }
            }
        }

        preferenceHelper.setPreLifetimeSale(preLifeternSale.isEmpty() ? "" : new Gson().toJson(preLifeternSale));
        preferenceHelper.setPre6MonthSale(pre6Sale.isEmpty() ? "" : new Gson().toJson(pre6Sale));
        preferenceHelper.setPre6MonthNewSale(pre6NewSale.isEmpty() ? "" : new Gson().toJson(pre6NewSale));
        preferenceHelper.setPre12MonthNewSale(pre12NewSale.isEmpty() ? "" : new Gson().toJson(pre12NewSale));
        preferenceHelper.setPreLifetimeNewSale(lifeternNewSale.isEmpty() ? "" : new Gson().toJson(lifeternNewSale));
    };

    /**
     * Applies the purchases found by GetPurchasedHelper. A non-empty list always sets isSave. When
     * the chosen id differs from the stored type, membership is switched on, that id is stored,
     * and a purchase time is recorded only if none is stored yet for that family. The revoke and
     * broadcast rules match onPurchaseHistoryRestored.
     */
    private final GetPurchasedHelper.GetPurchasedCallback getPurchasedCallback = (list) -> {
        boolean restore = false, isSave = false;
        if (list != null && !list.isEmpty()) {
            String keyPur = "";
            long timePur = 0;
            for (SubscriptionObject object : list) {
                if (keyPur.isEmpty() || !keyPur.contains("heyj_preforever")) {
                    keyPur = object.getId();
                    timePur = object.getPurchaseTime();
                }
                if (keyPur.isEmpty() || !keyPur.contains("heyj_lifetime")) {
                    keyPur = object.getId();
                    timePur = object.getPurchaseTime();
                }
                isSave = true;
            }
            if (!preferenceHelper.getTypeMember().equals(keyPur)) {
                preferenceHelper.setMemberPackage(true);
                preferenceHelper.setTypeMember(keyPur);
                if (keyPur.contains("heyj_pre6months") && preferenceHelper.getPurchasedTime("heyj_pre6months") == 0) {
                    preferenceHelper.setPurchasedTime(timePur, "heyj_pre6months");
                } else if (keyPur.contains("new_heyj_pre6months") && preferenceHelper.getPurchasedTime("new_heyj_pre6months") == 0) {
                    preferenceHelper.setPurchasedTime(timePur, "new_heyj_pre6months");
                } else if (keyPur.contains("new_heyj_pre12months") && preferenceHelper.getPurchasedTime("new_heyj_pre12months") == 0) {
                    preferenceHelper.setPurchasedTime(timePur, "new_heyj_pre12months");
                } else if (keyPur.contains("heyj_lifetime") && preferenceHelper.getPurchasedTime("heyj_lifetime") == 0) {
                    preferenceHelper.setPurchasedTime(timePur, "heyj_lifetime");
                } else if (keyPur.contains("heyj_preforever") && preferenceHelper.getPurchasedTime("heyj_preforever") == 0) {
                    preferenceHelper.setPurchasedTime(timePur, "heyj_preforever");
                }
                restore = true;
            }
        }

        // An empty or null list removes membership from a member without a premium account and
        // reloads this screen so locked rows and ads return.
        if (!isSave) {
            if (preferenceHelper.isMemberPackage() && !preferenceHelper.isPremiumAccount()) {
                preferenceHelper.setMemberPackage(false);
                preferenceHelper.setTypeMember("");
                startActivity(getIntent());
                finish();
            }
        } else {
            if (restore) {
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
            }
            if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
            }
        }
    };

    /**
     * Initialises Mobile Ads; in its callback it creates the interval-ad helper and, when
     * isRewards is true, loads a rewarded ad with the unit id stored in preferences. A load
     * failure is only logged, so rewardAdsLoaded stays false and a tap on a reward row shows a
     * toast.
     */
    public void createAndLoadRewardedAd(boolean isRewards) {
        MobileAds.initialize(UnitActivity.this, initializationStatus -> {
            adsInterval = new AdsInterval(UnitActivity.this);
            if (isRewards) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this, preferenceHelper.getIdRewards(), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("rewardsDEBUG", "createAndLoadRewardedAd onAdFailedToLoad = " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so the same ad is not offered
                                // again before a new one has loaded.
                                rewardAdsLoaded = false;
                                Log.d("rewardsDEBUG", "Ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("rewardsDEBUG", "Ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // drop the shown ad so it is not shown a second time
                                mRewardedAd = null;
                                Log.d("rewardsDEBUG", "Ad was dismissed.");
                                // After a dismissal the next rewarded ad is loaded for any
                                // non-member, whatever canShowRewards was.
                                createAndLoadRewardedAd(!preferenceHelper.isMemberPackage());
                            }
                        });
                        Log.d("rewardsDEBUG", "createAndLoadRewardedAd onAdLoaded");
                        rewardAdsLoaded = true;
                    }
                });
            }
        });
    }

    /**
     * Back from the question screen, this screen closes unless the result was OK and the lesson is
     * unfinished; with 6 rows, reaching current_unit 6 closes it. Every result is also passed to
     * the billing client while billing is set up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNIT) {
            if (resultCode != RESULT_OK || current_unit == size_unit) {
                finish();
            }
        }
        if (isSetupPurchase && bp != null) {
            bp.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A lesson-complete event with a higher unit index moves progress forward, recolours the title
     * with the same thresholds as setupUnit and refreshes the adapter; lower or equal indexes are
     * ignored.
     */
    @Override
    public void onLessonEvent(@NonNull EventLessonHelper lesson) {
        super.onLessonEvent(lesson);
        if (lesson.getStateChange() == EventLessonHelper.StateChange.COMPLETE_LESSON) {
            if (current_unit < lesson.getCurrent()) {
                current_unit = lesson.getCurrent();
                int percent = current_unit * 100 / size_unit;
                tv_title_lesson.setTextColor(percent > 79 ? colorGreen : percent > 49 ? colorYellow : colorRed);
                unitAdapter.setNewData(current_unit);
            }
        }
    }

    /**
     * The toolbar's home arrow takes the same path as the back key, including the hide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The retry button reloads the lesson from the start of getDataLesson. The clock spins and,
     * when the spin ends, flips the counting setting and swaps the icon; which listener runs
     * depends on the setting before the flip. The alphabet card opens the summary screen.
     */
    @OnClick({R.id.btn_again, R.id.btn_back, R.id.line_clock, R.id.card_bcc})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                getDataLesson();
                break;
            case R.id.line_clock:
                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_clock);

                if (preferenceHelper.isCountPracticeTime()) {
                    myAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            preferenceHelper.setCountPracticeTime(!preferenceHelper.isCountPracticeTime());
                            img_clock.setImageDrawable(themeID == 0 ? ic_clock1 : ic_clock3);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    myAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            preferenceHelper.setCountPracticeTime(!preferenceHelper.isCountPracticeTime());
                            img_clock.setImageDrawable(ic_clock2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                line_clock.startAnimation(myAnim);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.card_bcc:
                Intent intent1 = new Intent(this, SummaryAlphabetActivity.class);
                intent1.putExtra("ID", id);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Once the content is shown, back plays the two-phase hide animation, which ends in finish(),
     * and hides the banner; before that it closes right away.
     */
    @Override
    public void onBackPressed() {
        if (isShow) {
            startAnimHide(0);
            containerAdView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every close, including the one at the end of the hide animation, leaves with a fade.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The content and the app bar are never visible together; the tips area follows the loading
     * card. Showing the content hides the list and title first so startAnimShow can reveal them,
     * and it sets isShow for onBackPressed.
     */
    private void showHidePlaceholder(Boolean layoutContent, Boolean placeHolder, Boolean loading) {
        layout_content.setVisibility(layoutContent ? View.VISIBLE : View.GONE);
        app_bar.setVisibility(!layoutContent ? View.VISIBLE : View.GONE);
        place_holder.setVisibility(placeHolder ? View.VISIBLE : View.GONE);
        card_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        layout_tips.setVisibility(loading ? View.VISIBLE : View.GONE);

        if (layoutContent) {
            isShow = true;
            rv_unit.setVisibility(View.INVISIBLE);
            tv_title_lesson.setVisibility(View.INVISIBLE);
            startAnimShow(0);
        }

    }

    /**
     * Two-phase exit. Phase 0 slides the back button out, removes the alphabet switch and card for
     * lesson 0 or the clock for other lessons, fades the list and lifts the title. When the
     * title's animation ends, phase 1 lifts the unit card and then calls finish().
     */
    private void startAnimHide(int i) {
        if (i == 0) {
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn_back.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            btn_back.startAnimation(myAnim);

            Animation myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);

            // This branch keys on id_lesson == 0, not on keyID, to decide between the alphabet
            // controls and the clock.
            if (id_lesson == 0) {
                myAnim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (id_lesson == 0)
                            segment_charact.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                segment_charact.startAnimation(myAnim1);

                myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                myAnim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (id_lesson == 0)
                            card_bcc.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                card_bcc.setAnimation(myAnim1);
            } else {
                myAnim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (id_lesson != 0)
                            line_clock.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                line_clock.startAnimation(myAnim1);
            }

            myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            myAnim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rv_unit.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rv_unit.startAnimation(myAnim1);
        }


        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_up);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of phase 0 starts phase 1, and the end of phase 1 closes the activity,
                // so the card disappears before the screen goes.
                if (i == 0) {
                    rv_unit.setVisibility(View.INVISIBLE);
                    tv_title_lesson.setVisibility(View.INVISIBLE);
                    startAnimHide(1);
                } else {
                    card_unit.setVisibility(View.INVISIBLE);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (i == 0) {
            tv_title_lesson.startAnimation(myAnim);
        } else {
            card_unit.startAnimation(myAnim);
        }
    }

    /**
     * Two-phase entry. Phase 0 slides the clock in for non-zero lessons and drops the unit card.
     * When the card's animation ends, the title and list appear, the list's rows animate in,
     * lesson 0 gets its card, and phase 1 slides in the alphabet switch and animates the title.
     */
    private void startAnimShow(int i) {

        if (i == 1 && id_lesson == 0) {
            segment_charact.setVisibility(View.VISIBLE);
            segment_charact.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
        } else if (i == 0 && id_lesson != 0) {
            line_clock.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
        }

        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (i == 0) {
                    tv_title_lesson.setVisibility(View.VISIBLE);
                    startAnimShow(1);

                    rv_unit.setVisibility(View.VISIBLE);
                    // The layout animation staggers the rows as the now visible list lays them
                    // out.
                    LayoutAnimationController animation1 = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_down);
                    rv_unit.setLayoutAnimation(animation1);
                    rv_unit.scheduleLayoutAnimation();

                    if (id_lesson == 0) {
                        card_bcc.setVisibility(View.VISIBLE);
                        card_bcc.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_3));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (i == 0) {
            card_unit.startAnimation(myAnim);
        } else {
            tv_title_lesson.startAnimation(myAnim);
        }
    }

    /**
     * Starts the tips before showing the loading card; the tips area is made visible together with
     * the loading card.
     */
    private void showLoadingPlaceholder() {
        animationTips();
        showHidePlaceholder(false, false, true);
    }

    /**
     * The error placeholder with its retry button; the content and loading card are hidden.
     */
    void showErrorPlaceholder() {
        tv_place_holder.setText(loadingError);
        iv_place_holder.setImageDrawable(ic_character_error);
        showHidePlaceholder(false, true, false);
    }

    /**
     * Same placeholder as showErrorPlaceholder, but with the no-connection text and image.
     */
    void showNoConnectionPlaceholder() {
        tv_place_holder.setText(no_connect);
        iv_place_holder.setImageDrawable(ic_character_no_connect);
        showHidePlaceholder(false, true, false);
    }

    /**
     * Cancels the lesson request, closes the download client so its listener callbacks stop, and
     * releases billing before the base class cleans up.
     */
    @Override
    public void onDestroy() {
        adsInterval = null;
        if (getLessonHelper != null)
            getLessonHelper.cancel(true);
        if (fetch != null)
            fetch.close();
        if (isSetupPurchase && bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Coming back from a launched screen makes the unit rows tappable again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isStartActivity = false;
    }

    /**
     * The extracted audios folder counts as proof that the lesson's archive was unpacked;
     * getDataLesson downloads again without it.
     */
    private boolean checkExistData(String id) {
        File fileImage = new File(getFilesDir(), String.format(db_name, id) + "/audios");
        return fileImage.exists();
    }

    /**
     * The first tip is shown at once. Further tips are scheduled every 15 seconds, but only while
     * layout_tips is VISIBLE when the slide ends.
     */
    private void animationTips() {
        if (arrayTips != null && arrayTips.size() > 0) {

            animSlideDown = AnimationUtils.loadAnimation(this,
                    R.anim.slide_down);

            // The first tip uses the app language through GlobalHelper; when that text is empty,
            // another random tip's English text is shown.
            int random = new Random().nextInt(arrayTips.size());

            String data = GlobalHelper.getTextTipsLanguage(language_code, random, arrayTips);
            if (data.isEmpty()) {
                random = new Random().nextInt(arrayTips.size());
                data = arrayTips.get(random).getDataEn();
            }
            String text = data;

            // Tip markup becomes HTML: newlines turn into line breaks, <h> into bold and <p> into
            // red text.
            text = text.replace("\n", "<br>");
            text = text.replace("<h>", "<b>");
            text = text.replace("</h>", "</b>");
            text = text.replace("<p>", "<font color = '#FF001F'>");
            text = text.replace("</p>", "</font>");
            txt_tips.setText(Html.fromHtml(text));

            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The chain stops after the current slide once the loading area is hidden,
                    // because no further tip is scheduled.
                    if (layout_tips.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(() -> showNextTip(), 15000);
                    }
                }

                // Picks a random tip in the language code, falling back to English for unknown
                // codes or empty text. Restarting the same animation ends in the listener above,
                // which schedules the next tip 15 seconds later.
                private void showNextTip() {
                    String data;
                    switch (language_code) {
                        case "vn":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataVn();
                            break;
                        case "en":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
                            break;
                        case "fr":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataFr();
                            break;
                        case "ru":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataRu();
                            break;
                        case "de":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataDe();
                            break;
                        case "pt":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataPt();
                            break;
                        case "es":
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEs();
                            break;
                        default:
                            data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
                            break;
                    }

                    if (data.isEmpty()) {
                        data = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
                    }

                    String text = data;

                    text = text.replace("\n", "<br>");
                    text = text.replace("<h>", "<b>");
                    text = text.replace("</h>", "</b>");
                    text = text.replace("<p>", "<font color = '#FF001F'>");
                    text = text.replace("</p>", "</font>");
                    txt_tips.setText(Html.fromHtml(text));
                    txt_tips.startAnimation(animSlideDown);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            txt_tips.startAnimation(animSlideDown);
        }
    }

    /**
     * A REMOVE_ADS broadcast, posted after any purchase or restore, hides the banner and
     * recalculates the margins as if no banner were shown.
     */
    @Override
    public void onAdsmobEvent(AdsmobHelper ads) {
        super.onAdsmobEvent(ads);
        if (ads.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    /**
     * Keeps content clear of the banner. The alphabet card keeps a 20dp side margin; with a banner
     * on the alphabet screen, the card and the list bottom both sit 20dp above the banner. In
     * every other case the card's bottom margin stays 20dp, and the list's bottom padding is 24dp
     * plus the banner height. For example, at three pixels per dp and a 150 px banner, the
     * alphabet card sits 210 px above the bottom edge.
     */
    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
        int marginCard = (int) GlobalHelper.convertDpToPixel(20, this);
        int marginCardLast = (int) GlobalHelper.convertDpToPixel(24, this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_bcc.getLayoutParams();
        if (keyID.equals(id_bang_chu_cai) && bannerHeight > 0) {
            params.setMargins(marginCard, 0, marginCard, marginCard + bannerHeight);
            rv_unit.setPadding(0, 0, 0, (marginCard + bannerHeight));
        } else {
            params.setMargins(marginCard, 0, marginCard, marginCard);
            if (bannerHeight > 0)
                rv_unit.setPadding(0, 0, 0, marginCardLast + bannerHeight);
            else
                rv_unit.setPadding(0, 0, 0, marginCardLast);
        }
        card_bcc.setLayoutParams(params);
    }
}
