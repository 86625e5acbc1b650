/*
 * Shows the lesson roadmap for the current level and language. It reads the cached lesson list,
 * groups lessons, tests, conversations and games into rows for a RecyclerView adapter, and marks
 * each entry passed or locked. Progress arrives by three routes: the server status fetched by
 * signIn (handled in onPostStatusLesson), pending offline statuses replayed by syncLessonLaterV2,
 * and EventBus completion events. Each route writes currentUnit into the shared cached list, saves
 * it and rebuilds the rows through setupLesson. Achievement counters are recomputed from that same
 * list and either stored locally or uploaded by sendTrophyServer. The fragment also runs a
 * one-minute online-time timer, fills the top banner with an in-house ad or countdown text, and
 * drives a two-step guided tutorial anchored on views that the adapter supplies.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity;
import com.belmevex.heyjapan.adapter.home.LessonHomeAdapter;
import com.belmevex.heyjapan.adapter.home.LessonHomeBitmapObject;
import com.belmevex.heyjapan.adapter.home.LessonHomeItemObject;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StatusLessonListener;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.tutorial_view.Direction;
import com.belmevex.heyjapan.view.tutorial_view.DismissListener;
import com.belmevex.heyjapan.view.tutorial_view.FocusShape;
import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Most features need a MainActivity host. onAttach keeps the context only when it is one, and many
 * methods return early while activity is null.
 */
