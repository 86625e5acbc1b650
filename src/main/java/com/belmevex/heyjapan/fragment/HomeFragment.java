/*
 * Builds a home screen that lays out lessons, tests and conversations as rows grouped by map
 * index, and keeps their progress, lock state, achievements and daily study plan in step with
 * local storage and a remote status service. onViewCreated loads the lesson list from the local
 * database or a bundled asset. When a sign-in sync is pending, a fetch runs first and onPostSignin
 * merges server and local statuses before any view is built; otherwise the UI is built at once.
 * initUI measures the available width once, setDataUnit creates the views, and animationItemUnit
 * reveals them in order. Progress is stored as total*100+current: signed in and online, it is
 * posted to the server; otherwise it goes into a sync-later queue that syncLessonLater drains on
 * the next build. A one-minute handler tick counts time online for achievements until
 * onDestroyView removes it.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.ConversationCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.listener.UnlockFastListener;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.ItemTestOutView;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.view.ConversationView;
import com.belmevex.heyjapan.view.ItemUnitView;
import com.belmevex.heyjapan.view.tutorial_view.Direction;
import com.belmevex.heyjapan.view.tutorial_view.DismissListener;
import com.belmevex.heyjapan.view.tutorial_view.FocusShape;
import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses the inherited preferenceHelper and overrides the inherited onLessonEvent and onSigninEvent.
 * Every view, string, colour and drawable field below is bound by ButterKnife in onViewCreated, so
 * none of them may be read before that call.
 */
public class HomeFragment extends BaseFragment{
    /**
     * Scroll container for the home content. Code brings the current lesson or a tutorial target
     * to one third of the screen height with smoothScrollBy, and scrollToTop jumps back to the
     * top.
     */
    @BindView(R.id.layout_content)
    NestedScrollView layout_content;
    /**
     * Holds every row and test view that setDataUnit builds. It is emptied before a rebuild after
     * sign-in or sign-out, and its measured width, less 32dp, sets the size of each unit.
     */
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    /**
     * When signed in, shows the number after the dash in the daily login record; it is hidden when
     * signed out. A click opens the account tab.
     */
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindView(R.id.fragment_home)
    RelativeLayout fragment_home;

    /**
     * Shown with an error or no-connection text when the sign-in fetch returns nothing. btn_again
     * then repeats the fetch through signIn.
     */
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;
    @BindView(R.id.btn_again)
    CardView btn_again;
    /**
     * Visible together with pb_loading only while the sign-in status fetch is running, through
     * showLoadingPlaceholder.
     */
    @BindView(R.id.tv_syncing)
    TextView tv_syncing;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Sale banner card. showBanner slides it horizontally. Its title and text come from the stored
     * sale data or from setPercentSaleBanner.
     */
    @BindView(R.id.card_banner)
    CardView card_banner;
    @BindView(R.id.iv_heyj_banner)
    ImageView iv_heyj_banner;
    @BindView(R.id.tv_title_banner)
    TextView tv_title_banner;
    @BindView(R.id.tv_content_banner)
    TextView tv_content_banner;

    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindDrawable(R.drawable.ic_heyj_banner_3)
    Drawable ic_heyj_banner_3;
    @BindDrawable(R.drawable.ic_heyj_banner_4)
    Drawable ic_heyj_banner_4;

    @BindDrawable(R.drawable.img_bg_home)
    Drawable img_bg_home_origin;
    @BindDrawable(R.drawable.img_bg_home_origin_dark)
    Drawable img_bg_home_origin_dark;
    /**
     * Season backgrounds. setBackgroundHome picks one from the adjusted map index and uses the
     * light version when themeID is 0, and the dark version otherwise.
     */
    @BindDrawable(R.drawable.spring_light)
    Drawable spring_light;
    @BindDrawable(R.drawable.spring_dark)
    Drawable spring_dark;
    @BindDrawable(R.drawable.summer_light)
    Drawable summer_light;
    @BindDrawable(R.drawable.summer_dark)
    Drawable summer_dark;
    @BindDrawable(R.drawable.winter_light)
    Drawable winter_light;
    @BindDrawable(R.drawable.winter_dark)
    Drawable winter_dark;
    @BindDrawable(R.drawable.autumn_light)
    Drawable autumn_light;
    @BindDrawable(R.drawable.autumn_dark)
    Drawable autumn_dark;

    @BindDrawable(R.drawable.bg_button_white_27)
    Drawable bg_button_white_27;
    @BindDrawable(R.drawable.bg_button_white)
    Drawable bg_button_white;
    @BindDrawable(R.drawable.bg_button_white_16)
    Drawable bg_button_white_16;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;

    @BindDrawable(R.drawable.ic_logo_premium)
    Drawable ic_logo_premium;
    @BindDrawable(R.drawable.ic_logo)
    Drawable ic_logo;
    @BindDrawable(R.drawable.ic_user)
    Drawable ic_user;

    /**
     * One view per lesson-type entry, in list order. Its positions are indexed by
     * posCurrent_lesson, the tutorials and the reveal animation, and every setDataUnit call
     * replaces the array.
     */
    ItemUnitView[] listUnit;
    /**
     * Test views in list order. The reveal animation shows them one at a time as the map index
     * advances, and the tutorial finds the test that follows a lesson by matching ids.
     */
    private List<ItemTestOutView> listTestOut;
    /**
     * Conversation views in list order. Unlike units and tests, they are visible as soon as they
     * are built.
     */
    private ConversationView[] listConView;

    /**
     * Read from preferences when the view is created. A value of 0 selects the light drawables and
     * colours, and any other value selects the dark ones.
     */
    private int themeID;
    /**
     * Stops startActivityUnit from opening UnitActivity twice when the user taps quickly. onResume
     * clears it, so the next tap works once the user returns to this screen.
     */
    private boolean isStartActivity = false;
    private int idUser;
    /**
     * Lesson list for the current language. Many methods read it without a null check, so they
     * depend on onViewCreated having parsed it successfully.
     */
    private LessonListJSONObject lessonListJSONObjects;
    private String accessTokenUser;
    private MainActivity activity;
    /**
     * Receives integer codes for screen-level actions; the codes sent from here are 1, 3, 5, 6, 7,
     * 8 and 9. It is set through newInstance or setListener, and every use checks it for null
     * first.
     */
    private IntergerCallback homeListener;
    /**
     * Main-thread handler that carries the countTime tick, so that onDestroyView can cancel
     * exactly that callback.
     */
    private Handler myHandler = new Handler();

    /**
     * Read from the IS_ONBOARD argument. The public isOnboard() method uses it to choose between
     * starting the lesson tutorial and sending code 8.
     */
    private boolean isOnboard = false;
    /**
     * Minutes counted by countTime since checkTrophies started the tick. minuteSaved holds how
     * much of that count has already been added to the total online time, so each save adds only
     * the difference.
     */
    private int minute = 0;
    private int minuteSaved = 0;
    /**
     * Number of lesson entries with progress above zero, counted in setDataUnit. It is used as the
     * index of the next unit to focus, and readers clamp it to the last unit.
     */
    private int posCurrent_lesson = 0;
    /**
     * Empty when no sale is active, "premium" for the in-app offer, and otherwise the sale link
     * that a banner click opens.
     */
    private String typeBanner = "";
    private String title_banner;
    private String desc_banner;
    private String emailUser = "";
    /**
     * Banner handshake state: 0 is the start, 1 means sale data is ready but the page has not
     * asked to show it, 2 means the page asked before the data was ready, and -1 means never show.
     * Whichever of getDataSaleOff and notiShowBanner runs second starts the banner animation.
     */
    private int checkShowBanner = 0;
    /**
     * Pixel value of 100dp. The banner keeps this much on screen, because showBanner slides it by
     * the screen width minus this value.
     */
    private int dp_100;

    /**
     * isLock never locks a lesson whose count id is this value or lower, for example ids 1 to 8.
     */
    private final int numberLessonFree = 8;

    @BindString(R.string.complete_lesson_previous)
    String complete_lesson_previous;

    @BindString(R.string.heyj_offer_title)
    String heyj_offer_title;
    @BindString(R.string.heyj_offer_content)
    String heyj_offer_content;
    @BindString(R.string.heyj_offer_content_minute)
    String heyj_offer_content_minute;

