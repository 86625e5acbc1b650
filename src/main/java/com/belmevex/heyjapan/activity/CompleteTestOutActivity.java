/*
 * Shows the result screen after a test-out attempt. The intent's IS_PASS flag picks a pass or a
 * fail layout. On a pass the activity credits experience, updates weekly and daily progress in
 * preferences, checks achievement thresholds and broadcasts lesson-complete events over EventBus.
 * When signed in and online, the stats go to the server as a chain of POSTs, each started from the
 * previous one's callback, before achievements are checked; offline, the same checks run at once.
 * Earned achievement ids are queued and shown one at a time in a slide-in card, and btn_next
 * appears once that queue is empty.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.IdsObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BannerEvent so ad events can hide the banner and resize the content. The back key is
 * ignored, so the screen is left only through btn_next.
 */
public class CompleteTestOutActivity extends BaseActivity implements
BannerEvent{

    /**
     * Button and card backgrounds; getDataFromIntent picks among them by theme and by pass or
     * fail.
     */
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4_2;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;

    @BindDrawable(R.drawable.bg_button_white_1_light)
    Drawable bg_button_white_1_light;
    @BindDrawable(R.drawable.bg_button_white_1_night)
    Drawable bg_button_white_1_night;
    @BindDrawable(R.drawable.bg_button_white_14_light)
    Drawable bg_button_white_14_light;
    @BindDrawable(R.drawable.bg_button_white_14_night)
    Drawable bg_button_white_14_night;

    /**
     * Key under which getMaxLessonComplete looks up stored unit data.
     */
    @BindString(R.string.language_code)
    String language_code;

    @BindView(R.id.layout_parent)
    FrameLayout layout_parent;
    @BindView(R.id.relative_content)
    RelativeLayout relative_content;
    @BindView(R.id.adView)
    LinearLayout containerAdView;

    @BindView(R.id.pb_result)
    CircularProgressBar pb_result;
    @BindView(R.id.tv_exp)
    TextView tv_exp;

    @BindView(R.id.btn_submit)
    CardView btn_submit;
    @BindView(R.id.btn_next)
    CardView btn_next;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.layout_exp)
    CardView layout_exp;
    @BindView(R.id.layout_earn_achievement)
    CardView layout_earn_achievement;

    @BindView(R.id.bg_earn)
    View bg_earn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_achievement)
    ImageView iv_achievement;
    @BindView(R.id.iv_background_achieve)
    ImageView iv_background_achieve;

    @BindString(R.string.reward_achievement)
    String reward_achievement;
    @BindString(R.string.achievement_first)
    String achievement_first;
    @BindString(R.string.next)
    String next;
    @BindString(R.string.ok)
    String ok;
    /**
     * Ten backgrounds that changeBgAchie cycles through at random behind the achievement card.
     */
    @BindDrawable(R.drawable.bg_achievement)
    Drawable bg_achievement;
    @BindDrawable(R.drawable.bg_achievement_2)
    Drawable bg_achievement_2;
    @BindDrawable(R.drawable.bg_achievement_3)
    Drawable bg_achievement_3;
    @BindDrawable(R.drawable.bg_achievement_4)
    Drawable bg_achievement_4;
    @BindDrawable(R.drawable.bg_achievement_5)
    Drawable bg_achievement_5;
    @BindDrawable(R.drawable.bg_achievement_6)
    Drawable bg_achievement_6;
    @BindDrawable(R.drawable.bg_achievement_7)
    Drawable bg_achievement_7;
    @BindDrawable(R.drawable.bg_achievement_8)
    Drawable bg_achievement_8;
    @BindDrawable(R.drawable.bg_achievement_9)
    Drawable bg_achievement_9;
    @BindDrawable(R.drawable.bg_achievement_10)
    Drawable bg_achievement_10;

    @BindColor(R.color.colorGreen_2)
    int colorGreen;

    /**
     * Exactly one of these two layouts is visible, chosen by IS_PASS.
     */
    @BindView(R.id.layout_wrong) LinearLayout layout_wrong;
    @BindView(R.id.layout_pass) RelativeLayout layout_pass;

    /**
     * Queue of achievement ids earned by this result. The check methods fill it, and
     * showDialogEarn consumes it from the front, one id per card shown.
     */
    private List<Integer> idsAchieve = new ArrayList<>();
    /**
     * countWord_Done starts as the intent's count for this test and has the stored VietTu total
     * added before checkCountWordDone reads it. maxLessonComplete stays 0 unless the intent list
     * or the database gives a higher value, and it gates the rating dialog.
     */
    private int countWord_Done, maxLessonComplete;
    private Animation slide_top, slide_down;
    /**
     * Set only when slide_top finishes, so hideDialogEarn ignores taps while the card is still
     * sliding in.
     */
    private boolean isShowingEarn = false;
    /**
     * Filled by checkSigInAndGetData and used in every request URL and body. It stays null, and
     * idUser stays 0, when the user is not signed in.
     */
    private String accessTokenUser;
    private int idUser;
    /**
     * A value of -1 stops the background loop in changeBgAchie; showDialogEarn sets 0 to start it
     * and hideDialogEarn sets -1 to end it.
     */
    private int changeBgAchieve = -1;
    /**
     * Lessons passed in as JSON. They give the highest lesson count and the unit numbers for each
     * completed-lesson event.
     */
    private List<LessonListJSONObject.Lesson> listLessonTestOut = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preferenceHelper must exist before the theme is chosen, because setTheme only takes
        // effect when called before super.onCreate and setContentView.
        preferenceHelper = new PreferenceHelper(this,"com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(
                    R.style.AppTheme
            );
        } else {
            setTheme(
                    R.style.ThemeDark
            );
        }
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // From API 21 the status bar is made transparent; on 19 and 20 it can only be translucent.
        // Together with the fullscreen layout flags below, the content draws under the status bar,
        // and initUI offsets that with padding.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if(Build.VERSION.SDK_INT >= 19){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_complete_test_out);
        // Fades in on entry; finish applies the same pair on exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Views and resources must be bound before getDataFromIntent styles them. Sign-in data is
        // read first because initUI, reached from getDataFromIntent, puts the user id and token
        // into its requests.
        ButterKnife.bind(this);
        checkSigInAndGetData();
        getDataFromIntent();
        AdsmodBanner banner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        banner.createBanner(containerAdView, false);
    }

    /**
     * Styles the cards by theme and the result by IS_PASS. A fail only plays a sound. A pass reads
     * the quiz stats, derives maxLessonComplete, runs initUI and then posts lesson-complete events
     * for the passed ids.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as a fail, so the fail layout is shown.
            boolean isPass = intent.getBooleanExtra("IS_PASS", false);
            layout_exp.setBackground(
                    preferenceHelper.getThemeValue() == 0
                            ? bg_button_white_14_light
                            : bg_button_white_14_night);
            layout_earn_achievement.setBackground(
                    preferenceHelper.getThemeValue() == 0
                            ? bg_button_white_1_light
                            : bg_button_white_1_night);
            btn_submit.setBackground(
                    bg_button_green_4);
            // A pass gets a green button with an arrow and the "next" text; a fail gets a red
            // button with the "ok" text and no arrow.
            btn_next.setBackground(
                    isPass
                            ? bg_button_green_4_2
                            : bg_button_red_2);
            tv_next.setText(
                    isPass ? next : ok);
            iv_next.setVisibility(
                    isPass ? View.VISIBLE : View.GONE);
            layout_wrong.setVisibility(isPass ? View.GONE : View.VISIBLE);
            layout_pass.setVisibility(isPass ? View.VISIBLE : View.GONE);
            if (isPass) {
                // Missing counters default to 0. A pass with no PASS_QUESTION therefore credits no
                // experience.
                int maxPassQuiz = intent.getIntExtra("PASS_QUESTION", 0);
                int maxCorrect = intent.getIntExtra("MAX_CORRECT", 0);
                int maxWrong = intent.getIntExtra("MAX_WRONG", 0);
                countWord_Done = intent.getIntExtra("COUN_WROD_DONE", 0);
                String timeFinish = intent.getStringExtra("TIME_FINISH");
                String idsTemp = intent.getStringExtra("IDS");
                String jsonLessonUnitTestOut = intent.getStringExtra("JSON_LESSON_TEST_OUT");
                // A missing extra keeps the initial empty list. Malformed JSON is replaced by an
                // empty list, so the isEmpty check below can still run.
                if (jsonLessonUnitTestOut != null) {
                    try {
                        Type type = new TypeToken<List<LessonListJSONObject.Lesson>>(){}.getType();
                        listLessonTestOut = new Gson().fromJson(jsonLessonUnitTestOut, type);
                    } catch (JsonSyntaxException ex) {
                        listLessonTestOut = new ArrayList<>();
                    }
                }
                // Takes the id count of the last lesson in the list, then keeps the larger of that
                // and the database value. getMaxLessonComplete returns -1 when it finds nothing,
                // so an empty list with no database match leaves the field at 0.
                if (!listLessonTestOut.isEmpty()) {
                    maxLessonComplete = listLessonTestOut.get(listLessonTestOut.size() - 1).getIdCountLesson();
                }
                maxLessonComplete = Math.max(maxLessonComplete, getMaxLessonComplete());
                initUI(maxPassQuiz, maxCorrect, maxWrong, timeFinish);
                // IDS holds a JSON object with a list of lesson ids. Posting starts at index 0 and
                // only for a non-empty list, so postComplete never indexes an empty list.
                if (idsTemp != null) {
                    IdsObject idsObject = null;
                    try {
                        idsObject = new Gson().fromJson(idsTemp, IdsObject.class);
                    } catch (JsonSyntaxException ignored) {}
                    if (idsObject != null && idsObject.getIds() != null && !idsObject.getIds().isEmpty()) {
                        postComplete(
                                idsObject.getIds(),
                                0, idsObject.getIds().size());
                    }
                }
            } else {
                // On a fail, only the failure sound plays; no stats or achievements change.
                if (preferenceHelper.isSoundEffect()) {
                    GlobalHelper.audioPlayer(this, "lessonfailed.mp3", 80);
                }
            }
        }
    }

    /**
     * Posts one COMPLETE_LESSON event for listIds[i], then schedules itself for i + 1 after 200
     * ms, and ends when i reaches count. The next step is scheduled only from a matching lesson,
     * so the chain stops at the first id that has no lesson in listLessonTestOut.
     */
    private void postComplete(List<String> listIds, int i, int count) {
        if (i != count) {
            for (LessonListJSONObject.Lesson lessonObject : listLessonTestOut) {
                if (listIds.get(i).equals(lessonObject.getId())) {
                    // Example: unitsCount 5 and tagFree 1 give currentUnit 5 and totalUnit 6. With
                    // unitsCount 0, both are 9.
                    int currentUnit = lessonObject.getUnitsCount() > 0 ? lessonObject.getUnitsCount() - lessonObject.getTagFree() + 1 : 9;
                    int totalUnit = lessonObject.getUnitsCount() > 0 ? lessonObject.getUnitsCount() + 1 : 9;
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.COMPLETE_LESSON,
                                    listIds.get(i),
                                    currentUnit,
                                    totalUnit));
                    // post the next lesson id after a short delay
                    new Handler().postDelayed(() -> postComplete(listIds, i + 1, count), 200);
                    break;
                }
            }
        }
    }

    /**
     * Leaves idUser and accessTokenUser unset unless the user is signed in and the stored profile
     * has both an id and a token. Malformed profile JSON is only logged.
     */
    private void checkSigInAndGetData() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null
                        && profile.getUser().getId() != null
                        && profile.getUser().getAccessToken() != null) {
                    this.idUser = profile.getUser().getId();
                    this.accessTokenUser = profile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only on a pass. It credits 2 experience per passed question and updates the
     * percent-correct counter and weekly experience in preferences. It then either chains the
     * server updates or does the daily and achievement work offline. Finally it loads the card
     * animations and tries to show the first queued achievement.
     */
    private void initUI(int maxPassQuiz, int maxCorrect, int maxWrong, String timeFinish) {
        if (preferenceHelper.isSoundEffect()) {
            GlobalHelper.audioPlayer(this, "lessonpassed.mp3", 80);
        }
        // Pads the root by the stored status bar height, because onCreate lays the content out
        // under the status bar.
        if (preferenceHelper.getStatusBarHeight() > 0)
            layout_parent.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        pb_result.setProgressWidth(
                (int) GlobalHelper.convertDpToPixel(
                        12f, getApplicationContext()));
        pb_result.setProgressColor(
                colorGreen,
                colorGreen,
                colorGreen
        );
        pb_result.setAngle(120f, 300f);
        // A pass always shows the ring fully filled in green.
        pb_result.setProgress(100, true);
        // Example: 12 passed questions show 24 here and add 24 to total experience, to the weekday
        // slot and to today's total.
        tv_exp.setText(
                String.valueOf(maxPassQuiz * 2));
        int currentDoneLesson = 0;
        int totalQuestion = 0;
        // Stored as "done/total", and both sides grow by the passed count: "40/50" with 10 passed
        // becomes "50/60". If either side is not a number, both reset to 0 before the count is
        // added.
        if (!preferenceHelper.getPercentCorrect().isEmpty()) {
            String[] part2 = preferenceHelper.getPercentCorrect().split("/");
            try {
                currentDoneLesson = Integer.parseInt(part2[0]);
                totalQuestion = Integer.parseInt(part2[1]);
            } catch (NumberFormatException e) {
                currentDoneLesson = 0;
                totalQuestion = 0;
            }
        }
        preferenceHelper.setPercentCorrect((currentDoneLesson + maxPassQuiz) + "/" + (totalQuestion + maxPassQuiz));
        preferenceHelper.setExperience(preferenceHelper.getExperience() + maxPassQuiz * 2);
        ExpObject object;
        // On a first run, a zeroed week is stored before anything is added to it.
        if (preferenceHelper.getProcessWeek().isEmpty()) {
            object = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            preferenceHelper.setProcessWeek(new Gson().toJson(object));
        } else {
            object = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
        }
        object.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
        object.setDayOfMonth(preferenceHelper.getDayOfMonth());
        // experience gained today, after adding this test
        final int expToday;
        // The stored day name, lowercased, picks which weekday slot receives the experience.
        // expToday is that slot's new total and feeds both the daily list and the EXP achievement.
        // An unknown day name changes no slot and leaves expToday at 0.
        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
            case "mon":
                expToday = object.getExpMon() + maxPassQuiz * 2;
                object.setExpMon(expToday);
                break;
            case "tue":
                expToday = object.getExpTue() + maxPassQuiz * 2;
                object.setExpTue(expToday);
                break;
            case "wed":
                expToday = object.getExpWed() + maxPassQuiz * 2;
                object.setExpWed(expToday);
                break;
            case "thu":
                expToday = object.getExpThu() + maxPassQuiz * 2;
                object.setExpThu(expToday);
                break;
            case "fri":
                expToday = object.getExpFri() + maxPassQuiz * 2;
                object.setExpFri(expToday);
                break;
            case "sat":
                expToday = object.getExpSat() + maxPassQuiz * 2;
                object.setExpSat(expToday);
                break;
            case "sun":
                expToday = object.getExpSun() + maxPassQuiz * 2;
                object.setExpSun(expToday);
                break;
            default:
                expToday = 0;
                break;
        }
        preferenceHelper.setProcessWeek(new Gson().toJson(object));
        // Time process
        float timePractice = -1;
        // The first field plus the second divided by 60 is rounded to one decimal: "1:30" gives
        // 1.5 and "0:20" gives 0.3. Input that is not two numeric fields leaves -1, which
        // checkTimePractice ignores.
        String[] part = timeFinish.split(":");
        if (part.length == 2) {
            try {
                float hour = Float.parseFloat(part[0]);
                float minute = Float.parseFloat(part[1]);
                timePractice = (float) Math.round((hour + (minute / 60f)) * 10) / 10;
            } catch (NumberFormatException ignored) {

            }
        }
        // Copied into a final local so the request callbacks can read it.
        final float practiceTime = timePractice;
        // Online path. Each request is started from the previous one's callback, in the order
        // percent_correct, experience, process_week, process_daily and, when something changed,
        // achievement. Quotes in JSON content are replaced by "()" before going into the form
        // body.
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getApplicationContext())) {
            String url = "https://api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser;
            String bodyPercentCorrect =
                    "id_user=" + idUser
                            + "&title=percent_correct"
                            + "&content=" + preferenceHelper.getPercentCorrect();
            new PostDataHelper(
                    url, null,
                    data -> {
                        String bodyExperience =
                                "id_user=" + idUser
                                        + "&title=experience"
                                        + "&content=" + preferenceHelper.getExperience();
                        new PostDataHelper(
                                url, null,
                                data2 -> {
                                    String bodyExpWeek =
                                            "id_user=" + idUser
                                                    + "&title=process_week"
                                                    + "&content=" + preferenceHelper.getProcessWeek().replace("\"", "()");
                                    new PostDataHelper(
                                            url, null,
                                            data3 -> {
                                                // Today's day-of-month entry gets expToday, or a new
                                                // entry is appended. Example: with the list [date
                                                // "3", exp 10] and expToday 20, today "3" overwrites
                                                // 10 with 20, while today "4" appends a second
                                                // entry.
                                                List<ProcessDailyObject> objectList;
                                                if (preferenceHelper.getProcessDaily().isEmpty()) {
                                                    objectList = new ArrayList<>();
                                                } else {
                                                    Type typeProcessDaily = new TypeToken<ArrayList<ProcessDailyObject>>() {
                                                    }.getType();
                                                    try {
                                                        objectList = new Gson().fromJson(
                                                                preferenceHelper.getProcessDaily(), typeProcessDaily);
                                                    } catch (JsonSyntaxException e) {
                                                        objectList = new ArrayList<>();
                                                    }
                                                }
                                                if (!objectList.isEmpty()) {
                                                    boolean isUpdatedDaily = false;
                                                    for (ProcessDailyObject object1 : objectList) {
                                                        if (object1.getDate().equals(preferenceHelper.getDayOfMonth().trim())) {
                                                            object1.setExp(expToday);
                                                            isUpdatedDaily = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isUpdatedDaily) {
                                                        objectList.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), expToday));
                                                    }
                                                } else {
                                                    objectList.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), expToday));
                                                }
                                                String jsonDaily = new Gson().toJson(objectList);
                                                preferenceHelper.setProcessDaily(jsonDaily);
                                                String bodyExpDaily =
                                                        "id_user=" + idUser
                                                                + "&title=process_daily"
                                                                + "&content=" + jsonDaily.replace("\"", "()");
                                                new PostDataHelper(
                                                        url, null,
                                                        data4 -> {
                                                            // Achievement
                                                            AchievementJSONObject jsonAchie = preferenceHelper.getAchievementObject();
                                                            // Each check passes updated forward, so it ends true
                                                            // if any check changed the record. The stored VietTu
                                                            // is added to countWord_Done first, because
                                                            // checkCountWordDone compares a running total.
                                                            // VuotCap is always passed as the stored value plus
                                                            // one.
                                                            boolean updated = checkDungLienTiep(jsonAchie, maxCorrect, false);
                                                            updated = checkSaiLienTiep(jsonAchie, maxWrong, updated);
                                                            countWord_Done += jsonAchie.getVietTu();
                                                            updated = checkCountWordDone(jsonAchie, updated);
                                                            updated = checkNumberVuotCap(jsonAchie, jsonAchie.getVuotCap() + 1, updated);
                                                            updated = checkTimePractice(jsonAchie, practiceTime, updated);
                                                            updated = checkAchiveEXP(jsonAchie, expToday, updated);
                                                            // These requests return after initUI has already run
                                                            // showDialogEarn with an empty queue and shown
                                                            // btn_next. So the button is hidden again here and
                                                            // the first earned card is shown.
                                                            if (!idsAchieve.isEmpty()) {
                                                                btn_next.setVisibility(View.INVISIBLE);
                                                                showDialogEarn();
                                                            }
                                                            if (updated) {
                                                                String jsonAchie_ = new Gson().toJson(jsonAchie);
                                                                String bodyAchie =
                                                                        "id_user=" + idUser
                                                                                + "&title=achievement"
                                                                                + "&content=" + jsonAchie_.replace("\"", "()");
                                                                // On this path, the changed record is written to
                                                                // preferences only inside the callback of this last
                                                                // request.
                                                                new PostDataHelper(
                                                                        url, null,
                                                                        data5 -> {
                                                                            preferenceHelper.setAchievement(
                                                                                    new Gson().toJson(jsonAchie));
                                                                            EventBus.getDefault().post(
                                                                                    new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
                                                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyAchie);
                                                            }
                                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyExpDaily);
                                                // EXPERIENCE is posted as soon as the daily request
                                                // is started, without waiting for its reply.
                                                EventBus.getDefault().post(
                                                        new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));
                                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyExpWeek);
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyExperience);
                    })
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyPercentCorrect);
        } else {
            // Offline path: the same daily list and achievement steps as the online chain, but the
            // record is saved at once and the first card is shown by the showDialogEarn call at
            // the end.
            List<ProcessDailyObject> objectList;
            if (preferenceHelper.getProcessDaily().isEmpty()) {
                objectList = new ArrayList<>();
            } else {
                Type typeProcessDaily = new TypeToken<ArrayList<ProcessDailyObject>>() {
                }.getType();
                try {
                    objectList = new Gson().fromJson(
                            preferenceHelper.getProcessDaily(), typeProcessDaily);
                } catch (JsonSyntaxException e) {
                    objectList = new ArrayList<>();
                }
            }
            if (!objectList.isEmpty()) {
                boolean isUpdatedDaily = false;
                for (ProcessDailyObject object1 : objectList) {
                    if (object1.getDate().equals(preferenceHelper.getDayOfMonth().trim())) {
                        object1.setExp(expToday);
                        isUpdatedDaily = true;
                        break;
                    }
                }
                if (!isUpdatedDaily) {
                    objectList.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), expToday));
                }
            } else {
                objectList.add(new ProcessDailyObject(preferenceHelper.getDayOfMonth().trim(), expToday));
            }
            String jsonDaily = new Gson().toJson(objectList);
            preferenceHelper.setProcessDaily(jsonDaily);
            // Achievement
            AchievementJSONObject jsonAchie = preferenceHelper.getAchievementObject();
            boolean updated = checkDungLienTiep(jsonAchie, maxCorrect, false);
            updated = checkSaiLienTiep(jsonAchie, maxWrong, updated);
            countWord_Done += jsonAchie.getVietTu();
            updated = checkCountWordDone(jsonAchie, updated);
            updated = checkNumberVuotCap(jsonAchie, jsonAchie.getVuotCap() + 1, updated);
            updated = checkTimePractice(jsonAchie, timePractice, updated);
            updated = checkAchiveEXP(jsonAchie, expToday, updated);
            if (updated) {
                preferenceHelper.setAchievement(new Gson().toJson(jsonAchie));
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
            }
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));
        }
        // slide_top's start makes the dim background and the card visible. slide_down's end hides
        // them and calls showDialogEarn for the next queued id, so each dismissal shows the next
        // achievement.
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
        // btn_next stays hidden while cards are queued; showDialogEarn makes it visible once
        // idsAchieve is empty.
        btn_next.setVisibility(View.INVISIBLE);
        showDialogEarn();
    }

    /**
     * Compares today's experience with the best day stored. Only the highest tier reached is
     * queued, and only if the old best was below it: an old best of 150 and 420 today queue 28 but
     * not 27. Each queued id also posts ACHIEVEMENT and EARN_ACHIEVE. The stored best is raised
     * even when today is below 100.
     */
    private boolean checkAchiveEXP(AchievementJSONObject jsonAchie, int currentExp, boolean updated) {
        if (currentExp > jsonAchie.getExpMax()) {
            if (currentExp >= 400) {
                if (jsonAchie.getExpMax() < 400) {
                    idsAchieve.add(28);
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.ACHIEVEMENT));
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.EARN_ACHIEVE,
                                    28));
                }
            } else if (currentExp >= 200) {
                if (jsonAchie.getExpMax() < 200) {
                    idsAchieve.add(27);
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.ACHIEVEMENT));
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.EARN_ACHIEVE,
                                    27));
                }
            } else if (currentExp >= 100) {
                if (jsonAchie.getExpMax() < 100) {
                    idsAchieve.add(26);
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.ACHIEVEMENT));
                    EventBus.getDefault().post(
                            new EventLessonHelper(
                                    EventLessonHelper.StateChange.EARN_ACHIEVE,
                                    26));
                }
            }
            jsonAchie.setExpMax(currentExp);
            updated = true;
        }
        return updated;
    }

    /**
     * Longest correct run. A new record of 15 or more queues 7 if the old one was below 15; a
     * record of 10 to 14 queues 6 if the old one was below 10. Example: old 8 and new 12 queue 6
     * and store 12. updated comes back unchanged unless the record grows.
     */
    private boolean checkDungLienTiep(AchievementJSONObject jsonAchie, int maxCorrect, boolean updated) {
        if (jsonAchie.getDungLienTiep() < maxCorrect) {
            if (maxCorrect >= 15) {
                if (jsonAchie.getDungLienTiep() < 15)
                    idsAchieve.add(7);
            } else if (maxCorrect >= 10) {
                if (jsonAchie.getDungLienTiep() < 10)
                    idsAchieve.add(6);
            }
            jsonAchie.setDungLienTiep(maxCorrect);
            updated = true;
        }
        return updated;
    }

    /**
     * Same rule for the longest wrong run: 15 or more queues 9 from below 15, and 10 to 14 queues
     * 8 from below 10.
     */
    private boolean checkSaiLienTiep(AchievementJSONObject jsonAchie, int maxWrong, boolean updated) {
        if (jsonAchie.getSaiLienTiep() < maxWrong) {
            if (maxWrong >= 15) {
                if (jsonAchie.getSaiLienTiep() < 15)
                    idsAchieve.add(9);
            } else if (maxWrong >= 10) {
                if (jsonAchie.getSaiLienTiep() < 10)
                    idsAchieve.add(8);
            }
            jsonAchie.setSaiLienTiep(maxWrong);
            updated = true;
        }
        return updated;
    }

    /**
     * countWord_Done already holds the stored count plus this test's. Example: stored 20 plus 10
     * gives 30, which crosses 25 from below, so 37 is queued and 30 is saved. Only the highest
     * tier reached is tested.
     */
    private boolean checkCountWordDone(AchievementJSONObject jsonAchie, boolean updated) {
        if (jsonAchie.getVietTu() < countWord_Done) {
            if (countWord_Done >= 100) {
                if (jsonAchie.getVietTu() < 100)
                    idsAchieve.add(39);
            } else if (countWord_Done >= 50) {
                if (jsonAchie.getVietTu() < 50)
                    idsAchieve.add(38);
            } else if (countWord_Done >= 25) {
                if (jsonAchie.getVietTu() < 25)
                    idsAchieve.add(37);
            } else if (countWord_Done >= 5) {
                if (jsonAchie.getVietTu() < 5)
                    idsAchieve.add(36);
            }
            jsonAchie.setVietTu(countWord_Done);
            updated = true;
        }
        return updated;
    }

    // time practice achieve
    private boolean checkTimePractice(AchievementJSONObject jsonAchie, float timePractice, boolean updated) {
        // A time is recorded only if no stored time has the same whole-number part, so a stored
        // 0.5 blocks 0.8. A new time is added and the list sorted. The loop then looks for a
        // different stored time in the same band, (0,1], (1,3] or (3,5], and if there is none it
        // queues 41, 30 or 29. Example: stored [0.5] with 2.4 gives [0.5, 2.4], with no other time
        // in (1,3], so 30 is queued. Times above 5 are stored but queue nothing.
        if (timePractice > 0) {
            ArrayList<Float> listTime = jsonAchie.getListTime();
            boolean addTime = true;
            if (listTime.size() > 0) {
                for (int i = 0; i < listTime.size(); i++) {
                    if ((int) timePractice == (int) (float) listTime.get(i)) {
                        addTime = false;
                        break;
                    }
                }
            }
            if (addTime) {
                listTime.add(timePractice);
                Collections.sort(listTime);
                jsonAchie.setListTime(listTime);
                boolean isExisted_1 = false, isExisted_2 = false, isExisted_3 = false;
                for (int i = 0; i < listTime.size(); i++) {
                    if (timePractice > 0 && timePractice <= 1) {
                        if (listTime.get(i) > 0 && listTime.get(i) <= 1) {
                            if (listTime.get(i) != timePractice) {
                                isExisted_1 = true;
                                break;
                            }
                        }
                    } else if (timePractice > 1 && timePractice <= 3) {
                        if (listTime.get(i) > 1 && listTime.get(i) <= 3) {
                            if (listTime.get(i) != timePractice) {
                                isExisted_2 = true;
                                break;
                            }
                        }
                    } else if (timePractice > 3 && timePractice <= 5) {
                        if (listTime.get(i) > 3 && listTime.get(i) <= 5) {
                            if (listTime.get(i) != timePractice) {
                                isExisted_3 = true;
                                break;
                            }
                        }
                    }
                }
                if (!isExisted_1 && timePractice > 0 && timePractice <= 1)
                    idsAchieve.add(41);
                else if (!isExisted_2 && timePractice > 1 && timePractice <= 3)
                    idsAchieve.add(30);
                else if (!isExisted_3 && timePractice > 3 && timePractice <= 5)
                    idsAchieve.add(29);
                updated = true;
            }
        }
        return updated;
    }

    /**
     * Called with the stored VuotCap plus one, so the count always rises by one and updated always
     * becomes true. Reaching 1 from 0 queues 16; reaching 3 or more from below 3 queues 17.
     */
    private boolean checkNumberVuotCap(AchievementJSONObject jsonAchie, int vuotCap, boolean updated) {
        if (vuotCap > jsonAchie.getVuotCap()) {
            if (vuotCap >= 3) {
                if (jsonAchie.getVuotCap() < 3)
                    idsAchieve.add(17);
            } else if (vuotCap >= 1) {
                if (jsonAchie.getVuotCap() < 1)
                    idsAchieve.add(16);
            }
            jsonAchie.setVuotCap(vuotCap);
            updated = true;
        }
        return updated;
    }

    /**
     * btn_next plays a scale animation, then finishes. The submit button and the dim background
     * both dismiss the current card. The rating dialog is offered only when no further
     * achievements are queued and maxLessonComplete is at least 1.
     */
    @OnClick({
            R.id.btn_submit,
            R.id.btn_next,
            R.id.bg_earn })
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (view.getId() == R.id.btn_next) {
                        finish();
                    }
                }, 0.96f);
                break;
            case R.id.btn_submit:
            case R.id.bg_earn:
                hideDialogEarn();
                if (idsAchieve.isEmpty() && maxLessonComplete >= 1) {
                    showDailogRating();
                }
                break;
        }
    }

    /**
     * Reads stored unit data for language_code and scans the lessons from last to first. The first
     * entry of type "lesson" whose currentUnit is at least totalUnit minus tagFree gives its id
     * count; totalUnit 6 with tagFree 1 needs currentUnit 5. Read or parse failures are swallowed
     * and lead to -1, as does finding no such lesson.
     */
    private int getMaxLessonComplete() {
        if (DataDB.checkExistData("data_unit_v2", language_code)) {
            String dataUnit = "";
            try {
                dataUnit = DataDB.loadData("data_unit_v2", language_code);
            } catch (SQLiteException ignored) {

            }
            LessonListJSONObject dataObject = null;
            try {
                dataObject = new Gson().fromJson(dataUnit, LessonListJSONObject.class);
            } catch (JsonSyntaxException ignored) {}
            if (dataObject != null && dataObject.getLessons() != null && !dataObject.getLessons().isEmpty()) {
                for (int i = dataObject.getLessons().size() - 1; i >= 0; i--) {
                    LessonListJSONObject.Lesson object = dataObject.getLessons().get(i);
                    if (object.getType() != null && object.getType().equals("lesson")) {
                        if (object.getCurrentUnit() >= object.getTotalUnit() - object.getTagFree()) {
                            return object.getIdCountLesson();
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Shown only while the RATING_APP counter is 0 and the user has an achievement. Option 0 sets
     * the counter to 5. Option 1 sets it to 8 and opens a feedback dialog offering email or a web
     * page. Option 2 opens the store and, on return, sets the counter to -1 and grants the rating
     * flag once.
     */
    private void showDailogRating() {
        if (preferenceHelper.getCheckOpenApp("RATING_APP") == 0) {
            if (preferenceHelper.isHasAchievement()) {
                GlobalHelper.showDialogRateApp(this, option -> {
                    switch (option) {
                        case 0:
                            preferenceHelper.setCheckOpenApp(5, "RATING_APP");
                            break;
                        case 1:
                            preferenceHelper.setCheckOpenApp(8, "RATING_APP");
                            GlobalHelper.showDialogFeedback(this, option1 -> {
                                switch (option1) {
                                    case 0:
                                        GlobalHelper.sendEmail(this, getString(R.string.support_heyjapan));
                                        break;
                                    case 1:
                                        GlobalHelper.visit(this, "https://m.me/example.page");
                                        break;
                                }
                            }, preferenceHelper.getThemeValue());
                            break;
                        case 2:
                            GlobalHelper.goStore(this, () -> {
                                preferenceHelper.setCheckOpenApp(-1, "RATING_APP");
                                boolean updated = false;
                                AchievementJSONObject jsonAchie = preferenceHelper.getAchievementObject();
                                // Marks rating as done, posts EARN_ACHIEVE 46 and saves the
                                // record. When signed in and online, the record is also sent to
                                // the server.
                                if (!jsonAchie.isRating() && preferenceHelper != null) {
                                    jsonAchie.setRating(true);
                                    preferenceHelper.setAchievement(new Gson().toJson(jsonAchie));
                                    EventBus.getDefault().post(
                                            new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 46)
                                    );
                                    updated = true;
                                }
                                if (updated) {
                                    String jsonAchie_ = new Gson().toJson(jsonAchie);
                                    preferenceHelper.setAchievement(jsonAchie_);
                                    if (preferenceHelper.getSignin() != 0
                                            && NetworkHelper.isNetWork(getApplicationContext())) {
                                        String url = "https://api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser;
                                        String bodyAchie =
                                                "id_user=" + idUser
                                                        + "&title=achievement"
                                                        + "&content=" + jsonAchie_.replace("\"", "()");
                                        new PostDataHelper(
                                                url, null, data -> {
                                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyAchie);
                                    }
                                    EventBus.getDefault().post(
                                            new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
                                }
                            });
                            break;
                    }
                });
            }
        }
    }

    /**
     * Applies the fade transition when leaving the screen as well as when entering it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper help) {
        super.onAdsmobEvent(help);
        // When ads are removed, the banner is hidden and the bottom padding that kept content
        // above it is cleared.
        if (help.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
        // Pads the content bottom by the banner height so the banner does not cover it; a height
        // of 0 or less removes the padding.
        if (bannerHeight > 0) {
            relative_content.setPadding(0, 0, 0, bannerHeight);
        } else {
            relative_content.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The back key does nothing, so the screen is left only through btn_next, which appears once
     * every achievement has been shown.
     */
    @Override
    public void onBackPressed() {

    }

    //Show dialog earn achievement
    private void showDialogEarn() {
        // Takes and removes the first queued id and fills the card with its trophy image, title
        // and description; id 1 gets an extra line. It then starts slide_top and the background
        // loop. With an empty queue, it reveals btn_next instead.
        if (!idsAchieve.isEmpty()) {
            int idAchieve = idsAchieve.get(0);
            idsAchieve.remove(0);
            iv_achievement.setImageDrawable(GlobalHelper.getTrophyImage(this, idAchieve));
            tv_title.setText(String.format(reward_achievement, GlobalHelper.getTrophyTitle(this, idAchieve, true)));
            String desc = GlobalHelper.getTrophyTitle(this, idAchieve, false);
            if (idAchieve == 1) // achievement first
                desc += "\n" + achievement_first;
            tv_desc.setText(desc);
            layout_earn_achievement.startAnimation(slide_top);
            changeBgAchieve = 0;
            changeBgAchie();
        } else btn_next.setVisibility(View.VISIBLE);
    }

    private void hideDialogEarn() {
        // Acts only after slide_top has finished. slide_down's end then shows the next card, and
        // setting -1 stops the background loop at its next tick.
        if (isShowingEarn) {
            isShowingEarn = false;
            layout_earn_achievement.startAnimation(slide_down);
            changeBgAchieve = -1;
        }
    }

    private void changeBgAchie() {
        // While the card is up, this picks one of the ten backgrounds at random every 500 ms and
        // reschedules itself until changeBgAchieve is -1.
        if (changeBgAchieve == -1) return;
        Random random = new Random();
        int position = random.nextInt(10);
        switch (position) {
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
        }
        new Handler().postDelayed(this::changeBgAchie, 500);
    }
}