public class HomeV3Fragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach. Delayed tutorial steps, timer ticks and banner
     * checks test it before they touch the activity.
     */
    private MainActivity activity;
    /**
     * Created in onViewCreated. sendTrophyServer uses it for the achievement upload when signed in
     * and online.
     */
    private HeyJapanAPI api;
    /**
     * ButterKnife fills these views, strings, drawables and colors in onViewCreated. None of them
     * may be used before that bind call.
     */
    @BindView(R.id.fragment_home)
    ConstraintLayout fragmentHome;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_swap_level)
    ImageView btnSwapLevel;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.view_logo)
    LinearLayout viewLogo;
    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindView(R.id.iv_background_top)
    ImageView iv_background_top;

    @BindView(R.id.iv_background_bottom)
    ImageView iv_background_bottom;

    @BindView(R.id.tv_title_banner)
    TextView tvTitleBanner;
    @BindView(R.id.tv_content_banner)
    TextView tvContentBanner;
    @BindView(R.id.view_banner_top_1)
    LinearLayout viewBannerTop1;
    @BindView(R.id.iv_logo_premium)
    ImageView ivLogoPremium;
    @BindView(R.id.iv_sync_data)
    ImageView ivSyncData;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;
    @BindString(R.string.close_tutorial)
    String close_tutorial;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.language_code)
    String languageCode;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_2;

    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;

    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;

    @BindString(R.string.lesson_tutorial_title)
    String lesson_tutorial_title;

    @BindString(R.string.lesson_tutorial_des)
    String lesson_tutorial_des;

    @BindString(R.string.quick_unlock_tutorial_title)
    String quick_unlock_tutorial_title;

    @BindString(R.string.quick_unlock_tutorial_des)
    String quick_unlock_tutorial_des;

    @BindDrawable(R.drawable.bg_button_white_16)
    Drawable bg_button_white_16;

    @BindDrawable(R.drawable.bg_button_white_16_right)
    Drawable bg_button_white_16_right;

    @BindDrawable(R.drawable.bg_button_white_15)
    Drawable bg_button_white_15;

    @BindDrawable(R.drawable.bg_button_white_15_right)
    Drawable bg_button_white_15_right;

    /**
     * signOut clears cached lesson and conversation progress for every language code in this
     * array.
     */
    @BindArray(R.array.languageArray)
    String[] listLanguageCode;

    @BindDrawable(R.drawable.bg_button_white_27)
    Drawable bg_button_white_27;

    @BindDrawable(R.drawable.bg_button_white_27_right)
    Drawable bg_button_white_27_right;


    /**
     * Loaded on the first showBanner(true) and reused afterwards. Its listener keeps
     * isAnimateBanner true while the slide-in runs.
     */
    private Animation showBannerTop1Anim;
    /**
     * Receives integer codes from this fragment (1, 2, 3, 4, 5, 7, 8, 9, 12 and 13 here). What
     * each code means is decided by whoever passes the listener through newInstance or
     * setListener.
     */
    private IntegerCallback homeListener;
    private BooleanCallback isTutorialCallback;//khóa/mở khóa thao tác của người dùng khi đang trong tutorial
    /**
     * Outer receiver of roadmap clicks. itemClickListener forwards to it, and the game_alphabet
     * banner action calls it directly.
     */
    private UnitClickCallback unitClickCallback;
    private boolean isOnboard = false;
    private boolean isTutorialAlphabet = false;
    /**
     * Created on the thread that builds the fragment and used only for the countTime minute timer.
     * That lets onPause cancel the timer with removeCallbacks.
     */
    private final Handler myHandler = new Handler();
    /**
     * minute counts countTime ticks since this fragment instance was created. minuteSaved is the
     * value at the last save, so their difference is what the next save adds to the total online
     * time.
     */
    private int minute = 0;
    private int minuteSaved = 0;

    private LessonHomeAdapter lessonHomeAdapter;
    private RecyclerView.OnScrollListener onScrollContent;

    /**
     * Stays false until 500 ms after content is first shown. Until then the scroll listener sends
     * nothing to homeListener, even for scrolls caused by the first layout and the jump to the
     * current row.
     */
    private boolean autoScrollPosComplete = false;

    /**
     * Set by setDataUnit. It is passed to the bitmap object when that object is first built.
     */
    private int widthScreen;

    /**
     * Content width, which is the screen width minus 32 dp. A quarter of it is the padding unit
     * for the RecyclerView. It is 0 until setDataUnit runs, so the padding set in onViewCreated
     * has no unit part.
     */
    private int widthUnit = 0;
    /**
     * Read once in onViewCreated. In backgroundHome, 0 selects the illustrated seasonal images and
     * any other value the plain dark middle color.
     */
    private int themeID;
    /**
     * Passed to the adapter. setupLesson builds it only when it is null, so every later refresh
     * reuses the first widths, padding, theme and direction.
     */
    private LessonHomeBitmapObject bitmapObject;

    /**
     * Callback for the status request started by signIn. An empty content means a bare 200, which
     * only redraws, or a failure; a failure shows the error placeholder when a network exists and
     * the no-connection placeholder otherwise. A non-empty content is parsed and merged into the
     * cached lesson list.
     */
    private final StatusLessonListener onPostStatusLesson = new StatusLessonListener() {
        @Override
        public void execute(int responseCode, String content, boolean isNull, String contentRequest) {
            // The sync icon is shown exactly when isNull is true. The UI callback in setDataUnit
            // reads this flag when it sets ivSyncData.
            Preference.getInstance().setShowButtonSyncStatusLessonAccFree(isNull);
            // The request body is kept only when isNull is true and the body is non-empty. In
            // every other case the stored copy is reset to empty.
            if (isNull && !contentRequest.isEmpty()) {
                Preference.getInstance().setJsonStatusDalbeNexAccFree(contentRequest);
            } else {
                Preference.getInstance().setJsonStatusDalbeNexAccFree("");
            }
            if (content == null || content.isEmpty()) {
                if (responseCode == 200) {
                    initUI();
                } else if (NetworkHelper.isNetWork(getContext())) showErrorPlaceholder();
                else showNoConnectionPlaceholder();
            } else {
                // A malformed body leaves article null. That falls through to a plain initUI
                // without touching progress.
                StatusLessonJSONObject article = null;
                try {
                    article = new Gson().fromJson(content, StatusLessonJSONObject.class);
                } catch (JsonSyntaxException ignored) {

                }

                // The server's user list replaces the stored status list only when isNull is
                // false. When isNull is true it is merged into the lessons but not stored as the
                // user list.
                if (!isNull && article != null && article.getUser() != null)
                    Preference.getInstance().setListJSONStatusUser(new Gson().toJson(article.getUser()));
                if (article != null && article.getUser() != null) {
                    // Merging needs the current language's list to be cached. Without it only the
                    // listener call, the redraw and the mission event below still run.
                    LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
                    if (lessonListObject != null) {
                        List<StatusLessonObject> users = article.getUser();
                        // numCurrentComplete counts completed 'lesson' entries.
                        // currentLessonAchive keeps the highest idCountLesson among them, and
                        // stays -1 when there are none.
                        int numCurrentComplete = 0;
                        int currentLessonAchive = -1;
                        if (!users.isEmpty()) {
                            List<LessonListJSONObject.Lesson> lessons = lessonListObject.getLessons();
                            // Every currentUnit is zeroed first. Lessons absent from the server
                            // list therefore end at 0, and the max() below only merges duplicate
                            // server entries for one id.
                            for (LessonListJSONObject.Lesson lesson : lessons)
                                if (lesson != null) lesson.setCurrentUnit(0);
                            // Each server entry is matched to lessons by keyId. The inner scan
                            // does not stop at a match, so every lesson sharing that keyId is
                            // updated.
                            for (StatusLessonObject userStatus : users) {
                                for (LessonListJSONObject.Lesson lesson : lessons) {
                                    if (lesson.getKeyId() != null && userStatus.getId() != null && lesson.getKeyId().equals(userStatus.getId())) {
                                        //2 chữ số cuối là số unit complete
                                        int status = userStatus.getStatus();

                                        // Only the last two decimal digits are used. For example,
                                        // status 1203 gives 1203 % 100 = 3 units and status 101
                                        // gives 1.
                                        int currentUnit = status % 100;
                                        currentUnit = Math.max(lesson.getCurrentUnit(), currentUnit);
                                        // Conversations take only the unit value. They are never
                                        // counted as completed lessons and never raise
                                        // currentLessonAchive.
                                        if (lesson.getType() != null && lesson.getType().equals("conversation")) {
                                            lesson.setCurrentUnit(currentUnit);
                                            continue;
                                        }

                                        if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                                            lesson.setCurrentUnit(currentUnit);
                                            // A lesson counts as complete once currentUnit reaches
                                            // unitsCount minus tagFree. For example, 10 units with
                                            // tagFree 2 is complete at 8.
                                            boolean checkLesson = lesson.getCurrentUnit() >= (lesson.getUnitsCount() - lesson.getTagFree());

                                            // currentLessonAchive only ever rises, so it ends as
                                            // the largest completed id no matter the order of the
                                            // server entries.
                                            if (lesson.getCurrentUnit() > 0 && currentLessonAchive < lesson.getIdCountLesson() && lesson.getUnitsCount() > 0 && checkLesson) {
                                                currentLessonAchive = lesson.getIdCountLesson();
                                            }

                                            if (lesson.getCurrentUnit() > 0 && lesson.getUnitsCount() > 0 && checkLesson)
                                                numCurrentComplete++;
                                        }
                                    }
                                }
                            }
                            // The completed count is overwritten, not added to.
                            // setCurrentLessonAchive only raises the stored achievement value.
                            Preference.getInstance().setNumberCompleteLesson(numCurrentComplete);
                            setCurrentLessonAchive(currentLessonAchive);
                        }
                        // The list is saved whether or not anything was merged. With an empty user
                        // list it is saved unchanged.
                        LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);

                        // Daily mission state is reset after every merge, using the same day 0 and
                        // process -1 values that performBackgroundData uses.
                        DailyMissionHelper.getInstance(getContext()).clear();
                        Preference.getInstance().setMissionCurrentDay(0);
                        Preference.getInstance().setMissionCurrentProcess(-1);
                    }
                    // Code 5 goes to homeListener before the redraw. UPDATE_MISSION is posted
                    // after initUI has started the reload.
                    if (homeListener != null) homeListener.execute(5);
                    initUI();
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
                } else initUI();
            }
        }
    };


    /**
     * Banner shown now, and the slot id reported with it: 1 or 4 from getBannerAndroid, -1 before
     * any banner. The banner click handler does nothing while either is unset.
     */
    private BannerAndroid bannerAndroidShowing = null;
    private int bannerId = -1;
    /**
     * Given to the adapter. Each method forwards to unitClickCallback only when it is set, so
     * clicks that arrive before setListener are dropped.
     */
    private final UnitClickCallback itemClickListener = new UnitClickCallback() {
        @Override
        public void execute(int idCountLesson, String id, String keyId, String title, int currentUnit, boolean isLock, String link, int version, int isFree, String type, String background) {
            if (unitClickCallback != null)
                unitClickCallback.execute(idCountLesson, id, keyId, title, currentUnit, isLock, link, version, isFree, type, background);
        }

        @Override
        public void gameExecute(int id, String keyId, boolean isPass) {
            if (unitClickCallback != null)
                unitClickCallback.gameExecute(id, keyId, isPass);
        }

        @Override
        public void gameAlphabetExecute(int idCountLesson, String id, String keyId, String title, int currentUnit, String link, int version, int isFree, String type, String background) {
            if (unitClickCallback != null)
                unitClickCallback.gameAlphabetExecute(idCountLesson, id, keyId, title, currentUnit, link, version, isFree, type, background);
        }

        @Override
        public void conversationExecute(boolean isPass, int idCountLesson, String id, String keyId, String title, int currentUnit, String linkData, String type, boolean isReview) {
            if (unitClickCallback != null)
                unitClickCallback.conversationExecute(isPass, idCountLesson, id, keyId, title, currentUnit, linkData, type, isReview);
        }

        @Override
        public void testOutExecute(int idCountLesson, boolean isLock, List<String> idsCountList, String title, int pos) {
            if (unitClickCallback != null)
                unitClickCallback.testOutExecute(idCountLesson, isLock, idsCountList, title, pos);
        }

        @Override
        public void changeLevelExecute(boolean isUp, int levelRoadmapCurrent) {
            if (unitClickCallback != null)
                unitClickCallback.changeLevelExecute(isUp, levelRoadmapCurrent);
        }
    };
    /**
     * Run when the sync icon is tapped.
     */
    private VoidCallback showDialogUpdateSync;

    /**
     * The no-argument constructor lets the framework recreate the fragment. The callbacks are not
     * in the Bundle, so an instance built this way has them null until setListener is called.
     */
    public HomeV3Fragment() {
    }

    /**
     * The flags travel in the argument Bundle and are read back in onViewCreated. The callbacks
     * are plain fields set through setListener.
     */
    public static HomeV3Fragment newInstance(int posHome, boolean isOnboard, boolean isTutorialAlphabet, IntegerCallback homeListener, BooleanCallback isTutorialCallback, VoidCallback showDialogUpdateSync, UnitClickCallback unitClickCallback) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ONBOARD", isOnboard);
        bundle.putBoolean("IS_CLICK_ALPHABET", isTutorialAlphabet);
        bundle.putInt("POS_HOME", posHome);
        HomeV3Fragment fragment = new HomeV3Fragment();
        fragment.setArguments(bundle);
        fragment.setListener(homeListener, isTutorialCallback, showDialogUpdateSync, unitClickCallback);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_v3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run first, because every bound field stays null until this call.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isOnboard = bundle.getBoolean("IS_ONBOARD", false);
            // The alphabet tutorial needs onboarding: the argument flag is combined with
            // isOnboard, so it is false whenever onboarding is off.
            isTutorialAlphabet = bundle.getBoolean("IS_CLICK_ALPHABET", false) && isOnboard;
        }

        // The theme is read once here. A theme change reaches backgroundHome only after the view
        // is created again.
        themeID = Preference.getInstance().getThemeValue();

        // The stored unit width is reset on every view creation. The layout-listener branch of
        // initUI stores the measured value again.
        Preference.getInstance().setWidthUnit(0);

        // This runs only when the status bar height is known. The logo is pushed below the status
        // bar by 12 dp. widthUnit is still 0 here, so paddingTop is 0 and the list gets 80 dp plus
        // the status bar height on top and no bottom padding.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            int marginTop = getContext() != null ? (int) GlobalHelper.convertDpToPixel(12, getContext()) : 0;
            ConstraintLayout.LayoutParams lp_logo = (ConstraintLayout.LayoutParams) viewLogo.getLayoutParams();
            lp_logo.setMargins(-4, Preference.getInstance().getStatusBarHeight() + marginTop, 0, 0);

            int actionBarHeight = (int) GlobalHelper.convertDpToPixel(56 + 24, activity);
            int paddingTop = widthUnit / 4;
            rvContent.setPadding(0, actionBarHeight + paddingTop / 8 + Preference.getInstance().getStatusBarHeight(), 0, 2 * paddingTop);
        }

        btnSwapLevel.setBackground(DrawableHelper.ovalFull(activity, R.color.colorBackgroundChild_Day, R.color.colorText_Day_2, 1f));
        btn_again.setBackground(bg_button_red_2);

        api = new HeyJapanAPI();

        // The roadmap is drawn now only if a lesson list for the current language is cached.
        // Otherwise it waits for signIn, whose response handler calls initUI.
        if (LessonListInstance.getInstance().getLessonListObject(languageCode) != null) {
            //đồng bộ tiến độ bài học sau khi đổi ngôn ngữ
            if (!Preference.getInstance().getSyncLessonChangeLanguageV2().isEmpty()) {
                // The stored old-language code is cleared before syncing, so each stored value is
                // migrated once.
                String langueCodeSycn = Preference.getInstance().getSyncLessonChangeLanguageV2();
                Preference.getInstance().setSyncLessonChangeLanguageV2("");
                syncLessonChangeLanguage(langueCodeSycn);
            }
            initUI();
            updatePlanStudy();
        }

        // Banner state is refreshed on every view creation, whether or not lessons are cached.
        getDataSaleOff();

        // A sign-in requested while the fragment was not visible (see initLogin) runs here
        // instead.
        if (isInitLogin) {
            isInitLogin = false;
            initLogin();
        }

    }

    /**
     * Copies progress into the new language's lesson list. The stored server status list is used
     * when it has entries. Only when it is missing or empty is progress copied from the old
     * language's list, keeping the larger currentUnit for each keyId.
     */
    private void syncLessonChangeLanguage(String languageCodeOld) {
        List<StatusLessonObject> statusUserList = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (lessonListObject != null && statusUserList != null && !statusUserList.isEmpty()) {
            for (StatusLessonObject statusLesson : statusUserList) {
                for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                    // Only 'lesson' entries take values from the status list, and the first match
                    // for a status ends the inner scan. Conversations keep their cached value.
                    if (lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getKeyId().equals(statusLesson.getId())) {
                        // The status value overwrites currentUnit instead of taking the max. For
                        // example, status 105 sets 5 even if 7 was cached.
                        lesson.setCurrentUnit(statusLesson.getStatus() % 100);
                        break;
                    }
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        } else {
            //lấy tiến độ từ danh sách bài học của ngôn ngữ cũ
            LessonListJSONObject lessonListOld = LessonListInstance.getInstance().getLessonListObject(languageCodeOld);
            if (lessonListOld != null && lessonListOld.getLessons() != null && lessonListObject != null && lessonListObject.getLessons() != null) {
                for (LessonListJSONObject.Lesson lessonOld : lessonListOld.getLessons()) {
                    if (lessonOld.getKeyId() == null) continue;
                    for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                        if (lesson.getKeyId() == null || !lessonOld.getKeyId().equals(lesson.getKeyId())) continue;
                        // max() keeps whichever list is further ahead. For example, old 4 and new
                        // 6 leaves 6, and old 6 and new 4 also gives 6.
                        lesson.setCurrentUnit(Math.max(lessonOld.getCurrentUnit(), lesson.getCurrentUnit()));
                        break;
                    }
                }
                LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
            }
        }
    }


    /**
     * The daily login value is split on '-' and, when there are exactly two parts, the second is
     * shown as the star count. For example, "3-7" shows 7. A non-numeric second part shows 1, and
     * any other shape shows "1".
     */
    public void updateStarLogin() {
        if (Preference.getInstance() != null && tv_star != null) {
            String starCount = Preference.getInstance().getLoginDaily();
            String[] splitStar = starCount.split("-");
            if (splitStar.length == 2) {
                int value = 1;
                try {
                    value = Integer.parseInt(splitStar[1]);
                } catch (NumberFormatException ignored) {
                }
                tv_star.setText(String.valueOf(value));
            } else tv_star.setText("1");
        }
    }

    /**
     * Sets the logo and star backgrounds for the reading direction, then finds screen and unit
     * widths and hands them to setDataUnit, which loads the rows. Last, it swaps in a fresh scroll
     * listener. The widths come from the stored value, from the activity, or from a one-shot
     * layout listener.
     */
    private void initUI() {
        if (getContext() != null) {
            // An Arabic device language uses the right-hand variants of the rounded backgrounds.
            // Every other language uses the left-hand ones.
            if (!Preference.getInstance().getLanguageDevice().equals("ar")) {
                viewLogo.setBackground(bg_button_white_16);
                tv_star.setBackground(bg_button_white_15);
            } else {
                viewLogo.setBackground(bg_button_white_16_right);
                tv_star.setBackground(bg_button_white_15_right);
            }
        }

        // A stored positive screen width is used directly. Without one, the activity's screen
        // width is used; with no activity, the root layout's width is read after the next layout
        // pass.
        if (Preference.getInstance() == null || Preference.getInstance().getWidthScreen() <= 0) {
            if (activity != null) {
                int widthScreen = GlobalHelper.getScreenWidth(activity);
                // The unit width is the screen width minus 32 dp. Without a context the
                // subtraction is skipped and both widths are equal.
                setDataUnit(widthScreen, widthScreen - (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0));
            } else
                fragmentHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first pass, so it fires once per
                        // initUI call. If that pass reports width 0, nothing is loaded.
                        fragmentHome.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int widthScreen = fragmentHome.getWidth();
                        if (widthScreen > 0) {
                            // Worked example: 1080 px wide at density 3 gives 1080 - 96 = 984 px,
                            // and that value is also stored as the unit width.
                            int widthUnit = widthScreen - (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0);
                            Preference.getInstance().setWidthUnit(widthUnit);
                            setDataUnit(widthScreen, widthUnit);
                        }
                    }
                });
        } else {
            setDataUnit(Preference.getInstance().getWidthScreen(), Preference.getInstance().getWidthScreen() - (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0));
        }

        // The previous listener is removed first. Otherwise repeated initUI calls would stack
        // listeners and send every code several times.
        if (onScrollContent != null) rvContent.removeOnScrollListener(onScrollContent);
        onScrollContent = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At scroll offset 0, code 13 is sent. Scrolling down sends 12, plus 2 when the
                // balloon setting is on and missions remain; scrolling up sends 13, plus 4 under
                // the same condition.
                if (autoScrollPosComplete) {
                    if (recyclerView.computeVerticalScrollOffset() == 0) {
                        if (homeListener != null) homeListener.execute(13);
                    } else if (dy > 0) {
                        if (Preference.getInstance().isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete())
                            homeListener.execute(2);
                        if (homeListener != null) homeListener.execute(12);
                    } else if (dy < 0) {
                        if (Preference.getInstance().isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete())
                            homeListener.execute(4);
                        if (homeListener != null) homeListener.execute(13);
                    }
                }
            }
        };
        rvContent.addOnScrollListener(onScrollContent);
    }

    /**
     * Stores both widths and shows the spinner, then hands the level computation to a worker
     * thread. performBackgroundData posts the UI part back to the main looper, where rows are
     * rebuilt and the header icons updated. Nothing runs without both a context and an activity.
     */
    private void setDataUnit(int widthScreen, int widthUnit) {
        this.widthScreen = widthScreen;
        this.widthUnit = widthUnit;
        if (getContext() != null && activity != null) {
            showLoadingPlaceholder();
            // Lesson data is read off the main thread. Each call gets its own single-thread
            // executor, which is shut down once the read has been submitted.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                performBackgroundData(() -> {//Load dữ liệu
                    // The content views become visible and the spinner is hidden before
                    // setupLesson fills the adapter.
                    showHidePlaceholder(true, false, false);
                    setupLesson();

                    // The premium logo and the sync icon follow stored flags. The sync flag is the
                    // one written by onPostStatusLesson.
                    ivLogoPremium.setVisibility(Preference.getInstance().isMemberPackage() ? View.VISIBLE : View.GONE);
                    if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree())
                        ivSyncData.setVisibility(View.VISIBLE);
                    else ivSyncData.setVisibility(View.GONE);
                    if (activity != null) activity.checkShowLayoutSync();
                    // The star count is visible only when signed in.
                    if (Preference.getInstance().getSignIn() != 0) tv_star.setVisibility(View.VISIBLE);
                    else tv_star.setVisibility(View.GONE);
                    if (activity != null) activity.animNavTab();

                    // This lambda runs from a main-looper post, so the no-argument Handler is
                    // bound to the main thread.
                    new Handler().postDelayed(() -> autoScrollPosComplete = true, 500);

                    if (!executorService.isShutdown()) {
                        executorService.shutdown();
                    }
                });
            });
            executorService.shutdown();
        }
    }

    /**
     * Runs on the worker thread. It sets the maximum roadmap level from the number of 'lesson'
     * entries. When the saved current level is 0 or above that maximum, it recomputes the level
     * from the first unfinished lesson and resets daily missions. The UI callback is posted only
     * when the lesson list and its lessons exist.
     */
    private void performBackgroundData(VoidCallback onUiThread) {
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);

        if (lessonListObject != null && lessonListObject.getLessons() != null) {
            int count = 0;
            for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons())
                if (lesson != null && lesson.getType() != null && lesson.getType().equals("lesson"))
                    count++;

            // Thresholds on the lesson count: above 201 gives 4, above 131 gives 3, above 57 gives
            // 2, and anything else gives 1. For example, 140 lessons gives a maximum of 3.
            if (count > 201)
                Preference.getInstance().setLevelRoadmapMax(4);

            else if (count > 131)
                Preference.getInstance().setLevelRoadmapMax(3);

            else if (count > 57)
                Preference.getInstance().setLevelRoadmapMax(2);

            else
                Preference.getInstance().setLevelRoadmapMax(1);

            // A saved level within range is kept as is, even if the user has since moved past it.
            int currentLevel = Preference.getInstance().getLevelRoadmapCurrent();

            if (currentLevel == 0 || currentLevel > Preference.getInstance().getLevelRoadmapMax()) {

                int currentLevelMax = 0;
                // currentLevelMax ends as the 1-based position of the first unfinished lesson, or
                // as the total count when every lesson is finished. The alphabet lesson is counted
                // but never stops the scan.
                for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                    if (lesson == null || lesson.getType() == null || !lesson.getType().equals("lesson"))
                        continue;
                    currentLevelMax++;
                    if (!lesson.getKeyId().equals(id_bang_chu_cai)) {
                        // Unfinished means unitsCount is 0, or fewer than unitsCount minus tagFree
                        // units are done.
                        if (lesson.getUnitsCount() == 0 || (lesson.getUnitsCount() - lesson.getTagFree()) > lesson.getCurrentUnit())
                            break;
                    }
                }

                // Same thresholds as the maximum. For example, a first unfinished lesson at
                // position 60 gives level 2, at 135 gives level 3 and at 210 gives level 4.
                if (currentLevelMax <= 57) currentLevel = 1;
                else if (currentLevelMax > 131)
                    currentLevel = currentLevelMax > 201 ? 4 : 3;
                else
                    currentLevel = 2;

                Preference.getInstance().setLevelRoadmapCurrent(currentLevel);

                //reset mission
                DailyMissionHelper.getInstance(getContext()).clear();
                Preference.getInstance().setMissionCurrentDay(0);
                Preference.getInstance().setMissionCurrentProcess(-1);

                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));

            }

            // The Handler is bound to the main looper, so the UI callback runs on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> onUiThread.execute());

        }
    }

    /**
     * Builds the adapter rows for the current level. Each lesson or conversation opens a new row
     * with alternating alignment, except the first one after a test, which joins that test's row.
     * Tests attach to the last row, and games only tag the preceding lesson and may open a game
     * id. Pass and lock flags are written onto the shared lesson objects. Afterwards it updates
     * the adapter, recomputes achievements and scrolls to the current lesson.
     */
    private void setupLesson() {

        if (activity == null) return;

        List<LessonListJSONObject.Lesson> lessonListRoadMap = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), languageCode, false);

        // Auto-pass takes the first 3 entries on level 1 and the first entry on other levels.
        // Auto-unlock takes every entry before the first test; those entries are never locked.
        List<Integer> idCountLessonAutoPass = getIdCountLessonAutoPass(lessonListRoadMap);
        ArrayList<Integer> idCountLessonAutoUnlock = getIdCountLessonAutoUnLock(lessonListRoadMap);

        // Entries up to this id are passed. Entries beyond it are locked for non-members.
        int currentIndex = getCurrentIndexLesson();
        int paddingTop = widthUnit / 4;

        int currentLessonAchive = -1;
        int size = lessonListRoadMap.size();
        // Entries of any other type are skipped entirely.
        List<String> types = new ArrayList<>(Arrays.asList("lesson", "test", "conversation", "game"));
        // Only the first row is created with notSpacing set to true.
        boolean notSpacing = true;
        boolean isArabic = Preference.getInstance().getLanguageDevice().equals("ar");

        List<LessonHomeItemObject> items = new ArrayList<>();

        List<Integer> idsCountList = new ArrayList<>();
        boolean isLock = false;
        boolean isLockTest = false;//khóa bài test khi đã có bài học bị khóa
        boolean isHorizontal = true;
        boolean complete = true;//hoàn thành các bài học đã xong chưa

        // gameIdOpenList collects game ids the adapter treats as open. isBoxLastItemGame marks
        // that a test was just appended. The openTestFirst and openGameFirst flags let the first
        // test or game beyond the current lesson open.
        List<Integer> gameIdOpenList = new ArrayList<>();
        boolean isBoxLastItemGame = false;
        boolean openTestFirst = true;
        boolean openGameFirst = true;
        for (int i = 0; i < size; i++) {
            LessonListJSONObject.Lesson lesson = lessonListRoadMap.get(i);
            if (lesson.getType() == null || !types.contains(lesson.getType())) continue;

            int currentUnit = lesson.getCurrentUnit();
            // Tracks the highest fully finished 'lesson' id. After the loop it goes to the
            // achievement sync as the current-lesson value.
            if (currentUnit > 0 && lesson.getType().equals("lesson") && currentLessonAchive < lesson.getIdCountLesson() && (lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree()))
                currentLessonAchive = lesson.getIdCountLesson();

            switch (lesson.getType()) {
                case "lesson":
                    int idLesson = lesson.getIdCountLesson();

                    idsCountList.add(idLesson);
                    // Worked example: with currentIndex 12, lessons 1 to 12 are passed, and 13 or
                    // later are passed only if they are in the auto-pass list.
                    boolean isPass = idCountLessonAutoPass.contains(idLesson) || currentIndex >= idLesson;
                    isLock = isLock(idLesson, currentIndex, idCountLessonAutoUnlock);
                    // Once any lesson is locked, every later test is locked too, because
                    // isLockTest is never reset.
                    if (isLock) isLockTest = true;

                    // These flags are written onto the cached lesson objects themselves, so other
                    // readers of the same list see them.
                    lesson.setPass(isPass);
                    lesson.setLock(isLock);

                    if (!isBoxLastItemGame) {
                        // The double brace creates an ArrayList subclass holding just this lesson.
                        // The list stays mutable, so tests, games and the next item can be
                        // appended to the row.
                        items.add(new LessonHomeItemObject(new ArrayList<LessonListJSONObject.Lesson>() {{
                            this.add(lesson);
                        }}, isHorizontal, notSpacing));
                        notSpacing = false;
                    } else {
                        // The item after a test joins that row, and the flag clears so the next
                        // item starts a row again.
                        items.get(items.size() - 1).getItems().add(lesson);
                        isBoxLastItemGame = false;
                    }
                    // Alignment flips after every lesson or conversation, so the rows zigzag.
                    isHorizontal = !isHorizontal;

                    // complete turns false at the first unfinished non-alphabet lesson and stays
                    // false. The value is passed to the adapter.
                    if (complete && lesson.getKeyId() != null && !lesson.getKeyId().equals(id_bang_chu_cai) && (lesson.getUnitsCount() == 0 || (lesson.getUnitsCount() - lesson.getTagFree()) > lesson.getCurrentUnit()))
                        complete = false;

                    break;
                case "test":

                    // A test seen before any row exists is dropped.
                    if (items.isEmpty()) break;

                    // Tests at or before currentIndex are passed. The first later test is also
                    // passed, and the tests after it are not.
                    if (lesson.getIdCountLesson() <= currentIndex) isPass = true;
                    else if (openTestFirst) {
                        isPass = true;
                        openTestFirst = false;
                    } else isPass = false;

                    lesson.setPass(isPass);
                    lesson.setLock(isLockTest);
                    // The test receives the ids of the lessons since the previous test, and a new
                    // list starts for the next group. For example, lessons 5, 6 and 7 followed by
                    // a test give it [5, 6, 7].
                    lesson.setIdsCountList(idsCountList);
                    // Review is set only for tests strictly before currentIndex.
                    lesson.setReview(lesson.getIdCountLesson() < currentIndex);

                    items.get(items.size() - 1).getItems().add(lesson);
                    idsCountList = new ArrayList<>();

                    // The next lesson or conversation then joins this test's row instead of
                    // opening a new one.
                    isBoxLastItemGame = true;
                    break;
                case "conversation":
                    // Conversations are passed when their id is at or below currentIndex and use
                    // the same lock rule as lessons. They do not affect isLockTest, complete or
                    // idsCountList.
                    isPass = currentIndex >= lesson.getIdCountLesson();
                    isLock = isLock(lesson.getIdCountLesson(), currentIndex, idCountLessonAutoUnlock);
                    lesson.setPass(isPass);
                    lesson.setLock(isLock);


                    if (!isBoxLastItemGame) {
                        items.add(new LessonHomeItemObject(new ArrayList<LessonListJSONObject.Lesson>() {{
                            this.add(lesson);
                        }}, isHorizontal, notSpacing));
                        notSpacing = false;
                    } else {
                        items.get(items.size() - 1).getItems().add(lesson);
                        isBoxLastItemGame = false;
                    }
                    isHorizontal = !isHorizontal;
                    break;
                case "game":

                    if (items.isEmpty()) break;

                    // A game links its id and keyId to the last item of the last row when that
                    // item is a lesson. If a test came last, only the open-game check runs.
                    List<LessonListJSONObject.Lesson> items_last = items.get(items.size() - 1).getItems();
                    if (!items_last.isEmpty()) {
                        LessonListJSONObject.Lesson lessonLast = items_last.get(items_last.size() - 1);

                        if (lessonLast.getType() != null && lessonLast.getType().equals("lesson")) {
                            lessonLast.setGameId(lesson.getGameId());
                            lessonLast.setGameKeyId(lesson.getKeyId());
                        }

                        // Game ids are added until one follows an item at or after currentIndex.
                        // That game is the last one added, and later games stay closed.
                        if (openGameFirst) {
                            gameIdOpenList.add(lesson.getGameId());
                            if (currentIndex <= lessonLast.getIdCountLesson()) {
                                openGameFirst = false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        if (bitmapObject == null) {
            bitmapObject = new LessonHomeBitmapObject(activity, widthScreen, paddingTop, themeID, isArabic);
        }

        // The top padding is 80 dp for members and 140 dp otherwise, plus an eighth of the padding
        // unit and the status bar height. For example, widthUnit 984 gives a unit of 246, so 30 px
        // is added on top and the bottom padding is 492 px.
        int actionBarHeight = (int) GlobalHelper.convertDpToPixel(Preference.getInstance().isMemberPackage() ? (56 + 24) : 140, activity);
        rvContent.setPadding(0, actionBarHeight + paddingTop / 8 + Preference.getInstance().getStatusBarHeight(), 0, 2 * paddingTop);
        // The layout manager and adapter are created once. Later calls replace the adapter's data
        // instead.
        if (lessonHomeAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            rvContent.setLayoutManager(layoutManager);
            rvContent.setHasFixedSize(true);
            lessonHomeAdapter = new LessonHomeAdapter(items, currentIndex, paddingTop, gameIdOpenList, isArabic, themeID, bitmapObject, Preference.getInstance().getLevelRoadmapCurrent(), Preference.getInstance().getLevelRoadmapMax(), complete, itemClickListener);
            rvContent.setAdapter(lessonHomeAdapter);
        } else {
            lessonHomeAdapter.setNewData(items, currentIndex, gameIdOpenList, Preference.getInstance().getLevelRoadmapCurrent(), Preference.getInstance().getLevelRoadmapMax(), complete);
        }

        // Signed out, offline and with nothing queued, achievements are computed locally. Every
        // other case calls syncAchieveLesson, which returns early unless signed in and online.
        if (Preference.getInstance().getSignIn() == 0 && !NetworkHelper.isNetWork(activity) && Preference.getInstance().getSyncLater().isEmpty())
            syncAchieveLesson_notSignIn(currentLessonAchive);//khi chưa sign in thì vẫn cập nhật dữ liệu
        else syncAchieveLesson(currentLessonAchive);

        // Every rebuild jumps back to the current lesson's row.
        scrollToLessonIndex(false);

    }

    /**
     * Members and auto-unlocked ids are never locked. Ids beyond currentIndex are locked and ids
     * before it are open. The current lesson itself is open only for the country codes listed in
     * checkCountryCode.
     */
    private boolean isLock(int idLesson, int currentIndex, List<Integer> idCountLessonAutoUnlock) {
        if (Preference.getInstance().isMemberPackage()) return false;
        if (idCountLessonAutoUnlock.contains(idLesson)) return false;

        if (idLesson > currentIndex) return true;
        else if (idLesson < currentIndex) return false;
        return !checkCountryCode();
    }

    private boolean checkCountryCode() {
        // The stored country code must match one of these codes exactly.
        List<String> codes = new ArrayList<>(Arrays.asList("vn", "cl", "ua", "ar", "co", "in", "pe", "br"));
        return codes.contains(Preference.getInstance().getCountryCode());
    }

    /**
     * The tutorial starts only when the onboarding flag from the arguments is set. Scrolling with
     * true schedules startTutorial 300 ms later.
     */
    public void isOnboard() {
        if (!isAdded()) return;
        if (isOnboard) {
            scrollToLessonIndex(true);
        }
    }

    public void scrollToTop() {
        if (!isAdded()) return;
        rvContent.smoothScrollToPosition(0);
    }

    /**
     * Finds the first non-empty row holding an item whose idCountLesson equals the current index.
     * position is updated before each check, so with no match it ends on the last non-empty row.
     */
    public void scrollToLessonIndex(boolean isClickTutorial) {
        // getCurrentIndexLesson also repaints the season background as a side effect.
        if (!isAdded() || lessonHomeAdapter == null) return;
        int currentIndex = getCurrentIndexLesson();
        int position = 0;

        List<LessonHomeItemObject> list = lessonHomeAdapter.getLessonItemList();
        if (list == null || list.isEmpty()) return;
        for (int i = 0, size = list.size(); i < size; i++) {
            List<LessonListJSONObject.Lesson> listItem = list.get(i).getItems();
            if (listItem == null || listItem.isEmpty())
                continue;
            position = i;
            boolean isContains = false;
            for (LessonListJSONObject.Lesson item : listItem) {
                if (item.getIdCountLesson() == currentIndex) {
                    isContains = true;
                    break;
                }
            }
            if (isContains) break;
        }

        // scrollToPosition jumps without animation.
        rvContent.scrollToPosition(position);

        // The delay gives the RecyclerView time to lay out the target row before startTutorial
        // asks the adapter for its view.
        if (isClickTutorial) {
            int finalPosition = position;
            new Handler().postDelayed(() -> startTutorial(0, finalPosition, currentIndex), 300);
        }
    }

    /**
     * Step 0 highlights the current lesson, or the first row for the alphabet tutorial, and on
     * dismiss moves to step 1. Step 1 highlights the first row holding two or more items. Closing
     * either step, or finding no target view, scrolls to the top, sends code 8 and releases the
     * input lock with isTutorialCallback(false).
     */
    private void startTutorial(int type, int position, int currentIndex) {

        if (activity == null) return;

        LessonListJSONObject lessonList = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (lessonList == null || lessonList.getLessons() == null) return;


        // The tutorial texts use 10 dp and 16 dp paddings, converted to pixels once.
        int padding_small = (int) GlobalHelper.convertDpToPixel(10, activity);
        int padding_medium = (int) GlobalHelper.convertDpToPixel(16, activity);
        View target_first = null;

        switch (type) {
            case 0://alphabet
                // The alphabet tutorial always targets row 0 with index 0. Otherwise the row and
                // index found by scrollToLessonIndex are used.
                if (lessonHomeAdapter != null)
                    target_first = lessonHomeAdapter.getFocusOn(rvContent, isTutorialAlphabet ? 0 : position, isTutorialAlphabet ? 0 : currentIndex);
                if (target_first == null) {//ko lấy đc view -> dừng tutorial
                    scrollToTop();
                    if (homeListener != null) homeListener.execute(8);
                    if (isTutorialCallback != null) isTutorialCallback.execute(false);
                    return;
                }
                // In step 0, input is locked only once a target view exists.
                if (isTutorialCallback != null) isTutorialCallback.execute(true);
                new TutorialShowCaseView.Builder(activity)
                        .setMoreSize(0, 0, 0)
                        .focusOn(target_first)
                        .customView(R.layout.layout_empty, (view, x, y, width, height, center, heightView, margin) -> {

                            // The side depends on whether the target's x lies in the left half of
                            // the screen. It decides which way the short line and its texts
                            // extend.
                            boolean isLeft = x < Preference.getInstance().getWidthScreen() / 2;
                            RelativeLayout layout = view.findViewById(R.id.layout_empty);
                            // When an action bar height is known, the overlay content is shifted
                            // below the status bar.
                            if (Preference.getInstance().getActionBarHeight() > 0) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
                                lp.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
                            }

                            boolean isLeftFinal = isLeft;
                            // Each drawing step starts when the previous animation ends. A 2 dp
                            // vertical line grows by an eighth of the screen width, then a
                            // horizontal line grows to half the width minus 60 dp, then the title
                            // fades in above it and the description below. Each step checks the
                            // activity or attachment again.
                            new Handler().postDelayed(() -> {
                                if (activity == null) return;

                                //vẽ vach dọc dài
                                View view_line = new View(activity);
                                view_line.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                // The line is anchored to the right edge with a right margin of
                                // screen width minus x, which puts it at the target's x.
                                rlp.setMargins(0, height / 2 + y - heightView, Preference.getInstance().getWidthScreen() - x, 0);
                                view_line.setLayoutParams(rlp);
                                view_line.setBackgroundColor(colorGreen);
                                layout.addView(view_line);
                                GlobalHelper.slideViewVertical2(view_line, 0, Preference.getInstance().getWidthScreen() / 8, 250, () -> {
                                    if (activity == null) return;

                                    //vẽ vạch ngang ngắn
                                    View view_line_short = new View(activity);
                                    view_line_short.setId(R.id.line_horizontal);
                                    RelativeLayout.LayoutParams rlpShort = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                    // On the right side the short line extends to the left of the
                                    // vertical line. On the left side it starts at the vertical
                                    // line's left edge.
                                    if (!isLeftFinal) rlpShort.addRule(RelativeLayout.LEFT_OF, view_line.getId());
                                    else rlpShort.addRule(RelativeLayout.ALIGN_LEFT, view_line.getId());
                                    rlpShort.addRule(RelativeLayout.ALIGN_BOTTOM, view_line.getId());
                                    view_line_short.setLayoutParams(rlpShort);
                                    view_line_short.setBackgroundColor(colorGreen);
                                    layout.addView(view_line_short);
                                    GlobalHelper.slideViewHorizontal2(view_line_short, 0, Preference.getInstance().getWidthScreen() / 2 - padding_small * 6, 500, () -> {
                                        if (!isAdded()) return;
                                        Animation fadeInAlphabetTutorial = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);

                                        TextView tvDesLessonTutorial = new TextView(activity);
                                        RelativeLayout.LayoutParams rlpContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        rlpContainer.addRule(RelativeLayout.ALIGN_LEFT, view_line_short.getId());
                                        rlpContainer.addRule(RelativeLayout.ALIGN_RIGHT, view_line_short.getId());
                                        rlpContainer.addRule(RelativeLayout.ABOVE, view_line_short.getId());
                                        // The texts are aligned away from the vertical line:
                                        // start-aligned on the right side and end-aligned on the
                                        // left side.
                                        if (!isLeftFinal) {
                                            tvDesLessonTutorial.setGravity(Gravity.START);
                                            rlpContainer.setMargins(0, 0, padding_medium, padding_medium / 2);
                                        } else {
                                            rlpContainer.setMargins(padding_medium, 0, 0, padding_medium / 2);
                                            tvDesLessonTutorial.setGravity(Gravity.END);
                                        }
                                        tvDesLessonTutorial.setLayoutParams(rlpContainer);
                                        tvDesLessonTutorial.setText(lesson_tutorial_title);
                                        tvDesLessonTutorial.setTextColor(colorGreen);
                                        tvDesLessonTutorial.setTextSize(17);
                                        tvDesLessonTutorial.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                                        layout.addView(tvDesLessonTutorial);
                                        tvDesLessonTutorial.startAnimation(fadeInAlphabetTutorial);

                                        TextView tvInfoLessonTutorial = new TextView(activity);
                                        RelativeLayout.LayoutParams rlpInfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        rlpInfo.addRule(RelativeLayout.ALIGN_LEFT, view_line_short.getId());
                                        rlpInfo.addRule(RelativeLayout.ALIGN_RIGHT, view_line_short.getId());
                                        rlpInfo.addRule(RelativeLayout.BELOW, view_line_short.getId());
                                        rlpInfo.setMargins(0, padding_medium / 2, 0, 0);
                                        if (!isLeftFinal) {
                                            tvInfoLessonTutorial.setGravity(Gravity.START);
                                        } else
                                            tvInfoLessonTutorial.setGravity(Gravity.END);
                                        tvInfoLessonTutorial.setLayoutParams(rlpInfo);
                                        tvInfoLessonTutorial.setText(lesson_tutorial_des);
                                        tvInfoLessonTutorial.setTextColor(Color.WHITE);
                                        tvInfoLessonTutorial.setTextSize(14);
                                        tvInfoLessonTutorial.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
                                        layout.addView(tvInfoLessonTutorial);
                                        tvInfoLessonTutorial.startAnimation(fadeInAlphabetTutorial);
                                    });
                                });
                            }, 300);
                        })
                        .hasButtonClose(close_tutorial, Direction.RIGHT)
                        .dismissListener(new DismissListener() {
                            @Override
                            public void onDismiss(String name) {
                                if (lessonHomeAdapter == null) return;
                                List<LessonHomeItemObject> list = lessonHomeAdapter.getLessonItemList();
                                if (list == null || list.isEmpty()) return;
                                //tìm vị trí cụm đầu tiên có bài test để chuyển sang tutorial quick unlock
                                int positionTest = 0;
                                for (int i = 0, size = list.size(); i < size; i++) {
                                    List<LessonListJSONObject.Lesson> listItem = list.get(i).getItems();
                                    if (listItem != null && listItem.size() >= 2) {
                                        positionTest = i;
                                        break;
                                    }
                                }
                                rvContent.scrollToPosition(positionTest);
                                int finalPositionTest = positionTest;
                                new Handler().postDelayed(() -> startTutorial(1, finalPositionTest, 0), 300);
                            }

                            @Override
                            public void onClose() {
                                scrollToTop();
                                if (homeListener != null) homeListener.execute(8);
                                if (isTutorialCallback != null) isTutorialCallback.execute(false);
                            }
                        }).build().show();
                break;
            case 1://quick unlock
                // Step 1 locks input before looking up its target. If the view is missing, the
                // lock is released again below.
                if (isTutorialCallback != null) isTutorialCallback.execute(true);
                if (lessonHomeAdapter != null)
                    target_first = lessonHomeAdapter.getFocusTest(rvContent, position);
                if (target_first == null) {//ko lấy đc view -> dừng tutorial
                    scrollToTop();
                    if (homeListener != null) homeListener.execute(8);
                    if (isTutorialCallback != null) isTutorialCallback.execute(false);
                    return;
                }
                new TutorialShowCaseView.Builder(activity)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .focusOn(target_first)
                        .hasButtonClose(close_tutorial, Direction.RIGHT)
                        .customView(R.layout.layout_empty, (view, x, y, width, height, center, heightView, margin) -> {
                            RelativeLayout layout = view.findViewById(R.id.layout_empty);
                            if (Preference.getInstance().getActionBarHeight() > 0) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
                                lp.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
                            }

                            new Handler().postDelayed(() -> {
                                //vẽ vach dọc dài
                                View view_line = new View(activity);
                                view_line.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                // The vertical line is placed twice the target height to the left
                                // of x. Its top is a quarter of the screen width plus the target
                                // height and heightView above y.
                                rlp.setMargins(x - height * 2, y - Preference.getInstance().getWidthScreen() / 4 - height - heightView, 0, 0);
                                view_line.setLayoutParams(rlp);
                                view_line.setBackgroundColor(colorGreen);
                                layout.addView(view_line);
                                GlobalHelper.slideViewVertical2(view_line, 0, Preference.getInstance().getWidthScreen() / 4, 250, () -> {
                                    //vẽ vạch ngang ngắn
                                    View view_line_short = new View(activity);
                                    view_line_short.setId(R.id.line_horizontal);
                                    RelativeLayout.LayoutParams rlpShort = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                    rlpShort.addRule(RelativeLayout.RIGHT_OF, view_line.getId());
                                    rlpShort.addRule(RelativeLayout.ALIGN_TOP, view_line.getId());
                                    view_line_short.setLayoutParams(rlpShort);
                                    view_line_short.setBackgroundColor(colorGreen);
                                    layout.addView(view_line_short);
                                    // Worked example: screen 1080, width 900, x 600 and height 100
                                    // give 1080 - (600 - 200 + 90) = 590 px of line.
                                    GlobalHelper.slideViewHorizontal2(view_line_short, 0, Preference.getInstance().getWidthScreen() - (x - height * 2 + (Preference.getInstance().getWidthScreen() - width) / 2), 500, () -> {
                                        if (!isAdded()) return;
                                        if (activity != null) {
                                            Animation fadeInAlphabetTutorial = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);

                                            TextView tvDesLessonTutorial = new TextView(activity);
                                            RelativeLayout.LayoutParams rlpContainer = new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                                            rlpContainer.addRule(RelativeLayout.ALIGN_LEFT, view_line_short.getId());
                                            rlpContainer.addRule(RelativeLayout.ALIGN_RIGHT, view_line_short.getId());
                                            rlpContainer.addRule(RelativeLayout.ABOVE, view_line_short.getId());
                                            tvDesLessonTutorial.setGravity(Gravity.END);
                                            rlpContainer.setMargins(padding_medium, 0, 0, padding_medium / 2);
                                            tvDesLessonTutorial.setLayoutParams(rlpContainer);
                                            tvDesLessonTutorial.setText(quick_unlock_tutorial_title);
                                            tvDesLessonTutorial.setTextColor(colorGreen);
                                            tvDesLessonTutorial.setTextSize(17);
                                            tvDesLessonTutorial.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                                            layout.addView(tvDesLessonTutorial);
                                            tvDesLessonTutorial.startAnimation(fadeInAlphabetTutorial);

                                            TextView tvInfoLessonTutorial = new TextView(activity);
                                            RelativeLayout.LayoutParams rlpInfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                            rlpInfo.addRule(RelativeLayout.ALIGN_LEFT, view_line_short.getId());
                                            rlpInfo.addRule(RelativeLayout.ALIGN_RIGHT, view_line_short.getId());
                                            rlpInfo.addRule(RelativeLayout.BELOW, view_line_short.getId());
                                            rlpInfo.setMargins(padding_medium / 4, padding_medium / 2, 0, 0);
                                            tvInfoLessonTutorial.setGravity(Gravity.END);
                                            tvInfoLessonTutorial.setLayoutParams(rlpInfo);
                                            tvInfoLessonTutorial.setText(quick_unlock_tutorial_des);
                                            tvInfoLessonTutorial.setTextColor(Color.WHITE);
                                            tvInfoLessonTutorial.setTextSize(14);
                                            tvInfoLessonTutorial.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
                                            layout.addView(tvInfoLessonTutorial);
                                            tvInfoLessonTutorial.startAnimation(fadeInAlphabetTutorial);
                                        }
                                    });
                                });
                            }, 300);
                        })
                        .dismissListener(new DismissListener() {
                            @Override
                            public void onDismiss(String name) {
                                // Dismissing step 1 sends code 7. Closing it sends 8, then 9.
                                if (homeListener != null) homeListener.execute(7);
                            }

                            @Override
                            public void onClose() {
                                scrollToTop();
                                if (homeListener != null) {
                                    homeListener.execute(8);
                                    homeListener.execute(9);
                                }
                                if (isTutorialCallback != null) isTutorialCallback.execute(false);
                            }
                        }).build().show();
                break;
        }
    }


    /**
     * Uploads progress that was saved for later before the server status is fetched. onComplete
     * runs immediately when signed out, offline or nothing is stored, or when the stored list is
     * empty. Otherwise it runs after the upload reports back, whether it succeeded or not.
     */
    private void syncLessonLaterV2(VoidCallback onComplete) {
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext()) || Preference.getInstance().getSyncLater().isEmpty()) {
            onComplete.execute();
            return;
        }
        List<StatusLessonObject> listDalbeNexLater;
        Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
        }.getType();
        try {
            listDalbeNexLater = new Gson().fromJson(Preference.getInstance().getSyncLater(), listType);
        } catch (JsonSyntaxException e) {
            // Unparseable stored data counts as nothing to replay. The stored string is cleared
            // only after a successful upload.
            listDalbeNexLater = new ArrayList<>();
        }
        if (listDalbeNexLater.isEmpty()) {
            onComplete.execute();
            return;
        }
        ArrayList<String> listKeyIdStatus = new ArrayList<>();
        ArrayList<Integer> listStatus = new ArrayList<>();
        for (StatusLessonObject statusLessonObject : listDalbeNexLater) {
            // Entries with a null id are dropped (status is an int). The two lists stay index-aligned,
            // so listStatus.get(i) belongs to listKeyIdStatus.get(i).
            if (statusLessonObject != null && statusLessonObject.getId() != null) {
                listKeyIdStatus.add(statusLessonObject.getId());
                listStatus.add(statusLessonObject.getStatus());
            }
        }
        // Both lists are uploaded in one request.
        NetworkHelper.getInstance().userStatusLessonUpdateList(listKeyIdStatus, listStatus, isSuccess -> {
            // Local lists are merged only on success. On failure the stored entries stay for the
            // next attempt.
            if (isSuccess) {
                handleSyncLessonLaterV2Successful(listKeyIdStatus, listStatus);
            }
            onComplete.execute();
        });

    }


    /**
     * Merges the uploaded statuses into three places: the cached lesson list, where the larger
     * unit count wins; the anonymous-account status copy; and the stored user status list. In both
     * status lists the higher status wins and missing ids are appended. It saves whatever changed
     * and rebuilds the rows.
     */
    private void handleSyncLessonLaterV2Successful(ArrayList<String> listKeyIdStatus, ArrayList<Integer> listStatus) {

        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (lessonListObject == null) return;

        // The pending data is cleared before merging. The merge itself only touches local copies.
        Preference.getInstance().setSyncLater("");//xóa dữ liệu đồng bộ sau
        List<StatusLessonObject> statusUserList = Preference.getInstance().getArrayListJSONStatusUser();
        StatusLessonJSONObject statusLessonObject = Preference.getInstance().getObjectStatusDalbeNexAccFree();
        boolean isSaveSyncAccFree = false;
        boolean isSaveStatusUserList = false;
        for (int i = 0; i < listKeyIdStatus.size(); i++) {
            String key = listKeyIdStatus.get(i);
            int status = listStatus.get(i);
            // For example, a status of 207 gives 7 units.
            int currentUnit = status % 100;
            // Every lesson with the key is updated, whatever its type, as long as the type is
            // non-null.
            for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                if (lesson.getType() != null && lesson.getKeyId() != null && lesson.getKeyId().equals(key)) {
                    int currentUnitLesson = Math.max(lesson.getCurrentUnit(), currentUnit);
                    lesson.setCurrentUnit(currentUnitLesson);

                    //cập nhật lên statusUser khi sync ẩn danh
                    if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree() && statusLessonObject != null && statusLessonObject.getUser() != null) {
                        boolean isChange = false;
                        for (StatusLessonObject statusLesson : statusLessonObject.getUser()) {
                            if (statusLesson.getId() != null && statusLesson.getId().equals(lesson.getKeyId())) {
                                // Statuses compare as whole numbers, so 105 beats 103. An id not
                                // yet present is appended with the uploaded status.
                                if (status > statusLesson.getStatus()) {
                                    isSaveSyncAccFree = true;
                                    statusLesson.setStatus(status);
                                }
                                isChange = true;
                                break;
                            }
                        }
                        if (!isChange) {
                            isSaveSyncAccFree = true;
                            statusLessonObject.getUser().add(new StatusLessonObject(lesson.getKeyId(), status));
                        }
                    }
                    // The stored user list is merged the same way, but entries with an empty id
                    // are never matched.
                    if (statusUserList != null) {
                        boolean isChange = false;
                        for (StatusLessonObject statusLesson : statusUserList) {
                            if (statusLesson.getId() != null && !statusLesson.getId().isEmpty() && statusLesson.getId().equals(lesson.getKeyId())) {
                                if (status > statusLesson.getStatus()) {
                                    isSaveStatusUserList = true;
                                    statusLesson.setStatus(status);
                                }
                                isChange = true;
                                break;
                            }
                        }
                        if (!isChange) {
                            isSaveStatusUserList = true;
                            statusUserList.add(new StatusLessonObject(lesson.getKeyId(), status));
                        }
                    }
                }

            }
        }
        // The lesson list is always saved after a successful upload, even when no key matched.
        LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        if (isSaveSyncAccFree)
            Preference.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(statusLessonObject));
        if (isSaveStatusUserList)
            Preference.getInstance().setListJSONStatusUser(new Gson().toJson(statusUserList));
        // The rows are rebuilt so the new unit counts show as passed or unlocked.
        setupLesson();
    }

    /**
     * Each resume checks the midnight achievement and restarts the one-minute timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkTrophies(Preference.getInstance().getAchievementObject());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the timer stops. minute keeps its value and keeps counting after the next resume.
        myHandler.removeCallbacks(countTime);
    }

    /**
     * A new banner is picked only for non-members and only while no countdown text is using the
     * banner area.
     */
    public void swapBannerAndroid() {
        if (Preference.getInstance() != null && !Preference.getInstance().isMemberPackage() && !checkTimePushNotify)
            getDataSaleOff();
    }


    /**
     * Handles COMPLETE_LESSON, which needs non-empty key and status lists of equal size. For each
     * key, the first matching lesson gets status % 100 units (an overwrite, not a max) and is
     * reported through updateDataLesson. When anything matched, the list is saved and the rows
     * rebuilt.
     */
    public void onLessonEventBus(EventLessonHelper eventHelper) {

        switch (eventHelper.getStateChange()) {
            case COMPLETE_LESSON:
                ArrayList<String> listKeyIdUpdate = eventHelper.getListKeyIdUpdate();
                ArrayList<Integer> listStatusUpdate = eventHelper.getListStatusUpdate();
                LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
                if (listKeyIdUpdate == null || listStatusUpdate == null || listStatusUpdate.size() != listKeyIdUpdate.size() || listKeyIdUpdate.isEmpty() || lessonListObject == null)//lỗi
                    return;

                boolean isSave = false;
                for (int i = 0; i < listKeyIdUpdate.size(); i++) {
                    String keyId = listKeyIdUpdate.get(i);
                    int status = listStatusUpdate.get(i);
                    int currentUnitLesson = status % 100;

                    // The label lets the loop stop at the first lesson with this key.
                    abc:
                    for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                        if (lesson.getType() != null && lesson.getKeyId() != null && lesson.getKeyId().equals(keyId)) {
                            isSave = true;
                            lesson.setCurrentUnit(currentUnitLesson);
                            int idCountTest = -1;
                            boolean isComplete = false;
                            // Complete means unitsCount is non-zero and at least unitsCount minus
                            // tagFree units are done. For example, 8 units with tagFree 2
                            // completes at 6.
                            if (lesson.getUnitsCount() != 0 && (lesson.getUnitsCount() - lesson.getTagFree()) <= lesson.getCurrentUnit()) {
                                idCountTest = lesson.getIdCountLesson();
                                isComplete = true;

                            }
                            // Called for every match. idCountTest is -1 when the lesson is not
                            // complete.
                            updateDataLesson(lesson.getKeyId(), idCountTest, isComplete);
                            break abc;
                        }
                    }
                }
                // Nothing is saved or redrawn when no key matched.
                if (!isSave) return;
                LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);
                setupLesson();
                break;
            default:
                break;
        }

    }

    /**
     * COMPLETE_CONVERSATION takes only the first key. The first matching conversation gets
     * currentUnit 1, the list is saved, and status 101 is recorded through updateConversation; 101
     * % 100 gives the same single unit.
     */
    @Subscribe
    public void updatePercentConversation(EventLessonHelper eventHelper) {

        switch (eventHelper.getStateChange()) {
            case COMPLETE_CONVERSATION:
                ArrayList<String> listKeyIdUpdate = eventHelper.getListKeyIdUpdate();
                LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
                if (lessonListObject == null) return;
                if (listKeyIdUpdate == null || listKeyIdUpdate.isEmpty() || listKeyIdUpdate.get(0) == null)//lỗi
                    return;
                String keyId = listKeyIdUpdate.get(0);

                abc:
                for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                    if (lesson.getKeyId() != null && lesson.getKeyId().equals(keyId) && lesson.getType().equals("conversation")) {
                        lesson.setCurrentUnit(1);
                        LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageCode);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
                        updateConversation(lesson.getKeyId(), 101);
                        setupLesson();
                        break abc;
                    }
                }

                break;
            default:
                break;
        }

    }

    //update conversation vào statusUser
    private void updateConversation(String idKey, int currenUnit) {
        // Signed in and online: it raises the status in the anonymous copy (when that flag is on)
        // and in the stored user list, and uploads only if either changed. A failed upload queues
        // the value with syncLater. Signed out or offline, the value is queued straight away.
        if (activity == null) return;
        if (Preference.getInstance().getSignIn() != 0 && NetworkHelper.isNetWork(activity)) {
            boolean isSave = false;
            boolean isSaveStatus = false;
            boolean isReload = false;

            if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree()) {
                StatusLessonJSONObject statusLessonObject = Preference.getInstance().getObjectStatusDalbeNexAccFree();
                if (statusLessonObject != null && statusLessonObject.getUser() != null) {
                    boolean isChange = false;
                    for (StatusLessonObject statusLesson : statusLessonObject.getUser()) {
                        if (statusLesson.getId() != null && !statusLesson.getId().isEmpty() && statusLesson.getId().equals(idKey)) {
                            // Only a higher status replaces the stored one. If 101 is already
                            // stored, nothing changes and nothing is uploaded.
                            if (currenUnit > statusLesson.getStatus()) {
                                isSaveStatus = true;
                                isReload = true;
                                statusLesson.setStatus(currenUnit);
                            }
                            isChange = true;
                            break;
                        }
                    }
                    if (!isChange) {
                        isSaveStatus = true;
                        isReload = true;
                        statusLessonObject.getUser().add(new StatusLessonObject(idKey, currenUnit));
                    }
                    if (isSaveStatus) {
                        Preference.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(statusLessonObject));
                    }
                }
            }

            // The stored user list is handled the same way as the anonymous copy.
            List<StatusLessonObject> statusUserList = Preference.getInstance().getArrayListJSONStatusUser();
            if (statusUserList != null) {
                boolean isChange = false;
                for (StatusLessonObject statusLesson : statusUserList) {
                    if (statusLesson.getId() != null && !statusLesson.getId().isEmpty() && statusLesson.getId().equals(idKey)) {
                        if (currenUnit > statusLesson.getStatus()) {
                            isSave = true;
                            isReload = true;
                            statusLesson.setStatus(currenUnit);

                        }
                        isChange = true;
                        break;
                    }
                }
                if (!isChange) {
                    isSave = true;
                    isReload = true;
                    statusUserList.add(new StatusLessonObject(idKey, currenUnit));
                }
                if (isSave) {
                    Preference.getInstance().setListJSONStatusUser(new Gson().toJson(statusUserList));
                }
            }
            if (isReload) {
                ArrayList<String> listIdKey = new ArrayList<>();
                listIdKey.add(idKey);
                ArrayList<Integer> listIdCurrenUnit = new ArrayList<>();
                listIdCurrenUnit.add(currenUnit);
                // A single-key upload. Only a failure queues the value.
                NetworkHelper.getInstance().userStatusLessonUpdateList(listIdKey, listIdCurrenUnit, isSuccess -> {
                    if (!isSuccess) {
                        Preference.getInstance().syncLater(idKey, currenUnit);//khi lưu trên server thất bại thì đồng bộ sau
                    }
                });
            }
        } else {
            Preference.getInstance().syncLater(idKey, currenUnit);
        }


    }

    /**
     * Applies the completion effects first, then runs the server or local achievement sync
     * depending on sign-in and network.
     */
    private void updateDataLesson(String idKey, int idCountTest, boolean isComplete) {
        if (activity == null) return;
        updateListJSONStatusUser(idKey, isComplete);
        if (Preference.getInstance().getSignIn() != 0 && NetworkHelper.isNetWork(activity)) {
            syncAchieveLesson(idCountTest);
        } else syncAchieveLesson_notSignIn(idCountTest);

    }

    //xử lý dữ liệu trophy trên server khi đã sign in
    private void syncAchieveLesson(int currentLesson) {
        // Counts over all 'lesson' entries except the alphabet one. maxHocPhan counts finished
        // lessons. maxLuyenNoi counts those with tagFree above 0 and at least one unit beyond the
        // required ones. maxOnTap counts those with tagFree above 0 and every unit done. Each
        // counter that beats the stored achievement posts at most one EARN_ACHIEVE event, for the
        // highest tier reached, and the new values go to sendTrophyServer.
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext()) || lessonListJSONObject == null)
            return;
        if (Preference.getInstance().getSignIn() != 0) updateStarLogin();
        else tv_star.setVisibility(View.GONE);

        int maxHocPhan = 0;
        int maxLuyenNoi = 0;
        int maxOnTap = 0;
        int maxCurrentLesson = currentLesson;
        boolean isAlphabetMaster = false;

        for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                // The alphabet lesson only sets isAlphabetMaster and is never counted.
                if (lesson.getKeyId().equals(id_bang_chu_cai)) {//bảng chữ cái
                    if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                        isAlphabetMaster = true;
                    continue;
                }
                // Worked example: 10 units with tagFree 2 counts for maxHocPhan at 8 units,
                // maxLuyenNoi at 9 and maxOnTap at 10.
                if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                    maxHocPhan++;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1)
                    maxLuyenNoi++;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount())
                    maxOnTap++;
            }
        }
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();

        boolean checkUpdateHocPhan = false;
        boolean checkUpdateLuyenNoi = false;
        boolean checkUpdateOnTap = false;
        boolean checkUpdateCurrentLesson = false;
        boolean checkUpdateAlphabetMaster = false;

        // The alphabet event is posted once: after the update below, the stored flag is true.
        if (isAlphabetMaster && !achievementJSONObject.isAlphabetMaster()) {
            checkUpdateAlphabetMaster = true;
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 89));
        }

        // Only the highest tier crossed is posted. For example, stored 8 and new 25 posts the 20
        // tier only, not the 10 tier.
        if (achievementJSONObject.getHocPhan() < maxHocPhan) {
            if (maxHocPhan >= 100) {
                if (achievementJSONObject.getHocPhan() < 100) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
                }
            } else if (maxHocPhan >= 50) {
                if (achievementJSONObject.getHocPhan() < 50) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
                }
            } else if (maxHocPhan >= 20) {
                if (achievementJSONObject.getHocPhan() < 20) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
                }
            } else if (maxHocPhan >= 10) {
                if (achievementJSONObject.getHocPhan() < 10) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
                }
            } else if (maxHocPhan >= 1) {
                if (achievementJSONObject.getHocPhan() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
                }
            }
            checkUpdateHocPhan = true;
        }

        // The tiers here are 21, 14, 7, 3 and 1, using the same single-event rule.
        if (achievementJSONObject.getLuyenNoi() < maxLuyenNoi) {
            if (maxLuyenNoi >= 21) {
                if (achievementJSONObject.getLuyenNoi() < 21) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
                }
            } else if (maxLuyenNoi >= 14) {
                if (achievementJSONObject.getLuyenNoi() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
                }
            } else if (maxLuyenNoi >= 7) {
                if (achievementJSONObject.getLuyenNoi() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
                }
            } else if (maxLuyenNoi >= 3) {
                if (achievementJSONObject.getLuyenNoi() < 3) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
                }
            } else if (maxLuyenNoi >= 1) {
                if (achievementJSONObject.getLuyenNoi() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
                }
            }
            checkUpdateLuyenNoi = true;
        }

        // The tiers here are 14, 7 and 1.
        if (achievementJSONObject.getOnTap() < maxOnTap) {
            if (maxOnTap >= 14) {
                if (achievementJSONObject.getOnTap() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
                }
            } else if (maxOnTap >= 7) {
                if (achievementJSONObject.getOnTap() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
                }
            } else if (maxOnTap >= 1) {
                if (achievementJSONObject.getOnTap() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
                }
            }
            checkUpdateOnTap = true;
        }

        // The current-lesson counter has a single tier, at 54.
        if (achievementJSONObject.getCurrentLesson() < maxCurrentLesson) {
            if (maxCurrentLesson >= 54 && achievementJSONObject.getCurrentLesson() < 54)
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
            checkUpdateCurrentLesson = true;
        }

        // Nothing is stored or sent when no counter rose.
        if (checkUpdateHocPhan || checkUpdateLuyenNoi || checkUpdateOnTap || checkUpdateCurrentLesson || checkUpdateAlphabetMaster) {
            if (checkUpdateHocPhan) achievementJSONObject.setHocPhan(maxHocPhan);
            if (checkUpdateLuyenNoi) achievementJSONObject.setLuyenNoi(maxLuyenNoi);
            if (checkUpdateOnTap) achievementJSONObject.setOnTap(maxOnTap);
            if (checkUpdateCurrentLesson) achievementJSONObject.setCurrentLesson(maxCurrentLesson);
            if (checkUpdateAlphabetMaster) achievementJSONObject.setAlphabetMaster(true);
            sendTrophyServer(achievementJSONObject);
        }
    }

    //xử lý dữ liệu trophy khi chưa sign in
    private void syncAchieveLesson_notSignIn(int currentLesson) {
        // Same counting and tiers as syncAchieveLesson, without the alphabet check. The result is
        // stored locally and an ACHIEVEMENT event is posted instead of an upload.
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (lessonListJSONObject == null) return;

        int maxHocPhan = 0;
        int maxLuyenNoi = 0;
        int maxOnTap = 0;
        int maxCurrentLesson = currentLesson;

        for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                if (lesson.getKeyId().equals(id_bang_chu_cai)) //bảng chữ cái
                    continue;
                if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                    maxHocPhan++;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1)
                    maxLuyenNoi++;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount())
                    maxOnTap++;
            }
        }
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
        boolean checkUpdateHocPhan = false;
        boolean checkUpdateLuyenNoi = false;
        boolean checkUpdateOnTap = false;
        boolean checkUpdateCurrentLesson = false;

        if (achievementJSONObject.getHocPhan() < maxHocPhan) {
            if (maxHocPhan >= 100) {
                if (achievementJSONObject.getHocPhan() < 100) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
                }
            } else if (maxHocPhan >= 50) {
                if (achievementJSONObject.getHocPhan() < 50) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
                }
            } else if (maxHocPhan >= 20) {
                if (achievementJSONObject.getHocPhan() < 20) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
                }
            } else if (maxHocPhan >= 10) {
                if (achievementJSONObject.getHocPhan() < 10) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
                }
            } else if (maxHocPhan >= 1) {
                if (achievementJSONObject.getHocPhan() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
                }
            }
            checkUpdateHocPhan = true;
        }

        if (achievementJSONObject.getLuyenNoi() < maxLuyenNoi) {
            if (maxLuyenNoi >= 21) {
                if (achievementJSONObject.getLuyenNoi() < 21) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
                }
            } else if (maxLuyenNoi >= 14) {
                if (achievementJSONObject.getLuyenNoi() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
                }
            } else if (maxLuyenNoi >= 7) {
                if (achievementJSONObject.getLuyenNoi() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
                }
            } else if (maxLuyenNoi >= 3) {
                if (achievementJSONObject.getLuyenNoi() < 3) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
                }
            } else if (maxLuyenNoi >= 1) {
                if (achievementJSONObject.getLuyenNoi() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
                }
            }
            checkUpdateLuyenNoi = true;
        }

        if (achievementJSONObject.getOnTap() < maxOnTap) {
            if (maxOnTap >= 14) {
                if (achievementJSONObject.getOnTap() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
                }
            } else if (maxOnTap >= 7) {
                if (achievementJSONObject.getOnTap() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
                }
            } else if (maxOnTap >= 1) {
                if (achievementJSONObject.getOnTap() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
                }
            }
            checkUpdateOnTap = true;
        }

        if (achievementJSONObject.getCurrentLesson() < maxCurrentLesson) {
            if (maxCurrentLesson >= 54 && achievementJSONObject.getCurrentLesson() < 54)
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
            checkUpdateCurrentLesson = true;
        }

        if (checkUpdateHocPhan || checkUpdateLuyenNoi || checkUpdateOnTap || checkUpdateCurrentLesson) {
            if (checkUpdateHocPhan) achievementJSONObject.setHocPhan(maxHocPhan);
            if (checkUpdateLuyenNoi) achievementJSONObject.setLuyenNoi(maxLuyenNoi);
            if (checkUpdateOnTap) achievementJSONObject.setOnTap(maxOnTap);
            if (checkUpdateCurrentLesson) achievementJSONObject.setCurrentLesson(maxCurrentLesson);
            Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        }
    }

    //update hiển thị
    private void updateListJSONStatusUser(String idKey, boolean isComplete) {

        // Only completions have effects. With a listener, the key is stored as the notebook id and
        // code 1 is sent. Then the completed count goes up by one and the per-day count is raised.
        if (isComplete) {
            if (homeListener != null) {
                Preference.getInstance().setIdNoteBook(idKey);
                homeListener.execute(1);
            }
        }
        if (isComplete) {
            Preference.getInstance().setNumberCompleteLesson(Preference.getInstance().getNumberCompleteLesson() + 1);
            updatePlanStudy();
            //hoc phan 1 ngay
            AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
            // The per-day count is the stored day count plus this completion. For example, stored
            // 4 makes 5, which crosses the 5 tier.
            int maxHocphaninday = Preference.getInstance().getNumberCompleteLessonDay() + 1;
            if (achievementJSONObject.getHocphaninday() < maxHocphaninday) {
                if (maxHocphaninday >= 5 && achievementJSONObject.getHocphaninday() < 5) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 43));
                }
                achievementJSONObject.setHocphaninday(maxHocphaninday);
                Preference.getInstance().setNumberCompleteLessonDay(maxHocphaninday);
            }
            // The achievement object is sent even when the per-day value did not change.
            sendTrophyServer(achievementJSONObject);
        }
    }

    //khi đăng nhập thì get về các thông tin trên server
    public void signIn(boolean hidden) {
        // Queued offline progress is uploaded first, and the server status is requested only
        // afterwards. hidden skips the loading spinner.
        if (Preference.getInstance().getSignIn() != 0) updateStarLogin();
        else tv_star.setVisibility(View.GONE);

        syncLessonLaterV2(() -> {
            // deviceFirst is true when a first-device id is stored and differs from this device's
            // id.
            boolean deviceFirst = !Preference.getInstance().getDeviceFirst().isEmpty() && !Preference.getInstance().getIdDevice().equals(Preference.getInstance().getDeviceFirst());
            if (!hidden) showLoadingPlaceholder();
            NetworkHelper.getInstance().getStatusLesson(Preference.getInstance().isOnlySyncProcessForPremium(), deviceFirst, Preference.getInstance().checkPremiumAtAccount(), onPostStatusLesson);
        });
    }

    /**
     * Only raises the stored current-lesson value, never lowers it, and posts no event.
     */
    private void setCurrentLessonAchive(int currentLesson) {
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
        if (achievementJSONObject.getCurrentLesson() < currentLesson) {
            achievementJSONObject.setCurrentLesson(currentLesson);
            Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
        }
    }

    /**
     * Zeroes lesson and conversation progress in every language from listLanguageCode, then in the
     * current language, saves and redraws. Tests and games keep their values.
     */
    public void signOut() {

        tv_star.setVisibility(View.GONE);
        for (String language : listLanguageCode) {
            resetJSONObject(language);
        }

        LessonListJSONObject lessonList = LessonListInstance.getInstance().getLessonListObject(languageCode);
        if (lessonList != null) {
            for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
                if (lesson.getType() != null && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation")))
                    lesson.setCurrentUnit(0);
            }
            LessonListInstance.getInstance().saveLessonListObject(lessonList, languageCode);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        }

        initUI();
    }

    /**
     * Skips languages with no cached lessons. Each reset language posts its own UPDATE_MISSION
     * event.
     */
    private void resetJSONObject(String languageCodeCurrent) {
        LessonListJSONObject lessonList = LessonListInstance.getInstance().getLessonListObject(languageCodeCurrent);
        if (lessonList == null || lessonList.getLessons() == null || lessonList.getLessons().isEmpty())
            return;
        for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
            if (lesson.getType() != null && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation")))
                lesson.setCurrentUnit(0);
        }
        LessonListInstance.getInstance().saveLessonListObject(lessonList, languageCodeCurrent);
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
    }

    //action
    @OnClick({R.id.btn_swap_level, R.id.view_banner_top_1, R.id.btn_again, R.id.tv_star, R.id.iv_sync_data})
    void action(View v) {
        // The level button opens the roadmap screen after its scale animation. Retry runs a
        // visible signIn, and the star opens the account tab. The banner acts on the shown
        // banner's action and then reports a click.
        switch (v.getId()) {
            case R.id.btn_swap_level:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (activity != null) {
                        Intent intent = new Intent(activity, LevelRoadMapActivity.class);
                        intent.putExtra("IS_FROM_MAIN", true);
                        activity.startActivity(intent);
                        Firebase.getInstance().trackEvent("Home_Level", "");
                    }
                }, 0.96f);

                break;
            case R.id.btn_again:
                signIn(false);
                break;
            case R.id.iv_sync_data:
                if (showDialogUpdateSync != null) showDialogUpdateSync.execute();
                break;
            case R.id.tv_star:
                if (activity != null) activity.selectTabAccount();
                break;
            case R.id.view_banner_top_1:
                DataAdsInHouse data = null;
                try {
                    // The stored ads data must still parse, and a banner must be showing with
                    // bannerId other than -1, before any action runs.
                    data = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (bannerId != -1 && bannerAndroidShowing != null && data != null && data.getAds() != null) {
                    if (bannerAndroidShowing.getAction() != null) {
                        switch (bannerAndroidShowing.getAction()) {
                            case "package":
                                if (bannerAndroidShowing.getPackage() != null) {
                                    String package_name = bannerAndroidShowing.getPackage();
                                    // A package banner opens the store details page built from the
                                    // package name, then swaps in another banner.
                                    String link = "https://play.google.com/store/apps/details?id=" + package_name;
                                    GlobalHelper.visit(activity, link);
                                    swapBannerAndroid();
                                }
                                break;
                            case "premium":
                                activity.selectTabPremium();
                                break;
                            case "link":
                                if (bannerAndroidShowing.getLink() != null) {
                                    String link = bannerAndroidShowing.getLink();
                                    GlobalHelper.visit(activity, link);
                                    swapBannerAndroid();
                                }
                                break;

                            // Opens the alphabet lesson directly through unitClickCallback. A
                            // tagFree of 0 is passed as 3.
                            case "game_alphabet":
                                LessonListJSONObject.Lesson lesson = LessonListInstance.getInstance().getLessonFromKeyId(getString(R.string.id_bang_chu_cai), languageCode);
                                if (lesson == null || lesson.getId() == null) break;
                                unitClickCallback.gameAlphabetExecute(lesson.getIdCountLesson(), lesson.getId(), lesson.getKeyId(), lesson.getLessonName(), lesson.getCurrentUnit(),
                                        lesson.getLinkData() != null ? lesson.getLinkData() : "", lesson.getVersion(),
                                        lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(), lesson.getType(), lesson.getBackground());

                                break;
                            case "shibigame":
                                startLanmelixGameCurrent();
                                break;
                        }
                        String name = bannerAndroidShowing.getName() != null ? bannerAndroidShowing.getName() : "";
                        AdsInHouseAPI api = new AdsInHouseAPI();
                        // The click is reported with action value 1; showBannerTop1 reports a view
                        // with 0. The report is sent even for an action that matched no case.
                        api.postAdsInhouseAction(Preference.getInstance().getUserId(), data.getAds().getAdGroupId(), data.getAds().getAdId(), bannerId, 1, name != null ? name : "", null);//click
                    }
                }
                break;
        }
    }

    /**
     * The content views share one flag. The placeholder and the spinner each have their own, and
     * the star also needs sign-in.
     */
    private void showHidePlaceholder(Boolean isShowContent, Boolean isShowPlaceholder, Boolean isShowLoading) {
        rvContent.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        iv_background.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        viewLogo.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        tv_star.setVisibility(isShowContent ? Preference.getInstance().getSignIn() != 0 ? View.VISIBLE : View.GONE : View.GONE);
        btnSwapLevel.setVisibility(isShowContent ? View.VISIBLE : View.GONE);


        place_holder.setVisibility(isShowPlaceholder ? View.VISIBLE : View.GONE);

        pb_loading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    private void showLoadingPlaceholder() {
        showHidePlaceholder(false, false, true);
    }

    private void showErrorPlaceholder() {
        tv_place_holder.setText(loadingError);
        iv_place_holder.setImageDrawable(ic_character_error);
        showHidePlaceholder(false, true, false);
    }

    private void showNoConnectionPlaceholder() {
        tv_place_holder.setText(no_connect);
        iv_place_holder.setImageDrawable(ic_character_no_connect);
        showHidePlaceholder(false, true, false);
    }


    /**
     * On a membership change it refreshes the banner, hides the sync icon for members, toggles the
     * premium logo and rebuilds the rows. isLock never locks for members.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        //accfree -> premium -> update button sync status lesson
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            getDataSaleOff();
            if (Preference.getInstance().isMemberPackage()) ivSyncData.setVisibility(View.GONE);
            ivLogoPremium.setVisibility(Preference.getInstance().isMemberPackage() ? View.VISIBLE : View.GONE);
            setupLesson();
        }
        super.onSigninEvent(event);
    }

    /**
     * True while the countdown text from setPercentSaleBanner owns the banner area.
     * getBannerAndroid and swapBannerAndroid back off while it is set.
     */
    private boolean checkTimePushNotify = false;
    /**
     * If the night achievement is not yet earned and the local hour is 0, it is earned and sent.
     * The timer restarts either way, so ticks come 60 s after each resume.
     */
    private void checkTrophies(AchievementJSONObject achievementObject) {
        boolean isChange = false;
        if (!achievementObject.isCuDem()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour == 0) {
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 35));
                isChange = true;
                achievementObject.setCuDem(true);//khong duoc xoa true
            }
        }
        myHandler.removeCallbacks(countTime);
        myHandler.postDelayed(countTime, 60000);
        if (isChange) sendTrophyServer(achievementObject);
    }

    /**
     * The last hour and minute shown by setPercentSaleBanner. -1 means never set, and 0 follows a
     * finished countdown.
     */
    private int checkHourPushNotify = -1;
    private int checkMinutePushNotify = -1;

    /**
     * A countdown value above 0 is shown again. Otherwise a banner is chosen and shown, or the
     * banner area is hidden when none qualifies.
     */
    private void getDataSaleOff() {

        if (checkHourPushNotify > 0 || checkMinutePushNotify > 0) {//giờ bắt đầu
            setPercentSaleBanner(checkHourPushNotify, checkMinutePushNotify);
        } else {
            BannerAndroid bannerAndroid = getBannerAndroid();
            if (bannerAndroid == null) {
                showBanner(false);
                return;
            }
            DataAdsInHouse model = Preference.getInstance().getAdsInHouseObject();
            // getBannerAndroid returns a banner only when this object and its ads were present,
            // and the calls below rely on that.
            showBannerTop1(bannerAndroid, model.getAds().getAdGroupId(), model.getAds().getAdId(), bannerId);
        }
    }

    //runnable count time
    private final Runnable countTime = new Runnable() {
        // Ticks every 60 s and reschedules itself before any check, until onPause removes it. On
        // every fifth minute, or when the activity is finishing, the achievement object is updated
        // and sent.
        @Override
        public void run() {
            minute++;
            myHandler.postDelayed(this, 60000);
            if (activity == null) return;
            // For example, minutes 5, 10 and 15 save; minute 7 saves only if the activity is
            // finishing.
            if (activity.isFinishing() || minute % 5 == 0) {
                AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();


                // Minutes 30 and 60 are multiples of 5, so these tier checks always fall on a
                // saving tick.
                if (minute == 30 && achievementJSONObject.getTimeOnlineADay() < 30)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 49));
                if (minute == 60 && achievementJSONObject.getTimeOnlineADay() < 60)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 42));
                if (achievementJSONObject.getTimeOnlineADay() < minute)
                    achievementJSONObject.setTimeOnlineADay(minute);
                int timeOnlineOld = achievementJSONObject.getTimeOnline();
                // Only the minutes since the last save are added. For example, saved at 5 and now
                // at 10 adds 5.
                achievementJSONObject.setTimeOnline(timeOnlineOld + minute - minuteSaved);
                minuteSaved = minute;
                if (timeOnlineOld < 1000 && achievementJSONObject.getTimeOnline() >= 1000)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 51));

                ArrayList<Integer> array = achievementJSONObject.getlistTimeOnEveryDay();
                // On the same day, the last daily entry grows by 5 at each save. On a new day, or
                // with an empty list, the current minute count is appended as a new entry.
                if (!Preference.getInstance().isNewDay() && !achievementJSONObject.getlistTimeOnEveryDay().isEmpty()) {//step: 5
                    int newTime = array.get(array.size() - 1);
                    newTime += 5;
                    array.set(array.size() - 1, newTime);
                } else {//reset thời gian online
                    array.add(minute);
                }

                // The history keeps at most the last 500 entries.
                if (array.size() > 500)
                    achievementJSONObject.setlistTimeOnEveryDay(new ArrayList<Integer>(array.subList(array.size() - 500, array.size())));
                else achievementJSONObject.setlistTimeOnEveryDay(array);

                // With at least 5 logins, the streak event is posted when the last five entries
                // are all at least 30 minutes. It is skipped if that id is already in the earned
                // list.
                if (achievementJSONObject.getDangNhap() >= 5 && array.size() >= 5) {
                    for (int i = array.size() - 1; i >= array.size() - 5; i--) {
                        if (array.get(i) < 30) break;
                        if (i == array.size() - 5) {
                            if (!achievementJSONObject.getListDanhHieu().contains(50))
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 50));
                        }
                    }
                }

                sendTrophyServer(achievementJSONObject);

            }
        }
    };


    //lấy chuỗi banner android
    private BannerAndroid getBannerAndroid() {
        // A counter stored under "banner_main_v2" sets the order. On an even count a top banner is
        // tried first (slot 1, counter +1), then a sub banner (slot 4). On an odd count, or when
        // the even path found nothing, a sub banner is tried first (slot 1, counter +1), then a
        // top banner (slot 4). Only one random pick per list is checked, so an invalid pick skips
        // that whole list.
        if (checkTimePushNotify) return null;
        DataAdsInHouse model = Preference.getInstance().getAdsInHouseObject();
        if (model == null || model.getAds() == null) return null;
        int count = Preference.getInstance().getValueShowBanner("banner_main_v2");

        if (count % 2 == 0) {
            ArrayList<BannerAndroid> list = getTypeBannerAndroid(false);
            BannerAndroid itemBanner;
            if (!list.isEmpty()) {
                int index = 0;
                // For example, a list of 3 gives an index from 0 to 2.
                if (list.size() > 1) index = new Random().nextInt(list.size());
                itemBanner = list.get(index);
                if (checkBannerValid(itemBanner)) {
                    bannerId = 1;
                    Preference.getInstance().setValueShowBanner(Preference.getInstance().getValueShowBanner("banner_main_v2") + 1, "banner_main_v2");
                    return itemBanner;
                }
            }
            list = getTypeBannerAndroid(true);
            if (!list.isEmpty()) {
                int index = 0;
                if (list.size() > 1) index = new Random().nextInt(list.size());
                itemBanner = list.get(index);
                if (checkBannerValid(itemBanner)) {
                    bannerId = 4;
                    return itemBanner;
                }
            }
        }
        ArrayList<BannerAndroid> list = getTypeBannerAndroid(true);
        BannerAndroid itemBanner;
        if (!list.isEmpty()) {
            int index = 0;
            if (list.size() > 1) index = new Random().nextInt(list.size());
            itemBanner = list.get(index);
            if (checkBannerValid(itemBanner)) {
                bannerId = 1;
                Preference.getInstance().setValueShowBanner(Preference.getInstance().getValueShowBanner("banner_main_v2") + 1, "banner_main_v2");
                return itemBanner;
            }
        }
        list = getTypeBannerAndroid(false);
        if (!list.isEmpty()) {
            int index = 0;
            if (list.size() > 1) index = new Random().nextInt(list.size());
            itemBanner = list.get(index);
            if (checkBannerValid(itemBanner)) {
                bannerId = 4;
                return itemBanner;
            }
        }

        return null;
    }


    //banner premium chỉ hiện khi chưa premium, banner package chỉ hiện khi app chưa cài
    private boolean checkBannerValid(BannerAndroid item) {
        // Premium banners need a non-member. Any action containing "package" needs the app to be
        // absent. Every other non-null action passes.
        String action = item.getAction();
        if (action == null) return false;
        if (action.equals("premium"))
            return !Preference.getInstance().isMemberPackage();
        if (action.contains("package")) {
            String packageAndroid = item.getPackage();
            return activity != null && packageAndroid != null && !GlobalHelper.isAppInstalled(activity, packageAndroid);
        }
        return true;
    }


    //lấy list banner theo loại top_1 hoặc sub
    private ArrayList<BannerAndroid> getTypeBannerAndroid(boolean isSub) {
        // Reads the raw stored JSON. The list field is used first, and the single-banner field
        // only when the list yields nothing acceptable.
        ArrayList<BannerAndroid> listBannerAndroid = new ArrayList<>();
        DataAdsInHouse model = null;
        try {
            model = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException e) {
        }
        if (model == null || model.getAds() == null) return listBannerAndroid;
        if (isSub) {
            if (model.getAds().getListSubAndroid() != null)
                for (BannerAndroid itemBanner: model.getAds().getListSubAndroid()) {
                    if (checkBannerAndroidValid(itemBanner))
                        listBannerAndroid.add(itemBanner);
                }
            if (listBannerAndroid.isEmpty())
                if (model.getAds().getSubAndroid() != null && checkBannerAndroidValid(model.getAds().getSubAndroid()))
                    listBannerAndroid.add(model.getAds().getSubAndroid());
        } else {
            if (model.getAds().getListTop1Android() != null)
                for (BannerAndroid itemBanner: model.getAds().getListTop1Android()) {
                    if (checkBannerAndroidValid(itemBanner))
                        listBannerAndroid.add(itemBanner);
                }
            if (listBannerAndroid.isEmpty())
                if (model.getAds().getTop1Android() != null && checkBannerAndroidValid(model.getAds().getTop1Android()))
                    listBannerAndroid.add(model.getAds().getTop1Android());
        }


        return listBannerAndroid;
    }

    //banner package của app đã cài thì không hợp lệ
    private boolean checkBannerAndroidValid(BannerAndroid item) {
        // Only an exact "package" action whose app is installed is rejected. Everything else is
        // accepted here.
        boolean isPackageInstalled = false;
        if (item != null && item.getAction() != null && item.getAction().equals("package") && item.getPackage() != null) {
            String packageAndroid = item.getPackage();
            if (activity != null && GlobalHelper.isAppInstalled(activity, packageAndroid))
                isPackageInstalled = true;
        }
        return !isPackageInstalled;
    }

    //hiển thị trạng thái banner android là top_1
    private void showBannerTop1(BannerAndroid bannerAndroid, int adGroupId, int adId, int bannerId) {
        // Remembers the banner for the click handler, fills the texts and reports a view with
        // action value 0. An empty title keeps its space (INVISIBLE), while an empty description
        // is removed (GONE).
        bannerAndroidShowing = bannerAndroid;
        String name = bannerAndroid.getName() != null ? bannerAndroid.getName() : "";
        String title = bannerAndroid.getTitle() != null ? bannerAndroid.getTitle() : "";
        String content = bannerAndroid.getDescription() != null ? bannerAndroid.getDescription() : "";
        if (tvTitleBanner != null) {
            if (!title.isEmpty()) {
                tvTitleBanner.setText(title);
                tvTitleBanner.setVisibility(View.VISIBLE);
            } else tvTitleBanner.setVisibility(View.INVISIBLE);
        }
        if (tvContentBanner != null) {
            if (!content.isEmpty())
                tvContentBanner.setText(content);
            else tvContentBanner.setVisibility(View.GONE);
        }
        showBanner(true);
        AdsInHouseAPI api = new AdsInHouseAPI();
        api.postAdsInhouseAction(Preference.getInstance().getUserId(), adGroupId, adId, bannerId, 0, name != null ? name : "", null);//view
    }

    /**
     * Once attached, the object is always stored locally first. Signed out or offline, it then
     * posts ACHIEVEMENT and stops. Otherwise, while an anonymous level sync is pending, the object
     * is merged into the stored "achievement" item, keeping the larger value of each counter. The
     * result is uploaded with quote characters encoded as "()", and ACHIEVEMENT is posted from the
     * upload callback.
     */
    public void sendTrophyServer(AchievementJSONObject object) {
        if (activity == null) return;
        String data = new Gson().toJson(object);
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(activity)) {
            Preference.getInstance().setAchievement(data);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
            return;
        } else {
            Preference.getInstance().setAchievement(data);

            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevel = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    for (UserLevelObject.User item : userLevel.getUser()) {
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("achievement")) {
                            AchievementJSONObject achievementJSONObject = null;
                            if (!item.getContent().isEmpty()) {
                                try {
                                    // The stored content uses "()" in place of quotes, so those
                                    // are turned back before parsing. The upload below applies the
                                    // reverse.
                                    achievementJSONObject = new Gson().fromJson(item.getContent().replace("()", "\""), AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignore) {

                                }
                            }
                            if (achievementJSONObject != null) {
                                if (achievementJSONObject.getHocPhan() < object.getHocPhan())
                                    achievementJSONObject.setHocPhan(object.getHocPhan());
                                if (achievementJSONObject.getLuyenNoi() < object.getLuyenNoi())
                                    achievementJSONObject.setLuyenNoi(object.getLuyenNoi());
                                if (achievementJSONObject.getOnTap() < object.getOnTap())
                                    achievementJSONObject.setOnTap(object.getOnTap());
                                if (achievementJSONObject.getCurrentLesson() < object.getCurrentLesson())
                                    achievementJSONObject.setCurrentLesson(object.getCurrentLesson());
                                if (achievementJSONObject.getHocphaninday() < object.getHocphaninday())
                                    achievementJSONObject.setHocphaninday(object.getHocphaninday());
                                // The night flag only moves from false to true, never back.
                                if (!achievementJSONObject.isCuDem() && object.isCuDem())
                                    achievementJSONObject.setCuDem(true);

                                if (achievementJSONObject.getTimeOnlineADay() < object.getTimeOnlineADay())
                                    achievementJSONObject.setTimeOnlineADay(object.getTimeOnlineADay());
                                if (achievementJSONObject.getTimeOnline() < object.getTimeOnline())
                                    achievementJSONObject.setTimeOnline(object.getTimeOnline());

                                ArrayList<Integer> array = achievementJSONObject.getlistTimeOnEveryDay();
                                // Here the last daily entry grows by the whole minute count, not
                                // by 5 as in countTime.
                                if (!Preference.getInstance().isNewDay() && !achievementJSONObject.getlistTimeOnEveryDay().isEmpty()) {
                                    int newTime = array.get(array.size() - 1);
                                    newTime += minute;
                                    array.set(array.size() - 1, newTime);
                                } else {
                                    array.add(minute);
                                }
                                if (array.size() > 500)
                                    achievementJSONObject.setlistTimeOnEveryDay(new ArrayList<Integer>(array.subList(array.size() - 500, array.size())));
                                else achievementJSONObject.setlistTimeOnEveryDay(array);

                                item.setContent(new Gson().toJson(achievementJSONObject));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                                // When a merge happened, the merged object is uploaded instead of
                                // the given one. An unparseable item is replaced by the given
                                // object.
                                data = new Gson().toJson(achievementJSONObject);
                            } else {
                                item.setContent(new Gson().toJson(object));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                            }
                            break;
                        }
                    }

                }
            }


            api.updateLevelUser(Preference.getInstance().getUserId(), "achievement", data.replace("\"", "()"), Preference.getInstance().getAccessToken(), null,
                    list -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT)));
        }
    }


    /**
     * DAILY_MISSION_LESSON_CLICK scrolls to the row holding the given keyId and clicks it through
     * the adapter; an empty key only scrolls to the current lesson. DAILY_MISSION_TROPHY_CLICK
     * opens a tab for ids 83, 84 and 85. For other ids it scrolls to the current lesson and clicks
     * it, around a temporary setting whose old value is kept in its cache field.
     */
    @Subscribe
    public void updatePlanStudyEventBus(EventBusNotify eventBusNotify) {

        if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_LESSON_CLICK) {
            String keyId = eventBusNotify.getDataEventBus();
            if (keyId == null || keyId.isEmpty()) {
                scrollToLessonIndex(false);
                return;
            }
            if (lessonHomeAdapter == null) return;
            List<LessonHomeItemObject> list = lessonHomeAdapter.getLessonItemList();
            if (list == null || list.isEmpty()) return;

            int position = -1;

            findLesson:
            for (int i = 0, length = list.size(); i < length; i++) {
                List<LessonListJSONObject.Lesson> listItem = list.get(i).getItems();
                if (listItem == null || listItem.isEmpty()) continue;
                for (LessonListJSONObject.Lesson item : listItem) {
                    if (item.getKeyId() != null && item.getKeyId().equals(keyId)) {
                        position = i;
                        break findLesson;
                    }
                }
            }
            // When no row has the key, -1 is passed to both calls.
            rvContent.scrollToPosition(position);
            lessonHomeAdapter.performClick(rvContent, position, keyId);

        } else if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_TROPHY_CLICK) {
            int idTrophy = eventBusNotify.getIdTrophyDailyMission();
            if (idTrophy == 83) {//tai khoan
                if (activity != null) activity.selectTabAccount();
                return;
            } else if (idTrophy == 84) {//bai kiem tra
                if (activity != null) activity.selectTabExams();
                return;
            } else if (idTrophy == 85) {//cai dat
                if (activity != null) activity.selectTabSetting();
                return;
            }
            if (lessonHomeAdapter == null) return;
            //scroll toi bai hoc hien tai trong roadmap
            int currentIndex = getCurrentIndexLesson();
            int position = 0;

            List<LessonHomeItemObject> list = lessonHomeAdapter.getLessonItemList();
            if (list == null || list.isEmpty()) return;
            for (int i = 0, size = list.size(); i < size; i++) {
                List<LessonListJSONObject.Lesson> listItem = list.get(i).getItems();
                if (listItem == null || listItem.isEmpty())
                    continue;
                position = i;
                boolean isContains = false;
                for (LessonListJSONObject.Lesson item : listItem) {
                    if (item.getIdCountLesson() == currentIndex) {
                        isContains = true;
                        break;
                    }
                }
                if (isContains) break;
            }

            rvContent.scrollToPosition(position);

            View target_first = lessonHomeAdapter.getFocusOn(rvContent, position, currentIndex);
            if (target_first == null) return;

            // Each case saves the current setting into its cache field before overriding it. Some
            // ids click first and change the setting afterwards; others change it first.
            if (idTrophy == 70) {
                target_first.performClick();
                Preference.getInstance().setDifferenceSizeTextCache(Preference.getInstance().getDifferenceSizeText());
                Preference.getInstance().setDifferenceSizeText(6);
            } else if (idTrophy == 75) {
                target_first.performClick();
                Preference.getInstance().setDifferenceSizeTextCache(Preference.getInstance().getDifferenceSizeText());
                Preference.getInstance().setDifferenceSizeText(-4);
            } else if (idTrophy == 71) {
                Preference.getInstance().setValueVoiceCache(Preference.getInstance().getValueVoice());
                Preference.getInstance().setValueVoice(1);
                target_first.performClick();
            } else if (idTrophy == 76) {
                Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                Preference.getInstance().setShowScript(2);
                target_first.performClick();
            } else if (idTrophy == 69) {
                Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                Preference.getInstance().setShowScript(1);
                target_first.performClick();
            } else if (idTrophy == 68) {
                Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                Preference.getInstance().setShowScript(3);
                target_first.performClick();
            } else if (idTrophy == 67) {
                Preference.getInstance().setThemeValueCache(Preference.getInstance().getThemeValue());
                Preference.getInstance().setThemeValue(1);
                target_first.performClick();
            } else if (idTrophy == 77) {
                Preference.getInstance().setSoundEffectCache(Preference.getInstance().isSoundEffect() ? 1 : 0);
                Preference.getInstance().setSoundEffect(false);
                Preference.getInstance().setAudioLessonCache(Preference.getInstance().isAudioLesson() ? 1 : 0);
                Preference.getInstance().setAudioLesson(false);
                target_first.performClick();
            }
        }

    }

    //update hiện thị mission
    public void updatePlanStudy() {
        // Sends code 3 to homeListener.
        if (homeListener != null) homeListener.execute(3);
    }

    //lấy id lesson đang học hiện tại
    private int getCurrentIndexLesson() {
        // Walks the level's entries. Each conversation or keyed lesson sets currentLesson to its
        // id, finished lessons are passed over, and the first unfinished lesson ends the walk with
        // its id. It returns 1 instead when isAlphabetMaster is false and that lesson has no units
        // or no progress. If every lesson is finished, the last id seen is returned.
        List<LessonListJSONObject.Lesson> lessonListRoadMap = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), languageCode, false);
        int currentLesson = 1;
        boolean isAlphabetMaster = true;
        int i = 0;
        for (LessonListJSONObject.Lesson lesson : lessonListRoadMap) {
            if (lesson.getKeyId() != null && lesson.getKeyId().equals(id_bang_chu_cai)) {//bảng chữ cái
                // An unfinished alphabet lesson clears isAlphabetMaster, and any later finished
                // lesson sets it again.
                if (lesson.getUnitsCount() == 0 || lesson.getUnitsCount() - lesson.getTagFree() > lesson.getCurrentUnit())
                    isAlphabetMaster = false;
                continue;
            }
            if (lesson.getType() == null) continue;
            if (lesson.getType().equals("conversation")) {
                currentLesson = lesson.getIdCountLesson();
                continue;
            }
            if (lesson.getType().equals("test")) {
                // Test entries are counted modulo 4 to pick the season background. For example,
                // after 5 tests i is 1.
                i++;
                i = i % 4;
                continue;
            }

            if (lesson.getType().equals("lesson")) {
                String keyId = lesson.getKeyId();
                if (keyId == null || keyId.isEmpty()) continue;
                currentLesson = lesson.getIdCountLesson();
                if (lesson.getUnitsCount() != 0 && (lesson.getUnitsCount() - lesson.getTagFree()) <= lesson.getCurrentUnit()) {
                    isAlphabetMaster = true;
                    continue;
                }
                if (!isAlphabetMaster && (lesson.getUnitsCount() == 0 || lesson.getCurrentUnit() == 0)) {
                    // The background is repainted on every call, including calls made only to find
                    // a scroll position.
                    backgroundHome(i);
                    return 1;
                } else {
                    backgroundHome(i);
                    return currentLesson;
                }
            }

        }
        backgroundHome(i);
        return currentLesson;
    }


    /**
     * isShowBanner holds the current banner state. While the slide-in animation runs, showBanner
     * ignores every call.
     */
    private boolean isShowBanner = false;
    private boolean isAnimateBanner = false;

    //show banner ở home giảm giá
    private void showBanner(boolean isShow) {
        // A repeated call with the same state, or any call during the animation, changes nothing.
        if (isShowBanner == isShow || isAnimateBanner || rvContent == null) return;
        isShowBanner = isShow;
        // The top padding is 140 dp with the banner and 80 dp without, plus the same unit and
        // status-bar parts used in setupLesson.
        int paddingTop = (int) GlobalHelper.convertDpToPixel(isShow ? 140 : 80, activity);
        int paddingUnit = widthUnit / 4;
        rvContent.setPadding(0, paddingTop + paddingUnit / 8 + Preference.getInstance().getStatusBarHeight(), 0, 2 * paddingUnit);
        if (isShow) {
            if (showBannerTop1Anim == null) {
                showBannerTop1Anim = AnimationUtils.loadAnimation(activity, R.anim.top_down);
                showBannerTop1Anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimateBanner = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimateBanner = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The selected state is set once on the two texts; a TextView needs that state for
                // marquee scrolling.
                tvTitleBanner.setSelected(true);
                tvContentBanner.setSelected(true);
            }
            viewBannerTop1.setVisibility(View.VISIBLE);
            viewBannerTop1.startAnimation(showBannerTop1Anim);
        } else viewBannerTop1.setVisibility(View.GONE);
    }

    //update hiển thị discount
    public void setPercentSaleBanner(int hour, int minute) {

        // 0 hours and 0 minutes ends the countdown and shows a normal banner. Otherwise the call
        // returns when a positive hour equals the last one shown or the minute equals the last
        // one. Positive hours pick one of two text pairs at random, minutes alone use a third
        // pair, and any other value uses a fourth.
        if (hour == 0 && minute == 0) {//done
            checkTimePushNotify = false;
            checkHourPushNotify = 0;
            checkMinutePushNotify = 0;
            getDataSaleOff();
        }

        if ((hour > 0 && hour == checkHourPushNotify) || (minute == checkMinutePushNotify) || activity == null)
            return;

        checkHourPushNotify = hour;
        checkMinutePushNotify = minute;


        String title = "", content = "";
        Random rand = new Random();

        // type is 1 or 2. Only 2 picks the title with the hour inserted.
        int type = rand.nextInt(2) + 1;

        if (hour > 0) {
            checkTimePushNotify = true;
            if (type % 2 == 0) {
                title = activity.getString(R.string.notify_2_1_title).replace("[[]]", hour + "");
                content = activity.getString(R.string.notify_2_1_content);
            } else {
                title = activity.getString(R.string.notify_1_2_title);
                content = activity.getString(R.string.notify_1_2_content);
            }
        } else if (minute > 0) {
            checkTimePushNotify = true;
            title = activity.getString(R.string.notify_2_2_title);
            content = activity.getString(R.string.notify_2_2_content);
        } else {
            checkTimePushNotify = true;
            title = activity.getString(R.string.notify_1_1_title);
            content = activity.getString(R.string.notify_1_1_content);
        }

        // Any showing path sets checkTimePushNotify first, so normal banners stay away until 0/0
        // arrives.
        if (tvTitleBanner != null) {
            tvTitleBanner.setText(title);
            tvTitleBanner.setVisibility(View.VISIBLE);
        }
        if (tvContentBanner != null) tvContentBanner.setText(content);

        showBanner(true);
    }


    //đổi background trong màn home
    private void backgroundHome(int i) {


        // The index modulo 4 selects the season: 1, 2 and 3 use top, middle and bottom images, and
        // anything else uses the spring top over a light color. A non-zero theme keeps the
        // season's top image but paints the middle dark and leaves the bottom image as it was.
        if (getContext() == null) return;
        // The background is stretched to full height without keeping its aspect ratio.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_background.getLayoutParams();
        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        iv_background.setLayoutParams(params);
        iv_background.setAdjustViewBounds(false);

        iv_background_top.setVisibility(View.VISIBLE);
        iv_background_bottom.setVisibility(View.VISIBLE);

        switch (i % 4) {
            case 1://summer
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_top));

                if (themeID == 0) {
                    iv_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_middle));
                    iv_background_bottom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_bottom));
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
            case 2://autumn
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_top));

                if (themeID == 0) {
                    iv_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_middle));
                    iv_background_bottom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_bottom));
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
            case 3://winter
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_winter_top));

                if (themeID == 0) {
                    iv_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_winter_middle));
                    iv_background_bottom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_winter_bottom));
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
            default:
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_spring_top));

                if (themeID == 0) {
                    iv_background.setBackgroundColor(Color.parseColor("#fef7f7"));
                    iv_background_bottom.setBackground(null);
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
        }
    }

    /**
     * Takes the ids of the first 3 entries on level 1, or the first entry on any other level,
     * whatever their type. For example, level 1 with ids 1, 2, 3 and 4 yields [1, 2, 3].
     */
    private ArrayList<Integer> getIdCountLessonAutoPass(List<LessonListJSONObject.Lesson> lessonListRoadMap) {
        ArrayList<Integer> list = new ArrayList<>();

        //tự động pass bài học đầu sơ cấp
        for (LessonListJSONObject.Lesson item : lessonListRoadMap) {
            if (list.size() == 3 && Preference.getInstance().getLevelRoadmapCurrent() == 1)
                break;
            if (Preference.getInstance().getLevelRoadmapCurrent() != 1 && list.size() == 1)
                break;
            list.add(item.getIdCountLesson());
        }

        return list;
    }

    //lấy list id lesson tự động mở khóa trước bài test đầu tiên
    private ArrayList<Integer> getIdCountLessonAutoUnLock(List<LessonListJSONObject.Lesson> lessonListRoadMap) {
        // Ids of every entry before the first test. Without a test, every id is included.
        ArrayList<Integer> list = new ArrayList<>();

        for (LessonListJSONObject.Lesson item : lessonListRoadMap) {
            if (item.getType().equals("test")) break;
            list.add(item.getIdCountLesson());
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which turns off most actions of this fragment.
        if (context instanceof MainActivity)
            activity = (MainActivity) context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this makes pending tutorial steps, timer ticks and banner checks stop before
        // they touch the detached activity.
        activity = null;
    }

    /**
     * Recomputed from the current level and language on every call.
     */
    public ArrayList<Integer> getLessonAutoUnlock() {
        List<LessonListJSONObject.Lesson> lessonListRoadMap = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), languageCode, false);
        return getIdCountLessonAutoUnLock(lessonListRoadMap);
    }

    /**
     * Looks for the row of an item whose game id is in the adapter's open list, skipping game id
     * 0. A row's scan stops at the first game id not in the list. The outer loop ends once
     * position is above 0, and a result of 0 starts nothing.
     */
    public void startLanmelixGameCurrent() {
        if (lessonHomeAdapter == null) return;

        int position = 0;
        List<LessonHomeItemObject> list = lessonHomeAdapter.getLessonItemList();
        if (list == null || list.isEmpty()) return;
        int size = list.size();

        List<Integer> ids = lessonHomeAdapter.getGameIdOpenList();
        for (int i = 0; i < size; i++) {
            List<LessonListJSONObject.Lesson> listItem = list.get(i).getItems();
            if (listItem == null || listItem.isEmpty())
                continue;

            int id;

            for (LessonListJSONObject.Lesson item : listItem) {
                id = item.getGameId();
                if (id == 0) continue;
                if (!ids.contains(id))
                    break;
                else position = i;
            }
            if (position > 0) break;
        }

        if (position == 0) return;

        rvContent.scrollToPosition(position);
        // The jump happens before the adapter is asked to click the game in that row.
        lessonHomeAdapter.lanmelixGamePerformClick(rvContent, position);

    }

    /**
     * Set by initLogin when the fragment is not visible. onViewCreated consumes it and signs in
     * then.
     */
    private boolean isInitLogin = false;

    //sign in
    public void initLogin() {
        // isVisible needs the fragment added, not hidden, and with a visible view attached to a
        // window. Otherwise the sign-in waits for the next onViewCreated.
        if (!isVisible()) {
            isInitLogin = true;
            return;
        }
        signIn(true);
    }


    /**
     * newInstance calls this. A fragment recreated by the framework has null callbacks until it is
     * called again.
     */
    public void setListener(IntegerCallback homeListener, BooleanCallback isTutorialCallback, VoidCallback showDialogUpdateSync, UnitClickCallback unitClickCallback) {
        this.homeListener = homeListener;
        this.isTutorialCallback = isTutorialCallback;
        this.showDialogUpdateSync = showDialogUpdateSync;
        this.unitClickCallback = unitClickCallback;
    }
}
