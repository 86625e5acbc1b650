/*
 * Shows the result screen after a lesson or practice run and updates the learner's stored
 * progress. It reads the run's results from the launching Intent, draws a coloured score arc,
 * works out basic and bonus experience, and updates the records kept in preferences:
 * correct-answer ratio, total experience, per-weekday experience, per-date daily experience and
 * the achievement record. When the user is signed in and online, the records are uploaded as a
 * chain of POST requests, where each response callback starts the next request and the last step
 * re-runs the achievement checks. Otherwise the achievement checks run at once and the result is
 * saved locally. Each check method appends trophy ids to idsAchieve, and showDialogEarn shows them
 * one at a time through slide animations, then reveals the next and summary buttons. The activity
 * also starts a BillingProcessor whose callbacks refresh prices and membership flags in
 * preferences and broadcast membership changes on EventBus.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.fragment.BottomSheetTheory;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.iap.GetPriceHelper;
import com.belmevex.heyjapan.iap.GetPurchasedHelper;
import com.belmevex.heyjapan.iap.InforPackageJSONObject;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.iap.SkuDetailsObject;
import com.belmevex.heyjapan.iap.SubscriptionObject;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.PremiumClickCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.PostUserUpdateHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BannerEvent so the banner helper created in onCreate can report the banner height
 * through updateContentViewWithBanner; ad removal arrives through onAdsmobEvent.
 */
public class CompleteActivity extends BaseActivity implements BannerEvent {

    public static final int DEFAULT_TYPE = 0;

    /** The certificate level a sign-in was started for (CertificateAction). */
    public int pendingCertificate;
    /** Sends the finished lesson's stats to the user's level record, step by step (the upload callbacks' chain). */
    public final com.belmevex.heyjapan.utils.retrofit.UserRepository userRepository = new com.belmevex.heyjapan.utils.retrofit.UserRepository();

