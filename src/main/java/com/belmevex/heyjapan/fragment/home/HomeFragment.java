package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity;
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
import events.LessonEvent;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.home.ConversationItemView;
import com.belmevex.heyjapan.view.item_unit.ItemTestOutView;
import com.belmevex.heyjapan.view.item_unit.ItemUnitView;
import com.belmevex.heyjapan.view.tutorial_view.Direction;
import com.belmevex.heyjapan.view.tutorial_view.DismissListener;
import com.belmevex.heyjapan.view.tutorial_view.FocusShape;
import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Read from the IS_ONBOARD argument in onViewCreated; when true, setDataUnit first paints
     * background 0 and isOnboard() starts the lesson tutorial.
     */
    private boolean isOnboard = false;
    /**
     * True only when both the onboarding and IS_CLICK_ALPHABET arguments are set; it makes
     * tutorial step 0 focus the first unit view instead of the unit after the last completed
     * lesson.
     */
    private boolean isTutorialAlphabet = false;
    /**
     * Set in onAttach only when the host is OldMainActivity and cleared in onDetach, so code that
     * runs from a delayed handler, an animation or a network callback checks it for null before
     * use.
     */
    OldMainActivity activity;
    /**
     * Created in onViewCreated; sendTrophyServer sends the achievement upload through it.
     */
    private HeyJapanAPI api;
    /**
     * One handler instance carries the countTime chain, which lets onPause and checkTrophies
     * cancel the pending tick with removeCallbacks on the same object.
     */
    private final Handler myHandler = new Handler();
    /**
     * Minutes ticked by countTime during this fragment's lifetime; it keeps its value across pause
     * and resume because only the handler chain stops.
     */
    private int minute = 0;
    /**
     * Value of minute at the last write of the total online time, so each write adds only the
     * minutes since then; writes at minutes 5 and 10 each add 5.
     */
    private int minuteSaved = 0;
    /**
     * Minutes already added to the free-account sync copy's latest day.
     */
    private int minuteSynced = 0;
    /**
     * Banner state: 0 means nothing happened yet, 1 means showBannerTop1 filled the banner but no
     * show was requested, 2 means notifyShowBanner asked for it before the data was ready, and -1
     * means the banner is suppressed for a member or an installed package. Whichever of the two
     * methods runs second performs the slide-in.
     */
    private int checkShowBanner = 0;
    /**
     * Becomes true 500 ms after the first roadmap reveal reaches its end and starts its automatic
     * scroll; until then the scroll listener ignores events, so that programmatic scroll neither
     * hides the banner nor sends scroll codes.
     */
    private boolean autoScrollPosComplete = false;
    @BindDrawable(R.drawable.bg_button_white_15)
    Drawable bg_button_white_15;
    @BindDrawable(R.drawable.bg_button_white_16)
    Drawable bg_button_white_16;
    @BindDrawable(R.drawable.bg_button_white_15_right)
    Drawable bg_button_white_15_right;
    @BindDrawable(R.drawable.bg_button_white_16_right)
    Drawable bg_button_white_16_right;
    @BindDrawable(R.drawable.bg_button_white_27)
    Drawable bg_button_white_27;
    @BindDrawable(R.drawable.bg_button_white_27_right)
    Drawable bg_button_white_27_right;
    @BindDrawable(R.drawable.ic_heyj_banner_4)
    Drawable ic_heyj_banner_4;
    @BindDrawable(R.drawable.ic_heyj_banner_3)
    Drawable ic_heyj_banner_3;
    @BindDrawable(R.drawable.ic_heyj_banner_3_right)
    Drawable ic_heyj_banner_3_right;
    @BindDrawable(R.drawable.ic_heyj_banner_4_right)
    Drawable ic_heyj_banner_4_right;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_2;
    @BindString(R.string.lesson_tutorial_title)
    String lesson_tutorial_title;
    @BindString(R.string.quick_unlock_tutorial_title)
    String quick_unlock_tutorial_title;
    @BindString(R.string.lesson_tutorial_des)
    String lesson_tutorial_des;
    @BindString(R.string.quick_unlock_tutorial_des)
    String quick_unlock_tutorial_des;
    @BindString(R.string.close_tutorial)
    String close_tutorial;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.next_lesson)
    String next_lesson;
    @BindString(R.string.japanese_basic_title)
    String japanese_basic_title;
    @BindString(R.string.japanese_inter_title)
    String japanese_inter_title;
    @BindString(R.string.japanese_master_title)
    String japanese_master_title;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindArray(R.array.languageArray)
    String[] listLanguageCode;
    /**
     * 100 dp in pixels, or 0 without a context; showBanner slides the banner card over the screen
     * width minus this amount.
     */
    private int dp_100;
    /**
     * Last non-empty banner title and description shown; setPercentSaleBanner replaces the banner
     * texts only when these were set, meaning a banner was filled at least once.
     */
    private String title_banner;
    private String desc_banner;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.iv_logo_premium)
    ImageView ivLogoPremium;
    @BindView(R.id.iv_sync_data)
    ImageView ivSyncData;
    @BindView(R.id.layout_content)
    NestedScrollView layout_content;
    @BindView(R.id.view_logo)
    LinearLayout viewLogo;
    /**
     * Vertical LinearLayout made in onViewCreated as the only child of layout_content; each
     * rebuild clears it and adds the map rows and test-out views in roadmap order.
     */
    private ViewGroup viewUnits;
    /**
     * Test-out views in roadmap order; the reveal animation shows them in this order and tutorial
     * step 1 focuses index 0.
     */
    private List<ItemTestOutView> listTestOut;
    /**
     * Receives the integer codes sent from the scroll listener, the tutorial, a passed lesson and
     * updatePlanStudy; every call is null-checked because it may never be set.
     */
    private IntegerCallback homeListener;
    private BooleanCallback isTutorialCallback;
    private VoidCallback showDialogUpdateSync;
    private UnitClickCallback unitClickCallback;
    /**
     * One view per "lesson" item of the current level, in roadmap order; animationItemUnit reveals
     * them by this index, and the refresh methods look them up by key id or idCountLesson.
     */
    private ItemUnitView[] listUnit;
    /**
     * One view per "conversation" item; animationItemUnit reveals entry pos together with
     * listUnit[pos], so conversations follow the unit index sequence.
     */
    private ConversationItemView[] listConView;
    @BindView(R.id.iv_heyj_banner)
    ImageView iv_heyj_banner;
    @BindView(R.id.linear_banner_top1)
    LinearLayout linear_banner_top1;
    @BindView(R.id.relative_card_banner)
    RelativeLayout relative_card_banner;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_title_banner)
    TextView tv_title_banner;
    @BindView(R.id.tv_content_banner)
    TextView tv_content_banner;
    @BindView(R.id.fragment_home)
    RelativeLayout fragment_home;
    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.btn_swap_level)
    ImageView btnSwapLevel;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.tv_syncing)
    TextView tv_syncing;

    /**
     * Theme read once per view creation: 0 selects the light drawables and page colours, any other
     * value the dark ones.
     */
    private int themeID;
    /**
     * Handles the reply to the status request made in signIn. A body whose parsed user list is
     * non-empty resets every lesson's progress to 0 and rebuilds it from the server statuses; with
     * a cached roadmap it is then saved and the daily missions reset, even for an empty list,
     * before redrawing. A body without a user list only redraws. With no body, the HTTP code and
     * network state choose between redrawing, the error placeholder and the no-connection
     * placeholder.
     */
    private final StatusLessonListener onPostStatusLesson = new StatusLessonListener() {
        @Override
        public void execute(int code, String jsonStatusLessonV2, boolean isAsync, String jsonSync) {
            // The async flag controls whether the sync button shows; the free-account sync copy is
            // kept only when the flag is set and the copy is non-empty, otherwise it is cleared so
            // no stale copy can be merged later.
            Preference.getInstance().setShowButtonSyncStatusLessonAccFree(isAsync);
            if (isAsync && !jsonSync.isEmpty())
                Preference.getInstance().setJsonStatusDalbeNexAccFree(jsonSync);
            else Preference.getInstance().setJsonStatusDalbeNexAccFree("");

            StatusLessonJSONObject results = null;
            if (jsonStatusLessonV2 != null && !jsonStatusLessonV2.isEmpty()) {

                try {
                    // Malformed JSON leaves results null and falls through to the plain redraw
                    // below.
                    results = new Gson().fromJson(jsonStatusLessonV2, StatusLessonJSONObject.class);
                } catch (JsonSyntaxException ignored) {
                }

                // Only a non-async reply replaces the cached user status list.
                if (!isAsync && results != null && results.getUser() != null)
                    Preference.getInstance().setListJSONStatusUser(new Gson().toJson(results.getUser()));

                if (results != null && results.getUser() != null) {
                    LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);
                    if (originRoadmap != null) {
                        List<StatusLessonObject> statusLessonObjects = results.getUser();
                        if (!statusLessonObjects.isEmpty()) {
                            // reset progress before applying the server status
                            for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                                if (lesson == null) continue;
                                lesson.setCurrentUnit(0);
                            }

                            // numberCompleteLesson counts passed "lesson" items and currentMap
                            // keeps the highest idCountLesson among them, staying -1 when none
                            // passed.
                            int numberCompleteLesson = 0, currentMap = -1;
                            for (StatusLessonObject statusResult : statusLessonObjects) {
                                for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                                    if (lesson.getKeyId() != null && statusResult.getId() != null && lesson.getKeyId().equals(statusResult.getId())) {
                                        boolean isPassMap;

                                        // A status packs idCountLesson * 100 + progress, so only
                                        // the remainder is the unit count; 1207 gives 7. Progress
                                        // was reset to 0 above, so the max matters only when the
                                        // same key appears twice in the list.
                                        int newStatus = statusResult.getStatus(),
                                                maxUnitLesson = Math.max(lesson.getCurrentUnit(), newStatus % 100);
                                        if (lesson.getType() != null) {
                                            if (lesson.getType().equals("conversation")) {
                                                lesson.setCurrentUnit(maxUnitLesson);
                                            } else if (lesson.getType().equals("lesson")) {
                                                lesson.setCurrentUnit(maxUnitLesson);
                                                // A lesson passes once its current unit reaches
                                                // unitsCount minus tagFree; with 10 units and
                                                // tagFree 3 it passes at unit 7.
                                                isPassMap = lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree();
                                                // currentMap only rises, ending at the highest
                                                // idCountLesson of a passed lesson that has units.
                                                if (lesson.getCurrentUnit() > 0 && currentMap < lesson.getIdCountLesson() && lesson.getUnitsCount() > 0 && isPassMap)
                                                    currentMap = lesson.getIdCountLesson();
                                                if (lesson.getCurrentUnit() > 0 && lesson.getUnitsCount() > 0 && isPassMap)
                                                    numberCompleteLesson++;
                                            }
                                        }
                                    }
                                }
                            }

                            // Both values are written only for a non-empty status list;
                            // setCurrentLessonAchive raises the stored lesson achievement and
                            // never lowers it.
                            Preference.getInstance().setNumberCompleteLesson(numberCompleteLesson);
                            setCurrentLessonAchive(currentMap);
                        }
                        // The daily mission reset uses day 0 and process -1, the same values
                        // setDataUnit writes after a level change.
                        LessonListInstance.getInstance().saveLessonListObject(originRoadmap, language_code);
                        DailyMissionHelper.getInstance(getContext()).clear();
                        Preference.getInstance().setMissionCurrentDay(0);
                        Preference.getInstance().setMissionCurrentProcess(-1);
                    }
                    if (homeListener != null)
                        homeListener.execute(5);
                    // Redraws with the new progress, then posts UPDATE_MISSION; the return keeps
                    // the code-based branch below from also running.
                    initUI();
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
                    return;
                }
                // A parsed body without a user list, or an unparsable one, still redraws from the
                // cached roadmap.
                initUI();
                return;
            }

            // No body: 200 redraws from cache; any other code shows the error placeholder when a
            // network is present and the no-connection placeholder when not.
            if (code == HttpURLConnection.HTTP_OK) {
                initUI();
            } else if (NetworkHelper.isNetWork(getContext())) {
                showErrorPlaceholder();
            } else {
                showNoConnectionPlaceholder();
            }
        }
    };
    /**
     * Banner chosen by getDataSaleOff and its slot id: 1 when the list preferred for this turn had
     * an entry, 4 when the other list served as fallback, -1 until one is chosen. A banner tap
     * acts only when both are set.
     */
    private BannerAndroid bannerAndroidShowing = null;
    private int bannerId = -1;
    /**
     * Ticks once a minute on myHandler. It re-posts itself before the activity check; onPause
     * stops the chain and onResume starts it again. The achievement is written every fifth
     * minute, or on any tick while the activity is finishing.
     */
    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {
            minute++;
            myHandler.postDelayed(this, 60 * 1000);
            // Without an activity the minute still counts but nothing is written.
            if (activity == null) return;
            if (activity.isFinishing() || minute % 5 == 0) {
                AchievementJSONObject achievement = Preference.getInstance().getAchievementObject();
                // These checks sit inside the five-minute branch, which minutes 30 and 60 always
                // reach; achievement 49 or 42 is posted only while the stored daily maximum is
                // still below that minute count.
                if (minute == 30) {
                    if (achievement.getTimeOnlineADay() < 30)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 49));
                }
                if (minute == 60) {
                    if (achievement.getTimeOnlineADay() < 60)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 42));
                }
                // The daily maximum only rises.
                if (achievement.getTimeOnlineADay() < minute) achievement.setTimeOnlineADay(minute);
                // Adds the minutes since the last write; a finishing tick at minute 13 after a
                // write at minute 10 adds 3.
                achievement.setTimeOnline(achievement.getTimeOnline() + minute - minuteSaved);
                minuteSaved = minute;
                if (achievement.getTimeOnline() == 1000)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 51));

                ArrayList<Integer> list = achievement.getlistTimeOnEveryDay();
                // A new day or an empty list starts a new entry with the current minute; otherwise
                // the latest day's entry grows by 5, one regular write interval.
                if (Preference.getInstance().isNewDay() || achievement.getlistTimeOnEveryDay().isEmpty()) {
                    list.add(minute);
                } else list.set(list.size() - 1, list.get(list.size() - 1) + 5);

                // Keeps only the newest 500 day entries; at 501 entries the oldest is dropped.
                if (list.size() > 500)
                    achievement.setlistTimeOnEveryDay(new ArrayList<>(list.subList(list.size() - 500, list.size())));
                else
                    achievement.setlistTimeOnEveryDay(list);

                // Needs at least five logins and five day entries. The loop walks the last five
                // entries from newest back and breaks on any below 30; reaching index size - 5
                // means all five were at least 30, and achievement 50 is posted unless already
                // held.
                if (achievement.getDangNhap() >= 5 && list.size() >= 5) {
                    for (int i = list.size() - 1; i >= list.size() - 5; i--) {
                        if (list.get(i) < 30) break;
                        if (i == list.size() - 5) {
                            if (!achievement.getListDanhHieu().contains(50))
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 50));
                        }
                    }
                }

                // Saves and uploads the updated achievement on every writing tick.
                sendTrophyServer(achievement);
            }
        }
    };
    /**
     * Whether the banner card is slid out; showBanner returns early when asked for the state it is
     * already in.
     */
    private boolean isShowBanner = false;
    /**
     * True until 5 seconds after the first slide-out; while true, scroll-driven show and hide
     * calls are ignored.
     */
    private boolean isShowBannerFirst = true;
    /**
     * Set by setPercentSaleBanner; once true, swapBannerAndroid stops picking new banners and
     * showBannerTop1 returns without drawing.
     */
    private boolean checkTimePushNotify = false;
    /**
     * Hour and minute of the last accepted setPercentSaleBanner call, -1 before any.
     */
    private int checkHourPushNotify = -1;
    private int checkMinutePushNotify = -1;
    /**
     * Handed to every row view; it forwards each tap to unitClickCallback as read at tap time, so
     * a callback set after the views were built still receives taps. changeLevelExecute has an
     * empty body, so level-change taps end here.
     */
    private final UnitClickCallback itemClickListener = new UnitClickCallback() {
        @Override
        public void execute(int idCountLesson, String id, String keyId, String lessonName, int currentUnit, boolean isLocked, String linkData, int version, int tagFree, String type, String background) {
            if (unitClickCallback != null)
                unitClickCallback.execute(idCountLesson, id, keyId, lessonName, currentUnit, isLocked, linkData, version, tagFree, type, background);
        }

        @Override
        public void gameExecute(int idCountLesson, String id, boolean isLocked) {
            if (unitClickCallback != null)
                unitClickCallback.gameExecute(idCountLesson, id, isLocked);
        }

        @Override
        public void gameAlphabetExecute(int idCountLesson, String id, String keyId, String lessonName, int currentUnit, String linkData, int version, int tagFree, String type, String background) {
            if (unitClickCallback != null)
                unitClickCallback.gameAlphabetExecute(idCountLesson, id, keyId, lessonName, currentUnit, linkData, version, tagFree, type, background);
        }

        @Override
        public void conversationExecute(boolean isLocked, int idCountLesson, String id, String keyId, String lessonName, int currentUnit, String linkData, String type, boolean isPass) {
            if (unitClickCallback != null)
                unitClickCallback.conversationExecute(isLocked, idCountLesson, id, keyId, lessonName, currentUnit, linkData, type, isPass);
        }

        @Override
        public void testOutExecute(int idCountLesson, boolean isLocked, List<String> lessonContain, String typeTestOut, int maxCurrentUnitAll) {
            if (unitClickCallback != null)
                unitClickCallback.testOutExecute(idCountLesson, isLocked, lessonContain, typeTestOut, maxCurrentUnitAll);
        }

        @Override
        public void changeLevelExecute(boolean isLocked, int currentUnit) {
        }
    };
    /**
     * Set when initLogin runs while the fragment is not visible; onViewCreated consumes it.
     */
    private boolean isInitLogin = false;

    /** The main screen's home view model, which the home's conversation callbacks post on. */
    public app.viewmodel.DetailViewModel getProgressViewModel() {
        // A ViewModelProvider scoped to the activity returns the same instance on every call while
        // the activity lives; requireActivity throws when the fragment is not attached.
        return new androidx.lifecycle.ViewModelProvider(requireActivity()).get(app.viewmodel.DetailViewModel.class);
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Only the three flags go into the arguments Bundle; the callbacks are stored directly in
     * fields through setListener.
     */
    public static HomeFragment newInstance(int currentUnitPos, boolean isOnboard, boolean isSelectKeyId, IntegerCallback integerCallback, BooleanCallback bol, VoidCallback showDialog, UnitClickCallback unitClickCallback) {
        Bundle args = new Bundle();
        args.putBoolean("IS_ONBOARD", isOnboard);
        args.putBoolean("IS_CLICK_ALPHABET", isSelectKeyId);
        args.putInt("POS_HOME", currentUnitPos);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        fragment.setListener(integerCallback, bol, showDialog, unitClickCallback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every @Bind field below, views, drawables, strings,
        // colours and the language array, stays null until it runs.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();

        if (args != null) {
            isOnboard = args.getBoolean("IS_ONBOARD", false);
            boolean isSelectKeyId = args.getBoolean("IS_CLICK_ALPHABET", false);
            // The alphabet flag has no effect unless onboarding is also on.
            isTutorialAlphabet = isOnboard && isSelectKeyId;
        }

        themeID = Preference.getInstance().getThemeValue();

        dp_100 = getContext() != null ? (int) GlobalHelper.convertDpToPixel(100f, getContext()) : 0;

        // Clears the stored unit width; the layout-listener path in initUI stores it again once a
        // width is measured.
        Preference.getInstance().setWidthUnit(0);

        // Each view creation starts with a new row container, so rows from an earlier view are not
        // reused.
        layout_content.removeAllViews();
        viewUnits = new LinearLayout(activity);
        viewUnits.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) viewUnits).setOrientation(LinearLayout.VERTICAL);
        layout_content.addView(viewUnits);
        // Offsets apply only once a status bar height is known: the logo sits 8 dp below the
        // status bar, and the roadmap starts below status bar plus action bar plus 28 dp (2 x 10
        // dp + 8 dp) and ends one action bar height above the bottom.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            int dp_8 = 0;
            if (getContext() != null)
                dp_8 = (int) GlobalHelper.convertDpToPixel(8f, getContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewLogo.getLayoutParams();
            params.setMargins(-4, Preference.getInstance().getStatusBarHeight() + dp_8, 0, 0);

            int dp_10 = 0;
            if (getContext() != null)
                dp_10 = (int) GlobalHelper.convertDpToPixel(10f, getContext());
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewUnits.getLayoutParams();
            params2.setMargins(0, Preference.getInstance().getStatusBarHeight() + Preference.getInstance().getActionBarHeight() + (((dp_10) * 2) + dp_8), 0, Preference.getInstance().getActionBarHeight());
        }

        // The light theme gets a white oval with a black stroke, any other theme a dark oval with
        // a white stroke.
        btnSwapLevel.setBackground(DrawableHelper.ovalFull(activity, themeID == 0 ? R.color.colorWhite : R.color.colorBlack_6, themeID == 0 ? R.color.colorBlack : R.color.colorWhite, 1f));
        btn_again.setBackground(bg_button_red_2);
        api = new HeyJapanAPI();

        // Nothing is drawn when no lesson list is cached for this language; the pending
        // language-change sync is cleared before it runs so it is applied once only.
        if (LessonListInstance.getInstance().getLessonListObject(language_code) != null) {
            //nếu dữ liệu đc sync sau khi chuyển ngôn ngữ thì update lại dữ liệu
            if (!Preference.getInstance().getSyncLessonChangeLanguageV2().isEmpty()) {
                String langCode = Preference.getInstance().getSyncLessonChangeLanguageV2();
                Preference.getInstance().setSyncLessonChangeLanguageV2("");
                syncLessonChangeLanguage(langCode);
            }
            initUI();
            updatePlanStudy();
        }
        // The banner is loaded even when no roadmap is cached.
        getDataSaleOff();

        // Completes a login requested by initLogin while the view was not visible. The view has
        // no window yet here, so initLogin would defer again; signIn runs directly.
        if (isInitLogin) {
            isInitLogin = false;
            signIn(true);
        }
    }

    /**
     * Carries progress into the current language's roadmap after a language switch. If the cached
     * user status list has entries, each status's progress (status % 100) is written onto the
     * first matching "lesson" item, replacing its value. Otherwise progress is copied by key id
     * from the roadmap of langCode, keeping the larger of the two values. Either path saves the
     * roadmap and posts UPDATE_MISSION; nothing is saved when neither source applies.
     */
    private void syncLessonChangeLanguage(String langCode) {

        //đồng bộ data khi chuyển ngôn ngữ
        List<StatusLessonObject> arrayListUser = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject userObject = LessonListInstance.getInstance().getLessonListObject(language_code);
        if (userObject != null && arrayListUser != null && !arrayListUser.isEmpty()) {
            for (StatusLessonObject object : arrayListUser) {
                for (LessonListJSONObject.Lesson lesson : userObject.getLessons()) {
                    if (lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getKeyId().equals(object.getId())) {
                        lesson.setCurrentUnit(object.getStatus() % 100);
                        break;
                    }
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(userObject, language_code);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        } else {
            LessonListJSONObject targetObject = LessonListInstance.getInstance().getLessonListObject(langCode);
            if (targetObject != null && targetObject.getLessons() != null && userObject != null && userObject.getLessons() != null) {

                for (LessonListJSONObject.Lesson lessonSrc : targetObject.getLessons()) {
                    if (lessonSrc.getKeyId() == null) continue;
                    for (LessonListJSONObject.Lesson lessonDes : userObject.getLessons()) {
                        if (lessonDes.getKeyId() != null && lessonSrc.getKeyId().equals(lessonDes.getKeyId())) {
                            lessonDes.setCurrentUnit(Math.max(lessonSrc.getCurrentUnit(), lessonDes.getCurrentUnit()));
                            break;
                        }
                    }
                }
                LessonListInstance.getInstance().saveLessonListObject(userObject, language_code);

                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
            }
        }
    }

    /**
     * Shows the number after the dash of the stored daily login string: a value with exactly two
     * dash-separated parts, such as "a-7", shows 7; any other shape, or a non-numeric second part,
     * shows 1.
     */
    public void updateStarLogin() {
        if (Preference.getInstance() == null || tv_star == null)
            return;
        String loginDaily = Preference.getInstance().getLoginDaily();
        String[] values = loginDaily.split("-");

        if (values.length == 2) {
            int count = 1;
            try {
                count = Integer.parseInt(values[1]);
            } catch (NumberFormatException ignored) {
            }
            tv_star.setText(String.valueOf(count));
        } else
            tv_star.setText("1");
    }

    /** Redraws the roadmap after lesson progress was saved elsewhere. */
    public void refreshLessons() {
        // initUI clears and rebuilds all rows, so the current row views are discarded.
        initUI();
    }

    /**
     * Rebuilds the whole roadmap: picks the mirrored drawables for an "ar" device language, works
     * out the unit width as screen width minus 32 dp and hands it to setDataUnit, then installs
     * the scroll listener that drives the banner and the integer scroll codes.
     */
    private void initUI() {
        viewUnits.removeAllViews();
        if (getContext() != null) {
            if (!Preference.getInstance().getLanguageDevice().equals("ar")) {
                viewLogo.setBackground(bg_button_white_16);
                iv_heyj_banner.setImageDrawable(ic_heyj_banner_3);
                linear_banner_top1.setBackground(bg_button_white_27);
                tv_star.setBackground(bg_button_white_15);
            } else {
                viewLogo.setBackground(bg_button_white_16_right);
                iv_heyj_banner.setImageDrawable(ic_heyj_banner_3_right);
                linear_banner_top1.setBackground(bg_button_white_27_right);
                tv_star.setBackground(bg_button_white_15_right);
            }
        }

        // Width source order: the stored screen width, then the activity's measured screen width,
        // then a one-shot layout listener when neither is available.
        if (Preference.getInstance() != null && Preference.getInstance().getWidthScreen() > 0)
            setDataUnit(Preference.getInstance().getWidthScreen() - (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32f, getContext()) : 0));
        else if (activity != null)
            setDataUnit(GlobalHelper.getScreenWidth(activity) - (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32f, getContext()) : 0));
        else {
            // The listener removes itself on the first layout pass, so a width of 0 at that moment
            // draws nothing and does not retry.
            viewUnits.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewUnits.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = viewUnits.getWidth();
                    if (width > 0) {
                        width -= (getContext() != null ? (int) GlobalHelper.convertDpToPixel(32f, getContext()) : 0);
                        Preference.getInstance().setWidthUnit(width);
                        setDataUnit(width);
                    }
                }
            });
        }

        // Each call replaces the previous listener rather than adding one. Reaching the top shows
        // the banner and sends 13; scrolling down sends 2 (only with the balloon setting on and
        // daily missions unfinished), then 12, and hides the banner; scrolling up sends 4 under
        // the same condition, then 13.
        layout_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (autoScrollPosComplete) {
                if (scrollY == 0) {
                    if (homeListener != null) {
                        notiShowBannerWhenScroll(true);
                        homeListener.execute(13);
                    }
                } else {
                    if (scrollY > oldScrollY) {
                        if (Preference.getInstance().isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete())
                            homeListener.execute(2);
                        if (homeListener != null) {
                            homeListener.execute(12);
                            notiShowBannerWhenScroll(false);
                        }

                    } else if (scrollY < oldScrollY) {
                        if (Preference.getInstance().isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete())
                            homeListener.execute(4);
                        if (homeListener != null)
                            homeListener.execute(13);
                    }
                }
            }
        });
    }

    /**
     * Builds the roadmap rows for the current level. It fixes the maximum and current roadmap
     * level, walks the level's items once to size the arrays and find the widest row, walks them
     * again to create invisible unit, conversation and test-out views, adds them to viewUnits,
     * updates achievements and starts the reveal animation.
     */
    private void setDataUnit(int widthUnit) {
        if (getContext() == null || activity == null) return;
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (originRoadmap == null || originRoadmap.getLessons() == null) return;
        showHidePlaceholder(true, false, false);

        // Counts "lesson" items over the whole roadmap, not one level, and maps the count to a
        // maximum level: above 201 gives 4, above 131 gives 3, above 57 gives 2, else 1; 140
        // lessons give 3.
        int testIndex = 0;
        for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
            if (lesson == null || lesson.getType() == null) continue;
            if (lesson.getType().equals("lesson")) testIndex++;
        }

        //gán giá trị mức độ của roadmap
        if (testIndex > 201)
            Preference.getInstance().setLevelRoadmapMax(4);
        else if (testIndex > 131)
            Preference.getInstance().setLevelRoadmapMax(3);
        else if (testIndex > 57)
            Preference.getInstance().setLevelRoadmapMax(2);
        else
            Preference.getInstance().setLevelRoadmapMax(1);

        int currentLevel = Preference.getInstance().getLevelRoadmapCurrent();
        // A current level of 0 or above the maximum is recomputed from progress: currentLevel
        // counts "lesson" items up to and including the first one not passed (a lesson without
        // units counts as not passed; the alphabet lesson is counted but never stops the walk),
        // and the same thresholds apply; a first unfinished lesson at position 60 gives level 2.
        if (currentLevel == 0 || currentLevel > Preference.getInstance().getLevelRoadmapMax()) {
            currentLevel = 0;
            for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                if (lesson == null || lesson.getType() == null) continue;
                if (lesson.getType().equals("lesson")) {
                    currentLevel++;
                    if (lesson.getKeyId().equals(id_bang_chu_cai))
                        continue;
                    if (lesson.getUnitsCount() == 0 || lesson.getUnitsCount() - lesson.getTagFree() > lesson.getCurrentUnit())
                        break;
                }
            }
            int levelRoadmap = 1;
            if (currentLevel > 201) levelRoadmap = 4;
            else if (currentLevel > 131) levelRoadmap = 3;
            else if (currentLevel > 57) levelRoadmap = 2;
            Preference.getInstance().setLevelRoadmapCurrent(levelRoadmap);
            // A level change invalidates the daily missions, so they are cleared and reset before
            // UPDATE_MISSION is posted.
            DailyMissionHelper.getInstance(getContext()).clear();
            Preference.getInstance().setMissionCurrentDay(0);
            Preference.getInstance().setMissionCurrentProcess(-1);

            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        }

        if (isOnboard) backgroundHome(0);
        // From here on only the current level's items are used.
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        ArrayList<Integer> lessonsCountAutoPass = getIdCountLessonAutoPass(lessons);
        ArrayList<Integer> lessonsCountAutoUnLock = getIdCountLessonAutoUnLock(lessons);


        // indexMap is the map index reached so far and currentLessonCountAchive the idCountLesson
        // of the last completed item; both steer the pass, lock and test-out state below.
        int indexMap = getIndexMap();
        int currentLessonCountAchive = getIdCountLessonComplete();

        List<View> listItemUnit = new ArrayList<>();
        ItemTestOutView itemTestOutView;

        List<Integer> lessonTestContain = new ArrayList<>();

        // First pass: beginUnitMap ends as the largest number of consecutive items sharing a map
        // index, preIndexMap as the highest idCountLesson of a passed lesson, and the two type
        // counts size the view arrays.
        int beginIndexMap = 0, preIndexMap = -1, maxMap = 0, beginUnitMap = 0, lessonConversationCount = 0, lessonTotal = 0;
        setBackgroundHome();

        for (LessonListJSONObject.Lesson lesson : lessons) {
            // Counting restarts whenever the map index changes; maps 1,1,2,2,2,3 give runs of 2, 3
            // and 1, so beginUnitMap is 3.
            if (lesson.getIndexMap() != beginIndexMap) {
                beginIndexMap = lesson.getIndexMap();
                maxMap = 0;
            }

            maxMap += 1;

            if (maxMap > beginUnitMap) beginUnitMap = maxMap;

            if (lesson.getCurrentUnit() > 0 && lesson.getType() != null && lesson.getType().equals("lesson") && preIndexMap < lesson.getIdCountLesson() && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                preIndexMap = lesson.getIdCountLesson();

            if (lesson.getType() == null) continue;
            switch (lesson.getType()) {
                case "lesson":
                    lessonTotal++;
                    break;
                case "conversation":
                    lessonConversationCount++;
                    break;
                case "test":
                    break;
            }
        }

        // Each view gets an equal share of the widest row; 1000 px over 3 items gives 333 px.
        int maxWidthUnit = widthUnit / beginUnitMap;
        int maxSize = lessons.size();
        listUnit = new ItemUnitView[lessonTotal];
        listConView = new ConversationItemView[lessonConversationCount];
        listTestOut = new ArrayList<>();

        // testIndex now holds the last map index that opened a row, and beginIndexMap the map
        // index of the first item after the previous test (-1 right after a test).
        testIndex = -1;
        beginIndexMap = -1;
        int lessonIndex = -1, conversationIndex = -1;
        boolean isNewLayout = false;
        // Once any lesson is locked this stays true, so every later test-out view is created
        // locked.
        boolean isLockConversation = false;
        //chạy 1 vòng lặp layout main content và lock view của conversation
        LinearLayout layoutH = new LinearLayout(getContext());
        LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_layout.gravity = Gravity.CENTER;
        params_layout.setMargins(0, 16, 0, 24);
        layoutH.setLayoutParams(params_layout);
        layoutH.setOrientation(LinearLayout.HORIZONTAL);

        // "game" items pass this filter but have no case below, so they create no view.
        List<String> permitLesson = Arrays.asList("lesson", "test", "conversation", "game");
        List<String> permitLessonArrayList = new ArrayList<>(permitLesson);
        boolean isLanguageRTL = Preference.getInstance().getLanguageDevice().equals("ar");

        for (int i = 0; i < maxSize; i += 1) {
            LessonListJSONObject.Lesson lesson = lessons.get(i);
            if (lesson.getType() != null && permitLessonArrayList.contains(lesson.getType())) {
                // A higher map index opens a new row, so items of one map index share a row as
                // long as the list is ordered by map index.
                if (lesson.getIndexMap() > testIndex) {
                    layoutH = new LinearLayout(getContext());
                    layoutH.setLayoutParams(params_layout);
                    layoutH.setOrientation(LinearLayout.HORIZONTAL);
                    testIndex = lesson.getIndexMap();
                    isNewLayout = true;
                }

                switch (lesson.getType()) {
                    case "lesson":
                        lessonIndex += 1;
                        // Collects the idCountLesson of lessons since the last test; the next
                        // test-out view receives this list.
                        lessonTestContain.add(lesson.getIdCountLesson());
                        // A lesson shows as passed when it is auto-passed or its map index has
                        // been reached.
                        boolean isPass = lessonsCountAutoPass.contains(lesson.getIdCountLesson()) ? true : indexMap >= lesson.getIndexMap();
                        boolean isLock = isLock(lesson.getIdCountLesson(), lesson.getIndexMap(), indexMap, lessonsCountAutoUnLock);
                        if (isLock && !isLockConversation)
                            isLockConversation = true;

                        // A tagFree of 0 is passed to the view as 3, and a missing link as an
                        // empty string.
                        listUnit[lessonIndex] = new ItemUnitView(getContext(), maxWidthUnit, lesson.getIdCountLesson(), lesson.getId(), lesson.getLessonName(), itemClickListener, isPass, lesson.getUnitsCount(), lesson.getCurrentUnit(), lesson.getIndexMap(), isLock, lesson.getLinkData() != null ? lesson.getLinkData() : "", lesson.getKeyId(), lesson.getVersion(), lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(), themeID, lesson.getType(), lesson.getBackground());

                        layoutH.addView(listUnit[lessonIndex]);
                        // Every view starts invisible; animationItemUnit reveals it.
                        listUnit[lessonIndex].setVisibility(View.INVISIBLE);

                        break;
                    case "test":
                        // The test-out's passed state compares the reached map with the map index
                        // of the first item after the previous test.
                        boolean isPassTestOut = indexMap >= beginIndexMap;

                        itemTestOutView = new ItemTestOutView(getContext(), lesson.getId(), isPassTestOut, maxWidthUnit, lesson.getIds(), lessonTestContain, beginIndexMap, lesson.getIndexMap(), itemClickListener, isLockConversation, lesson.getIdCountLesson() - 1, 0, currentLessonCountAchive, isLanguageRTL);

                        // A new list starts rather than clearing the one the view was just given.
                        lessonTestContain = new ArrayList<>();

                        listTestOut.add(itemTestOutView);
                        // Test-out views go into viewUnits as entries of their own, not into the
                        // current row.
                        listItemUnit.add(itemTestOutView);
                        itemTestOutView.setVisibility(View.INVISIBLE);

                        beginIndexMap = -1;
                        break;
                    case "conversation":
                        boolean isPassConversation = indexMap >= lesson.getIndexMap();
                        conversationIndex += 1;

                        // A conversation shows 100 percent only when it has units and every one is
                        // done.
                        int per = lesson.getUnitsCount() > 0 && lesson.getUnitsCount() == lesson.getCurrentUnit() ? 100 : 0;
                        listConView[conversationIndex] = new ConversationItemView(lesson.getId(), lesson.getKeyId(), lesson.getVersion(), lesson.getLessonName(), activity, maxWidthUnit, itemClickListener, themeID, lesson.getIndexMap(), isPassConversation, isLock(lesson.getIdCountLesson(), lesson.getIndexMap(), indexMap, lessonsCountAutoUnLock), per, lesson.getIdCountLesson(), lesson.getLinkData(), lesson.getType());
                        listConView[conversationIndex].setVisibility(View.INVISIBLE);
                        layoutH.addView(listConView[conversationIndex]);
                        break;
                }

                // each row is added once, when its first item is a lesson or conversation
                if (isNewLayout && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation")))
                    listItemUnit.add(layoutH);

                isNewLayout = false;
                if (beginIndexMap == -1) beginIndexMap = lesson.getIndexMap();
            }
        }

        // Padding of 48 dp above and 24 dp below the rows.
        int padding_8 = (int) GlobalHelper.convertDpToPixel(8, activity);

        viewUnits.setPadding(0, padding_8 * 6, 0, padding_8 * 3);
        for (View view : listItemUnit) {
            viewUnits.addView(view);
        }

        // The local-only achievement path runs when signed out, offline and with no pending sync;
        // otherwise syncAchieveLesson runs, which itself returns early when signed out or offline.
        if (Preference.getInstance().getSignIn() == 0 && !NetworkHelper.isNetWork(getContext()) && Preference.getInstance().getSyncLater().isEmpty()) {
            syncAchieveLesson_notSignIn(preIndexMap);
        } else {
            syncAchieveLesson(preIndexMap);
        }

        // The reveal starts at position 0 and takes one step per lesson view.
        animationItemUnit(lessonTotal, 0, 0, -1, 0);
    }

    /**
     * Lock rule: members and auto-unlocked items are never locked; items on a later map than
     * indexMap are locked, earlier ones are not, and items on the reached map are unlocked only
     * when checkCountryCode matches. With indexMap 2, a map 3 lesson is locked and a map 1 lesson
     * is not.
     */
    private boolean isLock(int curIndexLesson, int indexMapLesson, int indexMap, ArrayList<Integer> lessonsCountAutoUnLock) {
        if (Preference.getInstance().isMemberPackage())
            return false;
        if (lessonsCountAutoUnLock.contains(curIndexLesson))
            return false;
        if (indexMapLesson == indexMap) {
            boolean check = checkCountryCode();
            return !check;
        } else {
            return indexMapLesson > indexMap;
        }
    }

    /**
     * Case-insensitive match of the stored country code against a fixed list of eight codes.
     */
    private boolean checkCountryCode() {
        return Preference.getInstance().getCountryCode().equalsIgnoreCase("vn") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("cl") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("ua") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("ar") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("co") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("in") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("pe") ||
                Preference.getInstance().getCountryCode().equalsIgnoreCase("br");
    }

    /**
     * Starts tutorial step 0 on the unit right after the last completed lesson, or on index 0 when
     * none matches; does nothing unless onboarding is on or the fragment is not added.
     */
    public void isOnboard() {
        if (!isAdded()) return;
        if (isOnboard) {
            int currentLessonCountAchive = getIdCountLessonComplete();
            int posLessonTutorial = 0;
            if (listUnit != null) {
                for (int i = 0; i < listUnit.length; i++) {
                    if (listUnit[i].getIdCountLesson() == currentLessonCountAchive + 1) {
                        posLessonTutorial = i;
                        break;
                    }
                }
            }
            startTutorial(0, posLessonTutorial);
        }
    }

    public void scrollToTop() {
        if (!isAdded()) return;
        layout_content.fullScroll(View.FOCUS_UP);
    }

    /**
     * Scrolls so the next lesson sits a third of the way down the screen; a unit at y 1500 on an
     * 1800 px screen scrolls by 900. When no unit matches, the loop leaves the last index. With
     * isPlayTutorial, step 0 starts 300 ms later, after the smooth scroll has begun.
     */
    public void scrollToLessonIndex(boolean isPlayTutorial) {
        if (!isAdded()) return;
        if (listUnit != null) {
            int currentLessonCountAchive = getIdCountLessonComplete();
            int posLessonTutorial = 0;
            for (int i = 0; i < listUnit.length; i++) {
                if (listUnit[i].getIdCountLesson() == currentLessonCountAchive + 1) {
                    posLessonTutorial = i;
                    break;
                } else posLessonTutorial = i;
            }
            int[] location = new int[2];
            listUnit[posLessonTutorial >= listUnit.length ? listUnit.length - 1 : posLessonTutorial].getLocationOnScreen(location);

            layout_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);

            if (isPlayTutorial) {
                int posFinal = posLessonTutorial >= listUnit.length ? listUnit.length - 1 : posLessonTutorial;
                new Handler().postDelayed(() -> startTutorial(0, posFinal), 300);
            }
        }
    }

    /**
     * Runs the two-step tutorial. Step 0 spotlights a unit, draws a vertical then a horizontal
     * line and fades in a title and description; dismissing it scrolls to the first test-out and
     * starts step 1 after 300 ms, closing it ends the tutorial. Step 1 spotlights the first
     * test-out the same way. Each ending scrolls to the top, sends 8 and reports false through
     * isTutorialCallback, except step 1's dismiss, which sends 7.
     */
    private void startTutorial(int typeTutorial, int posLessonTutorial) {
        if (activity == null) return;
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);
        if (originRoadmap == null || originRoadmap.getLessons() == null)
            return;

        int dp_10 = (int) GlobalHelper.convertDpToPixel(10, activity);
        int dp_16 = (int) GlobalHelper.convertDpToPixel(16, activity);

        // Java binds && before ||, so this ends the tutorial when listUnit exists but is empty or
        // when the roadmap has no lessons; a null listUnit is handled inside case 0.
        if (listUnit != null && listUnit.length == 0 || originRoadmap.getLessons().isEmpty()) {
            scrollToTop();
            if (homeListener != null)
                homeListener.execute(8);
            if (isTutorialCallback != null)
                isTutorialCallback.execute(false);
            return;
        }

        switch (typeTutorial) {
            case 0:
                //tutorial click vào lesson
                if (listUnit == null || listUnit.length == 0) {
                    scrollToTop();
                    if (homeListener != null)
                        homeListener.execute(8);
                    if (isTutorialCallback != null)
                        isTutorialCallback.execute(false);
                    return;
                }

                if (isTutorialCallback != null)
                    isTutorialCallback.execute(true);
                TutorialShowCaseView.Builder builder = new TutorialShowCaseView.Builder(activity)
                        .setMoreSize(0, 0, 0);
                // The first unit is focused for the alphabet tutorial or when the position is out
                // of range.
                builder.focusOn(listUnit[isTutorialAlphabet || posLessonTutorial >= listUnit.length ? 0 : posLessonTutorial])
                        .customView(R.layout.layout_empty, (v, left, right, top, bottom, w, h, distantPoint) -> {
                            // The half of the screen the focused view is on decides whether the
                            // line and the texts are mirrored.
                            boolean isOnLeftScreen = left < Preference.getInstance().getWidthScreen() / 2;
                            RelativeLayout layout_empty = v.findViewById(R.id.layout_empty);

                            if (Preference.getInstance().getActionBarHeight() > 0) {
                                ((FrameLayout.LayoutParams) layout_empty.getLayoutParams()).setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
                            }

                            boolean finalIsOnLeftScreen = isOnLeftScreen;
                            // The 300 ms wait, then a 250 ms vertical slide and a 500 ms
                            // horizontal slide, chain through callbacks; each step checks activity
                            // or isAdded because it may run after detach.
                            new Handler().postDelayed(() -> {
                                if (activity == null) return;
                                View line_vertical = new View(activity);
                                line_vertical.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                params.setMargins(0, bottom / 2 + right - h, Preference.getInstance().getWidthScreen() - left, 0);
                                line_vertical.setLayoutParams(params);
                                line_vertical.setBackgroundColor(colorGreen);
                                layout_empty.addView(line_vertical);


                                GlobalHelper.slideViewVertical2(line_vertical, 0, Preference.getInstance().getWidthScreen() / 4, 250, () -> {
                                    if (activity == null) return;
                                    View line_horizontal = new View(activity);
                                    line_horizontal.setId(R.id.line_horizontal);
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                    if (!finalIsOnLeftScreen)
                                        params2.addRule(RelativeLayout.LEFT_OF, line_vertical.getId());
                                    else
                                        params2.addRule(RelativeLayout.ALIGN_LEFT, line_vertical.getId());
                                    params2.addRule(RelativeLayout.ALIGN_BOTTOM, line_vertical.getId());
                                    line_horizontal.setLayoutParams(params2);
                                    line_horizontal.setBackgroundColor(colorGreen);
                                    layout_empty.addView(line_horizontal);

                                    GlobalHelper.slideViewHorizontal2(line_horizontal, 0, Preference.getInstance().getWidthScreen() / 2 - dp_10 * 4, 500, () -> {
                                        if (!isAdded()) return;
                                        Animation fade_in_2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                                        TextView tv_top_wording1 = new TextView(activity);
                                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params3.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                        params3.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                        params3.addRule(RelativeLayout.ABOVE, line_horizontal.getId());
                                        if (!finalIsOnLeftScreen) {
                                            tv_top_wording1.setGravity(Gravity.LEFT);
                                            params3.setMargins(0, 0, dp_16, dp_16 / 2);
                                        } else {
                                            params3.setMargins(dp_16, 0, 0, dp_16 / 2);
                                            tv_top_wording1.setGravity(Gravity.RIGHT);
                                        }
                                        tv_top_wording1.setLayoutParams(params3);
                                        tv_top_wording1.setText(lesson_tutorial_title);
                                        tv_top_wording1.setTextColor(colorGreen);
                                        tv_top_wording1.setTextSize(17f);
                                        tv_top_wording1.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                                        layout_empty.addView(tv_top_wording1);
                                        tv_top_wording1.startAnimation(fade_in_2);

                                        TextView tv_top_wording2 = new TextView(activity);
                                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params4.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                        params4.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                        params4.addRule(RelativeLayout.BELOW, line_horizontal.getId());
                                        params4.setMargins(0, dp_16 / 2, 0, 0);
                                        if (!finalIsOnLeftScreen)
                                            tv_top_wording2.setGravity(Gravity.LEFT);
                                        else
                                            tv_top_wording2.setGravity(Gravity.RIGHT);
                                        tv_top_wording2.setLayoutParams(params4);
                                        tv_top_wording2.setText(lesson_tutorial_des);
                                        tv_top_wording2.setTextColor(Color.WHITE);
                                        tv_top_wording2.setTextSize(14f);
                                        tv_top_wording2.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
                                        layout_empty.addView(tv_top_wording2);
                                        tv_top_wording2.startAnimation(fade_in_2);
                                    });
                                });
                            }, 300);
                        }).hasButtonClose(close_tutorial, Direction.RIGHT).dismissListener(new DismissListener() {

                            @Override
                            public void onDismiss(String view) {
                                try {
                                    int[] location = new int[2];
                                    // With no test-out views get(0) throws; both branches still
                                    // start step 1 after 300 ms, and step 1 then ends at once
                                    // because the list is empty.
                                    listTestOut.get(0).getLocationOnScreen(location);
                                    layout_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);

                                    new Handler().postDelayed(() -> {
                                        startTutorial(1, posLessonTutorial);
                                    }, 300);
                                } catch (IndexOutOfBoundsException e) {
                                    new Handler().postDelayed(() -> {
                                        startTutorial(1, posLessonTutorial);
                                    }, 300);
                                }
                            }

                            @Override
                            public void onClose() {
                                scrollToTop();
                                if (homeListener != null)
                                    homeListener.execute(8);
                                if (isTutorialCallback != null)
                                    isTutorialCallback.execute(false);
                            }
                        }).build().show();
                break;
            case 1:
                //tutorial unlock nhanh lesson
                if (isTutorialCallback != null)
                    isTutorialCallback.execute(true);
                // The true report above is followed at once by false when there is nothing to
                // focus.
                if (listTestOut.isEmpty()) {
                    scrollToTop();
                    if (homeListener != null)
                        homeListener.execute(8);
                    if (isTutorialCallback != null)
                        isTutorialCallback.execute(false);
                    return;
                }

                new TutorialShowCaseView.Builder(activity)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .focusOn(listTestOut.get(0).getView())
                        .hasButtonClose(close_tutorial, Direction.RIGHT)
                        .customView(R.layout.layout_empty, (v, left, right, top, bottom, w, h, distantPoint) -> {
                            RelativeLayout layout_empty = v.findViewById(R.id.layout_empty);

                            if (Preference.getInstance().getActionBarHeight() > 0) {
                                ((FrameLayout.LayoutParams) layout_empty.getLayoutParams()).setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
                            }

                            new Handler().postDelayed(() -> {
                                View line_vertical = new View(activity);
                                line_vertical.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                params.setMargins(left - bottom, right - Preference.getInstance().getWidthScreen() / 4 - bottom - h, 0, 0);
                                line_vertical.setLayoutParams(params);
                                line_vertical.setBackgroundColor(colorGreen);
                                layout_empty.addView(line_vertical);


                                GlobalHelper.slideViewVertical2(line_vertical, 0, Preference.getInstance().getWidthScreen() / 4, 250, () -> {
                                    View line_horizontal = new View(activity);
                                    line_horizontal.setId(R.id.line_horizontal);
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                    params2.addRule(RelativeLayout.RIGHT_OF, line_vertical.getId());
                                    params2.addRule(RelativeLayout.ALIGN_TOP, line_vertical.getId());
                                    line_horizontal.setLayoutParams(params2);
                                    line_horizontal.setBackgroundColor(colorGreen);
                                    layout_empty.addView(line_horizontal);

                                    GlobalHelper.slideViewHorizontal2(line_horizontal, 0, Preference.getInstance().getWidthScreen() - (left - bottom + (Preference.getInstance().getWidthScreen() - top) / 2), 500, () -> {
                                        if (!isAdded()) return;
                                        if (activity == null) return;
                                        Animation fade_in_2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                                        TextView tv_top_wording1 = new TextView(activity);
                                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params3.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                        params3.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                        params3.addRule(RelativeLayout.ABOVE, line_horizontal.getId());
                                        tv_top_wording1.setGravity(Gravity.RIGHT);
                                        params3.setMargins(dp_16, 0, 0, dp_16 / 2);

                                        tv_top_wording1.setLayoutParams(params3);
                                        tv_top_wording1.setText(quick_unlock_tutorial_title);
                                        tv_top_wording1.setTextColor(colorGreen);
                                        tv_top_wording1.setTextSize(17f);
                                        tv_top_wording1.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                                        layout_empty.addView(tv_top_wording1);
                                        tv_top_wording1.startAnimation(fade_in_2);

                                        TextView tv_top_wording2 = new TextView(activity);
                                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params4.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                        params4.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                        params4.addRule(RelativeLayout.BELOW, line_horizontal.getId());
                                        params4.setMargins(dp_16 / 4, dp_16 / 2, 0, 0);
                                        tv_top_wording2.setGravity(Gravity.RIGHT);
                                        tv_top_wording2.setLayoutParams(params4);
                                        tv_top_wording2.setText(quick_unlock_tutorial_des);
                                        tv_top_wording2.setTextColor(Color.WHITE);
                                        tv_top_wording2.setTextSize(14f);
                                        tv_top_wording2.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
                                        layout_empty.addView(tv_top_wording2);
                                        tv_top_wording2.startAnimation(fade_in_2);
                                    });
                                });
                            }, 300);
                        })
                        .dismissListener(new DismissListener() {

                            @Override
                            public void onDismiss(String view) {
                                // Dismissing step 1 sends 7 instead of the usual ending codes.
                                if (homeListener != null)
                                    homeListener.execute(7);
                            }

                            @Override
                            public void onClose() {
                                scrollToTop();
                                if (homeListener != null) {
                                    homeListener.execute(8);
                                    homeListener.execute(9);
                                }
                                if (isTutorialCallback != null)
                                    isTutorialCallback.execute(false);
                            }
                        }).build().show();

                break;
        }
    }

    /**
     * Reveals the views one position per call by recursion. Positions 0 to 10 each run 30 ms after
     * the previous one with a fade-in; from position 11 the remaining positions are shown at once
     * within the same call chain. At pos == maxSize it sets the header icons, scrolls to the
     * current lesson and enables the scroll listener.
     */
    private void animationItemUnit(int maxSize, int pos, int beginUnitMap, int preIndexMap, int curCheckTestOut) {
        if (activity == null) return;
        if (pos == maxSize) {
            // Header icons are set only at the end of the reveal: the premium logo for members,
            // the sync icon when the free-account sync flag is on and the star for signed-in
            // users; the host then animates its tab bar.
            ivLogoPremium.setVisibility(Preference.getInstance().isMemberPackage() ? View.VISIBLE : View.GONE);
            if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree())
                ivSyncData.setVisibility(View.VISIBLE);
            else
                ivSyncData.setVisibility(View.GONE);
            if (activity != null)
                activity.checkShowLayoutSync();
            if (Preference.getInstance().getSignIn() != 0)
                tv_star.setVisibility(View.VISIBLE);
            else
                tv_star.setVisibility(View.GONE);
            activity.animNavTab();

            // scroll to the next lesson to learn, or to the last completed one
            int itemHorizontal = 0;
            int[] location = new int[2];
            int currentLessonCountAchive = getIdCountLessonComplete();
            if (listUnit != null) {
                boolean isFound = false;
                // Looks first for the next lesson (complete + 1), then for the completed one
                // itself; if neither exists, itemHorizontal is left at the last index.
                for (int j = 1; j >= 0 && !isFound; j--) {
                    for (int i = 0; i < listUnit.length; i++) {
                        if (listUnit[i].getIdCountLesson() == currentLessonCountAchive + j) {
                            itemHorizontal = i;
                            isFound = true;
                            break;
                        } else itemHorizontal = i;
                    }
                }
                if (itemHorizontal >= listUnit.length) {
                    listUnit[listUnit.length - 1].getLocationOnScreen(location);
                } else {
                    listUnit[itemHorizontal].getLocationOnScreen(location);
                }
            }

            layout_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);

            // Scroll events stay ignored for 500 ms, covering the automatic scroll just started.
            new Handler().postDelayed(() -> {
                autoScrollPosComplete = true;
            }, 500);

            return;
        }

        if (pos < 11) {
            // The counters are copied into final locals for the lambda and into mutable ones
            // inside it.
            int beginUnitMapStart = beginUnitMap;
            int preIndexMapStart = preIndexMap;
            int curCheckTestOutStart = curCheckTestOut;
            new Handler().postDelayed(() -> {
                int beginUnit = beginUnitMapStart;
                int preIndex = preIndexMapStart;
                int curTestOut = curCheckTestOutStart;
                // Without an activity the view is shown without animation and the recursion stops,
                // leaving later positions invisible.
                if (activity == null) {
                    if (listUnit != null) {
                        listUnit[pos].setVisibility(View.VISIBLE);
                        listUnit[pos].animTitle();
                    }
                    if (listConView != null && pos < listConView.length) {
                        listConView[pos].setVisibility(View.VISIBLE);
                        listConView[pos].animTitle();
                    }
                    return;
                }

                Animation fade_in_2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                fade_in_2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (listUnit != null)
                            listUnit[pos].setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (listUnit != null)
                            listUnit[pos].animTitle();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                if (listUnit != null) {
                    listUnit[pos].startAnimation(fade_in_2);
                    // beginUnit counts the map indexes met so far; at 3 a test-out is shown and it
                    // resets to 1. Starting from 0, the first test-out appears at the third map
                    // and later ones every two maps.
                    if (listUnit[pos].getIndexMap() > preIndex) {
                        preIndex = listUnit[pos].getIndexMap();
                        beginUnit++;
                    }
                }

                if (beginUnit == 3 && curTestOut < listTestOut.size()) {
                    Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    beginUnit = 1;

                    listTestOut.get(curTestOut).setVisibility(View.VISIBLE);
                    listTestOut.get(curTestOut).startAnimation(fade_in);
                    curTestOut++;
                }

                // Conversations are revealed at the same position as the lesson with that index;
                // positions beyond the conversation count skip this.
                if (listConView != null && pos < listConView.length) {
                    Animation fade_in_v2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                    fade_in_v2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            listConView[pos].setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listConView[pos].animTitle();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    listConView[pos].startAnimation(fade_in_v2);
                }

                animationItemUnit(maxSize, pos + 1, beginUnit, preIndex, curTestOut);
            }, 30);
        } else {
            // Same bookkeeping as the delayed branch, done synchronously.
            if (listUnit != null) {
                listUnit[pos].setVisibility(View.VISIBLE);
                listUnit[pos].animTitle();

                if (listUnit[pos].getIndexMap() > preIndexMap) {
                    preIndexMap = listUnit[pos].getIndexMap();
                    beginUnitMap++;
                }
            }

            if (listConView != null && pos < listConView.length) {
                listConView[pos].setVisibility(View.VISIBLE);
                listConView[pos].animTitle();
            }

            if (beginUnitMap == 3 && curCheckTestOut < listTestOut.size()) {
                Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                beginUnitMap = 1;
                listTestOut.get(curCheckTestOut).setVisibility(View.VISIBLE);
                listTestOut.get(curCheckTestOut).startAnimation(fade_in);
                curCheckTestOut++;
            }

            animationItemUnit(maxSize, pos + 1, beginUnitMap, preIndexMap, curCheckTestOut);
        }
    }

    /**
     * Uploads statuses queued while offline or signed out, then calls onFinish exactly once: at
     * once when signed out, offline, or when the queue is empty or unparsable, and otherwise after
     * the upload returns, whatever its result.
     */
    private void syncLessonLaterV2(VoidCallback onFinish) {
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext()) || Preference.getInstance().getSyncLater().isEmpty()) {
            onFinish.execute();
        } else {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();

            List<StatusLessonObject> arrSync;
            try {
                arrSync = new Gson().fromJson(Preference.getInstance().getSyncLater(), listType);
            } catch (JsonSyntaxException ignored) {
                arrSync = new ArrayList<>();
            }

            if (arrSync.isEmpty())
                onFinish.execute();
            else {
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<Integer> statusList = new ArrayList<>();
                for (StatusLessonObject object : arrSync) {
                    // Entries without an id are dropped, which keeps ids and statusList the same
                    // length and aligned by index.
                    if (object == null || object.getId() == null)
                        continue;
                    ids.add(object.getId());
                    statusList.add(object.getStatus());
                }
                // Only a successful upload applies the statuses locally and clears the queue.
                NetworkHelper.getInstance().userStatusLessonUpdateList(ids, statusList, isSuccess -> {
                    if (isSuccess)
                        handleSyncLessonLaterV2Successful(ids, statusList);
                    onFinish.execute();
                });
            }
        }
    }

    /**
     * After a queued upload succeeds: clears the queue, raises each matching unit view and roadmap
     * lesson to the uploaded progress, merges each status into the free-account sync copy and the
     * cached user status list, saves everything and recomputes pass and lock state for all unit
     * and test-out views.
     */
    private void handleSyncLessonLaterV2Successful(ArrayList<String> ids, ArrayList<Integer> statusList) {
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);
        if (originRoadmap == null)
            return;

        // The queue is cleared as soon as a roadmap exists, before the view check below.
        Preference.getInstance().setSyncLater("");

        if (listUnit == null) return;
        boolean isNeedUpdateStatusLesson = false;
        boolean isNeedUpdateJsonCache = false;
        List<StatusLessonObject> arrayList = Preference.getInstance().getArrayListJSONStatusUser();
        StatusLessonJSONObject jsonObjectStatusDalbeNex = Preference.getInstance().getObjectStatusDalbeNexAccFree();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            int curStatus = statusList.get(i);
            // Status 1207 splits into idCountLesson 12 and progress 7.
            int idCountLesson = curStatus / 100;
            int progress = curStatus % 100;
            for (ItemUnitView v : listUnit) {
                // Only ids with a unit view in the current level are applied.
                if (v.getKeyID().equals(id)) {

                    for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {

                        if (lesson.getType() != null && lesson.getKeyId() != null && lesson.getKeyId().equals(id)) {
                            // The view and the roadmap both keep the larger progress, so an older
                            // queued status cannot lower newer progress.
                            v.setProgress(idCountLesson, Math.max(v.getCurrentUnit(), progress));

                            lesson.setCurrentUnit(Math.max(lesson.getCurrentUnit(), progress));
                            //Update status lesson login acc free
                            if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree() && jsonObjectStatusDalbeNex != null && jsonObjectStatusDalbeNex.getUser() != null) {
                                boolean isExists = false;
                                for (StatusLessonObject status : jsonObjectStatusDalbeNex.getUser()) {
                                    if (status.getId() != null && status.getId().equals(lesson.getKeyId())) {
                                        isExists = true;
                                        // Whole packed statuses are compared, so a higher
                                        // idCountLesson part wins over progress; 1205 replaces
                                        // 1109.
                                        if (curStatus > status.getStatus()) {
                                            status.setStatus(curStatus);
                                            isNeedUpdateStatusLesson = true;
                                        }
                                        break;
                                    }
                                }
                                if (!isExists) {
                                    jsonObjectStatusDalbeNex.getUser().add(new StatusLessonObject(lesson.getKeyId(), curStatus));
                                    isNeedUpdateStatusLesson = true;
                                }
                            }

                            //Update status lesson login acc premium
                            if (arrayList != null) {
                                boolean isExists = false;
                                for (StatusLessonObject status : arrayList) {
                                    if (status.getId() == null || status.getId().isEmpty()) continue;
                                    if (status.getId().equals(lesson.getKeyId())) {
                                        isExists = true;
                                        if (curStatus > status.getStatus()) {
                                            status.setStatus(curStatus);
                                            isNeedUpdateJsonCache = true;
                                        }
                                        break;
                                    }
                                }
                                if (!isExists) {
                                    arrayList.add(new StatusLessonObject(lesson.getKeyId(), curStatus));
                                    isNeedUpdateJsonCache = true;
                                }
                            }
                        }
                    }
                    // Stops after the first unit view with this key.
                    break;
                }
            }
        }
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);

        ArrayList<Integer> lessonsCountAutoPass = getIdCountLessonAutoPass(lessons);
        ArrayList<Integer> lessonsCountAutoUnLock = getIdCountLessonAutoUnLock(lessons);
        LessonListInstance.getInstance().saveLessonListObject(originRoadmap, language_code);
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));

        // Each store is written back only when one of its statuses changed.
        if (isNeedUpdateStatusLesson)
            Preference.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(jsonObjectStatusDalbeNex));
        if (isNeedUpdateJsonCache)
            Preference.getInstance().setListJSONStatusUser(new Gson().toJson(arrayList));


        int indexMap = getIndexMap();

        int currentLessonCountAchive = getIdCountLessonComplete();

        for (ItemUnitView v : listUnit) {
            // Pass and lock state are recomputed for every view, because one completed lesson can
            // move the reached map.
            boolean isPass = lessonsCountAutoPass.contains(v.getIdCountLesson()) ? true : indexMap >= v.getIndexMap();
            v.setPass(isPass);

            boolean isLocked = isLock(v.getIdCountLesson(), v.getIndexMap(), indexMap, lessonsCountAutoUnLock);
            v.setLockLesson(isLocked);
        }
        for (ItemTestOutView v : listTestOut) {
            boolean isPassMap = indexMap >= v.getMinIndex();
            v.setIsPassItemTestOut(isPassMap, true, currentLessonCountAchive);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkTrophies also restarts the online-minute timer.
        checkTrophies(Preference.getInstance().getAchievementObject());
    }

    @Override
    public void onPause() {
        super.onPause();
        myHandler.removeCallbacks(countTime);
    }

    /**
     * Picks another banner unless the user is a member or sale text from setPercentSaleBanner is
     * in place.
     */
    public void swapBannerAndroid() {
        if (Preference.getInstance() == null || Preference.getInstance().isMemberPackage()) {
            return;
        }
        if (!checkTimePushNotify) {
            getDataSaleOff();
        }
    }


    /** A lesson event of type 1 (lessons completed, with their key ids and statuses), applied as onLessonEventBus does. */
    public void applyLessonEvent(LessonEvent event) {
        // Other event types are ignored.
        if (event.type == 1)
            onLessonEventBus(new EventLessonHelper(EventLessonHelper.StateChange.COMPLETE_LESSON, event.keyIds, (ArrayList<Integer>) event.statuses));
    }

    /**
     * Applies completed-lesson statuses to views and the cached roadmap. For each key with a unit
     * view it sets the view's progress, unlocks it for non-members, writes the progress onto the
     * roadmap lesson, records the change through updateDataLesson and, when the lesson is now
     * passed, refreshes pass and lock state of all views. Progress here replaces the old value
     * instead of taking the larger.
     */
    public void onLessonEventBus(EventLessonHelper eventLesson) {
        if (eventLesson.getStateChange() == EventLessonHelper.StateChange.COMPLETE_LESSON) {
            ArrayList<String> ids = eventLesson.getListKeyIdUpdate();
            ArrayList<Integer> statusList = eventLesson.getListStatusUpdate();
            LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);

            // The key and status lists must be non-empty and of equal length, since they are read
            // in pairs.
            if (ids == null || statusList == null || statusList.size() != ids.size() || ids.isEmpty() || originRoadmap == null)
                return;
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                int curStatus = statusList.get(i);

                int idCountLesson = curStatus / 100;
                int progress = curStatus % 100;
                if (listUnit != null) {
                    for (ItemUnitView v : listUnit) {
                        if (v.getKeyID().equals(id)) {
                            v.setProgress(idCountLesson, progress);
                            if (!Preference.getInstance().isMemberPackage())
                                v.setLockLesson(false);

                            for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                                if (lesson.getType() != null && lesson.getKeyId() != null && lesson.getKeyId().equals(id)) {
                                    lesson.setCurrentUnit(progress);
                                    // -1 marks a lesson not yet passed; the achievement update
                                    // does not raise the stored lesson index for it.
                                    int currentLessonCountCompletePass = -1;
                                    boolean isCompletePass = false;
                                    if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                                        isCompletePass = true;
                                        currentLessonCountCompletePass = lesson.getIdCountLesson();
                                    }
                                    updateDataLesson(lesson.getKeyId(), currentLessonCountCompletePass, isCompletePass);
                                    if (currentLessonCountCompletePass != -1)
                                        updateRoadMapWhenCompleteLesson();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * EventBus calls this for every EventLessonHelper; only COMPLETE_CONVERSATION is handled, and
     * only its first key id. The conversation's progress becomes 1, the roadmap is saved, status
     * 101 (idCountLesson part 1, progress 1) is recorded through updateConversation, its view
     * shows 100 percent and all views are refreshed.
     */
    @Subscribe
    public void updatePercentConversation(EventLessonHelper eventLesson) {
        if (eventLesson.getStateChange() == EventLessonHelper.StateChange.COMPLETE_CONVERSATION) {
            ArrayList<String> ids = eventLesson.getListKeyIdUpdate();
            LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);
            if (originRoadmap == null) return;

            if (listConView != null && ids != null && !ids.isEmpty() && ids.get(0) != null) {
                String id = ids.get(0);

                //update dữ liệu
                for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                    if (lesson.getKeyId() != null && lesson.getKeyId().equals(id) && lesson.getType().equals("conversation")) {
                        lesson.setCurrentUnit(1);
                        // The roadmap is saved before UPDATE_MISSION is posted.
                        LessonListInstance.getInstance().saveLessonListObject(originRoadmap, language_code);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
                        updateConversation(lesson.getKeyId(), 100 + 1);
                        break;
                    }
                }

                for (ConversationItemView conversationItemView : listConView) {
                    if (conversationItemView.getKeyID() != null && conversationItemView.getKeyID().equals(id)) {
                        conversationItemView.setPercent(100);
                        break;
                    }
                }
                updateRoadMapWhenCompleteLesson();
            }
        }
    }

    /**
     * Recomputes the background and the pass and lock state of every existing view from current
     * progress, without rebuilding rows.
     */
    private void updateRoadMapWhenCompleteLesson() {

        int indexMap = getIndexMap();
        int currentLessonCountAchive = getIdCountLessonComplete();

        setBackgroundHome();
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        ArrayList<Integer> lessonsCountAutoPass = getIdCountLessonAutoPass(lessons);
        ArrayList<Integer> lessonsCountAutoUnLock = getIdCountLessonAutoUnLock(lessons);

        for (ItemTestOutView itemTestOutView : listTestOut) {
            //set pass test out view
            boolean isPassMap = indexMap >= itemTestOutView.getMinIndex();
            itemTestOutView.setIsPassItemTestOut(isPassMap, true, currentLessonCountAchive);
        }

        if (listUnit != null) {
            for (ItemUnitView unitView : listUnit) {
                //set pass itemUnitView

                //isPassMap kiểm tra xem đã đến 1 map nào đó hay không
                // lessonsCountAutoPass kiểm tra lesson có nằm trong nhóm lesson auto pass hay không
                boolean isPassMap = lessonsCountAutoPass.contains(unitView.getIdCountLesson()) ? true : indexMap >= unitView.getIndexMap();
                boolean isLocked = isLock(unitView.getIdCountLesson(), unitView.getIndexMap(), indexMap, lessonsCountAutoUnLock);
                unitView.setLockLesson(isLocked);
                unitView.setPass(isPassMap);
            }
        }

        if (listConView != null) {
            for (ConversationItemView conversationItemView : listConView) {
                //set pass conversation
                boolean isPass = indexMap >= conversationItemView.getMaxIndexMap();
                conversationItemView.setIsPass(isPass);
                boolean isLocked = isLock(conversationItemView.getIdCountLesson(), conversationItemView.getMaxIndexMap(), indexMap, lessonsCountAutoUnLock);
                conversationItemView.setLockLesson(isLocked);
            }
        }
    }

    /**
     * Records a conversation status. Signed out or offline, it is queued with syncLater. Otherwise
     * it is merged into the free-account sync copy (when its button shows) and into the cached
     * user status list, keeping the larger status; if either changed it is uploaded, and a failed
     * upload queues it for syncLessonLaterV2.
     */
    private void updateConversation(String id, int currentLessonCountComplete) {

        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext())) {
            Preference.getInstance().syncLater(id, currentLessonCountComplete);
        } else {
            boolean isNeedUpdateJsonFreeAcc = false;
            boolean isNeedUpdateServer = false;

            if (Preference.getInstance().isShowButtonSyncStatusLessonAccFree()) {
                StatusLessonJSONObject jsonObjectStatusDalbeNex = Preference.getInstance().getObjectStatusDalbeNexAccFree();

                if (jsonObjectStatusDalbeNex != null && jsonObjectStatusDalbeNex.getUser() != null) {
                    boolean isExists = false;
                    for (StatusLessonObject status : jsonObjectStatusDalbeNex.getUser()) {
                        if (status.getId() == null || status.getId().isEmpty()) continue;

                        if (status.getId().equals(id)) {
                            isExists = true;
                            if (currentLessonCountComplete > status.getStatus()) {
                                status.setStatus(currentLessonCountComplete);
                                isNeedUpdateJsonFreeAcc = true;
                            }
                            break;
                        }
                    }
                    if (!isExists) {
                        jsonObjectStatusDalbeNex.getUser().add(new StatusLessonObject(id, currentLessonCountComplete));
                        isNeedUpdateJsonFreeAcc = true;
                    }
                    // The copy is written back only when its entry changed.
                    if (isNeedUpdateJsonFreeAcc) Preference.getInstance().setJsonStatusDalbeNexAccFree(new Gson().toJson(jsonObjectStatusDalbeNex));
                }
            }
            // A change to the free-account copy alone triggers the upload; a cache change below
            // also triggers it.
            isNeedUpdateServer = isNeedUpdateJsonFreeAcc;

            List<StatusLessonObject> arrList = Preference.getInstance().getArrayListJSONStatusUser();

            if (arrList != null) {
                boolean isExists = false;
                boolean isNeedUpdateJsonCache = false;
                for (StatusLessonObject status : arrList) {
                    if (status.getId() == null || status.getId().isEmpty()) continue;
                    if (status.getId().equals(id)) {
                        isExists = true;
                        if (currentLessonCountComplete > status.getStatus()) {
                            status.setStatus(currentLessonCountComplete);
                            isNeedUpdateJsonCache = true;
                        }
                        break;
                    }
                }
                if (!isExists) {
                    arrList.add(new StatusLessonObject(id, currentLessonCountComplete));
                    isNeedUpdateJsonCache = true;
                }
                if (isNeedUpdateJsonCache) {
                    Preference.getInstance().setListJSONStatusUser(new Gson().toJson(arrList));
                    isNeedUpdateServer = true;
                }
            }
            if (isNeedUpdateServer) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(id);
                ArrayList<Integer> statusList = new ArrayList<>();
                statusList.add(currentLessonCountComplete);
                NetworkHelper.getInstance().userStatusLessonUpdateList(ids, statusList, isSuccess -> {
                    if (!isSuccess) {
                        Preference.getInstance().syncLater(id, currentLessonCountComplete);
                    }
                });
            }
        }
    }

    /**
     * Passing a lesson is recorded first, then achievements are recomputed through the signed-in
     * or the local-only path.
     */
    private void updateDataLesson(String id, int currentLessonCountComplete, boolean isCompleteLesson) {
        updateListJSONStatusUser(id, isCompleteLesson);
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext())) {
            syncAchieveLesson_notSignIn(currentLessonCountComplete);
        } else {
            syncAchieveLesson(currentLessonCountComplete);
        }
    }

    /**
     * Recomputes lesson achievements over the whole roadmap and uploads them. For a lesson with 10
     * units and tagFree 3: it counts as completed from unit 7, as speaking from unit 8 and as
     * review at unit 10. Only the highest tier reached for each counter is checked, so a jump from
     * 8 to 25 completed lessons posts the tier-20 achievement but not tier 10. Stored counters
     * only rise.
     */
    private void syncAchieveLesson(int lessonIndexAchive) {
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(getContext()) || originRoadmap == null)
            return;
        if (Preference.getInstance().getSignIn() != 0)
            updateStarLogin();
        else
            tv_star.setVisibility(View.GONE);

        int numberCompleteLesson = 0, currentAchive = 0, alphabetAchive = 0, phaseAchive = 0, speakAchive = 0, reviewAchive = 0, numberSpeakAchive = 0, tapAchive = 0;

        for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson"))
                if (lesson.getKeyId().equals(id_bang_chu_cai)) {
                    if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                        alphabetAchive = 1;
                } else {
                    if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                        numberCompleteLesson++;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1)
                        numberSpeakAchive++;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount())
                        tapAchive++;
                }
        }
        AchievementJSONObject achievement = Preference.getInstance().getAchievementObject();
        // Posted whenever the alphabet is passed and the alphabet flag is not yet set.
        if (alphabetAchive != 0 && !achievement.isAlphabetMaster())
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 89));
        // Completed-lesson tiers are 1, 10, 20, 50 and 100; a rise that crosses no tier still
        // marks the counter for saving.
        if (achievement.getHocPhan() < numberCompleteLesson) {
            if (numberCompleteLesson >= 100) {
                if (achievement.getHocPhan() < 100)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
            } else if (numberCompleteLesson >= 50) {
                if (achievement.getHocPhan() < 50)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
            } else if (numberCompleteLesson >= 20) {
                if (achievement.getHocPhan() < 20)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
            } else if (numberCompleteLesson >= 10) {
                if (achievement.getHocPhan() < 10)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
            } else if (numberCompleteLesson >= 1) {
                if (achievement.getHocPhan() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
            }
            phaseAchive = 1;
        }
        // Speaking tiers are 1, 3, 7, 14 and 21.
        if (achievement.getLuyenNoi() < numberSpeakAchive) {
            if (numberSpeakAchive >= 21) {
                if (achievement.getLuyenNoi() < 21)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
            } else if (numberSpeakAchive >= 14) {
                if (achievement.getLuyenNoi() < 14)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
            } else if (numberSpeakAchive >= 7) {
                if (achievement.getLuyenNoi() < 7)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
            } else if (numberSpeakAchive >= 3) {
                if (achievement.getLuyenNoi() < 3)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
            } else if (numberSpeakAchive >= 1) {
                if (achievement.getLuyenNoi() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
            }
            speakAchive = 1;
        }
        // Review tiers are 1, 7 and 14.
        if (achievement.getOnTap() < tapAchive) {
            if (tapAchive >= 14) {
                if (achievement.getOnTap() < 14)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
            } else if (tapAchive >= 7) {
                if (achievement.getOnTap() < 7)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
            } else if (tapAchive >= 1) {
                if (achievement.getOnTap() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
            }
            reviewAchive = 1;
        }

        // A lesson index not above the stored one leaves it alone.
        if (achievement.getCurrentLesson() < lessonIndexAchive) {
            currentAchive = 1;

            if (lessonIndexAchive >= 54) {
                if (achievement.getCurrentLesson() < 54)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
            }
        }

        // Only counters that rose are written, then saved and uploaded together.
        if (phaseAchive != 0 || speakAchive != 0 || reviewAchive != 0 || currentAchive != 0) {
            if (phaseAchive != 0) achievement.setHocPhan(numberCompleteLesson);
            if (speakAchive != 0) achievement.setLuyenNoi(numberSpeakAchive);
            if (reviewAchive != 0) achievement.setOnTap(tapAchive);
            if (currentAchive != 0) achievement.setCurrentLesson(lessonIndexAchive);

            sendTrophyServer(achievement);
        }
    }

    /**
     * Same counting and tier checks as syncAchieveLesson, without the alphabet achievement and the
     * star; the result is only saved locally and announced with ACHIEVEMENT.
     */
    private void syncAchieveLesson_notSignIn(int lessonIndexAchive) {
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (originRoadmap == null) return;

        int numberCompleteLesson = 0, currentAchive = 0, phaseAchive = 0, speakAchive = 0, reviewAchive = 0, numberSpeakAchive = 0, tapAchive = 0;
        for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson"))
                if (!lesson.getKeyId().equals(id_bang_chu_cai)) {
                    if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree())
                        numberCompleteLesson++;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1)
                        numberSpeakAchive++;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount())
                        tapAchive++;
                }
        }
        AchievementJSONObject achievement = Preference.getInstance().getAchievementObject();
        if (achievement.getHocPhan() < numberCompleteLesson) {
            if (numberCompleteLesson >= 100) {
                if (achievement.getHocPhan() < 100)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
            } else if (numberCompleteLesson >= 50) {
                if (achievement.getHocPhan() < 50)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
            } else if (numberCompleteLesson >= 20) {
                if (achievement.getHocPhan() < 20)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
            } else if (numberCompleteLesson >= 10) {
                if (achievement.getHocPhan() < 10)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
            } else if (numberCompleteLesson >= 1) {
                if (achievement.getHocPhan() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
            }
            phaseAchive = 1;
        }
        if (achievement.getLuyenNoi() < numberSpeakAchive) {
            if (numberSpeakAchive >= 21) {
                if (achievement.getLuyenNoi() < 21)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
            } else if (numberSpeakAchive >= 14) {
                if (achievement.getLuyenNoi() < 14)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
            } else if (numberSpeakAchive >= 7) {
                if (achievement.getLuyenNoi() < 7)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
            } else if (numberSpeakAchive >= 3) {
                if (achievement.getLuyenNoi() < 3)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
            } else if (numberSpeakAchive >= 1) {
                if (achievement.getLuyenNoi() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
            }
            speakAchive = 1;
        }
        if (achievement.getOnTap() < tapAchive) {
            if (tapAchive >= 14) {
                if (achievement.getOnTap() < 14)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
            } else if (tapAchive >= 7) {
                if (achievement.getOnTap() < 7)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
            } else if (tapAchive >= 1) {
                if (achievement.getOnTap() < 1)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
            }
            reviewAchive = 1;
        }

        if (achievement.getCurrentLesson() < lessonIndexAchive) {
            currentAchive = 1;

            if (lessonIndexAchive >= 54) {
                if (achievement.getCurrentLesson() < 54)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
            }
        }

        if (phaseAchive != 0 || speakAchive != 0 || reviewAchive != 0 || currentAchive != 0) {
            if (phaseAchive != 0) achievement.setHocPhan(numberCompleteLesson);
            if (speakAchive != 0) achievement.setLuyenNoi(numberSpeakAchive);
            if (reviewAchive != 0) achievement.setOnTap(tapAchive);
            if (currentAchive != 0) achievement.setCurrentLesson(lessonIndexAchive);

            Preference.getInstance().setAchievement(new Gson().toJson(achievement));
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        }
    }

    /**
     * Does nothing unless the lesson was passed. Then it stores the key for the notebook and sends
     * 1, raises the completed-lesson count, asks for a plan update and counts the lesson toward
     * today's total, posting achievement 43 the first time the day reaches 5. Today's counter
     * advances only while the stored daily achievement value is below the new count, and the
     * achievement is saved and uploaded either way.
     */
    private void updateListJSONStatusUser(String keyId, boolean isPassTest) {

        if (isPassTest && homeListener != null) {
            Preference.getInstance().setIdNoteBook(keyId);
            homeListener.execute(1);
        }

        if (isPassTest) {
            Preference.getInstance().setNumberCompleteLesson(Preference.getInstance().getNumberCompleteLesson() + 1);
            updatePlanStudy();
            AchievementJSONObject achievement = Preference.getInstance().getAchievementObject();
            // Today's count is the stored daily count plus this lesson.
            int nowNumberLesson = Preference.getInstance().getNumberCompleteLessonDay() + 1;
            if (achievement.getHocphaninday() < nowNumberLesson) {
                if (nowNumberLesson >= 5) {
                    if (achievement.getHocphaninday() < 5)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 43));
                }
                achievement.setHocphaninday(nowNumberLesson);
                Preference.getInstance().setNumberCompleteLessonDay(nowNumberLesson);
            }
            sendTrophyServer(achievement);
        }
    }

    /**
     * Uploads queued statuses first, then requests the server status, whose reply goes to
     * onPostStatusLesson. Without isCheckProcessRefresh the loading placeholder covers the roadmap
     * until then.
     */
    public void signIn(boolean isCheckProcessRefresh) {

        if (Preference.getInstance().getSignIn() != 0)
            updateStarLogin();
        else
            tv_star.setVisibility(View.GONE);

        syncLessonLaterV2(() -> {
            // A device change means a first device id is recorded and differs from the current
            // one.
            boolean isChangeDevice = !Preference.getInstance().getDeviceFirst().isEmpty() && !Preference.getInstance().getIdDevice().equals(Preference.getInstance().getDeviceFirst());

            if (!isCheckProcessRefresh)
                showLoadingPlaceholder();

            NetworkHelper.getInstance().getStatusLesson(Preference.getInstance().isOnlySyncProcessForPremium(), isChangeDevice, Preference.getInstance().checkPremiumAtAccount(), onPostStatusLesson);
        });
    }

    /**
     * Raises the stored lesson achievement and saves it locally, without upload or event.
     */
    private void setCurrentLessonAchive(int lessonIndexAchive) {

        AchievementJSONObject achievement = Preference.getInstance().getAchievementObject();

        if (achievement.getCurrentLesson() < lessonIndexAchive) {

            achievement.setCurrentLesson(lessonIndexAchive);

            Preference.getInstance().setAchievement(new Gson().toJson(achievement));

        }
    }

    /**
     * Resets the screen to signed-out progress: test-outs are marked passed only when their lowest
     * map index is 0 or less, every language roadmap in the language array gets zero progress, the
     * current language's roadmap is reset and saved again, and the roadmap is rebuilt.
     */
    public void signOut() {
        tv_star.setVisibility(View.GONE);
        for (int i = 0; i < listTestOut.size(); i++) {
            ItemTestOutView itemTestOutView = listTestOut.get(i);
            itemTestOutView.setIsPassItemTestOut(itemTestOutView.getMinIndex() <= 0, true, 0);
        }
        for (String langCode : listLanguageCode) {
            resetJSONObject(langCode);
        }
        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(language_code);
        if (originRoadmap != null) {
            for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                if (lesson.getType() != null && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation"))) {
                    lesson.setCurrentUnit(0);
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(originRoadmap, language_code);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        }
        initUI();
    }

    /**
     * Zeroes "lesson" and "conversation" progress in one language's roadmap; nothing is saved for
     * a missing or empty roadmap.
     */
    private void resetJSONObject(String langCode) {

        LessonListJSONObject originRoadmap = LessonListInstance.getInstance().getLessonListObject(langCode);
        if (originRoadmap != null && originRoadmap.getLessons() != null && !originRoadmap.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : originRoadmap.getLessons()) {
                if (lesson.getType() != null && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation"))) {
                    lesson.setCurrentUnit(0);
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(originRoadmap, langCode);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        }
    }

    /**
     * Single click handler for the bound views, dispatched on view id.
     */
    @OnClick({R.id.btn_again, R.id.btn_swap_level, R.id.iv_heyj_banner, R.id.iv_sync_data, R.id.tv_star, R.id.linear_banner_top1})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_swap_level:
                // The level screen opens after the press animation, flagged as coming from the
                // main screen.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity != null) {
                        Intent intent = new Intent(activity, LevelRoadMapActivity.class);
                        intent.putExtra("IS_FROM_MAIN", true);
                        activity.startActivity(intent);
                        Firebase.getInstance().trackEvent("Home_Level", "");
                    }
                }, 0.96f);
                break;

            case R.id.tv_star:
                if (activity != null) {
                    activity.selectTabAccount();
                }
                break;

            case R.id.btn_again:
                signIn(false);
                break;
            // Banner taps parse the stored ad data; unparsable data ends the handler without
            // action, and a banner must already have been chosen. After the action the tap is
            // reported with action code 1, where showBannerTop1 reports the impression with 0.
            case R.id.iv_heyj_banner:
            case R.id.linear_banner_top1:
                DataAdsInHouse dataAdsInHouse;
                try {
                    dataAdsInHouse = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
                } catch (JsonSyntaxException e) {
                    break;
                }
                if (bannerId != -1 && bannerAndroidShowing != null) {
                    if (dataAdsInHouse == null || dataAdsInHouse.getAds() == null || bannerAndroidShowing.getAction() == null)
                        return;

                    switch (bannerAndroidShowing.getAction()) {
                        case "package":
                            if (bannerAndroidShowing.getPackage() != null) {
                                String packageName = bannerAndroidShowing.getPackage();
                                // Opens the app store page for the package, then swaps to another
                                // banner.
                                GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
                                swapBannerAndroid();
                            }
                            break;

                        case "link":
                            if (bannerAndroidShowing.getLink() != null) {
                                String linkWeb = bannerAndroidShowing.getLink();
                                GlobalHelper.visit(activity, linkWeb);
                                swapBannerAndroid();
                            }
                            break;

                        case "premium":
                            activity.selectTabPremium();
                            break;
                        case "game_alphabet":
                            // Opens the alphabet game with the alphabet lesson, using the same
                            // tagFree 0 to 3 substitution as setDataUnit.
                            String keyId = getString(R.string.id_bang_chu_cai);
                            LessonListJSONObject.Lesson lesson = LessonListInstance.getInstance().getLessonFromKeyId(keyId, language_code);
                            if (lesson != null && lesson.getId() != null)
                                unitClickCallback.gameAlphabetExecute(lesson.getIdCountLesson(), lesson.getId(), lesson.getKeyId(), lesson.getLessonName(), lesson.getCurrentUnit(), lesson.getLinkData() != null ? lesson.getLinkData() : "", lesson.getVersion(), lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(), lesson.getType(), lesson.getBackground());
                            break;
                    }

                    // report the banner click
                    String adName = "";
                    if (bannerAndroidShowing.getName() != null)
                        adName = bannerAndroidShowing.getName();
                    AdsInHouseAPI adsInHouseAPI = new AdsInHouseAPI();
                    adsInHouseAPI.postAdsInhouseAction(Preference.getInstance().getUserId(), dataAdsInHouse.getAds().getAdGroupId(), dataAdsInHouse.getAds().getAdId(), bannerId, 1, adName != null ? adName : "", null);
                }
                break;

            case R.id.iv_sync_data:
                if (showDialogUpdateSync != null)
                    showDialogUpdateSync.execute();
                break;
        }
    }

    /**
     * Content, placeholder and loading groups switch independently; the star shows only with
     * content visible and a signed-in user.
     */
    private void showHidePlaceholder(Boolean isShowContent, Boolean isShowPlaceholder, Boolean isShowLoading) {
        layout_content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        iv_background.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        viewLogo.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        tv_star.setVisibility(isShowContent ? Preference.getInstance().getSignIn() != 0 ? View.VISIBLE : View.GONE : View.GONE);
        btnSwapLevel.setVisibility(isShowContent ? View.VISIBLE : View.GONE);

        place_holder.setVisibility(isShowPlaceholder ? View.VISIBLE : View.GONE);
        tv_syncing.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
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

    @Override
    public void onSigninEvent(EventSigninHelper eventSignin) {
        // A membership change unlocks every unit, test-out and conversation view whatever the
        // resulting membership value; the banner is hidden for a member and shown otherwise, and
        // the sync icon is hidden for a member.
        if (eventSignin.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            if (listUnit != null) {
                for (ItemUnitView v : listUnit) {
                    v.setLockLesson(false);
                }
            }
            if (listTestOut != null) {
                for (ItemTestOutView v : listTestOut) {
                    v.setLockTestOut(false);
                }
            }
            if (listConView != null) {
                for (ConversationItemView v : listConView) {
                    v.setLockLesson(false);
                }
            }
            if (Preference.getInstance().isMemberPackage()) {
                relative_card_banner.setVisibility(View.GONE);

                iv_heyj_banner.setVisibility(View.GONE);
            } else {
                relative_card_banner.setVisibility(View.VISIBLE);

                iv_heyj_banner.setVisibility(View.VISIBLE);
            }
            if (Preference.getInstance().isMemberPackage())
                ivSyncData.setVisibility(View.GONE);
            ivLogoPremium.setVisibility(Preference.getInstance().isMemberPackage() ? View.VISIBLE : View.GONE);
        }
        super.onSigninEvent(eventSignin);
    }

    /**
     * Posts achievement 35 once, when a resume falls in hour 0 and the flag is not yet set, then
     * restarts the minute timer; removing the pending tick first keeps repeated resumes from
     * running two chains. The first tick comes 60 seconds after resume.
     */
    private void checkTrophies(AchievementJSONObject achievement) {
        boolean isNeedUpdate = false;
        if (!achievement.isCuDem() && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            isNeedUpdate = true;
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 35));
            achievement.setCuDem(true);
        }

        myHandler.removeCallbacks(countTime);
        myHandler.postDelayed(countTime, 60 * 1000);
        if (isNeedUpdate) sendTrophyServer(achievement);
    }

    /**
     * Chooses and shows an in-house banner. The parity of the "banner_main_v2" counter picks the
     * top list on even values and the sub list on odd ones; a hit there uses slot 1 and advances
     * the counter, while a fallback to the other list uses slot 4 and leaves the counter
     * unchanged. With counter 4 and a top banner available, it shows that banner and stores 5, so
     * the next call prefers the sub list.
     */
    private void getDataSaleOff() {
        // Nothing happens for members or without stored ad data, and unparsable data leaves the
        // banner as it is.
        if (Preference.getInstance().getDataAdsInHouse() == null || Preference.getInstance().getDataAdsInHouse().isEmpty() || Preference.getInstance().isMemberPackage())
            return;
        DataAdsInHouse dataBannerLocal;
        try {
            dataBannerLocal = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // Parsed data without an ad block hides the banner.
        if (dataBannerLocal == null || dataBannerLocal.getAds() == null) {
            relative_card_banner.setVisibility(View.GONE);
            iv_heyj_banner.setVisibility(View.GONE);
            return;
        }

        int indexTemp = Preference.getInstance().getValueShowBanner("banner_main_v2") % 2;
        if (indexTemp == 0) {//show banner main
            ArrayList<BannerAndroid> top1Android = getTypeBannerAndroid(false);

            if (!top1Android.isEmpty()) {
                // A random entry is taken when the list has more than one.
                bannerAndroidShowing = top1Android.get(top1Android.size() > 1 ? new Random().nextInt(top1Android.size()) : 0);
                bannerId = 1;
                Preference.getInstance().setValueShowBanner(Preference.getInstance().getValueShowBanner("banner_main_v2") + 1, "banner_main_v2");
            } else {
                top1Android = getTypeBannerAndroid(true);

                if (!top1Android.isEmpty()) {
                    bannerAndroidShowing = top1Android.get(top1Android.size() > 1 ? new Random().nextInt(top1Android.size()) : 0);
                    bannerId = 4;
                }
            }
        } else {//show banner sub
            ArrayList<BannerAndroid> listSubAndroid = getTypeBannerAndroid(true);
            if (!listSubAndroid.isEmpty()) {
                bannerAndroidShowing = listSubAndroid.get(listSubAndroid.size() > 1 ? new Random().nextInt(listSubAndroid.size()) : 0);
                bannerId = 1;
                Preference.getInstance().setValueShowBanner(Preference.getInstance().getValueShowBanner("banner_main_v2") + 1, "banner_main_v2");
            } else {
                listSubAndroid = getTypeBannerAndroid(false);
                if (!listSubAndroid.isEmpty()) {
                    bannerAndroidShowing = listSubAndroid.get(listSubAndroid.size() > 1 ? new Random().nextInt(listSubAndroid.size()) : 0);
                    bannerId = 4;
                }
            }
        }
        // When neither list yields a banner, the banner chosen by an earlier call, if any, is
        // shown again.
        if (bannerAndroidShowing != null) {
            String adName = "";
            if (bannerAndroidShowing.getName() != null)
                adName = bannerAndroidShowing.getName();
            int adGroup = dataBannerLocal.getAds().getAdGroupId();
            int adCampaigns = dataBannerLocal.getAds().getAdId();
            showBannerTop1(bannerAndroidShowing.getAction(), bannerAndroidShowing.getTitle(), bannerAndroidShowing.getDescription(), bannerAndroidShowing.getPackage(), adName, adGroup, adCampaigns, bannerId);
        } else {
            relative_card_banner.setVisibility(View.GONE);
            iv_heyj_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Collects valid banners from the sub or top list; when the list yields none, the single sub
     * or top banner is used if valid. Unparsable data gives an empty list.
     */
    private ArrayList<BannerAndroid> getTypeBannerAndroid(boolean isSubAndroid) {
        ArrayList<BannerAndroid> arrayAndroid = new ArrayList<>();
        DataAdsInHouse dataBannerLocal;
        try {
            dataBannerLocal = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException e) {
            dataBannerLocal = null;
        }

        if (dataBannerLocal == null || dataBannerLocal.getAds() == null)
            return arrayAndroid;
        if (isSubAndroid) {
            if (dataBannerLocal.getAds().getListSubAndroid() != null)
                for (BannerAndroid banner : dataBannerLocal.getAds().getListSubAndroid()) {
                    if (checkBannerAndroidValid(banner))
                        arrayAndroid.add(banner);
                }
            if (arrayAndroid.isEmpty() && dataBannerLocal.getAds().getSubAndroid() != null && checkBannerAndroidValid(dataBannerLocal.getAds().getSubAndroid()))
                arrayAndroid.add(dataBannerLocal.getAds().getSubAndroid());
        } else {
            if (dataBannerLocal.getAds().getListTop1Android() != null)
                for (BannerAndroid banner : dataBannerLocal.getAds().getListTop1Android()) {
                    if (checkBannerAndroidValid(banner))
                        arrayAndroid.add(banner);
                }
            if (arrayAndroid.isEmpty() && dataBannerLocal.getAds().getTop1Android() != null && checkBannerAndroidValid(dataBannerLocal.getAds().getTop1Android()))
                arrayAndroid.add(dataBannerLocal.getAds().getTop1Android());
        }
        return arrayAndroid;
    }

    /**
     * A banner is rejected only when its action is "package" and that package is installed on the
     * device.
     */
    private boolean checkBannerAndroidValid(BannerAndroid banner) {
        boolean isInstall = banner != null && banner.getAction() != null && banner.getAction().equals("package") && banner.getPackage() != null && activity != null && GlobalHelper.isAppInstalled(activity, banner.getPackage());
        return !isInstall;
    }

    /**
     * Reports the impression, then fills the banner texts. A member with a "premium" banner, or a
     * "package" banner whose app is installed, sets the state to -1 and shows nothing. State 0
     * becomes 1; if notifyShowBanner had already set 2, the banner slides in now and expands when
     * the slide ends.
     */
    private void showBannerTop1(String type, String title, String content, String linkToWeb, String adName, int adGroup, int adCampaigns, int bannerId) {
        if (type == null || checkTimePushNotify) return;
        AdsInHouseAPI adsInHouseAPI = new AdsInHouseAPI();
        adsInHouseAPI.postAdsInhouseAction(Preference.getInstance().getUserId(), adGroup, adCampaigns, bannerId, 0, adName != null ? adName : "", null);
        if (type.equals("premium")) {
            if (Preference.getInstance().isMemberPackage()) {
                checkShowBanner = -1;
                return;
            }
            if (checkShowBanner == 0)
                checkShowBanner = 1;
            // An empty title hides the text but keeps its space in the premium branch; the other
            // branch removes it.
            if (title != null && !title.isEmpty()) {
                tv_title_banner.setText(title);
                tv_title_banner.setVisibility(View.VISIBLE);
                this.title_banner = title;
            } else
                tv_title_banner.setVisibility(View.INVISIBLE);
            if (content != null && !content.isEmpty()) {
                tv_content_banner.setText(content);
                this.desc_banner = content;
            } else {
                tv_content_banner.setVisibility(View.GONE);
            }
            if (checkShowBanner == 2) {
                Animation bannerAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                bannerAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showBanner(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                relative_card_banner.setVisibility(View.VISIBLE);
                iv_heyj_banner.setVisibility(View.VISIBLE);

                iv_heyj_banner.startAnimation(bannerAnimation);
            }
        } else {
            if (type.contains("package") && linkToWeb != null && activity != null && GlobalHelper.isAppInstalled(activity, linkToWeb)) {
                checkShowBanner = -1;
                return;
            }
            if (checkShowBanner == 0)
                checkShowBanner = 1;
            if (title != null && !title.isEmpty()) {
                tv_title_banner.setText(title);
                tv_title_banner.setVisibility(View.VISIBLE);
                this.title_banner = title;
            } else
                tv_title_banner.setVisibility(View.GONE);
            if (content != null && !content.isEmpty()) {
                tv_content_banner.setText(content);
                this.desc_banner = content;
            } else {
                tv_content_banner.setVisibility(View.GONE);
            }
            if (checkShowBanner == 2) {
                Animation bannerAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                bannerAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showBanner(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                relative_card_banner.setVisibility(View.VISIBLE);
                iv_heyj_banner.setVisibility(View.VISIBLE);

                iv_heyj_banner.startAnimation(bannerAnimation);
            }
        }
    }

    /**
     * Saves the achievement locally and, when signed in and online, uploads it. When the
     * free-account level sync is flagged and its copy holds an achievement entry, the two are
     * merged counter by counter keeping the larger value, the copy is saved and the merged result
     * is what gets uploaded. Quotes are swapped for "()" for transport and swapped back when the
     * copy is read.
     */
    public void sendTrophyServer(AchievementJSONObject achievementData) {
        if (activity == null) return;
        String content = new Gson().toJson(achievementData);
        // Signed out or offline, the local save and the ACHIEVEMENT event are all that happen.
        if (Preference.getInstance().getSignIn() == 0 || !NetworkHelper.isNetWork(activity)) {
            Preference.getInstance().setAchievement(content);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
            return;
        }

        Preference.getInstance().setAchievement(content);

        if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
            UserLevelObject userLevelObjectSync = Preference.getInstance().getUserLevelObjectSyncAccFree();
            if (userLevelObjectSync != null && userLevelObjectSync.getUser() != null && !userLevelObjectSync.getUser().isEmpty()) {
                UserLevelObject.User achievementUser = null;
                for (UserLevelObject.User user : userLevelObjectSync.getUser()) {
                    if (user.getTitle() == null || user.getContent() == null) continue;
                    if (user.getTitle().equals("achievement")) {
                        achievementUser = user;
                        break;
                    }
                }
                if (achievementUser != null) {
                    AchievementJSONObject applyObject = null;
                    if (!achievementUser.getContent().isEmpty()) {
                        try {
                            applyObject = new Gson().fromJson(achievementUser.getContent().replace("()", "\""), AchievementJSONObject.class);
                        } catch (JsonSyntaxException ignored) {
                        }
                    }
                    //check nếu phần localSync mà ko có dữ liệu trophy thì sẽ lấy luôn data khi đăng nhập
                    if (applyObject != null) {
                        // Each counter keeps the larger of the copy's value and the local one.
                        if (applyObject.getHocPhan() < achievementData.getHocPhan())
                            applyObject.setHocPhan(achievementData.getHocPhan());
                        if (applyObject.getLuyenNoi() < achievementData.getLuyenNoi())
                            applyObject.setLuyenNoi(achievementData.getLuyenNoi());
                        if (applyObject.getOnTap() < achievementData.getOnTap())
                            applyObject.setOnTap(achievementData.getOnTap());
                        if (applyObject.getCurrentLesson() < achievementData.getCurrentLesson())
                            applyObject.setCurrentLesson(achievementData.getCurrentLesson());
                        if (applyObject.getHocphaninday() < achievementData.getHocphaninday())
                            applyObject.setHocphaninday(achievementData.getHocphaninday());
                        // The merge can only turn this flag on.
                        if (!applyObject.isCuDem() && achievementData.isCuDem())
                            applyObject.setCuDem(true);

                        if (applyObject.getTimeOnlineADay() < achievementData.getTimeOnlineADay())
                            applyObject.setTimeOnlineADay(achievementData.getTimeOnlineADay());
                        if (applyObject.getTimeOnline() < achievementData.getTimeOnline())
                            applyObject.setTimeOnline(achievementData.getTimeOnline());

                        ArrayList<Integer> listMinute = applyObject.getlistTimeOnEveryDay();
                        // On a new day or an empty list, this minute count becomes a new entry.
                        // Otherwise the minutes since the last merge are added to the latest day.
                        if (Preference.getInstance().isNewDay() || applyObject.getlistTimeOnEveryDay().isEmpty()) {
                            listMinute.add(minute);
                        } else listMinute.set(listMinute.size() - 1, listMinute.get(listMinute.size() - 1) + minute - minuteSynced);
                        // Marks the minutes now added, so the next merge adds only newer ones.
                        minuteSynced = minute;

                        // Same 500-entry cap as in countTime, keeping the newest days.
                        if (listMinute.size() > 500)
                            applyObject.setlistTimeOnEveryDay(new ArrayList<>(listMinute.subList(listMinute.size() - 500, listMinute.size())));
                        else
                            applyObject.setlistTimeOnEveryDay(listMinute);

                        achievementUser.setContent(new Gson().toJson(applyObject));
                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObjectSync));
                        // The merged object becomes the content to upload; when the copy's entry
                        // was empty or unparsable, the local achievement overwrites it and is
                        // uploaded unchanged.
                        content = new Gson().toJson(applyObject);
                    } else {
                        achievementUser.setContent(new Gson().toJson(achievementData));
                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObjectSync));
                    }
                }
            }
        }

        // ACHIEVEMENT is posted when the request returns, whatever its result.
        api.updateLevelUser(Preference.getInstance().getUserId(), "achievement", content.replace("\"", "()"), Preference.getInstance().getAccessToken(), null, isSuccess -> {
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        });
    }

    /**
     * Update Plan Study
     */
    @Subscribe
    public void updatePlanStudyEventBus(EventBusNotify eventBusNotify) {
        // A lesson tap from daily missions clicks the unit with that key and scrolls it to a third
        // of the screen; an unknown key ends the loop at listUnit.length and scrolls to the last
        // unit, and an empty key scrolls to the next lesson.
        if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_LESSON_CLICK) {
            String keyId = eventBusNotify.getDataEventBus();
            if (keyId != null && !keyId.isEmpty()) {
                if (listUnit != null) {
                    int i = 0;
                    for (; i < listUnit.length; i++) {
                        if (Objects.equals(listUnit[i].getKeyID(), keyId)) {
                            ImageView finalImgBack = listUnit[i].getImageClick();
                            if (finalImgBack != null)
                                finalImgBack.performClick();
                            break;
                        }
                    }
                    int[] location = new int[2];
                    listUnit[i >= listUnit.length ? listUnit.length - 1 : i].getLocationOnScreen(location);

                    layout_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                }
            } else {
                scrollToLessonIndex(false);
            }

        } else if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_TROPHY_CLICK) {
            int idTrophyDailyMission = eventBusNotify.getIdTrophyDailyMission();

            // Trophy ids 83, 84 and 85 switch tabs; any other id finds the unit after the last
            // completed lesson and, for the listed ids, saves the current setting into its cache
            // slot, applies a temporary value and opens the lesson. Unlisted ids do nothing.
            if (idTrophyDailyMission == 83) {
                if (activity != null)
                    activity.selectTabAccount();
            } else if (idTrophyDailyMission == 84) { //idTrophyDailyMission = 84
                if (activity != null)
                    activity.selectTabExams();
            } else if (idTrophyDailyMission == 85) { //Setting
                if (activity != null)
                    activity.selectTabSetting();
            } else {
                int currentLessonCountAchive = getIdCountLessonComplete();
                if (listUnit != null) {
                    for (ItemUnitView v : listUnit) {
                        if (v.getIdCountLesson() == currentLessonCountAchive + 1) {
                            ImageView finalImgBack = v.getImageClick();
                            if (finalImgBack != null) {

                                if (idTrophyDailyMission == 70) { //idTrophyDailyMission = 70
                                    finalImgBack.performClick();
                                    Preference.getInstance().setDifferenceSizeTextCache(Preference.getInstance().getDifferenceSizeText());
                                    Preference.getInstance().setDifferenceSizeText(6);
                                } else if (idTrophyDailyMission == 75) { //idTrophyDailyMission = 75
                                    finalImgBack.performClick();
                                    Preference.getInstance().setDifferenceSizeTextCache(Preference.getInstance().getDifferenceSizeText());
                                    Preference.getInstance().setDifferenceSizeText(-4);
                                } else if (idTrophyDailyMission == 71) { //idTrophyDailyMission = 71
                                    Preference.getInstance().setValueVoiceCache(Preference.getInstance().getValueVoice());
                                    Preference.getInstance().setValueVoice(1);
                                    finalImgBack.performClick();
                                } else if (idTrophyDailyMission == 76) { //idTrophyDailyMission = 76
                                    Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                                    Preference.getInstance().setShowScript(2);
                                    finalImgBack.performClick();
                                } else if (idTrophyDailyMission == 69) { //idTrophyDailyMission = 69
                                    Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                                    Preference.getInstance().setShowScript(1);
                                    finalImgBack.performClick();
                                } else if (idTrophyDailyMission == 68) { //idTrophyDailyMission = 68
                                    Preference.getInstance().setShowScriptCache(Preference.getInstance().getShowScript());
                                    Preference.getInstance().setShowScript(3);
                                    finalImgBack.performClick();
                                } else if (idTrophyDailyMission == 67) { //idTrophyDailyMission = 67
                                    Preference.getInstance().setThemeValueCache(Preference.getInstance().getThemeValue());
                                    Preference.getInstance().setThemeValue(1);
                                    finalImgBack.performClick();
                                } else if (idTrophyDailyMission == 77) { //idTrophyDailyMission = 77
                                    Preference.getInstance().setSoundEffectCache(Preference.getInstance().isSoundEffect() ? 1 : 0);
                                    Preference.getInstance().setSoundEffect(false);

                                    Preference.getInstance().setAudioLessonCache(Preference.getInstance().isAudioLesson() ? 1 : 0);
                                    Preference.getInstance().setAudioLesson(false);

                                    finalImgBack.performClick();
                                }

                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends code 3 to homeListener when one is set.
     */
    public void updatePlanStudy() {
        if (homeListener != null) {
            homeListener.execute(3);
        }
    }

    /**
     * Finds the map index reached in the current level. Auto-passed items raise it to their own
     * map index; the first other lesson not yet passed returns its map index at once; if every
     * lesson passed, the highest map index is returned. With auto-passed lessons on maps 0, 0 and
     * 1, a passed lesson on map 1 and an unfinished one on map 2, the result is 2.
     */
    private int getIndexMap() {
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        ArrayList<Integer> lessonsCountAutoPass = getIdCountLessonAutoPass(lessons);
        int indexMap = 0;

        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")) {

                //check nếu lesson nằm trong nhóm lessonsCountAutoPass và có index lớn hơn hoặc bằng phase hiện tại mới xét phase mới
                if (lessonsCountAutoPass.contains(lesson.getIdCountLesson()) && indexMap <= lesson.getIndexMap()) {
                    indexMap = lesson.getIndexMap();
                    continue;
                }

                if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                    indexMap = Math.max(indexMap, lesson.getIndexMap());
                } else {
                    return lesson.getIndexMap();
                }
            }
        }

        return indexMap;
    }

    /**
     * Finds the idCountLesson of the last completed item in the current level. Passed lessons and
     * every conversation move it forward; the alphabet lesson sets it and records whether the
     * alphabet is unfinished. At the first unfinished lesson it returns the count, or 0 when the
     * alphabet is unfinished and that lesson has no units or no progress. A test met before any
     * unfinished lesson returns the count minus one for non-members with a positive count; members
     * walk past tests.
     */
    private int getIdCountLessonComplete() {
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        boolean isCompleteAlphabet = true;
        int currentAchive = 0;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (lesson.getKeyId() != null && lesson.getKeyId().equals(id_bang_chu_cai)) {
                if (lesson.getIdCountLesson() > 0)
                    currentAchive = lesson.getIdCountLesson();

                if (lesson.getKeyId() != null && lesson.getKeyId().equals(id_bang_chu_cai) && (lesson.getUnitsCount() == 0 || lesson.getUnitsCount() - lesson.getTagFree() > lesson.getCurrentUnit())) {
                    isCompleteAlphabet = false;
                }
                continue;
            }

            if (lesson.getType() == null) continue;

            if (lesson.getType().equals("lesson")) {
                if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                    currentAchive = lesson.getIdCountLesson();
                    // a completed lesson clears the pending alphabet state
                    isCompleteAlphabet = true;
                    continue;
                }
                if (!isCompleteAlphabet && (lesson.getUnitsCount() == 0 || lesson.getCurrentUnit() == 0))
                    return 0;
                return currentAchive;
            } else if (lesson.getType().equals("conversation")) {
                currentAchive = lesson.getIdCountLesson();
            } else if (lesson.getType().equals("test")) {
                if (Preference.getInstance().isMemberPackage() || currentAchive <= 0) continue;
                return currentAchive - 1;
            }
        }
        return currentAchive;
    }

    public void onChangeLevelEventBus() {
        initUI();
    }

    /**
     * Slides the banner card out (300 ms) or back (500 ms) across the screen width minus 100 dp
     * and swaps the banner image to match. The first slide-out schedules an automatic slide-back
     * after 5 seconds, which also ends the first-show period.
     */
    private void showBanner(boolean checkShow) {
        if (isShowBanner == checkShow) return;
        isShowBanner = checkShow;

        if (getContext() != null)
            if (!Preference.getInstance().getLanguageDevice().equals("ar")) {
                iv_heyj_banner.setImageDrawable(checkShow ? ic_heyj_banner_4 : ic_heyj_banner_3);
            } else {
                iv_heyj_banner.setImageDrawable(checkShow ? ic_heyj_banner_4_right : ic_heyj_banner_3_right);
            }

        int full_ = Preference.getInstance().getWidthScreen() - dp_100;

        GlobalHelper.slideViewHorizontal(relative_card_banner, checkShow ? 0 : full_, !checkShow ? 0 : full_, checkShow ? 300 : 500);

        if (isShowBannerFirst) {
            new Handler().postDelayed(() -> {
                isShowBannerFirst = false;
                showBanner(false);
            }, 5000);
        }
    }

    /**
     * Asks for the banner slide-in: before showBannerTop1 has filled the banner the state moves
     * from 0 to 2, so showBannerTop1 slides it in later; once filled (state 1) it slides in now.
     * Nothing happens with isNeedFinish set or with no banner chosen.
     */
    public void notifyShowBanner(boolean isNeedFinish) {
        if (!isNeedFinish) {
            if (bannerId != -1 && bannerAndroidShowing != null) {
                if (checkShowBanner == 0) checkShowBanner = 2;
                if (checkShowBanner == 1) {
                    if (activity == null) return;
                    Animation bannerAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                    bannerAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showBanner(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    relative_card_banner.setVisibility(View.VISIBLE);
                    iv_heyj_banner.setVisibility(View.VISIBLE);

                    iv_heyj_banner.startAnimation(bannerAnimation);
                }
            }
        }
    }

    /**
     * Scroll-driven changes wait until the first automatic slide-back.
     */
    private void notiShowBannerWhenScroll(boolean checkShow) {
        if (isShowBannerFirst) return;
        showBanner(checkShow);
    }

    /**
     * Replaces the banner texts with sale wording. A call proceeds when the minute differs from
     * the last accepted call and the hour is 0 or less or differs; after (2, 15), a call with (2,
     * 14) is skipped, while (0, 14) then (0, 13) both run. With a positive hour one of two
     * wordings is picked at random, the first putting the hour into the title's "[[]]" token. Any
     * accepted call stops later banner swaps.
     */
    public void setPercentSaleBanner(int hour, int minute) {
        if ((hour <= 0 || hour != checkHourPushNotify) && minute != checkMinutePushNotify && activity != null) {
            checkHourPushNotify = hour;
            checkMinutePushNotify = minute;
            // randomTemp is 1 or 2, so each wording is picked about half the time.
            int randomTemp = new Random().nextInt(2) + 1;
            String title = null, content = null;
            if (hour > 0) {
                checkTimePushNotify = true;
                if (randomTemp % 2 == 0) {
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

            // The content text gets layout weight 1.5 only when its parent is a LinearLayout.
            if (tv_content_banner != null && tv_content_banner.getLayoutParams() instanceof LinearLayout.LayoutParams)
                ((LinearLayout.LayoutParams) tv_content_banner.getLayoutParams()).weight = 1.5f;

            // Texts are replaced only when a banner has already filled them.
            if (title_banner != null && tv_title_banner != null)
                tv_title_banner.setText(title);
            if (desc_banner != null && tv_content_banner != null)
                tv_content_banner.setText(content);
        }
    }

    /**
     * Counts the tests before the first unfinished non-alphabet lesson of the level and picks the
     * background from that count; 6 tests give 6 % 4 = 2, the autumn images.
     */
    private void setBackgroundHome() {
        int testIndex = 0;
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (lesson.getType() != null && lesson.getType().equals("lesson") && !lesson.getKeyId().equals(id_bang_chu_cai)) {
                if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                    continue;
                } else {
                    break;
                }
            }
            if (lesson.getType() != null && lesson.getType().equals("test")) testIndex++;
        }

        backgroundHome(testIndex);
    }

    /**
     * The image height follows its drawable; the count cycles through four seasonal images in
     * light and dark variants, each with a matching page colour.
     */
    private void backgroundHome(int testIndex) {
        if (getContext() == null) return;
        RelativeLayout.LayoutParams relativeParams = ((RelativeLayout.LayoutParams) iv_background.getLayoutParams());
        relativeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        iv_background.setLayoutParams(relativeParams);
        iv_background.setAdjustViewBounds(true);
        switch (testIndex % 4) {
            case 0: //spring
                iv_background.setBackground(ContextCompat.getDrawable(getContext(), themeID == 0 ? R.drawable.spring_light : R.drawable.spring_dark));
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F9FCFF" : "#1B2026"));
                break;
            case 1: //summer
                iv_background.setBackground(ContextCompat.getDrawable(getContext(), themeID == 0 ? R.drawable.summer_light : R.drawable.summer_dark));
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F9FCFF" : "#1B2026"));
                break;
            case 2: //autumn
                iv_background.setBackground(ContextCompat.getDrawable(getContext(), themeID == 0 ? R.drawable.autumn_light : R.drawable.autumn_dark));
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F6E6D7" : "#1B2026"));
                break;
            case 3: //winter
                iv_background.setBackground(ContextCompat.getDrawable(getContext(), themeID == 0 ? R.drawable.winter_light : R.drawable.winter_dark));
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F2FDFF" : "#1E242A"));
                break;
        }
    }

    /**
     * Auto-passes the first three items of level 1 and the first item of any other level, whatever
     * their type; && binds before ||, so the check reads (three items on level 1) or (one item on
     * another level).
     */
    private ArrayList<Integer> getIdCountLessonAutoPass(List<LessonListJSONObject.Lesson> lessons) {
        ArrayList<Integer> lessonsCountAutoPass = new ArrayList<>();
        //set pass 3 phase cho người mới bắt đầu
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (lessonsCountAutoPass.size() == 3 && Preference.getInstance().getLevelRoadmapCurrent() == 1 || Preference.getInstance().getLevelRoadmapCurrent() != 1 && lessonsCountAutoPass.size() == 1)
                return lessonsCountAutoPass;

            lessonsCountAutoPass.add(lesson.getIdCountLesson());
        }
        return lessonsCountAutoPass;
    }

    private ArrayList<Integer> getIdCountLessonAutoUnLock(List<LessonListJSONObject.Lesson> lessons) {
        ArrayList<Integer> lessonsCountAutoPass = new ArrayList<>();
        // every item before the first test is unlocked
        for (LessonListJSONObject.Lesson lesson : lessons) {
            // Used both by the lock rule and by getLessonAutoUnlock; the list holds items of every
            // type.
            if (lesson.getType().equals("test")) return lessonsCountAutoPass;

            lessonsCountAutoPass.add(lesson.getIdCountLesson());
        }
        return lessonsCountAutoPass;
    }

    /**
     * The activity is kept only if it is the main screen; many callbacks check it for null after
     * onDetach clears it. A host that takes the rows' taps gets them when none was handed in.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OldMainActivity)
            this.activity = (OldMainActivity) context;
        if (unitClickCallback == null && context instanceof UnitClickCallback)
            this.unitClickCallback = (UnitClickCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Later callbacks see null and skip their work.
        this.activity = null;
    }

    public ArrayList<Integer> getLessonAutoUnlock() {
        List<LessonListJSONObject.Lesson> lessons = LessonListInstance.getInstance().getLessonLevelList(Preference.getInstance().getLevelRoadmapCurrent(), language_code, false);
        return getIdCountLessonAutoUnLock(lessons);
    }

    /**
     * Signs in now when visible; otherwise the request waits for onViewCreated, which calls signIn
     * directly.
     */
    public void initLogin() {
        if (!isVisible()) {
            isInitLogin = true;
            return;
        }
        signIn(true);
    }

    /**
     * Replaces all four callbacks, nulls included; a unitClickCallback set here is not replaced by
     * onAttach.
     */
    public void setListener(IntegerCallback homeListener, BooleanCallback isTutorialCallback, VoidCallback showDialogUpdateSync, UnitClickCallback unitClickCallback) {
        this.homeListener = homeListener;
        this.isTutorialCallback = isTutorialCallback;
        this.showDialogUpdateSync = showDialogUpdateSync;
        this.unitClickCallback = unitClickCallback;
    }
}
