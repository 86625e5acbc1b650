/*
 * Runs a screen that shows either an email login panel or a registration panel, plus a Google
 * sign-in button. Every click goes through action(), which checks the fields in a fixed order and
 * then starts a PostDataHelper background request; its pre and post callbacks switch progress bars
 * and the isLoading flag that blocks further clicks. For premium or member-package users, login
 * and Google sign-in go through a device check (checkIdDevice), and registration registers the
 * device, before the profile JSON is saved in PreferenceHelper. On success an EventSigninHelper
 * SIGN_IN event is posted on EventBus and the activity finishes. A global layout listener detects
 * the soft keyboard and, through switchTab, resizes the visible panel with DropDownAnim instances
 * built in onCreate.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.BsDatePickerFragment;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.JsonDeviceObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.DropDownAnim;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The preferenceHelper field assigned in onCreate is not declared in this class, so it is
 * inherited from BaseActivity or one of its ancestors.
 */
public class SigninActivity extends BaseActivity {

    @BindView(R.id.rela_signin_activity)
    RelativeLayout rela_signin_activity;
    @BindView(R.id.relative_signin)
    RelativeLayout relative_signin;
    @BindView(R.id.layout_signin)
    NestedScrollView layout_signin;
    @BindView(R.id.layout_register)
    NestedScrollView layout_register;
    @BindView(R.id.pb_login)
    ProgressBar pb_login;
    @BindView(R.id.pb_register)
    ProgressBar pb_register;
    @BindView(R.id.pb_login_google)
    ProgressBar pb_login_google;
    /**
     * Login panel inputs: the email is trimmed before it is checked and sent, but the password is
     * used exactly as typed, spaces included.
     */
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_name_register)
    EditText et_name_register;
    @BindView(R.id.et_email_register)
    EditText et_email_register;
    @BindView(R.id.et_password_register)
    EditText et_password_register;
    /**
     * Holds the password confirmation; the register click requires it to equal
     * et_password_register exactly, with no trimming on either side.
     */
    @BindView(R.id.et_submit_register)
    EditText et_submit_register;
    /**
     * Clicking this field opens a date picker; its text is only the formatted display, while the
     * values that are sent live in dayOfBirth, monthOfBirth and yearOfBirth.
     */
    @BindView(R.id.et_birthday)
    EditText et_birthday;
    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;
    @BindView(R.id.iv_login)
    ImageView iv_login;
    @BindView(R.id.iv_register)
    ImageView iv_register;
    @BindView(R.id.iv_birthday)
    ImageView iv_birthday;
    @BindView(R.id.btn_signin)
    CardView btn_signin;
    @BindView(R.id.btn_register)
    CardView btn_register;
    @BindView(R.id.btn_google)
    CardView btn_google;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.tv_warning_email)
    TextView tv_warning_email;
    @BindView(R.id.tv_warning_password)
    TextView tv_warning_password;
    @BindView(R.id.tv_warning_register)
    TextView tv_warning_register;
    @BindView(R.id.tv_warning_register_name)
    TextView tv_warning_register_name;
    @BindView(R.id.tv_warning_register_email)
    TextView tv_warning_register_email;
    @BindView(R.id.tv_warning_register_password)
    TextView tv_warning_register_password;
    @BindView(R.id.tv_warning_register_submit)
    TextView tv_warning_register_submit;
    @BindView(R.id.tv_warning_date_of_birth)
    TextView tv_warning_date_of_birth;
    @BindView(R.id.layout_top)
    RelativeLayout layout_top;
    @BindView(R.id.layout_bottom)
    FrameLayout layout_bottom;
    /**
     * These plain views take colorGreen in the normal state and colorRed_4 when their field fails
     * validation; the text watcher and resetViewWarning set them back to green.
     */
    @BindView(R.id.view_email_login)
    View view_email_login;
    @BindView(R.id.view_password_login)
    View view_password_login;
    @BindView(R.id.view_name_register)
    View view_name_register;
    @BindView(R.id.view_email_register)
    View view_email_register;
    @BindView(R.id.view_password_register)
    View view_password_register;
    @BindView(R.id.view_submit_register)
    View view_submit_register;
    @BindView(R.id.view_date_of_birth)
    View view_date_of_birth;
    @BindView(R.id.view_bottom)
    View view_bottom;
    /**
     * In the register panel the field icons sit on these TextViews, while in the login panel the
     * icon is set on the EditText itself, so the red and normal icons must go to different views
     * in the two panels.
     */
    @BindView(R.id.txt_name_register)
    TextView txt_name_register;
    @BindView(R.id.txt_email_register)
    TextView txt_email_register;
    @BindView(R.id.txt_password_register)
    TextView txt_password_register;
    @BindView(R.id.txt_submit_register)
    TextView txt_submit_register;
    /**
     * Both agreement texts are parsed as HTML in setupUI and given LinkMovementMethod so that
     * links inside them can be tapped.
     */
    @BindView(R.id.tv_policy_login)
    TextView tv_policy_login;
    @BindView(R.id.tv_policy_register)
    TextView tv_policy_register;
    /**
     * Email login and Google sign-in go ahead only while this box is checked; if it is unchecked,
     * validation still runs but no request starts and no message is shown.
     */
    @BindView(R.id.cb_policy_login)
    AppCompatCheckBox cb_policy_login;
    @BindView(R.id.cb_policy_register)
    AppCompatCheckBox cb_policy_register;
    @BindView(R.id.line_register)
    LinearLayout line_register;

    /**
     * The night and light white backgrounds are chosen for layout_bottom by the theme value: 0
     * gives light, anything else gives night.
     */
    @BindDrawable(R.drawable.bg_button_white_1_night)
    Drawable bg_button_white_1_night;
    @BindDrawable(R.drawable.bg_button_white_1_light)
    Drawable bg_button_white_1_light;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_red_8)
    Drawable bg_button_red_8;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.ic_character_login)
    Drawable ic_character_login;
    @BindDrawable(R.drawable.ic_character_register)
    Drawable ic_character_register;
    /**
     * Each field icon has a normal and a red version; the red one is swapped in on a validation
     * error and the normal one is restored once the field is edited or reset.
     */
    @BindDrawable(R.drawable.ic_email)
    Drawable ic_email;
    @BindDrawable(R.drawable.ic_email_red)
    Drawable ic_email_red;
    @BindDrawable(R.drawable.ic_password)
    Drawable ic_password;
    @BindDrawable(R.drawable.ic_password_red)
    Drawable ic_password_red;
    @BindDrawable(R.drawable.ic_user)
    Drawable ic_user;
    @BindDrawable(R.drawable.ic_user_red)
    Drawable ic_user_red;
    @BindDrawable(R.drawable.ic_calendar)
    Drawable ic_calendar;
    @BindDrawable(R.drawable.ic_calendar_red)
    Drawable ic_calendar_red;

    /**
     * Localized messages bound from resources; they are used for the inline field warnings, the
     * general warning line, toasts and dialogs.
     */
    @BindString(R.string.email)
    String email;
    @BindString(R.string.password)
    String password;
    @BindString(R.string.can_not_null)
    String can_not_null;
    @BindString(R.string.invalid_email)
    String invalid_email;
    @BindString(R.string.invalid_password)
    String invalid_password;
    @BindString(R.string.match_submit_password)
    String match_submit_password;
    @BindString(R.string.date_of_birth_not_format)
    String date_of_birth_not_format;
    @BindString(R.string.account_not_correct)
    String account_not_correct;
    @BindString(R.string.register_success)
    String register_success;
    @BindString(R.string.register_error)
    String register_error;
    @BindString(R.string.signin_success)
    String signin_success;
    @BindString(R.string.signin_error)
    String signin_error;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.login_agree_text)
    String login_agree_text;
    @BindString(R.string.register_agree_text)
    String register_agree_text;
    /**
     * Title and message for the dialog shown when the account already has three or more devices
     * and this device is not one of them.
     */
    @BindString(R.string.title_login_exceed_id_device)
    String title_login_exceed_id_device;
    @BindString(R.string.title_login_exceed_id_device_2)
    String title_login_exceed_id_device_2;
    @BindString(R.string.email_already_exists)
    String email_already_exists;

    @BindColor(R.color.colorRed_4)
    int colorRed_4;
    @BindColor(R.color.colorGreen)
    int colorGreen;

    /**
     * Each panel gets four DropDownAnim instances: an up one with target 0 and 200 ms, a down one
     * with the panel height and 500 ms, a second down one with the same height and 0 ms, and a
     * keyboard one with the screen height and 0 ms, whose target the layout listener changes
     * through setScreenHeight.
     */
    private DropDownAnim anim_up_login, anim_down_login, anim_down_login_2, anim_down_login_keyboard;
    private DropDownAnim anim_up_register, anim_down_register, anim_down_register_2, anim_down_register_keyboard;
    /**
     * Character image animations: fade_out and top_down swap the login and register images when
     * the panel changes, and bottom_up replays on the welcome image with each switch.
     */
    private Animation fade_out, top_down, bottom_up;
    private GoogleSignInClient mGoogleApiClient;
    /**
     * Only the latest login, Google or register request is kept here so onDestroy can cancel it;
     * the device lookup and device update requests are not stored and not cancelled.
     */
    private PostDataHelper signinHelper;
    /**
     * True while the register panel is the current one; the image animation listeners and
     * switchTab read it to act on the right panel.
     */
    private boolean isRegistering = false;
    /**
     * Method of the current attempt: 1 for the email form and 3 for Google, with 0 as the initial
     * value; the pre and post callbacks use it to pick a progress bar, and it is saved as the
     * sign-in state on success.
     */
    private int sign_in = 0;
    /**
     * Request code used to match the Google sign-in result in onActivityResult.
     */
    private final int SIGN_IN_GOOGLE = 100;
    /**
     * Zero means no date has been picked; registration sends the three birth fields only when all
     * of them are non-zero.
     */
    private int yearOfBirth, monthOfBirth, dayOfBirth;
    /**
     * isLoading is set by the pre callbacks and cleared by the post callbacks, and action ignores
     * every click while it is true; isShowKeyboard follows the keyboard state measured by the
     * layout listener.
     */
    private boolean isLoading = false, isShowKeyboard = false;
    /**
     * The raw login response and the user's token are kept between the login reply and the device
     * check, so the profile can be saved after that check.
     */
    private String jsonProfile, accessTokenUser;
    /**
     * keyHeight is the last covered height the layout listener measured; a change in it makes the
     * listener handle the keyboard again even if its visibility is the same.
     */
    private int idUser, keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView to apply to the
        // inflated layout, so PreferenceHelper is created first; value 0 selects AppTheme,
        // anything else ThemeDark.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0){
            setTheme(R.style.AppTheme);
        }else setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // From API 21 the status bar is made transparent and drawn by the window; on API 19 and 20
        // the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_signin);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The fullscreen and stable layout flags let content extend under the status bar, which is
        // why layout_top gets a top margin of the status bar height just below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ButterKnife.bind(this);
        // The margin is applied only when a status bar height has been stored, that is, when the
        // stored value is greater than zero.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
            layoutParams.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        // The global layout listener in setupUI writes the stored screen height, so here it holds
        // the value stored by an earlier layout, minus the status bar.
        int screenHeight = preferenceHelper.getScreenHeight() - preferenceHelper.getStatusBarHeight();
        // Each panel is capped at two thirds of the usable height: with 1920 stored and a 60 px
        // status bar, screenHeight is 1860 and maxHeight is 1240, so at 3 px per dp the login
        // panel gets min(1240, 1152) = 1152.
        int maxHeight = screenHeight * 2 / 3;
        int height_login = Math.min(maxHeight, (int)GlobalHelper.convertDpToPixel(384, SigninActivity.this));
        anim_up_login = new DropDownAnim(layout_signin, 0, false);
        anim_up_login.setDuration(200);
        anim_down_login = new DropDownAnim(layout_signin, height_login, true);
        anim_down_login.setDuration(500);
        anim_down_login_2 = new DropDownAnim(layout_signin, height_login, true);
        anim_down_login_2.setDuration(0);
        anim_down_login_keyboard = new DropDownAnim(layout_signin, screenHeight, true);
        anim_down_login_keyboard.setDuration(0);
        // Same cap for the taller register panel: in the example above, 525 dp is 1575 px at 3 px
        // per dp, so min(1240, 1575) gives 1240.
        int height_register = Math.min(maxHeight, (int)GlobalHelper.convertDpToPixel(525, SigninActivity.this));
        anim_up_register = new DropDownAnim(layout_register, 0, false);
        anim_up_register.setDuration(200);
        anim_down_register = new DropDownAnim(layout_register, height_register, true);
        anim_down_register.setDuration(500);
        anim_down_register_2 = new DropDownAnim(layout_register, height_register, true);
        anim_down_register_2.setDuration(0);
        anim_down_register_keyboard = new DropDownAnim(layout_register, screenHeight, true);
        anim_down_register_keyboard.setDuration(0);
        // setupUI touches bound views and the animations built above, so it must run after
        // ButterKnife.bind and after these assignments.
        setupUI();
    }

    private void setupUI() {
        // When the fade-out ends, the outgoing image is hidden: after switching to register the
        // login image goes invisible, otherwise the register image does.
        fade_out = AnimationUtils.loadAnimation(SigninActivity.this, R.anim.fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRegistering) iv_login.setVisibility(View.INVISIBLE);
                else iv_register.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // When top_down starts, the incoming image is made visible, so it is the image of the
        // panel that isRegistering now names.
        top_down = AnimationUtils.loadAnimation(SigninActivity.this, R.anim.top_down);
        top_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isRegistering) {
                    iv_register.setVisibility(View.VISIBLE);
                }
                else {
                    iv_login.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottom_up = AnimationUtils.loadAnimation(SigninActivity.this, R.anim.bottom_up);

        // All three buttons get their backgrounds in code here rather than from the layout.
        btn_signin.setBackground(bg_button_green_4);
        btn_register.setBackground(bg_button_green_4);
        btn_google.setBackground(bg_button_red_8);

        // Runs on every layout pass: r.bottom is the bottom of the visible window frame, so the
        // gap to the root view height is what the keyboard covers; with a root of 1920 and
        // r.bottom of 1100, keypadHeight is 820, above the 288 threshold.
        rela_signin_activity.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rela_signin_activity.getWindowVisibleDisplayFrame(r);
            int screenHeight = rela_signin_activity.getRootView().getHeight();
            // Stores the measured root height each pass; onCreate reads it when the screen is next
            // created.
            preferenceHelper.setScreenHeight(screenHeight);
            int keypadHeight = screenHeight - r.bottom;
            // More than 15% of the screen hidden is taken as an open keyboard
            if (keypadHeight > screenHeight * 0.15) {
                // Acts only when the keyboard first appears or its height changes, so the layout
                // passes triggered by the animations themselves do not restart them; the keyboard
                // animations then target r.bottom.
                if (!isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = true;
                    keyHeight = keypadHeight;
                    anim_down_login_keyboard.setScreenHeight(r.bottom);
                    anim_down_register_keyboard.setScreenHeight(r.bottom);

                    onKeyboardVisibilityChanged(true);
                }
            } else {
                // Acts when the keyboard goes away or the covered height changes while it stays
                // below the threshold; the keyboard animations are then given 0 as their screen
                // height.
                if (isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = false;
                    keyHeight = keypadHeight;
                    anim_down_login_keyboard.setScreenHeight(0);
                    anim_down_register_keyboard.setScreenHeight(0);

                    onKeyboardVisibilityChanged(false);
                }
            }
        });

        // mGoogleApiClient is created only when Play Services report SUCCESS, and it must exist
        // before the Google button is used.
        setupSigninGoogle();
        // A single watcher serves all six fields; it works out which one changed from focus, not
        // from the Editable it is given.
        et_email.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_name_register.addTextChangedListener(textWatcher);
        et_email_register.addTextChangedListener(textWatcher);
        et_password_register.addTextChangedListener(textWatcher);
        et_submit_register.addTextChangedListener(textWatcher);

        tv_policy_login.setText(Html.fromHtml(login_agree_text));
        tv_policy_login.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy_register.setText(Html.fromHtml(register_agree_text));
        tv_policy_register.setMovementMethod(LinkMovementMethod.getInstance());
        // layout_bottom uses the light background for theme 0 and the night one otherwise,
        // matching the theme chosen in onCreate.
        layout_bottom.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_1_light : bg_button_white_1_night);
    }

    /**
     * Shared click handler for the login, register, birthday, panel-switch and Google views.
     */
    @OnClick({R.id.btn_signin, R.id.tv_create, R.id.btn_register, R.id.et_birthday, R.id.tv_login, R.id.btn_google})
    void action(View v) {
        // While a request is running every click is dropped, so a second request cannot start
        // before the first one's post callback clears the flag.
        if (isLoading) return;
        switch (v.getId()) {
            // sign_in is set to 3 before the sign-in intent starts, so the pre and post callbacks
            // later choose the Google progress bar.
            case R.id.btn_google:
                if (cb_policy_login.isChecked()) {
                    sign_in = 3;
                    startActivityForResult(mGoogleApiClient.getSignInIntent(), SIGN_IN_GOOGLE);
                }
                break;
            // Each check below stops at the first failure, shakes that field and then marks it
            // red, so only one error is shown at a time.
            case R.id.btn_signin:
                GlobalHelper.hideKeyboard(SigninActivity.this);
                sign_in = 1;
                // Clears earlier red marks on the login panel, so a field fixed since the last
                // attempt no longer shows its old error.
                resetViewWarning(true);
                if (et_email.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(can_not_null);
                    });
                else if (!GlobalHelper.validate(et_email.getText().toString().trim()))
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(invalid_email);
                    });
                else if (et_password.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(can_not_null);
                    });
                else if (et_password.getText().toString().length() < 6)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(invalid_password);
                    });
                else {
                    GlobalHelper.hideKeyboard(SigninActivity.this);
                    // Without a network the general warning shows no_connect; with a network but
                    // the agreement unchecked, nothing happens.
                    if (NetworkHelper.isNetWork(SigninActivity.this)) {
                        if (cb_policy_login.isChecked()) {
                            // The email sent is the trimmed value that was validated.
                            String paramsSignin = "email=" + encodeParam(et_email.getText().toString().trim()) + "&password=" + encodeParam(et_password.getText().toString());
                            // executeOnExecutor with the thread pool lets this request run
                            // alongside other AsyncTasks instead of waiting in the default serial
                            // queue.
                            signinHelper = new PostDataHelper("https://heyj.eupgroup.net/resapi/Users/signin", onPreExecute, onPostExecute);
                            signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsSignin);
                        }
                    } else {
                        tv_warning.setVisibility(View.VISIBLE);
                        tv_warning.setText(no_connect);
                    }
                }
                break;
            // Registration checks, in order: name empty, email empty, email format, password
            // empty, password shorter than 6, confirmation empty, confirmation different; the name
            // is checked and sent untrimmed.
            case R.id.btn_register:
                resetViewWarning(false);
                if (et_name_register.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_name_register, () -> {
                        view_name_register.setBackgroundColor(colorRed_4);
                        txt_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user_red, null, null, null);
                        tv_warning_register_name.setVisibility(View.VISIBLE);
                        tv_warning_register_name.setText(can_not_null);
                    });
                else if (et_email_register.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(can_not_null);
                    });
                else if (!GlobalHelper.validate(et_email_register.getText().toString().trim()))
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(invalid_email);
                    });
                else if (et_password_register.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(can_not_null);
                    });
                else if (et_password_register.getText().toString().length() < 6)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(invalid_password);
                    });
                else if (et_submit_register.getText().length() == 0)
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(can_not_null);
                    });
                else if (!et_submit_register.getText().toString().equals(et_password_register.getText().toString()))
                    AnimationHelper.ShakeAnimation(SigninActivity.this, et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(match_submit_password);
                    });
                else {
                    GlobalHelper.hideKeyboard(SigninActivity.this);
                    if (NetworkHelper.isNetWork(SigninActivity.this)) {
                        if (cb_policy_register.isChecked()) {
                            // Each value is form-encoded so an '&' or '=' inside it cannot split
                            // the body: a name "a&b" is sent as "a%26b".
                            String name = "name=" + encodeParam(et_name_register.getText().toString());
                            String email = "&email=" + encodeParam(et_email_register.getText().toString().trim());
                            String password = "&password=" + encodeParam(et_password_register.getText().toString());
                            String paramsRegister = name + email + password;
                            // The birth fields are plain integers, so they are appended without
                            // encoding.
                            if (dayOfBirth != 0 && monthOfBirth != 0 && yearOfBirth != 0) {
                                String date = "&day_of_birth=" + dayOfBirth + "&month_of_birth=" + monthOfBirth + "&year_of_birth=" + yearOfBirth;
                                paramsRegister += date;
                            }
                            // The register request uses its own pre and post callbacks, which
                            // toggle pb_register rather than the login progress bars.
                            signinHelper = new PostDataHelper("https://heyj.eupgroup.net/resapi/Users/register", onPreRegister, onPostRegister);
                            signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsRegister);
                        }
                    } else {
                        tv_warning_register.setVisibility(View.VISIBLE);
                        tv_warning_register.setText(no_connect);
                    }
                }
                break;
            case R.id.et_birthday:
                // The picker opens on the stored values, which are 0 when nothing was picked yet,
                // and its callback writes the chosen day, month and year back.
                final BsDatePickerFragment datePickerFragment = BsDatePickerFragment.newInstance(dayOfBirth, monthOfBirth, yearOfBirth, (day, month, year) -> {
                    dayOfBirth = day;
                    monthOfBirth = month;
                    yearOfBirth = year;
                    // Builds a month-day-year string and reformats it for display: month 3, day 7,
                    // year 1995 gives "3-7-1995", which parses with MM-dd-yyyy and is shown as
                    // "07-03-1995".
                    String inputString = monthOfBirth + "-" + dayOfBirth + "-" + yearOfBirth;
                    SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    Date date;
                    Date calendar = new Date();
                    try {
                        date = inputFormat.parse(inputString);
                    } catch (ParseException e) {
                        // If parsing fails, today's date is shown, while the picked values stay in
                        // the fields that registration sends.
                        date = calendar;
                        e.printStackTrace();
                    }
                    if (date != null) {
                        String outputText = outputFormat.format(date);
                        et_birthday.setText(outputText);
                    }
                });
                if (!datePickerFragment.isAdded()) {
                    datePickerFragment.show(getSupportFragmentManager(), datePickerFragment.getTag());
                }
                break;
            case R.id.tv_create:
                // switchRegister runs from the callback handed to ScaleAnimation, not straight
                // from the click.
                AnimationHelper.ScaleAnimation(v, () -> switchRegister(true), 0.96f);
                break;
            case R.id.tv_login:
                AnimationHelper.ScaleAnimation(v, () -> switchRegister(false), 0.96f);
                break;
            default:
                break;
        }
    }

    /**
     * Opening a panel clears that panel's inputs and warnings, runs the image swap, starts the
     * other panel's up animation and expands the new panel, to full screen height while the
     * keyboard is shown.
     */
    private void switchRegister(boolean isRegister) {
        isRegistering = isRegister;
        resetViewWarning(!isRegister);
        if (isRegister) {
            // Each setText("") fires the shared text watcher, which acts on whichever field is
            // focused at that moment.
            et_name_register.setText("");
            et_email_register.setText("");
            et_password_register.setText("");
            et_submit_register.setText("");

            iv_login.startAnimation(fade_out);
            iv_register.startAnimation(top_down);
            layout_signin.startAnimation(anim_up_login);
            layout_register.startAnimation(isShowKeyboard ? anim_down_register_keyboard : anim_down_register);
        } else {
            et_email.setText("");
            et_password.setText("");

            iv_register.startAnimation(fade_out);
            iv_login.startAnimation(top_down);
            layout_register.startAnimation(anim_up_register);
            layout_signin.startAnimation(isShowKeyboard ? anim_down_login_keyboard : anim_down_login);
        }
        // The welcome image replays bottom_up on every switch in either direction.
        iv_welcome.startAnimation(bottom_up);
        clearFocus();
    }

    /**
     * The value passed on to switchTab is whether the keyboard is visible; switchTab takes the
     * panel from isRegistering.
     */
    void onKeyboardVisibilityChanged(boolean isVisibility) {
        switchTab(isVisibility);
    }

    /**
     * Whatever its parameter's name, the boolean here is keyboard visibility: when true,
     * layout_top is hidden, layout_bottom moves to the top under the status bar and the current
     * panel jumps to the keyboard height; when false, everything returns to the bottom layout.
     */
    void switchTab(boolean isRegister) {
        isShowKeyboard = isRegister;
        layout_top.setVisibility(isRegister ? View.GONE : View.VISIBLE);

        // A new LayoutParams object replaces the existing one, so only the alignment rule and
        // margins set here apply to layout_bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isRegister) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
        }
        layout_bottom.setLayoutParams(params);

        // When the keyboard hides, the 0 ms down_2 animations restore the normal panel height at
        // once rather than over the 500 ms of the switch animations.
        if (isRegistering) layout_register.startAnimation(isRegister ? anim_down_register_keyboard : anim_down_register_2);
        else layout_signin.startAnimation(isRegister ? anim_down_login_keyboard : anim_down_login_2);
    }

    /**
     * Shared by email and Google sign-in: both buttons are hidden and the progress bar matching
     * sign_in is shown; any other sign_in value changes only the loading flag.
     */
    private final VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            isLoading = true;
            if (sign_in == 1) {
                btn_signin.setVisibility(View.INVISIBLE);
                btn_google.setVisibility(View.INVISIBLE);
                pb_login.setVisibility(View.VISIBLE);
            } else if (sign_in == 3) {
                btn_signin.setVisibility(View.INVISIBLE);
                btn_google.setVisibility(View.INVISIBLE);
                pb_login_google.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Restores the buttons first, then reads the reply; a null reply, malformed JSON or a null
     * parse result all end in the signin_error warning.
     */
    private final StringCallback onPostExecute = new StringCallback() {
        @Override
        public void execute(String s) {
            isLoading = false;
            if (sign_in == 1) {
                pb_login.setVisibility(View.GONE);
                btn_signin.setVisibility(View.VISIBLE);
                btn_google.setVisibility(View.VISIBLE);
            } else if (sign_in == 3) {
                pb_login_google.setVisibility(View.GONE);
                btn_google.setVisibility(View.VISIBLE);
                btn_signin.setVisibility(View.VISIBLE);
            }
            if (s == null) {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(signin_error);
            } else {
                UserProfile profile = null;
                try {
                    profile = new Gson().fromJson(s, UserProfile.class);
                } catch (JsonSyntaxException ignored) {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(signin_error);
                    return;
                }
                if (profile == null) {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(signin_error);
                    return;
                }
                // A reply without an err object is a successful login; the raw JSON is kept for
                // saving after any device check.
                if (profile.getErr() == null) {
                    jsonProfile = s;
                    // Only users with an id and a token who are premium or hold a member package
                    // go through the device check; everyone else is signed in directly below.
                    if (profile.getUser() != null && profile.getUser().getId() != null && profile.getUser().getAccessToken() != null
                            && (profile.getUser().getIsPremium() || preferenceHelper.isMemberPackage())) {
                        idUser = profile.getUser().getId();
                        accessTokenUser = profile.getUser().getAccessToken();
                        // The user id is filled in through %d with an English locale, and the
                        // token is joined into the URL as a query parameter.
                        String urlGetIdDevice = String.format(Locale.ENGLISH, "https://heyj.eupgroup.net/resapi/Users/userDevice?id_user=%d&access_token=" + accessTokenUser, idUser);
                        // No pre callback is given; the lookup reply goes to checkIdDevice through
                        // getIdDeviceCallback.
                        new GetDataHelper(null, getIdDeviceCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlGetIdDevice);
                    } else {
                        // Direct sign-in: the method and the profile are saved, a success toast
                        // shows, the SIGN_IN event is posted and the activity finishes.
                        preferenceHelper.setSignin(sign_in);
                        preferenceHelper.setProfile(jsonProfile);
                        StyleableToast.makeText(SigninActivity.this, signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));
                        finish();
                    }
                } else {
                    // An err object clears the stored sign-in state to 0 and shows
                    // account_not_correct.
                    preferenceHelper.setSignin(0);
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(account_not_correct);
                }
            }
        }
    };

    /**
     * Decides from the device lookup reply whether this device may sign in and whether it must be
     * added; a null or empty reply does nothing, so the screen stays open with no message.
     */
    private void checkIdDevice(String response) {
        if (response != null) {
            if (!response.isEmpty()) {
                JsonDeviceObject jsonObj = null;
                try {
                    jsonObj = new Gson().fromJson(response, JsonDeviceObject.class);
                } catch (JsonSyntaxException ignored) {
                }
                // Both flags start true, so a reply that cannot be parsed or has no user is
                // treated as allowed, with the device to be added.
                boolean isSigninWithoutIdDevice = true, isAddIdDevice = true;
                if (jsonObj != null) {
                    if (jsonObj.getUser() != null) {
                        // With three or more registered devices, an unknown device is refused
                        String[] devices = jsonObj.getUser().getDevice().split("\",\"");
                        if (devices.length == 3 || devices.length > 3) {
                            if (!jsonObj.getUser().getDevice().contains(preferenceHelper.getIdDevice())) {
                                // Signing in is refused: the dialog is shown, both flags go false
                                // and the user stays on this screen.
                                GlobalHelper.showDialogFail(SigninActivity.this, title_login_exceed_id_device_2, preferenceHelper.getThemeValue(), title_login_exceed_id_device);
                                isSigninWithoutIdDevice = false;
                                isAddIdDevice = false;
                            } else {
                                isAddIdDevice = false;
                                isSigninWithoutIdDevice = true;
                            }
                        } else if (!jsonObj.getUser().getDevice().contains(preferenceHelper.getIdDevice())) {
                            isAddIdDevice = true;
                            isSigninWithoutIdDevice = true;
                        } else {
                            isAddIdDevice = false;
                            isSigninWithoutIdDevice = true;
                        }
                    }
                }
                // Adding needs a non-empty local device id; the update posts the user id, the
                // device id and type=0, and on a reply containing "Success" it saves the profile
                // and finishes.
                if (isSigninWithoutIdDevice && isAddIdDevice && !preferenceHelper.getIdDevice().isEmpty()) {
                    String dataHelper0 = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice() + "&type=0";
                    new PostDataHelper("https://heyj.eupgroup.net/resapi/Users/updateUserDevice?access_token=" + accessTokenUser, null, response1 -> {
                        if (response1 != null && response1.contains("Success")) {
                            preferenceHelper.setSignin(sign_in);
                            preferenceHelper.setProfile(jsonProfile);
                            StyleableToast.makeText(SigninActivity.this, signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));
                            finish();
                        } else
                            StyleableToast.makeText(SigninActivity.this, signin_error, Toast.LENGTH_SHORT, R.style.toast_success).show();
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataHelper0);
                }
                // Runs right after the update request above is started, without waiting for its
                // reply, whenever signing in is allowed.
                if (isSigninWithoutIdDevice) {
                    preferenceHelper.setSignin(sign_in);
                    preferenceHelper.setProfile(jsonProfile);
                    StyleableToast.makeText(SigninActivity.this, signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));
                    finish();
                }

            }
        }
    }

    /**
     * Method reference so the device lookup can hand its reply to checkIdDevice through the
     * StringCallback interface.
     */
    private final StringCallback getIdDeviceCallback = this::checkIdDevice;

    /**
     * Hides the register button and shows its progress bar while the request runs.
     */
    private final VoidCallback onPreRegister = new VoidCallback() {
        @Override
        public void execute() {
            isLoading = true;
            btn_register.setVisibility(View.GONE);
            pb_register.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Restores the button, then parses the reply; a JSON error is ignored here and leads to the
     * register_error warning through the null-profile branch.
     */
    private final StringCallback onPostRegister = new StringCallback() {

        @Override
        public void execute(String s) {
            isLoading = false;
            btn_register.setVisibility(View.VISIBLE);
            pb_register.setVisibility(View.GONE);

            if (s != null) {
                UserProfile profile = null;
                try {
                    profile = new Gson().fromJson(s, UserProfile.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (profile != null) {
                    if (profile.getUser() != null) {
                        // Premium or member-package users must register this device before the
                        // profile is kept; the update reply has to contain "Success!" or a failure
                        // dialog is shown and the screen stays open.
                        if (profile.getUser() != null && profile.getUser().getId() != null
                                && (profile.getUser().getIsPremium() || preferenceHelper.isMemberPackage())) {
                            idUser = profile.getUser().getId();
                            accessTokenUser = profile.getUser().getAccessToken();
                            jsonProfile = s;
                            String dataHelper1 = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice() + "&type=0";
                            PostDataHelper postDataHelper1 = new PostDataHelper("https://heyj.eupgroup.net/resapi/Users/updateUserDevice?access_token=" + profile.getUser().getAccessToken(), null, response -> {
                                if (response != null && response.contains("Success!")) {
                                    preferenceHelper.setProfile(jsonProfile);
                                    // A completed registration always stores sign-in state 1,
                                    // whatever sign_in holds.
                                    preferenceHelper.setSignin(1);
                                    StyleableToast.makeText(SigninActivity.this, register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));
                                    finish();
                                } else GlobalHelper.showDialogFail(SigninActivity.this, register_error, preferenceHelper.getThemeValue(), register_error);
                            });
                            postDataHelper1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataHelper1);
                        } else {
                            // Other new users are saved and signed in straight away with the raw
                            // reply.
                            preferenceHelper.setProfile(s);
                            preferenceHelper.setSignin(1);
                            StyleableToast.makeText(SigninActivity.this, register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));
                            finish();
                        }
                    } else {
                        // Without a user, only the exact message "Email already exists" is shown,
                        // on the email field; any other error message shows nothing.
                        if (profile.getErr() != null) {
                            if (profile.getErr().getMessage() != null && profile.getErr().getMessage().equals("Email already exists")) {
                                view_email_register.setBackgroundColor(colorRed_4);
                                txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                                tv_warning_register_email.setVisibility(View.VISIBLE);
                                tv_warning_register_email.setText(email_already_exists);
                            }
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
        }
    };

    /**
     * Editing a field hides its panel's general warning and, once the field is non-empty, restores
     * the green mark and normal icon; emptying a field does not mark it red again.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the first focused field in this chain is handled, so a change made in code to
            // an unfocused field updates the focused field's state instead.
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
        }
    };

    /**
     * The ID token request uses the web client id from resources, so handleResult can read the
     * account's ID token; email is requested as well.
     */
    private void setupSigninGoogle() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(SigninActivity.this);
        if (result == ConnectionResult.SUCCESS) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            mGoogleApiClient = GoogleSignIn.getClient(this, gso);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled; a cancelled or failed sign-in comes
        // back as a failed task and is dealt with in handleResult.
        if (requestCode == SIGN_IN_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleResult(task);
        }
    }

    /**
     * Sends the Google account's email, display name, photo URL and ID token to the Gmail sign-in
     * endpoint with the same callbacks as email login, so sign_in 3 picks the Google progress bar.
     */
    private void handleResult(Task<GoogleSignInAccount> completedTask) {
        try {
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // A null account returns quietly with no request and no message.
            if (account == null) return;
            String name = account.getDisplayName();
            String email = account.getEmail();
            String accessToken = account.getIdToken();
            // An account without a photo sends an empty avatar value.
            String avatar = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            String paramsGoogle = "email=" + email + "&displayName=" + name + "&avatar=" + avatar + "&accessToken=" + accessToken;

            signinHelper = new PostDataHelper("https://heyj.eupgroup.net/resapi/Users/signinWithGmail", onPreExecute, onPostExecute);
            signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsGoogle);
        } catch (ApiException ae) {
            // Any ApiException from the task, including a cancelled sign-in, is logged and shown
            // as a short signin_error toast.
            Log.d("TEST_TOKECNT", ae.toString());
            Toast.makeText(SigninActivity.this, signin_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears focus, then resets either the login panel's two fields and general warning or all
     * five register groups, the birthday included, to their normal look.
     */
    private void resetViewWarning(boolean isLoginTab) {
        clearFocus();
        if (isLoginTab) {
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

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Does nothing while the keyboard is shown, so the field being typed in keeps focus; otherwise
     * it clears focus from the first focused field in the list.
     */
    private void clearFocus(){
        if (isShowKeyboard) return;
        if (et_email.isFocused()) et_email.clearFocus();
        else if (et_password.isFocused()) et_password.clearFocus();
        else if (et_name_register.isFocused()) et_name_register.clearFocus();
        else if (et_email_register.isFocused()) et_email_register.clearFocus();
        else if (et_password_register.isFocused()) et_password_register.clearFocus();
        else if (et_submit_register.isFocused()) et_submit_register.clearFocus();
    }

    /**
     * Cancels the latest sign-in or register request with interruption allowed before the activity
     * is torn down; the device requests keep running.
     */
    @Override
    public void onDestroy() {
        if (signinHelper != null) signinHelper.cancel(true);
        super.onDestroy();
    }
}