    @BindString(R.string.quick_unlock_tutorial_title)
    String quick_unlock_tutorial_title;
    @BindString(R.string.quick_unlock_tutorial_des)
    String quick_unlock_tutorial_des;
    @BindString(R.string.lesson_tutorial_title)
    String lesson_tutorial_title;
    @BindString(R.string.lesson_tutorial_des)
    String lesson_tutorial_des;
    @BindString(R.string.close_tutorial)
    String close_tutorial;

    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.no_connect)
    String no_connect;

    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.language)
    String language;
    @BindString(R.string.complete_test_out_previous)
    String complete_test_out_previous;

    /**
     * Key of a lesson that the achievement counters and the stop rule in getIndexMap both skip.
     * Completing it also refreshes the background.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    /**
     * Every language code whose stored lesson list signOut resets.
     */
    @BindArray(R.array.languageArray)
    String[] listLanguageCode;

    /**
     * Opens the premium tab from the unlock dialog. It does nothing once the fragment has detached
     * and activity is null.
     */
    private final VoidCallback learnMoreListener = () -> {
        if(activity != null)
            activity.selectTabPremium(0);
    };

    /**
     * Handles a click on a lesson unit. A locked unit shows the unlock dialog, and an id_lesson of
     * -1 shows a toast asking the user to finish the previous lesson. Any other unit opens through
     * startActivityUnit.
     */
    private final UnitClickCallback itemClickListener = new UnitClickCallback() {
        @Override
        public void execute(int id_lesson, String id, String keyId, String name, int current, boolean isLockLesson, String url_download, int version, int notFreeUnit, String type_lesson) {
            if (isLockLesson) {
                GlobalHelper.showDialogUnlock(activity, learnMoreListener);
            } else {
                // The getContext check only guards the toast. A detached fragment with id -1 falls
                // through to startActivityUnit, which returns without doing anything because
                // activity is null.
                if(id_lesson == -1 && getContext() != null){
                    StyleableToast.makeText(getContext(), complete_lesson_previous, Toast.LENGTH_SHORT, R.style.toast_red).show();
                }else{
                    startActivityUnit(id, keyId, version, id_lesson, name, current, url_download, notFreeUnit, type_lesson);
                }
            }
        }
    };

    /**
     * Uses the same lock and -1 rules as itemClickListener. It opens UnitActivity directly,
     * without the isStartActivity guard, and passes the conversation's pass flag instead of a
     * current unit.
     */
    private final ConversationCallback conversationCallback = new ConversationCallback() {
        @Override
        public void execute(boolean isLock, int id_lesson, String id, String keyId, String urlDownload, int version, String name, String type, boolean isPass) {
            if (isLock) {
                GlobalHelper.showDialogUnlock(activity, learnMoreListener);
            } else {
                if(id_lesson == -1 && activity != null){
                    StyleableToast.makeText(activity, complete_lesson_previous, Toast.LENGTH_SHORT, R.style.toast_red).show();
                }else{
                    Intent i = new Intent(activity, UnitActivity.class);
                    i.putExtra("ID", id);
                    i.putExtra("KEY_ID", keyId);
                    i.putExtra("VERSION_LESSON", version);
                    i.putExtra("ID_LESSON", id_lesson);
                    i.putExtra("NAME", name);
                    i.putExtra("URL_DOWNLOAD", urlDownload);
                    i.putExtra("TYPE_LESSON", type);
                    i.putExtra("IS_PASS", isPass);
                    startActivity(i);
                }
            }
        }
    };
    /**
     * Handles a click on a test. Type 1 means the earlier test is not finished and shows a toast.
     * Otherwise a locked test shows the unlock dialog, and an unlocked one opens TestOutActivity
     * with the lesson JSON and ids.
     */
    private final UnlockFastListener unlockFastListener = new UnlockFastListener() {
        @Override
        public void execute(int type, boolean lockTest, String ids, String idsCount, String lessons, int id_count_lesson) {
            if (type == 1) {
                if (getContext() != null)
                    StyleableToast.makeText(getContext(),
                        complete_test_out_previous, Toast.LENGTH_SHORT, R.style.toast_red).show();
            } else {
                if (lockTest) {
                    GlobalHelper.showDialogUnlock(activity, learnMoreListener);
                } else {
                    Intent i = new Intent(activity, TestOutActivity.class);
                    i.putExtra("JSON_LESSON_TEST_OUT", lessons);
                    i.putExtra("IDS", ids);
                    // The count key gets the language code appended, so an idsCount of "t3" with
                    // code "en" becomes "t3_en".
                    i.putExtra("IDS_COUNT", idsCount + "_" + language_code);
                    i.putExtra("ID_COUNT_LESSON", id_count_lesson);
                    startActivity(i);
                }
            }
        }
    };

    /**
     * Runs before the sign-in fetch and hides the content behind the syncing spinner until
     * onPostSignin decides what to show.
     */
    private final VoidCallback onPreSignin = () -> {
        showLoadingPlaceholder();
    };

    /**
     * Receives the server body of the status fetch. A non-empty body is merged with the stored
     * statuses, applied to the lesson list, saved and then rebuilt into the UI. A null or empty
     * body shows the error placeholder when a network is available, and the no-connection
     * placeholder when it is not.
     */
    private final StringCallback onPostSignin = new StringCallback() {
        @Override
        public void execute(String result) {
            if(result != null && !result.isEmpty()){
                // The old rows are removed here because initUI below adds a complete new set to
                // layout_unit.
                layout_unit.removeAllViews();

                StatusLessonJSONObject statusLessonJSONObject = null;
                try {
                    // A malformed body leaves the object null. The merge and the apply steps are
                    // then skipped, and the method only calls initUI.
                    statusLessonJSONObject = new Gson().fromJson(result, StatusLessonJSONObject.class);
                } catch (JsonSyntaxException e) {

                }

                Type typeListStatusLesson = new TypeToken<ArrayList<StatusLessonObject>>() {
                }.getType();
                List<StatusLessonObject> statusLessonList = null;

                try {
                    statusLessonList = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), typeListStatusLesson);
                } catch (JsonSyntaxException e) {

                }

                // The merge runs only when both the stored list and the server list have entries.
                // With either one empty, the server data is used as it is.
                if (statusLessonList != null && !statusLessonList.isEmpty() && statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null && !statusLessonJSONObject.getUser().isEmpty()) {
                    for (StatusLessonObject objPreLoad : statusLessonList) {
                        boolean have = false;
                        for (StatusLessonObject objPostLoad : statusLessonJSONObject.getUser()) {
                            if (objPreLoad.getId().equals(objPostLoad.getId())) {
                                have = true;
                                // For each key the higher status wins. A stored 905 against a
                                // server 903 sets the server entry to 905, and a stored 903 leaves
                                // a server 905 unchanged.
                                if (objPreLoad.getStatus() > objPostLoad.getStatus()) {
                                    objPostLoad.setStatus(objPreLoad.getStatus());
                                }
                                break;
                            }
                        }

                        // Keys known only locally are appended, so progress made offline is not
                        // lost when the server has never seen it.
                        if (!have) {
                            statusLessonJSONObject.getUser().add(objPreLoad);
                        }
                    }
                }

                // The merged list replaces the stored one, so later local updates compare against
                // the same values.
                if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null && !statusLessonJSONObject.getUser().isEmpty()) {
                    preferenceHelper.setListJSONStatusUser(new Gson().toJson(statusLessonJSONObject.getUser()));
                }
                if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
                    List<StatusLessonObject> list = statusLessonJSONObject.getUser();
                    if (!list.isEmpty()) {
                        List<LessonListJSONObject.Lesson> ls = lessonListJSONObjects.getLessons();

                        // Lesson progress is cleared first, so any lesson without a status entry
                        // shows as untouched rather than keeping stale progress.
                        for (LessonListJSONObject.Lesson lesson : ls) {
                            if(lesson.getType() != null && lesson.getType().equals("lesson"))
                                lesson.setCurrentUnit(0);
                        }

                        // maxIdCount collects the highest count id among completed lessons, and
                        // numberCompleteLesson counts completed lessons. Both are stored after the
                        // loop.
                        int maxIdCount = -1;
                        int numberCompleteLesson = 0;
                        for (StatusLessonObject status : list) {
                            for (LessonListJSONObject.Lesson lesson : ls) {
                                if(lesson.getType() != null && lesson.getType().equals("conversation")){
                                    if (lesson.getKeyId().equals(status.getId())) {
                                        int st = status.getStatus();
                                        // A negative conversation status is read as 100, which is
                                        // total 1 and current 0.
                                        if(st < 0){
                                            st = 100;
                                        }

                                        // Status is split into hundreds and remainder. For
                                        // example, 101 gives total 1 and current 1.
                                        lesson.setTotalUnit(st/100);
                                        lesson.setCurrentUnit(st%100);
                                    }
                                }else if(lesson.getType() != null && lesson.getType().equals("lesson")){
                                    if (lesson.getKeyId().equals(status.getId())) {
                                        int st = status.getStatus();
                                        // A negative lesson status becomes 909, that is total 9
                                        // and current 9. The change is written back to the entry
                                        // and also posted to the server through updateStatusUser.
                                        if(st < 0){
                                            st = 909;
                                            status.setStatus(909);
                                            updateStatusUser(lesson.getKeyId(), String.valueOf(909));
                                        }
                                        lesson.setTotalUnit(st/100);
                                        lesson.setCurrentUnit(st%100);
                                        // A lesson counts as complete when current reaches total
                                        // minus its tag-free count. With status 906 and tagFree 3,
                                        // 6 >= 9-3 holds; with 905 it does not.
                                        boolean checkComplete = lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree());
                                        if(lesson.getCurrentUnit() > 0 && maxIdCount < lesson.getIdCountLesson() && lesson.getTotalUnit() > 0 && checkComplete)
                                            maxIdCount = lesson.getIdCountLesson();

                                        if(lesson.getCurrentUnit() > 0 && lesson.getTotalUnit() > 0 && checkComplete)
                                            numberCompleteLesson += 1;
                                    }
                                }
                            }
                        }

                        // getIndexMap reads the progress that was just applied. The stored map
                        // index is never set below 1.
                        int indexMap = getIndexMap();
                        preferenceHelper.setIndexMap(Math.max(indexMap, 1));
                        preferenceHelper.setNumberCompleteLesson(numberCompleteLesson);
                        // The achievement's current lesson is only raised, never lowered, and this
                        // call saves it locally without posting to the server.
                        setCurrentLessonAchive(maxIdCount); //cập nhật trạng thái bài hiện tại
                    }
                    // Clearing the flag means the next onViewCreated builds from local data
                    // without fetching again. signOut sets the flag back.
                    preferenceHelper.setSyncDataSignin(false);
                    // Saving the merged list keeps the local database in step, so later screens
                    // and the next start read the merged progress.
                    DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
                    if (homeListener != null)
                        homeListener.execute(5);;
                    initUI();
                    // Passing true allows updatePlanStudy to show the route-complete dialog if
                    // this sync finishes the plan.
                    updatePlanStudy(true);
                }else{
                    // Reached when the body parsed to no user list; the screen is built from the
                    // local data already loaded.
                    initUI();
                }
            }else{
                // An empty result with a network available is treated as a server error. Without a
                // network, the no-connection text is shown instead.
                if(NetworkHelper.isNetWork(getContext()))
                    showErrorPlaceholder();
                else
                    showNoConnectionPlaceholder();
            }
        }
    };

    /**
     * Reposts itself every minute before any other check, so it keeps counting until the view is destroyed. The
     * achievement work runs every 5 minutes, or on a tick where the activity is finishing.
     */
    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {
            minute += 1;
            myHandler.postDelayed(this, 60000);
            if(activity == null)
                return;
            // Checking isFinishing lets a tick during shutdown save the minutes counted since the
            // last save, even when the count is not a multiple of five.
            if (activity.isFinishing() || minute % 5 == 0) {
                AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
                // The 30 and 60 checks match only that exact tick, and both values fall on
                // five-minute ticks. Each posts only if the day's best is still below the
                // threshold, so it is not posted again the same day.
                if (minute == 30) {
                    //trophy đọc sách 30 phút
                    if (achievementJSONObject.getTimeOnlineADay() < 30) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 49));
                    }
                }
                if (minute == 60) {
                    //trophy đọc sách 60 phút
                    if (achievementJSONObject.getTimeOnlineADay() < 60) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 42));
                    }
                }
                // The day's best only grows. A stored 25 stays when the current count is 20 and
                // becomes 35 on a count of 35.
                if (achievementJSONObject.getTimeOnlineADay() < minute) {
                    achievementJSONObject.setTimeOnlineADay(minute);
                }
                // Only the minutes since the last save are added. At minute 10 with minuteSaved 5,
                // the total rises by 5 and minuteSaved becomes 10.
                achievementJSONObject.setTimeOnline(achievementJSONObject.getTimeOnline() + minute - minuteSaved);
                minuteSaved = minute;
                // The check is an exact comparison, so it posts only on a save that leaves the
                // total at exactly 1000.
                if (achievementJSONObject.getTimeOnline() == 1000) {
                    //trophy đọc sách tích lũy 1000 phút
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 51));
                }
                boolean unlockAchive50 = false;
                ArrayList<Integer> listTime = achievementJSONObject.getlistTimeOnEveryDay();
                boolean isNewDay = preferenceHelper.isNewDay();
                // isNewDay and an empty list both start a new entry; otherwise the last entry is
                // updated.
                if (!isNewDay && achievementJSONObject.getlistTimeOnEveryDay().size() != 0) {
                    // same day: add the minutes to the last day's entry
                    int last = listTime.size() - 1;
                    listTime.set(last, listTime.get(last) + minute);
                } else {
                    // new day: start a new entry
                    listTime.add(minute);
                }

                achievementJSONObject.setlistTimeOnEveryDay(listTime);
                // Needs at least five recorded days and a login count of at least five before the
                // last five entries are checked.
                if (achievementJSONObject.getDangNhap() >= 5 && listTime.size() >= 5) {
                    //trophy đọc sách 30 phút trong 5 ngày liên tục
                    //kiểm tra 5 phần tử cuối cùng
                    unlockAchive50 = true;
                    // Walks the last five entries from newest to oldest and stops at the first one
                    // under 30. Entries 40, 35, 30, 31 and 45 keep the flag true, while a 29 among
                    // them clears it.
                    for (int a = listTime.size() - 1; a >= listTime.size() - 5; a--) {
                        if (!(listTime.get(a) >= 30)) {
                            unlockAchive50 = false;
                            break;
                        }
                    }
                }
                // Not posted again when id 50 is already in the earned list.
                if (unlockAchive50 && !achievementJSONObject.getListDanhHieu().contains(50)) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 50));
                }
                // Saves the updated object, through the server first when signed in and online.
                sendTrophyServer(achievementJSONObject);
            }
        }
    };

    /**
     * Runs when the route-complete dialog closes. It records that the dialog was shown, then sends
     * code 6 only when the settings balloon flag is still on.
     */
    VoidCallback closeDialogRouteLearnCallBack = () -> {
        preferenceHelper.setShowDialogCompleteRoute(false);
        if (homeListener != null && preferenceHelper.isShowBalloonSetting())
            homeListener.execute(6);
    };

    /**
     * Copies the stored lesson statuses onto the newly loaded list after a language change, so
     * progress carries across languages that share lesson keys. Conversations are left as loaded,
     * and nothing happens when the list or the statuses are missing.
     */
    private void syncLessonChangeLanguage() {
        Type typeListStatusLesson = new TypeToken<ArrayList<StatusLessonObject>>() {
        }.getType();
        List<StatusLessonObject> statusLessonList = null;
        try {
            statusLessonList = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), typeListStatusLesson);
        } catch (JsonSyntaxException e) {

        }

        if (lessonListJSONObjects != null && statusLessonList != null && !statusLessonList.isEmpty()) {
            for (StatusLessonObject status : statusLessonList) {
                for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                    if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                        // Only the first lesson with a matching key takes the status, because the
                        // inner loop breaks after it.
                        if (lesson.getKeyId().equals(status.getId())) {
                            int st = status.getStatus();
                            lesson.setTotalUnit(st/100);
                            lesson.setCurrentUnit(st%100);
                            break;
                        }
                    }
                }
            }

            int indexMap = getIndexMap();
            // Keeps the stored map index at least 1 and saves the updated list under the current
            // language, before initUI builds from it.
            preferenceHelper.setIndexMap(Math.max(indexMap, 1));
            DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
        }
    }

    public HomeFragment() {
    }

    /**
     * Stores the onboarding flag in the arguments bundle, while the listener is set directly on
     * the new instance.
     */
    public static HomeFragment newInstance(boolean isOnboard, IntergerCallback context) {
        Bundle args = new Bundle();
        args.putBoolean("IS_ONBOARD", isOnboard);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        fragment.setListener(context);
        return fragment;
    }

    public void setListener(IntergerCallback listener){
        homeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Binds views, applies status-bar margins and loads the lesson list. It then either starts the
     * sign-in fetch, which builds the UI in onPostSignin, or builds the UI at once. Finally it
     * starts the achievement timer and reads the sale banner.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every bound field used below is null until then.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isOnboard = bundle.getBoolean("IS_ONBOARD", false);
        }

        themeID = preferenceHelper.getThemeValue();
        // dp_100 falls back to 0 without a context, which makes the banner slide across the full
        // screen width.
        dp_100 = (getContext() != null) ? (int) GlobalHelper.convertDpToPixel(100, getContext()) : 0;
        // Clearing the cached width makes initUI measure layout_unit again for this view.
        preferenceHelper.setWidthUnit(0);

        // With a known status bar height, the logo and the unit list are pushed below it. At
        // density 3 with a status bar of 72 and an action bar of 168, the list's top margin is
        // 24+60+72+168 = 324 px.
        if(preferenceHelper.getStatusBarHeight() > 0){
            int dp_8 = (getContext() != null) ? (int) GlobalHelper.convertDpToPixel(8, getContext()) : 0;
            RelativeLayout.LayoutParams paramLogo = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            paramLogo.setMargins(-4, dp_8 + preferenceHelper.getStatusBarHeight(), 0, 0);
            int dp_10 = (getContext() != null) ? (int) GlobalHelper.convertDpToPixel(10, getContext()) : 0;
            FrameLayout.LayoutParams paramUnit = (FrameLayout.LayoutParams) layout_unit.getLayoutParams();
            paramUnit.setMargins(0, dp_8 + 2 * dp_10 + preferenceHelper.getStatusBarHeight() + preferenceHelper.getActionBarHeight(), 0, preferenceHelper.getActionBarHeight());
        }

        btn_again.setBackground(bg_button_red_2);
        // Must run before the fetch URL below is built, so that idUser and accessTokenUser are
        // filled from the stored profile.
        checkSigInAndGetData();

        String json = "";
        // Once data has been updated, the list comes from the local database for the current
        // language; otherwise it comes from the bundled asset. A read error leaves json empty.
        if (preferenceHelper.isUpdatedData()) {
            if (DataDB.checkExistData("data_unit_v2", language_code)) {
                try {
                    json = DataDB.loadData("data_unit_v2", language_code);
                } catch (SQLiteException e) {
                    //error read database
                }
            }
        } else {
            try {
                if(activity != null)
                    json = GlobalHelper.getStringFromAsset(activity, "data_lesson.txt");
            } catch (IOException e) {
                //error read file
            }
        }

        try {
            // An empty string parses to null, and a syntax error is caught and also gives null. In
            // both cases no UI is built and only the timer and banner steps run.
            lessonListJSONObjects = new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            lessonListJSONObjects = null;
        }

        if (lessonListJSONObjects != null) {
            // The change-language flag is cleared before syncing, so the sync runs once per
            // language change.
            if (preferenceHelper.isSyncLessonChangeLanguage()) {
                preferenceHelper.setSyncLessonChangeLanguage(false);
                syncLessonChangeLanguage();
            }
            // The server fetch runs only when signed in and a sign-in sync is pending. Its
            // callbacks show the spinner and then build the UI.
            if (preferenceHelper.getSignin() != 0 && preferenceHelper.isSyncDataSignin()) {
                GetDataHelper getDataHelper = new GetDataHelper(onPreSignin, onPostSignin);
                getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "https://api.lessons.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));
            } else {
                initUI();
                updatePlanStudy(false);
            }
        }
        // Started for every view, even when the lesson list failed to load, so time online is
        // always counted.
        checkTrophies();
        getDataSaleOff();
        card_banner.setBackground(bg_button_white_27);
    }

    /**
     * Reads the id, access token and email from the stored profile JSON and fills the star count
     * from the daily login record. Signed out, it only hides the star.
     */
    private void checkSigInAndGetData() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                // Each field is copied only when present, so a partial profile keeps the earlier
                // values.
                if(userProfile != null && userProfile.getUser() != null && userProfile.getUser().getId() != null)
                    idUser = userProfile.getUser().getId();
                if(userProfile != null && userProfile.getUser() != null && userProfile.getUser().getAccessToken() != null)
                    accessTokenUser = userProfile.getUser().getAccessToken();
                if(userProfile != null && userProfile.getUser() != null && userProfile.getUser().getEmail() != null)
                    emailUser = userProfile.getUser().getEmail();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // A value with exactly one dash shows the part after it, so "abc-4" shows 4. A
            // non-numeric part shows 1, and any other shape also shows "1".
            String[] s = preferenceHelper.getLoginDaily().split("-");
            if (s.length == 2) {
                int numberStar = 1;
                try {
                    numberStar = Integer.parseInt(s[1]);
                } catch (NumberFormatException e) {

                }
                tv_star.setText(String.valueOf(numberStar));
            } else {
                tv_star.setText("1");
            }
        } else {
            tv_star.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the unit views right away when a width is cached. Otherwise it waits for the first
     * layout pass to measure layout_unit.
     */
    private void initUI() {
        if (getContext() != null)
            iv_heyj_banner.setImageDrawable(ic_heyj_banner_3);
        if (preferenceHelper != null && preferenceHelper.getWidthUnit() > 0) {
            setDataUnit(preferenceHelper.getWidthUnit());
        } else {
            layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the width is measured and
                    // the units are built only once.
                    layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int width = layout_unit.getWidth();
                    if (width > 0) {
                        int dp_32 = (getContext() != null) ? (int) GlobalHelper.convertDpToPixel(32, getContext()) : 0;
                        // 32dp is taken off the measured width before it is cached. For example,
                        // 1080 px at density 3 leaves 984 px.
                        width -= dp_32;

                        preferenceHelper.setWidthUnit(width);
                        setDataUnit(width);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds every lesson, test and conversation view from lessonListJSONObjects into rows by
     * map index, hidden at first. It then syncs achievements, drains the sync-later queue when
     * possible, and starts the reveal animation.
     */
    private void setDataUnit(int width) {
        if(getContext() == null)
            return;

        // Shows the content and hides any placeholder, while the logo and star stay invisible
        // until the reveal animation ends.
        showHidePlaceholder(true, false, false);
        iv_logo.setVisibility(View.INVISIBLE);
        tv_star.setVisibility(View.INVISIBLE);
        posCurrent_lesson = 0;

        // A stored map index of 0 is raised to 1, so the first map is always reachable.
        if(preferenceHelper.getIndexMap() == 0){
            preferenceHelper.setIndexMap(1);
        }

        int highestIndexMap = preferenceHelper.getIndexMap();
        setBackgroundHome();

        List<LessonListJSONObject.Lesson> list = lessonListJSONObjects.getLessons();
        int indexMap = 0;
        int countUnit = 0;
        int numberConversation = 0;
        int maxIdCount = -1;

        int indexColMax = 0;
        int index = 0;
        // The first pass finds the widest row, the highest completed lesson and the number of
        // views of each kind. The row count restarts whenever the map index rises and counts every
        // entry, tests included.
        for (LessonListJSONObject.Lesson lesson : list) {
            if (lesson.getIndexMap() > indexMap) {
                indexMap = lesson.getIndexMap();
                index = 0;
            }
            index += 1;
            if (index > indexColMax)
                indexColMax = index;
            if(lesson.getCurrentUnit() > 0){
                if(lesson.getType() != null && lesson.getType().equals("lesson")){
                    boolean checkComplete = lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree());
                    if(maxIdCount < lesson.getIdCountLesson() && checkComplete)
                        maxIdCount = lesson.getIdCountLesson();
                }
            }

            if(lesson.getType() != null){
                switch (lesson.getType()){
                    case "lesson":
                        countUnit += 1;
                        if(lesson.getCurrentUnit() > 0){
                            posCurrent_lesson += 1;
                        }
                        break;
                    case "conversation":
                        numberConversation += 1;
                        break;
                }
            }
        }
        // Each unit gets an equal share of the widest row. With a width of 984 and at most 3
        // entries per map, each unit is 328 px wide.
        int widthUnit = width / indexColMax;
        int size = list.size();

        listUnit = new ItemUnitView[countUnit];
        listTestOut = new ArrayList<>();
        listConView = new ConversationView[numberConversation];

        int indexMapMax = -1;
        int posTestOut = -1;
        int indexUnit = -1;
        int posCon = -1;
        List<LessonListJSONObject.Lesson> listLesson = new ArrayList<>();
        List<Integer> listIndex = new ArrayList<>();

        LinearLayout linearLayoutIndex = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams_lineA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_lineA.gravity = Gravity.CENTER;
        layoutParams_lineA.setMargins(0,16,0,24);
        linearLayoutIndex.setLayoutParams(layoutParams_lineA);
        linearLayoutIndex.setOrientation(LinearLayout.HORIZONTAL);
        boolean checkLineA = false;
        for(int i = 0; i < size; i++){
            LessonListJSONObject.Lesson lesson = list.get(i);
            if(lesson.getType() == null)
                continue;

            // A rise in map index starts a new row. The row is attached to layout_unit only later,
            // when its first lesson or conversation is placed.
            if(lesson.getIndexMap() > indexMapMax){
                checkLineA = true;
                indexMapMax = lesson.getIndexMap();
                linearLayoutIndex = new LinearLayout(getContext());
                linearLayoutIndex.setLayoutParams(layoutParams_lineA);
                linearLayoutIndex.setOrientation(LinearLayout.HORIZONTAL);
            }

            switch (lesson.getType()) {
                case "lesson":
                    indexUnit += 1;
                    listLesson.add(lesson);
                    listIndex.add(lesson.getIdCountLesson());

                    // The pass flag is true when the lesson's map is at or below the highest
                    // reached map. A tag-free value of 0 is passed as 3, and a missing link as an
                    // empty string.
                    listUnit[indexUnit] = new ItemUnitView(getContext(), widthUnit, lesson.getIdCountLesson(), lesson.getId(), lesson.getLessonName(), itemClickListener, highestIndexMap >= lesson.getIndexMap() ? true : false,
                            lesson.getTotalUnit(), lesson.getCurrentUnit(), lesson.getIndexMap(),
                            isLock(lesson.getIdCountLesson(), lesson.getIndexMap(), highestIndexMap), lesson.getLinkData() != null ? lesson.getLinkData() : "", lesson.getKeyId(), lesson.getVersion(),
                            lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(), themeID, lesson.getType());
                    linearLayoutIndex.addView(listUnit[indexUnit]);
                    // Units start invisible and are revealed by animationItemUnit.
                    listUnit[indexUnit].setVisibility(View.INVISIBLE);

                    break;
                case "test":
                    // A test gets the lessons and count ids collected since the previous test,
                    // plus posTestOut. Its lock is always false for members; for everyone else it
                    // is true only when highestIndexMap is negative.
                    listTestOut.add(new ItemTestOutView(getContext(), lesson.getId(), widthUnit / 3, lesson.getIds(), listIndex, listLesson, posTestOut,
                            lesson.getIndexMap(), highestIndexMap, unlockFastListener, preferenceHelper.isMemberPackage() ? false : (!(highestIndexMap >= 0)), lesson.getIdCountLesson() - 1, themeID));
                    // Tests go straight into layout_unit, not into the current row, so each test
                    // occupies its own line between rows.
                    layout_unit.addView(listTestOut.get(listTestOut.size() - 1));

                    listTestOut.get(listTestOut.size() - 1).setVisibility(View.INVISIBLE);

                    // New lists start the next block, so the lessons already passed to the test
                    // are not shared with the following one.
                    listLesson = new ArrayList<>();
                    listIndex = new ArrayList<>();
                    posTestOut = -1;

                    break;
                case "conversation":
                    posCon += 1;
                    int percent = 0;
                    // A conversation is shown as either 100 or 0 percent, 100 only when its total
                    // is above zero and equals its current.
                    percent = (lesson.getTotalUnit() > 0 && lesson.getTotalUnit() == lesson.getCurrentUnit()) ? 100 : 0;

                    listConView[posCon] = new ConversationView(lesson.getId(), lesson.getKeyId(), lesson.getVersion(), lesson.getLessonName(), activity, widthUnit, conversationCallback, themeID, lesson.getIndexMap(), highestIndexMap, isLock(lesson.getIdCountLesson(), lesson.getIndexMap(), highestIndexMap), percent, lesson.getIdCountLesson(), lesson.getLinkData(), lesson.getType());
                    listConView[posCon].setVisibility(View.VISIBLE);
                    linearLayoutIndex.addView(listConView[posCon]);
                    break;
            }

            // The new row is attached on the first lesson or conversation of its map.
            // Conversations and lessons added later go into the same, already attached row.
            if(checkLineA && (lesson.getType().equals("lesson") || lesson.getType().equals("conversation"))){
                layout_unit.addView(linearLayoutIndex);
            }
            // The flag is cleared after every entry, so a row is attached only if the first entry
            // of its map is a lesson or conversation.
            checkLineA = !checkLineA ? checkLineA : false;
            // After a test resets it, posTestOut takes the test's own map index. The first block
            // uses the map index of the very first entry.
            if(posTestOut == -1)
                posTestOut = lesson.getIndexMap();
        }

        // The local-only achievement path runs only when signed out, offline and with an empty
        // queue. Every other case goes to syncAchieveLesson, which itself does nothing unless
        // signed in and online.
        if (preferenceHelper.getSignin() == 0 && !NetworkHelper.isNetWork(getContext()) && preferenceHelper.getSyncLater().isEmpty()) {
            syncAchieveLesson_notSignIn(maxIdCount);
        } else {
            syncAchieveLesson(maxIdCount);
        }

        // The queue is drained only when signed in, online and not empty. A corrupt queue parses
        // as an empty list, which syncLessonLater clears.
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext()) && !preferenceHelper.getSyncLater().isEmpty()) {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            List<StatusLessonObject> syncLater = null;
            try {
                syncLater = new Gson().fromJson(preferenceHelper.getSyncLater(), listType);
            } catch (JsonSyntaxException e) {
                syncLater = new ArrayList<>();
            }

            syncLessonLater(syncLater);
        }
        // The reveal starts with unit 0, column 0, map -1 and test 0.
        animationItemUnit(countUnit,0,0, -1, 0);
    }

    /**
     * Reveals units one at a time. The first 11 each wait 30 ms and fade in through
     * animateItemUnitStep; the rest appear immediately in the same call chain. It advances a
     * column counter on each new map, shows the next test when the counter hits 3, and finishes by
     * showing the logo and scrolling to the current lesson.
     */
    private void animationItemUnit(int countUnit,int i, int col, int indexMap, int indexTestOut){
        if(activity == null)
            return;

        // After the last unit the logo, star and navigation tabs animate in. The screen then
        // scrolls the current unit to one third of the screen height.
        if(i == countUnit){
            iv_logo.setImageDrawable(preferenceHelper.isMemberPackage() ? ic_logo_premium : ic_logo);
            iv_logo.setVisibility(View.VISIBLE);
            iv_logo.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));

            if(preferenceHelper.getSignin() != 0){
                tv_star.setVisibility(View.VISIBLE);
                tv_star.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_left));
            }
            activity.animNavTab();

            int[] pos = new int[2];
            // The index is clamped to the last unit. With 10 units and posCurrent_lesson 10, unit
            // 9 is used.
            if(posCurrent_lesson >= listUnit.length){
                listUnit[listUnit.length - 1].getLocationOnScreen(pos);
            }else{
                listUnit[posCurrent_lesson].getLocationOnScreen(pos);
            }
            layout_content.smoothScrollBy(0, pos[1] - preferenceHelper.getScreenHeight() / 3);
        }else{
            // The delay applies only to indexes 0 to 10, so long lists reveal their tail without
            // waiting.
            if(i < 11){
                int finalCol = col;
                int finalIndexMap = indexMap;
                int finalIndexTestOut = indexTestOut;
                new Handler().postDelayed(() -> {
                    animateItemUnitStep(i, finalCol, finalIndexMap, finalIndexTestOut, countUnit);
                }, 30);
            }else{
                listUnit[i].setVisibility(View.VISIBLE);
                listUnit[i].animTitle();
                if (listUnit[i].getIndexMap() > indexMap) {
                    indexMap = listUnit[i].getIndexMap();
                    col += 1;
                }

                // Starting from column 0, the first unit makes the counter 1, and the next two new
                // maps take it to 3, which shows a test and resets it to 1. After that, a test
                // appears every two new maps.
                if(col == 3 && indexTestOut < listTestOut.size()){
                    Animation anim1;
                    anim1 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    listTestOut.get(indexTestOut).setVisibility(View.VISIBLE);
                    listTestOut.get(indexTestOut).startAnimation(anim1);
                    indexTestOut += 1;
                    col = 1;
                }
                animationItemUnit(countUnit, i + 1, col, indexMap, indexTestOut);
            }
        }
    }
    /**
     * One delayed step of the reveal. It fades the unit in, runs its title animation when the fade
     * ends, applies the same column and test rule, and passes the updated counters to
     * animationItemUnit.
     */
    public void animateItemUnitStep(int i, int col, int indexMap, int indexTestOut, int cutUnit){
        // When the fragment has detached, the title still animates but the chain stops here, so no
        // later unit or test is revealed.
        if(activity == null){
            listUnit[i].animTitle();
            return;
        }
        Animation anim;
        anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listUnit[i].animTitle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        listUnit[i].setVisibility(View.VISIBLE);
        listUnit[i].startAnimation(anim);
        if (listUnit[i].getIndexMap() > indexMap) {
            indexMap = listUnit[i].getIndexMap();
            col += 1;
        }
        if(col == 3 && indexTestOut < listTestOut.size()){

            Animation anim1;
            anim1 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            listTestOut.get(indexTestOut).setVisibility(View.VISIBLE);
            listTestOut.get(indexTestOut).startAnimation(anim1);
            indexTestOut += 1;
            col = 1;
        }
        animationItemUnit(cutUnit, i + 1, col, indexMap, indexTestOut);
    }
    public void scrollToTop(){
        layout_content.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * On the onboarding run, starts the lesson tutorial at the unit after the current count;
     * otherwise sends code 8.
     */
    public void isOnboard(){
        if(isOnboard)
            startTutorial(0, posCurrent_lesson + 1);
        else if (homeListener != null)
            homeListener.execute(8);
    }
    public void startLessonTutorial(int pos){
        startTutorial(0, pos);
    }

    /**
     * Scrolls the current unit, clamped to the last one, to one third of the screen height, then
     * starts the lesson tutorial 300 ms later, once the scroll has moved.
     */
    public void scrollToLessonIndex(){
        int[] pos = new int[2];
        int index = posCurrent_lesson >= listUnit.length ? listUnit.length - 1 : posCurrent_lesson;
        listUnit[index].getLocationOnScreen(pos);
        layout_content.smoothScrollBy(0, pos[1] - preferenceHelper.getScreenHeight() / 3);

        new Handler().postDelayed(() -> {
            startLessonTutorial(index);
        }, 300);
    }

    /**
     * Type 0 highlights a lesson unit, and when it is dismissed scrolls to the following test and
     * chains into type 1 after 300 ms. Type 1 highlights that test. Both close handlers scroll to
     * the top and send code 8, and type 1 also sends code 9.
     */
    private void startTutorial(int type, final int pos_lesson){
        if(activity == null)
            return;

        int dp_10 = (int) GlobalHelper.convertDpToPixel(10, activity);
        int dp_16 = (int) GlobalHelper.convertDpToPixel(16, activity);

        int posLessonNextTest = -1;
        // The unit's getId_lesson value is used as an index into the lesson list, and the search
        // for a test starts there. Out-of-range positions are clamped to the last unit.
        int index_post_lesson_next_test = listUnit[pos_lesson < listUnit.length ? pos_lesson : listUnit.length - 1].getId_lesson();
        // only the first test after the lesson is looked up
        for(int i = index_post_lesson_next_test; i < lessonListJSONObjects.getLessons().size(); i++){
            if(!lessonListJSONObjects.getLessons().get(i).getType().equals("test"))
                continue;

            for(int j = 0; j < listTestOut.size(); j++){
                if(listTestOut.get(j).getIdItem().equals(lessonListJSONObjects.getLessons().get(i).getId())){
                    posLessonNextTest = j;
                    break;
                }
            }

            break;
        }
        // Falls back to the last test when no test follows the lesson or its id has no view.
        if(posLessonNextTest == -1)
            posLessonNextTest = listTestOut.size() - 1;


        if(type == 1){
            TutorialShowCaseView tutorialShowCaseView = new TutorialShowCaseView.Builder(activity)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .setMoreSize(0, -dp_10, 0)
                    .focusOn(listTestOut.get(posLessonNextTest))
                    .hasButtonClose(close_tutorial, Direction.RIGHT)
                    .customView(R.layout.layout_empty, (view, focusX, focusY, focusWidth, focusHeight, focusLeft, focusTop, focusRound) -> {
                        placeTutorialLayoutAlt(dp_16, view, focusX, focusY, focusWidth, focusHeight, focusLeft, focusTop, focusRound);
                    })
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String method) {
                            // A normal dismiss of the test tutorial sends code 7.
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
                        }
                    })
                    .build();
            tutorialShowCaseView.show();
        }else if(type == 0){
            int finalPosLessonNextTest = posLessonNextTest;
            TutorialShowCaseView tutorialShowCaseView = new TutorialShowCaseView.Builder(activity)
                    .setMoreSize(0, 0, 0)
                    .focusOn(listUnit[pos_lesson])
                    .customView(R.layout.layout_empty, (view, focusX, focusY, focusWidth, focusHeight, focusLeft, focusTop, focusRound) -> {
                        placeTutorialLayout(dp_10, dp_16, view, focusX, focusY, focusWidth, focusHeight, focusLeft, focusTop, focusRound);
                    }).hasButtonClose(close_tutorial, Direction.RIGHT)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String method) {
                            // The test is scrolled into view before the second tutorial starts, so
                            // its focus area is on screen.
                            int[] pos = new int[2];
                            listTestOut.get(finalPosLessonNextTest).getLocationOnScreen(pos);
                            layout_content.smoothScrollBy(0, pos[1] - preferenceHelper.getScreenHeight() / 3);

                            new Handler().postDelayed(() -> {
                                startTutorial(1, pos_lesson);
                            }, 300);
                        }

                        @Override
                        public void onClose() {
                            scrollToTop();
                            if (homeListener != null) {
                                homeListener.execute(8);
                            }
                        }
                    })
                    .build();
            tutorialShowCaseView.show();
        }
    }

    /**
     * Positions the lesson tutorial's overlay below the status bar and, after 300 ms, starts a
     * chain that draws a vertical line, then a horizontal line, then the two texts. left is true
     * when the focus lies in the left half of the screen.
     */
    public void placeTutorialLayout(int dp_10, int dp_16, View view, int focusX, int focusY, int focusWidth, int focusHeight, int focusLeft, int focusTop, int focusRound) {
        boolean left = focusX < preferenceHelper.getWidthScreen() / 2;

        RelativeLayout layout = view.findViewById(R.id.layout_empty);
        if(preferenceHelper.getActionBarHeight() > 0){
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout.getLayoutParams();
            param.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        new Handler().postDelayed(() -> {
            addTutorialVerticalLine(focusY, focusHeight, focusTop, focusX, layout, left, dp_10, dp_16);
        }, 300);
    }

    /**
     * Adds a 2dp vertical line anchored to the parent's right edge. Its right margin puts the
     * line's right edge at focusX; for example, a 1080 px screen and focusX 300 give a right
     * margin of 780. It grows over 250 ms to a quarter of the screen width and then adds the
     * horizontal line.
     */
    public void addTutorialVerticalLine(int focusY, int focusHeight, int focusTop, int focusX, RelativeLayout layout, boolean left, int dp_10, int dp_16){
        View vertical_line = new View(activity);
        vertical_line.setId(R.id.line_vertical);
        RelativeLayout.LayoutParams paramVertical = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
        paramVertical.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramVertical.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramVertical.setMargins(0, focusHeight / 2 + focusY - focusTop, preferenceHelper.getWidthScreen() - focusX, 0);
        vertical_line.setLayoutParams(paramVertical);
        vertical_line.setBackgroundColor(colorGreen);
        layout.addView(vertical_line);

        GlobalHelper.slideViewVertical2(vertical_line, 0, preferenceHelper.getWidthScreen() / 4, 250, () -> {
            addTutorialHorizontalLine(left, vertical_line, layout, dp_10, dp_16);
        });
    }

    /**
     * Adds a 2dp line along the vertical line's bottom. A focus on the left half aligns it with
     * the vertical line's left edge, and a focus on the right places it to the left of the
     * vertical line.
     */
    public void addTutorialHorizontalLine(boolean left, View vertical_line, RelativeLayout layout, int dp_10, int dp_16){
        View horizontal_line = new View(activity);
        horizontal_line.setId(R.id.line_horizontal);

        RelativeLayout.LayoutParams paramHorizontal = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
        if (!left)
            paramHorizontal.addRule(RelativeLayout.LEFT_OF, vertical_line.getId());
        else
            paramHorizontal.addRule(RelativeLayout.ALIGN_LEFT, vertical_line.getId());
        paramHorizontal.addRule(RelativeLayout.ALIGN_BOTTOM, vertical_line.getId());
        horizontal_line.setLayoutParams(paramHorizontal);

        horizontal_line.setBackgroundColor(colorGreen);
        layout.addView(horizontal_line);

        // Grows the line over 500 ms to half the screen width minus 40dp, which is 540-120 = 420
        // px on a 1080 px screen at density 3, and then adds the texts.
        GlobalHelper.slideViewHorizontal2(horizontal_line, 0, preferenceHelper.getWidthScreen() / 2 - dp_10 * 4, 500, () -> {
            addTutorialTexts(horizontal_line, left, dp_16, layout);
        });
    }

    /**
     * Places the tutorial title above and the description below the horizontal line, both limited
     * to its width and fading in together.
     */
    public void addTutorialTexts(View view, boolean left, int dp_16, RelativeLayout layout){
        Animation animSlideUp;
        animSlideUp = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
        TextView tv1 = new TextView(activity);
        RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTitle.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
        paramTitle.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        paramTitle.addRule(RelativeLayout.ABOVE, view.getId());
        // Text gravity leans toward the side opposite the focus: left for a focus on the right
        // half and right for a focus on the left half.
        if (!left) {
            tv1.setGravity(Gravity.LEFT);
            paramTitle.setMargins(0, 0, dp_16, dp_16 / 2);
        } else {
            paramTitle.setMargins(dp_16, 0, 0, dp_16 / 2);
            tv1.setGravity(Gravity.RIGHT);
        }
        tv1.setLayoutParams(paramTitle);
        tv1.setText(lesson_tutorial_title);
        tv1.setTextColor(colorGreen);
        tv1.setTextSize(17);
        tv1.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
        layout.addView(tv1);
        tv1.startAnimation(animSlideUp);

        TextView tv1_des = new TextView(activity);
        RelativeLayout.LayoutParams paramTitle_des = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTitle_des.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
        paramTitle_des.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        paramTitle_des.addRule(RelativeLayout.BELOW, view.getId());
        paramTitle_des.setMargins(0, dp_16 / 2, 0, 0);
        if (!left)
            tv1_des.setGravity(Gravity.LEFT);
        else
            tv1_des.setGravity(Gravity.RIGHT);
        tv1_des.setLayoutParams(paramTitle_des);
        tv1_des.setText(lesson_tutorial_des);
        tv1_des.setTextColor(Color.WHITE);
        tv1_des.setTextSize(14);
        tv1_des.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
        layout.addView(tv1_des);
        tv1_des.startAnimation(animSlideUp);
    }

    /**
     * Same overlay setup as placeTutorialLayout, for the quick-unlock tutorial on a test. After
     * 300 ms it starts the alternative line chain.
     */
    public void placeTutorialLayoutAlt(int dp_16, View view, int focusX, int focusY, int focusWidth, int focusHeight, int focusLeft, int focusTop, int focusRound) {
        RelativeLayout layout = view.findViewById(R.id.layout_empty);
        if(preferenceHelper.getActionBarHeight() > 0){
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout.getLayoutParams();
            param.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        new Handler().postDelayed(() -> {
            addAltVerticalLine(focusX, focusHeight, focusY, focusTop, layout, focusWidth, dp_16);
        }, 300);
    }

    /**
     * Adds a 2dp vertical line from the parent's top-left, with margins focusX - focusHeight and
     * focusY - 2*focusHeight - focusTop, then grows it over 250 ms to a quarter of the screen
     * width.
     */
    public void addAltVerticalLine(int focusX, int focusHeight, int focusY, int focusTop, RelativeLayout layout, int focusWidth, int dp_16){
        View vertical_line = new View(activity);
        vertical_line.setId(R.id.line_vertical);
        RelativeLayout.LayoutParams paramVertical = new RelativeLayout.LayoutParams((int) GlobalHelper.convertDpToPixel(2, activity), 0);
        paramVertical.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramVertical.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramVertical.setMargins(focusX - focusHeight, focusY - focusHeight * 2 - focusTop, 0, 0);
        vertical_line.setLayoutParams(paramVertical);
        vertical_line.setBackgroundColor(colorGreen);
        layout.addView(vertical_line);

        GlobalHelper.slideViewVertical2(vertical_line, 0, preferenceHelper.getWidthScreen() / 4, 250, () -> {
            addAltHorizontalLine(vertical_line, layout, focusX, focusHeight, focusWidth, dp_16);
        });
    }

    /**
     * Adds a line to the right of the vertical line, aligned with its top. Its length is the
     * screen width minus focusX - focusHeight minus half the space left by the focus width; for
     * example, 1080 - (500 - 100 + 140) = 540 with focusX 500, focusHeight 100 and focusWidth 800.
     */
    public void addAltHorizontalLine(View vertical_line, RelativeLayout layout, int focusX, int focusHeight, int focusWidth, int dp_16){
        View horizontal_line = new View(activity);
        horizontal_line.setId(R.id.line_horizontal);

        RelativeLayout.LayoutParams paramHorizontal = new RelativeLayout.LayoutParams(0, (int) GlobalHelper.convertDpToPixel(2, activity));
        paramHorizontal.addRule(RelativeLayout.RIGHT_OF, vertical_line.getId());
        paramHorizontal.addRule(RelativeLayout.ALIGN_TOP, vertical_line.getId());
        horizontal_line.setLayoutParams(paramHorizontal);

        horizontal_line.setBackgroundColor(colorGreen);
        layout.addView(horizontal_line);

        GlobalHelper.slideViewHorizontal2(horizontal_line, 0, preferenceHelper.getWidthScreen() - (focusX - focusHeight + (preferenceHelper.getWidthScreen() - focusWidth) / 2), 500, () -> {
            addAltTexts(horizontal_line, dp_16, layout);
        });
    }

    /**
     * Places the quick-unlock title above and the description below the horizontal line, both
     * right-aligned and fading in together.
     */
    public void addAltTexts(View view, int dp_16, RelativeLayout layout){
        Animation animSlideUp;
        animSlideUp = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
        TextView tv1 = new TextView(activity);
        RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTitle.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
        paramTitle.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        paramTitle.addRule(RelativeLayout.ABOVE, view.getId());
        tv1.setGravity(Gravity.RIGHT);
        paramTitle.setMargins(dp_16, 0, 0, dp_16 / 2);
        tv1.setLayoutParams(paramTitle);
        tv1.setText(quick_unlock_tutorial_title);
        tv1.setTextColor(colorGreen);
        tv1.setTextSize(17);
        tv1.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
        layout.addView(tv1);
        tv1.startAnimation(animSlideUp);

        TextView tv1_des = new TextView(activity);
        RelativeLayout.LayoutParams paramTitle_des = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTitle_des.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
        paramTitle_des.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        paramTitle_des.addRule(RelativeLayout.BELOW, view.getId());
        paramTitle_des.setMargins(dp_16 / 4, dp_16 / 2, 0, 0);
        tv1_des.setGravity(Gravity.RIGHT);
        tv1_des.setLayoutParams(paramTitle_des);
        tv1_des.setText(quick_unlock_tutorial_des);
        tv1_des.setTextColor(Color.WHITE);
        tv1_des.setTextSize(14);
        tv1_des.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
        layout.addView(tv1_des);
        tv1_des.startAnimation(animSlideUp);
    }

    /**
     * Members are never locked, and count ids up to numberLessonFree are always open. Other
     * lessons are locked above the user's map and open below it. On the user's own map they are
     * open only for the country codes in checkCountryCode; for example, id 12 on map 3 with user
     * map 3 and code "us" is locked.
     */
    private boolean isLock(int idLesson, int indexMapLesson, int indexMapUser) {
        if(preferenceHelper.isMemberPackage())
            return false;
        if(idLesson <= numberLessonFree)
            return false;
        if (indexMapLesson > indexMapUser) {
            return true;
        } else if (indexMapLesson < indexMapUser) {
            return false;
        } else {
            return !checkCountryCode();
        }
    }

    /**
     * Compares the stored country code, lowercased, against a fixed list of eight two-letter
     * codes.
     */
    private boolean checkCountryCode(){
        return preferenceHelper.getCountryCode().toLowerCase().equals("vn") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("cl") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("ua") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("ar") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("co") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("in") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("pe") ||
                preferenceHelper.getCountryCode().toLowerCase().equals("br");
    }

    /**
     * Drains the sync-later queue one head entry at a time, and each successful step calls the
     * method again with the shortened list. An empty queue clears the stored value and refreshes
     * map, pass and lock state on every unit and test. A failed post stops the chain and leaves
     * the rest stored for the next build.
     */
    private void syncLessonLater(List<StatusLessonObject> listStatusLesson) {
        if (listStatusLesson == null || listStatusLesson.isEmpty()) {
            listStatusLesson.size();
            preferenceHelper.setSyncLater("");
            int newIndexMap = getIndexMap();
            preferenceHelper.setIndexMap(Math.max(newIndexMap, 1));

            // Each unit's pass flag and lock are recomputed against the new map, so lessons
            // unlocked by the drained progress open without a rebuild.
            for (ItemUnitView itemUnitView : listUnit) {
                itemUnitView.setPass(newIndexMap >= itemUnitView.getIndexMap());
                itemUnitView.setLockLesson(isLock(itemUnitView.getIdLesson(), itemUnitView.getIndexMap(), newIndexMap));
            }

            for (ItemTestOutView itemTestOutView : listTestOut) {
                itemTestOutView.setIndexMap(newIndexMap, true);
            }
        } else {
            StatusLessonObject statusLessonObject = listStatusLesson.get(0);
            String keyId = statusLessonObject.getId();
            int stt = statusLessonObject.getStatus();

            // The head entry's status decodes as before. For example, 904 gives total 9 and
            // current 4.
            int current = stt % 100;
            int total = stt / 100;

            if (listUnit != null) {
                for (ItemUnitView itemUnitView : listUnit) {
                    if (itemUnitView.getKeyID().equals(keyId)) {
                        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                                if (lesson.getKeyId().equals(keyId)) {
                                    // A queued entry that is behind local progress is dropped
                                    // without posting, so a stale offline value cannot overwrite
                                    // newer progress.
                                    if (current >= lesson.getCurrentUnit()) {// pending progress is not behind the local one: apply it and send it to the server
                                        itemUnitView.setProgress(total, current);
                                        lesson.setCurrentUnit(current);
                                        lesson.setTotalUnit(total);
                                        DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
                                        List<StatusLessonObject> listStatusLessonUpdate = listStatusLesson;
                                        String jsonBody = "id_user=" + idUser +
                                                "&id_leson=" + keyId +
                                                "&status=" + statusLessonObject.getStatus();
                                        // On success the head is removed and the shortened queue
                                        // is stored before the next call, so a crash mid-drain
                                        // keeps only the entries not yet sent.
                                        PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, result -> {
                                            if (result != null && result.contains("Success")) {
                                                listStatusLessonUpdate.remove(0);
                                                preferenceHelper.setSyncLater(new Gson().toJson(listStatusLessonUpdate));
                                                syncLessonLater(listStatusLessonUpdate);
                                            }
                                        });
                                        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
                                        return;
                                    } else {
                                        listStatusLesson.remove(0);
                                        preferenceHelper.setSyncLater(new Gson().toJson(listStatusLesson));
                                        syncLessonLater(listStatusLesson);
                                        return;
                                    }
                                }
                            }
                        }
                        // A unit whose key matches no lesson ends the pass here. The queue stays
                        // as stored and is retried on the next build.
                        return;
                    }
                }
            }
            // A queued key that matches no lesson unit, such as a conversation, is sent as stored.
            String jsonBody = "id_user=" + idUser +
                    "&id_leson=" + keyId +
                    "&status=" + stt;
            // The queue entry is removed only after the server replies with "Success"; any other
            // reply leaves it stored.
            PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, result -> {
                if (result != null && result.contains("Success")) {
                    listStatusLesson.remove(0);
                    preferenceHelper.setSyncLater(new Gson().toJson(listStatusLesson));
                    syncLessonLater(listStatusLesson);
                }
            });
            postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
        }
    }

    /**
     * Opens UnitActivity once per visit. The flag stays set until onResume, and nothing opens
     * while the fragment is detached.
     */
    private void startActivityUnit(String id, String keyId, int version, int id_lesson, String name, int current, String url_download, int notFreeUnit, String type_lesson) {
        if (!isStartActivity && activity != null) {
            isStartActivity = true;

            Intent i = new Intent(activity, UnitActivity.class);
            i.putExtra("ID", id);
            i.putExtra("KEY_ID", keyId);
            i.putExtra("VERSION_LESSON", version);
            i.putExtra("ID_LESSON", id_lesson);
            i.putExtra("NAME", name);
            i.putExtra("CURRENT", current);
            i.putExtra("URL_DOWNLOAD", url_download);
            i.putExtra("TAG_FREE", notFreeUnit);
            i.putExtra("TYPE_LESSON", type_lesson);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isStartActivity = false;
    }

    /**
     * Handles a completed lesson. It updates the matching unit's progress and the saved list,
     * queues or posts the new status, and records tracking for certain count ids. It then
     * recomputes the map index and, when the index changed, refreshes the background and the state
     * of tests, units and conversations.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        if (event.getStateChange() == EventLessonHelper.StateChange.COMPLETE_LESSON) {
            String id = event.getId();
            // Both event values are reduced by one before use, so current 5 and total 10 become 4
            // and 9, and updateDataLesson encodes them as 904.
            int curr = event.getCurrent() - 1;
            int tot = event.getTotal() - 1;
            if (listUnit != null) {
                int maxIdCount = -1;
                for (ItemUnitView itemUnitView : listUnit) {
                    if (itemUnitView.getIdItem().equals(id)) {
                        itemUnitView.setProgress(tot, curr);
                        // Non-members get the unit unlocked right away. Members' units are already
                        // unlocked by onSigninEvent.
                        if (!preferenceHelper.isMemberPackage()) {
                            itemUnitView.setLockLesson(false);
                        }

                        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                                if (lesson.getId().equals(id)) {
                                    lesson.setCurrentUnit(curr);
                                    lesson.setTotalUnit(tot);

                                    DataDB.saveData(new DataItem("data_unit_v2",
                                            new Gson().toJson(lessonListJSONObjects)), language_code);
                                    // Here the count id counts as completed when the total is
                                    // under 4 or current is within 3 of the total; for example,
                                    // current 6 of total 9 qualifies.
                                    if(lesson.getCurrentUnit() > 0 && maxIdCount < lesson.getIdCountLesson()){
                                        if(lesson.getTotalUnit() < 4 || lesson.getCurrentUnit() >= lesson.getTotalUnit() - 3){
                                            maxIdCount = lesson.getIdCountLesson();
                                        }
                                    }
                                    updateDataLesson(lesson.getKeyId(), curr, tot, maxIdCount, lesson.getTagFree());

                                    // Only the count ids listed send a tracking event.
                                    switch (lesson.getIdCountLesson()) {
                                        case 2:
                                            sendEventTracking("heyjapan_do_practice_2");
                                            break;
                                        case 7:
                                            sendEventTracking("heyjapan_do_practice_7");
                                            break;
                                        case 15:
                                            sendEventTracking("heyjapan_do_practice_15");
                                            break;
                                        case 22:
                                            sendEventTracking("heyjapan_do_practice_22");
                                            break;
                                        case 45:
                                            sendEventTracking("heyjapan_do_practice_45");
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

                int newIndexMap = getIndexMap();
                // Completing that lesson changes the rule in setBackgroundHome for map 1, so the
                // background is refreshed even when the map index stays the same.
                if (id.equals(id_bang_chu_cai)) {
                    setBackgroundHome();
                }
                if (newIndexMap != preferenceHelper.getIndexMap()) {
                    preferenceHelper.setIndexMap(Math.max(newIndexMap, 1));
                    setBackgroundHome();

                    for (ItemTestOutView itemTestOutView : listTestOut) {
                        itemTestOutView.setIndexMap(newIndexMap, true);
                    }

                    // Units are in map order, so the loop stops at the first unit beyond the new
                    // map, after marking the units of the new map as passed.
                    for (ItemUnitView itemUnitView : listUnit) {
                        if (itemUnitView.getIndexMap() == newIndexMap) {
                            itemUnitView.setPass(true);
                            itemUnitView.setLockLesson(isLock(itemUnitView.getIdLesson(), itemUnitView.getIndexMap(), newIndexMap));
                        } else if (itemUnitView.getIndexMap() > newIndexMap)
                            break;
                    }

                    // Conversations take the new map and have their lock recomputed with the same
                    // isLock rule as units.
                    for (ConversationView con : listConView) {
                        con.setIndexMap(newIndexMap);
                        con.setLockLesson(isLock(con.getIdCountLesson(), con.getMaxIndexMap(), newIndexMap));
                    }
                }
            }
        }
    }

    /**
     * Marks a completed conversation as total 1 and current 1, saves the list, reports status 101,
     * and sets the matching view to 100 percent.
     */
    @Subscribe
    public void updatePercentConversation(EventLessonHelper event){
        if(event.getStateChange() == EventLessonHelper.StateChange.COMPLETE_CONVERSATION && listConView != null){
            String id = event.getId();

            for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                if (lesson.getId().equals(id) && lesson.getType().equals("conversation")) {
                    lesson.setTotalUnit(1);
                    lesson.setCurrentUnit(1);

                    DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
                    updateConversation(lesson.getKeyId(), 101);
                    break;
                }
            }

            for(ConversationView con : listConView){
                if(con.getIdConversation().equals(id)){
                    con.setPercent(100);
                    break;
                }
            }
        }
    }

    /**
     * Posts a status when signed in and online, and queues it on a failed or non-success reply.
     * Otherwise it queues it directly for syncLessonLater.
     */
    private void updateConversation(String keyId, int stt){
        if(preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext())){
            //updateToSever
            String jsonBody = "id_user=" + idUser +
                    "&id_leson=" + keyId +
                    "&status=" + stt; //(totalUnit * 100) + currentUnit

            PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, result -> {
                if (result == null || !result.contains("Success")) {
                    syncLater(keyId, stt);
                }
            });
            postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
        }else{
            syncLater(keyId, stt); //syncLater
        }
    }

    /**
     * Sends a tracking event with a map of today's date, the country code and the language,
     * serialized to JSON. It is skipped once detached.
     */
    private void sendEventTracking(String event_name) {
        if(activity == null)
            return;
        HashMap hashMap = new HashMap();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateAndTime = sdf.format(new Date());

        hashMap.put("date", currentDateAndTime);
        hashMap.put("country", preferenceHelper.getCountryCode());
        hashMap.put("language", language);

        activity.trackerWorkevoEvent(event_name, emailUser != null ? emailUser : "", new Gson().toJson(hashMap));
    }

    /**
     * Encodes the progress as tot*100+curr, records it locally, then posts it when signed in and
     * online. Achievements are checked after the server reply, whether or not it succeeded.
     * Offline or signed out, the status is queued and achievements are counted locally.
     */
    private void updateDataLesson(String keyId, int curr, int tot, int maxIdCount, int tagFree) {
        int stt = (tot * 100) + curr;
        updateListJSONStatusUser(keyId, stt, tagFree);

        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext())) {
            String jsonBody = "id_user=" + idUser +
                    "&id_leson=" + keyId +
                    "&status=" + stt;

            PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, result -> {
                if (result == null || !result.contains("Success")) {
                    syncLater(keyId, stt);
                }
                syncAchieveLesson(maxIdCount);
            });
            postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
        } else {
            syncLater(keyId, stt);
            syncAchieveLesson_notSignIn(maxIdCount);
        }
    }

    /**
     * Recounts three progress categories over the lesson list, compares them with the saved
     * achievement, and posts at most one earned id per category. It then sends the changed object
     * through sendTrophyServer. It does nothing unless signed in and online.
     */
    private void syncAchieveLesson(int currentLesson) {
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext())) {
            // An id of 0 means the profile has not been read yet, so it is reloaded before any
            // server call.
            if (idUser == 0) {
                checkSigInAndGetData();
            }

            List<LessonListJSONObject.Lesson> listLessons = lessonListJSONObjects.getLessons();
            int currentHocPhan = 0;
            int currentLuyenNoi = 0;
            int currentOnTap = 0;
            boolean hasChangeAchive = false;

            // For total 9, tagFree 3 and current 7, the first counter counts the lesson (7 >= 6)
            // and the second does too (7 >= 7), but the third does not (7 < 9). Only the first
            // counter includes lessons with tagFree 0.
            for (LessonListJSONObject.Lesson lesson : listLessons) {
                if (lesson.getType() != null && lesson.getType().equals("lesson") && !lesson.getKeyId().equals(id_bang_chu_cai)) {
                    if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree()))
                        currentHocPhan += 1;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= ((lesson.getTotalUnit() - lesson.getTagFree()) + 1))
                        currentLuyenNoi += 1;
                    if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getTotalUnit())
                        currentOnTap += 1;
                }
            }

            AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
            int oldHocPhan = achievementJSONObject.getHocPhan();
            int oldLuyenNoi = achievementJSONObject.getLuyenNoi();
            int oldOnTap = achievementJSONObject.getOnTap();
            int oldCurrentLesson = achievementJSONObject.getCurrentLesson();

            // Only the highest tier reached is checked. A jump from 8 to 21 posts the tier-20 id
            // and not the tier-10 one.
            if (oldHocPhan < currentHocPhan) {
                //check trophy hoc phan
                if (currentHocPhan >= 100) {
                    if (oldHocPhan < 100)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
                } else {
                    if (currentHocPhan >= 50) {
                        if (oldHocPhan < 50)
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
                    } else {
                        if (currentHocPhan >= 20) {
                            if (oldHocPhan < 20)
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
                        } else {
                            if (currentHocPhan >= 10) {
                                if (oldHocPhan < 10)
                                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
                            } else {
                                if (currentHocPhan >= 1) {
                                    if (oldHocPhan < 1)
                                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
                                }
                            }
                        }
                    }
                }

                achievementJSONObject.setHocPhan(currentHocPhan);
                hasChangeAchive = true;
            }
            if (oldLuyenNoi < currentLuyenNoi) {
                //check trophy luyen noi
                if (currentLuyenNoi >= 21) {
                    if (oldLuyenNoi < 21)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
                } else {
                    if (currentLuyenNoi >= 14) {
                        if (oldLuyenNoi < 14)
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
                    } else {
                        if (currentLuyenNoi >= 7) {
                            if (oldLuyenNoi < 7)
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
                        } else {
                            if (currentLuyenNoi >= 3) {
                                if (oldLuyenNoi < 3)
                                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
                            } else {
                                if (currentLuyenNoi >= 1) {
                                    if (oldLuyenNoi < 1)
                                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
                                }
                            }
                        }
                    }
                }

                achievementJSONObject.setLuyenNoi(currentLuyenNoi);
                hasChangeAchive = true;
            }
            if (oldOnTap < currentOnTap) {
                //check trophy onTap
                if (currentOnTap >= 14) {
                    if (oldOnTap < 14) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
                    }
                } else {
                    if (currentOnTap >= 7) {
                        if (oldOnTap < 7) {
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
                        }
                    } else {
                        if (currentOnTap >= 1) {
                            if (oldOnTap < 1) {
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
                            }
                        }
                    }
                }

                achievementJSONObject.setOnTap(currentOnTap);
                hasChangeAchive = true;
            }
            // currentLesson is the highest completed count id, which can move the saved value only
            // upward.
            if (oldCurrentLesson < currentLesson) {
                if (currentLesson >= 54 && oldCurrentLesson < 54) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
                }

                achievementJSONObject.setCurrentLesson(currentLesson);
                hasChangeAchive = true;
            }

            // Nothing is saved or sent when no counter rose.
            if (hasChangeAchive) {
                sendTrophyServer(achievementJSONObject);
            }
        }
    }

    /**
     * Same counting and tiers as syncAchieveLesson, used when signed out and offline. The changed
     * object is saved locally and an ACHIEVEMENT event is posted, with no server call.
     */
    private void syncAchieveLesson_notSignIn(int currentLesson) {
        List<LessonListJSONObject.Lesson> listLessons = lessonListJSONObjects.getLessons();
        int currentHocPhan = 0;
        int currentLuyenNoi = 0;
        int currentOnTap = 0;
        boolean hasChangeAchive = false;

        for (LessonListJSONObject.Lesson lesson : listLessons) {
            if (lesson.getType() != null && lesson.getType().equals("lesson") && !lesson.getKeyId().equals(id_bang_chu_cai)) {
                if (lesson.getCurrentUnit() != 0 && lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree()))
                    currentHocPhan += 1;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= ((lesson.getTotalUnit() - lesson.getTagFree()) + 1))
                    currentLuyenNoi += 1;
                if (lesson.getCurrentUnit() != 0 && lesson.getTagFree() > 0 && lesson.getCurrentUnit() >= lesson.getTotalUnit())
                    currentOnTap += 1;
            }
        }

        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
        int oldHocPhan = achievementJSONObject.getHocPhan();
        int oldLuyenNoi = achievementJSONObject.getLuyenNoi();
        int oldOnTap = achievementJSONObject.getOnTap();
        int oldCurrentLesson = achievementJSONObject.getCurrentLesson();

        if (oldHocPhan < currentHocPhan) {
            //check trophy hoc phan
            if (currentHocPhan >= 100) {
                if (oldHocPhan < 100)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 5));
            } else {
                if (currentHocPhan >= 50) {
                    if (oldHocPhan < 50)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 4));
                } else {
                    if (currentHocPhan >= 20) {
                        if (oldHocPhan < 20)
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 3));
                    } else {
                        if (currentHocPhan >= 10) {
                            if (oldHocPhan < 10)
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 2));
                        } else {
                            if (currentHocPhan >= 1) {
                                if (oldHocPhan < 1)
                                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 1));
                            }
                        }
                    }
                }
            }

            achievementJSONObject.setHocPhan(currentHocPhan);
            hasChangeAchive = true;
        }
        if (oldLuyenNoi < currentLuyenNoi) {
            //check trophy luyen noi
            if (currentLuyenNoi >= 21) {
                if (oldLuyenNoi < 21)
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 22));
            } else {
                if (currentLuyenNoi >= 14) {
                    if (oldLuyenNoi < 14)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 21));
                } else {
                    if (currentLuyenNoi >= 7) {
                        if (oldLuyenNoi < 7)
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 20));
                    } else {
                        if (currentLuyenNoi >= 3) {
                            if (oldLuyenNoi < 3)
                                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 19));
                        } else {
                            if (currentLuyenNoi >= 1) {
                                if (oldLuyenNoi < 1)
                                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 18));
                            }
                        }
                    }
                }
            }

            achievementJSONObject.setLuyenNoi(currentLuyenNoi);
            hasChangeAchive = true;
        }
        if (oldOnTap < currentOnTap) {
            //check trophy onTap
            if (currentOnTap >= 14) {
                if (oldOnTap < 14) {
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 25));
                }
            } else {
                if (currentOnTap >= 7) {
                    if (oldOnTap < 7) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 24));
                    }
                } else {
                    if (currentOnTap >= 1) {
                        if (oldOnTap < 1) {
                            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 23));
                        }
                    }
                }
            }

            achievementJSONObject.setOnTap(currentOnTap);
            hasChangeAchive = true;
        }
        if (oldCurrentLesson < currentLesson) {
            if (currentLesson >= 54 && oldCurrentLesson < 54) {
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 48));
            }

            achievementJSONObject.setCurrentLesson(currentLesson);
            hasChangeAchive = true;
        }

        if(hasChangeAchive) {
            preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        }
    }

    /**
     * Stores a lesson status in the local status list, keeping the higher value. When the update
     * crosses the completion point, it triggers the notebook code, the completion counters, a plan
     * refresh and the daily-lessons achievement.
     */
    private void updateListJSONStatusUser(String keyId, int stt, int tagFree) {
        List<StatusLessonObject> listStatusLesson = new ArrayList<>();
        boolean have = false;
        boolean isCompleteLesson = false;

        // An empty or "[]" stored value starts a new list, and a corrupt value also gives an empty
        // list.
        if (!preferenceHelper.getListJSONStatusUser().isEmpty() && !preferenceHelper.getListJSONStatusUser().equals("[]")) {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            List<StatusLessonObject> list = null;
            try {
                list = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), listType);
            } catch (JsonSyntaxException e) {
                list = new ArrayList<>();
            }
            listStatusLesson = list;
        }

        int total = stt / 100;
        // The completion point is the status whose current equals total minus tagFree. With stt
        // 905 and tagFree 3, total is 9 and the point is 906.
        int numberCompleteLesson = (total * 100) + (total - tagFree);

        for (StatusLessonObject lessonObject : listStatusLesson) {
            if (lessonObject.getId().equals(keyId)) {
                // Completion is reported only when crossing the point. A stored 905 updated to 906
                // counts, while a stored 906 updated to 908 does not.
                if(lessonObject.getStatus() < numberCompleteLesson && stt >= numberCompleteLesson)
                    isCompleteLesson = true;
                if (lessonObject.getStatus() < stt) {
                    lessonObject.setStatus(stt);
                }
                have = true;
                break;
            }
        }

        // A new key counts as complete when its first status already reaches the point.
        if (!have) {
            listStatusLesson.add(new StatusLessonObject(keyId, stt));
            if(stt >= numberCompleteLesson)
                isCompleteLesson = true;
        }

        preferenceHelper.setListJSONStatusUser(new Gson().toJson(listStatusLesson));
        // The completed lesson's key is stored before code 1 is sent to the listener.
        if(isCompleteLesson && homeListener != null){
            preferenceHelper.setIdNoteBook(keyId);
            homeListener.execute(1);
        }

        if (isCompleteLesson) {
            preferenceHelper.setNumberCompleteLesson(preferenceHelper.getNumberCompleteLesson() + 1);
            updatePlanStudy(false);

            AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
            // The day's count is raised by one for this completion. The achievement post fires the
            // first time the day reaches 5.
            int soBaiHoc = preferenceHelper.getNumberCompleteLessonDay() + 1;

            if (achievementJSONObject.getHocphaninday() < soBaiHoc) {
                //trophy: 5 lessons completed in one day
                if (soBaiHoc >= 5) {
                    if (achievementJSONObject.getHocphaninday() < 5) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 43));
                    }
                }

                achievementJSONObject.setHocphaninday(soBaiHoc);
                preferenceHelper.setNumberCompleteLessonDay(soBaiHoc);
            }
            sendTrophyServer(achievementJSONObject);
        }
    }

    /**
     * Adds or replaces a key's status in the sync-later queue. Unlike the local status list, the
     * new value replaces the old one even when it is lower.
     */
    private void syncLater(String keyId, int stt) {
        List<StatusLessonObject> listStatusDalbeNexLater = null;
        if (preferenceHelper.getSyncLater().isEmpty()) {
            listStatusDalbeNexLater = new ArrayList<>();
        } else {
            Type listStatusType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                listStatusDalbeNexLater = new Gson().fromJson(preferenceHelper.getSyncLater(), listStatusType);
            } catch (JsonSyntaxException e) {
                listStatusDalbeNexLater = new ArrayList<>();
            }
        }

        boolean have = false;
        for (StatusLessonObject lessonObject : listStatusDalbeNexLater) {
            if (lessonObject.getId().equals(keyId)) {
                lessonObject.setStatus(stt);
                have = true;
                break;
            }
        }

        if (!have) {
            listStatusDalbeNexLater.add(new StatusLessonObject(keyId, stt));
        }

        preferenceHelper.setSyncLater(new Gson().toJson(listStatusDalbeNexLater));
    }

    /**
     * Rereads the stored profile, then starts the status fetch with the same callbacks as
     * onViewCreated. The retry button also uses this.
     */
    public void signIn() {
        checkSigInAndGetData();
        GetDataHelper getDataHelper = new GetDataHelper(onPreSignin, onPostSignin);
        getDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "https://api.lessons.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));
    }

    /**
     * Posts a status and ignores the reply. It is used when onPostSignin rewrites a negative
     * lesson status.
     */
    private void updateStatusUser(String keyId, String status) {
        if(idUser < 0)
            return;

        String jsonBody = "id_user=" + idUser +
                "&id_leson=" + keyId +
                "&status=" +   status;

        PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, result -> {

        });
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
    }

    /**
     * Raises the saved current lesson only upward and saves locally, with no server call.
     */
    private void setCurrentLessonAchive(int currentLesson){
        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
        if(achievementJSONObject.getCurrentLesson() < currentLesson){
            achievementJSONObject.setCurrentLesson(currentLesson);
            preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));
        }
    }

    /**
     * Hides the star, resets the map index to 1 and the tests to map 0, clears the queue, and
     * marks a sign-in sync as pending. It then clears lesson progress for every language, saves,
     * and rebuilds the screen.
     */
    public void signOut() {
        tv_star.setVisibility(View.GONE);
        preferenceHelper.setIndexMap(1);

        for (ItemTestOutView itemTestOutView : listTestOut) {
            itemTestOutView.setIndexMap(0, true);
        }
        preferenceHelper.setSyncLater("");
        preferenceHelper.setSyncDataSignin(true);
        layout_unit.removeAllViews();

        // Resets the stored lists of every language in listLanguageCode. A language with no stored
        // list is skipped.
        for (String lang : listLanguageCode) {
            resetJSONObject(lang);
        }

        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson"))
                lesson.setCurrentUnit(0);
        }
        DataDB.saveData(new DataItem("data_unit_v8", new Gson().toJson(lessonListJSONObjects)), language_code);

        initUI();
    }

    /**
     * Loads one language's stored list, sets every lesson's current unit to 0, and saves it back
     * under the same language. Missing, unreadable or empty lists are left as they are.
     */
    private void resetJSONObject(String lang) {
        String json = "";
        if (DataDB.checkExistData("data_unit_v2", lang)) {
            try {
                json = DataDB.loadData("data_unit_v2", lang);
            } catch (SQLiteException e) {
                //error read database
            }
        }
        LessonListJSONObject lessonListJSONObject;
        try {
            lessonListJSONObject = new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            lessonListJSONObject = null;
        }

        if (lessonListJSONObject != null && lessonListJSONObject.getLessons() != null && !lessonListJSONObject.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                if (lesson.getType() != null && lesson.getType().equals("lesson"))
                    lesson.setCurrentUnit(0);
            }
            DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObject)), lang);
        }
    }

    /**
     * Banner clicks open the premium tab for "premium" and open the link for any other non-empty
     * type. A click on the star opens the account tab, and the retry button calls signIn.
     */
    @OnClick({R.id.card_banner, R.id.iv_heyj_banner, R.id.tv_star, R.id.btn_again})
    void action(View view) {
        switch (view.getId()) {
            case R.id.card_banner:
            case R.id.iv_heyj_banner:
                if(typeBanner.equals("premium") && activity != null){
                    activity.selectTabPremium(0);
                    trackerEvent("Click_Home screen_banner header", "Sale_off");
                }else if(!typeBanner.isEmpty() && !typeBanner.equals("premium")){
                    GlobalHelper.visit(activity, typeBanner);
                    trackerEvent("Click_Home screen_banner header", "Sale_off");
                }
                break;
            case R.id.tv_star:
                if(activity != null)
                    activity.selectTabAccount(0);
                break;
            case R.id.btn_again:
                signIn();
                break;
        }
    }

    /**
     * Switches between the content, the message placeholder and the syncing spinner. The content
     * flag also shows or hides the background and logo.
     */
    private void showHidePlaceholder(Boolean showAll, Boolean showPlaceholder, Boolean showSyncing) {
        layout_content.setVisibility(showAll ? View.VISIBLE : View.GONE);
        iv_background.setVisibility(showAll ? View.VISIBLE : View.GONE);
        iv_logo.setVisibility(showAll ? View.VISIBLE : View.GONE);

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
     * On a member-package change, every unit, test and conversation is unlocked and the premium
     * banner is hidden. The inherited handler then runs.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if(event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE){
            if (listUnit != null) {
                for (ItemUnitView itemUnitView : listUnit) {
                    itemUnitView.setLockLesson(false);
                }
            }
            if (listTestOut != null) {
                for (ItemTestOutView itemTestOutView : listTestOut) {
                    itemTestOutView.setLockTestOut(false);
                }
            }

            if (listConView != null) {
                for (ConversationView itemConv : listConView) {
                    itemConv.setLockLesson(false);
                }
            }

            if(typeBanner.equals("premium")){
                card_banner.setVisibility(View.INVISIBLE);
                iv_heyj_banner.setVisibility(View.INVISIBLE);
            }
        }

        super.onSigninEvent(event);
    }

    /**
     * Posts an achievement once when the screen opens during the 12 AM hour and marks it as
     * earned. It then schedules the first minute tick of countTime, which must happen once per
     * view because onDestroyView removes it.
     */
    private void checkTrophies() {
        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();
        boolean isSendTrophy = false;
        if (!achievementJSONObject.isCuDem()) {
            Date dateNow = new Date(System.currentTimeMillis());
            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            String formatDate = "";
            String today = "";
            try {
                formatDate = time.format(dateNow);
                // The last two characters of the formatted time are AM or PM, and the part before
                // the colon is the hour from 01 to 12; a format error leaves both empty.
                today = formatDate.substring(formatDate.length() - 2);
                formatDate = formatDate.split(":")[0];
            } catch (Exception e) {

            }

            if((formatDate.equals("00") && today.equals("AM")) || (formatDate.equals("12") && today.equals("AM"))){
                //night owl trophy (cu dem)
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 35));
                achievementJSONObject.setCuDem(true);
                isSendTrophy = true;
            }
        }

        // The first tick comes 60 seconds after the view opens, and countTime reposts itself from
        // then on.
        myHandler.postDelayed(countTime, 60000);
        if(isSendTrophy)
            sendTrophyServer(achievementJSONObject);
    }

    /**
     * Reads the stored sale data and sets typeBanner, the sale values the activity shows, and the
     * banner text. When checkShowBanner is already 2 it shows the banner immediately. Missing or
     * inactive sale data clears the stored sale values.
     */
    private void getDataSaleOff(){
        if(preferenceHelper.getDataSaleOff().length() > 0){
            SaleOff saleOff = null;
            try {
                saleOff = new Gson().fromJson(preferenceHelper.getDataSaleOff(), SaleOff.class);
            } catch (JsonSyntaxException e) {

            }

            if(saleOff != null && saleOff.getSale() != null && saleOff.getSale().getLinkAndroid() != null) {
                SaleOff.Sale sale = saleOff.getSale();
                // An active premium sale shows the banner only to non-members. For members the
                // state is set to -1, so the banner is never shown.
                if (sale.getLinkAndroid().equals("premium") && sale.getActive() == 1) {
                    typeBanner = "premium";
                    if(sale.getSaleAndroid() != null && !sale.getSaleAndroid().isEmpty()){
                        preferenceHelper.setSalePremium(sale.getSaleAndroid());

                        if(sale.getEndAndroid() != null && !sale.getEndAndroid().isEmpty()){
                            preferenceHelper.setTimeSaleEnd(sale.getEndAndroid());
                        }
                        if(activity != null)
                            activity.setValueSale();
                    }

                    if (!preferenceHelper.isMemberPackage()) {
                        if(checkShowBanner == 0)
                            checkShowBanner = 1;

                        if (sale.getTitleAndroid() != null && !sale.getTitleAndroid().isEmpty()) {
                            tv_title_banner.setText(sale.getTitleAndroid());
                            title_banner = sale.getTitleAndroid();
                        }else{
                            tv_title_banner.setVisibility(View.INVISIBLE);
                        }
                        if (sale.getDescriptionAndroid() != null && !sale.getDescriptionAndroid().isEmpty()) {
                            tv_content_banner.setText(sale.getDescriptionAndroid());
                            desc_banner = sale.getDescriptionAndroid();
                        }else{
                            tv_content_banner.setVisibility(View.GONE);
                        }

                        // State 2 means notiShowBanner ran first, so the banner is animated in
                        // here; state 1 waits for notiShowBanner.
                        if(checkShowBanner == 2){
                            if (getContext() != null) {
                                int dp_8 = (int) GlobalHelper.convertDpToPixel(8, getContext());
                                layout_unit.setPadding(0,  6* dp_8,  0, 3 * dp_8);
                            }

                            Animation slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                            slideInRight.setAnimationListener(new Animation.AnimationListener() {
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

                            card_banner.setVisibility(View.VISIBLE);
                            iv_heyj_banner.setVisibility(View.VISIBLE);
                            iv_heyj_banner.startAnimation(slideInRight);
                        }
                    }else{
                        checkShowBanner = -1;
                    }
                }else if(!sale.getLinkAndroid().equals("premium") && sale.getActive() == 1){
                    typeBanner = sale.getLinkAndroid();
                    boolean isInstall = false;
                    // The package id is taken from the id parameter. "id=a.b&hl=x" gives "a.b"
                    // after dropping "id=" and the "&", and a trailing "id=a.b" gives "a.b".
                    // Matches of 5 characters or fewer are ignored.
                    if(typeBanner.contains("play.google.com")){
                        Pattern patternOne = Pattern.compile("id=.*?&");
                        Matcher matcherOne = patternOne.matcher(typeBanner);

                        if(matcherOne.find()){
                            String id = matcherOne.group();
                            if(id.length() > 5){
                                id = id.substring(3, id.length() - 1);
                                isInstall = (activity != null) && GlobalHelper.isAppInstalled(activity, id);
                            }
                        }else{
                            Pattern patternTwo = Pattern.compile("id=.*");
                            Matcher matcherTwo = patternTwo.matcher(typeBanner);
                            if(matcherTwo.find()){
                                String id = matcherTwo.group();
                                if(id.length() > 5){
                                    id = id.substring(3);
                                    isInstall = (activity != null) && GlobalHelper.isAppInstalled(activity, id);
                                }
                            }
                        }
                    }

                    if(sale.getSaleAndroid() != null && !sale.getSaleAndroid().isEmpty()){
                        preferenceHelper.setSalePremium(sale.getSaleAndroid());

                        if(sale.getEndAndroid() != null && !sale.getEndAndroid().isEmpty()){
                            preferenceHelper.setTimeSaleEnd(sale.getEndAndroid());
                        }
                        if(activity != null)
                            activity.setValueSale();
                    }else{
                        preferenceHelper.setSalePremium("");
                        preferenceHelper.setTimeSaleEnd("");
                    }

                    // An installed app sets the state to -1, which stops both the sale path and
                    // notiShowBanner from showing it.
                    if(isInstall){
                        checkShowBanner = -1;
                    }else{
                        if(checkShowBanner == 0)
                            checkShowBanner = 1;

                        if (sale.getTitleAndroid() != null && !sale.getTitleAndroid().isEmpty()) {
                            tv_title_banner.setText(sale.getTitleAndroid());
                            title_banner = sale.getTitleAndroid();
                        }else{
                            tv_title_banner.setVisibility(View.GONE);
                        }
                        if (sale.getDescriptionAndroid() != null && !sale.getDescriptionAndroid().isEmpty()) {
                            tv_content_banner.setText(sale.getDescriptionAndroid());
                            desc_banner = sale.getDescriptionAndroid();
                        }else{
                            tv_content_banner.setVisibility(View.GONE);
                        }

                        if(checkShowBanner == 2) {
                            if (getContext() != null) {
                                int dp_8 = (int) GlobalHelper.convertDpToPixel(8, getContext());
                                layout_unit.setPadding(0, 6 * dp_8, 0, 3 * dp_8);
                            }

                            Animation slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
                            slideInRight.setAnimationListener(new Animation.AnimationListener() {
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

                            card_banner.setVisibility(View.VISIBLE);
                            iv_heyj_banner.setVisibility(View.VISIBLE);
                            iv_heyj_banner.startAnimation(slideInRight);
                        }
                    }
                }else{
                    preferenceHelper.setSalePremium("");
                    preferenceHelper.setTimeSaleEnd("");
                }
            }else{
                preferenceHelper.setSalePremium("");
                preferenceHelper.setTimeSaleEnd("");
            }
        }
    }

    /**
     * Sends the achievement object to the server when signed in and online. The object is stored
     * locally and an ACHIEVEMENT event is posted only when the server replies, whatever the reply.
     * Offline it is stored and posted immediately, and nothing happens once detached.
     */
    public void sendTrophyServer(AchievementJSONObject achievementJSONObject) {
        if(activity == null)
            return;

        String dataJSONAchivement = new Gson().toJson(achievementJSONObject);
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(activity)) {
            // Double quotes in the JSON are replaced by "()" before the content is placed in the
            // request body.
            String jsonBody = "id_user=" + idUser +
                    "&title=achievement" +
                    "&content=" + dataJSONAchivement.replace("\"", "()");

            PostDataHelper postDataHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, result -> {
                preferenceHelper.setAchievement(dataJSONAchivement);
                EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
            });
            postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonBody);
        } else {
            preferenceHelper.setAchievement(dataJSONAchivement);
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        }
    }

    @Subscribe
    public void updatePlanStudyEventBus(EventBusNotify event) {
        if(event.getStateChange() == EventBusNotify.StateChange.PLAN_STUDY_UPDATE)
            updatePlanStudy(false);
    }

    /**
     * Finds the user's current lesson, maps it to a day of the bundled 30-day plan for the chosen
     * daily time, fills each day's lesson names, and checks whether the last day's lessons are
     * done. It saves the plan and sends code 3; with is30DayPass set, it also shows the
     * route-complete dialog the first time the plan is passed.
     */
    public void updatePlanStudy(boolean is30DayPass) {
        if(activity == null)
            return;

        String currentKeyLesson = "";
        ArrayList<ModelPlanStudyDaily> listModelPlanStudyDaily = new ArrayList<>();

        if (activity == null) {
            return;
        }
        String jsonPlan = "";
        try {
            jsonPlan = GlobalHelper.getStringFromAsset(activity, "plan_study_daily.json");
        } catch (IOException e) {
            //error read file from assets
        }

        if (!jsonPlan.isEmpty()) {
            Type listType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();
            try {
                listModelPlanStudyDaily = new Gson().fromJson(jsonPlan, listType);
            } catch (JsonSyntaxException e) {
                listModelPlanStudyDaily = new ArrayList<>();
            }
        }

        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null && !lessonListJSONObjects.getLessons().isEmpty()) {
            int size = lessonListJSONObjects.getLessons().size();
            int lastIndex = size - 1;
            // Scans from the end of the list for the last lesson with progress, which becomes the
            // current lesson unless it is already at 100 percent.
            for (int i = lastIndex; i >= 0; i--) {
                LessonListJSONObject.Lesson obj = this.lessonListJSONObjects.getLessons().get(i);
                if (obj.getType() != null && obj.getType().equals("lesson") && obj.getCurrentUnit() > 0) {
                    int total = obj.getTotalUnit();
                    int current = obj.getCurrentUnit();
                    // A tag-free value of 0 is read as 3. For total 9, tagFree 3 and current 4,
                    // the percent is 4*100/6 = 66, and a current of 6 or more gives 100.
                    int tag_free = obj.getTagFree() == 0 ? 3 : obj.getTagFree();

                    int percentLesson = 0;

                    if (total == 0) {
                        percentLesson = 0;
                    } else if (total >= tag_free) {
                        total -= tag_free;
                        if (current >= total)
                            percentLesson = 100;
                        else percentLesson = (current * 100) / total;
                    } else {
                        percentLesson = (current * 100) / total;
                    }

                    // A finished lesson moves the current key to the next lesson in the list. When
                    // the finished lesson is the last entry, the backward search finds that same
                    // last lesson.
                    if (percentLesson == 100) {
                        if (i + 1 == size) {
                            for (int j = lastIndex; j >= 0; j--) {
                                LessonListJSONObject.Lesson obj2 = this.lessonListJSONObjects.getLessons().get(j);
                                if (obj2.getType() != null && obj2.getType().equals("lesson")) {
                                    currentKeyLesson = obj2.getKeyId();
                                    break;
                                }
                            }
                        } else {
                            for (int j = i + 1; j < size; j++) {
                                LessonListJSONObject.Lesson obj2 = this.lessonListJSONObjects.getLessons().get(j);
                                if (obj2.getType() != null && obj2.getType().equals("lesson")) {
                                    currentKeyLesson = obj2.getKeyId();
                                    break;
                                }
                            }
                        }
                    } else {
                        currentKeyLesson = obj.getKeyId();
                    }
                    break;
                }
            }
        }

        int currentDaySetTime = -1;
        if (!currentKeyLesson.isEmpty()) {
            for (int i = 0; i < listModelPlanStudyDaily.size(); i++) {
                int timeDefault = preferenceHelper.getTimeDefaulPlan();
                listModelPlanStudyDaily.get(i).setTimeDefault(timeDefault);

                // The daily time picks the plan column: 15 uses the first time mode, 30 the second
                // and 45 the third. Any other value matches nothing and leaves the day at 30.
                if (timeDefault == 15) {
                    ArrayList<String> lessons15p = listModelPlanStudyDaily.get(i).getTimeMode().get(0).getLesson();
                    for (int p = 0; p < lessons15p.size(); p++) {
                        if (currentKeyLesson.equals(lessons15p.get(p))) {
                            currentDaySetTime = listModelPlanStudyDaily.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefault == 30) {
                    ArrayList<String> lessons30p = listModelPlanStudyDaily.get(i).getTimeMode().get(1).getLesson();
                    for (int p = 0; p < lessons30p.size(); p++) {
                        if (currentKeyLesson.equals(lessons30p.get(p))) {
                            currentDaySetTime = listModelPlanStudyDaily.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefault == 45) {
                    ArrayList<String> lessons45p = listModelPlanStudyDaily.get(i).getTimeMode().get(2).getLesson();
                    for (int p = 0; p < lessons45p.size(); p++) {
                        if (currentKeyLesson.equals(lessons45p.get(p))) {
                            currentDaySetTime = listModelPlanStudyDaily.get(i).getDay();
                            break;
                        }
                    }
                }

                // The first day whose list holds the key wins, capped at 30.
                if (currentDaySetTime != -1) {
                    // the plan has at most 30 days
                    currentDaySetTime = currentDaySetTime > 30 ? 30 : currentDaySetTime;
                    preferenceHelper.setTodayPlan(currentDaySetTime);
                    break;
                }
            }
            if (currentDaySetTime == -1) {
                currentDaySetTime = 30;
            }
        } else {
            // Without a current lesson the stored day is kept, and a stored 0 becomes day 1.
            currentDaySetTime = preferenceHelper.getTodayPlan();
            currentDaySetTime = currentDaySetTime == 0 ? 1 : currentDaySetTime;
        }

        preferenceHelper.setTodayPlan(currentDaySetTime);

        // Each day's lesson keys for the chosen time are replaced with name and tag-free records
        // through getStatusLessonObjectV2.
        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null) {
            for (int i = 0; i < listModelPlanStudyDaily.size(); i++) {
                int timeDefault = preferenceHelper.getTimeDefaulPlan();
                listModelPlanStudyDaily.get(i).setTimeDefault(timeDefault);
                switch (timeDefault) {
                    case 15:
                        ModelPlanStudyDaily.TimeMode t1 = listModelPlanStudyDaily.get(i).getTimeMode().get(0);
                        ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> list15p = new ArrayList<>();
                        if (t1.getLesson() != null && t1.getLesson().size() > 0) {
                            for (String key : t1.getLesson()) {
                                ModelPlanStudyDaily.StatusLessonObjectV2 mo = getStatusLessonObjectV2(key);
                                list15p.add(mo);
                            }
                            t1.setArraystatusLesson(list15p);
                        }
                        break;
                    case 30:
                        ModelPlanStudyDaily.TimeMode t2 = listModelPlanStudyDaily.get(i).getTimeMode().get(1);
                        ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> list30p = new ArrayList<>();
                        if (t2.getLesson() != null && t2.getLesson().size() > 0) {
                            for (String key : t2.getLesson()) {
                                ModelPlanStudyDaily.StatusLessonObjectV2 mo = getStatusLessonObjectV2(key);
                                list30p.add(mo);
                            }
                            t2.setArraystatusLesson(list30p);
                        }
                        break;
                    case 45:
                        ModelPlanStudyDaily.TimeMode t3 = listModelPlanStudyDaily.get(i).getTimeMode().get(2);
                        ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> list45p = new ArrayList<>();
                        if (t3.getLesson() != null && t3.getLesson().size() > 0) {
                            for (String key : t3.getLesson()) {
                                ModelPlanStudyDaily.StatusLessonObjectV2 mo = getStatusLessonObjectV2(key);
                                list45p.add(mo);
                            }
                            t3.setArraystatusLesson(list45p);
                        }
                        break;
                }
            }

            // Only the last plan day is checked. Each matching lesson with units overwrites the
            // flag, so the result follows the last matching key in that day's list.
            int timeDefault = preferenceHelper.getTimeDefaulPlan();
            boolean isPassRouteLearn = false;
            switch (timeDefault) {
                case 15:
                    ModelPlanStudyDaily.TimeMode t = listModelPlanStudyDaily.get(listModelPlanStudyDaily.size() - 1).getTimeMode().get(0);
                    for (String key : t.getLesson()) {
                        for (LessonListJSONObject.Lesson ls : lessonListJSONObjects.getLessons()) {
                            if (ls.getType() != null && ls.getType().equals("lesson")) {
                                if (key.equals(ls.getKeyId())) {
                                    if (ls.getTotalUnit() > 0) {
                                        if (ls.getCurrentUnit() >= ls.getTotalUnit() - ls.getTagFree()) {
                                            isPassRouteLearn = true;
                                        } else {
                                            isPassRouteLearn = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 30:
                    ModelPlanStudyDaily.TimeMode t30 = listModelPlanStudyDaily.get(listModelPlanStudyDaily.size() - 1).getTimeMode().get(1);
                    for (String key : t30.getLesson()) {
                        for (LessonListJSONObject.Lesson ls : lessonListJSONObjects.getLessons()) {
                            if (ls.getType() != null && ls.getType().equals("lesson")) {
                                if (key.equals(ls.getKeyId())) {
                                    if (ls.getTotalUnit() > 0) {
                                        if (ls.getCurrentUnit() >= ls.getTotalUnit() - ls.getTagFree()) {
                                            isPassRouteLearn = true;
                                        } else {
                                            isPassRouteLearn = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 45:
                    ModelPlanStudyDaily.TimeMode t45 = listModelPlanStudyDaily.get(listModelPlanStudyDaily.size() - 1).getTimeMode().get(2);
                    for (String key : t45.getLesson()) {
                        for (LessonListJSONObject.Lesson ls : lessonListJSONObjects.getLessons()) {
                            if (ls.getType() != null && ls.getType().equals("lesson")) {
                                if (key.equals(ls.getKeyId())) {
                                    if (ls.getTotalUnit() > 0) {
                                        if (ls.getCurrentUnit() >= ls.getTotalUnit() - ls.getTagFree()) {
                                            isPassRouteLearn = true;
                                        } else {
                                            isPassRouteLearn = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // The dialog flag is raised only on the change from not passed to passed.
            if (!preferenceHelper.isPassRouteLearn() && isPassRouteLearn) {
                preferenceHelper.setShowDialogCompleteRoute(true);
            }

            preferenceHelper.setPassRouteLearn(isPassRouteLearn);
            if(is30DayPass && preferenceHelper.isPassRouteLearn() && preferenceHelper.isShowDialogCompleteRoute()){
                preferenceHelper.setShowBalloonSetting(false);
                GlobalHelper.showDialogComplete30DayRouteLearning(activity, closeDialogRouteLearnCallBack);
            }

            DataDB.saveData(new DataItem("data_jsonplan", new Gson().toJson(listModelPlanStudyDaily)), "vn");
            if (homeListener != null)
                homeListener.execute(3);
        }
    }

    /**
     * Looks up a lesson by key for its name and tag-free count. An unknown key gives an empty name
     * and 0, and the status passed is always 0.
     */
    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String lessonKey) {
        String lessonName = "";
        int tagFree = 0;
        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                if (lesson.getKeyId().equals(lessonKey)) {
                    lessonName = lesson.getLessonName();
                    tagFree = lesson.getTagFree();
                    break;
                }
            }
        }
        ModelPlanStudyDaily.StatusLessonObjectV2 mo = new ModelPlanStudyDaily.StatusLessonObjectV2(lessonName, lessonKey, 0, tagFree);
        return mo;
    }

    /**
     * Walks the lessons in order, tracking the highest map seen, and stops at the first lesson
     * that is not passed, which still counts. A lesson is not passed when its unit count is 0 or
     * units minus tagFree exceed current. For example, maps 1 and 2 done and a map-3 lesson at 2
     * of 9 with tagFree 3 (6 > 2) return 3.
     */
    private int getIndexMap() {//indexMap cao nhat
        int newIndexMap = 0;
        //check pass
        for (LessonListJSONObject.Lesson l : lessonListJSONObjects.getLessons()) {
            if (l.getType() != null && l.getType().equals("lesson")) {
                if (l.getIndexMap() > newIndexMap) {
                    newIndexMap = l.getIndexMap();
                }
                if ((l.getUnitsCount() == 0 || (l.getUnitsCount() - l.getTagFree()) > l.getCurrentUnit()) && !l.getKeyId().equals(id_bang_chu_cai)) {
                    break;
                }
            }
        }

        return newIndexMap;
    }

    private boolean isShowBanner = false;

    /**
     * Slides the banner in by the screen width minus 100dp over 300 ms, or out over 500 ms, and
     * swaps its image. A call that matches the current state does nothing. The first show
     * schedules an automatic hide after 5 seconds.
     */
    private void showBanner(boolean isShow) {
        if(isShowBanner == isShow)
            return;

        isShowBanner = isShow;
        if (getContext() != null)
            iv_heyj_banner.setImageDrawable(isShow ? ic_heyj_banner_4 : ic_heyj_banner_3);
        int distance = (preferenceHelper.getWidthScreen() - dp_100);
        int from = isShow ? 0 : distance;
        int to = isShow ? distance : 0;
        GlobalHelper.slideViewHorizontal(card_banner, from, to, isShow ? 300 : 500);
        if(isShowBannerFirst) {
            new Handler().postDelayed(() -> {
                hideBannerAfterDelay();
            }, 5000);
        }
    }

    private boolean isShowBannerFirst = true;
    /**
     * Clearing the first-show flag lets scrolling control the banner from then on.
     */
    public void hideBannerAfterDelay() {
        isShowBannerFirst = false;
        showBanner(false);
    }

    /**
     * Called by the page to show the banner. A page change does nothing for the premium banner.
     * State 0 becomes 2, so getDataSaleOff shows the banner later; state 1 animates it in now.
     */
    public void notiShowBanner(boolean isChangePage) {
        if(isChangePage && typeBanner.equals("premium"))
            return;

        if(checkShowBanner == 0)
            checkShowBanner = 2;

        if(checkShowBanner == 1){
            if (getContext() != null) {
                int dp_8 = (int) GlobalHelper.convertDpToPixel(8, getContext());
                layout_unit.setPadding(0,  6* dp_8,  0, 3 * dp_8);
            }

            if(activity == null)
                return;

            Animation slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
            slideInRight.setAnimationListener(new Animation.AnimationListener() {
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

            card_banner.setVisibility(View.VISIBLE);
            iv_heyj_banner.setVisibility(View.VISIBLE);
            iv_heyj_banner.startAnimation(slideInRight);
        }
    }

    /**
     * Scrolling up shows and scrolling down hides the banner, but only after its first automatic
     * hide.
     */
    public void notiShowBannerWhenScroll(boolean isScrollUp){
        if(isShowBannerFirst)
            return;

        showBanner(isScrollUp);
    }

    /**
     * With hours left the hour text is shown; otherwise, with minutes left, the minute text. The
     * percent placeholder is filled with the literal shown. With neither, the sale's own title and
     * description return, if they were set.
     */
    public void setPercentSaleBanner(int hour, int minute) {
        if(hour > 0){
            if(tv_title_banner != null && heyj_offer_title != null)
                tv_title_banner.setText(heyj_offer_title.replace("(percent)", "70"));

            if(tv_content_banner != null && heyj_offer_content != null)
                tv_content_banner.setText(heyj_offer_content.replace("(hour)", String.valueOf(hour)));
        }else if(minute > 0){
            if(tv_title_banner != null && heyj_offer_title != null)
                tv_title_banner.setText(heyj_offer_title.replace("(percent)", "70"));

            if(tv_content_banner != null && heyj_offer_content_minute != null)
                tv_content_banner.setText(heyj_offer_content_minute.replace("(minute)", String.valueOf(minute)));
        }else{
            if(title_banner != null)
                tv_title_banner.setText(title_banner);
            if(desc_banner != null)
                tv_content_banner.setText(desc_banner);
        }
    }

    /**
     * Chooses the season background from the stored map index. Map 1 counts as 0 until the first
     * list entry is a completed lesson. Maps 6 to 10 step down by 1, and from 11 the step is 2
     * plus one more per three maps; the result modulo 4 picks the season.
     */
    private void setBackgroundHome() {
        int indexMap = preferenceHelper.getIndexMap();
        if(preferenceHelper.getIndexMap() == 1){
            boolean isLessonComplete = true;
            if(lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null){
                List<LessonListJSONObject.Lesson> listLesson = lessonListJSONObjects.getLessons();
                if(listLesson.size() > 0){
                    LessonListJSONObject.Lesson lesson = listLesson.get(0);
                    isLessonComplete = lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getTotalUnit() > 0 && lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree());
                }
            }
            indexMap = isLessonComplete ? indexMap : 0;
        }

        // For example, map 7 becomes 6, which selects autumn (6 % 4 = 2), and map 14 becomes
        // 14-2-1 = 11, which selects winter (11 % 4 = 3).
        if(indexMap >= 6 && indexMap < 11){
            indexMap = indexMap - 1;
        }else if(indexMap >= 11){
            indexMap = indexMap - 2 - (indexMap - 11) / 3;
        }

        switch (indexMap%4){
            case 0:
                String color = "#F9FCFF";
                //mùa xuân
                iv_background.setBackground(themeID == 0 ? spring_light : spring_dark);
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? color : "#1B2026"));
                break;
            // Remainder 1, and any negative remainder, selects summer.
            default:
                //mùa hạ
                iv_background.setBackground(themeID == 0 ? summer_light : summer_dark);
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F9FCFF" : "#1B2026"));
                break;
            case 2:
                //mùa thu
                iv_background.setBackground(themeID == 0 ? autumn_light : autumn_dark);
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F6E6D7" : "#1B2026"));
                break;
            case 3:
                //mùa đông
                iv_background.setBackground(themeID == 0 ? winter_light : winter_dark);
                fragment_home.setBackgroundColor(Color.parseColor(themeID == 0 ? "#F2FDFF" : "#1E242A"));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept only when it is a MainActivity. Every activity call checks it for
        // null, because onDetach clears it.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the tick here stops countTime; the next view starts a new tick through
        // checkTrophies.
        myHandler.removeCallbacks(countTime);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