    /**
     * Every field marked with a Bind annotation is filled by ButterKnife.bind in onCreate and
     * stays null or zero until that call, so nothing that reads these fields may run before it.
     */
    @BindString(R.string.id_bang_chu_cai)
    String                              id_bang_chu_cai;
    @BindString(R.string.language)
    String                              language;
    @BindString(R.string.language_code)
    String                              language_code;
    @BindDrawable(R.drawable.bg_button_green_1)
    Drawable                            bg_button_green_1;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable                            bg_button_green_4;
    /**
     * Loaded from the same resource as bg_button_green_4 but kept as its own field; initUI uses
     * this one for card_next and the other for btn_submit.
     */
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable                            bg_button_green_4_2;
    @BindDrawable(R.drawable.bg_button_yellow_4)
    Drawable                            bg_button_yellow_4;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable                            bg_button_red_2;
    @BindDrawable(R.drawable.bg_button_white_1_light)
    Drawable                            bg_button_white_1_light;
    @BindDrawable(R.drawable.bg_button_white_1_night)
    Drawable                            bg_button_white_1_night;
    @BindDrawable(R.drawable.ic_character_pass)
    Drawable                            ic_character_pass;
    @BindColor(R.color.colorYellow)
    int                                 colorYellow;
    @BindColor(R.color.colorGreen_2)
    int                                 colorGreen;
    @BindColor(R.color.colorRed_2)
    int                                 colorRed;
    @BindView(R.id.relative_content)
    RelativeLayout                      relative_content;
    @BindView(R.id.pb_result)
    CircularProgressBar                 pb_result;
    @BindView(R.id.tv_result)
    TextView                            tv_result;
    @BindView(R.id.tv_desc_result)
    TextView                            tv_desc_result;
    @BindView(R.id.card_tom_tat_bai_hoc)
    CardView                            card_tom_tat_bai_hoc;
    @BindView(R.id.card_next)
    CardView                            card_next;
    @BindView(R.id.btn_next)
    LinearLayout                        btn_next;
    @BindView(R.id.adView)
    LinearLayout                        containerAdView;
    @BindString(R.string.pass_lesson)
    String                              pass_lesson;
    @BindString(R.string.reward_achievement)
    String                              reward_achievement;
    @BindString(R.string.achievement_first)
    String                              achievement_first;
    @BindView(R.id.tv_title)
    TextView                            tv_title;
    @BindView(R.id.tv_desc)
    TextView                            tv_desc;
    @BindView(R.id.layout_earn_achievement)
    CardView                            layout_earn_achievement;
    @BindView(R.id.iv_achievement)
    ImageView                           iv_achievement;
    /**
     * Both animations are loaded near the end of initUI. slide_top reveals the achievement card
     * and sets isShowingEarn when it ends. slide_down hides the card and then calls
     * showDialogEarn, which shows the next queued trophy.
     */
    private Animation                   slide_top, slide_down;
    /**
     * FIFO queue of trophy ids earned in this run. The check methods append to it in the order
     * they are called, and showDialogEarn removes from the front; the offline path and the online
     * chain each run the checks once.
     */
    private final List<Integer>         idsAchieve      = new ArrayList<>();
    /**
     * changeBgAchieve is -1 while no trophy card is shown, which stops the background cycling, and
     * 0 while one is shown. maxLessonComplete starts at 0 and is set once in getDataFromIntent.
     * countWord_Done starts as the Intent's count and has the stored count added to it before
     * checkCountWordDone compares the two.
     */
    private int                         changeBgAchieve = -1, maxLessonComplete, countWord_Done, idUser;
    /**
     * id, keyID and tag come from the Intent. The user fields come from the stored profile and
     * default to "" so that the isEmpty checks before syncing still work when no profile was
     * parsed.
     */
    private String                      id, keyID, tag, accessTokenUser, name_user = "", email = "", avatar = "";
    /**
     * isShowingEarn turns true only when slide_top has finished, so taps on the card during its
     * slide-in are ignored. When isPassed is true, the COMPLETE_LESSON event and the bonus are
     * both skipped.
     */
    private boolean                     isAlphabel = false, isShowingEarn = false, isPassed = false, isSetupPurchase = true;
    @BindView(R.id.iv_background_achieve)
    ImageView                           iv_background_achieve;
    @BindDrawable(R.drawable.bg_achievement)
    Drawable                            bg_achievement;
    @BindDrawable(R.drawable.bg_achievement_2)
    Drawable                            bg_achievement_2;
    @BindDrawable(R.drawable.bg_achievement_3)
    Drawable                            bg_achievement_3;
    @BindDrawable(R.drawable.bg_achievement_4)
    Drawable                            bg_achievement_4;
    @BindDrawable(R.drawable.bg_achievement_5)
    Drawable                            bg_achievement_5;
    @BindDrawable(R.drawable.bg_achievement_6)
    Drawable                            bg_achievement_6;
    @BindDrawable(R.drawable.bg_achievement_7)
    Drawable                            bg_achievement_7;
    @BindDrawable(R.drawable.bg_achievement_8)
    Drawable                            bg_achievement_8;
    @BindDrawable(R.drawable.bg_achievement_9)
    Drawable                            bg_achievement_9;
    @BindDrawable(R.drawable.bg_achievement_10)
    Drawable                            bg_achievement_10;
    @BindView(R.id.view1)
    View                                view1;
    @BindView(R.id.tv_exp_basic)
    TextView                            tv_exp_basic;
    @BindView(R.id.tv_exp_bonus)
    TextView                            tv_exp_bonus;
    @BindView(R.id.layout_bonus)
    LinearLayout                        layout_bonus;
    @BindView(R.id.layout_exp)
    LinearLayout                        layout_exp;
    @BindView(R.id.bg_earn)
    View                                bg_earn;
    /**
     * Created in initInAppPur during getDataFromIntent and released in onDestroy; onPurchaseChoice
     * and onActivityResult use it.
     */
    private BillingProcessor            bp;
    @BindString(R.string.base64EncodedPublicKey)
    String                              base64EncodedPublicKey;
    /**
     * The purchase-choice callback delegates to onPurchaseChoice, where which is 0 for buy, 1 for
     * subscribe and 2 for restore.
     */
    private final PremiumClickCallback  premiumClick            = this::onPurchaseChoice;
    /**
     * Records a successful profile sync. Each PostUserUpdateHelper call site checks
     * isSyncPremiumAccount first, so after this flag is set the sync is not sent again.
     */
    private final BooleanCallback       syncListener            = s -> {
        if (s) {
            preferenceHelper.setSyncPremiumAccount(true);
        }
    };
    @BindView(R.id.layout_parent)
    CoordinatorLayout                   layout_parent;
    @BindView(R.id.btn_submit)
    CardView                            btn_submit;
    /**
     * Changes from 0 to 2 the first time onSkuDetailsLoaded sees a non-empty price text, and stays
     * 2 after that.
     */
    private int                         isLoadPrice             = 0;
    /**
     * Targets for the GetPriceHelper and GetPurchasedHelper tasks started in onBillingInitialized;
     * each task hands its raw result list to the method referenced here.
     */
    private final GetPriceHelper.GetPriceCallback       getPriceCallback        = this::onSkuDetailsLoaded;
    private final GetPurchasedHelper.GetPurchasedCallback getPurchasedCallback      = this::onSubscriptionsLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is created before setTheme and super.onCreate because the stored theme value
        // picks the style, and a theme must be set before the content view is inflated.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");

        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }

        super.onCreate(savedInstanceState);

        Window window = CompleteActivity.this.getWindow();

        // On API 21 and later the status bar becomes transparent and the window draws its
        // background. On API 19 and 20 the translucent flag is used. Either way content goes under
        // the status bar, which initUI balances with the stored status bar height as top padding.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_complete);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Must come before getDataFromIntent, because initUI reads the bound views, strings,
        // colours and drawables.
        ButterKnife.bind(this);

        // Runs before getDataFromIntent so that idUser and accessTokenUser are already set when
        // initUI starts the upload chain.
        checkSigInAndGetData();

        getDataFromIntent();

        // The banner is added to containerAdView; its height comes back through
        // updateContentViewWithBanner, which pads relative_content so the content is not covered.
        AdsmodBanner adsmodBanner = new AdsmodBanner(this);

        //turn off hardware acceleration
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        adsmodBanner.createBanner(containerAdView, false);
    }

    private void getDataFromIntent() {
        Intent intent;

        // If there is no Intent, nothing is read, no billing is set up and initUI never runs, so
        // the screen stays as inflated.
        if ((intent = getIntent()) != null) {
            String name = intent.getStringExtra("NAME");
            int lesson_count = intent.getIntExtra("LESSON", 0);
            id = intent.getStringExtra("ID");
            keyID = intent.getStringExtra("KEY_ID");
            tag = intent.getStringExtra("TAG");
            isPassed = intent.getBooleanExtra("PASSED", false);
            isAlphabel = intent.getBooleanExtra("IS_ALPHABEL", false);
            // Any missing extra falls back to 0, except TAG_FREE, which falls back to 3; that
            // value is the count that the lesson-position checks subtract from the totals.
            int total = intent.getIntExtra("TOTAL", 0),
                    totalQuestion = intent.getIntExtra("TOTAL_QUESTION", 0),
                    passQuestion = intent.getIntExtra("PASS_QUESTION", 0),
                    maxCorrect = intent.getIntExtra("MAX_CORRECT", 0),
                    maxWrong = intent.getIntExtra("MAX_WRONG", 0),
                    position = intent.getIntExtra("POS", 0),
                    tagFree = intent.getIntExtra("TAG_FREE", 3);

            String timeFinish = intent.getStringExtra("TIME_FINISH");

            // Starts from the Intent's count; checkCountWordDone receives this value only after
            // the stored count has been added to it.
            countWord_Done = intent.getIntExtra("COUN_WROD_DONE", 0);

            // Both arguments are converted to zero-based indexes: LESSON 5 and TOTAL 10 become
            // current 4 and total 9. The field is read (0 at this point) before the call runs, so
            // any value getMaxLessonComplete writes to the field is replaced by this assignment. A
            // -1 result leaves the field at 0.
            maxLessonComplete = Math.max(maxLessonComplete, getMaxLessonComplete(id, lesson_count - 1, total - 1));

            // Billing starts here; its callbacks arrive later on their own and do not wait for
            // initUI.
            initInAppPur();

            // The arguments map by position: TOTAL_QUESTION becomes initUI's total, PASS_QUESTION
            // becomes score, and the Intent's TOTAL becomes lesson.
            initUI(name, lesson_count, totalQuestion, passQuestion,
                    maxCorrect, maxWrong, timeFinish,
                    total, position, tagFree);

            // The event carries the lesson id, lesson number and total; other screens subscribed
            // to EventBus react to it.
            if (!isPassed) {
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.COMPLETE_LESSON, id, lesson_count, total));
            }
        }
    }

    /**
     * Only reads the profile when the sign-in flag is non-zero. A JSON error, or a null user, id
     * or access token, leaves idUser at 0 and the token null.
     */
    private void checkSigInAndGetData() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile user;

                // All four of the user, id and access token must be present before any field is
                // copied; the email, name and avatar can each be missing and then become "".
                if ((user = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class)) != null && user.getUser() != null && user.getUser().getId() != null && user.getUser().getAccessToken() != null) {
                    idUser = user.getUser().getId();
                    accessTokenUser = user.getUser().getAccessToken();
                    email = user.getUser().getEmail() != null ? user.getUser().getEmail() : "";
                    name_user = user.getUser().getName() != null ? user.getUser().getName() : "";
                    avatar = user.getUser().getAvatar() != null ? user.getUser().getAvatar() : "";
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * score is the number of correct answers, total is the number of questions, and lesson is the
     * Intent's TOTAL, which the position checks compare against.
     */
    private void initUI(String name, int lesson_no, int total, int score, int maxCorrect, int maxWrong, String timeFinish, int lesson, int position, int tagFree) {
        if (preferenceHelper.isSoundEffect()) {
            GlobalHelper.audioPlayer(this, "lessonpassed.mp3", 80);
        }

        // Matches the fullscreen layout flags set in onCreate: the content is pushed below the
        // status bar only when a height has been stored.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            layout_parent.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        layout_earn_achievement.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_1_light : bg_button_white_1_night);
        btn_submit.setBackground(bg_button_green_4);
        card_tom_tat_bai_hoc.setBackground(bg_button_yellow_4);
        card_next.setBackground(bg_button_green_4_2);

        tv_desc_result.setText(String.format(pass_lesson, lesson_no, name));

        pb_result.setProgressWidth((int) GlobalHelper.convertDpToPixel(12, getApplicationContext()));
        // Integer percentage that selects the colour: 8 of 10 gives 80, above 79, so green; 7 of
        // 10 gives 70, yellow; 4 of 10 gives 40, red.
        int p = (score * 100) / total;
        int c;

        if (p > 79) {
            c = colorGreen;
        } else if (p > 49) {
            c = colorYellow;
        } else {
            c = colorRed;
        }

        pb_result.setProgressColor(c, c, c);
        pb_result.setAngle(120, 300);
        pb_result.setProgress(p, true);
        tv_result.setTextColor(c);

        String text = score + " / " + total;

        tv_result.setText(text);

        // Alphabet runs have no lesson summary, so its card is removed from the layout instead of
        // just hidden.
        card_tom_tat_bai_hoc.setVisibility(isAlphabel ? View.GONE : View.VISIBLE);

        // An alphabet run that was already passed returns here. No stored stats change, nothing is
        // uploaded, the earn animations are not loaded and showDialogEarn is not called.
        if (isAlphabel && isPassed) {
            view1.setVisibility(View.INVISIBLE);
            layout_exp.setVisibility(View.INVISIBLE);
            return;
        } else if (isAlphabel) {
            view1.setVisibility(View.INVISIBLE);
        }

        // Calculate experience
        tv_exp_basic.setText(String.valueOf(score));
        // The bonus is only for runs that are neither alphabet nor already passed, and depends on
        // how many answers were wrong: none gives 5, one gives 3, two give 1, more give 0. For
        // example, 9 of 10 correct gives a bonus of 3.
        int bonus = 0;

        if (!isAlphabel) {
            if (!isPassed) {
                switch (total - score) {
                    case 0:
                        bonus += 5;
                        break;
                    case 1:
                        bonus += 3;
                        break;
                    case 2:
                        bonus += 1;
                        break;
                    default:
                        break;
                }
            }

            tv_exp_bonus.setText(String.valueOf(bonus));
        } else {
            layout_bonus.setVisibility(View.GONE);
        }

        // The stored ratio is the running total "correct/asked". For example, "40/50" plus this
        // run's 8 of 10 becomes "48/60". A number that cannot be parsed resets both parts to 0
        // before this run is added.
        int b_p = 0, b_c = 0;
        String percent = preferenceHelper.getPercentCorrect();

        if (!percent.isEmpty()) {
            String[] array = percent.split("/");

            try {
                b_p = Integer.parseInt(array[1]);

                b_c = Integer.parseInt(array[0]);
            } catch (NumberFormatException ignored) {
                b_p = 0;
                b_c = 0;
            }
        }

        percent = (b_c + score) + "/" + (b_p + total);
        preferenceHelper.setPercentCorrect(percent);

        // Total experience grows by the basic score plus the bonus; the online chain later uploads
        // the value saved here.
        int experience = preferenceHelper.getExperience() + score + bonus;

        preferenceHelper.setExperience(experience);

        ExpObject expObject;
        String processWeek;

        // On first use, a week record of seven zeros is created and saved before today's value is
        // added to it.
        if (preferenceHelper.getProcessWeek().isEmpty()) {
            expObject = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            processWeek = new Gson().toJson(expObject);
            preferenceHelper.setProcessWeek(processWeek);
        } else {
            expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
        }

        // The weekday and day-of-month come from preferences, not from the clock.
        expObject.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));

        expObject.setDayOfMonth(preferenceHelper.getDayOfMonth());

        int totalExp;

        // Only today's weekday slot grows, and totalExp becomes that slot's new value. For
        // example, a stored Tuesday of 20 plus score 9 and bonus 3 gives 32. An unrecognised
        // weekday leaves the record unchanged and sets totalExp to 0.
        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
            case "mon":
                totalExp = score + expObject.getExpMon() + bonus;

                expObject.setExpMon(totalExp);
                break;
            case "tue":
                totalExp = score + expObject.getExpTue() + bonus;

                expObject.setExpTue(totalExp);
                break;
            case "wed":
                totalExp = score + expObject.getExpWed() + bonus;

                expObject.setExpWed(totalExp);
                break;
            case "thu":
                totalExp = score + expObject.getExpThu() + bonus;

                expObject.setExpThu(totalExp);
                break;
            case "fri":
                totalExp = score + expObject.getExpFri() + bonus;

                expObject.setExpFri(totalExp);
                break;
            case "sat":
                totalExp = score + expObject.getExpSat() + bonus;

                expObject.setExpSat(totalExp);
                break;
            case "sun":
                totalExp = score + expObject.getExpSun() + bonus;

                expObject.setExpSun(totalExp);
                break;
            default:
                totalExp = 0;
                break;
        }
        processWeek = new Gson().toJson(expObject);

        preferenceHelper.setProcessWeek(processWeek);

        // -1 means no practice time was measured, and checkTimePractice skips any value that is
        // not above 0.
        float time = -1f;

        // Practice time in minutes, rounded to one decimal
        if (!keyID.equals(id_bang_chu_cai) && timeFinish != null && tag.equals("practice")) {
            String[] sTime = timeFinish.split(":");

            if (sTime.length == 2) {
                try {
                    float t = Float.parseFloat(sTime[0]);
                    float t1 = Float.parseFloat(sTime[1]);

                    // Turns "minutes:seconds" into minutes with one decimal. "2:30" gives 2 +
                    // 30/60 = 2.5, and 25 rounds to 25, so 2.5. "1:07" gives 1.1167, and 11.167
                    // rounds to 11, so 1.1.
                    time = (float) Math.round(((t + t1 / 60) * 10)) / 10;
                } catch (NumberFormatException ignored) {
                }
            }
        }

        final float practiceTime = time;

        // Online: start the upload chain with the percent-correct record. Offline: update the
        // daily record and the achievements right away.
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getApplicationContext())) {
            // Each upload in the chain posts the same three form fields, id_user, title and
            // content, to the same endpoint; title names the record being sent.
            String content = "id_user=" + idUser + "&title=percent_correct&content=" + preferenceHelper.getPercentCorrect();

            new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s -> {
                sendExperienceUpdate(totalExp, maxCorrect, maxWrong, practiceTime, lesson, position, score, total, tagFree, s);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
        } else {
            // A missing or unparseable daily list starts again as an empty list.
            List<ProcessDailyObject> listProcessDaily;

            if (preferenceHelper.getProcessDaily().isEmpty()) {
                listProcessDaily = new ArrayList<>();
            } else {
                Type listType = new TypeToken<ArrayList<ProcessDailyObject>>() {
                }.getType();

                try {
                    listProcessDaily = new Gson().fromJson(preferenceHelper.getProcessDaily(), listType);
                } catch (JsonSyntaxException e) {
                    listProcessDaily = new ArrayList<>();
                }
            }

            // Today's entry is found by comparing its date with the trimmed day-of-month, and its
            // exp is replaced by the day's total, not added to. If there is no entry for today,
            // one is appended. For example, if today's entry holds 20 and totalExp is 32, it
            // becomes 32.
            if (!listProcessDaily.isEmpty()) {
                boolean check = false;

                for (ProcessDailyObject processDailyObject : listProcessDaily) {
                    if (processDailyObject.getDate().equals(preferenceHelper.getDayOfMonth().trim())) {
                        check = true;

                        processDailyObject.setExp(totalExp);
                        break;
                    }
                }

                if (!check) {
                    listProcessDaily.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), totalExp));
                }
            } else {
                listProcessDaily.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), totalExp));
            }
            String json = new Gson().toJson(listProcessDaily);

            preferenceHelper.setProcessDaily(json);

            // Each check receives the running flag and returns it unchanged or true, so check ends
            // up true if any check changed the record. Trophy ids queue in the order these calls
            // run.
            AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
            boolean check = false;

            check = checkDungLienTiep(achievementJSONObject, maxCorrect, check);

            check = checkSaiLienTiep(achievementJSONObject, maxWrong, check);

            // Adds the stored count to this run's count before comparing. For example, a stored 20
            // plus 6 new words gives 26, which crosses 25 and queues trophy 37.
            countWord_Done += achievementJSONObject.getVietTu();

            check = checkCountWordDone(achievementJSONObject, check);

            check = checkKhongSai(lesson, position, achievementJSONObject, score, total, check, tagFree);

            check = checkTimePractice(achievementJSONObject, time, check);

            check = checkPassLessonNotWrong(achievementJSONObject, lesson, position, score, total, check);

            check = checkAchiveEXP(achievementJSONObject, totalExp, check);

            // The record is saved and ACHIEVEMENT is posted only when some check changed it;
            // EXPERIENCE is posted on this path every time.
            if (check) {
                preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));

                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
            }

            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));
        }

        slide_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_2);
        slide_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bg_earn.setVisibility(View.VISIBLE);
                layout_earn_achievement.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowingEarn = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down_2);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bg_earn.setVisibility(View.GONE);
                layout_earn_achievement.setVisibility(View.GONE);

                showDialogEarn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both buttons stay hidden until the trophy queue runs out and showNextButton makes them
        // visible.
        card_tom_tat_bai_hoc.setVisibility(View.INVISIBLE);
        card_next.setVisibility(View.INVISIBLE);

        // In the offline branch idsAchieve is already filled at this point. In the online branch
        // it is filled only when the request chain reaches sendAchievementUpdate, which shows them.
        showDialogEarn();
    }

    // Send experience data to server
    public void sendExperienceUpdate(int totalExp, int maxCorrect, int maxWrong, float time, int lesson, int position, int score, int total, int tag, String s) {
        // Second step of the chain: posts the total experience that initUI has already saved
        // locally.
        String content = "id_user=" + idUser + "&title=experience&content=" + preferenceHelper.getExperience();

        new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
            sendProcessWeekUpdate(totalExp, maxCorrect, maxWrong, time, lesson, position, score, total, tag, s1);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
    }

    // Send week process data to server
    public void sendProcessWeekUpdate(int totalExp, int maxCorrect, int maxWrong, float time, int lesson, int position, int score, int total, int tag, String s) {
        // Each JSON payload in this chain has every double quote replaced by "()" before it is put
        // into the form body, so {"a":1} is sent as {()a():1}.
        String content = "id_user=" + idUser + "&title=process_week&content=" + preferenceHelper.getProcessWeek().replace("\"", "()");

        new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
            sendProcessDailyUpdate(totalExp, maxCorrect, maxWrong, time, lesson, position, score, total, tag, s1);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);

    }

    // Send daily process data to server
    public void sendProcessDailyUpdate(int totalExp, int maxCorrect, int maxWrong, float time, int lesson, int position, int score, int total, int tag, String s) {
        // Applies the same daily-list update as the offline branch of initUI, then saves and
        // uploads the result.
        List<ProcessDailyObject> listProcessDaily;

        if (preferenceHelper.getProcessDaily().isEmpty()) {
            listProcessDaily = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<ProcessDailyObject>>() {
            }.getType();

            try {
                listProcessDaily = new Gson().fromJson(preferenceHelper.getProcessDaily(), listType);
            } catch (JsonSyntaxException e) {
                listProcessDaily = new ArrayList<>();
            }
        }

        if (!listProcessDaily.isEmpty()) {
            boolean check = false;

            for (ProcessDailyObject processDailyObject : listProcessDaily) {
                if (processDailyObject.getDate().equals(preferenceHelper.getDayOfMonth().trim())) {
                    check = true;

                    processDailyObject.setExp(totalExp);
                    break;
                }
            }

            if (!check) {
                listProcessDaily.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), totalExp));
            }

        } else {
            listProcessDaily.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), totalExp));
        }
        String json = new Gson().toJson(listProcessDaily);

        preferenceHelper.setProcessDaily(json);

        String content = "id_user=" + idUser + "&title=process_daily&content=" + json.replace("\"", "()");

        new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
            sendAchievementUpdate(maxCorrect, maxWrong, time, lesson, position, score, total, tag, totalExp, s1);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);

        // Posted as soon as the request has been started, without waiting for its response.
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));
    }

    // Send achievement data to server
    public void sendAchievementUpdate(int maxCorrect, int maxWrong, float time, int lesson, int position, int score, int total, int tag, int exp, String s) {
        // Runs the same checks as the offline path, with the time check before the
        // perfect-position check. Trophy ids therefore queue in this order.
        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
        boolean check = false;

        check = checkDungLienTiep(achievementJSONObject, maxCorrect, check);

        check = checkSaiLienTiep(achievementJSONObject, maxWrong, check);

        countWord_Done += achievementJSONObject.getVietTu();

        check = checkCountWordDone(achievementJSONObject, check);

        check = checkTimePractice(achievementJSONObject, time, check);

        check = checkKhongSai(lesson, position, achievementJSONObject, score, total, check, tag);

        check = checkPassLessonNotWrong(achievementJSONObject, lesson, position, score, total, check);

        check = checkAchiveEXP(achievementJSONObject, exp, check);

        // The changed record is uploaded, and it is written to preferences only inside the
        // response callback, through saveAchievement.
        if (check) {
            String json = new Gson().toJson(achievementJSONObject);
            String content = "id_user=" + idUser + "&title=achievement&content=" + json.replace("\"", "()");

            new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
                saveAchievement(achievementJSONObject, s1);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
        }
        // By now showDialogEarn in initUI may already have scheduled showNextButton. The cards are
        // hidden again so the newly queued trophies are shown first.
        if (!idsAchieve.isEmpty()) {
            card_next.setVisibility(View.INVISIBLE);
            card_tom_tat_bai_hoc.setVisibility(View.INVISIBLE);
            showDialogEarn();
        }
    }

    // Store achievements in preferences and notify listeners
    public void saveAchievement(AchievementJSONObject achievementJSONObject, String s) {
        // Replaces the stored achievement JSON with the uploaded object and tells EventBus
        // subscribers that achievements changed.
        preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));

        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
    }

    /**
     * Each call shows one trophy, removing it from the front of the queue. Dismissing that trophy
     * ends slide_down, which calls this method again, until the queue is empty and the buttons are
     * scheduled.
     */
    private void showDialogEarn() {
        if (!idsAchieve.isEmpty()) {
            int id = idsAchieve.get(0);

            idsAchieve.remove(0);

            iv_achievement.setImageDrawable(GlobalHelper.getTrophyImage(this, id));
            tv_title.setText(String.format(reward_achievement, GlobalHelper.getTrophyTitle(this, id, true)));

            String title = GlobalHelper.getTrophyTitle(this, id, false);

            // Trophy 1 gets the extra achievement_first line under its normal description.
            if (id == 1) {
                title = String.format("%s\n%s", title, achievement_first);
            }
            tv_desc.setText(title);

            // Also starts the background cycling; changeBgAchieve must be 0 before changeBgAchie
            // is called or it returns at once.
            layout_earn_achievement.startAnimation(slide_top);

            changeBgAchieve = 0;

            changeBgAchie();
        } else {
            // Waits half a second before revealing the buttons, so they appear after the card has
            // gone.
            new Handler().postDelayed(this::showNextButton, 500);
        }
    }

    /**
     * Shows the next button. The summary card comes back only for non-alphabet runs, as set up in
     * initUI.
     */
    public void showNextButton() {
        card_next.setVisibility(View.VISIBLE);
        card_tom_tat_bai_hoc.setVisibility(isAlphabel ? View.GONE : View.VISIBLE);
    }

    /**
     * Offered only while the stored RATING_APP counter is exactly 0 and the user has some
     * achievement.
     */
    private void showDailogRating() {
        if (preferenceHelper.getCheckOpenApp("RATING_APP") == 0 && preferenceHelper.isHasAchievement()) {

            GlobalHelper.showDialogRateApp(this, this::onRatingChoice);
        }
    }

    /**
     * rate 0 stores 5 as the counter. rate 1 stores 8 and opens the feedback dialog. rate 2 opens
     * the store page with onRatingRewarded as its callback. Any other value does nothing.
     */
    public void onRatingChoice(int rate) {
        if (rate == 0) {
            preferenceHelper.setCheckOpenApp(5, "RATING_APP");
        } else if (rate == 1) {
            preferenceHelper.setCheckOpenApp(8, "RATING_APP");

            GlobalHelper.showDialogFeedback(this, this::handleSupportChoice, preferenceHelper.getThemeValue());
        } else if (rate == 2) {
            GlobalHelper.goStore(this, this::onRatingRewarded);
        }
    }

    /**
     * Stores -1 in RATING_APP, which fails the == 0 test in showDailogRating. The rating trophy is
     * granted at most once, because the isRating flag is checked first.
     */
    public void onRatingRewarded() {
        preferenceHelper.setCheckOpenApp(-1, "RATING_APP");

        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
        boolean isChange = false;

        if (!achievementJSONObject.isRating() && preferenceHelper != null) {
            achievementJSONObject.setRating(true);

            preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));

            // Announces trophy 46 to subscribers; this screen's own queue, idsAchieve, is not used
            // here.
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 46));

            isChange = true;
        }

        // The same JSON is stored again. It is uploaded only when signed in and online, and the
        // response is simply logged.
        if (isChange) {
            String json = new Gson().toJson(achievementJSONObject);
            preferenceHelper.setAchievement(json);

            if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getApplicationContext())) {
                String content = "id_user=" + idUser + "&title=achievement&content=" + json.replace("\"", "()");

                new PostDataHelper("https://api.learning-app.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, CompleteActivity::logSendTimeOk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
            }

            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        }
    }

    /**
     * 0 opens an email to the support address and 1 opens the support page; any other value is
     * ignored.
     */
    public void handleSupportChoice(int which) {
        if (which == 0) {
            GlobalHelper.sendEmail(this, getString(R.string.support_heyjapan));
        } else if (which == 1) {

            GlobalHelper.visit(this, "https://messenger.example/support-page");
        }
    }

    /**
     * Callback for the rating-achievement upload; it logs a fixed debug line and ignores the
     * response.
     */
    private static void logSendTimeOk(String s) {
        Log.d("TOTAL_TIME_ONLINE", "send tiem ok");
    }

    /**
     * Does nothing until slide_top has finished. Setting changeBgAchieve to -1 makes the pending
     * background tick stop.
     */
    private void hideDialogEarn() {
        if (isShowingEarn) {
            isShowingEarn = false;

            layout_earn_achievement.startAnimation(slide_down);

            changeBgAchieve = -1;
        }
    }

    /**
     * Picks one of ten backgrounds at random and reschedules itself every 500 ms until
     * changeBgAchieve becomes -1; the scheduled tick checks the flag again before it runs.
     */
    private void changeBgAchie() {
        if (changeBgAchieve == -1) {
            return;
        }

        Random r = new Random();
        int index = r.nextInt(10);

        switch (index) {
            case 0:
                iv_background_achieve.setImageDrawable(bg_achievement);
                break;
            case 1:
                iv_background_achieve.setImageDrawable(bg_achievement_2);
                break;
            case 2:
                iv_background_achieve.setImageDrawable(bg_achievement_3);
                break;
            case 3:
                iv_background_achieve.setImageDrawable(bg_achievement_4);
                break;
            case 4:
                iv_background_achieve.setImageDrawable(bg_achievement_5);
                break;
            case 5:
                iv_background_achieve.setImageDrawable(bg_achievement_6);
                break;
            case 6:
                iv_background_achieve.setImageDrawable(bg_achievement_7);
                break;
            case 7:
                iv_background_achieve.setImageDrawable(bg_achievement_8);
                break;
            case 8:
                iv_background_achieve.setImageDrawable(bg_achievement_9);
                break;
            case 9:
                iv_background_achieve.setImageDrawable(bg_achievement_10);
                break;
            default:
                break;
        }

        new Handler().postDelayed(() -> {
            if (changeBgAchieve == -1) {
                return;
            }

            changeBgAchie();
        }, 500);
    }

    /**
     * Compares the day's experience with the stored maximum. Only the highest threshold crossed is
     * queued: 100 gives 26, 200 gives 27, 400 gives 28. For example, a stored maximum of 50 and a
     * total of 450 queues only 28. Any new maximum is stored even when no threshold is crossed.
     */
    private boolean checkAchiveEXP(AchievementJSONObject achievementJSONObject, int total, boolean result) {
        if (total > achievementJSONObject.getExpMax()) {
            if (total >= 400) {
                if (achievementJSONObject.getExpMax() < 400) {
                    idsAchieve.add(28);
                }
            } else if (total >= 200) {
                if (achievementJSONObject.getExpMax() < 200) {
                    idsAchieve.add(27);
                }
            } else if (total >= 100) {
                if (achievementJSONObject.getExpMax() < 100) {
                    idsAchieve.add(26);
                }
            }

            achievementJSONObject.setExpMax(total);
            result = true;
        }

        return result;
    }

    /**
     * When the run's longest correct streak beats the stored DungLienTiep, only the highest band
     * crossed is queued: 10 gives 6, 15 gives 7. For example, stored 8 and a streak of 16 queues
     * only 7; stored 12 and 14 queues nothing but stores 14.
     */
    private boolean checkDungLienTiep(AchievementJSONObject achievementJSONObject, int max, boolean result) {
        if (achievementJSONObject.getDungLienTiep() < max) {
            if (max >= 15) {
                if (achievementJSONObject.getDungLienTiep() < 15) {
                    idsAchieve.add(7);
                }
            } else if (max >= 10) {
                if (achievementJSONObject.getDungLienTiep() < 10) {
                    idsAchieve.add(6);
                }
            }

            achievementJSONObject.setDungLienTiep(max);
            result = true;
        }

        return result;
    }

    /**
     * Same pattern as checkDungLienTiep for the longest wrong streak: reaching 10 queues 8 and
     * reaching 15 queues 9, and only when the stored SaiLienTiep was below that threshold.
     */
    private boolean checkSaiLienTiep(AchievementJSONObject achievementJSONObject, int max, boolean result) {
        if (achievementJSONObject.getSaiLienTiep() < max) {
            if (max >= 15) {
                if (achievementJSONObject.getSaiLienTiep() < 15) {
                    idsAchieve.add(9);
                }
            } else if (max >= 10) {
                if (achievementJSONObject.getSaiLienTiep() < 10) {
                    idsAchieve.add(8);
                }
            }

            achievementJSONObject.setSaiLienTiep(max);
            result = true;
        }

        return result;
    }

    /**
     * Works on the field countWord_Done, which the caller has already raised by the stored count.
     * Thresholds 5, 25, 50 and 100 queue 36, 37, 38 and 39, only the highest one crossed, and the
     * new count is stored.
     */
    private boolean checkCountWordDone(AchievementJSONObject achievementJSONObject, boolean result) {
        if (achievementJSONObject.getVietTu() < countWord_Done) {
            if (countWord_Done >= 100) {
                if (achievementJSONObject.getVietTu() < 100) {
                    idsAchieve.add(39);
                }
            } else if (countWord_Done >= 50) {
                if (achievementJSONObject.getVietTu() < 50) {
                    idsAchieve.add(38);
                }
            } else if (countWord_Done >= 25) {
                if (achievementJSONObject.getVietTu() < 25) {
                    idsAchieve.add(37);
                }
            } else if (countWord_Done >= 5) {
                if (achievementJSONObject.getVietTu() < 5) {
                    idsAchieve.add(36);
                }
            }

            achievementJSONObject.setVietTu(countWord_Done);
            result = true;
        }

        return result;
    }

    /**
     * Skipped when time is not above 0. A time is added to the sorted list only if no stored time
     * has the same whole-minute part. A trophy is queued only if no other stored time lies in its
     * band: (0,1] gives 41, (1,3] gives 30, (3,5] gives 29. Times above 5 are stored but queue
     * nothing.
     */
    private boolean checkTimePractice(AchievementJSONObject achievementJSONObject, float time, boolean result) {

        if (time > 0) {
            ArrayList<Float> listTime = achievementJSONObject.getListTime();
            boolean check = false, b_1_3 = false, b_3_5 = false, b_0_1 = false;

            // Compares whole minutes by casting to int. For example, a stored 2.4 blocks a new
            // 2.9, because both become 2, and the method then returns result unchanged.
            if (listTime.size() > 0) {
                check = true;

                for (int l = 0; l < listTime.size(); l++) {
                    if ((int) time == (int) (float) listTime.get(l)) {
                        check = false;
                        break;
                    }
                }
            } else {
                check = true;
            }

            if (check) {
                listTime.add(time);
                Collections.sort(listTime);
                achievementJSONObject.setListTime(listTime);

                // The new time is already in the list, so it is excluded by the != test. For
                // example, list [2.5] plus a new 0.8 gives [0.8, 2.5], no other time lies in
                // (0,1], and trophy 41 is queued.
                for (int l = 0; l < listTime.size(); l++) {
                    if (time > 0 && time <= 1 && (float) listTime.get(l) > 0 && (float) listTime.get(l) <= 1 && (float) listTime.get(l) != time) {
                        b_0_1 = true;
                        break;
                    }

                    if (time > 1 && time <= 3) {
                        if ((float) listTime.get(l) > 1 && (float) listTime.get(l) <= 3) {
                            if ((float) listTime.get(l) != time) {
                                b_1_3 = true;
                                break;
                            }
                        }
                    } else if (time > 3 && time <= 5) {
                        if ((float) listTime.get(l) > 3 && (float) listTime.get(l) <= 5) {
                            if ((float) listTime.get(l) != time) {
                                b_3_5 = true;
                                break;
                            }
                        }
                    }
                }

                if (!b_0_1 && time > 0 && time <= 1) {
                    idsAchieve.add(41);
                } else if (!b_1_3 && time > 1 && time <= 3) {
                    idsAchieve.add(30);
                } else if (!b_3_5 && time > 3 && time <= 5) {
                    idsAchieve.add(29);
                }

                result = true;
            }
        }

        return result;
    }

    /**
     * The parameters are named differently from the caller: total receives the Intent's TOTAL
     * lesson count, t is the question count, and tag is tagFree. For example, total 10 and tag 3
     * give a limit of 6, so positions above 6 return at once.
     */
    private boolean checkKhongSai(int total, int position, AchievementJSONObject achievementJSONObject, int score, int t, boolean result, int tag) {
        if (position > total - tag - 1) {
            return result;
        }

        // The counter grows only for a perfect score at exactly the limit position. The milestones
        // test for equality, so 10, 20 and 50 each queue their trophy (13, 14, 15) only on the run
        // that reaches that count.
        if (score == t && position == total - tag - 1) {
            achievementJSONObject.setKhongSai(achievementJSONObject.getKhongSai() + 1);

            switch (achievementJSONObject.getKhongSai()) {
                case 10:
                    idsAchieve.add(13);
                    break;
                case 20:
                    idsAchieve.add(14);
                    break;
                case 50:
                    idsAchieve.add(15);
                    break;
                default:
                    break;
            }

            result = true;
        }

        // Keeps the stored list of lesson ids written as "(id)": a perfect run adds the activity's
        // lesson id once, and an imperfect run removes it. The brackets keep "(1)" from matching
        // inside "(12)".
        if (score == t && !preferenceHelper.getLessonNoWrong().contains("(" + id + ")")) {
            preferenceHelper.setLessonNoWrong(preferenceHelper.getLessonNoWrong() + "(" + id + ")");
        } else if (score != t && preferenceHelper.getLessonNoWrong().contains("(" + id + ")")) {
            String lesson = preferenceHelper.getLessonNoWrong().replace("(" + id + ")", "");

            preferenceHelper.setLessonNoWrong(lesson);
        }

        return result;
    }

    /**
     * Counts perfect practice runs outside the alphabet where the lesson count passed in as total
     * is above 3. Trophy 31 is queued only while the stored counter is still below 1, that is, on
     * the first such run.
     */
    private boolean checkPassLessonNotWrong(AchievementJSONObject achievementJSONObject, int total, int position, int score, int t, boolean result) {
        if (tag == null) {
            return false;
        }

        if (!isAlphabel && total > 3 && tag.equals("practice")) {
            if (score == t) {
                if (achievementJSONObject.getPassLessonNotWrong() < 1) {
                    idsAchieve.add(31);
                }

                achievementJSONObject.setPassLessonNotWrong(achievementJSONObject.getPassLessonNotWrong() + 1);
                result = true;
            }
        }

        return result;
    }

    /**
     * ButterKnife sends clicks from all four views here.
     */
    @OnClick({R.id.btn_next, R.id.card_tom_tat_bai_hoc, R.id.btn_submit, R.id.bg_earn})
    void action(View v) {
        switch (v.getId()) {
            // The screen is closed after the scale animation ends, in onBtnNextAnimationEnd, so
            // the press feedback can play first.
            case R.id.btn_next:
                AnimationHelper.ScaleAnimation(v, () -> onBtnNextAnimationEnd(v), 0.96f);

                break;
            case R.id.bg_earn:
            case R.id.btn_submit:
                hideDialogEarn();

                // The current trophy was already removed from the queue when it was shown, so an
                // empty queue here means the last card is being dismissed; the rating dialog then
                // also needs maxLessonComplete of at least 1.
                if (idsAchieve.isEmpty() && maxLessonComplete >= 1) {
                    showDailogRating();
                }

                break;
            case R.id.card_tom_tat_bai_hoc:
                // A new sheet is made on every tap, so isAdded is false for it and the sheet is
                // shown each time.
                BottomSheetTheory bsTheory = BottomSheetTheory.newInstance(id, language, preferenceHelper.getThemeValue());

                if (!bsTheory.isAdded()) {
                    bsTheory.show(getSupportFragmentManager(), bsTheory.getTag());
                }

                break;
            default:
                break;
        }
    }

    public void onBtnNextAnimationEnd(View v) {
        if (v.getId() == R.id.btn_next) {
            finish();
        }
    }

    /**
     * Returns true once at least ten minutes (600000 ms) have passed since the stored timestamp,
     * and moves the timestamp to now only in that case.
     */
    private boolean checkTimeShowReviewPremium() {
        long time = System.currentTimeMillis();
        long duration = time - preferenceHelper.getTimeStampShowDialogPremiumComplete();

        if (duration >= 10 * 60 * 1000) {
            preferenceHelper.setTimeStampShowDialogPremiumComplete(time);
        }

        return duration >= 10 * 60 * 1000;
    }

    /**
     * Looks up the stored unit list for this language. If loading or parsing fails, or the list is
     * empty, it returns -1. Otherwise it returns the count id of the last entry of type lesson
     * counted as complete.
     */
    private int getMaxLessonComplete(String id_unit, int current, int total) {
        String data_unit = "";

        if (DataDB.checkExistData("data_unit_v2", language_code)) {
            try {
                data_unit = DataDB.loadData("data_unit_v2", language_code);
            } catch (SQLiteException e) {
            }
        }
        LessonListJSONObject lessonListJSONObject = null;

        try {
            lessonListJSONObject = new Gson().fromJson(data_unit, new TypeToken<LessonListJSONObject>() {
            }.getType());
        } catch (JsonSyntaxException e) {
        }

        if (lessonListJSONObject != null && lessonListJSONObject.getLessons() != null && !lessonListJSONObject.getLessons().isEmpty()) {
            // Walks from the last entry to the first, so the first complete lesson found is the
            // furthest one in the list.
            for (int i = lessonListJSONObject.getLessons().size() - 1; i >= 0; i--) {
                LessonListJSONObject.Lesson lesson = lessonListJSONObject.getLessons().get(i);

                if (lesson.getType() == null || !lesson.getType().equals("lesson")) {
                    continue;
                }

                // For the current unit, when current has reached total minus its tagFree, this
                // lowers the field maxLessonComplete to the lesson's count id if the field is
                // higher; the caller then overwrites the field.
                if (lesson.getId().equals(id_unit)) {
                    if (current >= (total - lesson.getTagFree()) && maxLessonComplete > lesson.getIdCountLesson()) {
                        maxLessonComplete = lesson.getIdCountLesson();
                    }
                }

                // A lesson counts as complete once its currentUnit reaches totalUnit minus
                // tagFree. For example, totalUnit 10 and tagFree 3 need a currentUnit of at least
                // 7.
                if (lesson.getCurrentUnit() < (lesson.getTotalUnit() - lesson.getTagFree())) {
                    continue;
                }

                return lesson.getIdCountLesson();
            }
        }

        return -1;
    }

    /**
     * Back is swallowed, so the screen closes through btn_next or when the billing callbacks
     * relaunch it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Applies the same fade pair on exit that onCreate uses on entry.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);

        // When ads are removed, the banner is hidden and the bottom padding is cleared through
        // updateContentViewWithBanner(0).
        if (event.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);

            updateContentViewWithBanner(0);
        }
    }

    /**
     * Pads the content by the banner height so the banner does not cover it; negative heights are
     * clamped to 0.
     */
    @Override
    public void updateContentViewWithBanner(int pHeight) {
        relative_content.setPadding(0, 0, 0, Math.max(pHeight, 0));
    }

    /**
     * Passes results on to the BillingProcessor so that it can finish a purchase started from this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isSetupPurchase && bp != null) {
            bp.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * If billing is not set up, the failure dialog (0) is shown. Otherwise 0 buys the one-time
     * product, 1 subscribes to the six-month product, and 2 checks ownership of both base products
     * and their sale variants.
     */
    public void onPurchaseChoice(int which, String productId) {
        if (!isSetupPurchase) {
            GlobalHelper.showDialogPaymentResult(this, 0);
            return;
        }

        if (which == 0) {
            bp.purchase(this, productId);
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", "heyj_preforever");
            // The click date is formatted as dd/MM/yyyy with the device locale and sent with the
            // package name in the tracking event.
            map.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
            trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : "", new Gson().toJson(map));

            trackerEvent("Click_Premium screen_package", "buy forever");
        } else if (which == 1) {
            bp.subscribe(this, productId);
            HashMap<String, String> map = new HashMap<>();
            map.put("item_name", "heyj_pre6months");
            map.put("click_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
            trackerWorkevoEvent("heyjapan_click_packages", email != null ? email : "", new Gson().toJson(map));

            trackerEvent("Click_Premium screen_package", "buy 6 months");
        } else if (which == 2) {
            List<String> listSubscriptions = new ArrayList<>();
            List<String> listOwnedProducts = new ArrayList<>();

            listOwnedProducts.add("heyj_preforever");
            listSubscriptions.add("heyj_pre6months");

            // Adds nine sale variants per product, with ids ending in sale10 through sale90 (i
            // times 10).
            for (int i = 1; i < 10; i++) {
                listSubscriptions.add(String.format(Locale.getDefault(), "heyj_pre6months_sale%d", i * 10));
                listOwnedProducts.add(String.format(Locale.getDefault(), "heyj_preforever_sale%d", i * 10));
            }

            // Set to 1 when an owned item is not yet recorded as the stored member type, or the
            // member flag is off; each such item overwrites the stored type, so the last one found
            // wins.
            int packGet = 0;

            for (String id : listOwnedProducts) {
                if (bp.isPurchased(id)) {
                    if (!preferenceHelper.getTypeMember().contains(id) || !preferenceHelper.isMemberPackage()) {
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember(id);
                        packGet = 1;
                    }
                }
            }

            // Subscriptions are only checked when the stored type does not contain the one-time
            // product id, so an owned one-time product stays recorded ahead of them.
            if (!preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                for (String id : listSubscriptions) {
                    if (bp.isSubscribed(id)) {
                        if (!preferenceHelper.getTypeMember().contains(id) || !preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setMemberPackage(true);
                            preferenceHelper.setTypeMember(id);
                            packGet = 1;
                        }
                    }
                }
            }

            // Dialog 3 is shown when membership was updated and dialog 2 when nothing new was
            // found.
            if (packGet != 0) {
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));

                GlobalHelper.showDialogPaymentResult(this, 3);

                // Syncs the profile only when signed in, not yet synced, and the name is neither
                // empty nor "undefined"; every sync site in this class uses the same guard.
                if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                    new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                }
            } else {
                GlobalHelper.showDialogPaymentResult(this, 2);
            }
        }
    }

    /**
     * Handler for purchase events; initialize at the end starts the connection, and the callbacks
     * below arrive after that.
     */
    private void initInAppPur() {
        bp = new BillingProcessor(this, base64EncodedPublicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, TransactionDetails details) {
                // The purchase time comes from the raw purchase JSON and stays 0 if that JSON is
                // missing or cannot be parsed.
                InforPackageJSONObject purchaseData = null;
                long purchaseTime = 0;

                if (details.purchaseInfo != null) {
                    String responseData = details.purchaseInfo.responseData;

                    if (responseData != null) {
                        try {
                            purchaseData = new Gson().fromJson(responseData, new TypeToken<InforPackageJSONObject>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                        }
                    }
                }

                if (purchaseData != null) {
                    purchaseTime = purchaseData.getPurchaseTime();
                }

                // Each known product, base or sale variant, stores the member flag and type,
                // broadcasts ad removal and membership, shows dialog 1 and may sync the profile.
                // Ids matching no pattern change nothing.
                switch (productId) {
                    case "heyj_preforever":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("heyj_preforever");

                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));

                        GlobalHelper.showDialogPaymentResult(CompleteActivity.this, 1);

                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    case "heyj_pre6months":
                        preferenceHelper.setMemberPackage(true);
                        preferenceHelper.setTypeMember("heyj_pre6months");

                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));

                        GlobalHelper.showDialogPaymentResult(CompleteActivity.this, 1);

                        if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                            new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                        }
                        break;
                    default:
                        if (productId.contains("heyj_preforever_sale") || productId.contains("heyj_pre6months_sale")) {
                            preferenceHelper.setMemberPackage(true);
                            preferenceHelper.setTypeMember(productId);

                            EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));

                            GlobalHelper.showDialogPaymentResult(CompleteActivity.this, 1);

                            if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                            }
                        }
                        break;
                }

                // The purchase time is stored only for ids containing the six-month id, which also
                // covers its sale variants.
                if (productId.contains("heyj_pre6months")) {
                    preferenceHelper.setPurchasedTime(purchaseTime, "heyj_pre6months");
                }
            }

            // Billing errors are ignored here; no dialog is shown and no state changes.
            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            // Starts the price lookup and, if loading the owned purchases succeeds, the purchase
            // lookup. Their results arrive in onSkuDetailsLoaded and onSubscriptionsLoaded.
            @Override
            public void onBillingInitialized() {
                isSetupPurchase = true;

                List<String> listSubscriptions = new ArrayList<>();
                List<String> listOwnedProducts = new ArrayList<>();

                listOwnedProducts.add("heyj_preforever");
                listSubscriptions.add("heyj_pre6months");

                for (int i = 1; i < 10; i++) {
                    listOwnedProducts.add(String.format(Locale.getDefault(), "heyj_preforever_sale%d", i * 10));
                    listSubscriptions.add(String.format(Locale.getDefault(), "heyj_pre6months_sale%d", i * 10));
                }

                new GetPriceHelper(listSubscriptions, listOwnedProducts, getPriceCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bp);

                boolean readyToPurchase = bp.loadOwnedPurchasesFromGoogle();

                if (readyToPurchase) {
                    new GetPurchasedHelper(listSubscriptions, listOwnedProducts, getPurchasedCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bp);
                }
            }

            // Each owned base product or sale variant counts as restored; membership is written
            // only when the member flag was off, and that sets packGet.
            @Override
            public void onPurchaseHistoryRestored() {
                boolean isRestore = false;

                int packGet = 0;

                for (String id : bp.listOwnedProducts()) {
                    if ("heyj_preforever".equals(id)) {
                        isRestore = true;

                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(id);
                            preferenceHelper.setMemberPackage(true);

                            packGet = 1;
                        }
                    } else if (id.contains("heyj_preforever_sale")) {
                        isRestore = true;

                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(id);
                            preferenceHelper.setMemberPackage(true);

                            packGet = 1;
                        }
                    }
                }

                for (String id : bp.listOwnedSubscriptions()) {
                    if ("heyj_pre6months".equals(id)) {
                        isRestore = true;

                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(id);
                            preferenceHelper.setMemberPackage(true);

                            packGet = 1;
                        }
                    } else if (id.contains("heyj_pre6months_sale")) {
                        isRestore = true;

                        if (!preferenceHelper.isMemberPackage()) {
                            preferenceHelper.setTypeMember(id);
                            preferenceHelper.setMemberPackage(true);

                            packGet = 1;
                        }
                    }
                }

                // If nothing was restored, a member flag set without a premium account is cleared,
                // and the screen is relaunched with the same Intent.
                if (!isRestore) {
                    if (preferenceHelper.isMemberPackage() && !preferenceHelper.isPremiumAccount()) {
                        preferenceHelper.setMemberPackage(false);
                        preferenceHelper.setTypeMember("");

                        startActivity(getIntent());
                        finish();
                    }
                } else {
                    if (packGet != 0) {
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    }

                    if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                        new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
                    }
                }
            }
        });

        bp.initialize();
    }

    /**
     * The list is raw and each element is cast to SkuDetailsObject. The currency is saved for
     * every item, so the last one wins. Only items with a non-empty price text are used.
     */
    public void onSkuDetailsLoaded(ArrayList skuDetailsObjects) {
        List<SalePercentObject> listPercentPreLF, listPercentPre6M;

        listPercentPreLF = new ArrayList<>();
        listPercentPre6M = new ArrayList<>();

        int percent;

        for (Object object : skuDetailsObjects) {
            SkuDetailsObject skuDetailsObject = (SkuDetailsObject) object;
            SkuDetails skuDetails = skuDetailsObject.getSkuDetails();
            preferenceHelper.setCurrency(skuDetails.currency);

            if (skuDetails.priceText != null && !skuDetails.priceText.isEmpty()) {
                if (isLoadPrice == 0) {
                    isLoadPrice = 2;
                }

                switch (skuDetailsObject.getIdSku()) {
                    case "heyj_preforever":
                        preferenceHelper.setPreLifetimeMoney(skuDetails.priceText);
                        break;
                    case "heyj_pre6months":
                        preferenceHelper.setPre6Money(skuDetails.priceText);
                        break;
                    default:
                        // The sale percent is read from the id suffix: an id ending in sale30
                        // gives 30. A suffix that does not parse gives 0 and the item is skipped.
                        if (skuDetailsObject.getIdSku().contains("heyj_pre6months_sale")) {
                            percent = 0;

                            try {
                                percent = Integer.parseInt(skuDetailsObject.getIdSku().replace("heyj_pre6months_sale", ""));
                            } catch (NumberFormatException ignored) {
                            }

                            if (percent > 0) {
                                listPercentPre6M.add(new SalePercentObject(percent, skuDetails.priceText, skuDetails.priceLong));
                            }

                        } else if (skuDetailsObject.getIdSku().contains("heyj_preforever_sale")) {
                            percent = 0;
                            try {
                                percent = Integer.parseInt(skuDetailsObject.getIdSku().replace("heyj_preforever_sale", ""));
                            } catch (NumberFormatException ignored) {
                            }
                            if (percent > 0) {
                                listPercentPreLF.add(new SalePercentObject(percent, skuDetails.priceText, skuDetails.priceLong));
                            }
                        }
                }
            }
        }

        // Each sale list is stored as JSON, or "" when it has no entries.
        preferenceHelper.setPreLifetimeSale(listPercentPreLF.isEmpty() ? "" : new Gson().toJson(listPercentPreLF));
        preferenceHelper.setPre6MonthSale(listPercentPre6M.isEmpty() ? "" : new Gson().toJson(listPercentPre6M));
    }

    /**
     * Picks the id to record from the purchases the lookup returned. Once the one-time id is
     * chosen, later entries cannot replace it; otherwise the last entry wins. For example,
     * six-month, then one-time, then a six-month sale gives the one-time id.
     */
    public void onSubscriptionsLoaded(ArrayList subscriptionObjects) {
        boolean isChange = false;
        boolean active = false;
        long timeInApp = 0;
        String idInApp = "";

        if (subscriptionObjects != null && !subscriptionObjects.isEmpty()) {
            for (Object object : subscriptionObjects) {
                SubscriptionObject data = (SubscriptionObject) object;

                if (idInApp.isEmpty() || !idInApp.contains("heyj_preforever")) {
                    idInApp = data.getId();
                    timeInApp = data.getPurchaseTime();
                }

                active = true;
            }

            // Membership and, for six-month ids, the purchase time are written only when the
            // stored type differs from the chosen id.
            if (!preferenceHelper.getTypeMember().equals(idInApp)) {
                preferenceHelper.setMemberPackage(true);
                preferenceHelper.setTypeMember(idInApp);

                if (idInApp.contains("heyj_pre6months")) {
                    preferenceHelper.setPurchasedTime(timeInApp, "heyj_pre6months");
                }

                isChange = true;
            }
        }

        // An empty or null list clears a member flag that has no premium account behind it, and
        // relaunches the screen with the same Intent.
        if (!active) {
            if (preferenceHelper.isMemberPackage() && !preferenceHelper.isPremiumAccount()) {
                preferenceHelper.setMemberPackage(false);
                preferenceHelper.setTypeMember("");

                startActivity(getIntent());
                finish();
            }
        } else {
            if (isChange) {
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
            }

            if (preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
            }
        }
    }

    /**
     * The BillingProcessor is released before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (isSetupPurchase && bp != null) {
            bp.release();
        }

        super.onDestroy();
    }
}
