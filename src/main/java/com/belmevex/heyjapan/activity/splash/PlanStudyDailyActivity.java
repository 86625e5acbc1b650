/*
 * Shows a 30-day study plan screen. It loads the day plan from a bundled JSON asset, lesson
 * progress from the database or a bundled asset, and the user's lesson status, achievements and
 * experience from preferences. From these it works out which plan day is today and a completion
 * percentage for each day. getData feeds getToDay, which resolves today, and then initUI, which
 * fills a horizontal day strip and a vertical per-day list through setDataProcessDailyLesson,
 * getStatusLessonObjectV2, getCurrentTrophy and getPercentDay. These share arrayPlanStudy, today
 * and the time mode (15, 30 or 45 minutes) held in preferences, and picking another mode reruns
 * getToDay, the day strip and the list. Entry and exit run as chained animations, and leaving ends
 * in startActivity.
 */
package com.belmevex.heyjapan.activity.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.DayAdapter;
import com.belmevex.heyjapan.adapter.plan_study.ProcessDailyLessonAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.ProcessDay;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

/**
 * Relies on the preferenceHelper field it inherits; onCreate assigns it before any other method
 * here reads it.
 */
public class PlanStudyDailyActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (PlanStudyDailyActivity_ViewBinding.java).
    RelativeLayout relative_waiting;
    Toolbar tool_bar_time;
    NestedScrollView nested_scroll_view;
    TextView txt_land_marks;
    ImageView img_land_marks;
    CardView card_mark_day;
    LinearLayout linear_line;
    ImageView iv_level;
    ImageView img_level;
    TextView tv_day_current;
    TextView tv_process_day;
    CardView card_bottom;
    CardView card_mission;
    RecyclerView rv_mission;
    ProgressBar pb_question;
    ImageView iv_point_tanbinh;
    ImageView iv_current_tanbinh;
    TextView tv_tanbinh;
    ImageView iv_point_binhnhat;
    ImageView iv_current_binhnhat;
    TextView tv_binhnhat;
    ImageView iv_current_thuongsi;
    ImageView iv_point_thuongsi;
    TextView tv_thuongsi;
    ImageView iv_point_daiuy;
    ImageView iv_current_daiuy;
    TextView tv_daiuy;
    ImageView iv_point_daita;
    ImageView iv_current_daita;
    TextView tv_daita;
    ImageView iv_point_daituong;
    ImageView iv_current_daituong;
    TextView tv_daituong;
    int colorGreen;
    int colorTextBlack;
    int colorGray_7;
    int colorWhite;
    Drawable bg_button_green_25;
    Drawable bg_button_green_25_right;
    Drawable bg_button_green_8;
    Drawable bg_button_gray_2;
    Drawable bg_button_green_3;
    Drawable bg_button_white_10;
    String close_tutorial;
    String children_day;


    @BindView(R.id.recycler_day)
    RecyclerView recycler_day;
    @BindView(R.id.recycler_process_daily_lesson)
    RecyclerView recycler_process_daily_lesson;
    @BindView(R.id.card_15phut)
    CardView card_15phut;
    @BindView(R.id.card_30phut)
    CardView card_30phut;
    @BindView(R.id.card_45phut)
    CardView card_45phut;
    @BindView(R.id.coordin_layout)
    CoordinatorLayout coordin_layout;
    @BindView(R.id.crad_start)
    CardView crad_start;
    @BindView(R.id.txt_15phut)
    TextView txt_15phut;
    @BindView(R.id.txt_30phut)
    TextView txt_30phut;
    @BindView(R.id.txt_45phut)
    TextView txt_45phut;
    @BindView(R.id.rela_ticker15)
    RelativeLayout rela_ticker15;
    @BindView(R.id.rela_ticker30)
    RelativeLayout rela_ticker30;
    @BindView(R.id.rela_ticker45)
    RelativeLayout rela_ticker45;
    @BindView(R.id.btn_cancel)
    ImageView btn_cancel;
    @BindView(R.id.txt_start)
    TextView txt_start;
    @BindView(R.id.app_bar_plan_study)
    AppBarLayout app_bar_plan_study;

    private ArrayList<ProcessDay> arrayDay;
    private DayAdapter adapterDay;
    private ProcessDailyLessonAdapter adapterProcessTrophy;
    private LinearLayoutManager linearLayoutManager;
    @BindDrawable(R.drawable.bg_button_white_3_light)
    Drawable bg_button_white_3_light;
    @BindDrawable(R.drawable.bg_button_white_3_night)
    Drawable bg_button_white_3_night;
    @BindDrawable(R.drawable.bg_button_yellow)
    Drawable bg_button_yellow;
    @BindDrawable(R.drawable.bg_stroke_button_green_4)
    Drawable bg_stroke_button_green_4;
    @BindDrawable(R.drawable.bg_stroke_button_green_3)
    Drawable bg_stroke_button_green_3;
    @BindString(R.string.phut_15)
    String phut_15;
    @BindString(R.string.phut_30)
    String phut_30;
    @BindString(R.string.phut_45)
    String phut_45;
    /**
     * 1-based plan day treated as current; -1 lasts only until getToDay runs, which always sets it
     * before setDataDay uses today - 1 as an index.
     */
    private int today = -1;
    /**
     * Number of plan days, fixed at 30 in getData; it sizes the day strip, caps today and decides
     * whether the separators still need inserting.
     */
    private int totalDay;
    /**
     * Experience earned on the stored weekday, taken from the weekly record; getCurrentTrophy
     * returns it for trophy ids 26 to 28.
     */
    private int exp_today;
    /**
     * Per-day plan parsed from the asset; it holds totalDay entries until
     * setDataProcessDailyLesson first runs, then three extra separator entries at indices 0, 3 and
     * 27, which every later loop skips by checking size > totalDay.
     */
    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;
    private LessonListJSONObject lessonListJSONObjects;
    /**
     * Stored per-lesson status; each status packs total units times 100 plus completed units, as
     * decoded in getPercentDay.
     */
    private List<StatusLessonObject> userListStatus;
    private AchievementJSONObject processTrophy;
    /**
     * Total experience from preferences; getCurrentTrophy returns it for trophy ids 100 to 105.
     */
    private int exp;
    @BindString(R.string.continues)
    String string_continues;
    @BindString(R.string.start_2)
    String string_start_2;
    @BindString(R.string.day)
    String string_day;

    /**
     * Set to true once the list has been filled; from then on a back press plays the hide
     * animation chain instead of closing at once.
     */
    private boolean isShow = false;
    @BindString(R.string.language_code)
    String language_id;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate so the stored theme (0 light, any other
        // value dark) is applied before any view is inflated.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        int theme = preferenceHelper.getThemeValue();
        if (theme == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }

        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Lollipop and later get a transparent status bar drawn by the window; KitKat only
        // supports a translucent one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_plan_study_daily);
        // Content is laid out under the status bar; initUI adds top padding of the stored status
        // bar height to keep it clear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Views and resources must be bound before getData, because getData ends in initUI, which
        // uses them.
        ButterKnife.bind(this);
        getData();

    }

    private void getData() {
        // Set first because getToDay, setDataDay and the separator check all read totalDay.
        totalDay = 30;
        String json_planstudy = "";
        try {
            // A read failure leaves the text empty, so no parsing is tried.
            json_planstudy = GlobalHelper.getStringFromAsset(PlanStudyDailyActivity.this, "plan_study_daily.json");
        } catch (IOException ignored) {

        }
        // The plan is parsed only when the asset text is non-empty; malformed JSON gives an empty
        // list.
        if (!json_planstudy.isEmpty()) {
            Type listPlanType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();
            try {
                arrayPlanStudy = new Gson().fromJson(json_planstudy, listPlanType);
            } catch (JsonSyntaxException e) {
                arrayPlanStudy = new ArrayList<>();
            }
        }
        String json = "";
        // Lesson data cached in the database for this language (where LessonListInstance keeps the
        // list it saves) takes precedence over the bundled asset.
        if (DataDB.checkExistData(LessonListInstance.DATA_TYPE, language_id)) {
            try {
                json = DataDB.loadData(LessonListInstance.DATA_TYPE, language_id);
            } catch (SQLiteException ignored) {

            }
        } else {
            try {
                json = GlobalHelper.getStringFromAsset(PlanStudyDailyActivity.this, "data_lesson.txt");
            } catch (IOException ignored) {

            }
        }

        // Malformed JSON sets the list to null, which getToDay and getStatusLessonObjectV2 check
        // before use.
        try {
            lessonListJSONObjects = new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            lessonListJSONObjects = null;
        }

        // An empty preference or "[]" skips parsing, and unparsable text also yields an empty
        // list, so the status loops run over an empty list in those cases.
        if (preferenceHelper.getListJSONStatusUser().isEmpty() || preferenceHelper.getListJSONStatusUser().equals("[]")) {
            userListStatus = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                userListStatus = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), listType);
            } catch (JsonSyntaxException e) {
                userListStatus = new ArrayList<>();
            }
        }

        // Missing or unparsable achievements fall back to a fresh object, so getCurrentTrophy
        // reads its counters from that object.
        if (preferenceHelper.getAchievement().isEmpty()) {
            processTrophy = new AchievementJSONObject();
        } else {
            try {
                processTrophy = new Gson().fromJson(preferenceHelper.getAchievement(), AchievementJSONObject.class);
            } catch (JsonSyntaxException e) {
                processTrophy = new AchievementJSONObject();

            }
        }

        exp = preferenceHelper.getExperience();
        // exp_today stays 0 when no weekly record is stored; otherwise the stored weekday key is
        // lowercased to pick that day's field, e.g. "Tue" picks the Tuesday value, and an unknown
        // key gives 0.
        if (!preferenceHelper.getProcessWeek().isEmpty()) {
            ExpObject expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
            String dayofweek = preferenceHelper.getDayOfWeek().toLowerCase();
            switch (dayofweek) {
                case "mon":
                    exp_today = expObject.getExpMon();
                    break;
                case "tue":
                    exp_today = expObject.getExpTue();
                    break;
                case "wed":
                    exp_today = expObject.getExpWed();
                    break;
                case "thu":
                    exp_today = expObject.getExpThu();
                    break;
                case "fri":
                    exp_today = expObject.getExpFri();
                    break;
                case "sat":
                    exp_today = expObject.getExpSat();
                    break;
                case "sun":
                    exp_today = expObject.getExpSun();
                    break;
                default:
                    exp_today = 0;
                    break;
            }
        }
        // Order matters: initUI needs today resolved, since setDataDay indexes the day strip with
        // it.
        getToDay();
        initUI();
    }

    /**
     * Resolves today in two steps: find the lesson key the user is currently on, then find the
     * plan day whose lesson list for the chosen time mode contains that key.
     */
    private void getToDay() {
        String keyIdToday = "";
        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null && !lessonListJSONObjects.getLessons().isEmpty()) {
            int size = lessonListJSONObjects.getLessons().size();
            // Scans from the last lesson backwards and stops at the first "lesson" entry with any
            // unit done, which is the furthest lesson started.
            for (int i = size - 1; i >= 0; i--) {
                LessonListJSONObject.Lesson lesson = lessonListJSONObjects.getLessons().get(i);
                if (lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getCurrentUnit() > 0) {
                    int ep = lesson.getTotalUnit();
                    int current = lesson.getCurrentUnit();
                    // The last tagFree units of a lesson do not count towards completion; 0 means
                    // the default of 3.
                    int tagFree = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();
                    // Example with 10 units and tagFree 3: 7 done meets 10 - 3, so per is 100, and
                    // 5 done gives 5 * 100 / 7 = 71. With 2 units (fewer than tagFree), 1 done
                    // gives 50, and 0 units gives 0.
                    int per = ep == 0 ? 0 : (ep < tagFree) ? (current * 100 / ep) : (current >= ep - tagFree) ? 100 : (current * 100 / (ep - tagFree));
                    // A finished lesson moves the key on to the next "lesson" entry after it,
                    // skipping entries of other types; an unfinished one is itself today's lesson.
                    if (per == 100) {
                        if (i + 1 == size) {
                            // Last lesson is finished: stay on the last lesson entry
                            for (int j = size - 1; j >= 0; j--) {
                                LessonListJSONObject.Lesson lesson1 = lessonListJSONObjects.getLessons().get(j);
                                if (lesson1.getType() != null && lesson1.getType().equals("lesson")) {
                                    keyIdToday = lesson1.getKeyId();
                                    break;
                                }
                            }
                        } else {
                            for (int j = i + 1; j < size; j++) {
                                LessonListJSONObject.Lesson lesson1 = lessonListJSONObjects.getLessons().get(j);
                                if (lesson1.getType() != null && lesson1.getType().equals("lesson")) {
                                    keyIdToday = lesson1.getKeyId();
                                    break;
                                }
                            }
                        }
                    } else {
                        keyIdToday = lesson.getKeyId();
                    }
                    break;
                }
            }
        }
        // If no lesson was started or the list is missing, the key stays empty and the saved day
        // is reused instead.
        today = -1;
        if (!keyIdToday.isEmpty()) {
            // Each entry visited here gets the current time mode stamped on it; the search stops
            // at the first day that lists the key.
            for (int i = 0; i < arrayPlanStudy.size(); i++) {
                // Indices 0, 3 and 27 hold the inserted separator entries
                if (arrayPlanStudy.size() > totalDay && (i == 0 || i == 3 || i == 27)) {
                    continue;
                }
                // Time modes map to getTimeMode() indices: 15 to 0, 30 to 1 and 45 to 2; any other
                // value matches nothing and leaves today at -1.
                int timeMode = preferenceHelper.getTimeDefaulPlan();
                arrayPlanStudy.get(i).setTimeDefault(timeMode);
                if (timeMode == 15) {
                    ArrayList<String> arrTime = arrayPlanStudy.get(i).getTimeMode().get(0).getLesson();
                    for (int k = 0; k < arrTime.size(); k++) {
                        if (keyIdToday.equals(arrTime.get(k))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeMode == 30) {
                    ArrayList<String> arrTime = arrayPlanStudy.get(i).getTimeMode().get(1).getLesson();
                    for (int k = 0; k < arrTime.size(); k++) {
                        if (keyIdToday.equals(arrTime.get(k))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }

                } else if (timeMode == 45) {
                    ArrayList<String> arrTime = arrayPlanStudy.get(i).getTimeMode().get(2).getLesson();
                    for (int k = 0; k < arrTime.size(); k++) {
                        if (keyIdToday.equals(arrTime.get(k))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                }

                if (today != -1) {
                    // A day number above totalDay in the plan file is capped, e.g. 31 becomes 30.
                    if (today > totalDay) {
                        today = totalDay;
                    }
                    preferenceHelper.setTodayPlan(today);
                    break;
                }

            }
            // A key that appears on no plan day in this time mode puts the user on the last day.
            if (today == -1) {
                today = totalDay;
            }
        } else {
            today = preferenceHelper.getTodayPlan();
            // A stored 0 becomes day 1, so today - 1 is a valid index for the day strip.
            if (today == 0) {
                today = 1;
            }
        }
        // Saved on every path, so a later visit with no started lesson reopens on the same day.
        preferenceHelper.setTodayPlan(today);
    }

    private void initUI() {

        // Padding is applied only when a positive height was stored; otherwise the content stays
        // under the status bar.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            coordin_layout.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);

        }

        // The first launch shows the start label and later launches the continue label.
        boolean isFirst = preferenceHelper.isFirstOpenApp();

        if (isFirst) {
            txt_start.setText(string_start_2);
        } else {
            txt_start.setText(string_continues);
        }

        crad_start.setBackground(bg_button_yellow);
        txt_15phut.setText(phut_15);
        txt_30phut.setText(phut_30);
        txt_45phut.setText(phut_45);
        // The day strip is built before the list; setDataProcessDailyLesson then inserts the
        // separators and starts the show animation.
        setupDay();
        setupProcessDailyLesson();
        // Highlights the card for the stored mode; a stored value other than 15, 30 or 45 leaves
        // every card as laid out.
        setSelectViewTime(preferenceHelper.getTimeDefaulPlan());


    }

    private void setupDay() {
        recycler_day.setNestedScrollingEnabled(true);
        recycler_day.setHasFixedSize(true);
        // The day strip scrolls sideways; its items come from setDataDay.
        LinearLayoutManager layoutManagerDay = new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        recycler_day.setLayoutManager(layoutManagerDay);

        setDataDay();


    }

    private void setupProcessDailyLesson() {

        recycler_process_daily_lesson.setHasFixedSize(true);
        recycler_process_daily_lesson.setNestedScrollingEnabled(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_process_daily_lesson.setLayoutManager(linearLayoutManager);

        setDataProcessDailyLesson();
    }

    /**
     * The chosen card gets the green outline (variant 4 for light theme 0, variant 3 otherwise)
     * and its visible tick. The other two cards get the plain white background for the theme, and
     * their ticks become INVISIBLE rather than GONE, so the cards keep their space.
     */
    private void setSelectViewTime(int timeMode) {
        int mode = preferenceHelper.getThemeValue();
        switch (timeMode) {
            case 15:
                card_15phut.setBackground(mode == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                card_30phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_45phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);

                rela_ticker15.setVisibility(View.VISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 30:
                card_15phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_30phut.setBackground(mode == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                card_45phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);

                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.VISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 45:
                card_15phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_30phut.setBackground(mode == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_45phut.setBackground(mode == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);

                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills each plan day for the current time mode with lesson status and trophy progress, scores
     * it with getPercentDay, then hands the list to the adapter and starts the entry animation;
     * upDateView calls it again after a mode change.
     */
    private void setDataProcessDailyLesson() {

        for (int i = 0; i < arrayPlanStudy.size(); i++) {
            // Indices 0, 3 and 27 hold the inserted separator entries
            if (arrayPlanStudy.size() > totalDay && (i == 0 || i == 3 || i == 27)) {
                continue;
            }
            // The three branches differ only in the getTimeMode() index (0, 1 or 2 for 15, 30 or
            // 45); a mode outside these leaves the day's percent untouched.
            int timeMode = preferenceHelper.getTimeDefaulPlan();
            arrayPlanStudy.get(i).setTimeDefault(timeMode);
            ModelPlanStudyDaily.TimeMode timeModeObj;
            ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> timeModes;
            if (timeMode == 15) {
                timeModeObj = arrayPlanStudy.get(i).getTimeMode().get(0);
                timeModes = new ArrayList<>();
                // Only a non-empty lesson list replaces the day's status list; otherwise the list
                // the entry already holds is what gets scored.
                if (timeModeObj.getLesson() != null && timeModeObj.getLesson().size() > 0) {
                    for (String dataId : timeModeObj.getLesson()) {
                        ModelPlanStudyDaily.StatusLessonObjectV2 data = getStatusLessonObjectV2(dataId);
                        timeModes.add(data);
                    }
                    timeModeObj.setArraystatusLesson(timeModes);
                }
                if (timeModeObj.getTrophy() != null && timeModeObj.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeModeObj.getTrophy()) {
                        // Each trophy's current value comes from the achievement counter mapped to
                        // its id.
                        int traphies = getCurrentTrophy(trophy.getId());
                        trophy.setCurrent(traphies);
                    }
                }
                arrayPlanStudy.get(i).setPercent(getPercentDay(timeModeObj.getArraystatusLesson(), timeModeObj.getTrophy()));
                // Only the last entry can set the pass flag (percent 70 or more), and each earlier
                // entry clears it, so after the loop the flag reflects the last day alone.
                if (i == arrayPlanStudy.size() - 1 && arrayPlanStudy.get(i).getPercent() >= 70) {
                    preferenceHelper.setPassRouteLearn(true);
                } else if (preferenceHelper.isPassRouteLearn()) {
                    preferenceHelper.setPassRouteLearn(false);
                }

            } else if (timeMode == 30) {
                timeModeObj = arrayPlanStudy.get(i).getTimeMode().get(1);
                timeModes = new ArrayList<>();
                if (timeModeObj.getLesson() != null && timeModeObj.getLesson().size() > 0) {
                    for (String dataId : timeModeObj.getLesson()) {
                        ModelPlanStudyDaily.StatusLessonObjectV2 data = getStatusLessonObjectV2(dataId);
                        timeModes.add(data);
                    }
                    timeModeObj.setArraystatusLesson(timeModes);
                }
                if (timeModeObj.getTrophy() != null && timeModeObj.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeModeObj.getTrophy()) {
                        int traphies = getCurrentTrophy(trophy.getId());
                        trophy.setCurrent(traphies);
                    }
                }

                arrayPlanStudy.get(i).setPercent(getPercentDay(timeModeObj.getArraystatusLesson(), timeModeObj.getTrophy()));
                if (i == arrayPlanStudy.size() - 1 && arrayPlanStudy.get(i).getPercent() >= 70) {
                    preferenceHelper.setPassRouteLearn(true);
                } else if (preferenceHelper.isPassRouteLearn()) {
                    preferenceHelper.setPassRouteLearn(false);
                }
            } else if (timeMode == 45) {
                timeModeObj = arrayPlanStudy.get(i).getTimeMode().get(2);
                timeModes = new ArrayList<>();
                if (timeModeObj.getLesson() != null && timeModeObj.getLesson().size() > 0) {
                    for (String dataId : timeModeObj.getLesson()) {
                        ModelPlanStudyDaily.StatusLessonObjectV2 data = getStatusLessonObjectV2(dataId);
                        timeModes.add(data);
                    }
                    timeModeObj.setArraystatusLesson(timeModes);
                }
                if (timeModeObj.getTrophy() != null && timeModeObj.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeModeObj.getTrophy()) {
                        int traphies = getCurrentTrophy(trophy.getId());
                        trophy.setCurrent(traphies);
                    }
                }
                arrayPlanStudy.get(i).setPercent(getPercentDay(timeModeObj.getArraystatusLesson(), timeModeObj.getTrophy()));
                if (i == arrayPlanStudy.size() - 1 && arrayPlanStudy.get(i).getPercent() >= 70) {
                    preferenceHelper.setPassRouteLearn(true);
                } else if (preferenceHelper.isPassRouteLearn()) {
                    preferenceHelper.setPassRouteLearn(false);
                }
            }
        }
        // True only on the first call, while the list still has its 30 day entries; later calls
        // see 33 and skip this block, so the plan is saved and the separators are inserted once.
        if (arrayPlanStudy.size() == totalDay) {
            // The plan is saved under key "data_jsonplan" before the separators are added, so the
            // stored JSON holds only day entries.
            DataItem item = new DataItem("data_jsonplan", new Gson().toJson(arrayPlanStudy));
            DataDB.saveData(item, "vn");
            ModelPlanStudyDaily day = new ModelPlanStudyDaily();
            day.setDay(-1);
            // Insert order matters because each insert shifts later entries. After all three, the
            // separators sit at indices 0, 3 and 27. If the file lists days in order, days 1 and 2
            // sit at 1 and 2, days 3 to 25 at 4 to 26, and days 26 to 30 at 28 to 32.
            arrayPlanStudy.add(0, day);

            day = new ModelPlanStudyDaily();
            day.setDay(-2);
            arrayPlanStudy.add(3, day);

            day = new ModelPlanStudyDaily();
            day.setDay(-3);
            arrayPlanStudy.add(27, day);
        }
        // The adapter is created once; later calls reuse it with the updated list and today.
        if (adapterProcessTrophy == null) {
            adapterProcessTrophy = new ProcessDailyLessonAdapter(arrayPlanStudy, PlanStudyDailyActivity.this, today, preferenceHelper.getThemeValue());
            recycler_process_daily_lesson.setAdapter(adapterProcessTrophy);
        } else {
            adapterProcessTrophy.setArrayList(arrayPlanStudy, today);
        }
        // Everything is hidden so startAminShow can reveal it in stages.
        app_bar_plan_study.setVisibility(View.INVISIBLE);
        btn_cancel.setVisibility(View.INVISIBLE);
        recycler_process_daily_lesson.setVisibility(View.INVISIBLE);
        crad_start.setVisibility(View.INVISIBLE);

        isShow = true;

        autoScroll(today);
        startAminShow(0);
    }

    /**
     * Brings the list entry for a 1-based day to the top. For day 3 and later the ternary's
     * condition always holds, so the position is today for days 3 to 25 (day 10 goes to position
     * 10). Days 26 and later get today + 1 (day 28 goes to 29), one more to match the separator at
     * index 27. Days 1 and 2 use scrollToPosition(today), which only brings that position into
     * view.
     */
    private void autoScroll(int today) {
        if (today > 2) {
            if (today <= 25) {
                linearLayoutManager.scrollToPositionWithOffset(today + 1 - 1 > 0 ? today + 1 - 1 : today + 1, 0);
            } else
                linearLayoutManager.scrollToPositionWithOffset(today + 2 - 1 > 0 ? today + 2 - 1 : today + 2, 0);
        } else {
            recycler_process_daily_lesson.scrollToPosition(today);
        }
    }

    /**
     * Builds one label per plan day: the day word, a line break, then a two-digit number, e.g. day
     * 7 shows 07 and day 12 shows 12.
     */
    private void setDataDay() {
        //set data for Day
        arrayDay = new ArrayList<>();
        for (int i = 1; i <= totalDay; i++) {
            if (i < 10) {
                arrayDay.add(new ProcessDay(string_day + "\n" + "0" + i, false));
            } else {
                arrayDay.add(new ProcessDay(string_day + "\n" + i, false));
            }
        }
        // Requires today within 1..totalDay; a value outside that range makes this index throw.
        arrayDay.get(today - 1).setSelected(true);
        // Brings index today - 2, the day before today, into view; day 1 needs no scroll.
        if (today >= 2) {
            recycler_day.scrollToPosition(today - 2);
        }

        adapterDay = new DayAdapter(arrayDay, itemDayClick);
        recycler_day.setAdapter(adapterDay);
    }

    /**
     * Moves the selection to the new today: clears the first selected entry, marks index today -
     * 1, pushes the list to the adapter and scrolls to it. It does nothing before setDataDay has
     * built the strip.
     */
    private void updateDataDay() {
        if (arrayDay != null && arrayDay.size() > 0 && adapterDay != null) {
            for (int i = 0; i < arrayDay.size(); i++) {
                if (arrayDay.get(i).isSelected()) {
                    arrayDay.get(i).setSelected(false);
                    break;
                }
            }
            arrayDay.get(today - 1).setSelected(true);
            adapterDay.setNewList(arrayDay);
            recycler_day.scrollToPosition(today - 1);
        }
    }

    /**
     * Day taps arrive as 0-based strip positions; onItemDayClick turns them into 1-based days for
     * autoScroll, which scrolls the list without changing today.
     */
    IntergerCallback itemDayClick = this::onItemDayClick;

    public void onItemDayClick(int position) {
        autoScroll(position + 1);
    }

    /**
     * Scores a day out of 100: up to 70 for lessons and up to 30 for trophies, each share split
     * evenly with integer division.
     */
    private int getPercentDay(ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> lstLesson, ArrayList<ModelPlanStudyDaily.Trophy> lstTropy) {
        int per = 0;
        int perLesson = 0;
        int countFull = 0;
        if (lstLesson != null && lstLesson.size() > 0) {
            for (ModelPlanStudyDaily.StatusLessonObjectV2 lesson : lstLesson) {
                // Only the first status with a matching id counts, and it is copied onto the
                // lesson; a lesson without a status adds nothing.
                for (StatusLessonObject status : userListStatus) {
                    if (lesson.getId().equals(status.getId())) {
                        int current;
                        int total;
                        int tagFree;
                        lesson.setStatus(status.getStatus());
                        // Status packs total * 100 + done, e.g. 1207 means 12 units with 7 done.
                        current = lesson.getStatus() % 100;
                        total = lesson.getStatus() / 100;
                        tagFree = lesson.getTagFree();
                        int per_current = (tagFree == 0) ? 3 : tagFree;
                        // Same rule as in getToDay: with 12 units, tagFree 3 and 7 done, 7 < 9
                        // gives 7 * 100 / 9 = 77, and 9 or more done gives 100.
                        int per_total =
                                (total == 0) ? 0 : (total < per_current) ? (current * 100 / total)
                                        : ((current < total - per_current) ? ((current * 100) / (total - per_current)) : 100);
                        if (total == 0) {
                            perLesson += 0;
                        } else {
                            if (current >= total) {
                                // Each lesson's share is 70 / count, e.g. 35 for two lessons; 7 of
                                // 12 done then adds 77 * 35 / 100 = 26.
                                perLesson += 70 / lstLesson.size();
                            } else {
                                perLesson += per_total * (70 / lstLesson.size()) / 100;
                            }

                        }
                        if (per_total == 100) {
                            countFull++;
                        }
                        break;
                    }
                }

            }
        }
        // An odd number of lessons that are all complete counts as the full lesson share
        if (lstLesson != null && lstLesson.size() % 2 == 0) {

        } else {
            // Example: three complete lessons add 23 each, 69 in total, and this raises the sum to
            // 70; with two lessons, 35 + 35 already gives 70.
            if (lstLesson != null && countFull == lstLesson.size()) perLesson = 70;
        }
        per += perLesson;
        int perTrophy = 0;
        // Each trophy's share is 30 / count; a partial trophy adds current * share / total, e.g. 3
        // of 5 with two trophies adds 3 * 15 / 5 = 9. A day without trophies gets the full 30.
        if (lstTropy != null && lstTropy.size() > 0) {
            for (ModelPlanStudyDaily.Trophy trophy : lstTropy) {
                int current = trophy.getCurrent();
                int total = trophy.getTotal();
                // current >= total is checked first, so a total of 0 with a non-negative current
                // takes the full share instead of dividing by zero.
                if (current >= total) {
                    perTrophy += 30 / lstTropy.size();
                } else {
                    perTrophy += current * (30 / lstTropy.size()) / total;
                }
            }
        } else {
            perTrophy = 30;
        }

        per += perTrophy;

        return per;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_cancel,
            R.id.crad_start,
            R.id.card_15phut,
            R.id.card_30phut,
            R.id.card_45phut})
    void onClick(View view) {
        // A time card does nothing when its mode is already stored; otherwise the mode is saved
        // before upDateView, which reads it back.
        switch (view.getId()) {
            case R.id.card_15phut:
                if (preferenceHelper.getTimeDefaulPlan() != 15) {
                    preferenceHelper.setTimeDefaulPlan(15);
                    setSelectViewTime(15);
                    upDateView();

                }
                break;
            case R.id.card_30phut:
                if (preferenceHelper.getTimeDefaulPlan() != 30) {
                    preferenceHelper.setTimeDefaulPlan(30);
                    setSelectViewTime(30);
                    upDateView();
                }
                break;
            case R.id.card_45phut:
                if (preferenceHelper.getTimeDefaulPlan() != 45) {
                    preferenceHelper.setTimeDefaulPlan(45);
                    setSelectViewTime(45);
                    upDateView();
                }
                break;
            // Both the start card and the close button leave through onBackPressed, which plays
            // the hide animation and then calls startActivity.
            case R.id.crad_start:
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Order matters here. getToDay must re-resolve today for the new mode before the day strip and
     * list use it, and setDataProcessDailyLesson, which also replays the entry animation, must
     * refresh the pass flag before it is copied. Then an EventBus event tells subscribers the plan
     * changed.
     */
    private void upDateView() {
        getToDay();
        updateDataDay();
        setDataProcessDailyLesson();
        preferenceHelper.setShowDialogCompleteRoute(preferenceHelper.isPassRouteLearn());

        EventBusNotify notify = new EventBusNotify(EventBusNotify.StateChange.PLAN_STUDY_UPDATE);
        EventBus.getDefault().post(notify);
    }

    /**
     * Reached only at the end of the hide animation: with extra IS_MAIN true it just finishes,
     * otherwise it starts MainActivity, passes the IS_ONBOARD extra on and finishes.
     */
    private void startActivity() {
        if (getIntent().getBooleanExtra("IS_MAIN", false)) {
            finish();
        } else {
            boolean isOnboard = getIntent().getBooleanExtra("IS_ONBOARD", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("IS_ONBOARD", isOnboard);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Entry runs in two stages. Stage 0 drops the app bar in and, as that starts, reveals the list
     * with a bottom-up layout animation of its rows. When that ends, stage 1 slides the start card
     * up and, as it starts, slides the close button in from the left. Other stage values do
     * nothing.
     */
    private void startAminShow(int stt) {
        if (stt == 0) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.top_down_2);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    recycler_process_daily_lesson.setVisibility(View.VISIBLE);
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_bottom_up);
                    recycler_process_daily_lesson.setLayoutAnimation(controller);
                    recycler_process_daily_lesson.scheduleLayoutAnimation();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startAminShow(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            app_bar_plan_study.setVisibility(View.VISIBLE);
            app_bar_plan_study.startAnimation(anim);

        } else if (stt == 1) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    Animation anim2 = AnimationUtils.loadAnimation(PlanStudyDailyActivity.this, R.anim.slide_in_left);
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_cancel.setAnimation(anim2);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            crad_start.setVisibility(View.VISIBLE);
            crad_start.setAnimation(anim);
        }
    }

    /**
     * Reverse chain: stage 0 slides the close button out while the start card drops down. When the
     * card's animation ends, stage 1 lifts the app bar away and fades the list. The end of the
     * list's fade calls startActivity, so navigation waits for the whole chain.
     */
    private void startAminHide(int stt) {
        if (stt == 0) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_right);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn_cancel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            btn_cancel.startAnimation(anim);


            anim = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    crad_start.setVisibility(View.GONE);
                    startAminHide(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            crad_start.startAnimation(anim);
        } else if (stt == 1) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.top_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    app_bar_plan_study.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            app_bar_plan_study.startAnimation(anim);

            anim = AnimationUtils.loadAnimation(this,
                    R.anim.fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recycler_process_daily_lesson.setVisibility(View.INVISIBLE);
                    startActivity();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            recycler_process_daily_lesson.startAnimation(anim);
        }
    }

    /**
     * Builds the display entry for a lesson key: name and tagFree (0 replaced by 3) from the first
     * matching "lesson" entry, and the packed status from the first matching user status. Without
     * a lesson list every field but the id keeps its default, including the status, because the
     * status lookup sits inside the same check.
     */
    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String id) {
        int status = 0;
        int tagFree = 0;
        String title = "";
        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null && !lessonListJSONObjects.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                    if (lesson.getKeyId().equals(id)) {
                        title = lesson.getLessonName();
                        tagFree = lesson.getTagFree() > 0 ? lesson.getTagFree() : 3;
                        break;
                    }
                }
            }
            for (StatusLessonObject statusLessonObject : userListStatus) {
                if (statusLessonObject.getId().equals(id)) {
                    status = statusLessonObject.getStatus();
                    break;
                }
            }
        }
        return new ModelPlanStudyDaily.StatusLessonObjectV2(title, id, status, tagFree);
    }

    /**
     * Maps a trophy id to the achievement counter it is measured against, and several ids share
     * one counter. Ids 1 to 5 share one, 26 to 28 use today's experience and 100 to 105 total
     * experience. Ids 29, 30 and 41 give 5, 3 or 1 when the matching time bucket was hit, and
     * unknown ids or a null achievement object give 0.
     */
    public int getCurrentTrophy(int stt) {
        if (processTrophy == null) {
            return 0;
        }
        switch (stt) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return processTrophy.getHocPhan();
            case 6:
            case 7:
            case 8:
            case 9:
                return processTrophy.getDungLienTiep();
            case 10:
            case 11:
            case 12:
            case 40:
                return processTrophy.getDangNhap();
            case 13:
            case 14:
            case 15:
                return processTrophy.getKhongSai();
            case 16:
            case 17:
                return processTrophy.getVuotCap();
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return processTrophy.getLuyenNoi();
            case 23:
            case 24:
            case 25:
                return processTrophy.getOnTap();
            case 26:
            case 27:
            case 28:
                return exp_today;
            case 29:
                return getCheckTimeTrophy(5) ? 5 : 0;
            case 30:
                return getCheckTimeTrophy(3) ? 3 : 0;
            case 31:
                return processTrophy.getPassLessonNotWrong();
            case 32:
            case 33:
            case 34:
                return processTrophy.getListDanhHieu().size();
            case 35:
                return processTrophy.isCuDem() ? 1 : 0;
            case 36:
            case 37:
            case 38:
            case 39:
                return processTrophy.getVietTu();
            case 41:
                return getCheckTimeTrophy(1) ? 1 : 0;
            case 42:
                return processTrophy.getTimeOnlineADay();
            case 43:
                return processTrophy.getHocphaninday();
            case 44:
                return processTrophy.isPremium() ? 1 : 0;
            case 45:
                return processTrophy.isKOL() ? 1 : 0;
            case 46:
                return processTrophy.isRating() ? 1 : 0;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return exp;
            default:
                return 0;
        }

    }

    /**
     * Buckets the stored time values into (0, 1], (1, 3] and (3, 5] and reports whether any value
     * fell in the bucket for value 1, 3 or 5. For example, values 2 and 4 make 3 and 5 true and 1
     * false; any other argument gives false.
     */
    private boolean getCheckTimeTrophy(int value) {
        boolean check1 = false;
        boolean check2 = false;
        boolean check3 = false;
        // Reads processTrophy directly, so it relies on getCurrentTrophy, its caller here, having
        // checked it for null.
        for (int i = 0; i < processTrophy.getListTime().size(); i++) {
            if (processTrophy.getListTime().get(i) <= 1 && processTrophy.getListTime().get(i) > 0) {
                if (!check1) {
                    check1 = true;
                }
            }
            if (processTrophy.getListTime().get(i) <= 3 && processTrophy.getListTime().get(i) > 1) {
                if (!check2) {
                    check2 = true;
                }
            }
            if (processTrophy.getListTime().get(i) <= 5 && processTrophy.getListTime().get(i) > 3) {
                if (!check3) {
                    check3 = true;
                }
            }
        }
        if (value == 1) {
            return check1;
        } else if (value == 3) {
            return check2;
        } else if (value == 5) {
            return check3;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // After the list has been shown, back plays the hide chain, which ends in startActivity;
        // before that, default back handling runs.
        if (isShow) {
            startAminHide(0);
        } else {
            super.onBackPressed();
        }
    }
}
