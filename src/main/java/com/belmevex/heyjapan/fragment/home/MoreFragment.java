/*
 * Drives a settings and account screen. ButterKnife binds the layout in onViewCreated, initUI
 * fills the labels from Preference, and one @OnClick handler sends each listed row tap to a
 * dialog, an activity or a network call. Choices made in dialogs come back through the callback
 * fields near the end, which write Preference, update the label and send a Firebase event; for
 * theme, language and home layout they also restart the app through SplashActivity. The host
 * MainActivity is held in activity from onAttach to onDetach and receives the FlowCallback and
 * VoidCallback given to newInstance. Logging out or resetting progress clears stored user values
 * through resetDataUser, and achievements earned here are saved locally and uploaded by
 * sendTrophyServer.
 */
package com.belmevex.heyjapan.fragment.home;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.activity.user.CheckSyncLessonActivity;
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity;
import com.belmevex.heyjapan.activity.user.FAQActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter;
import com.belmevex.heyjapan.dialog.BsSettingQuestionFragment;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.fragment.StudyReminderFragment;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.ObjectRemoveFcm;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.service.DeviceBootReceiver;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Every bound field below stays null until ButterKnife.bind runs in onViewCreated, so public
 * methods the host calls earlier must not reach them; setMarginContent and checkShowLayoutSync
 * check for null before using their views.
 */
