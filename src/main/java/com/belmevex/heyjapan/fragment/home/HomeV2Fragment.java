/*
 * Builds and runs the home roadmap screen. It reads the cached lesson list for the current
 * language, chooses a roadmap level, places lesson, test and conversation item views down a
 * scrolling frame with a path view behind them, and then reveals them one after another. Progress
 * arrives through event-bus posts and the sign-in response; these update the cached lesson list,
 * the stored per-user status lists and the on-screen items, and then recompute achievements, which
 * are saved locally or sent to the server. The class also picks an in-house banner from cached ad
 * data, runs a once-a-minute timer that counts online time while resumed, and drives a two-step
 * tutorial overlay. Most state is kept in preferenceHelper and the LessonListInstance singleton,
 * which methods read again on each use. The view arrays listUnitV2, listConViewV2 and listTestOut
 * exist only after setDataUnit has run.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringBooleanStringCallBack;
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
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper.StateChange;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.home.ConversationItemViewV2;
import com.belmevex.heyjapan.view.home.UnitItemView;
import com.belmevex.heyjapan.view.home.ViewRoadMapHome;
import com.belmevex.heyjapan.view.item_unit.ItemTestOutView;
import com.belmevex.heyjapan.view.tutorial_view.Direction;
import com.belmevex.heyjapan.view.tutorial_view.DismissListener;
import com.belmevex.heyjapan.view.tutorial_view.FocusShape;
import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeV2Fragment extends BaseFragment {

    /**
     * Placeholder views. showHidePlaceholder switches these against the content, so the screen
     * shows the roadmap, a spinner with syncing text, or an error or no-connection card.
     */
    @BindView(R.id.tv_syncing)
    TextView tv_syncing;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;
    @BindView(R.id.btn_again)
    CardView btn_again;

    /**
     * Retry button background and the two placeholder images; showErrorPlaceholder and
     * showNoConnectionPlaceholder choose between the images.
     */
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_2;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;

    /**
     * language_code is the key for every LessonListInstance lookup in this class, so all progress
     * read and written here belongs to the current app language.
     */
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.no_connect)
    String no_connect;

    /**
     * Set in onAttach only when the host is a MainActivity, and cleared in onDetach. Many methods
     * return early when it is null, so calls that arrive after detach do nothing.
     */
    private MainActivity activity;

    /**
     * The logo image swaps between these two in animationItemUnit and onSigninEvent, depending on
     * preferenceHelper.isMemberPackage().
     */
    @BindDrawable(R.drawable.ic_logo)
    Drawable ic_logo;
    @BindDrawable(R.drawable.ic_logo_premium)
    Drawable ic_logo_premium;

    /**
     * Logo, sync icon and star counter in the header; setDataUnit hides the logo and star until
     * the reveal animation ends.
     */
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_sync_data)
    ImageView iv_sync_data;
    @BindView(R.id.tv_star)
    TextView tv_star;


    /**
     * Left-to-right and right-to-left pairs. initUI and showBanner pick the _right variants when
     * the device language is "ar".
     */
    @BindDrawable(R.drawable.bg_button_white_15)
    Drawable bg_button_white_15;
    @BindDrawable(R.drawable.bg_button_white_15_right)
    Drawable bg_button_white_15_right;
    @BindDrawable(R.drawable.bg_button_white_16)
    Drawable bg_button_white_16;
    @BindDrawable(R.drawable.bg_button_white_16_right)
    Drawable bg_button_white_16_right;
    @BindDrawable(R.drawable.ic_heyj_banner_3)
    Drawable ic_heyj_banner_3;
    @BindDrawable(R.drawable.ic_heyj_banner_3_right)
    Drawable ic_heyj_banner_3_right;
    @BindDrawable(R.drawable.ic_heyj_banner_4)
    Drawable ic_heyj_banner_4;
    @BindDrawable(R.drawable.ic_heyj_banner_4_right)
    Drawable ic_heyj_banner_4_right;
    @BindDrawable(R.drawable.bg_button_white_27)
    Drawable bg_button_white_27;
    @BindDrawable(R.drawable.bg_button_white_27_right)
    Drawable bg_button_white_27_right;

    /**
     * Three background layers that backgroundHome fills per season index; layout_content is the
     * scroll container that holds viewUnits.
     */
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.iv_background_top)
    ImageView iv_background_top;
    @BindView(R.id.iv_background_bottom)
    ImageView iv_background_bottom;
    @BindView(R.id.layout_content)
    NestedScrollView layout_content;

    /**
     * Colour for the tutorial connector lines and tutorial titles.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindString(R.string.lesson_tutorial_title)
    String lesson_tutorial_title;
    @BindString(R.string.lesson_tutorial_des)
    String lesson_tutorial_des;
    @BindString(R.string.quick_unlock_tutorial_title)
    String quick_unlock_tutorial_title;
    @BindString(R.string.quick_unlock_tutorial_des)
    String quick_unlock_tutorial_des;
    @BindString(R.string.close_tutorial)
    String close_tutorial;

    /**
     * Key id of one lesson that the completion counts, the current-lesson search and the
     * level-completion check all skip or treat apart.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    /**
     * Labels for the change-level card; checkStatusCardChangeLevel strips <u> and </u> from the
     * first three before showing them.
     */
    @BindString(R.string.japanese_basic_title)
    String japanese_basic_title;
    @BindString(R.string.japanese_inter_title)
    String japanese_inter_title;
    @BindString(R.string.japanese_master_title)
    String japanese_master_title;
    @BindString(R.string.next_lesson)
    String next_lesson;

    /**
     * Banner views. The card slides horizontally in showBanner, and the image is the tap target
     * handled in action.
     */
    @BindView(R.id.linear_banner_top1)
    LinearLayout linear_banner_top1;
    @BindView(R.id.iv_heyj_banner)
    ImageView iv_heyj_banner;
    @BindView(R.id.relative_card_banner)
    RelativeLayout relative_card_banner;
    @BindView(R.id.tv_content_banner)
    TextView tv_content_banner;
    @BindView(R.id.tv_title_banner)
    TextView tv_title_banner;
    /**
     * Tapping this opens the level roadmap screen; onViewCreated gives it an oval background whose
     * colours follow themeID.
     */
    @BindView(R.id.relative_swap_level)
    RelativeLayout relative_swap_level;

    /**
     * signOut resets the cached lesson progress of every language code in this array.
     */
    @BindArray(R.array.languageArray)
    String[] listLanguageCode;

    /**
     * Created in onViewCreated; updateConversation, signIn and sendTrophyServer use it, so they
     * expect the view to have been created first.
     */
    private HeyJapanAPI api;
    /**
     * 100dp in pixels, or 0 when there is no context. showBanner subtracts it from the screen
     * width to get the banner slide distance.
     */
    private int dp_100;

    /**
     * Filled from the stored profile JSON by checkSigInAndGetData and used for status and
     * achievement uploads.
     */
    private String accessTokenUser;
    /**
     * Stays 0 until a profile with an id is read; syncAchieveLesson reads the profile again when
     * it finds 0.
     */
    private int idUser = 0;

    /**
     * Read once per view creation. 0 selects the light drawables and colours; any other value uses
     * dark colours in backgroundHome and for the swap-level button.
     */
    private int themeID;
    /**
     * Sized to the number of "lesson" entries at the current level; indexes follow the order of
     * the level list. Rebuilt by each setDataUnit.
     */
    private UnitItemView[] listUnitV2;
    /**
     * Sized to the number of "conversation" entries at the current level, in list order.
     */
    private ConversationItemViewV2[] listConViewV2;
    /**
     * One view per "test" entry, in list order; index 0 is the target of the second tutorial step.
     */
    private List<ItemTestOutView> listTestOut;
    /**
     * Path drawn behind the items. It is inserted at child index 0 of viewUnits so the item views
     * draw above it.
     */
    private ViewRoadMapHome viewRoadMapHome;
    /**
     * Button placed below the last item that moves to the next level. It stays null until
     * setDataUnit builds it and is reconfigured by checkStatusCardChangeLevel.
     */
    private CardView cardChangeLevel;
    private TextView tvChangeLevel;
    /**
     * FrameLayout created in onViewCreated as the only child of layout_content. Items are
     * positioned absolutely inside it with setX and setY.
     */
    private ViewGroup viewUnits;

    /**
     * Host callbacks passed to newInstance. They are plain fields, not stored in the arguments
     * Bundle, so a fragment recreated by the system has them null until setListener is called
     * again.
     */
    private IntegerCallback homeListener;
    private BooleanCallback isTutorialCallback;
    private VoidCallback showDialogUpdateSync;
    private UnitClickCallback unitClickCallback;

    /**
     * Read from the arguments in onViewCreated; when true, setDataUnit first applies the default
     * background.
     */
    private boolean isOnboard = false;
    /**
     * True only when both IS_ONBOARD and IS_CLICK_ALPHABET are set; it makes the first tutorial
     * step focus the first unit view.
     */
    private boolean isTutorialAlphabet = false;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment. It posts countTime once a minute.
     */
    private final Handler myHandler = new Handler();
    /**
     * Number of countTime ticks since the fragment was created. onPause stops the ticks but does
     * not reset the count.
     */
    private int minute = 0;
    /**
     * Value of minute at the last write of total online time, so each write adds only minute -
     * minuteSaved.
     */
    private int minuteSaved = 0;
    /**
     * Value of minute at the last merge into the synced achievement copy in sendTrophyServer, used
     * in the same delta way.
     */
    private int minuteSynced = 0;

    /**
     * Banner handshake state: 0 at start, 1 after showBannerTop1, 2 after notifyShowBanner, -1
     * when no banner should slide in. The slide-in runs only when the second of those two calls
     * finds the other already done.
     */
    private int checkShowBanner = 0;
    /**
     * Set by updateRoadMapWhenCompleteLesson; the next onResume uses it once to redraw the
     * completion path.
     */
    private boolean checkAnimationRoadMapWhenOnResume = false;
    /**
     * False until 500ms after the first automatic scroll. The scroll listener ignores events
     * before then, so the programmatic scroll does not fire the banner and header callbacks.
     */
    private boolean autoScrollPosComplete = false;

    // Forwards clicks from the item views to the host callback, if one is set
    private final UnitClickCallback itemClickListener = new UnitClickCallback() {
        @Override
        public void execute(int idCountLesson, String id, String keyId, String lessonName, int currentUnit,
                            boolean isLock, String linkData, int version, int tagFree, String type, String background) {
            if (unitClickCallback != null) {
                unitClickCallback.execute(idCountLesson, id, keyId, lessonName, currentUnit, isLock, linkData, version, tagFree, type, background);
            }
        }

        @Override
        public void gameExecute(int gameId, String gameKeyId, boolean isLock) {
            if (unitClickCallback != null) {
                unitClickCallback.gameExecute(gameId, gameKeyId, isLock);
            }
        }

        @Override
        public void gameAlphabetExecute(int idCountLesson, String id, String keyId, String lessonName, int currentUnit,
                                        String linkData, int version, int tagFree, String type, String background) {
            if (unitClickCallback != null) {
                unitClickCallback.gameAlphabetExecute(idCountLesson, id, keyId, lessonName, currentUnit, linkData, version, tagFree, type, background);
            }
        }

        @Override
        public void conversationExecute(boolean isLock, int idCountLesson, String id, String keyId, String lessonName,
                                        int version, String linkData, String type, boolean isPass) {
            if (unitClickCallback != null) {
                unitClickCallback.conversationExecute(isLock, idCountLesson, id, keyId, lessonName, version, linkData, type, isPass);
            }
        }

        @Override
        public void testOutExecute(int idCountLesson, boolean isLock, List<String> ids, String id, int indexMap) {
            if (unitClickCallback != null) {
                unitClickCallback.testOutExecute(idCountLesson, isLock, ids, id, indexMap);
            }
        }

        @Override
        public void changeLevelExecute(boolean isNext, int level) {
        }
    };

    /**
     * Packs the flags into arguments so they survive recreation, and sets the callbacks directly
     * on the new instance.
     */
    public static HomeV2Fragment newInstance(int posHome,
                                             boolean isOnboard,
                                             boolean isClickAlphabet,
                                             IntegerCallback homeListener,
                                             BooleanCallback isTutorialCallback,
                                             VoidCallback showDialogUpdateSync,
                                             UnitClickCallback unitClickCallback) {
        Bundle args = new Bundle();
        args.putBoolean("IS_ONBOARD", isOnboard);
        args.putBoolean("IS_CLICK_ALPHABET", isClickAlphabet);
        args.putInt("POS_HOME", posHome);
        HomeV2Fragment fragment = new HomeV2Fragment();
        fragment.setArguments(args);
        fragment.setListener(homeListener, isTutorialCallback, showDialogUpdateSync, unitClickCallback);
        return fragment;
    }

    /**
     * Replaces all four callbacks at once. Passing null turns off the paths that check for null
     * before calling.
     */
    public void setListener(IntegerCallback homeListener,
                            BooleanCallback isTutorialCallback,
                            VoidCallback showDialogUpdateSync,
                            UnitClickCallback unitClickCallback){
        this.homeListener = homeListener;
        this.isTutorialCallback = isTutorialCallback;
        this.showDialogUpdateSync = showDialogUpdateSync;
        this.unitClickCallback = unitClickCallback;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why flags
     * travel in the Bundle while callbacks have to be set again.
     */
    public HomeV2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every @Bind field, including language_code and the strings, is
        // read by the code below.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isOnboard = bundle.getBoolean("IS_ONBOARD", false);
            // The alphabet flag counts only during onboarding; outside onboarding it stays false.
            isTutorialAlphabet = isOnboard && bundle.getBoolean("IS_CLICK_ALPHABET", false);
        }

        themeID = preferenceHelper.getThemeValue();
        dp_100 = getContext() != null ? ((int) GlobalHelper.convertDpToPixel(100, getContext())) : 0;
        // Clears the stored unit width; the fallback layout listener in initUI stores a measured
        // width again.
        preferenceHelper.setWidthUnit(0);

        // NestedScrollView accepts only one direct child, so any XML children are removed before
        // viewUnits is added as that child.
        layout_content.removeAllViews();
        // Uses activity as context; onAttach runs before onViewCreated, so activity is set here
        // when the host is MainActivity.
        viewUnits = new FrameLayout(activity);
        FrameLayout.LayoutParams parasm_lesson_1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewUnits.setLayoutParams(parasm_lesson_1);
        layout_content.addView(viewUnits);

        // When the status bar height is known, the logo moves below it and the units get a top
        // margin of status bar + action bar + 28dp and a bottom margin of the action bar height.
        // Example at density 1 with a 24px status bar and 56px action bar: top margin 24 + 56 + 20
        // + 8 = 108px.
        if (preferenceHelper.getStatusBarHeight() > 0) {

            int dp_8 = 0;
            if (getContext() != null) {
                dp_8 = (int) GlobalHelper.convertDpToPixel(8, getContext());
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            // The -4 left margin is raw pixels, not dp.
            params.setMargins(-4, preferenceHelper.getStatusBarHeight() + dp_8, 0, 0);

            int dp_10 = 0;
            if (getContext() != null) {
                dp_10 = (int) GlobalHelper.convertDpToPixel(10, getContext());
            }

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewUnits.getLayoutParams();
            params2.setMargins(0, preferenceHelper.getStatusBarHeight() + preferenceHelper.getActionBarHeight() + 2 * dp_10 + dp_8, 0, preferenceHelper.getActionBarHeight());
        }

        // White fill with black stroke in the light theme, dark fill with white stroke otherwise,
        // stroke width 1.
        relative_swap_level.setBackground(DrawableHelper.ovalFull(activity,
                themeID == 0 ? R.color.colorWhite : R.color.colorBlack_6,
                themeID == 0 ? R.color.colorBlack : R.color.colorWhite, 1));

        btn_again.setBackground(bg_button_red_2);
        api = new HeyJapanAPI();
        // Runs before initUI so idUser, accessTokenUser and the star counter are ready when the UI
        // is built.
        checkSigInAndGetData();

        // The roadmap is built here only when a lesson list is cached for this language; otherwise
        // only the banner step below runs.
        if (LessonListInstance.getInstance().getLessonListObject(language_code) != null) {
            // A non-empty value is the code of the previous language. It is cleared before
            // syncing, so the carry-over runs once even if syncing posts events that rebuild the
            // view.
            if (!preferenceHelper.getSyncLessonChangeLanguageV2().isEmpty()) {
                String languageCodeOld = preferenceHelper.getSyncLessonChangeLanguageV2();
                preferenceHelper.setSyncLessonChangeLanguageV2("");
                syncLessonChangeLanguage(languageCodeOld);
            }

            initUI();
            updatePlanStudy();
        }

        // Runs whether or not the lesson list exists; it returns on its own when no ad data is
        // cached.
        getDataSaleOff();
    }

    /**
     * Moves progress into the current language's list. Without a stored status list, progress is
     * copied lesson by lesson from the old language's list by key id. With a status list, each
     * lesson's unit count is taken from its status.
     */
    private void syncLessonChangeLanguage(String languageCodeOld) {
        List<StatusLessonObject> listJSONStatusUser = preferenceHelper.getArrayListJSONStatusUser();
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        // The copy path also runs when the current list is null, but its inner guard then fails,
        // so nothing changes and the method returns.
        if (lessonListObject == null || listJSONStatusUser == null || listJSONStatusUser.isEmpty()) {
            LessonListJSONObject lessonListObjectOld = LessonListInstance.getInstance().getLessonListObject(languageCodeOld);

            if (lessonListObjectOld != null
                    && lessonListObjectOld.getLessons() != null
                    && lessonListObject != null
                    && lessonListObject.getLessons() != null) {

                for (LessonListJSONObject.Lesson lessonOld : lessonListObjectOld.getLessons()) {
                    if (lessonOld.getKeyId() == null) {
                        continue;
                    }

                    for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                        if (lesson.getKeyId() != null && lessonOld.getKeyId().equals(lesson.getKeyId())) {

                            // Takes the larger of the two values, so carrying progress over never
                            // lowers progress already in the new list.
                            lesson.setCurrentUnit(Math.max(lessonOld.getCurrentUnit(), lesson.getCurrentUnit()));
                            break;
                        }
                    }
                }

                LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);
                EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
            }

            // The status-list path below is skipped whenever the copy path was entered.
            return;
        }

        // Checks every status against every "lesson" entry and stops at the first key-id match.
        for (StatusLessonObject status : listJSONStatusUser) {
            for (LessonListJSONObject.Lesson item : lessonListObject.getLessons()) {

                if (item.getType() != null && item.getType().equals("lesson")) {
                    if (item.getKeyId().equals(status.getId())) {
                        // Status packs two values; the unit part is status % 100. Example: 305
                        // sets currentUnit to 5.
                        item.setCurrentUnit(status.getStatus() % 100);
                        break;
                    }
                }
            }
        }

        // Saving before posting UPDATE_MISSION lets subscribers read the updated list when they
        // react.
        LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);
        EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
    }

    /**
     * Loads id and token from the stored profile JSON when signed in. Malformed JSON is logged and
     * the fields keep their previous values. When signed out, the star counter is hidden.
     */
    private void checkSigInAndGetData() {

        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if (profile != null && profile.getUser() != null && profile.getUser().getId() != null) {
                    idUser = profile.getUser().getId();
                }

                if (profile != null && profile.getUser() != null && profile.getUser().getAccessToken() != null) {
                    accessTokenUser = profile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // The star counter is refreshed only on the signed-in path.
            updateStarLogin();
        } else {
            tv_star.setVisibility(View.GONE);
        }
    }

    /**
     * Public and guarded against a missing preferenceHelper, since the host may call it at any
     * time. It shows the part after "-" of the daily login string.
     */
    public void updateStarLogin() {
        if (preferenceHelper == null) {
            return;
        }

        String loginDaily = preferenceHelper.getLoginDaily();
        // Example: "a-7" splits into two parts and shows 7; a string with no "-" gives one part
        // and shows "1".
        String[] loginDailys = loginDaily.split("-");

        // A value that is not a number keeps the default of 1.
        if (loginDailys.length == 2) {
            int star = 1;
            try {
                star = Integer.parseInt(loginDailys[1]);
            } catch (NumberFormatException n) {
            }

            tv_star.setText(String.valueOf(star));
        } else {
            tv_star.setText("1");
        }
    }

    /**
     * Clears viewUnits and builds the whole roadmap again. It is called on view creation, after
     * the sign-in response, on sign-out and on level change.
     */
    private void initUI() {
        viewUnits.removeAllViews();

        if (getContext() != null) {
            // Picks the mirrored drawable set when the device language is "ar".
            if (!preferenceHelper.getLanguageDevice().equals("ar")) {
                iv_logo.setBackground(bg_button_white_16);
                iv_heyj_banner.setImageDrawable(ic_heyj_banner_3);
                linear_banner_top1.setBackground(bg_button_white_27);
                tv_star.setBackground(bg_button_white_15);
            } else {
                iv_logo.setBackground(bg_button_white_16_right);
                iv_heyj_banner.setImageDrawable(ic_heyj_banner_3_right);
                linear_banner_top1.setBackground(bg_button_white_27_right);
                tv_star.setBackground(bg_button_white_15_right);
            }
        }

        // The item width comes from, in order: the stored screen width, the activity's screen
        // width, or the measured width of viewUnits after layout. 32dp is taken off each time.
        // Example: 1080px at density 3 gives 1080 - 96 = 984, so setDataUnit makes 246px items.
        if (preferenceHelper != null && preferenceHelper.getWidthScreen() > 0) {

            int padding = getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0;
            int parasm = preferenceHelper.getWidthScreen() - padding;
            setDataUnit(parasm);
        } else if (activity != null) {

            int padding = getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0;
            int parasm = GlobalHelper.getScreenWidth(activity) - padding;
            setDataUnit(parasm);
        } else {
            // Last resort when neither width is known. The listener removes itself on its first
            // call so it runs once, and nothing is built if the measured width is 0.
            viewUnits.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewUnits.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int parasm = viewUnits.getWidth();

                    if (parasm > 0) {
                        int padding = getContext() != null ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0;
                        parasm -= padding;
                        // Only this branch stores the unit width, which onViewCreated reset to 0.
                        preferenceHelper.setWidthUnit(parasm);
                        setDataUnit(parasm);
                    }
                }
            });
        }

        // setOnScrollChangeListener holds a single listener, so each initUI replaces the previous
        // one instead of adding another.
        layout_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if(autoScrollPosComplete){
                // At the top of the content the banner is allowed to show and the host gets 13;
                // scrolling down sends 12 and hides the banner; scrolling up sends 13.
                if (scrollY == 0) {
                    if (homeListener != null) {
                        notiShowBannerWhenScroll(true);
                        homeListener.execute(13);
                    }
                } else if (scrollY > oldScrollY) {

                    // The extra 2 (down) or 4 (up) is sent only when the balloon setting is on and
                    // daily missions are not all complete.
                    if (preferenceHelper.isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete()) {
                        homeListener.execute(2);
                    }

                    if (homeListener != null) {
                        homeListener.execute(12);
                        notiShowBannerWhenScroll(false);
                    }
                } else if (scrollY < oldScrollY) {

                    if (preferenceHelper.isShowBalloonSetting() && homeListener != null && !DailyMissionHelper.getInstance(getContext()).isAllMissionComplete()) {
                        homeListener.execute(4);
                    }

                    if (homeListener != null) {
                        homeListener.execute(13);
                    }
                }
            }
        });

        // Right-to-left only: the sync icon becomes a 36dp square with 8dp padding, aligned to the
        // top and start of the logo. requireActivity throws if the fragment is not attached.
        if (preferenceHelper.getLanguageDevice().equals("ar")) {

            float dpInPx = GlobalHelper.convertDpToPixel(36, requireActivity());
            float dpInPx2 = GlobalHelper.convertDpToPixel(8, requireActivity());

            RelativeLayout.LayoutParams paramsSync = new RelativeLayout.LayoutParams(
                    (int) dpInPx, (int) dpInPx);
            paramsSync.setMargins((int) dpInPx2, 0, 0, 0);
            paramsSync.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_logo);
            paramsSync.addRule(RelativeLayout.ALIGN_START, R.id.iv_logo);
            iv_sync_data.setPadding((int) dpInPx2, (int) dpInPx2, (int) dpInPx2, (int) dpInPx2);
            iv_sync_data.setLayoutParams(paramsSync);
        }
    }

    /**
     * Lays out the roadmap for the current level at item width parasm / 4. It sets the level
     * limits, builds one view per list entry, stacks them vertically, adds the change-level card
     * and the path view, syncs achievements and queued statuses, and starts the reveal.
     */
    private void setDataUnit(int parasm) {
        if (getContext() == null || activity == null) {
            return;
        }

        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (lessonListObject == null || lessonListObject.getLessons() == null) {
            return;
        }

        // Shows the content and hides both the placeholder and the spinner before building.
        showHidePlaceholder(true, false, false);

        // Counts "lesson" entries across the whole list, not just one level, to set the highest
        // reachable level.
        int count = 0;
        for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {

            if (lesson != null && lesson.getType() != null && lesson.getType().equals("lesson")) {
                count++;
            }
        }

        // Example: 140 lessons is more than 131 but not more than 201, so the maximum level is 3.
        if (count > 201) {
            preferenceHelper.setLevelRoadmapMax(4);
        } else if (count > 131) {
            preferenceHelper.setLevelRoadmapMax(3);
        } else if (count > 57) {
            preferenceHelper.setLevelRoadmapMax(2);
        } else {
            preferenceHelper.setLevelRoadmapMax(1);
        }

        // The current level is recomputed only when none is stored or it is above the maximum just
        // set.
        int currentLevel = preferenceHelper.getLevelRoadmapCurrent();

        if (currentLevel == 0 || currentLevel > preferenceHelper.getLevelRoadmapMax()) {

            // Walks lessons in order and stops at the first incomplete one that is not the skipped
            // key. count includes that lesson. Incomplete means unitsCount is 0 or unitsCount -
            // tagFree > currentUnit.
            count = 0;
            for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                if (lesson == null || lesson.getType() == null || !lesson.getType().equals("lesson")) {
                    continue;
                }
                count++;
                if (lesson.getKeyId().equals(id_bang_chu_cai)) {
                    continue;
                }

                if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                    continue;
                }

                // Example: 60 lessons complete and the 61st not gives count 61, which is above 57
                // and not above 131, so level 2. If every lesson is complete, count ends at the
                // total.
                break;
            }

            int levelCurrent;
            if (count <= 57) {
                levelCurrent = 1;
            } else if (count <= 131) {
                levelCurrent = 2;
            } else if (count <= 201) {
                levelCurrent = 3;
            } else {
                levelCurrent = 4;
            }

            preferenceHelper.setLevelRoadmapCurrent(levelCurrent);
            // A level change resets the daily mission state, and UPDATE_MISSION tells its
            // listeners.
            DailyMissionHelper.getInstance(getContext()).clear();
            preferenceHelper.setMissionCurrentDay(0);
            preferenceHelper.setMissionCurrentProcess(-1);
            EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
        }

        if (isOnboard) {
            backgroundHome(0);
        }

        // Hidden until the final step of animationItemUnit slides them back in.
        iv_logo.setVisibility(View.INVISIBLE);
        tv_star.setVisibility(View.INVISIBLE);

        // Entries of the current level in list order; every index below follows this order.
        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
        // Entries that count as passed whatever their progress; see getIdCountLessonAutoPass.
        ArrayList<Integer> listIdCountLessonAutoPass = getIdCountLessonAutoPass(mListLesson);
        // Entries before the first test, which are never locked; see getIdCountLessonAutoUnLock.
        ArrayList<Integer> listIdCountLessonAutoUnLock = getIdCountLessonAutoUnLock(mListLesson);

        // The lesson the user is on; pass and lock decisions below compare against it.
        int idCountLesson = getCurrentIndexLesson();

        List<View> listTestV2 = new ArrayList<>();
        setBackgroundHome();

        // First pass: records the highest idCountLesson of a started, complete lesson (for the
        // achievement sync) and counts lessons and conversations so the arrays can be sized.
        int lastItemLessonComplete = -1;
        int count_unit = 0;
        int count_con = 0;

        for (LessonListJSONObject.Lesson lesson : mListLesson) {
            if (lesson.getCurrentUnit() > 0
                    && lesson.getType() != null
                    && lesson.getType().equals("lesson")
                    && lastItemLessonComplete < lesson.getIdCountLesson()) {

                // Example: unitsCount 8, tagFree 3, currentUnit 5 counts as complete because 5 >=
                // 8 - 3.
                if (lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree()) {
                    lastItemLessonComplete = lesson.getIdCountLesson();
                }
            }

            if (lesson.getType() != null) {
                switch (lesson.getType()) {
                    case "lesson":
                        count_unit++;
                        break;
                    case "conversation":
                        count_con++;
                        break;
                    default:
                        break;
                }
            }
        }

        // Item size is a quarter of the usable width.
        int size = parasm / 4;
        int sizeLesson = mListLesson.size();
        listUnitV2 = new UnitItemView[count_unit];
        listConViewV2 = new ConversationItemViewV2[count_con];
        listTestOut = new ArrayList<>();
        List<Integer> mLessonId = new ArrayList<>();

        // Only these four types produce or change views; entries of any other type are skipped.
        List<String> listTagTitle = new ArrayList<>(Arrays.asList(
                "lesson", "test",
                "conversation", "game"));

        // Both indexes start at -1 and are incremented before use, so they point at the view just
        // created.
        int posUnit = -1;
        int countCon = -1;
        // Lets exactly one test beyond the current lesson show as passed.
        int countTest = 0;
        // idCountLesson... no: the index map of the first entry after the last test, reset to -1
        // after each test so the next entry sets it.
        int indexMap = -1;
        // Sticky: once any lesson is locked, every later test is built locked.
        boolean isLock = false;
        boolean isPass;
        // Lessons and conversations alternate sides; tests do not change the side.
        boolean itemRight = true;

        boolean isRTL = preferenceHelper.getLanguageDevice().equals("ar");

        View topNode = null;
        for (int i = 0; i < sizeLesson; i++) {
            LessonListJSONObject.Lesson item = mListLesson.get(i);

            if (item.getType() == null || !listTagTitle.contains(item.getType())) {
                continue;
            }

            String currentTag = item.getType();
            switch (currentTag) {
                case "lesson": {
                    isPass = false;

                    posUnit++;
                    mLessonId.add(item.getIdCountLesson());
                    // Passed if it is one of the auto-pass entries or is at or before the current
                    // lesson.
                    if (listIdCountLessonAutoPass.contains(item.getIdCountLesson())) {
                        isPass = true;
                    } else {
                        if (idCountLesson >= item.getIdCountLesson()) {
                            isPass = true;
                        }
                    }

                    boolean checkLock = isLock(item.getIdCountLesson(), idCountLesson, listIdCountLessonAutoUnLock);
                    // Same as isLock = isLock || checkLock.
                    isLock = checkLock && !isLock ? true : isLock;

                    // A tagFree of 0 is passed to the view as 3; the same replacement is used when
                    // the alphabet lesson is opened from the banner.
                    listUnitV2[posUnit] = new UnitItemView(getContext(),
                            size,
                            item.getIdCountLesson(),
                            item.getId(),
                            item.getLessonName(),
                            itemClickListener,
                            isPass,
                            item.getUnitsCount(),
                            item.getCurrentUnit(),
                            checkLock,
                            item.getLinkData() != null ? item.getLinkData() : "",
                            item.getKeyId(),
                            item.getVersion(),
                            item.getTagFree() == 0 ? 3 : item.getTagFree(),
                            themeID,
                            item.getType(),
                            item.getBackground(),
                            itemRight,
                            i == 0,
                            isRTL);

                    itemRight = !itemRight;
                    listTestV2.add(listUnitV2[posUnit]);
                    // Hidden until animationItemUnit reveals it.
                    listUnitV2[posUnit].setVisibility(View.INVISIBLE);
                    break;
                }
                case "test": {
                    // Tests at or before the current lesson are passed, and so is the first test
                    // after it. Example: current 10 with tests at 8, 15 and 22 gives passed,
                    // passed, not passed.
                    if (item.getIdCountLesson() <= idCountLesson) {
                        isPass = true;
                    } else {
                        if (countTest == 1) {
                            isPass = false;
                        } else {
                            countTest++;
                            isPass = true;
                        }
                    }
                    ItemTestOutView testOut = new ItemTestOutView(getContext(),
                            item.getId(),
                            isPass,
                            size,
                            item.getIds(),
                            mLessonId,
                            indexMap,
                            item.getIndexMap(),
                            itemClickListener,
                            isLock,
                            item.getIdCountLesson() - 1,
                            1, idCountLesson,
                            isRTL);
                    listTestOut.add(testOut);

                    testOut.setVisibility(View.INVISIBLE);
                    listTestV2.add(testOut);
                    // A new list, not clear(): the test view just built keeps its own list of the
                    // lesson ids since the previous test.
                    mLessonId = new ArrayList<>();
                    indexMap = -1;
                    break;
                }
                case "game": {
                    // Attaches the game to the lesson view built just before this entry.
                    if (listUnitV2 != null && posUnit < listUnitV2.length) {
                        UnitItemView unitItemView = listUnitV2[posUnit];
                        if (unitItemView != null) {
                            unitItemView.setGameId(item.getGameId());
                            unitItemView.setGameKeyId(item.getKeyId());
                        }
                    }

                    break;
                }
                case "conversation":
                    // Conversations count as passed only strictly before the current lesson.
                    isPass = item.getIdCountLesson() < idCountLesson;

                    countCon++;
                    // 100 when every unit is done, otherwise 0.
                    int isPassCon = (item.getUnitsCount() > 0
                            && item.getUnitsCount() == item.getCurrentUnit()) ? 100 : 0;
                    listConViewV2[countCon] = new ConversationItemViewV2(activity,
                            item.getId(),
                            item.getKeyId(),
                            item.getVersion(),
                            item.getLessonName(),
                            size,
                            itemClickListener,
                            themeID,
                            item.getIndexMap(),
                            isPass,
                            isLock(item.getIdCountLesson(), idCountLesson, listIdCountLessonAutoUnLock),
                            isPassCon,
                            item.getIdCountLesson(),
                            item.getLinkData(),
                            item.getType(),
                            itemRight);

                    itemRight = !itemRight;
                    listConViewV2[countCon].setVisibility(View.INVISIBLE);
                    listTestV2.add(listConViewV2[countCon]);
                    break;
            }

            // Captures the index map of the first entry after a test, which the next test view
            // receives.
            if (indexMap == -1) {
                indexMap = item.getIndexMap();
            }
        }

        // Screen width. It sets the change-level card width and is passed to the path view.
        int padding = preferenceHelper.getWidthScreen();
        // Vertical centre of the first node: 80dp for members, 140dp otherwise.
        int vNode = (int) GlobalHelper.convertDpToPixel(preferenceHelper.isMemberPackage() ? 80 : 140, activity);
        // A test view is about 37% of the item size tall; the first node is pushed down by an
        // extra eighth of the size.
        int heightTestOut = (int) (size / 2.7f);
        int vMg = (size / 8);
        int yNode = vNode;
        int countNode = 0;

        // Second pass, placement. Tests do not advance yNode; each sits half a test height above
        // the top of the next node. Each lesson or conversation moves yNode by size * 3 / 4 * 2 in
        // integer math: for size 246 that is 738 / 4 = 184, times 2 = 368.
        for (View value : listTestV2) {
            if (value instanceof ItemTestOutView) {
                value.setX(0);
                value.setY(yNode - size / 2 - heightTestOut / 2);
                viewUnits.addView(value);
            } else {
                value.setX(0);
                value.setY(yNode - (size / 2) + (topNode == null ? vMg : 0));
                viewUnits.addView(value);
                countNode++;
                if (topNode == null) {
                    topNode = value;
                }

                yNode += size * 3 / 4 * 2;
            }
        }

        // The card is added only when at least one item exists.
        if (viewUnits.getChildCount() > 0) {
            int dp_2 = (int) GlobalHelper.convertDpToPixel(2, activity);
            int size_btn_character = 12 * dp_2;
            cardChangeLevel = new CardView(activity);
            // Two thirds of the screen width wide and 48dp high (24 × 2dp).
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(padding * 2 / 3, dp_2 * 24);
            params1.gravity = Gravity.CENTER_HORIZONTAL;
            cardChangeLevel.setLayoutParams(params1);
            cardChangeLevel.setCardElevation(dp_2 * 4);
            cardChangeLevel.setBackground(DrawableHelper.rectangle(activity, R.color.colorAccent, 30f));

            cardChangeLevel.setX(0);
            // Placed two item sizes below the last view added.
            cardChangeLevel.setY(viewUnits.getChildAt(viewUnits.getChildCount() - 1).getY() + size * 2);
            viewUnits.addView(cardChangeLevel);

            RelativeLayout relativeLayoutCard = new RelativeLayout(activity);
            relativeLayoutCard.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            cardChangeLevel.addView(relativeLayoutCard);

            ImageView iv_character = new ImageView(activity);
            RelativeLayout.LayoutParams icLayoutParams = new RelativeLayout.LayoutParams(size_btn_character, size_btn_character);
            icLayoutParams.setMargins(0, 0, 6 * dp_2, 0);
            iv_character.setLayoutParams(icLayoutParams);
            // The rules are added to the params object already set on the icon, so they still take
            // effect at the next layout.
            icLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            icLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_character.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_next));
            relativeLayoutCard.addView(iv_character);

            tvChangeLevel = new TextView(activity);
            RelativeLayout.LayoutParams layoutParamsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal margins on both sides leave room for the icon, so the text stays centred in
            // the card.
            layoutParamsTV.setMargins(size_btn_character + dp_2 * 8, 0, size_btn_character + dp_2 * 8, 0);
            layoutParamsTV.addRule(RelativeLayout.CENTER_VERTICAL);
            tvChangeLevel.setLayoutParams(layoutParamsTV);
            tvChangeLevel.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            tvChangeLevel.setGravity(Gravity.CENTER);
            tvChangeLevel.setPadding(0, 0, 0, dp_2);
            tvChangeLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Typeface typefaceTV = ResourcesCompat.getFont(activity, R.font.svn_avo_bold);
            tvChangeLevel.setTypeface(typefaceTV);
            relativeLayoutCard.addView(tvChangeLevel);
        }

        // getPositionInListShowComplete also sets the current-item marker and word-search
        // visibility on the views, so it must run after they are built.
        viewRoadMapHome = new ViewRoadMapHome(activity, themeID, size, countNode, vNode, padding, getPositionInListShowComplete(mListLesson, idCountLesson));
        viewRoadMapHome.setVisibility(View.INVISIBLE);
        viewUnits.addView(viewRoadMapHome, 0);
        // Runs after the card exists; it sets the label, colour, visibility and click action.
        checkStatusCardChangeLevel();

        // A signed-out offline user with no queued statuses gets the local achievement update.
        // Every other case goes to syncAchieveLesson, which itself returns when signed out or
        // offline, so signed-out online users get no recompute here.
        if (preferenceHelper.getSignin() == 0
                && !NetworkHelper.isNetWork(getContext())
                && preferenceHelper.getSyncLater().isEmpty()) {
            syncAchieveLesson_notSignIn(lastItemLessonComplete);
        } else {
            syncAchieveLesson(lastItemLessonComplete);
        }

        // Queued statuses are sent only when signed in, online and the queue is not empty.
        if (preferenceHelper.getSignin() != 0
                && NetworkHelper.isNetWork(getContext())
                && !preferenceHelper.getSyncLater().isEmpty()) {

            Type type = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            List<StatusLessonObject> list;
            try {
                list = new Gson().fromJson(preferenceHelper.getSyncLater(), type);
            } catch (JsonSyntaxException j) {
                // Malformed queue JSON becomes an empty list, so nothing is sent and the queue
                // stays stored.
                list = new ArrayList<>();
            }

            if (!list.isEmpty()) {
                syncLessonLaterV2(list);
            }
        }

        // Reveal count is the number of lesson views; see animationItemUnit.
        animationItemUnit(count_unit, 0);
    }

    /**
     * Lock rule: members and auto-unlock entries are never locked; later lessons are locked and
     * earlier ones unlocked. The current lesson is unlocked only for the listed country codes.
     * Example with current 12: 13 is locked, 11 unlocked, and 12 depends on the country.
     */
    private boolean isLock(int lesson, int idCountLesson, ArrayList<Integer> listIdCountLessonAutoUnLock) {
        if (preferenceHelper.isMemberPackage()) {
            return false;
        }

        if (listIdCountLessonAutoUnLock.contains(lesson)) {
            return false;
        }

        if (lesson > idCountLesson) {
            return true;
        } else if (lesson < idCountLesson) {
            return false;
        } else {
            return !checkCountryCode();
        }
    }

    /**
     * Case-insensitive match of the stored country code against eight codes.
     */
    private boolean checkCountryCode() {
        return preferenceHelper.getCountryCode().equalsIgnoreCase("vn")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("cl")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("ua")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("ar")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("co")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("in")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("pe")
                || preferenceHelper.getCountryCode().equalsIgnoreCase("br");
    }

    /**
     * Public entry point for the onboarding tutorial. It finds the view index of the current
     * lesson, defaults to 0, and starts tutorial step 0 there; it does nothing unless onboarding.
     */
    public void isOnboard() {
        if (!isAdded()) {
            return;
        }

        if (isOnboard) {
            int idCountLesson = getCurrentIndexLesson();
            int posLesson = 0;

            if (listUnitV2 != null) {
                for (int i = 0; i < listUnitV2.length; i++) {
                    if (listUnitV2[i].getIdCountLesson() == idCountLesson) {
                        posLesson = i;
                        break;
                    }
                }
            }

            startTutorial(0, posLesson);
        }
    }

    /**
     * Jumps to the top at once; the tutorial close paths use it.
     */
    public void scrollToTop() {
        if (!isAdded()) {
            return;
        }

        layout_content.fullScroll(View.FOCUS_UP);
    }

    /**
     * Scrolls so the current lesson view is a third of the screen from the top, using the last
     * view if none matches. Example: view at screen y 1500 on an 1800px screen scrolls by 1500 -
     * 600 = 900.
     */
    public void scrollToLessonIndex(boolean isTutorial) {
        if (!isAdded()) {
            return;
        }

        if (listUnitV2 != null) {
            int idCountLesson = getCurrentIndexLesson();

            int posLesson = listUnitV2.length - 1;
            for (int i = 0; i < listUnitV2.length; i++) {
                if (listUnitV2[i].getIdCountLesson() == idCountLesson) {
                    posLesson = i;
                    break;
                }
            }

            int[] l = new int[2];
            listUnitV2[posLesson < listUnitV2.length ? posLesson : listUnitV2.length - 1].getLocationOnScreen(l);
            layout_content.smoothScrollBy(0, l[1] - preferenceHelper.getScreenHeight() / 3);

            // The tutorial waits 300ms so the smooth scroll settles before the focus position is
            // measured.
            if (isTutorial) {
                int finalPosLesson = posLesson;
                new Handler().postDelayed(() ->
                        startTutorial(0, finalPosLesson), 300);
            }
        }
    }

    /**
     * Step 0 highlights a unit view and step 1 the first test. Dismissing step 0 scrolls to the
     * first test and starts step 1 after 300ms. Closing at either step scrolls to the top and
     * reports the end through homeListener (8) and isTutorialCallback(false).
     */
    private void startTutorial(int position, int posLessonTutorial) {
        if (activity == null) {
            return;
        }

        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (lessonListObject == null || lessonListObject.getLessons() == null) {
            return;
        }

        int margin = (int) GlobalHelper.convertDpToPixel(10, activity);
        int padding = (int) GlobalHelper.convertDpToPixel(16, activity);

        switch (position) {
            case 0: {
                // With no unit views the tutorial ends at once, using the same calls as a close.
                if (listUnitV2 == null || listUnitV2.length == 0) {
                    scrollToTop();
                    if (homeListener != null) {
                        homeListener.execute(8);
                    }
                    if (isTutorialCallback != null) {
                        isTutorialCallback.execute(false);
                    }
                    break;
                }
                if (isTutorialCallback != null) {
                    isTutorialCallback.execute(true);
                }
                // Focus falls back to the first unit for the alphabet tutorial or when the
                // requested index is out of range.
                new TutorialShowCaseView.Builder(activity)
                        .setMoreSize(0, 0, 0)
                        .focusOn(listUnitV2[isTutorialAlphabet || posLessonTutorial >= listUnitV2.length ? 0 : posLessonTutorial].getClick())
                        .customView(R.layout.layout_empty, (view1, moveX, moveY, viewWidth, viewHeight, viewWidthItem, viewHeightItem, viewLeftItem) -> {
                            // Whether the focused view is in the left half of the screen; this
                            // decides which way the horizontal line runs and how the text is
                            // aligned.
                            boolean isLeft = moveX < preferenceHelper.getWidthScreen() / 2;

                            RelativeLayout layout_empty = view1.findViewById(R.id.layout_empty);

                            // Shifts the overlay content down by the status bar height when the
                            // action bar height is known.
                            if (preferenceHelper.getActionBarHeight() > 0) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_empty.getLayoutParams();
                                params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
                            }

                            // Lines are drawn after a 300ms delay; activity is checked again
                            // because the fragment may have detached meanwhile.
                            new Handler().postDelayed(() ->
                            {
                                if (activity == null) {
                                    return;
                                }

                                View line_vertical = new View(activity);
                                line_vertical.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                // Anchored to the parent's right with a right margin of screen
                                // width - moveX, which puts the line's x at the focus point.
                                params1.setMargins(0, viewHeight / 2 + moveY - viewHeightItem, preferenceHelper.getWidthScreen() - moveX, 0);
                                line_vertical.setLayoutParams(params1);
                                line_vertical.setBackgroundColor(colorGreen);
                                layout_empty.addView(line_vertical);

                                // The vertical line grows to a quarter of the screen width in
                                // 250ms. Its end callback adds the horizontal line, which grows to
                                // half the width minus 40dp in 500ms, and that end callback fades
                                // in the texts.
                                GlobalHelper.slideViewVertical2(line_vertical, 0, preferenceHelper.getWidthScreen() / 4, 250,
                                        () -> {
                                            if (activity == null) {
                                                return;
                                            }

                                            View line_horizontal = new View(activity);
                                            line_horizontal.setId(R.id.line_horizontal);
                                            RelativeLayout.LayoutParams paramsV = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                            // The horizontal line runs leftward from the vertical
                                            // line when the focus is on the right, and rightward
                                            // from it otherwise.
                                            if (!isLeft) {
                                                paramsV.addRule(RelativeLayout.LEFT_OF, line_vertical.getId());
                                            } else {
                                                paramsV.addRule(RelativeLayout.ALIGN_LEFT, line_vertical.getId());
                                            }
                                            paramsV.addRule(RelativeLayout.ALIGN_BOTTOM, line_vertical.getId());
                                            line_horizontal.setLayoutParams(paramsV);
                                            line_horizontal.setBackgroundColor(colorGreen);
                                            layout_empty.addView(line_horizontal);

                                            GlobalHelper.slideViewHorizontal2(line_horizontal, 0, preferenceHelper.getWidthScreen() / 2 - margin * 4, 500,
                                                    () -> {
                                                        // Runs after both animations, so it checks the
                                                        // fragment is still added before using resources.
                                                        if (!isAdded()) {
                                                            return;
                                                        }

                                                        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);

                                                        TextView tv_lesson_tutorial_title = new TextView(activity);
                                                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params2.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                                        params2.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                                        params2.addRule(RelativeLayout.ABOVE, line_horizontal.getId());
                                                        // Text sits on the side away from the focus:
                                                        // left-aligned with right padding when the focus is
                                                        // on the right, and the reverse otherwise.
                                                        if (!isLeft) {
                                                            tv_lesson_tutorial_title.setGravity(Gravity.LEFT);
                                                            params2.setMargins(0, 0, padding, padding / 2);
                                                        } else {
                                                            params2.setMargins(padding, 0, 0, padding / 2);
                                                            tv_lesson_tutorial_title.setGravity(Gravity.RIGHT);
                                                        }
                                                        tv_lesson_tutorial_title.setLayoutParams(params2);
                                                        tv_lesson_tutorial_title.setText(lesson_tutorial_title);
                                                        tv_lesson_tutorial_title.setTextColor(colorGreen);
                                                        tv_lesson_tutorial_title.setTextSize(17);
                                                        Typeface typefaceBold = ResourcesCompat.getFont(activity, R.font.svn_avo_bold);
                                                        tv_lesson_tutorial_title.setTypeface(typefaceBold);
                                                        layout_empty.addView(tv_lesson_tutorial_title);
                                                        tv_lesson_tutorial_title.startAnimation(fadeIn);

                                                        TextView tv_lesson_tutorial_des = new TextView(activity);
                                                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params3.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                                        params3.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                                        params3.addRule(RelativeLayout.BELOW, line_horizontal.getId());
                                                        params3.setMargins(0, padding / 2, 0, 0);
                                                        if (!isLeft) {
                                                            tv_lesson_tutorial_des.setGravity(Gravity.LEFT);
                                                        } else {
                                                            tv_lesson_tutorial_des.setGravity(Gravity.RIGHT);
                                                        }
                                                        tv_lesson_tutorial_des.setLayoutParams(params3);
                                                        tv_lesson_tutorial_des.setText(lesson_tutorial_des);
                                                        tv_lesson_tutorial_des.setTextColor(Color.WHITE);
                                                        tv_lesson_tutorial_des.setTextSize(14);
                                                        Typeface typeface = ResourcesCompat.getFont(activity, R.font.svn_avo);
                                                        tv_lesson_tutorial_des.setTypeface(typeface);
                                                        layout_empty.addView(tv_lesson_tutorial_des);
                                                        tv_lesson_tutorial_des.startAnimation(fadeIn);
                                                    });
                                        });
                            }, 300);
                        })
                        .hasButtonClose(close_tutorial, Direction.RIGHT)
                        .dismissListener(new DismissListener() {
                            @Override
                            public void onDismiss(String viewId) {
                                // Scrolls to the first test before step 1. With no tests the index
                                // throws, and step 1 still starts, which then ends the tutorial
                                // through its empty check.
                                try {
                                    int[] l = new int[2];
                                    listTestOut.get(0).getLocationOnScreen(l);
                                    layout_content.smoothScrollBy(0, l[1] - preferenceHelper.getScreenHeight() / 3);
                                    new Handler().postDelayed(() ->
                                            startTutorial(1, posLessonTutorial), 300);
                                } catch (IndexOutOfBoundsException e) {
                                    new Handler().postDelayed(() ->
                                            startTutorial(1, posLessonTutorial), 300);
                                }
                            }

                            @Override
                            public void onClose() {
                                // Closing ends the tutorial at step 0 without showing step 1.
                                scrollToTop();
                                if (homeListener != null) {
                                    homeListener.execute(8);
                                }
                                if (isTutorialCallback != null) {
                                    isTutorialCallback.execute(false);
                                }
                            }
                        })
                        .build()
                        .show();
                break;
            }
            // Reports the tutorial as active before the empty check, so with no tests the host
            // gets true and then false.
            case 1: {
                if (isTutorialCallback != null) {
                    isTutorialCallback.execute(true);
                }
                if (listTestOut.size() == 0) {
                    scrollToTop();
                    if (homeListener != null) {
                        homeListener.execute(8);
                    }
                    if (isTutorialCallback != null) {
                        isTutorialCallback.execute(false);
                    }
                    return;
                }

                new TutorialShowCaseView.Builder(activity)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .focusOn(listTestOut.get(0).getView())
                        .hasButtonClose(close_tutorial, Direction.RIGHT)
                        .customView(R.layout.layout_empty, (view1, moveX, moveY, viewWidth, viewHeight, viewWidthItem, viewHeightItem, viewLeftItem) -> {
                            RelativeLayout layout_empty = view1.findViewById(R.id.layout_empty);

                            if (preferenceHelper.getActionBarHeight() > 0) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_empty.getLayoutParams();
                                params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
                            }

                            new Handler().postDelayed(() ->
                            {
                                View line_vertical = new View(activity);
                                line_vertical.setId(R.id.line_vertical);
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
                                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                // Anchored to the parent's left at moveX - viewHeight, with the
                                // top raised by a quarter of the screen width plus both heights,
                                // so the line rises above the focused test.
                                params1.setMargins(moveX - viewHeight, moveY - preferenceHelper.getWidthScreen() / 4 - viewHeight - viewHeightItem, 0, 0);
                                line_vertical.setLayoutParams(params1);
                                line_vertical.setBackgroundColor(colorGreen);
                                layout_empty.addView(line_vertical);

                                GlobalHelper.slideViewVertical2(line_vertical, 0, preferenceHelper.getWidthScreen() / 4, 250,
                                        () -> {
                                            View line_horizontal = new View(activity);
                                            line_horizontal.setId(R.id.line_horizontal);
                                            RelativeLayout.LayoutParams paramsV = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
                                            paramsV.addRule(RelativeLayout.RIGHT_OF, line_vertical.getId());
                                            paramsV.addRule(RelativeLayout.ALIGN_TOP, line_vertical.getId());
                                            line_horizontal.setLayoutParams(paramsV);
                                            line_horizontal.setBackgroundColor(colorGreen);
                                            layout_empty.addView(line_horizontal);

                                            // Runs from the vertical line towards the right edge,
                                            // corrected by half the gap between screen width and
                                            // the overlay width.
                                            GlobalHelper.slideViewHorizontal2(line_horizontal, 0, preferenceHelper.getWidthScreen() - (moveX - viewHeight + (preferenceHelper.getWidthScreen() - viewWidth) / 2), 500,
                                                    () -> {
                                                        if (!isAdded() || activity == null) {
                                                            return;
                                                        }

                                                        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);

                                                        TextView tv_lesson_tutorial_title = new TextView(activity);
                                                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params2.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                                        params2.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                                        params2.addRule(RelativeLayout.ABOVE, line_horizontal.getId());
                                                        tv_lesson_tutorial_title.setGravity(Gravity.RIGHT);
                                                        params2.setMargins(padding, 0, 0, padding / 2);
                                                        tv_lesson_tutorial_title.setLayoutParams(params2);
                                                        tv_lesson_tutorial_title.setText(quick_unlock_tutorial_title);
                                                        tv_lesson_tutorial_title.setTextColor(colorGreen);
                                                        tv_lesson_tutorial_title.setTextSize(17);
                                                        Typeface typefaceBold = ResourcesCompat.getFont(activity, R.font.svn_avo_bold);
                                                        tv_lesson_tutorial_title.setTypeface(typefaceBold);
                                                        layout_empty.addView(tv_lesson_tutorial_title);
                                                        tv_lesson_tutorial_title.startAnimation(fadeIn);

                                                        TextView tv_lesson_tutorial_des = new TextView(activity);
                                                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params3.addRule(RelativeLayout.ALIGN_LEFT, line_horizontal.getId());
                                                        params3.addRule(RelativeLayout.ALIGN_RIGHT, line_horizontal.getId());
                                                        params3.addRule(RelativeLayout.BELOW, line_horizontal.getId());
                                                        tv_lesson_tutorial_des.setGravity(Gravity.RIGHT);
                                                        params3.setMargins(padding / 4, padding / 2, 0, 0);
                                                        tv_lesson_tutorial_des.setLayoutParams(params3);
                                                        tv_lesson_tutorial_des.setText(quick_unlock_tutorial_des);
                                                        tv_lesson_tutorial_des.setTextColor(Color.WHITE);
                                                        tv_lesson_tutorial_des.setTextSize(14);
                                                        Typeface typeface = ResourcesCompat.getFont(activity, R.font.svn_avo);
                                                        tv_lesson_tutorial_des.setTypeface(typeface);
                                                        layout_empty.addView(tv_lesson_tutorial_des);
                                                        tv_lesson_tutorial_des.startAnimation(fadeIn);
                                                    });
                                        });
                            }, 300);
                        })
                        .dismissListener(new DismissListener() {
                            @Override
                            public void onDismiss(String viewId) {
                                // Dismissing the last step sends 7; closing sends 8 and then 9.
                                if (homeListener != null) {
                                    homeListener.execute(7);
                                }
                            }

                            @Override
                            public void onClose() {
                                scrollToTop();
                                if (homeListener != null) {
                                    homeListener.execute(8);
                                    homeListener.execute(9);
                                }
                                if (isTutorialCallback != null) {
                                    isTutorialCallback.execute(false);
                                }
                            }
                        })
                        .build()
                        .show();
                break;
            }
        }
    }

    /**
     * Reveals the views one index at a time through recursion, with pos shared by the three lists
     * and length guards for the two extra lists. The first 11 indexes are staggered by 30ms; the
     * rest are shown at once. When pos reaches count, the final step runs: path fade-in, header
     * slide-in and auto-scroll.
     */
    private void animationItemUnit(int count, int pos) {
        if (activity == null) {
            return;
        }

        // With count 0 the final step runs immediately.
        if (pos == count) {
            if (viewRoadMapHome != null) {
                // Posted to the UI thread because this step may be reached from a Handler
                // callback.
                activity.runOnUiThread(() -> {
                    viewRoadMapHome.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The green path animation starts only after the path view has faded
                            // in.
                            if (viewRoadMapHome != null) {
                                viewRoadMapHome.startAnimationPathGreenFirst();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    viewRoadMapHome.startAnimation(anim);
                });
            }

            // A negative right padding is used when the sync button is to be shown for a
            // non-member; otherwise the right padding is 0.
            if(!preferenceHelper.isMemberPackage() && preferenceHelper.isShowButtonSyncStatusLessonAccFree()){
                int marginRight = (int) GlobalHelper.convertDpToPixel(12, activity);
                int paddingTop = (int) GlobalHelper.convertDpToPixel(5, activity);
                int paddingBot = (int) GlobalHelper.convertDpToPixel(7, activity);

                iv_logo.setPadding(0, paddingTop, -marginRight, paddingBot);
            } else {
                int paddingTop = (int) GlobalHelper.convertDpToPixel(5, activity);
                int paddingBot = (int) GlobalHelper.convertDpToPixel(7, activity);

                iv_logo.setPadding(0, paddingTop, 0, paddingBot);
            }

            iv_logo.setImageDrawable(preferenceHelper.isMemberPackage() ? ic_logo_premium : ic_logo);

            iv_logo.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
            slideIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The sync icon appears only after the logo has slid in, and then the host
                    // checks its own sync layout.
                    if (preferenceHelper.isShowButtonSyncStatusLessonAccFree()) {
                        iv_sync_data.setVisibility(View.VISIBLE);
                    } else {
                        iv_sync_data.setVisibility(View.GONE);
                    }

                    if(activity != null){
                        activity.checkShowLayoutSync();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            iv_logo.startAnimation(slideIn);
            // The star counter slides in only for signed-in users.
            if (preferenceHelper.getSignin() != 0) {
                tv_star.setVisibility(View.VISIBLE);
                Animation slideIn2 = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
                tv_star.startAnimation(slideIn2);
            }

            activity.animNavTab();

            // Scroll target: the first unit whose id is above current + 1; failing that, the first
            // above current; failing that, the last unit. Example: current 10 with ids 9, 10, 11,
            // 12 picks 12; with ids 9, 10, 11 it picks 11.
            int idCountLesson = getCurrentIndexLesson();
            int posLesson = 0;

            if (listUnitV2 != null) {
                posLesson = listUnitV2.length - 1;
                for (int j = 1; j >= 0; j--) {
                    boolean find = false;
                    for (int i = 0; i < listUnitV2.length; i++) {
                        if (listUnitV2[i].getIdCountLesson() > idCountLesson + j) {
                            find = true;
                            posLesson = i;
                            break;
                        }
                    }

                    if (find) {
                        break;
                    }
                }
            }

            // If there are no unit views, l stays {0, 0} and the scroll below is upward by a third
            // of the screen height.
            int[] l = new int[2];
            if (listUnitV2 != null) {
                if (posLesson >= listUnitV2.length) {
                    listUnitV2[listUnitV2.length - 1].getLocationOnScreen(l);
                } else {
                    listUnitV2[posLesson].getLocationOnScreen(l);
                }
            }

            layout_content.smoothScrollBy(0, l[1] - preferenceHelper.getScreenHeight() / 3);
            // Scroll events count only after this 500ms delay; see autoScrollPosComplete.
            new Handler().postDelayed(() -> autoScrollPosComplete = true, 500);
        } else {
            // Index k starts at about 30 × (k + 1) ms: each posted step schedules the next one
            // from inside its runnable, so index 10 starts at about 330ms.
            if (pos < 11) {
                new Handler().postDelayed(() -> {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (listUnitV2 != null) {
                                listUnitV2[pos].setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (listUnitV2 != null) {
                                listUnitV2[pos].animTitle();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    listUnitV2[pos].startAnimation(anim);

                    if (listConViewV2 != null && pos < listConViewV2.length) {
                        Animation anim2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
                        anim2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                listConViewV2[pos].setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                listConViewV2[pos].animTitle();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        listConViewV2[pos].startAnimation(anim2);
                    }

                    if (listTestOut != null && pos < listTestOut.size()) {
                        Animation anim1 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                        listTestOut.get(pos).setVisibility(View.VISIBLE);
                        listTestOut.get(pos).startAnimation(anim1);
                    }

                    animationItemUnit(count, pos + 1);
                }, 30);
            } else {
                // From index 11 on, the remaining views are made visible within the same call
                // chain.
                if (listUnitV2 != null) {
                    listUnitV2[pos].setVisibility(View.VISIBLE);
                    listUnitV2[pos].animTitle();
                }
                if (listConViewV2 != null && pos < listConViewV2.length) {
                    listConViewV2[pos].setVisibility(View.VISIBLE);
                    listConViewV2[pos].animTitle();
                }

                if (listTestOut != null && pos < listTestOut.size()) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    listTestOut.get(pos).setVisibility(View.VISIBLE);
                    listTestOut.get(pos).startAnimation(anim);
                }

                animationItemUnit(count, pos + 1);
            }
        }
    }

    /**
     * Entries with a null id are dropped (status is an int). id and status stay index-aligned because both
     * are appended together.
     */
    private void syncLessonLaterV2(List<StatusLessonObject> list) {
        // Sends the whole batch in one request. Only a response containing "Success" merges the
        // statuses locally and clears the queue; any other response leaves the queue for the next
        // attempt.
        ArrayList<String> id = new ArrayList<>();
        ArrayList<Integer> status = new ArrayList<>();

        for (StatusLessonObject item : list) {
            if (item == null || item.getId() == null) {
                continue;
            }

            id.add(item.getId());
            status.add(item.getStatus());
        }

        new HeyJapanAPI().userStatusLessonUpdateList(id, status, preferenceHelper.getInfoUser(0), null, s -> {
            if (s != null && s.contains("Success")) {
                handleSyncLessonLaterV2Successful(id, status);
            }
        });
    }

    /**
     * Applies a confirmed batch. It clears the queue, raises the progress of matching lesson views
     * and lessons, adds higher or new statuses to the two stored status lists, saves what changed,
     * and recomputes path, pass and lock states.
     */
    private void handleSyncLessonLaterV2Successful(ArrayList<String> id, ArrayList<Integer> status){
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        // Without a lesson list for this language it returns before clearing the queue.
        if(lessonListObject == null){
            return;
        }

        // The queue is cleared even when no lesson views exist, in which case nothing else is
        // merged.
        preferenceHelper.setSyncLater("");
        if (listUnitV2 != null) {
            List<LessonListJSONObject.Lesson> listLesson = lessonListObject.getLessons();

            List<StatusLessonObject> listJSONStatusUser = preferenceHelper.getArrayListJSONStatusUser();

            boolean checkChangeAccFree = false;
            boolean checkChangeListUser = false;

            StatusLessonJSONObject statusDalbeNexAccFree = preferenceHelper.getObjectStatusDalbeNexAccFree();

            for (int i = 0; i < id.size(); i++) {

                String idItem = id.get(i);
                int statusItem = status.get(i);

                // Status packs lesson and unit values. Example: 203 gives statusLesson 2 and
                // statusUnit 3.
                int statusLesson = statusItem / 100;
                int statusUnit = statusItem % 100;

                for (UnitItemView unitItemView : listUnitV2) {
                    if (unitItemView.getKeyID().equals(idItem)) {

                        for (LessonListJSONObject.Lesson lesson : listLesson) {
                            if (lesson.getType() == null || lesson.getKeyId() == null || !lesson.getKeyId().equals(idItem)) {
                                continue;
                            }

                            // Progress is raised to the larger value, never lowered.
                            unitItemView.setProgress(statusLesson, Math.max(unitItemView.getCurrentUnit(), statusUnit));
                            lesson.setCurrentUnit(Math.max(lesson.getCurrentUnit(), statusUnit));

                            // The second status store is updated only while the acc-free sync
                            // button flag is on and its object has a user list.
                            if(preferenceHelper.isShowButtonSyncStatusLessonAccFree()
                                    && statusDalbeNexAccFree != null
                                    && statusDalbeNexAccFree.getUser() != null){
                                boolean existId = false;

                                for(StatusLessonObject item : statusDalbeNexAccFree.getUser()){
                                    if(item.getId() == null){
                                        continue;
                                    }

                                    if(item.getId().equals(lesson.getKeyId())){

                                        existId = true;

                                        // A stored status is replaced only by a larger one; a
                                        // missing id is appended.
                                        if(statusItem > item.getStatus()){
                                            item.setStatus(statusItem);
                                            checkChangeAccFree = true;
                                        }

                                        break;
                                    }
                                }

                                if(!existId){
                                    checkChangeAccFree = true;
                                    statusDalbeNexAccFree.getUser().add(new StatusLessonObject(lesson.getKeyId(), statusItem));
                                }
                            }

                            if (listJSONStatusUser != null) {
                                boolean existId = false;

                                for (StatusLessonObject item : listJSONStatusUser) {
                                    if (item.getId() == null || item.getId().isEmpty()) {
                                        continue;
                                    }

                                    if (item.getId().equals(lesson.getKeyId())) {
                                        existId = true;

                                        if (statusItem > item.getStatus()) {
                                            item.setStatus(statusItem);
                                            checkChangeListUser = true;
                                        }

                                        break;
                                    }
                                }

                                if (!existId) {
                                    checkChangeListUser = true;
                                    listJSONStatusUser.add(new StatusLessonObject(lesson.getKeyId(), statusItem));
                                }
                            }
                        }

                        break;
                    }
                }
            }

            // The level lists are read again because the lesson progress above may have changed.
            List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
            ArrayList<Integer> listIdCountLessonAutoPass = getIdCountLessonAutoPass(mListLesson);
            ArrayList<Integer> listIdCountLessonAutoUnLock = getIdCountLessonAutoUnLock(mListLesson);

            // Saves before posting so mission listeners see the new progress.
            LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);

            EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));

            // Each preference string is written only if its list actually changed.
            if (checkChangeAccFree) {
                preferenceHelper.setJsonStatusDalbeNexAccFree(new Gson().toJson(statusDalbeNexAccFree));
            }

            if (checkChangeListUser) {
                preferenceHelper.setListJSONStatusUser(new Gson().toJson(listJSONStatusUser));
            }

            int idCountLesson = getCurrentIndexLesson();

            if (viewRoadMapHome != null) {
                viewRoadMapHome.createPathWhenCompleteLesson(getPositionInListShowComplete(mListLesson, idCountLesson));
            }

            // Pass and lock states are recomputed for every unit against the new current lesson.
            for (UnitItemView itemView : listUnitV2) {
                boolean checkPass = listIdCountLessonAutoPass.contains(itemView.getIdCountLesson()) || itemView.getIdCountLesson() <= idCountLesson;
                itemView.setPass(checkPass);
                itemView.setLockLesson(isLock(itemView.getIdCountLesson(), idCountLesson, listIdCountLessonAutoUnLock));
            }

            boolean isSpaceCurrent_1 = false;
            // The first test whose end + 1 is above the current lesson is passed and later ones
            // are not. Example: current 10 with ends 7, 14 and 21 gives passed, passed, not
            // passed.
            for (ItemTestOutView testOut : listTestOut) {
                boolean checkTest;

                if (testOut.getIdCountLessonEnd() + 1 > idCountLesson) {
                    if (isSpaceCurrent_1) {
                        checkTest = false;
                    } else {
                        isSpaceCurrent_1 = true;
                        checkTest = true;
                    }
                } else {
                    checkTest = true;
                }

                testOut.setIsPassItemTestOut(checkTest, true, idCountLesson);
            }
        }
    }

    /**
     * Redraws the completion path if a lesson finished while the fragment was away, checks the
     * hour-0 achievement and starts the minute timer.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkAnimationRoadMap();

        checkTrophies(preferenceHelper.getAchievementObject());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the minute timer; minute keeps its value, so counting resumes from it.
        myHandler.removeCallbacks(countTime);
    }

    /**
     * Picks a new banner, except for members or after setPercentSaleBanner has taken over the
     * banner text.
     */
    public void swapBannerAndroid() {

        if(preferenceHelper != null && !preferenceHelper.isMemberPackage() && !checkTimePushNotify){
            getDataSaleOff();
        }
    }

    /**
     * Handles COMPLETE_LESSON. For each key id it updates the matching lesson view and lesson,
     * records completion through updateDataLesson, and refreshes the roadmap when the lesson
     * became complete.
     */
    public void onLessonEventBus(EventLessonHelper helper) {
        if (helper.getStateChange() == StateChange.COMPLETE_LESSON) {
            ArrayList<String> id = helper.getListKeyIdUpdate();
            ArrayList<Integer> status = helper.getListStatusUpdate();
            LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

            // The id and status lists must be non-null, non-empty and the same length, because
            // they are read index by index.
            if (id == null || status == null || status.size() != id.size() || id.size() == 0 || lessonListObject == null) {
                return;
            }

            for (int i = 0; i < id.size(); i++) {
                String idItem = id.get(i);
                int statusItem = status.get(i);

                // Example: status 105 gives 1 to setProgress and sets the lesson's currentUnit to
                // 5.
                int statusLesson = statusItem / 100;
                int statusUnit = statusItem % 100;

                int idCountLesson = -1;
                boolean completedLesson = false;

                if (listUnitV2 != null) {
                    for (UnitItemView unitItemView : listUnitV2) {
                        if (unitItemView.getKeyID().equals(idItem)) {
                            unitItemView.setProgress(statusLesson, statusUnit);

                            // A lesson that has just been played is unlocked for non-members;
                            // members are never locked anyway.
                            if(!preferenceHelper.isMemberPackage()){
                                unitItemView.setLockLesson(false);
                            }

                            for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                                if (lesson.getType() == null || lesson.getKeyId() == null || !lesson.getKeyId().equals(idItem)) {
                                    continue;
                                }

                                // Set directly, not through max, so this event can also lower the
                                // stored unit count.
                                lesson.setCurrentUnit(statusUnit);

                                // Complete when unitsCount - tagFree <= currentUnit with a
                                // non-zero unit count; idCountLesson stays -1 otherwise.
                                if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                                    idCountLesson = lesson.getIdCountLesson();
                                    completedLesson = true;
                                }

                                updateDataLesson(lesson.getKeyId(), idCountLesson, completedLesson);
                                break;
                            }
                            break;
                        }
                    }
                }

                // The roadmap refresh runs only for a completed lesson.
                if (idCountLesson != -1) {
                    updateRoadMapWhenCompleteLesson();
                }
            }
        }
    }

    /**
     * Handles COMPLETE_CONVERSATION for the first key id only. It marks the conversation done,
     * saves, records status 101 (1 in both packed parts), shows 100% on its view and refreshes the
     * roadmap.
     */
    @Subscribe
    public void updatePercentConversation(EventLessonHelper helper) {
        if (helper.getStateChange() != StateChange.COMPLETE_CONVERSATION) {
            return;
        }

        ArrayList<String> id = helper.getListKeyIdUpdate();
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (lessonListObject == null) {
            return;
        }

        if (listConViewV2 == null || id == null || id.isEmpty() || id.get(0) == null) {
            return;
        }

        String idItem = id.get(0);

        for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
            if (lesson.getKeyId() == null || !lesson.getKeyId().equals(idItem) || !lesson.getType().equals("conversation")) {
                continue;
            }

            lesson.setCurrentUnit(1);
            LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);
            EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
            // Stores the status locally and uploads or queues it; see updateConversation.
            updateConversation(lesson.getKeyId(), 101);
            break;
        }

        for (ConversationItemViewV2 con : listConViewV2) {
            if (con.getKeyID() == null || !con.getKeyID().equals(idItem)) {
                continue;
            }

            con.setPercent(100);
            break;
        }

        // Runs even if no entry matched the id.
        updateRoadMapWhenCompleteLesson();
    }

    /**
     * Recomputes season background, test pass states and unit and conversation pass and lock
     * states against the current lesson. The path redraw is deferred to the next onResume.
     */
    private void updateRoadMapWhenCompleteLesson() {
        int idCountLesson = getCurrentIndexLesson();

        // The path is redrawn in checkAnimationRoadMap, not here.
        if (viewRoadMapHome != null) {
            checkAnimationRoadMapWhenOnResume = true;
        }

        setBackgroundHome();
        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
        ArrayList<Integer> listIdCountLessonAutoPass = getIdCountLessonAutoPass(mListLesson);
        ArrayList<Integer> listIdCountLessonAutoUnLock = getIdCountLessonAutoUnLock(mListLesson);

        boolean isSpaceCurrent_1 = false;
        for (ItemTestOutView testOut : listTestOut) {
            boolean checkTest;

            if (testOut.getIdCountLessonEnd() + 1 > idCountLesson) {
                if (isSpaceCurrent_1) {
                    checkTest = false;
                } else {
                    isSpaceCurrent_1 = true;
                    checkTest = true;
                }
            } else {
                checkTest = true;
            }

            testOut.setIsPassItemTestOut(checkTest, true, idCountLesson);
        }

        if (listUnitV2 != null) {
            for (int i = 0; i < listUnitV2.length; i++) {
                boolean checkPass = listIdCountLessonAutoPass.contains(listUnitV2[i].getIdCountLesson()) || listUnitV2[i].getIdCountLesson() <= idCountLesson;
                listUnitV2[i].setLockLesson(isLock(listUnitV2[i].getIdCountLesson(), idCountLesson, listIdCountLessonAutoUnLock));
                listUnitV2[i].setPass(checkPass);
            }
        }

        if (listConViewV2 != null) {
            for (int i = 0; i < listConViewV2.length; i++) {
                boolean checkPass = listConViewV2[i].getIdCountLesson() <= idCountLesson;
                listConViewV2[i].setPass(checkPass);
                listConViewV2[i].setLockLesson(isLock(listConViewV2[i].getIdCountLesson(), idCountLesson, listIdCountLessonAutoUnLock));
            }
        }
    }

    private void checkAnimationRoadMap() {
        if (!checkAnimationRoadMapWhenOnResume) {
            return;
        }

        // Cleared first, so each completion triggers one redraw.
        checkAnimationRoadMapWhenOnResume = false;

        if (viewRoadMapHome != null) {
            // The 500ms delay on the main looper lets the resumed screen settle before the path
            // animates.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                List<LessonListJSONObject.Lesson> listLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
                int idCountLesson = getCurrentIndexLesson();
                viewRoadMapHome.createPathWhenCompleteLesson(getPositionInListShowComplete(listLesson, idCountLesson));
            }, 500);
        }
    }

    /**
     * Signed in and online: merges the status into both stored lists when it is higher or new,
     * then uploads it if anything changed; a failed upload queues it. Signed out or offline: the
     * status is only queued.
     */
    private void updateConversation(String id, int status) {

        if (preferenceHelper.getSignin() != 0
                && NetworkHelper.isNetWork(getContext())) {

            boolean checkChange = false;

            if (preferenceHelper.isShowButtonSyncStatusLessonAccFree()) {

                StatusLessonJSONObject statusLessonJSONObject = preferenceHelper.getObjectStatusDalbeNexAccFree();

                if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
                    boolean checkStatusLesson = false;

                    for (StatusLessonObject item : statusLessonJSONObject.getUser()) {

                        if (item.getId() == null || item.getId().isEmpty()) {
                            continue;
                        }

                        if (item.getId().equals(id)) {

                            checkStatusLesson = true;

                            // A stored status is replaced only by a higher value.
                            if (status > item.getStatus()) {

                                item.setStatus(status);

                                checkChange = true;
                            }
                            break;
                        }
                    }

                    if (!checkStatusLesson) {

                        checkChange = true;
                        statusLessonJSONObject.getUser().add(new StatusLessonObject(id, status));
                    }

                    if (checkChange) {
                        preferenceHelper.setJsonStatusDalbeNexAccFree(new Gson().toJson(statusLessonJSONObject));
                    }
                }
            }

            List<StatusLessonObject> mStatusLessonObject = preferenceHelper.getArrayListJSONStatusUser();

            if (mStatusLessonObject != null) {
                boolean ck = false;
                boolean changeListUser = false;

                for (StatusLessonObject item : mStatusLessonObject) {
                    if (item.getId() == null || item.getId().isEmpty()) {
                        continue;
                    }

                    if (item.getId().equals(id)) {

                        ck = true;

                        if (status > item.getStatus()) {
                            item.setStatus(status);
                            changeListUser = true;
                        }
                        break;
                    }
                }

                if (!ck) {
                    changeListUser = true;
                    mStatusLessonObject.add(new StatusLessonObject(id, status));
                }

                if (changeListUser) {
                    checkChange = true;
                    preferenceHelper.setListJSONStatusUser(new Gson().toJson(mStatusLessonObject));
                }
            }

            // checkChange is also set by the acc-free list alone, so a change there triggers the
            // upload too.
            if (checkChange) {
                ArrayList<String> listId = new ArrayList<>();
                listId.add(id);
                ArrayList<Integer> listStatus = new ArrayList<>();
                listStatus.add(status);

                api.userStatusLessonUpdateList(listId, listStatus, accessTokenUser, null, s -> {
                    // A null response or one without "Success" puts the status in the queue for
                    // the next flush in setDataUnit.
                    if (s == null || !s.contains("Success")) {
                        preferenceHelper.syncLater(id, status);
                    }
                });
            }

        } else {
            preferenceHelper.syncLater(id, status);
        }
    }

    /**
     * Records completion and then runs the achievement update that matches the sign-in and network
     * state.
     */
    private void updateDataLesson(String id, int idCountLesson, boolean completedLesson) {
        updateListJSONStatusUser(id, completedLesson);

        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext())) {
            syncAchieveLesson(idCountLesson);
        } else {
            syncAchieveLesson_notSignIn(idCountLesson);
        }
    }

    /**
     * Counts over the whole lesson list (all levels, skipping the separate key) and raises the
     * three counters and the current lesson when they grew. Only the highest tier crossed fires an
     * event. The result is saved and sent by sendTrophyServer.
     */
    private void syncAchieveLesson(int idCountLesson) {
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        // Returns when signed out, offline or without a lesson list.
        if (preferenceHelper.getSignin() == 0 || !NetworkHelper.isNetWork(getContext()) || lessonListObject == null) {
            return;
        }

        // A missing user id triggers another profile read before the upload.
        if (idUser == 0) {
            checkSigInAndGetData();
        }

        boolean hocPhanChange = false;
        boolean luyenNoiChange = false;
        boolean onTapChange = false;
        boolean currentLessonChange = false;

        int hocPhanEarn = 0;
        int luyenNoiEarn = 0;
        int onTapEarn = 0;
        int currentLesson = idCountLesson;

        for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
            if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getKeyId().equals(id_bang_chu_cai)) {
                continue;
            }

            // Three thresholds per lesson. Example with 10 units and tagFree 3: currentUnit 7
            // counts in the first; 8 also in the second; 10 in all three. The second and third
            // need tagFree > 0.
            if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree()) {
                hocPhanEarn++;
            }

            if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1) {
                luyenNoiEarn++;
            }

            if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount()) {
                onTapEarn++;
            }
        }

        AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
        // Only the highest tier crossed posts an event. Example: stored 8 and earned 25 posts only
        // the 20-tier event, not the 10-tier one.
        if (achievementObject.getHocPhan() < hocPhanEarn) {
            if (hocPhanEarn >= 100) {
                if (achievementObject.getHocPhan() < 100) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 5));
                }
            } else if (hocPhanEarn >= 50) {
                if (achievementObject.getHocPhan() < 50) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 4));
                }
            } else if (hocPhanEarn >= 20) {
                if (achievementObject.getHocPhan() < 20) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 3));
                }
            } else if (hocPhanEarn >= 10) {
                if (achievementObject.getHocPhan() < 10) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 2));
                }
            } else if (hocPhanEarn >= 1) {
                if (achievementObject.getHocPhan() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 1));
                }
            }

            hocPhanChange = true;
        }

        if (achievementObject.getLuyenNoi() < luyenNoiEarn) {
            if (luyenNoiEarn >= 21) {
                if (achievementObject.getLuyenNoi() < 21) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 22));
                }
            } else if (luyenNoiEarn >= 14) {
                if (achievementObject.getLuyenNoi() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 21));
                }
            } else if (luyenNoiEarn >= 7) {
                if (achievementObject.getLuyenNoi() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 20));
                }
            } else if (luyenNoiEarn >= 3) {
                if (achievementObject.getLuyenNoi() < 3) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 19));
                }
            } else if (luyenNoiEarn >= 1) {
                if (achievementObject.getLuyenNoi() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 18));
                }
            }

            luyenNoiChange = true;
        }

        if (achievementObject.getOnTap() < onTapEarn) {
            if (onTapEarn >= 14) {
                if (achievementObject.getOnTap() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 25));
                }
            } else if (onTapEarn >= 7) {
                if (achievementObject.getOnTap() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 24));
                }
            } else if (onTapEarn >= 1) {
                if (achievementObject.getOnTap() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 23));
                }
            }

            onTapChange = true;
        }

        // A caller passing -1 can never raise the stored current lesson.
        if (achievementObject.getCurrentLesson() < currentLesson) {
            if (currentLesson >= 54) {
                if (achievementObject.getCurrentLesson() < 54) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 48));
                }
            }
            currentLessonChange = true;
        }

        // Only counters that grew are written, so stored values never go down here.
        if (hocPhanChange || luyenNoiChange || onTapChange || currentLessonChange) {
            if (hocPhanChange) {
                achievementObject.setHocPhan(hocPhanEarn);
            }

            if (luyenNoiChange) {
                achievementObject.setLuyenNoi(luyenNoiEarn);
            }

            if (onTapChange) {
                achievementObject.setOnTap(onTapEarn);
            }

            if (currentLessonChange) {
                achievementObject.setCurrentLesson(currentLesson);
            }

            sendTrophyServer(achievementObject);
        }
    }

    /**
     * Same counting and tier events as syncAchieveLesson, but it saves locally and posts
     * ACHIEVEMENT instead of uploading.
     */
    private void syncAchieveLesson_notSignIn(int idCountLesson) {
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (lessonListObject == null) {
            return;
        }

        boolean hocPhanChange = false;
        boolean luyenNoiChange = false;
        boolean onTapChange = false;
        boolean ngoiVangTriThucChange = false;

        int hocPhanEarn = 0;
        int luyenNoiEarn = 0;
        int onTapEarn = 0;
        int ngoiVangTriThuc = idCountLesson;

        for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
            if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getKeyId().equals(id_bang_chu_cai)) {
                continue;
            }

            if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree()) {
                hocPhanEarn++;
            }

            if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree() + 1) {
                luyenNoiEarn++;
            }

            if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getUnitsCount()) {
                onTapEarn++;
            }
        }

        AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
        if (achievementObject.getHocPhan() < hocPhanEarn) {
            if (hocPhanEarn >= 100) {
                if (achievementObject.getHocPhan() < 100) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 5));
                }
            } else if (hocPhanEarn >= 50) {
                if (achievementObject.getHocPhan() < 50) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 4));
                }
            } else if (hocPhanEarn >= 20) {
                if (achievementObject.getHocPhan() < 20) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 3));
                }
            } else if (hocPhanEarn >= 10) {
                if (achievementObject.getHocPhan() < 10) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 2));
                }
            } else if (hocPhanEarn >= 1) {
                if (achievementObject.getHocPhan() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 1));
                }
            }

            hocPhanChange = true;
        }

        if (achievementObject.getLuyenNoi() < luyenNoiEarn) {
            if (luyenNoiEarn >= 21) {
                if (achievementObject.getLuyenNoi() < 21) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 22));
                }
            } else if (luyenNoiEarn >= 14) {
                if (achievementObject.getLuyenNoi() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 21));
                }
            } else if (luyenNoiEarn >= 7) {
                if (achievementObject.getLuyenNoi() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 20));
                }
            } else if (luyenNoiEarn >= 3) {
                if (achievementObject.getLuyenNoi() < 3) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 19));
                }
            } else if (luyenNoiEarn >= 1) {
                if (achievementObject.getLuyenNoi() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 18));
                }
            }

            luyenNoiChange = true;
        }

        if (achievementObject.getOnTap() < onTapEarn) {
            if (onTapEarn >= 14) {
                if (achievementObject.getOnTap() < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 25));
                }
            } else if (onTapEarn >= 7) {
                if (achievementObject.getOnTap() < 7) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 24));
                }
            } else if (onTapEarn >= 1) {
                if (achievementObject.getOnTap() < 1) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 23));
                }
            }

            onTapChange = true;
        }

        if (achievementObject.getCurrentLesson() < ngoiVangTriThuc) {
            if (ngoiVangTriThuc >= 54) {
                if (achievementObject.getCurrentLesson() < 54) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 48));
                }
            }
            ngoiVangTriThucChange = true;
        }

        if (hocPhanChange || luyenNoiChange || onTapChange || ngoiVangTriThucChange) {
            if (hocPhanChange) {
                achievementObject.setHocPhan(hocPhanEarn);
            }

            if (luyenNoiChange) {
                achievementObject.setLuyenNoi(luyenNoiEarn);
            }

            if (onTapChange) {
                achievementObject.setOnTap(onTapEarn);
            }

            if (ngoiVangTriThucChange) {
                achievementObject.setCurrentLesson(ngoiVangTriThuc);
            }

            // Writes and notifies only when some counter grew.
            preferenceHelper.setAchievement(new Gson().toJson(achievementObject));
            EventBus.getDefault().post(new EventLessonHelper(StateChange.ACHIEVEMENT));
        }

    }

    /**
     * Acts only when a lesson was completed. It tells the host (1) with the notebook id, raises
     * the total and daily completion counts, and sends achievements.
     */
    private void updateListJSONStatusUser(String keyWord, boolean complete) {
        if (complete && homeListener != null) {
            preferenceHelper.setIdNoteBook(keyWord);
            homeListener.execute(1);
        }

        if (complete) {
            preferenceHelper.setNumberCompleteLesson(preferenceHelper.getNumberCompleteLesson() + 1);
            updatePlanStudy();
        } else {
            return;
        }

        AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
        // Today's completions including this one; the daily counter and daily achievement are
        // raised only when this is higher than stored.
        int array = preferenceHelper.getNumberCompleteLessonDay() + 1;

        if (achievementObject.getHocphaninday() < array) {
            if (array >= 5) {
                if (achievementObject.getHocphaninday() < 5) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 43));
                }
            }
            achievementObject.setHocphaninday(array);
            preferenceHelper.setNumberCompleteLessonDay(array);
        }

        // Sent whether or not the daily value changed.
        sendTrophyServer(achievementObject);
    }

    /**
     * Reads credentials again and asks the server for lesson status. onPreSignin shows the loading
     * placeholder and onPostSignin applies the result.
     */
    public void signIn() {
        checkSigInAndGetData();
        // Counts as another device when a first device id is stored and differs from this device's
        // id.
        boolean isOtherDevice = !preferenceHelper.getDeviceFirst().isEmpty()
                && !preferenceHelper.getIdDevice().equals(preferenceHelper.getDeviceFirst());

        api.getStatusLesson(preferenceHelper.isOnlySyncProcessForPremium(), isOtherDevice, preferenceHelper.checkPremiumAtAccount(),
                String.valueOf(idUser), accessTokenUser, onPreSignin, onPostSignin);
    }

    /**
     * Field initialisers run at construction, so these callbacks exist before signIn can be
     * called.
     */
    private final VoidCallback onPreSignin = this::showLoadingPlaceholder;

    /**
     * s is the status JSON, b switches the acc-free sync mode and s2 carries that mode's stored
     * JSON. An empty s shows the error or no-connection placeholder; unreadable or user-less JSON
     * just rebuilds the UI.
     */
    private final StringBooleanStringCallBack onPostSignin = (s, b, s2) -> {

        this.preferenceHelper.setShowButtonSyncStatusLessonAccFree(b);
        if(b && !s2.isEmpty()){
            this.preferenceHelper.setJsonStatusDalbeNexAccFree(s2);
        } else {
            this.preferenceHelper.setJsonStatusDalbeNexAccFree("");
        }

        if (s == null || s.isEmpty()) {
            if (NetworkHelper.isNetWork(getContext())) {
                showErrorPlaceholder();
            } else {
                showNoConnectionPlaceholder();
            }

        } else {
            StatusLessonJSONObject statusLessonJSONObject = null;

            try {
                statusLessonJSONObject = new Gson().fromJson(s, StatusLessonJSONObject.class);
            } catch (JsonSyntaxException j) {
            }

            // Outside acc-free mode the server's list replaces the stored status list.
            if(!b && statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null){
                preferenceHelper.setListJSONStatusUser(new Gson().toJson(statusLessonJSONObject.getUser()));
            }

            if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
                LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

                if (lessonListObject != null) {
                    List<StatusLessonObject> listStatus = statusLessonJSONObject.getUser();

                    if (!listStatus.isEmpty()) {

                        int numberLessonComplete = 0;
                        int idCountLesson = -1;

                        // Every entry is reset to 0 first, so lessons absent from the server show
                        // no progress.
                        for (LessonListJSONObject.Lesson item : lessonListObject.getLessons()) {
                            if (item == null) {
                                continue;
                            }

                            item.setCurrentUnit(0);
                        }

                        for (StatusLessonObject statusLessonObject : listStatus) {
                            for (LessonListJSONObject.Lesson lesson : lessonListObject.getLessons()) {
                                if (lesson.getKeyId() != null && statusLessonObject.getId() != null && lesson.getKeyId().equals(statusLessonObject.getId())) {

                                    // Unit part of the packed status, taking the larger value when
                                    // one key appears more than once.
                                    int statusUnit = statusLessonObject.getStatus() % 100;

                                    if (lesson.getType() != null && lesson.getType().equals("conversation")) {
                                        lesson.setCurrentUnit(Math.max(lesson.getCurrentUnit(), statusUnit));
                                    } else if(lesson.getType() != null && lesson.getType().equals("lesson")){
                                        lesson.setCurrentUnit(Math.max(lesson.getCurrentUnit(), statusUnit));

                                        // Complete when currentUnit >= unitsCount - tagFree; the
                                        // counters below also need started progress and a non-zero
                                        // unit count.
                                        boolean completedLesson = lesson.getCurrentUnit() >= lesson.getUnitsCount() - lesson.getTagFree();

                                        if (lesson.getCurrentUnit() > 0 && idCountLesson < lesson.getIdCountLesson() && lesson.getUnitsCount() > 0 && completedLesson) {
                                            idCountLesson = lesson.getIdCountLesson();
                                        }

                                        if (lesson.getCurrentUnit() > 0 && lesson.getUnitsCount() > 0 && completedLesson) {
                                            numberLessonComplete++;
                                        }
                                    }
                                }
                            }
                        }

                        // Replaces the stored completion total and raises the achievement current
                        // lesson to the highest completed id.
                        preferenceHelper.setNumberCompleteLesson(numberLessonComplete);
                        setCurrentLessonAchive(idCountLesson);
                    }

                    // An empty server list skips the reset above but still saves the list and
                    // resets daily missions.
                    LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);
                    DailyMissionHelper.getInstance(getContext()).clear();
                    preferenceHelper.setMissionCurrentDay(0);
                    preferenceHelper.setMissionCurrentProcess(-1);
                }

                if (homeListener != null) {
                    homeListener.execute(5);
                }

                // The UI is rebuilt from the updated list before UPDATE_MISSION is posted.
                initUI();

                EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
            } else {
                initUI();
            }
        }
    };

    /**
     * Raises the stored current lesson only, and saves only on a change.
     */
    private void setCurrentLessonAchive(int idCountLesson) {
        AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
        if (achievementObject.getCurrentLesson() < idCountLesson) {
            achievementObject.setCurrentLesson(idCountLesson);
            preferenceHelper.setAchievement(new Gson().toJson(achievementObject));
        }
    }

    /**
     * Hides the star, marks tests as if at lesson 0, resets progress for every language, resets
     * the current language's list and rebuilds the UI.
     */
    public void signOut() {
        tv_star.setVisibility(View.GONE);

        // With current 0, only the first test shows as passed.
        int count = 0;
        boolean isSpaceCurrent_1 = false;
        for (ItemTestOutView testOut : listTestOut) {
            boolean checkTest;
            if (testOut.getIdCountLessonEnd() + 1 > count) {
                if (isSpaceCurrent_1) {
                    checkTest = false;
                } else {
                    isSpaceCurrent_1 = true;
                    checkTest = true;
                }
            } else {
                checkTest = true;
            }

            testOut.setIsPassItemTestOut(checkTest, true, 0);
        }

        for (String language : listLanguageCode) {
            resetJSONObject(language);
        }

        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (lessonListObject != null) {
            for (LessonListJSONObject.Lesson item : lessonListObject.getLessons()) {
                if (item.getType() != null && (item.getType().equals("lesson") || item.getType().equals("conversation"))) {
                    item.setCurrentUnit(0);
                }
            }

            LessonListInstance.getInstance().saveLessonListObject(lessonListObject, language_code);
            EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
        }

        initUI();
    }

    private void resetJSONObject(String languageID) {

        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(languageID);

        // Languages with no cached list or an empty one are skipped.
        if (lessonListObject != null
                && lessonListObject.getLessons() != null
                && !lessonListObject.getLessons().isEmpty()) {

            for (LessonListJSONObject.Lesson item : lessonListObject.getLessons()) {
                if (item.getType() != null && (item.getType().equals("lesson") || item.getType().equals("conversation"))) {
                    item.setCurrentUnit(0);
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(lessonListObject, languageID);
            EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));

        }
    }

    /**
     * ButterKnife dispatch for the header, banner, retry and level buttons.
     */
    @OnClick({R.id.btn_again,
            R.id.iv_heyj_banner,
            R.id.relative_swap_level,
            R.id.iv_sync_data,
            R.id.tv_star,
            R.id.linear_banner_top1})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_again: {
                signIn();
                break;
            }
            case R.id.iv_sync_data: {
                // The scale animation plays before the callback runs.
                AnimationHelper.ScaleAnimation(iv_sync_data,
                        () -> {
                            if(showDialogUpdateSync != null){
                                showDialogUpdateSync.execute();
                            }
                        }, 0.9f);
                break;
            }
            case R.id.relative_swap_level: {
                AnimationHelper.ScaleAnimation(view,
                        () -> {
                            if (activity != null) {
                                Intent intent = new Intent(activity, LevelRoadMapActivity.class);
                                // Tells the roadmap screen it was opened from the main screen.
                                intent.putExtra("IS_FROM_MAIN", true);
                                activity.startActivity(intent);

                                trackerEvent("Home_Level", "");
                            }
                        }, 0.96f);
                break;
            }
            case R.id.linear_banner_top1:
            case R.id.iv_heyj_banner: {
                // Re-reads the ad data for its ids. A banner must have been chosen by
                // getDataSaleOff; otherwise the tap does nothing.
                DataAdsInHouse dataAdsInHouse = null;
                try {
                    dataAdsInHouse = new Gson().fromJson(preferenceHelper.getDataAdsInHouse(), DataAdsInHouse.class);
                } catch (JsonSyntaxException j) {
                    return;
                }

                if (bannerId == -1 || bannerAndroidShowing == null || dataAdsInHouse == null || dataAdsInHouse.getAds() == null || bannerAndroidShowing.getAction() == null) {
                    return;
                }

                switch (bannerAndroidShowing.getAction()) {
                    case "link":
                        if (bannerAndroidShowing.getLink() != null) {
                            String link = bannerAndroidShowing.getLink();
                            GlobalHelper.visit(activity, link);
                            // After opening a link the banner rotates to a new pick.
                            swapBannerAndroid();
                        }
                        break;
                    case "premium":

                        activity.selectTabPremium();

                        break;
                    case "package":
                        if (bannerAndroidShowing.getPackage() != null) {
                            String packageName = bannerAndroidShowing.getPackage();
                            // Opens the store details page for the banner's package name, then
                            // rotates the banner.
                            GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
                            swapBannerAndroid();
                        }
                        break;
                    case "shibigame": {
                        // Opens the game of the furthest lesson with an active word search; see
                        // startLanmelixGameCurrent.
                        startLanmelixGameCurrent();
                        break;
                    }
                    case "game_alphabet": {
                        // Opens the alphabet lesson through the host with the same argument rules
                        // as the unit views.
                        LessonListJSONObject.Lesson lessonGAPack = LessonListInstance.getInstance().getLessonFromKeyId(getString(R.string.id_bang_chu_cai), language_code);
                        if (lessonGAPack != null && lessonGAPack.getId() != null) {
                            unitClickCallback.gameAlphabetExecute(
                                    lessonGAPack.getIdCountLesson(),
                                    lessonGAPack.getId(),
                                    lessonGAPack.getKeyId(),
                                    lessonGAPack.getLessonName(),
                                    lessonGAPack.getCurrentUnit(),
                                    lessonGAPack.getLinkData() != null ? lessonGAPack.getLinkData() : "",
                                    lessonGAPack.getVersion(),
                                    lessonGAPack.getTagFree() == 0 ? 3 : lessonGAPack.getTagFree(),
                                    lessonGAPack.getType(),
                                    lessonGAPack.getBackground()
                            );
                        }
                    }
                    break;
                }

                String name = bannerAndroidShowing.getName() != null ? bannerAndroidShowing.getName() : "";
                // Reports the tap; the fifth argument is 1 here and 0 in showBannerTop1, which
                // runs when a banner is shown.
                new AdsInHouseAPI().postAdsInhouseAction(getIdUser(), dataAdsInHouse.getAds().getAdGroupId(), dataAdsInHouse.getAds().getAdId(), bannerId, 1, name != null ? name : "", null);

                break;
            }
            case R.id.tv_star: {
                if (activity != null) {
                    activity.selectTabAccount();
                }
                break;
            }
        }
    }

    /**
     * User id as text, or "" when signed out or the profile JSON is unreadable.
     */
    private String getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if (profile != null && profile.getUser() != null) {
                    return profile.getUser().getId().toString();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * The flags are independent; the content flag also drives the background and the logo.
     */
    private void showHidePlaceholder(Boolean showContent, Boolean showPlaceholder, Boolean showSyncing) {
        layout_content.setVisibility(showContent ? View.VISIBLE : View.GONE);
        iv_background.setVisibility(showContent ? View.VISIBLE : View.GONE);
        iv_logo.setVisibility(showContent ? View.VISIBLE : View.GONE);

        place_holder.setVisibility(showPlaceholder ? View.VISIBLE : View.GONE);
        tv_syncing.setVisibility(showSyncing ? View.VISIBLE : View.GONE);
        pb_loading.setVisibility(showSyncing ? View.VISIBLE : View.GONE);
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
     * On MEMBER_PACKAGE it unlocks every item, sets banner and sync-icon visibility from
     * membership, and refreshes the logo padding and image; the base class then handles the event.
     */
    @Override
    public void onSigninEvent(EventSigninHelper helper) {

        if (helper.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            if (listUnitV2 != null) {
                for (UnitItemView unitItemView : listUnitV2) {
                    unitItemView.setLockLesson(false);
                }
            }

            if (listTestOut != null) {
                for (ItemTestOutView testOutView : listTestOut) {
                    testOutView.setLockTestOut(false);
                }
            }

            if (listConViewV2 != null) {
                for (ConversationItemViewV2 conview : listConViewV2) {
                    conview.setLockLesson(false);
                }
            }

            // Members lose the banner; non-members get it back.
            if (preferenceHelper.isMemberPackage()) {
                relative_card_banner.setVisibility(View.GONE);
                iv_heyj_banner.setVisibility(View.GONE);
            } else {

                relative_card_banner.setVisibility(View.VISIBLE);
                iv_heyj_banner.setVisibility(View.VISIBLE);
            }

            if (preferenceHelper.isMemberPackage()) {
                iv_sync_data.setVisibility(View.GONE);
            }

            if(!preferenceHelper.isMemberPackage() && preferenceHelper.isShowButtonSyncStatusLessonAccFree()){
                int marginRight = (int) GlobalHelper.convertDpToPixel(12, activity);
                int paddingTop = (int) GlobalHelper.convertDpToPixel(5, activity);
                int paddingBot = (int) GlobalHelper.convertDpToPixel(7, activity);

                iv_logo.setPadding(0, paddingTop, -marginRight, paddingBot);
            } else {
                int paddingTop = (int) GlobalHelper.convertDpToPixel(5, activity);
                int paddingBot = (int) GlobalHelper.convertDpToPixel(7, activity);

                iv_logo.setPadding(0, paddingTop, 0, paddingBot);
            }

            iv_logo.setImageDrawable(preferenceHelper.isMemberPackage() ? ic_logo_premium : ic_logo);
        }

        super.onSigninEvent(helper);
    }

    /**
     * Awards the hour-0 achievement once, then restarts the minute timer. Removing before posting
     * keeps a single tick pending even after repeated onResume calls.
     */
    private void checkTrophies(AchievementJSONObject achievementJSONObject) {

        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);

        boolean earn = false;

        // Local hour 0 only, and only while the flag is unset.
        if (!achievementJSONObject.isCuDem() && currentHour == 0) {
            EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 35));
            achievementJSONObject.setCuDem(true);
            earn = true;
        }

        myHandler.removeCallbacks(countTime);
        myHandler.postDelayed(countTime, 1000 * 60);

        if (earn) {
            sendTrophyServer(achievementJSONObject);
        }
    }

    /**
     * Runs each minute while resumed. It writes achievements every 5th tick, or on any tick while
     * the activity is finishing.
     */
    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {

            minute++;
            // Reschedules before any check; onPause removes it and onResume (checkTrophies) starts
            // it again.
            myHandler.postDelayed(this, 1000 * 60);

            if (activity == null) {
                return;
            }

            // Example: at minute 5 total time grows by 5 - 0; at minute 10 by 10 - 5.
            if (activity.isFinishing() || minute % 5 == 0) {
                AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();

                // The 30 and 60 checks can match because both are multiples of 5.
                if (minute == 30 && achievementJSONObject.getTimeOnlineADay() < 30) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 49));
                }

                if (minute == 60 && achievementJSONObject.getTimeOnlineADay() < 60) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 42));
                }

                if (achievementJSONObject.getTimeOnlineADay() < minute) {
                    achievementJSONObject.setTimeOnlineADay(minute);
                }

                achievementJSONObject.setTimeOnline(achievementJSONObject.getTimeOnline() + minute - minuteSaved);
                minuteSaved = minute;

                // Exact equality: this fires only when the total lands on 1000 at a write.
                if (achievementJSONObject.getTimeOnline() == 1000) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 51));
                }

                ArrayList<Integer> listT = achievementJSONObject.getlistTimeOnEveryDay();

                // A new day or an empty list starts a new daily entry with minute; otherwise 5,
                // the write interval, is added to the last entry.
                if (preferenceHelper.isNewDay() || achievementJSONObject.getlistTimeOnEveryDay().size() == 0) {
                    listT.add(minute);
                } else {
                    listT.set(listT.size() - 1, listT.get(listT.size() - 1) + 5);
                }

                // Keeps only the latest 500 daily entries.
                if (listT.size() > 500) {
                    achievementJSONObject.setlistTimeOnEveryDay(new ArrayList<>(listT.subList(listT.size() - 500, listT.size())));
                } else {
                    achievementJSONObject.setlistTimeOnEveryDay(listT);
                }

                boolean ck = false;

                // Needs the login counter at 5 or more and each of the last five daily entries at
                // 30 or more.
                if (achievementJSONObject.getDangNhap() >= 5 && listT.size() >= 5) {

                    ck = true;

                    for (int i = listT.size() - 1; i >= listT.size() - 5; i--) {
                        if (listT.get(i) < 30) {
                            ck = false;
                            break;
                        }
                    }
                }

                // Posted only while the earned list lacks 50.
                if (ck && !achievementJSONObject.getListDanhHieu().contains(50)) {
                    EventBus.getDefault().post(new EventLessonHelper(StateChange.EARN_ACHIEVE, 50));
                }

                sendTrophyServer(achievementJSONObject);
            }
        }
    };

    /**
     * Banner chosen by getDataSaleOff. bannerId is 1 when the preferred list supplied it, 4 when
     * the fallback list did, and -1 when nothing was chosen.
     */
    private BannerAndroid bannerAndroidShowing = null;
    private int bannerId = -1;

    /**
     * isShowBanner is the current slide state; isShowBannerFirst stays true until the first
     * automatic hide 5 seconds after the first show.
     */
    private boolean isShowBanner = false;
    private boolean isShowBannerFirst = true;
    /**
     * Set by setPercentSaleBanner; it blocks showBannerTop1 and swapBannerAndroid from replacing
     * the banner text.
     */
    private boolean checkTimePushNotify = false;
    /**
     * Last percent and minute values given to setPercentSaleBanner, so repeated calls with the
     * same values are skipped.
     */
    private int checkHourPushNotify = -1;
    private int checkMinutePushNotify = -1;

    /**
     * Texts last shown on the banner; setPercentSaleBanner replaces a text only when one was set
     * here.
     */
    private String desc_banner;
    private String title_banner;

    /**
     * Chooses and shows a banner for non-members. The parity of a stored counter decides which
     * list is tried first: even tries top1, odd tries sub. A pick from the preferred list gets
     * bannerId 1 and advances the counter; a pick from the fallback gets bannerId 4 and leaves the
     * counter, so the same preference is tried next time.
     */
    private void getDataSaleOff() {

        // Without cached ad data nothing changes, not even visibility.
        if (preferenceHelper.getDataAdsInHouse() == null
                || preferenceHelper.getDataAdsInHouse().isEmpty()) {
            return;
        }

        if (!preferenceHelper.isMemberPackage()) {
            DataAdsInHouse dataAdsInHouse = null;
            try {
                dataAdsInHouse = new Gson().fromJson(preferenceHelper.getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException j) {
                return;
            }

            // Ad data with no ads block hides the banner.
            if (dataAdsInHouse == null || dataAdsInHouse.getAds() == null) {
                iv_heyj_banner.setVisibility(View.GONE);
                relative_card_banner.setVisibility(View.GONE);
                return;
            }

            int valueShowBanner = preferenceHelper.getValueShowBanner("banner_main_v2");

            if (valueShowBanner % 2 == 0) {

                ArrayList<BannerAndroid> listTop1 = getTypeBannerAndroid(false);

                if (!listTop1.isEmpty()) {
                    // Random pick when the list has more than one entry.
                    bannerAndroidShowing = listTop1.get(listTop1.size() > 1 ? new Random().nextInt(listTop1.size()) : 0);
                    bannerId = 1;
                    preferenceHelper.setValueShowBanner(valueShowBanner + 1, "banner_main_v2");
                } else {

                    ArrayList<BannerAndroid> listSub = getTypeBannerAndroid(true);

                    if (!listSub.isEmpty()) {

                        bannerAndroidShowing = listSub.get(listSub.size() > 1 ? new Random().nextInt(listSub.size()) : 0);
                        bannerId = 4;
                    }
                }
            } else {
                ArrayList<BannerAndroid> listSub = getTypeBannerAndroid(true);

                if (!listSub.isEmpty()) {

                    bannerAndroidShowing = listSub.get(listSub.size() > 1 ? new Random().nextInt(listSub.size()) : 0);
                    bannerId = 1;
                    preferenceHelper.setValueShowBanner(valueShowBanner + 1, "banner_main_v2");
                } else {
                    ArrayList<BannerAndroid> listTop1 = getTypeBannerAndroid(false);

                    if (!listTop1.isEmpty()) {
                        bannerAndroidShowing = listTop1.get(listTop1.size() > 1 ? new Random().nextInt(listTop1.size()) : 0);
                        bannerId = 4;
                    }
                }
            }

            // With no pick at all the banner is hidden.
            if (bannerAndroidShowing != null) {

                String name = bannerAndroidShowing.getName() != null ? bannerAndroidShowing.getName() : "";

                int adsId = dataAdsInHouse.getAds().getAdGroupId();
                int adId = dataAdsInHouse.getAds().getAdId();

                showBannerTop1(bannerAndroidShowing.getAction(), bannerAndroidShowing.getTitle(), bannerAndroidShowing.getDescription(), bannerAndroidShowing.getPackage(),
                        name, adsId, adId, bannerId);
            } else {
                iv_heyj_banner.setVisibility(View.GONE);
                relative_card_banner.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the valid banners from the requested list. When none of them are valid, the single
     * banner field of the same kind is tried.
     */
    private ArrayList<BannerAndroid> getTypeBannerAndroid(boolean checkSub) {
        ArrayList<BannerAndroid> list = new ArrayList<>();

        DataAdsInHouse dataAdsInHouse = null;
        try {
            dataAdsInHouse = new Gson().fromJson(preferenceHelper.getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException j) {
            return list;
        }

        if (dataAdsInHouse == null || dataAdsInHouse.getAds() == null) {
            return list;
        }

        if (checkSub) {
            if (dataAdsInHouse.getAds().getListSubAndroid() != null) {
                for (BannerAndroid item : dataAdsInHouse.getAds().getListSubAndroid()) {
                    if (checkBannerAndroidValid(item)) {
                        list.add(item);
                    }
                }
            }

            if (list.isEmpty()
                    && dataAdsInHouse.getAds().getSubAndroid() != null
                    && checkBannerAndroidValid(dataAdsInHouse.getAds().getSubAndroid())) {
                list.add(dataAdsInHouse.getAds().getSubAndroid());
            }
        } else {
            if (dataAdsInHouse.getAds().getListTop1Android() != null) {
                for (BannerAndroid item : dataAdsInHouse.getAds().getListTop1Android()) {
                    if (checkBannerAndroidValid(item)) {
                        list.add(item);
                    }
                }
            }

            if (list.isEmpty()
                    && dataAdsInHouse.getAds().getTop1Android() != null
                    && checkBannerAndroidValid(dataAdsInHouse.getAds().getTop1Android())) {
                list.add(dataAdsInHouse.getAds().getTop1Android());
            }
        }

        return list;
    }

    /**
     * A banner is rejected only when its action is "package" and that app is already installed.
     */
    private boolean checkBannerAndroidValid(BannerAndroid det) {
        boolean checkInstalled = false;

        if (det != null && det.getAction() != null && det.getAction().equals("package") && det.getPackage() != null) {
            String packageName = det.getPackage();
            checkInstalled = activity != null && GlobalHelper.isAppInstalled(activity, packageName);
        }

        return !checkInstalled;
    }

    /**
     * Reports the impression, then fills the banner texts. Premium banners are skipped for
     * members, and package banners when the app is installed (both set -1). When notifyShowBanner
     * has already run (state 2), the banner slides in now.
     */
    private void showBannerTop1(String action,
                                String title_banner,
                                String desc_banner,
                                String packageName,
                                String name,
                                int adGroupId,
                                int adId,
                                int bannerId) {
        // Nothing is shown after setPercentSaleBanner has taken over.
        if (action == null
                || checkTimePushNotify) {
            return;
        }

        new AdsInHouseAPI().postAdsInhouseAction(getIdUser(), adGroupId, adId, bannerId, 0, name != null ? name : "", null);

        if (action.equals("premium")) {
            if (!preferenceHelper.isMemberPackage()) {

                // Moves the handshake from 0 to 1; an earlier 2 from notifyShowBanner is kept.
                if (checkShowBanner == 0) {
                    checkShowBanner = 1;
                }

                if (title_banner != null && !title_banner.isEmpty()) {
                    tv_title_banner.setText(title_banner);
                    this.title_banner = title_banner;
                } else {
                    // An empty title is INVISIBLE for premium banners, keeping its space, but GONE
                    // for the others.
                    tv_title_banner.setVisibility(View.INVISIBLE);
                }

                if (desc_banner != null && !desc_banner.isEmpty()) {
                    tv_content_banner.setText(desc_banner);
                    this.desc_banner = desc_banner;
                } else {
                    tv_content_banner.setVisibility(View.GONE);
                }

                if (checkShowBanner == 2) {
                    Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                    slideIn.setAnimationListener(new Animation.AnimationListener() {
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
                    iv_heyj_banner.startAnimation(slideIn);
                }
            } else {
                checkShowBanner = -1;
            }
        } else {

            boolean checkInstalled = action.contains("package") && packageName != null && activity != null && GlobalHelper.isAppInstalled(activity, packageName);

            if (checkInstalled) {
                checkShowBanner = -1;
            } else {

                if (checkShowBanner == 0) {
                    checkShowBanner = 1;
                }

                if (title_banner != null && !title_banner.isEmpty()) {
                    tv_title_banner.setText(title_banner);
                    this.title_banner = title_banner;
                } else {
                    tv_title_banner.setVisibility(View.GONE);
                }

                if (desc_banner != null && !desc_banner.isEmpty()) {
                    tv_content_banner.setText(desc_banner);
                    this.desc_banner = desc_banner;
                } else {
                    tv_content_banner.setVisibility(View.GONE);
                }

                if (checkShowBanner == 2) {
                    Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                    slideIn.setAnimationListener(new Animation.AnimationListener() {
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
                    iv_heyj_banner.startAnimation(slideIn);
                }
            }
        }
    }

    /**
     * Saves achievements and, when signed in and online, uploads them. In acc-free level sync mode
     * the stored "achievement" entry is merged first, keeping the larger of each field, and the
     * merged copy is what gets uploaded.
     */
    public void sendTrophyServer(AchievementJSONObject achievementJSONObject) {
        if (activity == null) {
            return;
        }

        String json = new Gson().toJson(achievementJSONObject);

        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(activity)) {
            // The local copy is the unmerged object; only the upload uses the merged one.
            preferenceHelper.setAchievement(json);

            if (preferenceHelper.isShowButtonSyncLeveUserAccFree() && !preferenceHelper.getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevelObject = preferenceHelper.getUserLevelObjectSyncAccFree();

                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User item : userLevelObject.getUser()) {
                        if (item.getTitle() == null || item.getContent() == null || !item.getTitle().equals("achievement")) {
                            continue;
                        }

                        AchievementJSONObject achievementJSON = null;
                        if (!item.getContent().isEmpty()) {
                            try {
                                // Stored content uses "()" in place of double quotes; this turns
                                // them back before parsing.
                                achievementJSON = new Gson().fromJson(item.getContent().replace("()", "\""), AchievementJSONObject.class);
                            } catch (JsonSyntaxException j) {
                            }
                        }

                        // An unreadable entry is overwritten with the current object instead of
                        // being merged.
                        if (achievementJSON != null) {
                            if (achievementJSON.getHocPhan() < achievementJSONObject.getHocPhan()) {
                                achievementJSON.setHocPhan(achievementJSONObject.getHocPhan());
                            }

                            if (achievementJSON.getLuyenNoi() < achievementJSONObject.getLuyenNoi()) {
                                achievementJSON.setLuyenNoi(achievementJSONObject.getLuyenNoi());
                            }

                            if (achievementJSON.getOnTap() < achievementJSONObject.getOnTap()) {
                                achievementJSON.setOnTap(achievementJSONObject.getOnTap());
                            }

                            if (achievementJSON.getCurrentLesson() < achievementJSONObject.getCurrentLesson()) {
                                achievementJSON.setCurrentLesson(achievementJSONObject.getCurrentLesson());
                            }

                            if (achievementJSON.getHocphaninday() < achievementJSONObject.getHocphaninday()) {
                                achievementJSON.setHocphaninday(achievementJSONObject.getHocphaninday());
                            }

                            if (!achievementJSON.isCuDem() && achievementJSONObject.isCuDem()) {
                                achievementJSON.setCuDem(true);
                            }

                            if (achievementJSON.getTimeOnlineADay() < achievementJSONObject.getTimeOnlineADay()) {
                                achievementJSON.setTimeOnlineADay(achievementJSONObject.getTimeOnlineADay());
                            }

                            if (achievementJSON.getTimeOnline() < achievementJSONObject.getTimeOnline()) {
                                achievementJSON.setTimeOnline(achievementJSONObject.getTimeOnline());
                            }

                            ArrayList<Integer> listT = achievementJSON.getlistTimeOnEveryDay();

                            if (preferenceHelper.isNewDay() || achievementJSON.getlistTimeOnEveryDay().size() == 0) {
                                listT.add(minute);
                            } else {
                                // Adds the minutes since the last merge to the last daily entry;
                                // minuteSynced then moves to the current minute.
                                listT.set(listT.size() - 1, listT.get(listT.size() - 1) + minute - minuteSynced);
                            }
                            minuteSynced = minute;

                            if (listT.size() > 500) {
                                achievementJSON.setlistTimeOnEveryDay(new ArrayList<>(listT.subList(listT.size() - 500, listT.size())));
                            } else {
                                achievementJSON.setlistTimeOnEveryDay(listT);
                            }

                            item.setContent(new Gson().toJson(achievementJSON));
                            preferenceHelper.setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            json = new Gson().toJson(achievementJSON);
                        } else {
                            item.setContent(new Gson().toJson(achievementJSONObject));
                            preferenceHelper.setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                        }

                        break;
                    }
                }
            }

            // Quotes are encoded as "()" before upload; example: {"a":1} is sent as {()a():1}.
            // ACHIEVEMENT is posted whatever the response.
            api.updateLevelUser(idUser, "achievement", json.replace("\"", "()"), accessTokenUser, null,
                    s -> EventBus.getDefault().post(new EventLessonHelper(StateChange.ACHIEVEMENT)));
        } else {
            // Offline or signed out: saves locally and notifies without uploading.
            preferenceHelper.setAchievement(json);
            EventBus.getDefault().post(new EventLessonHelper(StateChange.ACHIEVEMENT));
        }
    }

    /**
     * Handles daily-mission taps. A lesson tap opens the matching unit view and scrolls to it. A
     * trophy tap either switches tabs or opens the current lesson after setting a temporary
     * preference.
     */
    @Subscribe
    public void updatePlanStudyEventBus(EventBusNotify eventBusNotify) {
        if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_LESSON_CLICK) {
            String keyId = eventBusNotify.getDataEventBus();

            // An empty key only scrolls to the current lesson.
            if (keyId == null || keyId.isEmpty()) {
                scrollToLessonIndex(false);
                return;
            }

            if (listUnitV2 != null) {

                // Falls back to the last unit view for the scroll when no key matches, without
                // clicking anything.
                int pos = listUnitV2.length - 1;
                for (int i = 0; i < listUnitV2.length; i++) {
                    if (Objects.equals(listUnitV2[i].getKeyID(), keyId)) {
                        pos = i;
                        if (listUnitV2[i].getClick() != null) {
                            listUnitV2[i].getClick().performClick();
                        }
                        break;
                    }
                }

                int[] l = new int[2];
                listUnitV2[pos < listUnitV2.length ? pos : listUnitV2.length - 1].getLocationOnScreen(l);
                layout_content.smoothScrollBy(0, l[1] - preferenceHelper.getScreenHeight() / 3);
            }

        } else if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.DAILY_MISSION_TROPHY_CLICK) {

            int trophyID = eventBusNotify.getIdTrophyDailyMission();

            // Ids 83, 84 and 85 switch to the account, exams and settings tabs.
            if (trophyID == 83) {
                if (activity != null) {
                    activity.selectTabAccount();
                }
                return;
            } else if (trophyID == 84) {
                if (activity != null) {
                    activity.selectTabExams();
                }
                return;
            } else if (trophyID == 85) {
                if (activity != null) {
                    activity.selectTabSetting();
                }
                return;
            }

            int id = getCurrentIndexLesson();
            if (listUnitV2 != null) {
                for (UnitItemView value : listUnitV2) {
                    if (value.getIdCountLesson() == id) {

                        if (value.getClick() == null) {
                            return;
                        }

                        // For each of these ids the current value is first copied to a cache slot
                        // and then replaced. For 70 and 75 the lesson opens before the text size
                        // change; for the others, after the change.
                        if (trophyID == 70) {
                            value.getClick().performClick();
                            preferenceHelper.setDifferenceSizeTextCache(preferenceHelper.getDifferenceSizeText());
                            preferenceHelper.setDifferenceSizeText(6);
                            return;
                        } else if (trophyID == 75) {
                            value.getClick().performClick();
                            preferenceHelper.setDifferenceSizeTextCache(preferenceHelper.getDifferenceSizeText());
                            preferenceHelper.setDifferenceSizeText(-4);
                            return;
                        } else if (trophyID == 71) {
                            preferenceHelper.setValueVoiceCache(preferenceHelper.getValueVoice());
                            preferenceHelper.setValueVoice(1);
                            value.getClick().performClick();
                            return;
                        } else if (trophyID == 76) {
                            preferenceHelper.setShowScriptCache(preferenceHelper.getShowScript());
                            preferenceHelper.setShowScript(2);
                            value.getClick().performClick();
                            return;
                        } else if (trophyID == 69) {
                            preferenceHelper.setShowScriptCache(preferenceHelper.getShowScript());
                            preferenceHelper.setShowScript(1);
                            value.getClick().performClick();
                            return;
                        } else if (trophyID == 68) {
                            preferenceHelper.setShowScriptCache(preferenceHelper.getShowScript());
                            preferenceHelper.setShowScript(3);
                            value.getClick().performClick();
                            return;
                        } else if (trophyID == 67) {

                            preferenceHelper.setThemeValueCache(preferenceHelper.getThemeValue());
                            preferenceHelper.setThemeValue(1);
                            value.getClick().performClick();
                            return;
                        } else if (trophyID == 77) {

                            preferenceHelper.setSoundEffectCache(preferenceHelper.isSoundEffect() ? 1 : 0);
                            preferenceHelper.setSoundEffect(false);
                            preferenceHelper.setAudioLessonCache(preferenceHelper.isAudioLesson() ? 1 : 0);
                            preferenceHelper.setAudioLesson(false);

                            value.getClick().performClick();
                            return;
                        }

                        // Other trophy ids do nothing once the current lesson's view is found.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Asks the host to refresh the study plan (3).
     */
    public void updatePlanStudy() {
        if (homeListener != null) {
            homeListener.execute(3);
        }
    }

    /**
     * Returns the idCountLesson of the first incomplete, keyed lesson at the current level, or of
     * the last lesson or conversation seen when all are complete. Example: lessons 1 and 2
     * complete and lesson 3 at unit 2 returns 3.
     */
    private int getCurrentIndexLesson() {
        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
        boolean check = true;
        int idCountLesson = 0;

        for (LessonListJSONObject.Lesson item : mListLesson) {
            // The separate lesson is skipped; when it is incomplete it clears check, so an
            // unstarted first lesson right after it gives 0.
            if (item.getKeyId() != null && item.getKeyId().equals(id_bang_chu_cai)) {

                if (item.getUnitsCount() != 0 && item.getUnitsCount() - item.getTagFree() <= item.getCurrentUnit()) {
                    continue;
                }

                check = false;
                continue;
            }

            if (item.getType() == null) {
                continue;
            }

            // Conversations move the candidate id but never end the search.
            if (item.getType().equals("conversation")) {
                idCountLesson = item.getIdCountLesson();
                continue;
            }

            if (item.getType().equals("test")) {
                continue;
            }

            if (item.getType().equals("lesson")) {
                String keyId = item.getKeyId();

                if (keyId == null || keyId.isEmpty()) {
                    continue;
                }

                idCountLesson = item.getIdCountLesson();

                // A complete lesson sets check back to true and moves on.
                if (item.getUnitsCount() != 0 && item.getUnitsCount() - item.getTagFree() <= item.getCurrentUnit()) {
                    check = true;
                    continue;
                }

                // 0 when the separate lesson is still pending and this lesson has no progress or
                // no units.
                if (!check && (item.getUnitsCount() == 0 || item.getCurrentUnit() == 0)) {
                    idCountLesson = 0;
                }

                break;
            }
        }

        return idCountLesson;
    }

    /**
     * Returns the node position reached: 1 plus every conversation seen plus every lesson below
     * idCountLesson, stopping at the first lesson at or past it. Example: lesson 1, lesson 2, a
     * conversation, lesson 3 with current 3 gives 4. It also sets the current-item marker and
     * word-search visibility on the views.
     */
    private int getPositionInListShowComplete(List<LessonListJSONObject.Lesson> mListLesson, int idCountLesson) {

        if (mListLesson == null) {
            return 0;
        }

        List<String> listTagRemove = new ArrayList<>(Arrays.asList(
                "test", "game"));

        int posCurrent = 1;
        int idCountLessonCurrent = 0;

        int idCountLessonShowWordSearch = -1;

        for (int i = 0; i < mListLesson.size(); i++) {
            LessonListJSONObject.Lesson item = mListLesson.get(i);

            String tag = item.getType();

            // Tests and games are not nodes; a game with a positive id records it as the last game
            // seen before the stop.
            if (tag == null || listTagRemove.contains(tag)) {
                if (tag != null && tag.equals("game")) {
                    if (item.getGameId() > 0) {
                        idCountLessonShowWordSearch = item.getGameId();
                    }
                }
                continue;
            }

            // Ends as the id of the entry where the loop stopped, or the last one when none
            // stopped it.
            if (item.getIdCountLesson() > 0) {
                idCountLessonCurrent = item.getIdCountLesson();
            }

            if (tag.equals("conversation")) {
                posCurrent++;
                continue;
            }

            if (idCountLesson > item.getIdCountLesson()) {
                posCurrent++;
            } else {
                break;
            }
        }

        if (listUnitV2 != null) {
            boolean isShow = true;

            // Every view is told which id is current.
            for (UnitItemView value : listUnitV2) {
                value.setCurrentItem(idCountLessonCurrent);

                int wordSearchId = value.getGameId();

                // Units with a game show word search up to and including the last game seen; after
                // that only the next one shows. With no game seen, only the first unit with a game
                // shows it.
                if (wordSearchId > 0) {
                    if (idCountLessonShowWordSearch > -1) {
                        value.showWordSearch(true);
                        if (idCountLessonShowWordSearch == wordSearchId) {
                            idCountLessonShowWordSearch = -1;
                        }
                    } else {
                        if (isShow) {
                            value.showWordSearch(true);
                            isShow = false;
                        } else {
                            value.showWordSearch(false);
                        }
                    }
                }
            }
        }

        if (listConViewV2 != null) {
            for (ConversationItemViewV2 value : listConViewV2) {
                value.setCurrentItem(idCountLessonCurrent);
            }
        }

        return posCurrent;
    }

    /**
     * A level change rebuilds the whole roadmap.
     */
    public void onChangeLevelEventBus() {
        initUI();
    }

    /**
     * Sets the change-level card: accent colour and advance on tap when every lesson of the level
     * is complete (skipping the separate key), disabled colour and a toast otherwise, hidden at
     * the maximum level.
     */
    private void checkStatusCardChangeLevel() {
        LessonListJSONObject lessonListObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (cardChangeLevel == null
                || lessonListObject == null
                || lessonListObject.getLessons() == null) {
            return;
        }

        boolean checkAllLessonComplete = true;

        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);

        for (LessonListJSONObject.Lesson lesson : mListLesson) {
            if (lesson == null || lesson.getType() == null || !lesson.getType().equals("lesson")) {
                continue;
            }

            if (lesson.getKeyId().equals(id_bang_chu_cai)) {
                continue;
            }

            if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                continue;
            }

            checkAllLessonComplete = false;
            break;
        }

        int levelCurrent = preferenceHelper.getLevelRoadmapCurrent();

        String nameLesson = "";
        // Level 4 uses the next_lesson text; other levels use their title without underline tags.
        if (levelCurrent == 1) {
            nameLesson = japanese_basic_title.replace("<u>", "").replace("</u>", "");
        } else if (levelCurrent == 2) {
            nameLesson = japanese_inter_title.replace("<u>", "").replace("</u>", "");
        } else if (levelCurrent == 3) {
            nameLesson = japanese_master_title.replace("<u>", "").replace("</u>", "");
        } else if (levelCurrent == 4) {
            nameLesson = next_lesson;
        }

        if (cardChangeLevel != null) {
            if (preferenceHelper.getLevelRoadmapMax() == levelCurrent) {
                cardChangeLevel.setVisibility(View.GONE);
            }
        }

        if (tvChangeLevel != null) {
            tvChangeLevel.setText(nameLesson);
        }

        if (cardChangeLevel != null) {
            cardChangeLevel.setBackground(DrawableHelper.rectangle(activity, checkAllLessonComplete ? R.color.colorAccent : R.color.colorDisable, 30f));

            boolean finalCheckAllLessonComplete = checkAllLessonComplete;
            // levelCurrent and the completion flag are captured when the card is set up, so the
            // tap uses the state from the last rebuild.
            cardChangeLevel.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
                if (finalCheckAllLessonComplete) {
                    // At level 4 a complete tap does nothing; otherwise the level goes up, the UI
                    // is rebuilt and daily missions are reset.
                    if (levelCurrent != 4) {
                        preferenceHelper.setLevelRoadmapCurrent(levelCurrent + 1);
                        initUI();
                        DailyMissionHelper.getInstance(getContext()).clear();
                        preferenceHelper.setMissionCurrentDay(0);
                        preferenceHelper.setMissionCurrentProcess(-1);
                        EventBus.getDefault().post(new EventLessonHelper(StateChange.UPDATE_MISSION));
                    }

                } else {
                    if (activity != null) {
                        StyleableToast.makeText(activity, getString(R.string.your_need_complete_lesson_before), Toast.LENGTH_SHORT, R.style.toast_red).show();
                    }
                }
            }, 0.98f));
        }
    }

    /**
     * Slides the banner card between 0 and w, reversing the pair for hiding; shows take 300ms and
     * hides 500ms. A call with the current state does nothing. Example: 1080px width with dp_100
     * of 300 gives w = 780.
     */
    private void showBanner(boolean show) {
        if (isShowBanner == show) {
            return;
        }

        isShowBanner = show;

        if (getContext() != null) {
            if (!preferenceHelper.getLanguageDevice().equals("ar")) {
                iv_heyj_banner.setImageDrawable(show ? ic_heyj_banner_4 : ic_heyj_banner_3);
            } else {
                iv_heyj_banner.setImageDrawable(show ? ic_heyj_banner_4_right : ic_heyj_banner_3_right);
            }
        }

        int w = preferenceHelper.getWidthScreen() - dp_100;
        GlobalHelper.slideViewHorizontal(relative_card_banner, show ? 0 : w, !show ? 0 : w, show ? 300 : 500);

        // The first show hides itself after 5 seconds and ends the first-show phase.
        if (isShowBannerFirst) {
            new Handler().postDelayed(() -> {
                isShowBannerFirst = false;
                showBanner(false);
            }, 5000);
        }
    }

    /**
     * Host signal that the banner may show. The isFirst call is ignored, and a banner must have
     * been chosen. It marks readiness (0 to 2), or slides in now if showBannerTop1 already ran
     * (state 1).
     */
    public void notifyShowBanner(boolean isFirst) {
        if (isFirst) {
            return;
        }

        if (bannerId == -1
                || bannerAndroidShowing == null) {
            return;
        }

        if (checkShowBanner == 0) {
            checkShowBanner = 2;
        }

        if (checkShowBanner == 1) {
            if(activity == null){
                return;
            }

            Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
            slideIn.setAnimationListener(new Animation.AnimationListener() {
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
            iv_heyj_banner.startAnimation(slideIn);
        }
    }

    /**
     * Scroll-driven show or hide is ignored until the first automatic hide.
     */
    private void notiShowBannerWhenScroll(boolean show) {
        if(isShowBannerFirst){
            return;
        }

        showBanner(show);
    }

    /**
     * Replaces the banner text with notification text. A positive percent picks one of two texts
     * at random; a positive time picks a third; otherwise a fourth. Every branch sets
     * checkTimePushNotify, which stops later banner rotation.
     */
    public void setPercentSaleBanner(int percent, int notify2_time) {

        // Skips a repeat of the last positive percent or the last time value; both start at -1.
        if ((percent > 0 && percent == checkHourPushNotify) || notify2_time == checkMinutePushNotify) {
            return;
        }

        if (activity == null) {
            return;
        }

        this.checkHourPushNotify = percent;
        this.checkMinutePushNotify = notify2_time;

        // random is 1 or 2; 2 picks the text where "[[]]" is replaced by the percent, for example
        // 30.
        int random = new Random().nextInt(2) + 1;

        String title = "";
        String content = "";

        if (percent > 0) {
            checkTimePushNotify = true;

            if (random % 2 == 0) {
                title = activity.getString(R.string.notify_2_1_title).replace("[[]]", "" + percent);
                content = activity.getString(R.string.notify_2_1_content);
            } else {
                title = activity.getString(R.string.notify_1_2_title);
                content = activity.getString(R.string.notify_1_2_content);
            }

        } else if (notify2_time > 0) {
            checkTimePushNotify = true;
            title = activity.getString(R.string.notify_2_2_title);
            content = activity.getString(R.string.notify_2_2_content);
        } else {
            checkTimePushNotify = true;
            title = activity.getString(R.string.notify_1_1_title);
            content = activity.getString(R.string.notify_1_1_content);
        }

        // Gives the content text a larger weight when it sits in a LinearLayout.
        if (tv_content_banner != null && tv_content_banner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_content_banner.getLayoutParams();
            params.weight = 1.5f;
        }

        // Texts are replaced only on a banner that already had text set by showBannerTop1.
        if (title_banner != null && tv_title_banner != null) {
            tv_title_banner.setText(title == null ? "" : title);
        }

        if (desc_banner != null && tv_content_banner != null) {
            tv_content_banner.setText(content == null ? "" : content);
        }
    }

    /**
     * The season is the number of tests before the first incomplete lesson, skipping the separate
     * key, taken mod 4 by backgroundHome. Example: 5 tests passed gives 5 % 4 = 1, the summer set.
     */
    private void setBackgroundHome() {
        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);

        int seasonCurrent = 0;
        for (LessonListJSONObject.Lesson item : mListLesson) {
            if (item.getType() == null) {
                continue;
            }

            if (item.getType().equals("lesson") && !item.getKeyId().equals(id_bang_chu_cai)) {
                if (item.getUnitsCount() - item.getTagFree() > item.getCurrentUnit()) {
                    break;
                }
            } else if (item.getType().equals("test")) {
                seasonCurrent++;
            }
        }

        backgroundHome(seasonCurrent);
    }

    /**
     * Resets the main background to full height without bound adjustment, then applies the season.
     * The light theme uses images; any other theme uses a flat dark colour for the middle layer.
     */
    private void backgroundHome(int seasonCurrent) {
        if (getContext() == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iv_background.setLayoutParams(layoutParams);
        iv_background.setAdjustViewBounds(false);
        iv_background_top.setVisibility(View.VISIBLE);
        iv_background_bottom.setVisibility(View.VISIBLE);

        switch (seasonCurrent % 4) {
            case 1:
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_top));
                if (themeID == 0) {
                    iv_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_middle));
                    iv_background_bottom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_summer_bottom));
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
            case 2:
                iv_background_top.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_top));

                if (themeID == 0) {
                    iv_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_middle));
                    iv_background_bottom.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_autumn_bottom));
                } else {
                    iv_background.setBackgroundColor(Color.parseColor("#1B2026"));
                }
                break;
            case 3:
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
                // The light spring case uses a flat colour and removes the bottom image.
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
     * The first three entries of any type at level 1, and only the first entry at other levels;
     * fewer when the list is shorter.
     */
    private ArrayList<Integer> getIdCountLessonAutoPass(List<LessonListJSONObject.Lesson> mListLesson) {
        ArrayList<Integer> listIdCountLessonAutoPass = new ArrayList<>();

        for (LessonListJSONObject.Lesson item : mListLesson) {
            if ((listIdCountLessonAutoPass.size() == 3 && preferenceHelper.getLevelRoadmapCurrent() == 1)
                    || (preferenceHelper.getLevelRoadmapCurrent() != 1 && listIdCountLessonAutoPass.size() == 1)) {
                break;
            }

            listIdCountLessonAutoPass.add(item.getIdCountLesson());
        }

        return listIdCountLessonAutoPass;
    }

    /**
     * Every entry before the first test, of any type: empty if the list starts with a test, the
     * whole list if it has no test.
     */
    private ArrayList<Integer> getIdCountLessonAutoUnLock(List<LessonListJSONObject.Lesson> mListLesson) {
        ArrayList<Integer> listIdCountLessonAutoUnLock = new ArrayList<>();

        for (LessonListJSONObject.Lesson item : mListLesson) {
            if (item.getType().equals("test")) {
                break;
            }

            listIdCountLessonAutoUnLock.add(item.getIdCountLesson());
        }

        return listIdCountLessonAutoUnLock;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host of any other type leaves activity null, and the many methods that check it do
        // nothing.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Public copy of the auto-unlock ids for the current level, computed fresh on each call.
     */
    public ArrayList<Integer> getLessonAutoUnlock() {
        List<LessonListJSONObject.Lesson> mListLesson = LessonListInstance.getInstance().getLessonLevelList(preferenceHelper.getLevelRoadmapCurrent(), language_code, false);
        return getIdCountLessonAutoUnLock(mListLesson);
    }

    /**
     * Finds the furthest unit whose word search is active, scrolls it to a third of the screen,
     * and after 300ms starts its game through the forwarding listener.
     */
    public void startLanmelixGameCurrent() {
        if (listUnitV2 == null) {
            return;
        }

        UnitItemView unitItemView1 = null;
        for (UnitItemView unitItemView : listUnitV2) {
            if (unitItemView.getGameId() == 0) {
                continue;
            }

            // The scan stops at the first game unit whose word search is inactive, so the result
            // is the last active one before it.
            if (!unitItemView.isWordSearchActive()) {
                break;
            }

            unitItemView1 = unitItemView;
        }

        if (unitItemView1 == null) {
            return;
        }

        int[] l = new int[2];
        unitItemView1.getLocationOnScreen(l);
        layout_content.smoothScrollBy(0, l[1] - preferenceHelper.getScreenHeight() / 3);

        int gameId = unitItemView1.getGameId();
        String gameKeyId = unitItemView1.getGameKeyId();
        boolean isLockLesson = unitItemView1.isLockLesson();

        // The 300ms delay lets the smooth scroll run before the game starts.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            itemClickListener.gameExecute(gameId, gameKeyId, isLockLesson);
        }, 300);
    }
}
