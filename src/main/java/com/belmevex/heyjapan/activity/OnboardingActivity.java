/*
 * Runs the first-run flow as a chain of screens inside one activity. The screens are, in order: a
 * study reminder setup, a feature slider, a sign-in or register form, and a level and daily-goal
 * picker, before PlanStudyDailyActivity takes over. Each screen is a layout that is shown and
 * moved by view animations, and each animation's end listener calls the next step, so the screen
 * order lives in those callbacks. Lesson progress is held in lessonListJSONObjects and
 * userListStatus. It is loaded at start, rewritten by the level choice or by the server sync after
 * sign-in, and saved back to the local database and preferences.
 */
package com.belmevex.heyjapan.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.SliderAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.fragment.BsDatePickerFragment;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.JsonDeviceObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.DeviceBootReceiver;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.service.ReminderService;
import com.belmevex.heyjapan.utils.UserAttributeHelper;
import com.belmevex.heyjapan.view.TimePicker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;
import com.rd.PageIndicatorView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;

/**
 * preferenceHelper and trackerWorkevoEvent are used here but not declared here, so they come from
 * BaseActivity or one of its parents. Network results arrive through the VoidCallback and
 * StringCallback fields below, which chain into one another.
 */
public class OnboardingActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate. These fields are null until that call, so no method
     * that touches a view may run before it.
     */
    @BindView(R.id.iv_phone_onboard_3)
    ImageView iv_phone_onboard_3;
    @BindView(R.id.tv_title_onboard_3)
    TextView tv_title_onboard_3;
    @BindView(R.id.tv_content_onboard_3)
    TextView tv_content_onboard_3;
    @BindView(R.id.layout_notify)
    CardView layout_notify;
    @BindView(R.id.tv_time_onboard_3)
    TextView tv_time_onboard_3;
    @BindView(R.id.sc_time_onboard_3)
    SwitchCompat sc_time_onboard_3;
    @BindView(R.id.card_time_onboard_3)
    CardView card_time_onboard_3;
    @BindView(R.id.btn_yes)
    CardView btn_yes;
    @BindView(R.id.btn_no)
    CardView btn_no;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.rv_onboard_2)
    ViewPager rv_onboard_2;
    @BindView(R.id.layout_register)
    CardView layout_register;
    @BindView(R.id.layout_onboard_2)
    NestedScrollView layout_onboard_2;
    @BindView(R.id.layout_onboard_3)
    RelativeLayout layout_onboard_3;
    @BindView(R.id.layout_onboard_4)
    NestedScrollView layout_onboard_4;
    @BindView(R.id.btn_sign_in_up_onboard_2)
    CardView btn_sign_in_up_onboard_2;
    @BindView(R.id.txt_igore)
    TextView txt_igore;

    /**
     * In the register form, the txt_* views carry the left icon that turns red on error, while the
     * et_* views take the input. The login fields et_email and et_password carry their icon on
     * themselves.
     */
    @BindView(R.id.txt_name_register)
    TextView txt_name_register;
    @BindView(R.id.txt_email_register)
    TextView txt_email_register;
    @BindView(R.id.txt_password_register)
    TextView txt_password_register;
    @BindView(R.id.txt_submit_register)
    TextView txt_submit_register;
    @BindView(R.id.et_name_register)
    EditText et_name_register;
    @BindView(R.id.et_email_register)
    EditText et_email_register;
    @BindView(R.id.et_password_register)
    EditText et_password_register;
    @BindView(R.id.et_submit_register)
    EditText et_submit_register;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_register)
    ImageView iv_register;
    @BindView(R.id.tv_register_button)
    TextView tv_register_button;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.btn_register)
    CardView btn_register;
    @BindView(R.id.pb_register)
    ProgressBar pb_register;

    /**
     * Each input has an underline view and a warning text. checkSignin turns them red and shows
     * the warning. resetViewWarning and the text watcher turn them back to green and hide it.
     */
    @BindView(R.id.tv_warning_register)
    TextView tv_warning_register;
    @BindView(R.id.view_name_register)
    View view_name_register;
    @BindView(R.id.tv_warning_register_name)
    TextView tv_warning_register_name;
    @BindView(R.id.view_email_register)
    View view_email_register;
    @BindView(R.id.tv_warning_register_email)
    TextView tv_warning_register_email;
    @BindView(R.id.view_password_register)
    View view_password_register;
    @BindView(R.id.tv_warning_register_password)
    TextView tv_warning_register_password;
    @BindView(R.id.view_submit_register)
    View view_submit_register;
    @BindView(R.id.tv_warning_register_submit)
    TextView tv_warning_register_submit;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.view_email_login)
    View view_email_login;
    @BindView(R.id.tv_warning_email)
    TextView tv_warning_email;
    @BindView(R.id.view_password_login)
    View view_password_login;
    @BindView(R.id.tv_warning_password)
    TextView tv_warning_password;

    @BindView(R.id.tv_policy_register)
    TextView tv_policy_register;
    @BindView(R.id.view_date_of_birth)
    View view_date_of_birth;
    @BindView(R.id.et_birthday)
    EditText et_birthday;
    @BindView(R.id.tv_warning_date_of_birth)
    TextView tv_warning_date_of_birth;
    @BindView(R.id.btn_save_time)
    CardView btn_save_time;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.bg_time_cancel_reminder)
    View bg_time_cancel_reminder;
    @BindView(R.id.tv_note_time)
    TextView tv_note_time;
    @BindView(R.id.view_container)
    FrameLayout view_container;

    @BindView(R.id.icon_notify_onboard_3)
    CardView icon_notify_onboard_3;
    @BindView(R.id.tv_syncing)
    TextView tv_syncing;
    @BindView(R.id.tv_onboard_4_register)
    TextView tv_onboard_4_register;
    @BindView(R.id.layout_login)
    CardView layout_login;

    @BindView(R.id.iv_birthday)
    ImageView iv_birthday;

    @BindView(R.id.layout_signin_now)
    LinearLayout layout_signin_now;
    @BindView(R.id.layout_create_now)
    LinearLayout layout_create_now;
    @BindView(R.id.layout_policy)
    RelativeLayout layout_policy;
    @BindView(R.id.layout_onboard_5)
    RelativeLayout layout_onboard_5;

    @BindView(R.id.ima_goal_every_day)
    ImageView ima_goal_every_day;
    @BindView(R.id.txt_choice_time)
    TextView txt_choice_time;
    @BindView(R.id.txt_content_level)
    TextView txt_content_level;
    @BindView(R.id.txt_know_nothing)
    TextView txt_know_nothing;
    @BindView(R.id.txt_know_alphabet)
    TextView txt_know_alphabet;
    @BindView(R.id.txt_know_greeting)
    TextView txt_know_greeting;
    @BindView(R.id.btn_continue)
    CardView btn_continue;
    @BindView(R.id.line_choice_time)
    LinearLayout line_choice_time;
    @BindView(R.id.txt_15minute)
    TextView txt_15minute;
    @BindView(R.id.txt_30minute)
    TextView txt_30minute;
    @BindView(R.id.txt_45minute)
    TextView txt_45minute;
    @BindView(R.id.cb_policy_register)
    AppCompatCheckBox cb_policy_register;

    @BindView(R.id.timePicker)
    TimePicker timePicker;


    /**
     * Normal and red icon pairs. The validation code swaps each field between its pair to flag an
     * error and to clear it.
     */
    @BindDrawable(R.drawable.ic_email)
    Drawable ic_email;
    @BindDrawable(R.drawable.ic_email_red)
    Drawable ic_email_red;
    @BindDrawable(R.drawable.ic_user)
    Drawable ic_user;
    @BindDrawable(R.drawable.ic_user_red)
    Drawable ic_user_red;
    @BindDrawable(R.drawable.ic_password)
    Drawable ic_password;
    @BindDrawable(R.drawable.ic_password_red)
    Drawable ic_password_red;
    @BindDrawable(R.drawable.ic_calendar)
    Drawable ic_calendar;
    @BindDrawable(R.drawable.ic_calendar_red)
    Drawable ic_calendar_red;
    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4_2;
    @BindDrawable(R.drawable.bg_button_green_1)
    Drawable bg_button_green_1;
    @BindDrawable(R.drawable.bg_button_gray_7)
    Drawable bg_button_gray_7;
    @BindDrawable(R.drawable.bg_button_white_11_light)
    Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_white_33_light)
    Drawable bg_button_white_31;


    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_4)
    int colorRed_4;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    @BindString(R.string.invalid_email)
    String invalid_email;
    @BindString(R.string.invalid_password)
    String invalid_password;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.match_submit_password)
    String match_submit_password;
    @BindString(R.string.account_not_correct)
    String account_not_correct;
    @BindString(R.string.register_error)
    String register_error;
    @BindString(R.string.register_success)
    String register_success;
    @BindString(R.string.onboard_title_3_2)
    String onboard_title_3_2;
    @BindString(R.string.onboard_content_3_2)
    String onboard_content_3_2;
    @BindString(R.string.register_agree_text)
    String register_agree_text;
    @BindString(R.string.login_agree_text)
    String login_agree_text;
    @BindString(R.string.login_account)
    String login_account;
    @BindString(R.string.register_account)
    String register_account;
    @BindString(R.string.email_already_exists)
    String email_already_exists;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.login)
    String login;
    @BindString(R.string.register)
    String register;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.title_login_exceed_id_device)
    String title_login_exceed_id_device;
    @BindString(R.string.title_login_exceed_id_device_2)
    String title_login_exceed_id_device_2;
    @BindString(R.string.date_of_birth_not_format)
    String date_of_birth_not_format;
    @BindString(R.string.signin_success)
    String signin_success;
    @BindString(R.string.signin_error)
    String signin_error;
    @BindString(R.string.language)
    String language;

    /**
     * Reminder time as "HH:mm" text. It follows the picker while the user scrolls, but reaches
     * preferences only when btn_save_time is pressed.
     */
    private String times_reminder;

    /**
     * Mirror of the picker's hour and minute. setOnboard3 fills them from times_reminder, and the
     * picker listener keeps them in step afterwards.
     */
    private int time_hour = 0, time_minute = 0;

    /**
     * isSignin picks the login form (true) or the register form (false, the start state);
     * checkSignin, the text watcher, the exit animation and the sync screen all branch on it.
     * isShowOnboard3 stays false until the reminder intro animation ends, and Yes or No taps do
     * nothing before that.
     */
    private boolean isSignin = false, isShowOnboard3 = false;
    /**
     * Stay 0 until a date is picked in the birthday dialog. The register request adds them only
     * when all three are nonzero.
     */
    private int yearOfBirth, monthOfBirth, dayOfBirth;

    /**
     * Holds the latest level-sync task so onDestroy can cancel it; each new sync replaces the
     * reference.
     */
    private GetDataHelper getDataUser;
    /**
     * Holds the current sign-in or register request, and onDestroy cancels it.
     */
    private PostDataHelper signinHelper;
    /**
     * jsonProfile is the raw server reply, written to preferences once the device check passes.
     * accessTokenUser is appended to every follow-up request URL.
     */
    private String jsonProfile, accessTokenUser;
    /**
     * idUser is 0 until a server reply sets it. timePlanStudy is the chosen daily goal in minutes
     * (15, 30 or 45). levelLanguageCurrent is the selected level from 0 to 2, used to skip
     * re-applying the level already chosen.
     */
    private int idUser, timePlanStudy = 30, levelLanguageCurrent = 0;

    /**
     * Lesson catalogue, shared by the status merge, the plan builder, the onboard 5 check and the
     * level setup. It is null when neither the database nor the asset gives parsable JSON.
     */
    private LessonListJSONObject lessonListJSONObjects;
    /**
     * Per-lesson status list, where each status encodes total units times 100 plus current unit.
     * initStatusUser rewrites it, and syncLater queues it.
     */
    private List<StatusLessonObject> userListStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the field is already set while the superclass code
        // runs, and before getDataUnit reads from it below.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On Lollipop and later the app draws its own fully transparent status bar. KitKat can
        // only make the bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_onboarding);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why initUI pushes the
        // top views down by the stored status bar height.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);

        // Loads the lesson and status data and then calls initUI, which starts the reminder
        // screen. Every later screen is reached through animation callbacks from there.
        getDataUnit();
    }

    private void initUI() {

        // Adjusts only when a status bar height has been stored. The title gets 36 dp side margins
        // and a top margin of 36 dp plus the bar height; if the helper returns 108 px and the bar
        // is 72 px, the top margin is 180 px. view_top moves down by the bar alone.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int margins = ((int) GlobalHelper.convertDpToPixel(36, getApplicationContext()));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_title_onboard_3.getLayoutParams();
            layoutParams.setMargins(margins, margins + preferenceHelper.getStatusBarHeight(), margins, 0);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view_top.getLayoutParams();
            layoutParams1.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        // The reminder screen is always the first screen shown.
        setOnboard3();
    }

    /**
     * Sets up the slider screen: the pager gets its page adapter, the indicator follows the pager,
     * and the entry animation starts.
     */
    private void setOnboard2() {
        btn_sign_in_up_onboard_2.setBackground(bg_button_green_4);

        btn_continue.setBackground(bg_button_green_4);
        rv_onboard_2.setAdapter(new SliderAdapter(OnboardingActivity.this));
        pageIndicatorView.setViewPager(rv_onboard_2);
        animateOnboard2(0, true);
    }

    /**
     * Step codes: isForward shows the slider with its buttons. Step 2 follows the sign-in button,
     * and step -1, which step 2 calls, crossfades to the form screen. Step -2 follows the skip
     * text and leads to the level picker.
     */
    private void animateOnboard2(int step, boolean isForward) {
        if (isForward) {
            rv_onboard_2.setVisibility(View.VISIBLE);
            rv_onboard_2.animate();

            pageIndicatorView.setVisibility(View.VISIBLE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);
            pageIndicatorView.startAnimation(slideDown);

            btn_sign_in_up_onboard_2.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            btn_sign_in_up_onboard_2.startAnimation(fadeIn);

            txt_igore.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_3);
            txt_igore.startAnimation(bottomUp);
        } else if (step == 2) {
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    btn_sign_in_up_onboard_2.setVisibility(View.INVISIBLE);
                }
            });
            btn_sign_in_up_onboard_2.startAnimation(fadeOut);

            // Called straight away rather than from an end listener, so the button slide, the
            // pager fade and the layout fade all run at the same time.
            animateOnboard2(-1, false);

            Animation fadeOut2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            fadeOut2.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    rv_onboard_2.setVisibility(View.INVISIBLE);
                }
            });
            rv_onboard_2.startAnimation(fadeOut2);
        } else if (step == -1) {
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    layout_onboard_2.setVisibility(View.GONE);
                    // setOnboard4 runs only after the slider layout is gone, so its layout
                    // listener and entry chain start with the form screen alone on display.
                    setOnboard4();
                }
            });
            layout_onboard_2.startAnimation(fadeOut);

            // The form screen fades in while the slider fades out, giving a crossfade; its inner
            // views stay hidden until setOnboard4 animates them.
            layout_onboard_4.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            layout_onboard_4.startAnimation(fadeIn);
        } else if (step == -2) {
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    layout_onboard_2.setVisibility(View.GONE);
                    // No fade-in is started here because setOnboard5 itself makes layout_onboard_5
                    // visible and runs its own chain.
                    setOnboard5();
                }
            });
            layout_onboard_2.startAnimation(fadeOut);
        }
    }

    private void setOnboard3() {
        icon_notify_onboard_3.setBackground(bg_button_green_2);
        card_time_onboard_3.setBackground(bg_button_green_1);

        btn_yes.setBackground(bg_button_green_4);
        btn_no.setBackground(bg_button_gray_7);
        btn_save_time.setBackground(bg_button_white_11_light);

        // The current time in HH:mm is the default when no reminder time has been saved.
        String timeNow = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

        if (preferenceHelper.getTimeReminder().isEmpty())
            times_reminder = timeNow.isEmpty() ? "00:00" : timeNow;
        else times_reminder = preferenceHelper.getTimeReminder();

        // Splits "HH:mm" into numbers for the picker. Malformed text puts the picker at 00:00
        // while the label below still shows the stored text unchanged.
        try {
            String[] timeArray = times_reminder.split(":");
            time_hour = Integer.parseInt(timeArray[0]);
            time_minute = Integer.parseInt(timeArray[1]);
        } catch (Exception ex) {
            time_hour = 0;
            time_minute = 0;
        }

        tv_time_onboard_3.setText(times_reminder);
        timePicker.setCurrentHour(time_hour);
        timePicker.setCurrentMinute(time_minute);
        timePicker.setIs24HourView(true);
        // Rebuilds the text with zero padding from the picker values, so hour 7 and minute 5
        // become "07:05", while 14 and 30 give "14:30".
        timePicker.setOnTimeChangedListener((timePicker1, hour, minute) -> {
            time_hour = timePicker1.getCurrentHour();
            time_minute = timePicker1.getCurrentMinute();
            times_reminder = (time_hour < 10 ? "0" + time_hour : time_hour)
                    + ":" + (time_minute < 10 ? "0" + time_minute : time_minute);
            tv_time_onboard_3.setText(times_reminder);
        });

        // When the switch is off, the overlay is shown over the time card; turning it on hides the
        // overlay again.
        sc_time_onboard_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bg_time_cancel_reminder.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });

        // Starts the intro chain at step 0. Each later step comes from an animation end listener.
        animateOnboard3(0, true, true, false);
    }

    /**
     * Forward steps run 0 to 3: title and buttons, then content, then phone image, then notify
     * card, and that last step enables the buttons. The isAdv path, used after saving, removes
     * title and note, then content and time card. The last branch handles the Yes and No replies:
     * step 2 removes the buttons, steps 1 and 0 swap the notify content, and step -1 leaves the
     * screen.
     */
    private void animateOnboard3(int step, boolean isForward, boolean isYes, boolean isAdv) {
        if (isForward) {
            Animation slideIn0;
            Animation slideIn1;
            if (step == 3) {
                layout_notify.setVisibility(View.VISIBLE);
                Animation fadeIn;
                fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                layout_notify.startAnimation(fadeIn);
                // The only place the flag is set, which keeps Yes and No inert until the whole
                // intro has played.
                isShowOnboard3 = true;
                return;
            } else if (step == 2) {
                iv_phone_onboard_3.setVisibility(View.VISIBLE);
                slideIn0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                slideIn0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // isAdv stays false here, so each recursive call stays on the forward
                        // branch.
                        animateOnboard3(3, true, isYes, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_phone_onboard_3.startAnimation(slideIn0);
            } else {
                slideIn1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                slideIn1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Shared by steps 0 and 1. Only the title (step 0) and the content (step
                        // 1) carry this animation, so their end moves the chain on; the buttons
                        // use separate animations with no listener.
                        if (step == 0) animateOnboard3(1, true, isYes, false);
                        else if (step == 1) animateOnboard3(2, true, isYes, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (step == 0) {
                    tv_title_onboard_3.setVisibility(View.VISIBLE);
                    tv_title_onboard_3.startAnimation(slideIn1);

                    btn_yes.setVisibility(View.VISIBLE);
                    btn_yes.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                    btn_no.setVisibility(View.VISIBLE);
                    btn_no.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
                } else if (step == 1) {
                    tv_content_onboard_3.setVisibility(View.VISIBLE);
                    tv_content_onboard_3.startAnimation(slideIn1);
                }

            }
        } else if (isAdv) {
            Animation slideOut0;
            if (step == 1) {
                slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                slideOut0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_title_onboard_3.setVisibility(View.INVISIBLE);
                        // isYes is passed as false so the later step -1 falls into the screen-exit
                        // branch, not the Yes branch.
                        animateOnboard3(0, false, false, true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tv_title_onboard_3.startAnimation(slideOut0);

                slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                slideOut0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_note_time.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tv_note_time.startAnimation(slideOut0);
            } else if (step == 0) {
                slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                slideOut0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_content_onboard_3.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tv_content_onboard_3.startAnimation(slideOut0);

                slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                slideOut0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_time_onboard_3.setVisibility(View.INVISIBLE);
                        // Step -1 with isYes false is the screen-exit case, which fades this
                        // screen out and opens the slider.
                        animateOnboard3(-1, false, false, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                card_time_onboard_3.startAnimation(slideOut0);
            }
        } else {
            // Both buttons slide out. Only btn_no's end listener continues, with step 1 and the
            // same isYes, so the reply branch starts once the buttons are gone.
            if (step == 2) {
                Animation slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                slideOut0.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_yes.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btn_yes.startAnimation(slideOut0);
                Animation slideOut0_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                slideOut0_2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_no.setVisibility(View.INVISIBLE);
                        animateOnboard3(1, false, isYes, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btn_no.startAnimation(slideOut0_2);
            } else {
                // Yes path: the notify card and phone leave, then the note and time card come up.
                // Nothing follows on its own, so the flow waits for btn_save_time.
                if (isYes) {
                    Animation slideOut0;
                    if (step == 1) {
                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layout_notify.setVisibility(View.GONE);
                                // The notify card's fade end, not the phone's slide end, drives
                                // the next step; the phone listener only hides the image.
                                animateOnboard3(0, false, true, false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layout_notify.startAnimation(slideOut0);

                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv_phone_onboard_3.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        iv_phone_onboard_3.startAnimation(slideOut0);
                    } else if (step == 0) {

                        // These animations have no listeners, so the chain stops here until the
                        // user saves a time.
                        tv_note_time.setVisibility(View.VISIBLE);
                        tv_note_time.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_2));

                        card_time_onboard_3.setVisibility(View.VISIBLE);
                        card_time_onboard_3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_3));

                    }
                } else {
                    Animation slideOut0;
                    // Screen exit, reached from both the No path and the save path. The reminder
                    // screen fades out while the slider fades in, and setOnboard2 runs after the
                    // fade ends.
                    if (step == -1) {
                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layout_onboard_3.setVisibility(View.GONE);
                                setOnboard2();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layout_onboard_3.startAnimation(slideOut0);

                        layout_onboard_2.setVisibility(View.VISIBLE);
                        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                        layout_onboard_2.startAnimation(fadeIn);
                    } else if (step == 1) {
                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tv_title_onboard_3.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tv_title_onboard_3.startAnimation(slideOut0);

                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layout_notify.setVisibility(View.GONE);
                                animateOnboard3(0, false, false, false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layout_notify.startAnimation(slideOut0);
                    } else if (step == 0) {
                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tv_content_onboard_3.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tv_content_onboard_3.startAnimation(slideOut0);

                        slideOut0 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                        slideOut0.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv_phone_onboard_3.setVisibility(View.GONE);
                                // The phone's end drives the exit, so the screen leaves only after
                                // the last element is gone.
                                animateOnboard3(-1, false, false, false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        iv_phone_onboard_3.startAnimation(slideOut0);
                    }
                }
            }
        }
    }

    private void setOnboard4() {
        btn_register.setBackground(bg_button_white_11_light);
        // Html.fromHtml turns the agreement text markup into spans, and LinkMovementMethod makes
        // the links in it respond to taps.
        tv_policy_register.setText(Html.fromHtml(register_agree_text));
        tv_policy_register.setMovementMethod(LinkMovementMethod.getInstance());

        // Detects the soft keyboard on every layout pass by comparing the root height with the
        // visible frame. With a 2000 px root and a visible bottom of 1200 px, the gap of 800 px is
        // over 15% (300 px), so the keyboard counts as open. The form is then cut to 1200 px high
        // and the header image hidden.
        view_container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        view_container.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view_container.getRootView().getHeight();
                        // The root height is saved to preferences on every layout pass, not only
                        // when the keyboard state changes.
                        preferenceHelper.setScreenHeight(screenHeight);

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (!isKeyboardShowing) {
                                // The flag makes the work happen once per change, since global
                                // layout callbacks fire many times while the keyboard stays up.
                                isKeyboardShowing = true;
                                iv_register.setVisibility(View.GONE);

                                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        r.bottom);
                                // Setting the height to the visible bottom keeps the scrollable
                                // form above the keyboard so the focused field can be reached.
                                layout_onboard_4.setLayoutParams(layoutParams1);

                            }
                        } else {
                            // keyboard is closed
                            if (isKeyboardShowing) {
                                isKeyboardShowing = false;
                                iv_register.setVisibility(View.VISIBLE);

                                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                layout_onboard_4.setLayoutParams(layoutParams1);

                            }
                        }
                    }
                });

        // One watcher serves all six fields; afterTextChanged works out the edited field from
        // focus.
        et_email.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_name_register.addTextChangedListener(textWatcher);
        et_email_register.addTextChangedListener(textWatcher);
        et_password_register.addTextChangedListener(textWatcher);
        et_submit_register.addTextChangedListener(textWatcher);

        // Starts the form entry chain at step 0 (header image).
        animateOnboard4(0, true);
    }

    /**
     * Read by btn_ignore and changeLayoutSignin, which close the keyboard before animating the
     * form away.
     */
    boolean isKeyboardShowing = false;

    /**
     * Checks only that each field of the current form has text, not that it is valid; length
     * counts spaces, so a field holding " " passes. The register form needs all four fields; the
     * login form needs two.
     */
    private boolean checkEnterOnboard4(boolean isSingin) {
        if (isSingin) {
            return et_email.getText().toString().length() > 0
                    && et_password.getText().toString().length() > 0;
        } else {
            return et_name_register.getText().toString().length() > 0
                    && et_email_register.getText().toString().length() > 0
                    && et_password_register.getText().toString().length() > 0
                    && et_submit_register.getText().toString().length() > 0;
        }
    }

    /**
     * Forward steps run 0 to 2: header image, heading, then the form card with the policy, skip
     * and switch rows. Backward steps run 2 to -1: header and heading leave, the active form card
     * leaves, the policy row leaves, and the screen fades out.
     */
    private void animateOnboard4(int step, boolean isForward) {
        if (isForward) {
            if (step == 2) {
                layout_register.setVisibility(View.VISIBLE);
                Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                layout_register.startAnimation(slideIn);

                // One fade-in instance is shared by three views, so they fade together.
                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                layout_policy.setVisibility(View.VISIBLE);
                layout_policy.startAnimation(fadeIn);

                btn_ignore.setVisibility(View.VISIBLE);
                btn_ignore.startAnimation(fadeIn);

                layout_signin_now.setVisibility(View.VISIBLE);
                layout_signin_now.startAnimation(fadeIn);

            } else {
                // One listener serves steps 0 and 1. Step 0's end starts step 1 and step 1's end
                // starts step 2.
                Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);
                slideDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (step == 0) animateOnboard4(1, true);
                        else animateOnboard4(2, true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (step == 0) {
                    iv_register.setVisibility(View.VISIBLE);
                    iv_register.startAnimation(slideDown);
                } else if (step == 1) {
                    tv_onboard_4_register.setVisibility(View.VISIBLE);
                    // setAnimation attaches the animation without starting it at once; it plays
                    // when the view is next drawn, which making the view visible brings about.
                    tv_onboard_4_register.setAnimation(slideDown);
                }
            }
        } else {

            // Backward step 2 starts after the skip button. Only the header image's animation has
            // the listener, and the heading gets a separate copy.
            if (step == 2) {
                Animation topUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_up);
                topUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_register.setVisibility(View.INVISIBLE);
                        tv_onboard_4_register.setVisibility(View.INVISIBLE);
                        // isSignin decides which card slides out: the login card or the register
                        // card.
                        animateOnboard4(1, false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                iv_register.startAnimation(topUp);
                tv_onboard_4_register.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_up));
            } else {
                if (step == 1) {
                    Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                    slideOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isSignin) layout_login.setVisibility(View.INVISIBLE);
                            else layout_register.setVisibility(View.INVISIBLE);

                            animateOnboard4(0, false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    if (isSignin) layout_login.startAnimation(slideOut);
                    else layout_register.startAnimation(slideOut);
                } else if (step == 0) {
                    Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                    slideOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layout_policy.setVisibility(View.INVISIBLE);
                            animateOnboard4(-1, false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    layout_policy.startAnimation(slideOut);
                } else if (step == -1) {
                    Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                    slideOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Log.d("onAnimationEnd", "AAAAAAAAAA");
                            layout_onboard_4.setVisibility(View.GONE);
                            // Chooses the next screen. With getSignin() at 0 the check falls
                            // through to setOnboard5.
                            checkShowOnboard5();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    // One fade instance is shared by the skip button and the sign-in row. Both are
                    // set GONE straight after the start call instead of in a listener.
                    Animation slideOut2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                    btn_ignore.startAnimation(slideOut2);
                    layout_signin_now.startAnimation(slideOut2);

                    layout_signin_now.setVisibility(View.GONE);
                    btn_ignore.setVisibility(View.GONE);

                    layout_onboard_4.startAnimation(slideOut);

                    // The level screen's fade-in starts here, while setOnboard5 later sets it
                    // visible and runs its own chain.
                    layout_onboard_5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
                }
            }
        }
    }

    /**
     * afterTextChanged does not say which field changed, so focus picks the field to clear. Text
     * set from code on an unfocused field, as changeLayoutSignin does, skips the field part and
     * only runs the button toggle below.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

            if (et_email.isFocused()) {
                tv_warning.setVisibility(View.GONE);
                if (et_email.getText().toString().length() > 0) {
                    view_email_login.setBackgroundColor(colorGreen);
                    et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);

                    tv_warning_email.setVisibility(View.GONE);
                }
            } else if (et_password.isFocused()) {
                tv_warning.setVisibility(View.GONE);
                if (et_password.getText().toString().length() > 0) {
                    view_password_login.setBackgroundColor(colorGreen);
                    et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);

                    tv_warning_password.setVisibility(View.GONE);
                }
            } else if (et_name_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_name_register.getText().toString().length() > 0) {
                    view_name_register.setBackgroundColor(colorGreen);
                    txt_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user, null, null, null);

                    tv_warning_register_name.setVisibility(View.GONE);
                }
            } else if (et_email_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_email_register.getText().toString().length() > 0) {
                    view_email_register.setBackgroundColor(colorGreen);
                    txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);

                    tv_warning_register_email.setVisibility(View.GONE);
                }
            } else if (et_password_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_password_register.getText().toString().length() > 0) {
                    view_password_register.setBackgroundColor(colorGreen);
                    txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);

                    tv_warning_register_password.setVisibility(View.GONE);
                }
            } else if (et_submit_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_submit_register.getText().toString().length() > 0) {
                    view_submit_register.setBackgroundColor(colorGreen);
                    txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);

                    tv_warning_register_submit.setVisibility(View.GONE);
                }
            }

            // Shows the submit button once the current form is filled and the skip button
            // otherwise. Clearing a field therefore brings the skip button back.
            if (checkEnterOnboard4(isSignin)) {
                btn_register.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.GONE);
            } else {
                btn_register.setVisibility(View.GONE);
                btn_ignore.setVisibility(View.VISIBLE);
            }

        }
    };

    @OnClick({R.id.btn_continue, R.id.txt_15minute, R.id.txt_30minute, R.id.txt_45minute, R.id.btn_save_time, R.id.btn_sign_in_up_onboard_2, R.id.btn_yes, R.id.btn_no, R.id.et_birthday,
            R.id.txt_igore, R.id.btn_ignore, R.id.btn_register, R.id.tv_create_now, R.id.tv_login_now, R.id.txt_know_nothing, R.id.txt_know_alphabet, R.id.txt_know_greeting})
    void action(View view) {
        // One handler for every clickable view bound in the annotation; each case maps a view id
        // to its screen action.
        switch (view.getId()) {
            case R.id.btn_continue:
                // The scale animation plays first, and the plan is built and the next activity
                // opened from its end callback.
                AnimationHelper.ScaleAnimation(view, () -> {
                    updatePlanStudy();
                }, 0.96f);
                break;
            case R.id.btn_save_time:
                // The switch state and time are saved first, and getNotification runs only when
                // the switch is on. animateOnboard3 with isAdv true then removes the time setup
                // and leaves the screen.
                preferenceHelper.setNotifyReminder(sc_time_onboard_3.isChecked());
                preferenceHelper.setTimeReminder(times_reminder);
                if (preferenceHelper.isNotifyReminder()) getNotification();

                animateOnboard3(1, false, true, true);
                break;
            case R.id.btn_sign_in_up_onboard_2:
                animateOnboard2(2, false);
                break;
            case R.id.btn_yes:
                // The title and content strings are swapped before the buttons leave. Both views
                // stay on screen through the Yes path, so they show the second wording beside the
                // time card.
                if (isShowOnboard3) {
                    tv_title_onboard_3.setText(onboard_title_3_2);
                    tv_content_onboard_3.setText(onboard_content_3_2);
                    animateOnboard3(2, false, true, false);
                }
                break;
            case R.id.btn_no:
                if (isShowOnboard3) animateOnboard3(2, false, false, false);
                break;
            case R.id.et_birthday:
                // The dialog opens on the stored day, month and year (all 0 before the first
                // pick), and the callback stores the new values for the register request.
                BsDatePickerFragment bsDatePickerFragment = BsDatePickerFragment.newInstance(dayOfBirth, monthOfBirth, yearOfBirth, (day, month, year) -> {
                    dayOfBirth = day;
                    monthOfBirth = month;
                    yearOfBirth = year;

                    // Builds "M-d-yyyy" text, parses it as MM-dd-yyyy in English and shows it as
                    // dd-MM-yyyy. Month 7, day 3 becomes "7-3-<year>" and shows as "03-07-<year>".
                    // If parsing fails, date keeps its initial current date and that is shown.
                    String timeBirth = monthOfBirth + "-" + dayOfBirth + "-" + yearOfBirth;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                    Date date = new Date();
                    try {
                        date = simpleDateFormat.parse(timeBirth);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        String convertDate = simpleDateFormat2.format(date);
                        et_birthday.setText(convertDate);
                    }

                });

                if (!bsDatePickerFragment.isAdded())
                    bsDatePickerFragment.show(getSupportFragmentManager(), bsDatePickerFragment.getTag());

                break;
            case R.id.txt_igore:
                animateOnboard2(-2, false);
                break;
            case R.id.btn_ignore:
                // The keyboard is closed first so the exit animation runs on the full-height form.
                if (isKeyboardShowing) GlobalHelper.hideKeyboard(this);
                animateOnboard4(2, false);
                break;
            case R.id.btn_register:
                checkSignin(isSignin);
                break;
            case R.id.tv_create_now:
                changeLayoutSignin(false);
                break;
            case R.id.tv_login_now:
                changeLayoutSignin(true);
                break;
            case R.id.txt_15minute:
                setSelectedButtonDailyGoal(0);
                break;
            case R.id.txt_30minute:
                setSelectedButtonDailyGoal(1);
                break;
            case R.id.txt_45minute:
                setSelectedButtonDailyGoal(2);
                break;
            case R.id.txt_know_nothing:
                // Tapping the level already selected does nothing. This avoids running
                // initStatusUser again, which rewrites the stored progress.
                if (levelLanguageCurrent != 0) setSelectedButtonLevel(0);
                break;
            case R.id.txt_know_alphabet:
                if (levelLanguageCurrent != 1) setSelectedButtonLevel(1);
                break;
            case R.id.txt_know_greeting:
                if (levelLanguageCurrent != 2) setSelectedButtonLevel(2);
                break;
        }
    }

    private void checkSignin(boolean isSignin) {
        if (isSignin) {
            resetViewWarning(true);
            // Validation stops at the first failing field; the shake's end callback then marks
            // only that field red with its message.
            if (!GlobalHelper.validate(et_email.getText().toString().trim())) {
                AnimationHelper.ShakeAnimation(getApplicationContext(), et_email, () -> {
                    view_email_login.setBackgroundColor(colorRed_4);
                    et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);

                    tv_warning_email.setVisibility(View.VISIBLE);
                    tv_warning_email.setText(invalid_email);
                });
                return;
            }

            // The password needs at least six characters and is not trimmed, so spaces count.
            if (et_password.getText().toString().length() < 6) {
                AnimationHelper.ShakeAnimation(getApplicationContext(), et_password, () -> {
                    view_password_login.setBackgroundColor(colorRed_4);
                    et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);

                    tv_warning_password.setVisibility(View.VISIBLE);
                    tv_warning_password.setText(invalid_password);
                });
                return;
            }

            GlobalHelper.hideKeyboard(this);

            // The network check comes before the policy box. With the box unchecked the method
            // returns before any request is built.
            if (NetworkHelper.isNetWork(getApplicationContext())) {

                    if (!cb_policy_register.isChecked()) {
                        return;
                    }
                    // Form-encoded body: the email is trimmed and the password sent as typed, each
                    // through encodeParam.
                    String paramsSignIn =
                            "email=" + encodeParam(et_email.getText().toString().trim()) +
                            "&password=" + encodeParam(et_password.getText().toString());
                    // onPreExecute and onPostExecute handle this request; the task is stored so
                    // onDestroy can cancel it.
                    signinHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/signin", onPreExecute, onPostExecute);
                    signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsSignIn);

            } else {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(no_connect);
            }
        } else {
            resetViewWarning(false);
            if (!GlobalHelper.validate(et_email_register.getText().toString().trim())) {
                AnimationHelper.ShakeAnimation(getApplicationContext(), et_email_register, () -> {
                    view_email_register.setBackgroundColor(colorRed_4);
                    txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);

                    tv_warning_register_email.setVisibility(View.VISIBLE);
                    tv_warning_register_email.setText(invalid_email);
                });
                return;
            }

            if (et_password_register.getText().toString().length() < 6) {
                AnimationHelper.ShakeAnimation(getApplicationContext(), et_password_register, () -> {
                    view_password_register.setBackgroundColor(colorRed_4);
                    txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);

                    tv_warning_register_password.setVisibility(View.VISIBLE);
                    tv_warning_register_password.setText(invalid_password);
                });
                return;
            }

            // The confirm field must equal the password exactly, with no trimming on either side.
            if (!et_submit_register.getText().toString().equals(et_password_register.getText().toString())) {
                AnimationHelper.ShakeAnimation(getApplicationContext(), et_submit_register, () -> {
                    view_submit_register.setBackgroundColor(colorRed_4);
                    txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);

                    tv_warning_register_submit.setVisibility(View.VISIBLE);
                    tv_warning_register_submit.setText(match_submit_password);
                });
                return;
            }

            GlobalHelper.hideKeyboard(this);
            if (NetworkHelper.isNetWork(getApplicationContext())){

                    if (!cb_policy_register.isChecked()) {
                        return;
                    }

                    String paramsRegister = "name=" + encodeParam(et_name_register.getText().toString())
                            + "&email=" + encodeParam(et_email_register.getText().toString().trim())
                            + "&password=" + encodeParam(et_password_register.getText().toString());

                    // The birth date is sent only when all three parts are nonzero, which happens
                    // once a date has been picked.
                    if (dayOfBirth != 0 && monthOfBirth != 0 && yearOfBirth != 0) {
                        paramsRegister += "&day_of_birth=" + dayOfBirth + "&month_of_birth=" + monthOfBirth
                                + "&year_of_birth=" + yearOfBirth;
                    }

                signinHelper = new PostDataHelper("https://api.lessons.example/resapi/Users/register", onPreRegister, onPostRegister);
                signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsRegister);
            } else {
                tv_warning_register.setVisibility(View.VISIBLE);
                tv_warning_register.setText(no_connect);
            }

        }
    }

    /**
     * URL-encodes a form value in UTF-8, so "a+b@c" becomes "a%2Bb%40c" and a space becomes "+".
     * If the charset is reported unsupported, the raw value is returned instead.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Swaps the submit button for the spinner while the register request is running.
     */
    private final VoidCallback onPreRegister = () -> {
        btn_register.setVisibility(View.GONE);
        pb_register.setVisibility(View.VISIBLE);
    };

    /**
     * Handles the register reply. A user with an id and token is signed in, directly for free
     * accounts or after a device update for premium or member ones. An "Email already exists"
     * error marks the email field. An unparsable or missing reply shows the general register
     * error.
     */
    private final StringCallback onPostRegister = s -> {
        btn_register.setVisibility(View.VISIBLE);
        pb_register.setVisibility(View.GONE);

        if (s != null) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(s, UserProfile.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userProfile != null) {
                if (userProfile.getUser() != null && userProfile.getUser().getId() != null
                        && userProfile.getUser().getAccessToken() != null) {

                    // Kept in fields because the level-sync URL and the device update are built
                    // from them.
                    idUser = userProfile.getUser().getId();
                    accessTokenUser = userProfile.getUser().getAccessToken();

                    jsonProfile = s;

                    // A free account with no member package is signed in at once, and the device
                    // list is not checked.
                    if (!userProfile.getUser().getIsPremium() && !preferenceHelper.isMemberPackage()) {

                        // The profile and sign-in flag are saved before checkSigInAndGetData,
                        // which reads the profile from preferences and does nothing while
                        // getSignin() is 0.
                        preferenceHelper.setProfile(s);
                        preferenceHelper.setSignin(1);

                        StyleableToast.makeText(getApplicationContext(), register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                        checkSigInAndGetData(false);

                        // onPreSync and onPostSync are declared further down. The lambda reads
                        // them when it runs, after construction has assigned every field, so they
                        // are set by then.
                        getDataUser = new GetDataHelper(OnboardingActivity.this.onPreSync, OnboardingActivity.this.onPostSync);
                        getDataUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userLevelGet?id_user=%d&access_token=" + accessTokenUser, idUser));

                    } else {

                        // Premium path: the device id must be registered first with type=0. Only a
                        // reply containing "Success!" completes sign-up; anything else shows the
                        // failure dialog.
                        String paramsIdDevice = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice()
                                + "&type=0";
                        new PostDataHelper("https://api.lessons.example/resapi/Users/updateUserDevice?access_token=" + accessTokenUser, null, new StringCallback() {
                            @Override
                            public void execute(String response) {
                                if (response != null && response.contains("Success!")) {

                                    preferenceHelper.setProfile(s);
                                    preferenceHelper.setSignin(1);

                                    StyleableToast.makeText(getApplicationContext(), register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                                    checkSigInAndGetData(false);

                                    getDataUser = new GetDataHelper(onPreSync, onPostSync);
                                    getDataUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userLevelGet?id_user=%d&access_token=" + accessTokenUser, idUser));

                                } else {
                                    GlobalHelper.showDialogFail(OnboardingActivity.this, register_error, preferenceHelper.getThemeValue(), register_error);
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsIdDevice);

                    }
                } else if (userProfile.getErr() != null && userProfile.getErr().getMessage() != null) {
                    // Only this message is handled; any other server error leaves the form
                    // unchanged with no warning.
                    if (userProfile.getErr().getMessage().equals("Email already exists")) {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);

                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(email_already_exists);
                    }
                }
            } else {
                tv_warning_register.setVisibility(View.VISIBLE);
                tv_warning_register.setText(register_error);
            }
        } else {
            tv_warning_register.setVisibility(View.VISIBLE);
            tv_warning_register.setText(register_error);
        }
    };
    /**
     * Swaps the submit button for the spinner while the sign-in request is running.
     */
    private final VoidCallback onPreExecute = () -> {
        btn_register.setVisibility(View.GONE);
        pb_register.setVisibility(View.VISIBLE);
    };

    /**
     * Handles the sign-in reply. A missing reply, unparsable JSON or a null object shows the
     * generic error. An error object resets the sign-in flag and shows the wrong-account message.
     * A user without id or token also shows the generic error.
     */
    private final StringCallback onPostExecute = s -> {
        pb_register.setVisibility(View.GONE);
        btn_register.setVisibility(View.VISIBLE);

        if (s == null) {
            tv_warning.setVisibility(View.VISIBLE);
            tv_warning.setText(signin_error);
            return;
        }

        // Kept before parsing because the device-check path saves this raw reply to preferences
        // later.
        jsonProfile = s;
        UserProfile userProfile;

        try {
            userProfile = new Gson().fromJson(s, UserProfile.class);
        } catch (JsonSyntaxException ignored) {
            tv_warning.setVisibility(View.VISIBLE);
            tv_warning.setText(signin_error);
            return;
        }

        if (userProfile == null) {
            tv_warning.setVisibility(View.VISIBLE);
            tv_warning.setText(signin_error);
            return;
        }

        if (userProfile.getErr() == null) {
            if (userProfile.getUser() != null && userProfile.getUser().getId() != null
                    && userProfile.getUser().getAccessToken() != null) {

                // Premium or member accounts go through the device list check before being signed
                // in.
                if (userProfile.getUser().getIsPremium() || preferenceHelper.isMemberPackage()) {
                    idUser = userProfile.getUser().getId();
                    accessTokenUser = userProfile.getUser().getAccessToken();
                    GetDataHelper getIdDeviceHelper = new GetDataHelper(null, OnboardingActivity.this.getIdDeviceCallback);
                    getIdDeviceHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userDevice?id_user=%d&access_token=" + userProfile.getUser().getAccessToken(), idUser));
                } else {
                    // Free accounts are saved and signed in at once. checkSigInAndGetData(true)
                    // sends user attributes, and getStatusUser starts the level sync.
                    preferenceHelper.setSignin(1);
                    preferenceHelper.setProfile(s);
                    StyleableToast.makeText(getApplicationContext(), signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                    checkSigInAndGetData(true);
                    getStatusUser();
                }


            } else {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(signin_error);
            }
        } else {
            preferenceHelper.setSignin(0);
            tv_warning.setVisibility(View.VISIBLE);
            tv_warning.setText(account_not_correct);
        }


    };

    /**
     * Decides whether this device may be linked to a premium account from the server's device
     * list, then signs in. An empty or null reply does nothing.
     */
    private final StringCallback getIdDeviceCallback = s -> {
        boolean isRequestDevice = true;
        boolean isTurnOffDevice = true;
        if (s != null && !s.isEmpty()) {
            JsonDeviceObject jsonDeviceObject = null;
            try {
                jsonDeviceObject = new Gson().fromJson(s, JsonDeviceObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            if (jsonDeviceObject != null && jsonDeviceObject.getUser() != null) {
                // The device text is split on the "," sequence between quoted ids, so three quoted
                // ids give 3 parts and two give 2.
                String[] splitCommaDeivice = jsonDeviceObject.getUser().getDevice().split("\",\"");

                // Allowed when there are fewer than 3 parts or this device id already appears.
                // isRequestDevice stays true only when the id is not listed yet. Three or more ids
                // without this one show the limit dialog and clear both flags, so nothing further
                // runs.
                if ((splitCommaDeivice.length != 3 && splitCommaDeivice.length <= 3)
                        || jsonDeviceObject.getUser().getDevice().contains(preferenceHelper.getIdDevice())) {
                    if (!jsonDeviceObject.getUser().getDevice().contains(preferenceHelper.getIdDevice()))
                        isRequestDevice = true;
                    else isRequestDevice = false;
                } else {
                    GlobalHelper.showDialogFail(OnboardingActivity.this,
                            title_login_exceed_id_device_2,
                            preferenceHelper.getThemeValue(),
                            title_login_exceed_id_device);
                    isRequestDevice = false;
                    isTurnOffDevice = false;
                }
            }

            // Both flags are still true when the reply could not be parsed, so that case also
            // posts the device update.
            if (isRequestDevice && isTurnOffDevice && !preferenceHelper.getIdDevice().isEmpty()) {
                String paramsIdDevice = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice()
                        + "&type=0";
                new PostDataHelper("https://api.lessons.example/resapi/Users/updateUserDevice?access_token=" + accessTokenUser, null, new StringCallback() {
                    @Override
                    public void execute(String s) {
                        if (s != null && s.contains("Success!")) {
                            preferenceHelper.setSignin(1);
                            preferenceHelper.setProfile(jsonProfile);

                            StyleableToast.makeText(getApplicationContext(), signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                            checkSigInAndGetData(true);
                            getStatusUser();
                        } else
                            StyleableToast.makeText(OnboardingActivity.this, signin_error, Toast.LENGTH_SHORT, R.style.toast_success).show();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsIdDevice);
            }

            // Runs whenever isTurnOffDevice is true, whether or not the device update above was
            // sent.
            if (isTurnOffDevice) {
                preferenceHelper.setSignin(1);
                preferenceHelper.setProfile(jsonProfile);

                StyleableToast.makeText(getApplicationContext(), signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                checkSigInAndGetData(true);
                getStatusUser();
            }

        }
    };

    /**
     * Hides the active form's fields and links and shows the spinner with the syncing text while
     * the level data loads.
     */
    private final VoidCallback onPreSync = () -> {
        btn_register.setVisibility(View.GONE);

        pb_register.setVisibility(View.VISIBLE);
        tv_syncing.setVisibility(View.VISIBLE);
        layout_policy.setVisibility(View.GONE);

        if (isSignin) {
            layout_create_now.setVisibility(View.GONE);
            layout_login.setVisibility(View.GONE);
            et_email.setVisibility(View.GONE);
            et_password.setVisibility(View.GONE);
        } else {
            layout_signin_now.setVisibility(View.GONE);
            layout_register.setVisibility(View.GONE);
            et_name_register.setVisibility(View.GONE);
            et_email_register.setVisibility(View.GONE);
            et_password_register.setVisibility(View.GONE);
            et_submit_register.setVisibility(View.GONE);
        }
    };

    /**
     * Applies the server's per-user level entries to preferences, then fetches lesson statuses
     * into onPostSignin. The login streak is sent back to the server first when today's date is
     * not yet recorded there.
     */
    private final StringCallback onPostSync = s -> {

        boolean isUpdate = false;
        String loginDaily = "";

        if (s != null) {
            UserLevelObject userLevelObject = null;

            try {
                userLevelObject = new Gson().fromJson(s, UserLevelObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            // Each entry is a title with a content string; titles not listed in the switch are
            // skipped.
            if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                for (UserLevelObject.User user : userLevelObject.getUser()) {
                    if (user.getTitle() == null) continue;
                    switch (user.getTitle()) {
                        case "login_daily":
                            String dayOfMonth = preferenceHelper.getDayOfMonth();

                            // The content is "date-count" with a dd/MM/yyyy date, so "-" only
                            // separates the two parts. When the content already holds today's
                            // date, or no day is stored locally, the content is saved to
                            // preferences as it is.
                            if (!preferenceHelper.getDayOfMonth().isEmpty() && !user.getContent().contains(dayOfMonth)) {
                                isUpdate = true;
                                loginDaily = dayOfMonth + "-";

                                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                // Anything other than exactly two parts restarts the streak at 1.
                                String[] dayOfMonthLastArray = user.getContent().split("-");
                                if (dayOfMonthLastArray.length == 2) {
                                    String dayMonthLast = dayOfMonthLastArray[0];
                                    int numberDayLast = 0;

                                    Date date1 = null;
                                    Date date2 = null;
                                    try {
                                        date1 = formatter.parse(dayMonthLast);
                                        date2 = formatter.parse(dayOfMonth);
                                    } catch (ParseException ignored) {
                                    }

                                    if (date1 != null && date2 != null) {
                                        long different = date2.getTime() - date1.getTime();

                                        long secondsInMilli = 1000;
                                        long minutesInMilli = secondsInMilli * 60;
                                        long hoursInMilli = minutesInMilli * 60;
                                        long daysInMilli = hoursInMilli * 24;

                                        // The millisecond gap rounded to days, so a 23 h or 25 h
                                        // DST day counts as one. Only a gap of exactly one day
                                        // keeps the streak, so a previous count of 5 becomes 6. A
                                        // gap of two or more days leaves numberDayLast at 0, so
                                        // the new count is 1.
                                        if (Math.round(different / (double) daysInMilli) == 1) {
                                            try {
                                                numberDayLast = Integer.parseInt(dayOfMonthLastArray[1]);
                                            } catch (NumberFormatException ignored1) {
                                            }
                                        }
                                    }

                                    loginDaily += (numberDayLast + 1);
                                } else loginDaily += "1";
                            } else preferenceHelper.setLoginDaily(user.getContent());

                            break;
                        case "percent_correct":
                            // A value such as "7/10" is saved as it is. A malformed value or a
                            // total of 0 saves an empty string.
                            String[] percent = user.getContent().split("/");
                            int rightPercent = 0;
                            int totalPercent = 0;

                            if (percent.length == 2) {
                                try {
                                    rightPercent = Integer.parseInt(percent[0]);
                                    totalPercent = Integer.parseInt(percent[1]);
                                } catch (NumberFormatException ignored) {
                                }
                            }

                            preferenceHelper.setPercentCorrect(totalPercent == 0 ? "" :
                                    (rightPercent + "/" + totalPercent));
                            break;
                        case "experience":
                            int exp = 0;

                            try {
                                // Non-numeric content stores an experience of 0.
                                exp = Integer.parseInt(user.getContent());
                            } catch (NumberFormatException ignored) {
                            }

                            preferenceHelper.setExperience(exp);
                            break;
                        case "process_week":

                            String processWeekContent = user.getContent();
                            if (processWeekContent != null) {
                                // The server text stores quotes as "()", so they are turned back
                                // into double quotes before the JSON is parsed.
                                processWeekContent = processWeekContent.replace("()", "\"");
                                ExpObject expObject = null;
                                try {
                                    expObject = new Gson().fromJson(processWeekContent, ExpObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }

                                if (expObject != null) {
                                    // The stored week was last updated today, so it is kept
                                    // unchanged.
                                    if (expObject.getDayOfMonth() != null && expObject.getDayOfMonth().contains(preferenceHelper.getDayOfMonth())) {
                                        preferenceHelper.setProcessWeek(processWeekContent);
                                    } else {
                                        if (expObject.getDayOfMonth() != null) {
                                            // A weekday value from GlobalHelper.convertDayOfWeek
                                            // not above the stored weekday means a new week has
                                            // begun, so the week data is cleared.
                                            if (GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()) <=
                                                    expObject.getDayOfWeek()) {
                                                preferenceHelper.setProcessWeek("");
                                            } else {
                                                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                                                Date date1 = null;
                                                Date date2 = null;
                                                try {
                                                    date1 = formatter.parse(expObject.getDayOfMonth());
                                                    date2 = formatter.parse(preferenceHelper.getDayOfMonth());
                                                } catch (ParseException ignored) {
                                                }

                                                if (date1 != null && date2 != null) {
                                                    long different = date2.getTime() - date1.getTime();

                                                    long secondsInMilli = 1000;
                                                    long minutesInMilli = secondsInMilli * 60;
                                                    long hoursInMilli = minutesInMilli * 60;
                                                    long daysInMilli = hoursInMilli * 24;

                                                    // Seven or more days apart clears the week.
                                                    // Otherwise only today's slot is zeroed and the rest
                                                    // kept: a week last touched two days earlier keeps
                                                    // its earlier slots and restarts today's at 0.
                                                    if (different / daysInMilli >= 7) {
                                                        preferenceHelper.setProcessWeek("");
                                                    } else {
                                                        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                                                            case "mon":
                                                                expObject.setExpMon(0);
                                                                break;
                                                            case "tue":
                                                                expObject.setExpTue(0);
                                                                break;
                                                            case "wed":
                                                                expObject.setExpWed(0);
                                                                break;
                                                            case "thu":
                                                                expObject.setExpThu(0);
                                                                break;
                                                            case "fri":
                                                                expObject.setExpFri(0);
                                                                break;
                                                            case "sat":
                                                                expObject.setExpSat(0);
                                                                break;
                                                            case "sun":
                                                                expObject.setExpSun(0);
                                                                break;
                                                        }
                                                        preferenceHelper.setProcessWeek(new Gson().toJson(expObject));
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
                            }

                            break;
                        case "achievement":
                            String achieContent = user.getContent();
                            if (achieContent != null) {
                                achieContent = achieContent.replace("()", "\"");
                                AchievementJSONObject achievementObject = null;
                                try {
                                    achievementObject = new Gson().fromJson(achieContent, AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }

                                if (achievementObject != null) {
                                    // The raw content is stored only after it parses as an
                                    // achievement object.
                                    preferenceHelper.setAchievement(achieContent);
                                    Log.d("setAchievement", "setAchievement _ Onboar");

                                }
                            }

                            break;
                        case "process_daily":

                            String processDaily = user.getContent();
                            if (processDaily != null) {
                                processDaily = processDaily.replace("()", "\"");
                                List<ProcessDailyObject> processDailyObject = null;
                                Type listType = new TypeToken<ArrayList<ProcessDailyObject>>() {
                                }.getType();
                                try {
                                    processDailyObject = new Gson().fromJson(processDaily, listType);
                                } catch (JsonSyntaxException ignored) {
                                }

                                if (processDailyObject != null)
                                    preferenceHelper.setProcessDaily(processDaily);

                            }
                            break;

                    }
                }
            }

        }


        // When the streak changed, it is posted first, then saved locally and the status fetch
        // started from the post's callback, whatever that reply says.
        if (isUpdate && !loginDaily.isEmpty()) {
            String params = "id_user=" + idUser + "&title=login_daily" + "&content=" + loginDaily;

            final String finalLoginDaily = loginDaily;
            new PostDataHelper("https://api.lessons.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, s1 -> {
                preferenceHelper.setLoginDaily(finalLoginDaily);

                new GetDataHelper(null, OnboardingActivity.this.onPostSignin).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));

            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            new GetDataHelper(null, OnboardingActivity.this.onPostSignin).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userStatusLessonGet?id_user=%d&access_token=" + accessTokenUser, idUser));
        }
    };

    /**
     * Merges the server's lesson statuses into the local catalogue, saves the catalogue and the
     * progress counters, then always calls checkShowOnboard5. With no statuses it only hides the
     * form screen.
     */
    private final StringCallback onPostSignin = s -> {
        //Chạy qua data lesson cập nhật lại status cho lesson, unit
        if (s != null && !s.isEmpty()) {
            // The sync flag is cleared only when a non-empty status reply arrived.
            preferenceHelper.setSyncDataSignin(false);
            //Nếu có tồn tại data
            String dataUnit = "";
            // The saved database copy is preferred; the bundled asset is the fallback when no
            // usable copy exists.
            if (DataDB.checkExistData("data_unit_v2", language_code)) {
                try {
                    dataUnit = DataDB.loadData("data_unit_v2", language_code);
                } catch (SQLiteException ignored) {
                }
            }

            if (dataUnit.isEmpty()) {
                try {
                    dataUnit = GlobalHelper.getStringFromAsset(OnboardingActivity.this, "data_lesson.txt");
                } catch (IOException ignored) {
                }
            }

            lessonListJSONObjects = null;
            try {
                // Gson returns null for an empty string, so unit data missing from both the
                // database and the asset leaves the list null and the merge below is skipped.
                lessonListJSONObjects = new Gson().fromJson(dataUnit, LessonListJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            StatusLessonJSONObject statusLessonJSONObject = null;
            try {
                // The raw status list goes to preferences and into userListStatus, which syncLater
                // queues later.
                statusLessonJSONObject = new Gson().fromJson(s, StatusLessonJSONObject.class);
                if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
                    preferenceHelper.setListJSONStatusUser(new Gson().toJson(statusLessonJSONObject.getUser()));
                    userListStatus = statusLessonJSONObject.getUser();
                }
            } catch (JsonSyntaxException ignored) {
            }

            // The merge needs the catalogue and a non-empty status list; otherwise only the form
            // screen is hidden.
            if (lessonListJSONObjects != null && statusLessonJSONObject != null
                    && statusLessonJSONObject.getUser() != null && !statusLessonJSONObject.getUser().isEmpty()) {

                int indexMapCurrent = 1;
                int countComplete = 0;
                int currentLesson = -1;

                // Every status is checked against every lesson by key id, so the work grows with
                // statuses times lessons.
                for (StatusLessonObject status : statusLessonJSONObject.getUser()) {
                    for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {

                        if (lesson.getType() != null && lesson.getType().equals("conversation")
                                && lesson.getKeyId().equals(status.getId())) {
                            //tính toán lại phần trăm của các bài học conversation
                            int statusConversation = status.getStatus() < 0 ? 100 : status.getStatus();
                            // A status of 305 gives total 3 and current 5, and a negative status
                            // counts as 100, giving total 1 and current 0.
                            lesson.setTotalUnit(statusConversation / 100);
                            lesson.setCurrentUnit(statusConversation % 100);
                        }

                        if (lesson.getType() != null && lesson.getType().equals("lesson")
                                && lesson.getKeyId().equals(status.getId())) {

                            // A negative lesson status becomes 909 locally and on the server,
                            // which decodes to total 9 and current 9.
                            if (status.getStatus() < 0) {
                                status.setStatus(909);
                                updateStatusUser(lesson.getKeyId(), String.valueOf(909));
                            }

                            lesson.setTotalUnit(status.getStatus() / 100);
                            lesson.setCurrentUnit(status.getStatus() % 100);

                            // Complete when current reaches total minus free units: total 9,
                            // tagFree 1 and current 8 counts, since 8 is at least 8.
                            boolean isCurrentCompleted = lesson.getCurrentUnit() >= (lesson.getTotalUnit() - lesson.getTagFree());

                            // currentLesson ends as the highest idCountLesson among completed
                            // lessons, and stays -1 when none qualify.
                            if (lesson.getCurrentUnit() > 0 && currentLesson < lesson.getIdCountLesson() && lesson.getTotalUnit() > 0 && isCurrentCompleted)
                                currentLesson = lesson.getIdCountLesson();

                            if (lesson.getCurrentUnit() > 0 && lesson.getTotalUnit() > 0 && isCurrentCompleted)
                                countComplete++;
                        }
                    }

                }
                // The walk's result replaces the initial 1, and at least 1 is saved.
                indexMapCurrent = getIndexMap();
                preferenceHelper.setIndexMap(Math.max(indexMapCurrent, 1));
                preferenceHelper.setNumberCompleteLesson(countComplete);

                DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
                layout_onboard_4.setVisibility(View.GONE);
                // Passes the highest completed lesson to the achievement record, which only moves
                // forward.
                setCurrentLessonAchive(currentLesson);


            } else layout_onboard_4.setVisibility(View.GONE);
        } else layout_onboard_4.setVisibility(View.GONE);

        checkShowOnboard5();
    };

    /**
     * Set only on success, so a failed push is retried at the next login by sendUserAttribute.
     */
    private final BooleanCallback onPostUserAttribute = isSuccess -> {
        if (isSuccess)
            preferenceHelper.setPushUserAttributes(true);
    };

    /**
     * Fetches the user's level entries; onPreSync and onPostSync handle the UI and the result.
     */
    private void getStatusUser() {
        getDataUser = new GetDataHelper(onPreSync, onPostSync);
        getDataUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(Locale.ENGLISH, "https://api.lessons.example/resapi/Users/userLevelGet?id_user=%d&access_token=" + accessTokenUser, idUser));
    }

    /**
     * Returns early without a token or with a negative id. The post's reply is ignored.
     */
    private void updateStatusUser(String id, String status) {
        if (idUser < 0 || accessTokenUser == null) return;

        String params = "id_user=" + idUser + "&id_leson=" + id + "&status=" + status;
        new PostDataHelper("https://api.lessons.example/resapi/Users/userStatusLessonUpdate?access_token=" + accessTokenUser, null, s -> {

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Raises the stored current lesson only when the new value is higher; -1 or a lower value
     * leaves it unchanged.
     */
    private void setCurrentLessonAchive(int currentLessonNew) {
        AchievementJSONObject achieObject = preferenceHelper.getAchievementObject();

        if (achieObject.getCurrentLesson() < currentLessonNew) {
            achieObject.setCurrentLesson(currentLessonNew);
            preferenceHelper.setAchievement(new Gson().toJson(achieObject));
        }
    }

    /**
     * Builds the daily study plan from the plan asset and the catalogue, saves it, queues statuses
     * for upload, then opens PlanStudyDailyActivity.
     */
    private void updatePlanStudy() {
        List<ModelPlanStudyDaily> modelPlanStudyDailyList = new ArrayList<>();
        String json = "";
        try {
            // A missing asset or broken JSON leaves an empty list, so the loop below adds nothing
            // but an empty plan is still saved.
            json = GlobalHelper.getStringFromAsset(OnboardingActivity.this, "plan_study_daily.json");
        } catch (IOException ignored) {
        }
        if (!json.isEmpty()) {
            Type listType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();

            try {
                modelPlanStudyDailyList = new Gson().fromJson(json, listType);
            } catch (JsonSyntaxException ignored) {
                modelPlanStudyDailyList = new ArrayList<>();
            }
        }

        LessonListJSONObject listJSONObject = lessonListJSONObjects;
        if (listJSONObject != null && listJSONObject.getLessons() != null) {

            for (int i = 0; i < modelPlanStudyDailyList.size(); i++) {
                // The TIME_PLAN intent extra overrides each plan's own default, and that default
                // is used when the extra is absent.
                int defaultPlanTime = getIntent().getIntExtra("TIME_PLAN", modelPlanStudyDailyList.get(i).getTimeDefault());
                modelPlanStudyDailyList.get(i).setTimeDefault(defaultPlanTime);
                // 45 picks time mode index 2, 30 picks index 1 and 15 picks index 0; any other
                // value leaves the plan without a lesson list. Each lesson id gets its name and
                // free-unit count from the catalogue.
                switch (defaultPlanTime) {
                    case 45:
                        ModelPlanStudyDaily.TimeMode timeModelPlanOb1 = modelPlanStudyDailyList.get(i).getTimeMode().get(2);
                        List<ModelPlanStudyDaily.StatusLessonObjectV2> getArraystatusLesson1 = new ArrayList<>();
                        if (timeModelPlanOb1.getLesson() != null) {
                            if (timeModelPlanOb1.getLesson().size() > 0) {
                                for (String lessonId : timeModelPlanOb1.getLesson()) {
                                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lessonId);
                                    getArraystatusLesson1.add(statusLessonObjectV2);
                                }
                                timeModelPlanOb1.setArraystatusLesson(getArraystatusLesson1);
                            }
                        }
                        break;
                    case 30:
                        ModelPlanStudyDaily.TimeMode timeModelPlanOb = modelPlanStudyDailyList.get(i).getTimeMode().get(1);
                        List<ModelPlanStudyDaily.StatusLessonObjectV2> getArraystatusLesson = new ArrayList<>();
                        if (timeModelPlanOb.getLesson() != null) {
                            if (timeModelPlanOb.getLesson().size() > 0) {
                                for (String lessonId : timeModelPlanOb.getLesson()) {
                                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lessonId);
                                    getArraystatusLesson.add(statusLessonObjectV2);
                                }
                                timeModelPlanOb.setArraystatusLesson(getArraystatusLesson);
                            }
                        }
                        break;
                    case 15:
                        ModelPlanStudyDaily.TimeMode timeModelPlanOb3 = modelPlanStudyDailyList.get(i).getTimeMode().get(0);
                        List<ModelPlanStudyDaily.StatusLessonObjectV2> getArraystatusLesson3 = new ArrayList<>();
                        if (timeModelPlanOb3.getLesson() != null) {
                            if (timeModelPlanOb3.getLesson().size() > 0) {
                                for (String lessonId : timeModelPlanOb3.getLesson()) {
                                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lessonId);
                                    getArraystatusLesson3.add(statusLessonObjectV2);
                                }
                                timeModelPlanOb3.setArraystatusLesson(getArraystatusLesson3);
                            }
                        }
                        break;
                }
            }


            // Saved with "vn" as the language argument, unlike the catalogue, which uses
            // language_code.
            DataItem dataItem = new DataItem("data_jsonplan", new Gson().toJson(modelPlanStudyDailyList));
            DataDB.saveData(dataItem, "vn");
        }

        syncLater();

        // The activity switch is delayed by 200 ms. setShowOnboard(false) runs just before it so
        // onboarding is marked finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preferenceHelper.setShowOnboard(false);

                Intent intent = new Intent(OnboardingActivity.this, PlanStudyDailyActivity.class);
                // True unless the user signed in through the login form. A register or a skip
                // gives true, and a login gives false.
                intent.putExtra("IS_ONBOARD", preferenceHelper.getSignin() == 0 || !isSignin);
                intent.putExtra("IS_MAIN", false);
                startActivity(intent);
                finish();
            }
        }, 200);
    }

    /**
     * Appends the current status list to the upload queue in preferences. Entries are appended,
     * not merged, so an id already queued appears twice.
     */
    private void syncLater() {
        List<StatusLessonObject> orderStatusLesson = new ArrayList<>();
        if (preferenceHelper.getSyncLater().isEmpty()) orderStatusLesson = new ArrayList<>();
        else {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                orderStatusLesson = new Gson().fromJson(preferenceHelper.getSyncLater(), listType);
            } catch (JsonSyntaxException ignored) {
            }
        }

        orderStatusLesson.addAll(userListStatus);
        preferenceHelper.setSyncLater(new Gson().toJson(orderStatusLesson));

    }


    /**
     * Takes name and tagFree from the first lesson of type "lesson" with this key. With no match
     * the name is empty and the tag 0; the status is always 0. The catalogue must be non-null.
     */
    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String lessonId) {
        String nameLesson = "";
        int status = 0;
        int tag = 0;
        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")
                    && lesson.getKeyId().equals(lessonId)) {
                nameLesson = lesson.getLessonName();
                tag = lesson.getTagFree();
                break;
            }
        }
        return new ModelPlanStudyDaily.StatusLessonObjectV2(nameLesson, lessonId, status, tag);
    }

    /**
     * Reads the saved profile and refreshes the id and token. A login sends user attributes. A
     * register records the first login date and sends a tracking event. It does nothing while
     * getSignin() is 0.
     */
    private void checkSigInAndGetData(boolean isLogIn) {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getId() != null) {

                    idUser = userProfile.getUser().getId();
                    accessTokenUser = userProfile.getUser().getAccessToken();

                    if (isLogIn) {
                        sendUserAttribute(userProfile.getUser());
                    } else if (userProfile.getUser() != null && userProfile.getUser().getEmail() != null) {
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        Date date = new Date();
                        preferenceHelper.setLoginDateFirst(simpleDateFormat1.format(date));

                        Map<String, String> mapAttribute = new HashMap<>();
                        mapAttribute.put("login_date", preferenceHelper.getLoginDateFirst());
                        mapAttribute.put("login_country", preferenceHelper.getCountryCode());
                        mapAttribute.put("login_languges", language);
                        mapAttribute.put("login_platform", "Android");
                        mapAttribute.put("login_user_name", userProfile.getUser().getName() != null ? userProfile.getUser().getName() : "");

                        trackerWorkevoEvent("heyjapan_login_account", userProfile.getUser().getEmail() != null ? userProfile.getUser().getEmail() : "", new Gson().toJson(mapAttribute));
                    }
                }

            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Records today's date as the login date on every call, but pushes the attributes only until
     * one push succeeds.
     */
    private void sendUserAttribute(UserProfile.User user) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date = new Date();
        preferenceHelper.setLoginDateFirst(simpleDateFormat1.format(date));

        if (!preferenceHelper.isPushUserAttributes()) {

            Map<String, String> mapAttribute = new HashMap<>();
            mapAttribute.put("first_name", user.getName() != null ? user.getName() : "");
            mapAttribute.put("country_code", preferenceHelper.getCountryCode());
            mapAttribute.put("contact_language", language);
            mapAttribute.put("platform", "Android");
            mapAttribute.put("purchased_an_item", String.valueOf(user.getIsPremium()));

            UserAttributeHelper userAttributeHelper = new UserAttributeHelper(onPostUserAttribute);
            userAttributeHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "heyjapan_user_attributes", user.getEmail() != null ? user.getEmail() : "",
                    new Gson().toJson(mapAttribute));
        }
    }

    /**
     * Returns the chosen form's fields to the normal state: green underlines, normal icons and
     * hidden warnings. The register form also includes the birthday field.
     */
    private void resetViewWarning(boolean isSignin) {
        if (isSignin) {
            tv_warning.setVisibility(View.GONE);
            view_email_login.setBackgroundColor(colorGreen);
            et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
            tv_warning_email.setVisibility(View.GONE);
            view_password_login.setBackgroundColor(colorGreen);
            et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
            tv_warning_password.setVisibility(View.GONE);
        } else {
            tv_warning_register.setVisibility(View.GONE);
            view_name_register.setBackgroundColor(colorGreen);
            txt_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user, null, null, null);
            tv_warning_register_name.setVisibility(View.GONE);
            view_email_register.setBackgroundColor(colorGreen);
            txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
            tv_warning_register_email.setVisibility(View.GONE);
            view_password_register.setBackgroundColor(colorGreen);
            txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
            tv_warning_register_password.setVisibility(View.GONE);
            view_submit_register.setBackgroundColor(colorGreen);
            txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
            tv_warning_register_submit.setVisibility(View.GONE);

            view_date_of_birth.setBackgroundColor(colorGreen);
            iv_birthday.setImageDrawable(ic_calendar);
            tv_warning_date_of_birth.setVisibility(View.GONE);
        }

    }

    /**
     * Switches between the login and register forms. One fade swaps the link rows and fields, and
     * a second fade swaps the form cards.
     */
    private void changeLayoutSignin(boolean isSignin) {
        if (isKeyboardShowing) GlobalHelper.hideKeyboard(this);

        // Set before the fields are cleared below, so the text watcher checks the new form when
        // those clears fire it.
        this.isSignin = isSignin;
        // Resets the form being left, the opposite of the new mode.
        resetViewWarning(!isSignin);

        Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        slideOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isSignin) {
                    layout_signin_now.setVisibility(View.GONE);
                    et_name_register.setVisibility(View.GONE);
                    et_email_register.setVisibility(View.GONE);
                    et_password_register.setVisibility(View.GONE);
                    et_submit_register.setVisibility(View.GONE);
                } else {
                    layout_create_now.setVisibility(View.GONE);
                    et_email.setVisibility(View.GONE);
                    et_password.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The new form's fields are cleared, so the watcher finds them empty and shows the skip
        // button instead of submit.
        if (isSignin) {
            et_email.setText("");
            et_password.setText("");

            layout_signin_now.startAnimation(slideOut);

            layout_create_now.setVisibility(View.VISIBLE);
            et_email.setVisibility(View.VISIBLE);
            et_password.setVisibility(View.VISIBLE);
            layout_create_now.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

            tv_policy_register.setText(Html.fromHtml(login_agree_text));
            tv_onboard_4_register.setText(login_account);
            tv_register_button.setText(login);
        } else {
            et_name_register.setText("");
            et_email_register.setText("");
            et_password_register.setText("");
            et_submit_register.setText("");

            layout_create_now.startAnimation(slideOut);

            layout_signin_now.setVisibility(View.VISIBLE);
            et_name_register.setVisibility(View.VISIBLE);
            et_email_register.setVisibility(View.VISIBLE);
            et_password_register.setVisibility(View.VISIBLE);
            et_submit_register.setVisibility(View.VISIBLE);
            layout_signin_now.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

            tv_policy_register.setText(Html.fromHtml(register_agree_text));
            tv_onboard_4_register.setText(register_account);
            tv_register_button.setText(register);
        }

        // The old card fades out, and its end listener hides it and slides the new card in.
        Animation slideOut2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        slideOut2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                if (isSignin) {
                    layout_register.setVisibility(View.GONE);

                    layout_login.setVisibility(View.VISIBLE);
                    layout_login.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
                } else {
                    layout_login.setVisibility(View.GONE);

                    layout_register.setVisibility(View.VISIBLE);
                    layout_register.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (isSignin) layout_register.startAnimation(slideOut2);
        else layout_login.startAnimation(slideOut2);

    }

    /**
     * Schedules a daily reminder at the saved time when reminders are on, and enables the
     * DeviceBootReceiver component. When they are off it cancels the alarm and disables that
     * component.
     */
    private void getNotification(){
        ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
        PackageManager pm = getPackageManager();

        Intent intent = new Intent(this, ReminderService.class);
        // Request code 100 and the same intent are used in both branches, so cancel matches this
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (preferenceHelper.isNotifyReminder()) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            String timeSetup = preferenceHelper.getTimeReminder();
            if (timeSetup.isEmpty()) timeSetup = "00:00";

            int hour = 0, minute = 0;
            try {
                String[] timeArray = timeSetup.split(":");
                hour = Integer.parseInt(timeArray[0]);
                minute = Integer.parseInt(timeArray[1]);
            } catch (Exception ignored) {
                hour = 0;
            }
            // The alarm fires at second 1 of the saved minute. At 21:00 with a saved 20:30 it is
            // moved to tomorrow, 20:30:01.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 1);

            Calendar c = Calendar.getInstance();

            // Reminder time already passed today: start tomorrow
            if (c.after(calendar)) {
                calendar.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                // Besides the repeating alarm, an exact alarm that also fires in idle mode is set
                // on Marshmallow and later. From Android 12 this happens only when exact alarms
                // are permitted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                        && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            }

            // DONT_KILL_APP keeps the running app alive while the component state changes.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            Intent intent2 = new Intent(this, ReminderService.class);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 100, intent2, PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent2 != null && alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the tasks held in these two fields before the activity goes away.
        if (signinHelper != null) signinHelper.cancel(true);
        if (getDataUser != null) getDataUser.cancel(true);
        super.onDestroy();
    }

    /**
     * Func set value default for level and reset background
     */
    private void setSelectedButtonLevel(int level) {
        // Applies the chosen level's progress through initStatusUser, records it, and highlights
        // its button while greying the other two.
        switch (level) {
            case 0:
                initStatusUser(0);
                levelLanguageCurrent = 0;

                txt_know_nothing.setBackground(bg_button_green_1);
                txt_know_nothing.setTextColor(colorWhite);
                txt_know_alphabet.setBackground(bg_button_white_31);
                txt_know_alphabet.setTextColor(colorTextBlack);
                txt_know_greeting.setBackground(bg_button_white_31);
                txt_know_greeting.setTextColor(colorTextBlack);

                break;
            case 1:
                initStatusUser(1);
                levelLanguageCurrent = 1;

                txt_know_alphabet.setBackground(bg_button_green_1);
                txt_know_alphabet.setTextColor(colorWhite);
                txt_know_nothing.setBackground(bg_button_white_31);
                txt_know_nothing.setTextColor(colorTextBlack);
                txt_know_greeting.setBackground(bg_button_white_31);
                txt_know_greeting.setTextColor(colorTextBlack);

                break;
            case 2:
                initStatusUser(2);
                levelLanguageCurrent = 2;

                txt_know_greeting.setBackground(bg_button_green_1);
                txt_know_greeting.setTextColor(colorWhite);
                txt_know_nothing.setBackground(bg_button_white_31);
                txt_know_nothing.setTextColor(colorTextBlack);
                txt_know_alphabet.setBackground(bg_button_white_31);
                txt_know_alphabet.setTextColor(colorTextBlack);

                break;
        }
    }

    /**
     * Func set value default for daily goal and reset background
     */
    private void setSelectedButtonDailyGoal(int time) {
        // Both fonts are loaded on each call, so switching goals swaps the bold and regular faces.
        Typeface typefaceRegular = ResourcesCompat.getFont(this, R.font.svn_avo);
        Typeface typefaceBold = ResourcesCompat.getFont(this, R.font.svn_avo_bold);

        switch (time) {
            case 0:
                timePlanStudy = 15;

                txt_15minute.setBackground(bg_button_green_4_2);
                txt_15minute.setTextColor(colorWhite);
                txt_15minute.setTypeface(typefaceBold);
                txt_30minute.setBackgroundColor(colorWhite);
                txt_30minute.setTextColor(colorTextBlack);
                txt_30minute.setTypeface(typefaceRegular);
                txt_45minute.setBackgroundColor(colorWhite);
                txt_45minute.setTextColor(colorTextBlack);
                txt_45minute.setTypeface(typefaceRegular);

                break;
            case 1:
                timePlanStudy = 30;

                txt_30minute.setBackground(bg_button_green_4_2);
                txt_30minute.setTextColor(colorWhite);
                txt_30minute.setTypeface(typefaceBold);
                txt_15minute.setBackgroundColor(colorWhite);
                txt_15minute.setTextColor(colorTextBlack);
                txt_15minute.setTypeface(typefaceRegular);
                txt_45minute.setBackgroundColor(colorWhite);
                txt_45minute.setTextColor(colorTextBlack);
                txt_45minute.setTypeface(typefaceRegular);

                break;
            case 2:
                timePlanStudy = 45;

                txt_45minute.setBackground(bg_button_green_4_2);
                txt_45minute.setTextColor(colorWhite);
                txt_45minute.setTypeface(typefaceBold);
                txt_15minute.setBackgroundColor(colorWhite);
                txt_15minute.setTextColor(colorTextBlack);
                txt_15minute.setTypeface(typefaceRegular);
                txt_30minute.setBackgroundColor(colorWhite);
                txt_30minute.setTextColor(colorTextBlack);
                txt_30minute.setTypeface(typefaceRegular);

                break;
        }

        // The chosen goal in minutes is saved to preferences every time a goal is picked.
        preferenceHelper.setTimeDefaulPlan(timePlanStudy);
    }

    /**
     * When the catalogue is null neither branch runs and the flow stops on the current screen. The
     * check reads entries 3 to 5, so the catalogue needs at least six lessons.
     */
    private void checkShowOnboard5() {
        // Signed-in users who already started one of lessons 3 to 5 skip onboard 5
        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null) {
            if (preferenceHelper.getSignin() != 0
                    && lessonListJSONObjects.getLessons().get(3).getType() != null
                    && lessonListJSONObjects.getLessons().get(4).getType() != null
                    && lessonListJSONObjects.getLessons().get(5).getType() != null

                    && lessonListJSONObjects.getLessons().get(3).getType().equals("lesson")
                    && lessonListJSONObjects.getLessons().get(4).getType().equals("lesson")
                    && lessonListJSONObjects.getLessons().get(5).getType().equals("lesson")

                    && (lessonListJSONObjects.getLessons().get(3).getCurrentUnit() > 0 ||
                    lessonListJSONObjects.getLessons().get(4).getCurrentUnit() > 0 ||
                    lessonListJSONObjects.getLessons().get(5).getCurrentUnit() > 0)) {

                //show kế hoạch ngày
                updatePlanStudy();
            } else {
                //show onboard 5
                setOnboard5();
            }

        }

    }

    /**
     * Hides every element first so the entry chain can reveal each one in turn.
     */
    private void setOnboard5() {
        ima_goal_every_day.setVisibility(View.INVISIBLE);
        txt_content_level.setVisibility(View.INVISIBLE);
        txt_know_nothing.setVisibility(View.INVISIBLE);
        txt_know_alphabet.setVisibility(View.INVISIBLE);
        txt_know_greeting.setVisibility(View.INVISIBLE);
        txt_choice_time.setVisibility(View.INVISIBLE);
        line_choice_time.setVisibility(View.INVISIBLE);
        btn_continue.setVisibility(View.INVISIBLE);
        layout_onboard_5.setVisibility(View.VISIBLE);


        // Defaults are level 0 and 30 minutes. Level 0 runs initStatusUser(0), which resets the
        // starter lessons' progress.
        setSelectedButtonLevel(0);
        setSelectedButtonDailyGoal(1);

        animateOnboard5(0);
    }

    /**
     * Step 0 fades in the image, step 1 drops the question, step 2 slides in the three level
     * options and the time heading, step 3 raises the time row, and step 4 shows the continue
     * button.
     */
    private void animateOnboard5(int step) {
        if (step == 0) {
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    animateOnboard5(1);
                }
            });
            ima_goal_every_day.setVisibility(View.VISIBLE);
            ima_goal_every_day.startAnimation(fadeIn);
        } else if (step == 1) {
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    animateOnboard5(2);
                }
            });
            txt_content_level.setVisibility(View.VISIBLE);
            txt_content_level.startAnimation(slideDown);
        } else if (step == 2) {
            txt_know_nothing.setVisibility(View.VISIBLE);
            txt_know_nothing.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));

            txt_know_alphabet.setVisibility(View.VISIBLE);
            txt_know_alphabet.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));

            txt_know_greeting.setVisibility(View.VISIBLE);
            txt_know_greeting.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));

            txt_choice_time.setVisibility(View.VISIBLE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);
            txt_choice_time.startAnimation(slideDown);
            // Called directly, not from a listener, so the time row starts with the level options.
            animateOnboard5(3);
        } else if (step == 3) {
            Animation bottomUp3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_3);
            bottomUp3.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    animateOnboard5(4);
                }
            });
            line_choice_time.setVisibility(View.VISIBLE);
            line_choice_time.startAnimation(bottomUp3);
        } else if (step == 4) {
            Animation bottomUp3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_3);
            btn_continue.setVisibility(View.VISIBLE);
            btn_continue.startAnimation(bottomUp3);
        }
    }

    /**
     * Loads the catalogue and the saved status list, then builds the first screen through initUI.
     */
    private void getDataUnit() {
        String dataUnit = "";
        // isUpdatedData becomes true once initStatusUser saves the catalogue, so later starts read
        // the database copy instead of the bundled asset.
        if (preferenceHelper.isUpdatedData()) {
            if (DataDB.checkExistData("data_unit_v2", language_code)) {
                try {
                    dataUnit = DataDB.loadData("data_unit_v2", language_code);
                } catch (SQLiteException ignored) {
                }
            }
        } else {
            try {
                dataUnit = GlobalHelper.getStringFromAsset(OnboardingActivity.this, "data_lesson.txt");
            } catch (IOException ignored) {
            }
        }

        try {
            // An empty string makes Gson return null, which leaves the catalogue null.
            lessonListJSONObjects = new Gson().fromJson(dataUnit, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            lessonListJSONObjects = null;
        }

        // Empty or "[]" preferences start a fresh mutable list; unparsable text does the same.
        if (preferenceHelper.getListJSONStatusUser().isEmpty() || preferenceHelper.getListJSONStatusUser().equals("[]")) {
            userListStatus = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                userListStatus = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), listType);
            } catch (JsonSyntaxException ex) {
                userListStatus = new ArrayList<>();
            }
        }

        initUI();
    }

    /**
     * Rewrites the three starter lessons to match the chosen level. It updates the catalogue and
     * the status list, sets the map index and completed count, and saves all of it. Nothing
     * changes when the catalogue is missing.
     */
    private void initStatusUser(int newStatus) {
        if (lessonListJSONObjects != null && lessonListJSONObjects.getLessons() != null) {

            // Key ids of the three starter lessons.
            final String id_ba = "ba4412fa969a92ce8a62dca057152bf8";
            final String id_2 = "cd4e09115f92d0a23645916ffd6b85a6";
            final String id_3 = "0edeebc98104e389640b6ecba87204b1";

            // Number of the three starter lessons handled so far
            int lessonAdded = 0;

            // Level 0 zeroes the three lessons and removes their statuses, giving map index 1 and
            // 0 completed.
            if (newStatus == 0) {
                for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                    if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;

                    switch (lesson.getKeyId()) {
                        case id_ba:
                        case id_2:
                        case id_3:
                            lesson.setCurrentUnit(0);
                            lesson.setTotalUnit(0);
                            lessonAdded++;
                            break;
                    }

                    // Stops scanning once all three starter lessons are found; the counter is
                    // reset for the status loop.
                    if (lessonAdded == 3) {
                        lessonAdded = 0;
                        break;
                    }
                }

                // Stepping i back after a removal keeps the next status from being skipped.
                for (int i = 0; i < userListStatus.size(); i++) {
                    switch (userListStatus.get(i).getId()) {
                        case id_ba:
                        case id_2:
                        case id_3:
                            userListStatus.get(i).setStatus(0);
                            userListStatus.remove(i);
                            i--;
                            lessonAdded++;
                            break;
                    }

                    if (lessonAdded == 3) break;
                }

                preferenceHelper.setIndexMap(1);
                preferenceHelper.setNumberCompleteLesson(0);
            } else if (newStatus == 1) {
                int unitCount_3 = 0;
                int freeUnit_3 = 0;

                for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                    if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;

                    switch (lesson.getKeyId()) {
                        case id_ba:
                        case id_2:
                            lesson.setCurrentUnit(0);
                            lesson.setTotalUnit(0);
                            lessonAdded++;
                            break;
                        case id_3:
                            unitCount_3 = lesson.getUnitsCount() != null && lesson.getUnitsCount() > 0
                                    ? lesson.getUnitsCount() : 9;
                            freeUnit_3 = lesson.getTagFree() != null ? lesson.getTagFree() : 1;

                            lesson.setCurrentUnit(unitCount_3 - freeUnit_3);
                            lesson.setTotalUnit(unitCount_3);
                            lessonAdded++;
                            break;
                    }

                    if (lessonAdded == 3) {
                        lessonAdded = 0;
                        break;
                    }
                }

                boolean isChecked_3 = false;
                for (int i = 0; i < userListStatus.size(); i++) {
                    switch (userListStatus.get(i).getId()) {
                        case id_ba:
                        case id_2:
                            userListStatus.get(i).setStatus(0);
                            userListStatus.remove(i);
                            i--;
                            lessonAdded++;
                            break;
                        case id_3:
                            userListStatus.get(i).setStatus(unitCount_3 * 100 + (unitCount_3 - freeUnit_3));
                            lessonAdded++;
                            isChecked_3 = true;
                            break;
                    }

                    if (lessonAdded == 3) break;
                }

                // A status for the third lesson is added when the list did not hold one.
                if (!isChecked_3) {
                    userListStatus.add(new StatusLessonObject(id_3, unitCount_3 * 100 + (unitCount_3 - freeUnit_3)));
                }

                preferenceHelper.setIndexMap(1);
                preferenceHelper.setNumberCompleteLesson(1);
            } else if (newStatus == 2) {
                int unitCount_1 = 0;
                int freeUnit_1 = 0;
                int unitCount_2 = 0;
                int freeUnit_2 = 0;
                int unitCount_3 = 0;
                int freeUnit_3 = 0;

                for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
                    if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;

                    switch (lesson.getKeyId()) {
                        case id_ba:
                            unitCount_1 = lesson.getUnitsCount() != null && lesson.getUnitsCount() > 0
                                    ? lesson.getUnitsCount() : 6;
                            freeUnit_1 = lesson.getTagFree() != null ? lesson.getTagFree() : 3;

                            lesson.setCurrentUnit(unitCount_1 - freeUnit_1);
                            lesson.setTotalUnit(unitCount_1);
                            lessonAdded++;
                            break;
                        case id_2:
                            unitCount_2 = lesson.getUnitsCount() != null && lesson.getUnitsCount() > 0
                                    ? lesson.getUnitsCount() : 6;
                            freeUnit_2 = lesson.getTagFree() != null ? lesson.getTagFree() : 3;

                            lesson.setCurrentUnit(unitCount_2 - freeUnit_2);
                            lesson.setTotalUnit(unitCount_2);
                            lessonAdded++;
                            break;
                        case id_3:
                            unitCount_3 = lesson.getUnitsCount() != null && lesson.getUnitsCount() > 0
                                    ? lesson.getUnitsCount() : 9;
                            freeUnit_3 = lesson.getTagFree() != null ? lesson.getTagFree() : 1;

                            lesson.setCurrentUnit(unitCount_3 - freeUnit_3);
                            lesson.setTotalUnit(unitCount_3);
                            lessonAdded++;
                            break;
                    }

                    if (lessonAdded == 3) {
                        lessonAdded = 0;
                        break;
                    }
                }

                boolean isChecked_1 = false;
                boolean isChecked_2 = false;
                boolean isChecked_3 = false;

                for (int i = 0; i < userListStatus.size(); i++) {
                    switch (userListStatus.get(i).getId()) {
                        case id_ba:
                            userListStatus.get(i).setStatus(unitCount_1 * 100 + (unitCount_1 - freeUnit_1));
                            lessonAdded++;
                            isChecked_1 = true;
                            break;
                        case id_2:
                            userListStatus.get(i).setStatus(unitCount_2 * 100 + (unitCount_2 - freeUnit_2));
                            lessonAdded++;
                            isChecked_2 = true;
                            break;
                        case id_3:
                            userListStatus.get(i).setStatus(unitCount_3 * 100 + (unitCount_3 - freeUnit_3));
                            lessonAdded++;
                            isChecked_3 = true;
                            break;
                    }

                    if (lessonAdded == 3) break;
                }

                if (!isChecked_3) {
                    userListStatus.add(new StatusLessonObject(id_3, unitCount_3 * 100 + (unitCount_3 - freeUnit_3)));
                }
                if (!isChecked_2) {
                    userListStatus.add(new StatusLessonObject(id_2, unitCount_2 * 100 + (unitCount_2 - freeUnit_2)));
                }
                if (!isChecked_1) {
                    userListStatus.add(new StatusLessonObject(id_ba, unitCount_1 * 100 + (unitCount_1 - freeUnit_1)));
                }

                // The map index is raised to at least 2, never lowered, and 3 lessons count as
                // completed.
                if (preferenceHelper.getIndexMap() < 2) preferenceHelper.setIndexMap(2);
                preferenceHelper.setNumberCompleteLesson(3);
            }

            // Persists the catalogue and statuses. setUpdatedData makes getDataUnit read this
            // saved copy next time.
            DataDB.saveData(new DataItem("data_unit_v2", new Gson().toJson(lessonListJSONObjects)), language_code);
            preferenceHelper.setListJSONStatusUser(new Gson().toJson(userListStatus));
            preferenceHelper.setUpdatedData(true);
        }
    }

    /**
     * Walks the lessons in order and returns the highest indexMap seen before the first unfinished
     * lesson, with that lesson included. Lessons whose key equals id_bang_chu_cai never stop the
     * walk.
     */
    private int getIndexMap() {
        int indexMap = 0;

        for (LessonListJSONObject.Lesson lesson : lessonListJSONObjects.getLessons()) {
            if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;
            // The maximum is updated before the stop check, so the first unfinished lesson's index
            // is still counted.
            if (lesson.getIndexMap() > indexMap) indexMap = lesson.getIndexMap();

            // A lesson is unfinished when it has 0 units, or when units minus free units exceed
            // current. With 9 units, 1 free and current 2, 8 is above 2, so the walk stops there.
            if ((lesson.getUnitsCount() == 0 || (lesson.getUnitsCount() - lesson.getTagFree()) > lesson.getCurrentUnit())
                    && !lesson.getKeyId().equals(id_bang_chu_cai))
                break;
        }
        return indexMap;
    }


}
