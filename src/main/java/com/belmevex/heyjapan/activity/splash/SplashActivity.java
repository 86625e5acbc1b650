/*
 * Runs the launch screen. While a frame-by-frame logo animation plays, it asks the server for the
 * lesson-data version of the app language. When that version is newer than the stored one, it
 * downloads the lesson list, keeps saved progress in it, downloads and unzips the icon archive,
 * and for a signed-in user merges the lesson statuses. The private no-argument startActivity() is
 * the common exit of that chain: it may record the new version, schedules a 7-second fallback exit
 * and starts a second chain of requests (server time, daily login streak, user level data,
 * country, JLPT exams, sale offer, in-house ads). The animation loop, the fallback and the network
 * callbacks coordinate leaving through the shared isStartActivity, isLoadDelay and checkLoaded
 * flags. Failed steps go through showErrorUpdate and checkInternet, which repeat the failed step
 * once the network is back, and a pending language choice ends the screen on a language picker.
 */
package com.belmevex.heyjapan.activity.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.LanguageSplashAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.JsonDeviceObject;
import com.belmevex.heyjapan.model.LanguageSplashModel;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.utils.GetCountryByIpHelper;
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.StartupTask;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.unzip.UnZipTask;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity;

public class SplashActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (SplashActivity_ViewBinding.java).
    String language_lesson;
    String language_conversation;
    String tieng_thai;
    String tieng_han;
    String zh_cn;
    String zh_tw;
    String malaysia;
    String saudi_arabia;
    String italia;

    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.tv_updating)
    TextView tv_updating;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.layout_pb)
    FrameLayout layout_pb;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.txt_titleHey2)
    TextView txt_titleHey2;
    @BindView(R.id.txt_continue)
    TextView txt_continue;
    @BindView(R.id.txt_title_language)
    TextView txt_title_language;
    @BindView(R.id.recycler_language_splash)
    RecyclerView recycler_language_splash;
    @BindView(R.id.btn_ok)
    CardView btn_ok;
    @BindView(R.id.iv_titleHey)
    ImageView iv_titleHey;
    @BindView(R.id.relative_content)
    RelativeLayout relative_content;
    @BindView(R.id.relative_language)
    RelativeLayout relative_language;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.introduction)
    String introduction;
    /**
     * Filled by checkSigInAndGetData from the saved profile for a signed-in user and put into the
     * user request URLs and posts; idUser stays 0 and the token null otherwise.
     */
    private String accessTokenUser;
    private int idUser;
    private UserProfile profile;
    /**
     * Kept as fields so onDestroy can cancel these three requests.
     */
    private GetDataHelper getVersionHelper;
    private GetDataHelper getUnitHelper;
    private GetDataHelper getTimeHelper;
    /**
     * Set when the icon download fails, so that checkInternet restarts startDownload once the
     * network is back; checkInternet clears it before retrying.
     */
    private boolean reDownload = false;
    /**
     * True once a usable version answer arrived. Together with isLoadUnit it tells checkInternet
     * which request to repeat: the version check, the lesson list, or the icon download.
     */
    private boolean isLoadVersion = false;
    private boolean isLoadUnit = false;
    /**
     * Set by the sale-offer reply or by the 7-second fallback. The animation loop keeps swinging
     * through its middle frames until this is true, then plays its closing frames and leaves.
     */
    private boolean isStartActivity;
    /**
     * Server data version waiting to be stored. onPostVersion sets it, and it is written for
     * language_code once the icon archive has been unzipped.
     */
    private int newVerison = 0;
    private boolean isUnzipped = false;
    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    //kiem tra neu da check loged thi them khong check them
    private boolean checkLoaded = false;
    /**
     * Error rounds left before showErrorUpdate gives up and moves on; every usable version or
     * lesson-list answer resets it to 5.
     */
    private int count_error = 5;
    /**
     * How many times startDownload may find the flagged zip missing, checking every 200 ms, before
     * it clears the download flag so that the archive is fetched again.
     */
    private int count_error_unzip = 5;
    /**
     * Keeps a second UnZipTask from starting while one is still extracting the same archive.
     */
    private boolean isUnziping = false;
    @BindString(R.string.content_notify)
    String content_notify;
    @BindString(R.string.error_updating)
    String error_updating;
    @BindString(R.string.error_internet)
    String error_internet;
    /**
     * Handler created with the activity on the main thread, used for the animation loop and the
     * network polling; onDestroy removes all of its posts.
     */
    private final Handler myHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's preferences, as the other older screens open them in onCreate; everything below reads them.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        GlobalHelper.transparentStatusAndNavigation(this);
        GlobalHelper.hideNavBarNoStatus(this);
        setContentView(R.layout.activity_splash);
        // Binding has to happen before anything below, because language_code, language, the
        // drawables and the views are read right after it.
        ButterKnife.bind(this);

        // Starts the frame animation 100 ms after the layout is set; startImageGif then reposts
        // itself every 65 ms.
        new Handler().postDelayed(this::startImageGif, 100);
        Calendar calendar = Calendar.getInstance();
        long time_now = calendar.getTimeInMillis();
        long nextPush = preferenceHelper.getNextTimePushNotify();
        // Once the saved next-notification time has passed, the premium choice is reset to 0.
        if (time_now > nextPush) {
            preferenceHelper.setPremiumSelect(0);
        }

        // A stored data version of 0 or less for this language means no lesson data has ever been
        // installed, so the launch counts as the first opening. A new user then gets the
        // client-side premium flag, which getConfigPremiumNew combines with the remote flag.
        boolean isFirst = preferenceHelper.getVersionUnit(language_code) <= 0;
        preferenceHelper.setFirstOpenApp(isFirst);
        if (preferenceHelper.isFirstOpenApp() && !preferenceHelper.isActivePremiumNewClient()) {
            preferenceHelper.setActivePremiumNewClient(true);
        }

        // checkSigInAndGetData has to run before getIdDevice, which reads the profile, user id and
        // token it fills. getVersionUnit starts the update chain that ends in startActivity().
        getConfigPremiumNew();
        checkSigInAndGetData();
        getIdDevice();
        //lấy version Unit
        getVersionUnit();
        initRecyclerLanguage();

        // The logo and the second title start hidden. The logo appears after 500 ms with its
        // animation, and the second title fades in when that animation ends.
        iv_titleHey.setVisibility(View.GONE);
        txt_titleHey2.setVisibility(View.GONE);
        Animation animation_HEY = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.anim_hey);
        animation_HEY.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_titleHey2.setVisibility(View.VISIBLE);
                Animation animation_txtHey = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_in);
                txt_titleHey2.startAnimation(animation_txtHey);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        new Handler().postDelayed(() -> {
            iv_titleHey.setVisibility(View.VISIBLE);
            iv_titleHey.startAnimation(animation_HEY);
        }, 500);
        // Per-launch counters kept in the preferences. The reminder count drops only while no
        // reminder is set. The rating count drops on each launch until it reaches 0. The
        // removed-banner count grows on each launch while the sale banner is removed.
        if (!preferenceHelper.isNotifyReminder() && preferenceHelper.getCheckOpenApp("REMINDER") > 0) {
            preferenceHelper.setCheckOpenApp(preferenceHelper.getCheckOpenApp("REMINDER") - 1, "REMINDER");
        }
        if (preferenceHelper.getCheckOpenApp("RATING_APP") > 0) {
            preferenceHelper.setCheckOpenApp(preferenceHelper.getCheckOpenApp("RATING_APP") - 1, "RATING_APP");
        }
        if (preferenceHelper.isRemoveBannerSaleOff()) {
            preferenceHelper.setCheckOpenApp(preferenceHelper.getCheckOpenApp("REMOVE_BANNER_SALE_OFF") + 1, "REMOVE_BANNER_SALE_OFF");
        }

        // Saves the language of the current resources as the device language; action() compares
        // the picker choice against it.
        preferenceHelper.setLanguageDevice(language);
    }

    /**
     * Fetches the remote flag for the new premium offer on every launch, because the minimum fetch
     * interval is 0, with defaults taken from the app's XML. The flag is stored only when it
     * differs from the saved value. The combined packet flag is then true only when both the
     * remote flag and the client flag from onCreate are set; for example, remote true and client
     * false gives false.
     */
    private void getConfigPremiumNew() {
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.default_config);

            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(SplashActivity.this, task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            boolean active_premium_new = remoteConfig.getBoolean("config_premium_new");
                            if (preferenceHelper.isActivePremiumNewFirebase() != active_premium_new) {
                                preferenceHelper.setActivePremiumNewFirebase(active_premium_new);
                                preferenceHelper.setPacketPremiumNew(preferenceHelper.isActivePremiumNewFirebase() && preferenceHelper.isActivePremiumNewClient());
                            }
                            // The config is applied on the analytics executor; its callback then
                            // schedules the welcome series (SplashConfigAppliedTask).
                            AnalyticsManager.executor.execute(new StartupTask(AnalyticsManager.getInstance(), this, new SplashConfigAppliedTask(this), 1));
                        }
                    });
        } catch (IllegalStateException e) {
            // A Remote Config setup failure is only logged, and the launch goes on without the
            // remote value.
            Log.d("ERROR_LOG", e.toString());
        }
    }

    /**
     * Saves ANDROID_ID when it changed. For a signed-in user who is premium or holds a member
     * package, it also asks the server for the user's devices, and getIdDeviceCallback registers
     * this device if the list lacks it. Other users skip the request.
     */
    private void getIdDevice() {
        //lấy id_device
        @SuppressLint("HardwareIds") String idDevice = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("ID_DEVICE", "id_device = " + idDevice);
        if (preferenceHelper.getIdDevice().isEmpty() || !preferenceHelper.getIdDevice().equals(idDevice)) {
            preferenceHelper.setIdDevice(idDevice);
        }
        if (profile != null
                && profile.getUser() != null
                && profile.getUser().getId() != null
                && (profile.getUser().getIsPremium() || preferenceHelper.isMemberPackage())
        ) {
            GetDataHelper getIdDeviceHelper = new GetDataHelper(null, getIdDeviceCallback);
            getIdDeviceHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://learn-api.example/resapi/Users/userDevice?id_user=%d&access_token=" + accessTokenUser, idUser));
        }
    }

    /**
     * Builds the language picker shown at the end of the launch from eight fixed language codes
     * and preselects the one equal to the bound language. If no code matches, indexLanguage stays
     * 0 ("vi") but no row is marked as chosen.
     */
    private void initRecyclerLanguage() {
        if (preferenceHelper.getStatusBarHeight() > 0) {
            // getVersionUnit runs earlier in onCreate and saves the status bar height. The picker
            // title is placed 36 dp below that height; with no saved height, the layout margin is
            // kept.
            int dp = (int) GlobalHelper.convertDpToPixel(36, getApplicationContext());
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) txt_title_language.getLayoutParams();
            margin.setMargins(0, preferenceHelper.getStatusBarHeight() + dp, 0, 0);
        }

        btn_ok.setBackground(bg_button_green_4);

        arrayLanguage = new ArrayList<>();
        arrayLanguage.add(new LanguageSplashModel("vi", vietnam, false));
        arrayLanguage.add(new LanguageSplashModel("en", english, false));
        arrayLanguage.add(new LanguageSplashModel("es", spain, false));
        arrayLanguage.add(new LanguageSplashModel("ru", tieng_nga, false));
        arrayLanguage.add(new LanguageSplashModel("fr", tieng_phap, false));
        arrayLanguage.add(new LanguageSplashModel("de", tieng_duc, false));
        arrayLanguage.add(new LanguageSplashModel("pt", tieng_bo, false));
        arrayLanguage.add(new LanguageSplashModel("id", tieng_indo, false));
        for (int i = 0; i < arrayLanguage.size(); i++) {
            if (language.equals(arrayLanguage.get(i).getLanguage())) {
                indexLanguage = i;
                arrayLanguage.get(i).setChoose(true);
                break;
            }
        }

        languageAdapter = new LanguageSplashAdapter(arrayLanguage, this, clickLanguageCallback);
        recycler_language_splash.setLayoutManager(new LinearLayoutManager(this));
        recycler_language_splash.setHasFixedSize(true);
        recycler_language_splash.setAdapter(languageAdapter);

        setTextLayoutLanguage();
    }

    LanguageSplashAdapter languageAdapter;

    @BindString(R.string.spain)
    String spain;
    @BindString(R.string.vietnam)
    String vietnam;
    @BindString(R.string.english)
    String english;
    @BindString(R.string.tieng_duc)
    String tieng_duc;
    @BindString(R.string.tieng_nga)
    String tieng_nga;
    @BindString(R.string.tieng_phap)
    String tieng_phap;
    @BindString(R.string.tieng_bo)
    String tieng_bo;
    @BindString(R.string.tieng_indo)
    String tieng_indo;
    /**
     * Index of the chosen row in arrayLanguage. It is set by initRecyclerLanguage and the row
     * callback, and read by setTextLayoutLanguage and action().
     */
    private int indexLanguage = 0;
    private ArrayList<LanguageSplashModel> arrayLanguage;

    /**
     * Receives the tapped row's index. It moves the chosen mark from the old row to that row,
     * hands the list back to the adapter and relabels the title and button. Tapping the row that
     * is already chosen does nothing.
     */
    IntergerCallback clickLanguageCallback = new IntergerCallback() {
        @Override
        public void execute(int value) {
            if (value != indexLanguage) {
                arrayLanguage.get(value).setChoose(true);
                arrayLanguage.get(indexLanguage).setChoose(false);
                languageAdapter.setNewList(arrayLanguage);
                indexLanguage = value;

                setTextLayoutLanguage();
            }
        }
    };

    /**
     * Shows the picker title and the continue label written in the selected language itself, so
     * the screen reads in the language it is about to switch to. A code outside the eight cases
     * leaves the text unchanged.
     */
    private void setTextLayoutLanguage() {
        switch (arrayLanguage.get(indexLanguage).getLanguage()) {
            case "vi":
                txt_title_language.setText("Chọn ngôn ngữ của bạn");
                txt_continue.setText("Tiếp tục");
                break;
            case "en":
                txt_title_language.setText("Choose your language");
                txt_continue.setText("Continue");
                break;
            case "ru":
                txt_title_language.setText("Выберите свой язык");
                txt_continue.setText("Продолжить");
                break;
            case "es":
                txt_title_language.setText("Elige tu idioma");
                txt_continue.setText("Seguir");
                break;
            case "fr":
                txt_title_language.setText("Choisissez votre langue");
                txt_continue.setText("Continuez");
                break;
            case "de":
                txt_title_language.setText("Wähle deine Sprache");
                txt_continue.setText("Fortsetzen");
                break;
            case "pt":
                txt_title_language.setText("Escolha seu idioma");
                txt_continue.setText("Prosseguir");
                break;
            case "id":
                txt_title_language.setText("Pilih bahasamu");
                txt_continue.setText("Terus");
                break;
        }
    }

    //Đếm số frame Gif
    private int countGif = 1;
    /**
     * Direction of the loop: 0 steps forward and 1 steps back.
     */
    private int number = 0;

    /**
     * Shows the frame for countGif and reposts itself every 65 ms. Steps 1 to 22 play forward
     * once; after that the count swings between 9 and 22, holding each end for one extra tick. The
     * flag is checked only when the count passes 22, so a backward swing first runs down to 9 and
     * back up. Once the flag is set, each tick past 22 moves two steps, showing 24, 26, 28 and 30.
     * At 31 the loop stops and shows the picker or opens the next screen.
     */
    private void startImageGif() {
        switch (countGif) {
            case 1:
                img_gif.setImageDrawable(frame1);
                break;
            case 2:
                img_gif.setImageDrawable(frame2);
                break;
            case 3:
                img_gif.setImageDrawable(frame3);
                break;
            case 4:
                img_gif.setImageDrawable(frame4);
                break;
            case 5:
                img_gif.setImageDrawable(frame6);
                break;
            case 6:
                img_gif.setImageDrawable(frame7);
                break;
            case 7:
                img_gif.setImageDrawable(frame8);
                break;
            case 8:
                img_gif.setImageDrawable(frame10);
                break;
            case 9:
                img_gif.setImageDrawable(frame11);
                break;
            case 10:
                img_gif.setImageDrawable(frame12);
                break;
            case 11:
                img_gif.setImageDrawable(frame13);
                break;
            case 12:
                img_gif.setImageDrawable(frame15);
                break;
            case 13:
                img_gif.setImageDrawable(frame16);
                break;
            case 14:
                img_gif.setImageDrawable(frame17);
                break;
            case 15:
                img_gif.setImageDrawable(frame18);
                break;
            case 16:
                img_gif.setImageDrawable(frame20);
                break;
            case 17:
                img_gif.setImageDrawable(frame21);
                break;
            case 18:
                img_gif.setImageDrawable(frame22);
                break;
            case 19:
                img_gif.setImageDrawable(frame23);
                break;
            case 20:
                img_gif.setImageDrawable(frame25);
                break;
            case 21:
                img_gif.setImageDrawable(frame26);
                break;
            case 22:
                img_gif.setImageDrawable(frame27);
                break;
            case 23:
                img_gif.setImageDrawable(frame29);
                break;
            case 24:
                img_gif.setImageDrawable(frame30);
                break;
            case 25:
                img_gif.setImageDrawable(frame31);
                break;
            case 26:
                img_gif.setImageDrawable(frame32);
                break;
            case 27:
                img_gif.setImageDrawable(frame34);
                break;
            case 28:
                img_gif.setImageDrawable(frame35);
                break;
            case 29:
                img_gif.setImageDrawable(frame36);
                break;
            case 30:
                img_gif.setImageDrawable(frame37);
                break;
            case 31:
                break;
        }
        // Forward step. Passing 22 either advances toward the end, when isStartActivity is set, or
        // turns the loop backward onto 22.
        if (number == 0) {
            if (++countGif > 22) {
                if (isStartActivity) {
                    if (countGif > 30) {
                        myHandler.removeCallbacksAndMessages(this);
                        if (preferenceHelper.isSetLanguageSplash()) {
                            Animation animation_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                            animation_fade_out.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    relative_content.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            relative_content.startAnimation(animation_fade_out);
                            relative_language.setVisibility(View.VISIBLE);
                            Animation animation_fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                            relative_language.startAnimation(animation_fade_in);
                        } else {
                            // isLoadDelay means the 7-second fallback in startActivity() has
                            // already opened the next screen, so it is not opened a second time
                            // here.
                            if (!isLoadDelay) {
                                Intent intent = new Intent(this, preferenceHelper.isShowOnboard() ? OnboardingActivity.class : MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                                finish();
                            }
                        }
                        return;
                    }
                    countGif++;
                } else {
                    number = 1;
                    countGif--;
                }
            }
        } else if (number == 1) {
            // Backward step. Dropping below 9 turns the loop forward again, starting from 9.
            if (--countGif < 9) {
                number = 0;
                countGif++;
            }
        }
        myHandler.postDelayed(this::startImageGif, 65);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @BindString(R.string.language)
    String language;

    /**
     * For a signed-in user, reads the user id and access token from the profile JSON saved in the
     * preferences. A malformed profile or a missing field leaves idUser at 0 and accessTokenUser
     * null; profile is also kept for getIdDevice.
     */
    private void checkSigInAndGetData() {
        //nếu đã đăng nhập thì lấy id_user và tokenUser
        if (preferenceHelper.getSignin() != 0) {
            //lấy id_user
            try {
                profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null && profile.getUser().getId() != null && profile.getUser().getAccessToken() != null) {
                    idUser = profile.getUser().getId();
                    accessTokenUser = profile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @BindDrawable(R.drawable.frame1)
    Drawable frame1;
    @BindDrawable(R.drawable.frame2)
    Drawable frame2;
    @BindDrawable(R.drawable.frame3)
    Drawable frame3;
    @BindDrawable(R.drawable.frame4)
    Drawable frame4;
    @BindDrawable(R.drawable.frame5)
    Drawable frame5;
    @BindDrawable(R.drawable.frame6)
    Drawable frame6;
    @BindDrawable(R.drawable.frame7)
    Drawable frame7;
    @BindDrawable(R.drawable.frame8)
    Drawable frame8;
    @BindDrawable(R.drawable.frame9)
    Drawable frame9;
    @BindDrawable(R.drawable.frame10)
    Drawable frame10;
    @BindDrawable(R.drawable.frame11)
    Drawable frame11;
    @BindDrawable(R.drawable.frame12)
    Drawable frame12;
    @BindDrawable(R.drawable.frame13)
    Drawable frame13;
    @BindDrawable(R.drawable.frame14)
    Drawable frame14;
    @BindDrawable(R.drawable.frame15)
    Drawable frame15;
    @BindDrawable(R.drawable.frame16)
    Drawable frame16;
    @BindDrawable(R.drawable.frame17)
    Drawable frame17;
    @BindDrawable(R.drawable.frame18)
    Drawable frame18;
    @BindDrawable(R.drawable.frame19)
    Drawable frame19;
    @BindDrawable(R.drawable.frame20)
    Drawable frame20;
    @BindDrawable(R.drawable.frame21)
    Drawable frame21;
    @BindDrawable(R.drawable.frame22)
    Drawable frame22;
    @BindDrawable(R.drawable.frame23)
    Drawable frame23;
    @BindDrawable(R.drawable.frame24)
    Drawable frame24;
    @BindDrawable(R.drawable.frame25)
    Drawable frame25;
    @BindDrawable(R.drawable.frame26)
    Drawable frame26;
    @BindDrawable(R.drawable.frame27)
    Drawable frame27;
    @BindDrawable(R.drawable.frame28)
    Drawable frame28;
    @BindDrawable(R.drawable.frame29)
    Drawable frame29;
    @BindDrawable(R.drawable.frame30)
    Drawable frame30;
    @BindDrawable(R.drawable.frame31)
    Drawable frame31;
    @BindDrawable(R.drawable.frame32)
    Drawable frame32;
    @BindDrawable(R.drawable.frame33)
    Drawable frame33;
    @BindDrawable(R.drawable.frame34)
    Drawable frame34;
    @BindDrawable(R.drawable.frame35)
    Drawable frame35;
    @BindDrawable(R.drawable.frame36)
    Drawable frame36;
    @BindDrawable(R.drawable.frame37)
    Drawable frame37;

    /**
     * Saves the status bar height on the first launch and offsets the updating label 12 dp below
     * it. It turns off onboarding for users who are signed in or already have synced units, then
     * requests the data version for language_code, and onPostVersion continues the chain.
     * checkInternet calls this again after a failed version request.
     */
    private void getVersionUnit() {
       
        if (preferenceHelper.getStatusBarHeight() == 0) {
            preferenceHelper.setStatusBarHeight(GlobalHelper.getStatusBarHeight(this));
        }
        if (preferenceHelper.getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams margin_tvUpdate = (RelativeLayout.LayoutParams) tv_updating.getLayoutParams();
            int pixels = (int) GlobalHelper.convertDpToPixel(12, getApplicationContext());
            margin_tvUpdate.setMargins(0, preferenceHelper.getStatusBarHeight() + pixels, 0, 0);
        }
        if (preferenceHelper.isShowOnboard() && (preferenceHelper.getSignin() != 0 || !preferenceHelper.getSyncUnit().isEmpty())) {
            preferenceHelper.setShowOnboard(false);
        }

        String url_connect = String.format("https://learn-api.example/resapi/versions/version?language=%s", language_code);
        getVersionHelper = new GetDataHelper(null, onPostVersion);
        getVersionHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_connect);
    }

    /**
     * Fetches the user's lesson statuses; onPostSignin merges them and then calls startActivity().
     */
    private void getStatusUser() {
        GetDataHelper getStatusHelper = new GetDataHelper(null, onPostSignin);
        getStatusHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://learn-api.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));
    }

    //lấy unit
    private void getDataUnit() {
        // The Fetch instance is created here, before the lesson list request, because
        // startDownload, which is reached from onPostUnit, needs fetch to be set. Up to three
        // downloads may run at once.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(fetchListener);
        getUnitHelper = new GetDataHelper(onPreUnit, onPostUnit);
        getUnitHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://learn-api.example/resapi/lessons/listLessons?language=%s&type=all", language_code));
    }

    /**
     * Runs before the lesson list request starts. It shows the percentage, the updating label and
     * the progress bar that the icon download later fills.
     */
    private final VoidCallback onPreUnit = new VoidCallback() {
        @Override
        public void execute() {
            tv_percent.setVisibility(View.VISIBLE);
            tv_updating.setVisibility(View.VISIBLE);
            layout_pb.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handles the lesson list for language_code. It keeps progress from the stored list, saves the
     * result under "data_unit_v2", marks the list as loaded and moves on to the icon download. An
     * empty answer, an unparsable one, or one without lessons goes to showErrorUpdate.
     */
    private final StringCallback onPostUnit = s -> {
        if (s != null && !s.isEmpty()) {
            boolean existData;
            try {
                // If the database is unavailable, this continues to startActivity without retrying
                // or showing an error, so the splash leaves through the 7 s fallback.
                existData = DataDB.checkExistData("data_unit_v2", language_code);
            } catch (IllegalStateException i) {
                Log.d("test_log", "splash onPostUnit");
                startActivity();
                return;
            }
            String data_unit = "";
            if (existData) {
                try {
                    data_unit = DataDB.loadData("data_unit_v2", language_code);
                } catch (SQLiteException ignored) {
                }
            }

            LessonListJSONObject unitJSONObject1 = null, unitJSONObject2 = null;
            try {
                unitJSONObject1 = new Gson().fromJson(data_unit, LessonListJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            count_error = 5;
            try {
                unitJSONObject2 = new Gson().fromJson(s, LessonListJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (unitJSONObject2 != null && unitJSONObject2.getLessons() != null && !unitJSONObject2.getLessons().isEmpty()) {
                if (unitJSONObject1 != null && unitJSONObject1.getLessons() != null && !unitJSONObject1.getLessons().isEmpty()) {
                    boolean merged = false;
                    // For each stored "lesson" entry with progress, the server list is scanned for
                    // the same key id, and the total and current units are copied onto that entry.
                    // A stored entry whose current unit is 0 ends its scan at the first server
                    // lesson. Each match saves the whole server list again, so the last save holds
                    // every copied value. Example: a stored lesson with total 5 and current 3
                    // makes the matching server entry 5 and 3.
                    for (LessonListJSONObject.Lesson unit1 : unitJSONObject1.getLessons()) {
                        if (unit1.getType() != null && unit1.getType().equals("lesson")) {
                            for (LessonListJSONObject.Lesson unit2 : unitJSONObject2.getLessons()) {
                                if (unit2.getType() != null && unit2.getType().equals("lesson")) {
                                    if (unit1.getCurrentUnit() > 0) {
                                        if (unit2.getKeyId().equals(unit1.getKeyId())) {
                                            unit2.setTotalUnit(unit1.getTotalUnit());
                                            unit2.setCurrentUnit(unit1.getCurrentUnit());
                                            DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(unitJSONObject2)), language_code);
                                            preferenceHelper.setIsLoadJsonLesson(false);
                                            merged = true;
                                            break;
                                        }
                                    } else break;
                                }
                            }
                        }
                    }
                    // Without any carried-over progress, the server list replaces the stored one.
                    if (!merged || preferenceHelper.isLoadJsonLesson()) {
                        DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(unitJSONObject2)), language_code);
                        preferenceHelper.setIsLoadJsonLesson(false);
                    }
                } else {
                    DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(unitJSONObject2)), language_code);
                    preferenceHelper.setIsLoadJsonLesson(false);
                }
                // With isLoadUnit set, checkInternet skips the list request after a later failure
                // and repeats only the download.
                isLoadUnit = true;
                startDownload();
            } else {
                showErrorUpdate();
            }
        } else {
            showErrorUpdate();
        }
    };

    //lấy data từ getVersion
    private final StringCallback onPostVersion = s -> {
        if (s != null && !s.isEmpty()) {
            count_error = 5;

            VersionJSONObject versionJSON = null;
            try {
                versionJSON = new Gson().fromJson(s, VersionJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (versionJSON != null && versionJSON.getVersion() != null && !versionJSON.getVersion().isEmpty()) {
                isLoadVersion = true;
                // Example: a stored version 12 and a server version 13 start an update; a server
                // version 12 skips it unless the reload flag is set.
                if (versionJSON.getVersion().get(0).getVersion() > preferenceHelper.getVersionUnit(language_code) || preferenceHelper.isLoadJsonLesson()) {
                    newVerison = versionJSON.getVersion().get(0).getVersion();
                    preferenceHelper.setSyncDataSignin(true);
                    preferenceHelper.setDownloadIcon(false);
                    GlobalHelper.deleteData(getFilesDir() + "/icon");
                    getDataUnit();
                } else {
                    // Read through the double negation: statuses are fetched only when the sign-in
                    // value is above 0 and the network is up.
                    if (!(preferenceHelper.getSignin() <= 0 || !NetworkHelper.isNetWork(getApplicationContext()))) {
                        getStatusUser();
                    } else {
                        //start Activity Splash
                        startActivity();
                    }
                }
            } else {
                showErrorUpdate();
            }
        } else {
            showErrorUpdate();
        }
    };

    /**
     * Takes the icon archive from download to unzip in two passes. Without the downloaded flag, it
     * enqueues the zip with Fetch; onCompleted then sets the flag and calls back here. With the
     * flag, it unzips the file into icon_all/, stores the version and marks the data as updated.
     * It then fetches user statuses, when a sync is pending and the user is signed in, or calls
     * startActivity(). A failed unzip retries the unzip straight away.
     */
    private void startDownload() {
       
        String filename_icon = "https://learn-api.example/assets/icon_all.zip".substring(33);
        String path_icon = getFilesDir() + "/" + filename_icon;

        if (preferenceHelper.isDownloadIcon()) {
            if (new File(path_icon).exists()) {
                count_error_unzip = 5;
                if (!isUnziping) {
                    isUnziping = true;

                    new UnZipTask(v -> {
                        isUnziping = false;
                        if (v) {
                            GlobalHelper.deleteData(path_icon);
                            preferenceHelper.setVersionUnit(newVerison, language_code);
                            isUnzipped = true;
                            preferenceHelper.setUpdatedData(true);
                            //chưa cập nhật dữ liệu unit với status user
                            if (preferenceHelper.isSyncDataSignin() && preferenceHelper.getSignin() != 0) {
                                GetDataHelper getStatusHelper = new GetDataHelper(null, onPostSignin);
                                getStatusHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://learn-api.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));
                            } else {
                                startActivity();
                            }
                            if (!fetch.isClosed()) {
                                fetch.removeListener(fetchListener);
                            }
                        } else {
                            startDownload();
                        }
                    }).execute(path_icon, getFilesDir() + "/icon_all/");
                }
            } else {
                // A flagged download whose file is not there yet is checked every 200 ms. After
                // five misses, about one second, the flag is cleared, so the next pass downloads
                // the zip again.
                if (--count_error_unzip == 0) {
                    preferenceHelper.setDownloadIcon(false);
                    count_error_unzip = 5;
                }
                new Handler().postDelayed(this::startDownload, 200);
            }
        } else {
            FetchConfiguration fetchConfiguration;
            // Rebuilds the instance with the same three-download limit when it has been closed.
            if (fetch.isClosed()) {
                fetchConfiguration = new FetchConfiguration.Builder(this)
                        .setDownloadConcurrentLimit(3)
                        .build();
                fetch = Fetch.Impl.getInstance(fetchConfiguration);
            }
            fetch.addListener(fetchListener);

            String fileUrl = "https://learn-api.example/assets/icon_all.zip";
            final Request request = new Request(fileUrl, path_icon);
            // Enqueue failures here and later download errors in fetchListener.onError both set
            // reDownload, which checkInternet uses to restart this method.
            fetch.enqueue(request, updatedRequest -> Log.d("url_icon", "enqueue"), error -> {
                reDownload = true;
                showErrorUpdate();
            });
        }
    }

    /**
     * Merges the server's lesson statuses with the list kept in the preferences and writes the
     * merged list back. It then decodes each status into the stored lesson list, saves that list
     * and calls startActivity(). An empty answer skips the merge but still goes on to
     * startActivity().
     */
    private final StringCallback onPostSignin = s -> {
        if (s != null && !s.isEmpty()) {
            // The answer has arrived, so the pending status sync is cleared.
            preferenceHelper.setSyncDataSignin(false);

            boolean existData;
            try {
                existData = DataDB.checkExistData("data_unit_v2", language_code);
            } catch (IllegalStateException i) {
                Log.d("test_log", "onPostSignin Splash");
                return;
            }
            String data_unit = "";
            if (existData) {
                try {
                    data_unit = DataDB.loadData("data_unit_v2", language_code);
                } catch (SQLiteException ignored) {
                }
            }

            LessonListJSONObject lessonJSON1 = null;
            StatusLessonJSONObject statusJSON2 = null;
            try {
                lessonJSON1 = new Gson().fromJson(data_unit, LessonListJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            try {
                statusJSON2 = new Gson().fromJson(s, StatusLessonJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            /*
             * SyncUnit
             * */
            Type userStatusType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            List<StatusLessonObject> statusUser = null;
            try {
                statusUser = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), userStatusType);
            } catch (JsonSyntaxException ignored) {
            }
            // For an id found on both sides, the higher status wins, and a higher local value is
            // also posted back to the server. Ids known only locally are appended to the server
            // list. Example: local 503 and server 402 keep 503 and post it.
            if (statusUser != null && !statusUser.isEmpty() && statusJSON2 != null && statusJSON2.getUser() != null && !statusJSON2.getUser().isEmpty()) {
                for (StatusLessonObject statusTmp1 : statusUser) {
                    boolean exists = false;
                    for (StatusLessonObject statusTmp2 : statusJSON2.getUser()) {
                        if (statusTmp1.getId().equals(statusTmp2.getId())) {
                            exists = true;
                            if (statusTmp1.getStatus() > statusTmp2.getStatus()) {
                                statusTmp2.setStatus(statusTmp1.getStatus());
                                syncStatusUser(statusTmp1);
                            }
                            break;
                        }
                    }
                    if (!exists) {
                        statusJSON2.getUser().add(statusTmp1);
                    }
                }
            }

            // The list is saved back only when the merged list has entries, so an empty server
            // answer keeps the local list.
            if (statusJSON2 != null && statusJSON2.getUser() != null && !statusJSON2.getUser().isEmpty()) {
                preferenceHelper.setListJSONStatusUser(new Gson().toJson(statusJSON2.getUser()));
            }

            // Each status packs two numbers: status / 100 is the total units and status % 100 the
            // current unit. For example, 503 gives total 5 and current 3.
            if (lessonJSON1 != null && statusJSON2 != null && statusJSON2.getUser() != null && !statusJSON2.getUser().isEmpty()) {
                int saveUnit, idSaveUnit = -1, currentLessonDone = 0;
                for (StatusLessonObject lesson2 : statusJSON2.getUser()) {
                    for (LessonListJSONObject.Lesson lesson1 : lessonJSON1.getLessons()) {
                        if (lesson1.getType() != null && lesson1.getType().equals("conversation")) {
                            if (lesson1.getKeyId().equals(lesson2.getId())) {
                                int totalUnit = lesson2.getStatus();
                                // A negative conversation status is read as 100, which gives total
                                // 1 and current 0.
                                if (totalUnit < 0) {
                                    totalUnit = 100;
                                }
                                lesson1.setTotalUnit(totalUnit / 100);
                                lesson1.setCurrentUnit(totalUnit % 100);
                            }
                        } else if (lesson1.getType() != null && lesson1.getType().equals("lesson")) {
                            if (lesson1.getKeyId().equals(lesson2.getId())) {
                                int totalUnit = lesson2.getStatus();
                                // A negative lesson status is replaced by 909, which gives total 9
                                // and current 9. That value is kept in the list and posted to the
                                // server.
                                if (totalUnit < 0) {
                                    totalUnit = 909;
                                    lesson2.setStatus(totalUnit);
                                    syncStatusUser(new StatusLessonObject(lesson1.getKeyId(), 909));
                                }
                                lesson1.setTotalUnit(totalUnit / 100);
                                lesson1.setCurrentUnit(totalUnit % 100);

                                //save id_lesson_done
                                saveUnit = (lesson1.getCurrentUnit() >= (lesson1.getTotalUnit() - lesson1.getTagFree())) ? 1 : 0;
                                // A lesson counts as done when it has progress and its current
                                // unit reaches the total minus its free-tag count; for example,
                                // status 302 with tagFree 1 gives 2 >= 3 - 1. idSaveUnit keeps the
                                // highest idCountLesson among done lessons, and currentLessonDone
                                // counts them.
                                if (lesson1.getCurrentUnit() > 0 && idSaveUnit < lesson1.getIdCountLesson() && lesson1.getTotalUnit() > 0 && saveUnit == 1) {
                                    idSaveUnit = lesson1.getIdCountLesson();
                                }
                                if (lesson1.getCurrentUnit() > 0 && lesson1.getTotalUnit() > 0 && saveUnit == 1) {
                                    currentLessonDone += 1;
                                }
                            }
                        }
                    }
                }
                // setCurrentLessonAchive only raises the stored value, so -1, meaning no lesson is
                // done, does not lower it.
                setCurrentLessonAchive(idSaveUnit);
                int indexMax = getIndexMap(lessonJSON1.getLessons());
                // The map index is stored as at least 1.
                preferenceHelper.setIndexMap(Math.max(indexMax, 1));
                preferenceHelper.setNumberCompleteLesson(currentLessonDone);
                DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonJSON1)), language_code);
            }
        }
        startActivity();
    };

    /**
     * Posts one lesson status for the current user. The reply is ignored, so a failed post is not
     * retried here.
     */
    private void syncStatusUser(StatusLessonObject lesson) {
        String dataPostStatus = "id_user=" + idUser + "&id_leson=" + lesson.getId() + "&status=" + lesson.getStatus();
        PostDataHelper postHelper = new PostDataHelper("https://learn-api.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, s -> {
        });
        postHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPostStatus);
    }

    /**
     * Walks the lessons of type "lesson" in list order, keeping the largest indexMap seen. It
     * stops at the first lesson that is not finished: one with no unit count, or with more units
     * left after the free tag than its current unit. The alphabet lesson (id_bang_chu_cai) never
     * stops the walk. The unfinished lesson's own index is counted before stopping; for example,
     * indexes 1, 2 and 3 with lesson 2 unfinished give 2.
     */
    private int getIndexMap(List<LessonListJSONObject.Lesson> items) {
        int indexMax = 0;
        for (LessonListJSONObject.Lesson item : items) {
            if (item.getType() != null && item.getType().equals("lesson")) {
                if (item.getIndexMap() > indexMax) {
                    indexMax = item.getIndexMap();
                }
                if ((item.getUnitsCount() == 0 || item.getUnitsCount() - item.getTagFree() > item.getCurrentUnit()) && !item.getKeyId().equals(id_bang_chu_cai)) {
                    break;
                }
            }
        }
        return indexMax;
    }

    /**
     * Raises the achievement's current lesson to the given value and saves the achievement JSON;
     * an equal or lower value changes nothing.
     */
    private void setCurrentLessonAchive(int newLessonCurrent) {
       
        AchievementJSONObject achievementJSON = preferenceHelper.getAchievementObject();
        if (achievementJSON.getCurrentLesson() < newLessonCurrent) {
            achievementJSON.setCurrentLesson(newLessonCurrent);
            preferenceHelper.setAchievement(new Gson().toJson(achievementJSON));
        }
    }

    /**
     * Download manager for the icon archive. It is created in getDataUnit, rebuilt in
     * startDownload when closed, and closed in onDestroy.
     */
    private Fetch fetch;

    /**
     * Only completion, error and progress act here. Completion flags the archive as downloaded and
     * re-enters startDownload to unzip it. An error marks a retry and shows the error state.
     * Progress fills the percentage and the bar.
     */
    private final FetchListener fetchListener = new FetchListener() {
        @Override
        public void onQueued(@NotNull Download download, boolean b) {
            Log.d("url_icon", "onQueued _ " + download.getUrl());
        }

        @Override
        public void onWaitingNetwork(@NotNull Download download) {
            Log.d("url_icon", "onWaitingNetwork _ " + download.getUrl());
        }

        @Override
        public void onCompleted(@NotNull Download download) {
            Log.d("url_icon", "onCompleted _ " + download.getUrl());

            preferenceHelper.setDownloadIcon(true);
            startDownload();
        }

        @Override
        public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            Log.d("url_icon", "error _ " + download.getUrl());
            reDownload = true;
            showErrorUpdate();
        }

        @Override
        public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

        }

        @Override
        public void onAdded(@NotNull Download download) {
        }

        @Override
        public void onCancelled(@NotNull Download download) {

        }

        @Override
        public void onRemoved(@NotNull Download download) {

        }

        @Override
        public void onDeleted(@NotNull Download download) {

        }

        @Override
        public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            Log.d("url_icon", "onProgress _ " + download.getUrl() + " - " + download.getProgress());
            String percent = download.getProgress() + "%";
            tv_percent.setText(percent);
            pb_progress.setProgress(download.getProgress());
        }

        @Override
        public void onPaused(@NotNull Download download) {

        }

        @Override
        public void onResumed(@NotNull Download download) {

        }

        @Override
        public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

        }
    };

    // registers this device for the user when the server does not list it yet
    private final StringCallback getIdDeviceCallback = s -> {
        if (s != null && !s.isEmpty()) {
            JsonDeviceObject deviceObject = null;
            try {
                deviceObject = new Gson().fromJson(s, JsonDeviceObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            // The device counts as registered when the server's device data contains the stored
            // ANDROID_ID; an unparsable answer counts as not registered.
            boolean isRegistered = deviceObject != null && deviceObject.getUser() != null
                    && deviceObject.getUser().getDevice().contains(preferenceHelper.getIdDevice());
            // Nothing is posted without a stored device id, and the reply to the post is ignored.
            if (!isRegistered && !preferenceHelper.getIdDevice().isEmpty()) {
                String dataPostDevice = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice() + "&type=0";
                PostDataHelper postDeviceHelper = new PostDataHelper("https://learn-api.example/resapi/Users/updateUserDevice?access_token=" + accessTokenUser, null, s1 -> {
                });
                postDeviceHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataPostDevice);
            }
        }
    };
    /**
     * Set when the 7-second fallback in startActivity() has acted, so startImageGif does not open
     * the next screen a second time.
     */
    private boolean isLoadDelay = false;

    /**
     * Common end of the update chain, reached after success, after giving up on errors, or when no
     * update is needed. It is separate from the framework's startActivity(Intent). It switches the
     * loader to the plain spinner, schedules the 7-second fallback and requests the server time,
     * and that reply starts the daily bookkeeping.
     */
    private void startActivity() {
        pb_loading.setVisibility(View.VISIBLE);
        tv_updating.setVisibility(View.GONE);
        tv_percent.setVisibility(View.GONE);
        layout_pb.setVisibility(View.GONE);

        // Records the server version only once this run has unzipped the icons. The
        // version is only ever raised, and newVerison stays 0 when no update was needed.
        if (isUnzipped && newVerison > preferenceHelper.getVersionUnit(language_code)) {
            preferenceHelper.setVersionUnit(newVerison, language_code);
        }

        // Fallback exit. If nothing has allowed leaving within 7 s (the sale-offer reply normally
        // does), this shows the picker or opens the next screen itself and sets isLoadDelay so the
        // animation loop does not do it again.
        new Handler().postDelayed(() -> {
            if (!isStartActivity) {
                isLoadDelay = true;
                isStartActivity = true;
                if (preferenceHelper.isSetLanguageSplash()) {
                    Animation animation_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                    animation_fade_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            relative_content.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    relative_content.startAnimation(animation_fade_out);
                    relative_language.setVisibility(View.VISIBLE);
                    Animation animation_fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    relative_language.startAnimation(animation_fade_in);
                } else {
                    Intent intent = new Intent(this, preferenceHelper.isShowOnboard() ? OnboardingActivity.class : MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                    finish();
                }
            }
        }, 7000);

        getTimeHelper = new GetDataHelper(null, s -> {
            pb_loading.setVisibility(View.GONE);
            if (s != null && !s.isEmpty()) {
                TimeStampJSONObject timeJSON = null;
                try {
                    timeJSON = new Gson().fromJson(s, TimeStampJSONObject.class);
                } catch (JsonSyntaxException ignored) {
                }
                // A non-empty answer refreshes the saved stamp with the device clock; with no
                // answer, the last saved stamp is used.
                preferenceHelper.setTimeStamp(new Date().getTime());
            }

            Timestamp stamp = new Timestamp(preferenceHelper.getTimeStamp());
            Date date = new Date(stamp.getTime());
            // Day keys: dayOfMonth is dd/MM/yyyy in GMT+07:00, and dayOfWeek is the short English
            // day name such as "Mon". Both are compared with the values saved on the last launch.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
            SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.ENGLISH);
            String dayOfWeek = dayFormat.format(date);
            String dayOfMonth = format.format(date);

            // First launch on a new day: daily rewards are reset to 5 and the day's completed
            // lessons to 0. For a signed-in user, the weekly progress is also cleared when today's
            // weekday value is not above the saved day's value, or when 7 or more days have
            // passed.
            if (!preferenceHelper.getDayOfMonth().equals(dayOfMonth)) {
                preferenceHelper.setNewDay(true);
                preferenceHelper.setNumberRewards(5);
                preferenceHelper.setNumberCompleteLessonDay(0);
                if (preferenceHelper.getSignin() > 0) {
                    if (GlobalHelper.convertDayOfWeek(dayOfWeek.toLowerCase()) <= GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase())) {
                        preferenceHelper.setProcessWeek("");
                    } else {
                        Date prevDate = null;
                        try {
                            prevDate = format.parse(preferenceHelper.getDayOfMonth());
                        } catch (ParseException ignored) {
                        }
                        // Whole days, from integer division of milliseconds. An unparsable saved
                        // date gives 0, which keeps the weekly progress.
                        long diff = prevDate != null ? (date.getTime() - prevDate.getTime()) / (24 * 60 * 60 * 1000) : 0;
                        if (diff >= 7) {
                            preferenceHelper.setProcessWeek("");
                        }
                    }
                }
                preferenceHelper.setDayOfWeek(dayOfWeek);
                preferenceHelper.setDayOfMonth(dayOfMonth);
            } else {
                preferenceHelper.setNewDay(false);
            }
           
            // Daily login streak, stored as "<dd/MM/yyyy>-<count>". When the saved entry is not
            // from today: an entry from yesterday continues the count (3 becomes 4), and a gap of
            // more than one day skips this post and leaves the streak to reCheckDateDaily. A
            // same-day difference or an entry in any other shape starts again at 1.
            boolean isUpdate = true;
            String newLoginDaily = dayOfMonth + "-1";
            if (preferenceHelper.getSignin() > 0 && !preferenceHelper.getLoginDaily().contains(dayOfMonth) && NetworkHelper.isNetWork(getApplicationContext())) {
                String[] parts = preferenceHelper.getLoginDaily().split("-");
                if (parts.length == 2) {
                    Date prevDate = null;
                    try {
                        prevDate = format.parse(parts[0]);
                    } catch (ParseException ignored) {
                    }
                    if (prevDate != null) {
                        long diff = (date.getTime() - prevDate.getTime()) / (24 * 60 * 60 * 1000);
                        int loginDay = 0;
                        if (diff == 1) {
                            try {
                                loginDay = Integer.parseInt(parts[1]);
                            } catch (NumberFormatException ignored) {
                            }
                        } else if (diff > 1) {
                            isUpdate = false;
                        }
                        newLoginDaily = dayOfMonth + "-" + (1 + loginDay);
                    }
                }
                // When the post returns, whatever its result, the new entry is saved.
                // reCheckDateDaily(true) then refreshes the level data without posting the streak
                // again, and the country lookup runs if nothing has started it yet.
                if (isUpdate) {
                    final String loginDailyContent = newLoginDaily;
                    String dataSendServer = "id_user=" + idUser + "&title=login_daily&content=" + loginDailyContent;
                    PostDataHelper postLoginDaily = new PostDataHelper("https://learn-api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
                        preferenceHelper.setLoginDaily(loginDailyContent);
                        reCheckDateDaily(true);
                        if (!checkLoaded) {
                            checkLoaded = true;
                            getCountryCode();
                        }
                    });
                    postLoginDaily.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataSendServer);
                } else {
                    reCheckDateDaily(false);
                }
            } else if (preferenceHelper.getSignin() > 0 && NetworkHelper.isNetWork(getApplicationContext())) {
                reCheckDateDaily(false);
                if (!checkLoaded) {
                    checkLoaded = true;
                    getCountryCode();
                }
            } else {
                if (!checkLoaded) {
                    checkLoaded = true;
                    getCountryCode();
                }
            }
        });
        getTimeHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://learn-api.example/resapi/versions/timeServer");
    }

    /**
     * Reads the user's level entries from the server and copies each known title (experience,
     * percent_correct, login_daily, process_week, process_daily, achievement) into the
     * preferences. If the server streak is not from today, it works out the next one. Unless
     * isPost says the caller already posted, it posts that streak and then opens the main screen
     * if the country lookup has not started. Otherwise it starts the country lookup once.
     */
    private void reCheckDateDaily(boolean isPost) {
        GetDataHelper getUserLevelHelper = new GetDataHelper(null, s -> {
            if (s != null) {
                UserLevelObject levelObject = null;
                try {
                    levelObject = new Gson().fromJson(s, UserLevelObject.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (levelObject != null && levelObject.getUser() != null && !levelObject.getUser().isEmpty()) {
                    boolean isUpdate = false;
                    String newLoginDaily = "";
                    for (UserLevelObject.User user : levelObject.getUser()) {
                        if (user.getTitle() != null) {
                            switch (user.getTitle()) {
                                case "experience":
                                    int exp = 0;
                                    try {
                                        // An unparsable experience value is stored as 0.
                                        exp = Integer.parseInt(user.getContent());
                                    } catch (NumberFormatException ignored) {
                                    }
                                    preferenceHelper.setExperience(exp);
                                    break;
                                case "percent_correct":
                                    // Stored as "corrects/total", for example "7/10". A wrong
                                    // shape, an unparsable number or a zero total stores ""
                                    // instead.
                                    String[] correctArr = user.getContent().split("/");
                                    int corrects = 0, total = 0;
                                    if (correctArr.length == 2) {
                                        try {
                                            corrects = Integer.parseInt(correctArr[0]);
                                            total = Integer.parseInt(correctArr[1]);
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                    preferenceHelper.setPercentCorrect(total == 0 ? "" : corrects + "/" + total);
                                    break;
                                case "login_daily":
                                    String dayOfMonth = preferenceHelper.getDayOfMonth();
                                    // A server entry that already contains today's date is kept as
                                    // it is, and so is any entry when no day has been saved yet.
                                    if (!preferenceHelper.getDayOfMonth().isEmpty() && !user.getContent().contains(dayOfMonth)) {
                                        isUpdate = true;
                                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                        Date prevDate = null, currDate = null;
                                        String[] parts = user.getContent().split("-");
                                        if (parts.length == 2) {
                                            try {
                                                prevDate = format.parse(parts[0]);
                                                currDate = format.parse(dayOfMonth);
                                            } catch (ParseException ignored) {
                                            }
                                            if (prevDate != null && currDate != null) {
                                                int day = 0;
                                                // Days are rounded, so a 23- or 25-hour gap still
                                                // counts as yesterday. Example: an entry
                                                // "<yesterday>-4" becomes "<today>-5", and any other
                                                // gap restarts at 1.
                                                if (Math.round((currDate.getTime() - prevDate.getTime()) / (24 * 60 * 60 * 1000.0)) == 1) {
                                                    try {
                                                        day = Integer.parseInt(parts[1]);
                                                    } catch (NumberFormatException ignored) {
                                                    }
                                                }
                                                newLoginDaily = dayOfMonth + "-" + (1 + day);
                                            } else {
                                                newLoginDaily = dayOfMonth + "-1";
                                            }
                                        } else {
                                            newLoginDaily = dayOfMonth + "-1";
                                        }
                                    } else {
                                        preferenceHelper.setLoginDaily(user.getContent());
                                    }
                                    break;
                                case "process_week":
                                    String processWeek = user.getContent();
                                    if (processWeek != null) {
                                        // The server keeps the JSON with each "()" in place of a
                                        // double quote. These are turned back into quotes before
                                        // parsing, and the restored text is what gets saved.
                                        processWeek = processWeek.replace("()", "\"");
                                        ExpObject processWeekObject = null;
                                        try {
                                            processWeekObject = new Gson().fromJson(processWeek, ExpObject.class);
                                        } catch (JsonSyntaxException ignored) {
                                        }
                                        if (processWeekObject != null) {
                                            // The entry is kept unchanged when it was written on
                                            // the saved day. A weekday value not above the entry's
                                            // day starts a fresh week, and so does a gap of 7 or
                                            // more days. Otherwise the experience slot of the
                                            // saved weekday is set to 0 before saving.
                                            if (processWeekObject.getDayOfMonth() != null && processWeekObject.getDayOfMonth().contains(preferenceHelper.getDayOfMonth())) {
                                                preferenceHelper.setProcessWeek(processWeek);
                                            } else if (processWeekObject.getDayOfMonth() != null) {
                                                if (GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()) <= processWeekObject.getDayOfWeek()) {
                                                    preferenceHelper.setProcessWeek("");
                                                } else {
                                                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                                    Date processWeekDate = null;
                                                    Date currentDate = null;
                                                    try {
                                                        processWeekDate = format.parse(processWeekObject.getDayOfMonth());
                                                        currentDate = format.parse(preferenceHelper.getDayOfMonth());
                                                    } catch (ParseException ignored) {
                                                    }
                                                    if (processWeekDate != null && currentDate != null) {
                                                        long diff = Math.round((currentDate.getTime() - processWeekDate.getTime()) / (24 * 60 * 60 * 1000.0));
                                                        if (diff >= 7) {
                                                            preferenceHelper.setProcessWeek("");
                                                        } else {
                                                            switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                                                                case "mon":
                                                                    processWeekObject.setExpMon(0);
                                                                    break;
                                                                case "tue":
                                                                    processWeekObject.setExpTue(0);
                                                                    break;
                                                                case "wed":
                                                                    processWeekObject.setExpWed(0);
                                                                    break;
                                                                case "thu":
                                                                    processWeekObject.setExpThu(0);
                                                                    break;
                                                                case "fri":
                                                                    processWeekObject.setExpFri(0);
                                                                    break;
                                                                case "sat":
                                                                    processWeekObject.setExpSat(0);
                                                                    break;
                                                                case "sun":
                                                                    processWeekObject.setExpSun(0);
                                                                    break;
                                                            }
                                                            preferenceHelper.setProcessWeek(new Gson().toJson(processWeekObject));
                                                        }
                                                    } else {
                                                        preferenceHelper.setProcessWeek("");
                                                    }
                                                }
                                            } else {
                                                preferenceHelper.setProcessWeek("");
                                            }
                                        }
                                    }
                                    break;
                                case "process_daily":
                                    String processDailyStr = user.getContent();
                                    if (processDailyStr != null) {
                                        processDailyStr = processDailyStr.replace("()", "\"");
                                        List<ProcessDailyObject> processDailyObject = null;
                                        Type processDailyType = new TypeToken<ArrayList<ProcessDailyObject>>() {
                                        }.getType();
                                        try {
                                            processDailyObject = new Gson().fromJson(processDailyStr, processDailyType);
                                        } catch (JsonSyntaxException ignored) {
                                        }
                                        // Saved only when the text parses as a list of daily
                                        // mission entries; achievements below follow the same rule
                                        // with their own type.
                                        if (processDailyObject != null) {
                                            preferenceHelper.setProcessDaily(processDailyStr);
                                        }
                                    }
                                    break;
                                case "achievement":
                                    String achievementStr = user.getContent();
                                    if (achievementStr != null) {
                                        achievementStr = achievementStr.replace("()", "\"");
                                        AchievementJSONObject achievementObject = null;
                                        try {
                                            achievementObject = new Gson().fromJson(achievementStr, AchievementJSONObject.class);
                                        } catch (JsonSyntaxException ignored) {
                                        }
                                        if (achievementObject != null) {
                                            preferenceHelper.setAchievement(achievementStr);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    // isPost true means the caller has just posted the streak, so no second post
                    // is made. When this post returns, the main screen opens directly, unless
                    // checkLoaded shows the country lookup has already begun.
                    if (isUpdate && !newLoginDaily.isEmpty() && !isPost) {
                        final String loginDailyContent = newLoginDaily;
                        String dataSendServer = "id_user=" + idUser + "&title=login_daily&content=" + loginDailyContent;
                        PostDataHelper postLoginDaily = new PostDataHelper("https://learn-api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
                            preferenceHelper.setLoginDaily(loginDailyContent);
                            if (!checkLoaded) {
                                checkLoaded = true;
                                Intent intent = new Intent(this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        postLoginDaily.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataSendServer);
                    } else {
                        if (!checkLoaded) {
                            checkLoaded = true;
                            getCountryCode();
                        }
                    }
                }
            } else {
                // A null answer goes straight to the country lookup.
                getCountryCode();
            }
        });
        getUserLevelHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.ENGLISH, "https://learn-api.example/resapi/Users/userLevelGet?id_user=%d&access_token=" + accessTokenUser, idUser));
    }

    /**
     * Looks up the country by IP, clears the sale flag and stores a non-empty country code. It
     * then starts the JLPT exam chain and the sale-offer request for the stored country.
     */
    private void getCountryCode() {
        //lấy mã vùng
        GetCountryByIpHelper countryHelper = new GetCountryByIpHelper(s -> {
            preferenceHelper.setSaling(false);
            if (s.length() > 0) {
                preferenceHelper.setCountryCode(s);
            }
            getDataExamJLPT(5);
            getDataSaleOff();
            // The in-house ads of the country, fetched after this lookup as SplashTask (of another version) did:
            // a non-empty answer is kept under "data_adsInHouse", where the sale settings and the banners read it.
            new WebDataRepository(0).fetchAds(preferenceHelper.getCountryCode(), preferenceHelper.getLanguageDevice(), value -> {
                if (value != null && !value.isEmpty()) {
                    preferenceHelper.setDataAdsInHouse(value);
                }
            });
        });
        countryHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Downloads exam questions one level at a time, from the given level down to 3. Each answer,
     * stored or not, triggers the next lower level, and level 2 or below ends the chain, so
     * starting from 5 requests 5, 4 and 3 in turn. An answer is stored for its level only when it
     * has questions.
     */
    void getDataExamJLPT(int level) {
        if (level < 3) {
            return;
        }
        GetDataHelper getDataJlptHelper = new GetDataHelper(null, s -> {
            if (s != null && !s.isEmpty()) {
                JLPTExamObject jlptJSON = null;
                try {
                    jlptJSON = new Gson().fromJson(s, JLPTExamObject.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (jlptJSON != null && jlptJSON.getQuestions() != null && !jlptJSON.getQuestions().isEmpty()) {
                    preferenceHelper.setDataExamJLPT(level, s);
                }
            }
            getDataExamJLPT(level - 1);
        });
        getDataJlptHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://exam-api.example/resapi/Questions/listJlpt?level=%s", level));
    }

    /**
     * Asks for the sale offer of the stored country. A parsed offer with an Android link is stored
     * as received; any other non-empty answer clears the stored offer, and an empty one keeps it.
     * The reply also sets checkLoaded and isStartActivity, which lets the animation loop finish
     * and leave.
     */
    private void getDataSaleOff() {
        GetDataHelper getDataSaleOffHelper = new GetDataHelper(() -> {
        }, s -> {
            checkLoaded = true;
            if (s.length() > 0) {
                SaleOff saleOff = null;
                try {
                    saleOff = new Gson().fromJson(s, SaleOff.class);
                } catch (JsonSyntaxException ignored) {
                }
                preferenceHelper.setDataSaleOff(saleOff == null || saleOff.getSale() == null || saleOff.getSale().getLinkAndroid() == null ? "" : s);
            }
            if (!isStartActivity) {
                isStartActivity = true;
            }
        });
        getDataSaleOffHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://learn-api.example/resapi/sales/saleOff?country=%s", preferenceHelper.getCountryCode()));
    }

    /**
     * Common failure path. When data was already installed on an earlier run, it moves on to
     * startActivity() at once. Otherwise it shows the error text, the update error when online or
     * the connection error when offline, and polls the network. Example: count_error 5 allows five
     * error rounds, and a sixth failure in a row goes on to startActivity().
     */
    private void showErrorUpdate() {
       
        if (preferenceHelper.isUpdatedData()) {
            startActivity();
        } else {
            if (count_error == 0) {
                startActivity();
            } else {
                count_error--;
                //show error
                tv_updating.setVisibility(View.VISIBLE);
                layout_pb.setVisibility(View.VISIBLE);
                tv_percent.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(NetworkHelper.isNetWork(getApplicationContext()) ? error_updating : error_internet);
                checkInternet();
            }
        }
    }

    /**
     * Checks every 2 s until the network is back, then hides the error and repeats the first step
     * not yet done: the version request, the lesson list, or the icon download after a download
     * error.
     */
    private void checkInternet() {
        myHandler.postDelayed(() -> {
            if (NetworkHelper.isNetWork(getApplicationContext())) {
                runOnUiThread(() -> {
                    tv_error.setVisibility(View.GONE);
                    if (isLoadVersion) {
                        if (isLoadUnit) {
                            if (reDownload) {
                                reDownload = false;
                                tv_percent.setVisibility(View.VISIBLE);
                                startDownload();
                            }
                        } else {
                            getDataUnit();
                        }
                    } else {
                        getVersionUnit();
                    }
                });
            } else {
                checkInternet();
            }
        }, 2000);
    }

    /**
     * Cancels the pending version, lesson list and time requests, detaches and closes Fetch, and
     * removes every animation and polling post on myHandler so that none of them runs on the
     * finished screen.
     */
    @Override
    public void onDestroy() {
        if (getUnitHelper != null) {
            getUnitHelper.cancel(true);
        }
        if (getTimeHelper != null) {
            getTimeHelper.cancel(true);
        }
        if (getVersionHelper != null) {
            getVersionHelper.cancel(true);
        }
        if (fetch != null && !fetch.isClosed()) {
            fetch.removeListener(fetchListener);
            fetch.close();
        }
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Continue button on the picker. A language different from the stored device language is
     * applied by restarting this screen. The same language clears the pending picker flag and
     * opens onboarding or the main screen.
     */
    @OnClick(R.id.btn_ok)
    void action(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (!preferenceHelper.getLanguageDevice().equals(arrayLanguage.get(indexLanguage).getLanguage())) {
                setLanguage(arrayLanguage.get(indexLanguage).getLanguage());
            } else {
                preferenceHelper.setLanguageSplash(false);
                Intent intent = new Intent(this, preferenceHelper.isShowOnboard() ? OnboardingActivity.class : MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                finish();
            }
        }
    }

    /**
     * Stores the new language and clears the picker flag so the restarted screen does not show the
     * picker again, then relaunches this screen with its own intent.
     */
    private void setLanguage(String lang) {
        
        preferenceHelper.setLanguageDevice(lang);
        preferenceHelper.setLanguageSplash(false);

        finish();
        startActivity(getIntent());
    }
}