public class MoreFragment extends BaseFragment {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.tv_social_1)
    TextView tv_social_1;

    @BindView(R.id.tv_social_2)
    TextView tv_social_2;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.tv_voice)
    TextView tv_voice;

    @BindView(R.id.tv_theme)
    TextView tv_theme;

    @BindView(R.id.tv_language)
    TextView tv_language;

    @BindView(R.id.tv_sound_notify)
    TextView tv_sound_notify;

    @BindView(R.id.layout_sync)
    RelativeLayout layout_sync;

    @BindView(R.id.pb_logout)
    ProgressBar pb_logout;

    @BindView(R.id.btn_update)
    CardView btn_update;

    @BindView(R.id.btn_logout)
    CardView btn_logout;

    @BindView(R.id.tv_account)
    TextView tv_account;

    @BindView(R.id.line_content)
    LinearLayout line_content;

    @BindView(R.id.tv_version_data)
    TextView tv_version_data;

    @BindView(R.id.view_account)
    View view_account;

    @BindView(R.id.item_app_other)
    RelativeLayout item_app_other;

    @BindView(R.id.rv_app_other)
    RecyclerView rv_app_other;

    @BindView(R.id.view_app_other)
    View view_app_other;

    @BindView(R.id.btn_hide_other_app)
    ImageView btn_hide_other_app;

    @BindView(R.id.sc_sound)
    SwitchCompat sc_sound;

    /**
     * initUI picks between this drawable and the next one by themeID: 0 selects the light drawable
     * and any other value the night one, for both the update and the logout buttons.
     */
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_11_light;

    @BindDrawable(R.drawable.bg_button_white_30_night)
    Drawable bg_button_white_11_night;

    @BindString(R.string.language)
    String language;

    @BindString(R.string.language_code)
    String language_code;

    @BindString(R.string.no_connect)
    String no_connect;

    @BindString(R.string.follow_us_on_facebook)
    String follow_us_on_facebook;

    @BindString(R.string.follow_us_on_instagram)
    String follow_us_on_instagram;

    @BindString(R.string.follow_us_on_tiktok)
    String follow_us_on_tiktok;

    @BindString(R.string.follow_us_on_twitter)
    String follow_us_on_twitter;

    @BindString(R.string.share_with)
    String share_with;

    @BindString(R.string.loadingError)
    String loadingError;

    @BindString(R.string.try_again_later)
    String try_again_later;

    @BindString(R.string.content_update_using_dowload)
    String content_update_using_dowload;

    @BindString(R.string.voice_female)
    String voice_female;

    @BindString(R.string.voice_male)
    String voice_male;

    @BindString(R.string.login_to_using_feature)
    String login_to_using_feature;

    @BindString(R.string.support_heyjapan)
    String support_heyjapan;

    /**
     * resetDataUser resets the stored lesson list of every code in this array, not just the
     * current language_code.
     */
    @BindArray(R.array.languageArray)
    String[] listLanguageCode;

    @BindView(R.id.nested_scrollView)
    NestedScrollView nested_scrollView;

    /**
     * Cached copy of the stored theme value, read in initUI and passed to the GlobalHelper
     * dialogs. themeCallback compares against it, so picking the theme already in use does
     * nothing.
     */
    private int themeID;

    /**
     * Built again in each onStart. logOut skips the Google sign-out while this is still null, for
     * example when a deferred logout runs from onViewCreated before the first onStart.
     */
    private GoogleSignInClient mGoogleApiClient;

    /**
     * Set only when the attaching context is a MainActivity and cleared in onDetach. Click
     * handlers and async callbacks check it before showing toasts or starting activities.
     */
    private MainActivity activity;
    /**
     * Host callback called as execute(type, flow): (0, -1) from the tutorial row, (1, -1) at the
     * end of logOut, (2, flow) from the study reminder, and (2, 1) when notification type 2 is
     * switched off.
     */
    private FlowCallback moreFragmentCallBack;

    /**
     * Host callback run when the sync row is tapped, and only if it is non-null.
     */
    private VoidCallback showDialogUpdateSync;

    /**
     * Promoted apps that passed the filter in setDataOtherApp. It stays null until that method
     * gets past its early returns, and both appClickCallback and checkPostAdsInHouseAction check
     * for that.
     */
    private ArrayList<BannerAndroid> arrayOtherApp;

    private HeyJapanAPI api;

    /**
     * Request code for the FAQ screen, matched in onActivityResult.
     */
    private final int FAQ_CODE = 111;

    /**
     * Receives the adapter position of a tapped promoted app. It reports the tap through
     * AdsInHouseAPI with the arguments 3 and 1 and then opens that package's store page. The
     * bounds check ignores any position outside the current list.
     */
    private final IntegerCallback appClickCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            if (arrayOtherApp != null && position < arrayOtherApp.size()) {
                BannerAndroid obj = arrayOtherApp.get(position);
                // A banner with no package still opens the store link, with an empty id.
                String packageName = obj.getPackage() != null ? obj.getPackage() : "";
                new AdsInHouseAPI().postAdsInhouseAction(Preference.getInstance().getUserId(),
                                                            obj.getAdGroupId(), obj.getAdId(), 3, 1,
                                                            obj.getName() != null ? obj.getName() : "",
                                                            result -> Log.d("check_post_ads", "more_click_top3 = " + result));
                GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
            }
        }
    };

    /**
     * Stores both callbacks in fields through setListener, and each use of them checks for null
     * first.
     */
    public static MoreFragment newInstance(int pos, FlowCallback callback, VoidCallback syncCallback) {
        Bundle args = new Bundle();
        args.putInt("POS_MORE", pos);
        MoreFragment fragment = new MoreFragment();
        fragment.setListener(callback, syncCallback);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills every @BindView, @BindString, @BindArray and @BindDrawable field and wires the
        // @OnClick handler. Nothing after this point may run before it.
        ButterKnife.bind(this, view);
        // Moves the toolbar down by the stored status bar height. When the stored height is 0 the
        // layout keeps its own margins.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) tool_bar.getLayoutParams();
            params.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        }

        // This is the one HeyJapanAPI instance used by the reset-progress flow and by
        // sendTrophyServer; the reset flow does nothing while it is still null.
        api = new HeyJapanAPI();

        initUI();
        // The switch is set before its listener is attached, so restoring the stored value neither
        // writes it back nor sends an analytics event.
        sc_sound.setChecked(Preference.getInstance().isSoundEffect());
        sc_sound.setOnCheckedChangeListener((compoundButton, b) -> {
            Preference.getInstance().setSoundEffect(b);
            Firebase.getInstance().trackEvent("SettingScr_NotiSound_Clicked", "");
        });

        // The flag is cleared before logOut runs, so the deferred logout happens once.
        if (isInitLogin) {
            isInitLogin = false;
            logOut();
        }
    }

    /**
     * Records a logout that initLogin asked for while the fragment was not visible. onViewCreated
     * carries it out.
     */
    private boolean isInitLogin = false;
    /**
     * Logs out at once when the fragment is visible. Otherwise it only sets isInitLogin, which
     * takes effect the next time onViewCreated runs, so a fragment whose view already exists but
     * is hidden keeps the request pending.
     */
    public void initLogin() {
        if (isVisible()) {
            logOut();
        } else {
            isInitLogin = true;
        }
    }
    /**
     * Fills every settings label from stored values and chooses the social links by country. It
     * also builds the promoted-app row unless the user is a member.
     */
    private void initUI() {
        themeID = Preference.getInstance().getThemeValue();
        btn_update.setBackground(themeID == 0 ?
                bg_button_white_11_light :
                bg_button_white_11_night);
        btn_logout.setBackground(themeID == 0 ?
                bg_button_white_11_light :
                bg_button_white_11_night);
        // Shows the stored content version for the current language_code with a v. prefix, next to
        // the fixed app version text.
        String versionUnit = String.valueOf(Preference.getInstance().getVersionUnit(language_code));
        tv_version.setText("2.4.10");
        tv_version_data.setText("v." + versionUnit);
        // Uses the stored language when one is set and falls back to the resource language string
        // while the stored value is empty.
        tv_language.setText(GlobalHelper.getLanguageApp(getContext(), !Preference.getInstance().getLanguageDevice().isEmpty() ? Preference.getInstance().getLanguageDevice() : language));
        tv_voice.setText(Preference.getInstance().getValueVoice() == 0 ? voice_female : voice_male);
        tv_theme.setText(GlobalHelper.getTextTheme(getContext(), themeID));
        tv_sound_notify.setText(GlobalHelper.getTextSoundNotify(getContext(), Preference.getInstance().getSoundNotify()));
        setInfoUser();

        // Members never see the promoted-app section. Other users get it from setDataOtherApp,
        // which can still hide it.
        if(!Preference.getInstance().isMemberPackage()) {
            setDataOtherApp();
        } else {
            item_app_other.setVisibility(View.GONE);
        }

        // The country code picks which two social networks the two rows open: vn and kr each have
        // their own pair, and any other code gets the default pair. Each tap plays a 0.98 scale
        // animation before the page opens.
        if (Preference.getInstance().getCountryCode().equals("vn")) {
            tv_social_1.setText(follow_us_on_tiktok);
            tv_social_2.setText(follow_us_on_facebook);
            tv_social_1.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://www.tiktok.com/@sample_app_a"), 0.98f));
            tv_social_2.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://www.facebook.com/SampleAppA"), 0.98f));
        } else if(Preference.getInstance().getCountryCode().equals("kr")) {
            tv_social_1.setText(follow_us_on_instagram);
            tv_social_2.setText(follow_us_on_twitter);
            tv_social_1.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://www.instagram.com/sample_app_b/"), 0.98f));
            tv_social_2.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://twitter.com/sample_app_b"), 0.98f));
        } else {
            tv_social_1.setText(follow_us_on_facebook);
            tv_social_2.setText(follow_us_on_instagram);
            tv_social_1.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://www.facebook.com/SampleAppC"), 0.98f));
            tv_social_2.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () ->
                    GlobalHelper.visit(activity, "https://www.instagram.com/sample_app_c/"), 0.98f));
        }
    }

    /**
     * Builds the promoted-app row from the ad JSON cached in Preference. The section is hidden
     * when that JSON is empty, does not parse, has no top-3 list, or leaves no usable entry. The
     * early return on a null activity leaves visibility as it was.
     */
    private void setDataOtherApp() {
        if (activity == null) return;
        if (Preference.getInstance().getDataAdsInHouse().isEmpty()) {
            item_app_other.setVisibility(View.GONE);
            return;
        }

        DataAdsInHouse dataAds = null;
        // Malformed JSON is swallowed here and then treated like missing data by the null check
        // below.
        try {
            dataAds = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
        } catch (JsonSyntaxException ignored) {}
        if (dataAds == null ||
                dataAds.getAds() == null ||
                dataAds.getAds().getTop3Android() == null) {
            item_app_other.setVisibility(View.GONE);
            return;
        }

        arrayOtherApp = new ArrayList<>();
        for (BannerAndroid bannerObj : dataAds.getAds().getTop3Android()) {
            // Keeps only entries whose action is package, whose package name is non-empty, and
            // whose app is not installed on the device. For example, three entries with one app
            // already installed leave two.
            if (bannerObj.getAction() != null
                    && bannerObj.getAction().equals("package")
                    && bannerObj.getPackage() != null
                    && !bannerObj.getPackage().isEmpty()
                    && !GlobalHelper.isAppInstalled(activity, bannerObj.getPackage())) {
                // The group id and ad id live on the parent ads object, so each kept banner gets
                // its own copy for the later tracking calls.
                bannerObj.setAdGroupId(dataAds.getAds().getAdGroupId());
                bannerObj.setAdId(dataAds.getAds().getAdId());
                arrayOtherApp.add(bannerObj);
            }
        }

        if (arrayOtherApp.isEmpty()) {
            item_app_other.setVisibility(View.GONE);
            return;
        }

        item_app_other.setVisibility(View.VISIBLE);
        view_app_other.setVisibility(View.VISIBLE);
        rv_app_other.setVisibility(View.VISIBLE);

        rv_app_other.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_app_other.setHasFixedSize(true);
        // Item width is a fifth of the stored screen width, capped at 100 dp in pixels. On a 1080
        // px wide screen the fifth is 216 px, and the cap applies only when 100 dp converts to
        // fewer pixels than that.
        int widthItem = Preference.getInstance().getWidthScreen() / 5;
        rv_app_other.setAdapter(new OtherAppAdapter(activity, arrayOtherApp, appClickCallback::execute, (int) Math.min(widthItem, GlobalHelper.convertDpToPixel(100, activity))));
        // Hiding only changes visibility and stores nothing, so the section returns the next time
        // the view is created.
        btn_hide_other_app.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view,
                () -> {
                    item_app_other.setVisibility(View.GONE);
                    view_app_other.setVisibility(View.GONE);
                    rv_app_other.setVisibility(View.GONE);
                }, 0.96f));
    }

    /**
     * Shows the account header, its divider and the logout button together when the stored sign-in
     * value is above 0, and hides all three otherwise. logOut and signIn call it to refresh after
     * that value changes.
     */
    private void setInfoUser() {
        if (Preference.getInstance() == null || Preference.getInstance().getSignIn() <= 0) {
            tv_account.setVisibility(View.GONE);
            view_account.setVisibility(View.GONE);
            btn_logout.setVisibility(View.GONE);
        } else {
            tv_account.setVisibility(View.VISIBLE);
            view_account.setVisibility(View.VISIBLE);
            btn_logout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for every listed view id. It returns at once while no MainActivity is attached,
     * so no row reacts then. Several rows also send a Firebase event named after the row.
     */
    @OnClick({R.id.txt_study_reminder, R.id.tv_rate, R.id.tv_policy,
                R.id.txt_select_download, R.id.tv_share, R.id.tv_feedback,
                R.id.tv_notify_manager, R.id.layout_voice, R.id.btn_update,
                R.id.tv_reset_all_process, R.id.tv_faq, R.id.layout_sound_notify,
                R.id.layout_theme, R.id.tv_road_map_home, R.id.btn_logout,
                R.id.tv_review_route, R.id.layout_language, R.id.tv_display,
                R.id.layout_sync, R.id.tv_edit_account, R.id.tv_process_sync,
                R.id.tutorial_app})
    void action(View view) {
        if (activity == null) return;
        switch (view.getId()) {
            case R.id.txt_study_reminder:
                setupStudyReminder();
                Firebase.getInstance().trackEvent("SettingScr_StudyReminder_Clicked", "");
                break;
            case R.id.txt_select_download:
                // Download management is only for member accounts; other users get a gray toast
                // instead.
                if (Preference.getInstance().isMemberPackage()) {
                    startActivity(new Intent(activity, DownloadLessonActivity.class));
                } else {
                    if (activity != null) StyleableToast.makeText(activity, content_update_using_dowload, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                }
                Firebase.getInstance().trackEvent("SettingScr_DownloadManager_Clicked", "");
                break;
            case R.id.layout_sync:
                if (showDialogUpdateSync != null) showDialogUpdateSync.execute();
                break;
            case R.id.layout_language:
                // The dialog opens with the stored language preselected, or the resource language
                // when none is stored, and reports the choice to languageListener.
                GlobalHelper.showDialogLanguage(activity, !Preference.getInstance().getLanguageDevice().isEmpty() ? Preference.getInstance().getLanguageDevice() : language, languageListener);
                break;
            case R.id.tv_display:
                if (activity == null) return;
                // Display settings sheet. It receives scriptStyleListener, zoomCallBack and
                // lambdas that only send analytics events built from values the sheet has already
                // stored in Preference. The IllegalStateException catch drops the tap when the
                // sheet cannot be shown, for instance after the state has been saved.
                try {
                    BsSettingQuestionFragment bottomSheetDialog = BsSettingQuestionFragment.newInstance(scriptStyleListener, zoomCallBack, ()
                            -> Firebase.getInstance().trackEvent(Preference.getInstance().isShowTitleQuestion() ? "SettingScr_Display_QuestionTitle_On" : "SettingScr_Display_QuestionTitle_Off", ""), null, false, () -> {
                                Firebase.getInstance().trackEvent(Preference.getInstance().getTypeDisplayWriting() == 0 ?
                                        "SettingScr_Display_WritingKanji_Clicked" : "SettingScr_Display_WritingHira_Clicked", "");
                    }, () -> Firebase.getInstance().trackEvent(Preference.getInstance().isSoundEffect() ? "SettingScr_Display_Sound_On" : "SettingScr_Display_Sound_Off", ""),
                                    null, () -> {
                                        // Only the stored volumes 0, 25, 50, 75 and 100 produce an
                                        // event; any other value sends nothing.
                                        int progressChanged = Preference.getInstance().getSoundAudioEffects();
                                        if (progressChanged == 0) {
                                            Firebase.getInstance().trackEvent("SettingScr_Display_Sound0_Clicked", "");
                                        } else if (progressChanged == 25) {
                                                Firebase.getInstance().trackEvent("SettingScr_Display_Sound25_Clicked", "");
                                        } else if (progressChanged == 50) {
                                                Firebase.getInstance().trackEvent("SettingScr_Display_Sound50_Clicked", "");
                                        } else if (progressChanged == 75) {
                                                Firebase.getInstance().trackEvent("SettingScr_Display_Sound75_Clicked", "");
                                        } else if (progressChanged == 100) {
                                                Firebase.getInstance().trackEvent("SettingScr_Display_Sound100_Clicked", "");
                                        }
                    }, () -> {
                                        // Record-dialog types 0, 1 and 2 each map to one event;
                                        // any other type sends nothing.
                                        int type = Preference.getInstance().getTypeShowDialogRecord();
                                        if (type == 0) {
                                            Firebase.getInstance().trackEvent("SettingScr_Display_VoiceWithoutDialog_Clicked", "");
                                        } else if (type == 1) {
                                            Firebase.getInstance().trackEvent("SettingScr_Display_VoiceDialog_Clicked", "");
                                        } else if (type == 2) {
                                            Firebase.getInstance().trackEvent("SettingScr_Display_VoiceRecord_Clicked", "");
                                        }
                    });
                    if (!bottomSheetDialog.isAdded()) {
                        bottomSheetDialog.show(activity.getSupportFragmentManager(), bottomSheetDialog.getTag());
                        Firebase.getInstance().trackEvent("SettingScr_Display_Clicked", "");
                    }
                } catch (IllegalStateException e) {}
                break;
            case R.id.tv_road_map_home:
                // Choosing a different home layout type stores it and restarts through
                // SplashActivity, finishing the host; choosing the current type does nothing. Type
                // 1 sends one event name and any other type sends the other.
                GlobalHelper.showDialogRoadMapHome(activity, themeID, Preference.getInstance().getTypeScreenHome(), new IntegerCallback() {
                    @Override
                    public void execute(int type) {
                        if (type != Preference.getInstance().getTypeScreenHome()) {
                            Preference.getInstance().setTypeScreenHome(type);
                            Firebase.getInstance().trackEvent(type == 1 ? "SettingScr_RoadMap_Clicked" : "SettingScr_RowMap_Clicked", "");
                            if (activity != null) {
                                startActivity(new Intent(activity, SplashActivity.class));
                                activity.finish();
                            }
                        }
                    }
                });
                Firebase.getInstance().trackEvent("SettingScr_LessonRoadMap_Clicked", "");
                break;
            case R.id.layout_sound_notify:
                GlobalHelper.showDialogNotify(activity, Preference.getInstance().getSoundNotify(), notifyCallback, themeID);
                break;
            case R.id.layout_voice:
                // The voice is stored and the label updated only when the choice differs from the
                // stored value; 0 shows the female label and any other value the male one.
                GlobalHelper.showDialogVoice(themeID, activity, Preference.getInstance().getValueVoice(), voice -> {
                    if (voice != Preference.getInstance().getValueVoice()) {
                        Preference.getInstance().setValueVoice(voice);
                        tv_voice.setText(voice == 0 ? voice_female : voice_male);
                        Firebase.getInstance().trackEvent(voice == 0 ?
                                "SettingScr_Voice_Female_Clicked" :
                                "SettingScr_Voice_Male_Clicked", "");
                    }
                });
                Firebase.getInstance().trackEvent("SettingScr_Voice_Clicked", "");
                break;
            case R.id.layout_theme:
                GlobalHelper.showDialogTheme(activity, themeID, themeCallback);
                break;
            case R.id.btn_update:
                if (getActivity() != null) GlobalHelper.goStore(getActivity(), null);
                break;
            // Shows the spinner in place of the button while NetworkHelper logs out on the server.
            // The button comes back whatever the result, and the local logOut runs only on success
            // and only while the fragment is still attached.
            case R.id.btn_logout:
                pb_logout.setVisibility(View.VISIBLE);
                btn_logout.setVisibility(View.GONE);
                NetworkHelper.getInstance().logOut(isSuccess -> {
                    pb_logout.setVisibility(View.GONE);
                    btn_logout.setVisibility(View.VISIBLE);
                    if (activity == null || !isAdded()) return;
                    if (isSuccess) {
                        logOut();
                        StyleableToast.makeText(activity, getString(R.string.log_out_success), Toast.LENGTH_SHORT, R.style.toast_success).show();
                    } else {
                        StyleableToast.makeText(activity, getString(R.string.loadingError), Toast.LENGTH_SHORT, R.style.toast_red).show();
                    }
                });
                break;
            case R.id.tv_share:
                doShare();
                Firebase.getInstance().trackEvent("SettingScr_InviteFriend_Clicked", "");
                break;
            case R.id.tv_rate:
                // goStore's callback grants the rating achievement only once. When not yet rated,
                // the flag is saved, EARN_ACHIEVE with id 46 is posted, and sendTrophyServer saves
                // and uploads the object.
                GlobalHelper.goStore(getActivity(), () -> {
                    AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
                    if (!achievementJSONObject.isRating() && Preference.getInstance() != null) {
                        achievementJSONObject.setRating(true);
                        Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 46)); // 46: đánh giá ứng dụng
                        sendTrophyServer(achievementJSONObject);
                    }
                });
                Firebase.getInstance().trackEvent("SettingScr_Rate_Clicked", "");
                break;
            case R.id.tv_policy:
                GlobalHelper.visit(activity, "https://company.example/terms.html");

                break;
            case R.id.tv_reset_all_process:
                // A signed-in user is first reset on the server with the stored access token; an
                // empty token ends with an error toast. Only a response containing Success clears
                // local data and restarts the app; any other response is shown inside the error
                // toast. A signed-out user is reset locally at once.
                GlobalHelper.showDialogResetAllProcess(activity, themeID, () -> {
                    if (Preference.getInstance().getSignIn() != 0) {
                        if (api != null) {
                            String token = Preference.getInstance().getAccessToken();
                            if (token == null || token.isEmpty()) {
                                if (activity != null) Toast.makeText(activity, loadingError, Toast.LENGTH_LONG).show();
                                return;
                            }

                            api.resetAccount(token, null, response -> {
                                if (response != null && response.contains("Success")) {
                                    Preference.getInstance().setSyncLater("");
                                    resetDataUser();
                                    if (activity != null) {
                                        startActivity(new Intent(activity, SplashActivity.class));
                                        activity.finish();
                                    }
                                } else if (activity != null) {
                                    Toast.makeText(activity, loadingError + "(" + (response != null ? response : "") + ")", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        Preference.getInstance().setSyncLater("");
                        resetDataUser();
                        if (activity != null) {
                            startActivity(new Intent(activity, SplashActivity.class));
                            activity.finish();
                        }
                    }
                });
                Firebase.getInstance().trackEvent("SettingScr_Reset_Clicked", "");
                break;
            case R.id.tv_faq:
                if (activity == null) return;
                // Started for a result so that onActivityResult can react when the FAQ screen
                // returns result code 112.
                startActivityForResult(new Intent(activity, FAQActivity.class), FAQ_CODE);
                break;
            case R.id.tv_feedback:
                try {
                    // The sheet is created with type 0 and feedbackCallback and shown in the child
                    // fragment manager, so it belongs to this fragment rather than to the
                    // activity.
                    BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(0, feedbackCallback, themeID);
                    if (!bottomSheetReportPayment.isAdded()) {
                        bottomSheetReportPayment.show(getChildFragmentManager(), bottomSheetReportPayment.getTag());
                        Firebase.getInstance().trackEvent("SettingScr_Feedback_Clicked", "");
                    }
                } catch (IllegalStateException e) {}
                break;
            case R.id.tv_notify_manager:
                // Passes the three stored local notification states, indexes 0 to 2.
                // notifyCallBack receives the user's change as the type together with the new
                // flow.
                GlobalHelper.showDialogSettingNotify(activity, themeID,
                        Preference.getInstance().getStatusNotifySettingLocal(0),
                        Preference.getInstance().getStatusNotifySettingLocal(1),
                        Preference.getInstance().getStatusNotifySettingLocal(2),
                        notifyCallBack);
                break;
            case R.id.tv_review_route:
                if (activity == null) return;
                Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
                intent.putExtra("IS_MAIN", true);
                startActivity(intent);
                Firebase.getInstance().trackEvent("SettingScr_ReviewRoute_Clicked", "");
                break;
            case R.id.tutorial_app:
                if (moreFragmentCallBack != null) moreFragmentCallBack.execute(0, -1);
                break;
            case R.id.tv_edit_account:
                if (activity != null) startActivity(new Intent(activity, EditProfileActivity.class));
                break;
            case R.id.tv_process_sync:
                // Sync checking needs both a stored sign-in and a member package; each missing
                // condition has its own gray toast.
                if (Preference.getInstance().getSignIn() != 0) {
                    if (Preference.getInstance().isMemberPackage()) {
                        startActivity(new Intent(activity, CheckSyncLessonActivity.class));
                    } else {
                        if (activity != null) StyleableToast.makeText(activity, content_update_using_dowload, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                    }
                } else {
                    // A local copy of the field, read once for both the null check and the toast.
                    MainActivity activity = this.activity;
                    if (activity != null) StyleableToast.makeText(activity, login_to_using_feature, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                }
                break;
        }
    }

    /**
     * Sets the local email notification state, index 0, to 1 for a signed-in user and to 0
     * otherwise. logOut calls it after setting the sign-in value to 0, so after a logout it stores
     * 0.
     */
    public void setupNotifyEmail() {
        if(Preference.getInstance().getSignIn() != 0) {
            Preference.getInstance().setStatusNotifySettingLocal(0, 1);
        } else {
            Preference.getInstance().setStatusNotifySettingLocal(0, 0);
        }
    }

    /**
     * Saves the achievement JSON, then uploads it as the achievement field of the user's level
     * data when the user is signed in and online. After the upload step it posts ACHIEVEMENT and
     * UPDATE_MISSION events.
     */
    private void sendTrophyServer(AchievementJSONObject achievement) {
        String data = new Gson().toJson(achievement);
        Preference.getInstance().setAchievement(data);

        // Without a sign-in or a network connection the upload is skipped. The achievement is
        // still saved above, and the events below are still posted.
        if (Preference.getInstance().getSignIn() != 0 && NetworkHelper.isNetWork(getContext())) {
            // check sync free
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree()
                    && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevel = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    for (UserLevelObject.User rawUser : userLevel.getUser()) {
                        if (rawUser.getTitle() == null || rawUser.getContent() == null) continue;
                        if (rawUser.getTitle().equals("achievement")) {
                            AchievementJSONObject newAchievementJSONObject;
                            try {
                                // Stored content uses () in place of each quote, and this turns it
                                // back into JSON; empty content is parsed as null. Going the other
                                // way, {"rating":true} is sent as {()rating():true}.
                                newAchievementJSONObject = new Gson().fromJson(rawUser.getContent().isEmpty() ? null : rawUser.getContent().replace("()", "\""), AchievementJSONObject.class);
                            } catch (JsonSyntaxException e) {
                                newAchievementJSONObject = null;
                            }
                            if (newAchievementJSONObject != null) {
                                // The merge only ever turns the rating and KOL flags on. For
                                // example, pending {rating false, KOL true} with local {rating
                                // true, KOL false} becomes {rating true, KOL true}, and that
                                // merged JSON is what gets uploaded.
                                if (!newAchievementJSONObject.isRating() && achievement.isRating())
                                    newAchievementJSONObject.setRating(true);
                                if (!newAchievementJSONObject.isKOL() && achievement.isKOL())
                                    newAchievementJSONObject.setKOL(true);
                                rawUser.setContent(new Gson().toJson(newAchievementJSONObject));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                                data = new Gson().toJson(newAchievementJSONObject);
                            } else {
                                // Pending content that cannot be parsed is replaced by the local
                                // achievement, and data keeps the local JSON.
                                rawUser.setContent(new Gson().toJson(achievement));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevel));
                            }
                            // Only the first entry titled achievement is handled.
                            break;
                        }
                    }
                }
            }
            // quotes are sent to the server as "()"
            api.updateLevelUser(Preference.getInstance().getUserId(), "achievement", data.replace("\"", "()"), Preference.getInstance().getAccessToken(),
                    null, response -> {

                    });
        }
        // Both events are posted whether or not the upload ran.
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
    }

    /**
     * Opens a share chooser holding the store link for this app's own package. On API 22 and later
     * the chooser also gets an IntentSender from a broadcast PendingIntent to DeviceBootReceiver
     * with extra requestCode_share 1999, which the system fires once a target is picked. Older
     * versions get a plain chooser.
     */
    private void doShare() {
        if (activity == null) return;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "HeyJapan");
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(getContext(), 1999,
                    new Intent(activity, DeviceBootReceiver.class).putExtra("requestCode_share", 1999), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getContext(), 1999,
                    new Intent(activity, DeviceBootReceiver.class).putExtra("requestCode_share", 1999), 0);
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(sharingIntent, share_with, pendingIntent.getIntentSender()));
        } else startActivity(Intent.createChooser(sharingIntent, share_with));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored share-achievement flag is cleared before the KOL achievement is granted, so
        // each time the flag is set it triggers the grant at most once.
        if (Preference.getInstance().isAchieveShareFriend()) {
            Preference.getInstance().setAchieveShareFriend(false);
            nhanDanhHieuKOL();
        }
    }

    /**
     * Grants the KOL achievement only once: it saves it, posts EARN_ACHIEVE with id 45, and hands
     * the object to sendTrophyServer. If KOL is already set, nothing happens.
     */
    private void nhanDanhHieuKOL() {
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
        if (!achievementJSONObject.isKOL() && Preference.getInstance() != null) {
            achievementJSONObject.setKOL(true);
            Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 45)); // 45: chia sẻ ứng dụng
            sendTrophyServer(achievementJSONObject);
        }
    }

    /**
     * Local logout, run after the server logout succeeds or when the host asks through initLogin.
     * It needs an attached activity. In order, it hides the sync row, sets the sign-in value to 0,
     * clears user data, tries to remove the FCM token on the server, resets email notification
     * state, drops premium flags, refreshes the account rows, and finally tells the host with (1,
     * -1).
     */
    public void logOut() {
        if (activity == null) return;

        layout_sync.setVisibility(View.GONE);
        // With a stored sign-in value of 3 and a client already built, the Google client is also
        // signed out.
        if (Preference.getInstance().getSignIn() == 3 && mGoogleApiClient != null) {
            mGoogleApiClient.signOut();
        }
        // Read before the value is set to 0, so the token removal below runs only for a user who
        // was signed in.
        boolean wasSignedIn = Preference.getInstance().getSignIn() != 0;
        Preference.getInstance().setSignIn(0);

        resetDataUser();

        // The removal uses the stored FCM token and access token, and on success the stored FCM
        // token is cleared.
        if (wasSignedIn && !Preference.getInstance().getTokenFcm().isEmpty()){
            NetworkHelper.getInstance().updateTokenFcm(1, Preference.getInstance().getTokenFcm(), Preference.getInstance().getAccessToken(), isUpdatedSuccess -> {
                if (isUpdatedSuccess) {
                    Preference.getInstance().setTokenFcm("");
                } else {
                    Type listType = new TypeToken<ArrayList<ObjectRemoveFcm>>(){}.getType();
                    ArrayList<ObjectRemoveFcm> array;
                    if (!Preference.getInstance().getListTokenFcmError().isEmpty()) {
                        try {
                            array = new Gson().fromJson(Preference.getInstance().getListTokenFcmError(), listType);
                        } catch (JsonSyntaxException e) {
                            array = new ArrayList<>();
                        }
                    } else {
                        array = new ArrayList<>();
                    }
                    array.add(new ObjectRemoveFcm(Preference.getInstance().getAccessToken(), Preference.getInstance().getTokenFcm()));
                }
            });
        }

        setupNotifyEmail();

        // Premium flags are cleared only when both the member and premium flags are set; then
        // MEMBER_PACKAGE is posted on the EventBus.
        if (Preference.getInstance().isMemberPackage() && Preference.getInstance().isPremiumAccount()) {
            Preference.getInstance().setMemberPackage(false);
            Preference.getInstance().setPremiumAccount(false);
            Preference.getInstance().setTypeMember("");

            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
        }

        setInfoUser();

        if (moreFragmentCallBack != null) moreFragmentCallBack.execute(1, -1);
    }

    /**
     * Clears progress, favorites, achievements, device info and free-account sync state held in
     * Preference. It then sets the current unit to 0 in the lesson list of every code in
     * listLanguageCode and of language_code. It does not touch the sign-in value, theme, chosen
     * language or tokens.
     */
    private void resetDataUser() {
        Preference.getInstance().setExperience(0);
        Preference.getInstance().setProcessWeek("");
        Preference.getInstance().setLoginDaily("");
        Preference.getInstance().setProcessDaily("");
        Preference.getInstance().setAchievement("");
        Preference.getInstance().setPercentCorrect("");
        Preference.getInstance().setSyncLessonChangeLanguageV2("");
        Preference.getInstance().setNumberCompleteLessonDay(0);
        Preference.getInstance().setNumberCompleteLesson(0);
        Preference.getInstance().setIdNoteBook("");
        Preference.getInstance().setKeyRewards("");
        Preference.getInstance().setFavoriteGrammar("");
        Preference.getInstance().setFavoriteWord("");
        Preference.getInstance().setInfoModelPhone("modePhone", "");
        Preference.getInstance().setInfoModelPhone("versionAndroid", "");
        Preference.getInstance().setShowBalloonSetting(true);
        Preference.getInstance().setDeviceFirst("");
        Preference.getInstance().setShowButtonSyncStatusLessonAccFree(false);
        Preference.getInstance().setShowButtonSyncLeveUserAccFree(false);
        Preference.getInstance().setListJSONStatusUser("");
        Preference.getInstance().setJsonStatusDalbeNexAccFree("");
        Preference.getInstance().setJsonLevelUserSyncAccFree("");
        Preference.getInstance().setFavoriteConversation("");
        Preference.getInstance().setUserStatusConversation("");
        Preference.getInstance().setListObjectCompleteUnit("");

        // The current-language list is read before the loop and saved after it, so its reset is
        // the last write for language_code. Unlike resetJSONObject, it is saved even when its
        // lesson list is empty.
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        for (String lang : listLanguageCode) {
            resetJSONObject(lang);
        }

        if (lessonListJSONObject != null && lessonListJSONObject.getLessons() != null) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                if (lesson != null) {
                    lesson.setCurrentUnit(0);
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(lessonListJSONObject, language_code);
        }
    }

    /**
     * Sets the current unit to 0 for each non-null lesson of one language and saves the list back.
     * A missing or empty list is not saved.
     */
    private void resetJSONObject(String lang) {
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(lang);
        if (lessonListJSONObject != null && lessonListJSONObject.getLessons() != null && !lessonListJSONObject.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                if (lesson != null) {
                    lesson.setCurrentUnit(0);
                }
            }
            LessonListInstance.getInstance().saveLessonListObject(lessonListJSONObject, lang);
        }
    }

    /**
     * Refreshes only the account rows from the stored sign-in value.
     */
    public void signIn() {
        setInfoUser();
    }

    /**
     * Shows a new StudyReminderFragment in the activity's fragment manager. The user's choice
     * reaches the host through studyRCallback.
     */
    private void setupStudyReminder() {
        if (activity == null) return;

        StudyReminderFragment studyReminderFragment = StudyReminderFragment.newInstance(studyRCallback);
        if (!studyReminderFragment.isAdded())
            studyReminderFragment.show(activity.getSupportFragmentManager(), studyReminderFragment.getTag());
    }

    /**
     * Stores the chosen language and updates the label. When an activity is attached, it also
     * stores langCode as the language-change sync value and restarts through SplashActivity;
     * without one, only the label changes.
     */
    private void setLanguage(String lang, String langCode) {
        Preference.getInstance().setLanguageDevice(lang);
        tv_language.setText(GlobalHelper.getLanguageApp(getContext(), lang));
        if (activity != null) {
            Intent intent = new Intent(activity, SplashActivity.class);
            Preference.getInstance().setSyncLessonChangeLanguageV2(langCode);
            startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Shows the store update button; nothing in this class hides it again.
     */
    public void showButtonUpdate() {
        if(!isAdded()) return;

        btn_update.setVisibility(View.VISIBLE);
    }

    /**
     * The chosen tag is compared with the stored language, so while nothing is stored yet any
     * choice counts as a change. The langCode passed on is the current language_code resource, not
     * the new tag.
     */
    private final StringCallback languageListener = tag -> {
        String oldLang = Preference.getInstance().getLanguageDevice();
        if (!oldLang.equals(tag)) {
            setLanguage(tag, language_code);
        }
    };

    /**
     * type picks the setting and flow carries its new state. Type 0 (email) needs a network and a
     * sign-in and is stored only after the server accepts it. Type 1 turns push on by enabling
     * auto-init and fetching a token, or off by disabling it and deleting the token, storing 1 or
     * 0 only on success. Type 2 is stored at once, and turning it off also tells the host with (2,
     * 1).
     */
    private final FlowCallback notifyCallBack = (type, flow) -> {
        if (type == 0) { // email notification
            if (NetworkHelper.isNetWork(activity)) {
                if (Preference.getInstance().getSignIn() != 0) {
                    NetworkHelper.getInstance().updateNotifyEmail(flow, isSuccess -> {
                        if(isSuccess) {
                            Preference.getInstance().setStatusNotifySettingLocal(0, flow);
                        }
                    });
                } else {
                    StyleableToast.makeText(activity, login_to_using_feature, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                }
            } else {
                StyleableToast.makeText(activity, no_connect, Toast.LENGTH_SHORT, R.style.toast_gray).show();
            }
        } else if (type == 1) { // setting push-notify
            if (flow == 1) {
                // The Firebase calls start from a new background thread. An IllegalStateException
                // is ignored and leaves the stored state unchanged.
                new Thread(() -> {
                    try {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Preference.getInstance().setStatusNotifySettingLocal(type, 1);
                            } else {
                                if (activity != null) StyleableToast.makeText(activity, try_again_later, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                            }
                        });
                    } catch (IllegalStateException ignored) {}
                }).start();
            } else {
                new Thread(() -> {
                    try {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Preference.getInstance().setStatusNotifySettingLocal(type, 0);
                            } else {
                                if (activity != null) StyleableToast.makeText(activity, try_again_later, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                            }
                        });
                    } catch (IllegalStateException ignored) {}
                }).start();
            }
        } else if (type == 2) {
            if (flow == 1) { // bật
                Preference.getInstance().setStatusNotifySettingLocal(type, 1);
            } else { // tắt
                Preference.getInstance().setStatusNotifySettingLocal(type, 0);
                if (moreFragmentCallBack != null) moreFragmentCallBack.execute(2, 1);
            }
        }
    };

    /**
     * Called with 0 to open a support email tagged with the country code, or 1 to open the
     * messenger page; other values do nothing.
     */
    private final IntergerCallback feedbackCallback = new IntergerCallback() {
        @Override
        public void execute(int typeOpenApp) {
            switch (typeOpenApp) {
                case 0:
                    GlobalHelper.sendEmail(activity, support_heyjapan, Preference.getInstance().getCountryCode());
                    break;
                case 1:
                    GlobalHelper.visit(activity, "https://m.me/sample.app.page");
                    break;
            }
        }
    };

    /**
     * Forwards the study reminder's result to the host as type 2 with the same flow.
     */
    private final IntegerCallback studyRCallback = new IntegerCallback() {
        @Override
        public void execute(int flow) {
            if (moreFragmentCallBack != null) moreFragmentCallBack.execute(2, flow);
        }
    };

    /**
     * flow is a step added to the stored text size difference, and a step of 0 is ignored. For
     * example, stored 0 plus flow 2 gives 2, which is saved and reported as FontSize4. Sums other
     * than -4, -2, 0, 2, 4 and 6 are saved but send no event.
     */
    private final IntegerCallback zoomCallBack = flow -> {
        if (flow != 0) {
            int sizeText = Preference.getInstance().getDifferenceSizeText() + flow;
            Preference.getInstance().setDifferenceSizeText(sizeText);

            if (sizeText == -4) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize1_Clicked", "");
            } else if (sizeText == -2) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize2_Clicked", "");
            } else if (sizeText == 0) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize3_Clicked", "");
            } else if (sizeText == 2) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize4_Clicked", "");
            } else if (sizeText == 4) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize5_Clicked", "");
            } else if (sizeText == 6) {
                Firebase.getInstance().trackEvent("SettingScr_Display_FontSize6_Clicked", "");
            }
        }
    };

    /**
     * Posts SCRIPT_SHOW, then sends one on or off event for each of the Japanese, hiragana and
     * romaji settings, read from values the sheet has already stored.
     */
    private final VoidCallback scriptStyleListener = () -> {
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.SCRIPT_SHOW));

        Firebase.getInstance().trackEvent(Preference.getInstance().isShowJapanese() ? "SettingScr_Display_Japanese_On" : "SettingScr_Display_Japanese_Off", "");
        Firebase.getInstance().trackEvent(Preference.getInstance().isShowHira() ? "SettingScr_Display_Hira_On" : "SettingScr_Display_Hira_Off", "");
        Firebase.getInstance().trackEvent(Preference.getInstance().isShowRo() ? "SettingScr_Display_Roma_On" : "SettingScr_Display_Roma_Off", "");
    };

    /**
     * Stores a new notification sound value and updates its label. Value 0 sends the Default event
     * and any other value the HJ event; choosing the current value does nothing.
     */
    private final IntegerCallback notifyCallback = value -> {
        if (value != Preference.getInstance().getSoundNotify()) {
            Preference.getInstance().setSoundNotify(value);
            tv_sound_notify.setText(GlobalHelper.getTextSoundNotify(getContext(), value));
            Firebase.getInstance().trackEvent(value == 0 ? "SettingScr_NotiSound_Default" : "SettingScr_NotiSound_HJ", "");
        }
    };

    /**
     * A new theme is tracked, cached, stored and shown. The app then restarts through
     * SplashActivity so the screens are built again with it; choosing the current theme does
     * nothing.
     */
    private final IntegerCallback themeCallback = theme -> {
        if (theme != themeID) {
            Firebase.getInstance().trackEvent(theme == 0 ? "SettingScr_Light_Clicked" : "SettingScr_Night_Clicked", "");
            themeID = theme;
            Preference.getInstance().setThemeValue(themeID);
            tv_theme.setText(GlobalHelper.getTextTheme(getContext(), themeID));
            if (activity != null) {
                startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
            }
        }
    };
    /**
     * Called only from newInstance, before the fragment is attached.
     */
    private void setListener(FlowCallback flowCallback, VoidCallback logOutSyncCallback) {
        moreFragmentCallBack = flowCallback;
        showDialogUpdateSync = logOutSyncCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 112 from the FAQ screen switches the host to its premium tab.
        if (requestCode == FAQ_CODE && resultCode == 112) activity.selectTabPremium();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, and then the click handlers and most callbacks do
        // nothing.
        if (context instanceof MainActivity)
            activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Sets the content's bottom margin to the stored action bar height plus height; for example,
     * 56 and 120 give 176. It does nothing before the view is bound.
     */
    public void setMarginContent(int height) {
        if(line_content != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) line_content.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + height);
        }
    }

    /**
     * Reports each promoted app in the current list with the arguments 3 and 0 and no result
     * callback. It does nothing when the fragment is not added or when setDataOtherApp kept no
     * entries.
     */
    public void checkPostAdsInHouseAction() {
        if (!isAdded() || arrayOtherApp == null || arrayOtherApp.isEmpty()) return;
        for (BannerAndroid obj : arrayOtherApp) {
            new AdsInHouseAPI().postAdsInhouseAction(Preference.getInstance().getUserId(),
                                                        obj.getAdGroupId(), obj.getAdId(), 3, 0,
                                                        obj.getName() != null ? obj.getName() : "",
                                                        null);
        }
    }

    /**
     * Shows the sync row when either free-account sync flag is set, for level data or for lesson
     * status. logOut hides it again.
     */
    public void checkShowLayoutSync() {
        if (layout_sync != null
            && Preference.getInstance() != null) {
            layout_sync.setVisibility(Preference.getInstance().isShowButtonSyncLeveUserAccFree()
                                        || Preference.getInstance().isShowButtonSyncStatusLessonAccFree() ?
                                        View.VISIBLE : View.GONE);
        }
    }

    /**
     * scroll_bottom scrolls to the end through post, so the scroll runs after the current layout
     * pass; click_dialog_study opens the study reminder; any other name is ignored.
     */
    public void scrollToPositionView(String viewName) {
        switch (viewName) {
            case "scroll_bottom":
                nested_scrollView.post(() -> nested_scrollView.fullScroll(NestedScrollView.FOCUS_DOWN));
                break;
            case "click_dialog_study":
                setupStudyReminder();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        if (getContext() != null) {
            // A new client is built with the options above on every start, and logOut uses
            // whichever one was built last.
            mGoogleApiClient = GoogleSignIn.getClient(getContext(), gso);
        }
    }
}
