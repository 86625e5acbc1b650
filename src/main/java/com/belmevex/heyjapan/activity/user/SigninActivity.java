/*
 * Runs a single screen that holds both an email sign-in form and a registration form, and shows
 * one or the other by animating the heights of their two scroll views. onCreate reads the ACTION
 * extra and builds four DropDownAnim objects per form, then setupUI wires listeners and calls
 * switchRegister to show the first form. action() checks the fields of the active form in a fixed
 * order and then calls NetworkHelper, or starts the Google sign-in intent whose result comes back
 * through onActivityResult and handleResult. Every network callback ends in onPostLogIn or
 * onPostRegister; on success these store the profile in Preference, post a SIGN_IN event on
 * EventBus and finish the activity. The shared flags isLoading, isRegistering, isShowKeyboard and
 * sign_in tie these paths together: they block clicks, pick the active form, pick the keyboard
 * animation variants and pick the progress bar.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.infor_user.ConfirmResetPassActivity;
import com.belmevex.heyjapan.dialog.BsDatePickerFragment;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.DropDownAnim;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.muddzdev.styleabletoast.StyleableToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SigninActivity extends BaseActivity {
    @BindView(R.id.rela_signin_activity)
    RelativeLayout rela_signin_activity;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_signin)
    CardView btn_signin;
    @BindView(R.id.btn_google)
    CardView btn_google;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.pb_login)
    ProgressBar pb_login;
    @BindView(R.id.pb_login_google)
    ProgressBar pb_login_google;
    @BindView(R.id.view_email_login)
    View view_email_login;
    @BindView(R.id.view_password_login)
    View view_password_login;
    @BindView(R.id.tv_warning_email)
    TextView tv_warning_email;
    @BindView(R.id.tv_warning_password)
    TextView tv_warning_password;
    @BindView(R.id.layout_signin)
    NestedScrollView layout_signin;
    @BindView(R.id.cb_policy_login)
    AppCompatCheckBox cb_policy_login;
    @BindView(R.id.tv_policy_login)
    TextView tv_policy_login;

    @BindView(R.id.et_name_register)
    EditText et_name_register;
    @BindView(R.id.et_email_register)
    EditText et_email_register;
    @BindView(R.id.et_password_register)
    EditText et_password_register;
    @BindView(R.id.et_submit_register)
    EditText et_submit_register;
    @BindView(R.id.txt_name_register)
    TextView txt_name_register;
    @BindView(R.id.txt_email_register)
    TextView txt_email_register;
    @BindView(R.id.txt_password_register)
    TextView txt_password_register;
    @BindView(R.id.txt_submit_register)
    TextView txt_submit_register;
    @BindView(R.id.tv_warning_register)
    TextView tv_warning_register;
    @BindView(R.id.btn_register)
    CardView btn_register;
    @BindView(R.id.pb_register)
    ProgressBar pb_register;
    @BindView(R.id.view_name_register)
    View view_name_register;
    @BindView(R.id.view_email_register)
    View view_email_register;
    @BindView(R.id.view_password_register)
    View view_password_register;
    @BindView(R.id.view_submit_register)
    View view_submit_register;
    @BindView(R.id.tv_warning_register_email)
    TextView tv_warning_register_email;
    @BindView(R.id.tv_warning_register_name)
    TextView tv_warning_register_name;
    @BindView(R.id.tv_warning_register_password)
    TextView tv_warning_register_password;
    @BindView(R.id.tv_warning_register_submit)
    TextView tv_warning_register_submit;
    @BindView(R.id.layout_register)
    NestedScrollView layout_register;
    @BindView(R.id.cb_policy_register)
    AppCompatCheckBox cb_policy_register;
    @BindView(R.id.tv_policy_register)
    TextView tv_policy_register;

    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;

    @BindView(R.id.et_birthday)
    EditText birthday_textview;
    @BindView(R.id.iv_birthday)
    ImageView icon_pick_date;
    @BindView(R.id.tv_warning_date_of_birth)
    TextView txt_inf_birthday;
    @BindView(R.id.view_date_of_birth)
    View view_date_of_birth;

    @BindView(R.id.layout_top)
    RelativeLayout layout_top;
    @BindView(R.id.layout_bottom)
    FrameLayout layout_bottom;
    @BindView(R.id.iv_login)
    ImageView iv_login;
    @BindView(R.id.iv_register)
    ImageView iv_register;

    /**
     * fade_out hides the image of the form being left once it ends, and top_down shows the image
     * of the form being entered as it starts. bottom_up is replayed on the welcome image at every
     * switch.
     */
    private Animation fade_out, top_down, bottom_up;
    /**
     * Four animations per form. The up variants get height 0, flag false and 200 ms, and run on
     * the form being left. The down variants get the computed form height and 500 ms. The _2
     * variants get the same height with 0 ms and are used when the keyboard hides. The _keyboard
     * variants get the full usable height with 0 ms, and the layout listener updates their screen
     * height.
     */
    private DropDownAnim anim_up_login, anim_down_login, anim_down_login_2, anim_down_login_keyboard, anim_up_register, anim_down_register, anim_down_register_2, anim_down_register_keyboard;

    @BindString(R.string.login_agree_text)
    String login_agree_text;
    @BindString(R.string.register_agree_text)
    String register_agree_text;
    @BindString(R.string.can_not_null)
    String can_not_null;
    @BindString(R.string.invalid_email)
    String invalid_email;
    @BindString(R.string.invalid_email_v2)
    String invalid_email_v2;
    @BindString(R.string.invalid_password)
    String invalid_password;
    @BindString(R.string.match_submit_password)
    String match_submit_password;
    @BindString(R.string.email_already_exists)
    String email_already_exists;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.signin_success)
    String signin_success;
    @BindString(R.string.signin_error)
    String signin_error;
    @BindString(R.string.register_success)
    String register_success;
    @BindString(R.string.register_error)
    String register_error;
    @BindString(R.string.title_login_exceed_id_device)
    String title_login_exceed_id_device;
    @BindString(R.string.title_login_exceed_id_device_2)
    String title_login_exceed_id_device_2;
    @BindDrawable(R.drawable.ic_email)
    Drawable ic_email;
    @BindDrawable(R.drawable.ic_password)
    Drawable ic_password;
    @BindDrawable(R.drawable.ic_user)
    Drawable ic_user;
    @BindDrawable(R.drawable.ic_email_red)
    Drawable ic_email_red;
    @BindDrawable(R.drawable.ic_password_red)
    Drawable ic_password_red;
    @BindDrawable(R.drawable.ic_user_red)
    Drawable ic_user_red;
    @BindDrawable(R.drawable.ic_calendar)
    Drawable ic_calendar;
    @BindDrawable(R.drawable.bg_button_red_stroke_radius_30)
    Drawable bg_button_red_8;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_1_light)
    Drawable bg_button_white_1_light;
    @BindDrawable(R.drawable.bg_button_white_1_night)
    Drawable bg_button_white_1_night;
    @BindColor(R.color.colorRed_4)
    int colorRed_4;
    @BindColor(R.color.colorGreen)
    int colorGreen;

    /**
     * Assigned only when Play services report SUCCESS in setupSigninGoogle.
     */
    private GoogleSignInClient mGoogleApiClient;
    /**
     * True while the registration form is the active one. The animation listeners and switchTab
     * read it to decide which form or image to act on.
     */
    private boolean isRegistering = false;
    /**
     * Set to 1 by the email sign-in button and to 3 by the Google button. It selects the progress
     * bar in onPreLogIn and onPostLogIn, and is saved through setSignIn when sign-in succeeds.
     */
    private int sign_in = 0;
    /**
     * Set by onPreLogIn and onPreRegister and cleared by onPostLogIn and onPostRegister. While it
     * is true, action() ignores every click.
     */
    private boolean isLoading = false;
    /**
     * Mirrors whether the on-screen keyboard is up, as judged by the layout listener. It selects
     * the _keyboard animation variants and makes clearFocus do nothing.
     */
    private boolean isShowKeyboard = false;
    /**
     * Request code that onActivityResult matches to route the result to handleResult.
     */
    private final int SIGN_IN_GOOGLE = 100;
    /**
     * Value of the ACTION intent extra, 0 when absent. Any non-zero value opens the registration
     * form first.
     */
    private int action = 0;
    /**
     * The birth date starts at 0 for day, month and year and is filled only by the date picker
     * callback. If the picker is never used, these zeros are passed to register as they are.
     */
    private int dayOfBirth;
    private int monthOfBirth;
    private int yearOfBirth;
    /**
     * Last measured keypad height, so that the layout listener also reacts when the keyboard
     * changes size while it stays open.
     */
    private int keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the translucent flag and sets a transparent status bar so that the window draws
        // its own status bar background.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_signin);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Lets the layout extend under the status bar, which is why layout_top and the keyboard
        // layout add the status bar height as a top margin.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Must run before any bound view, string or drawable is used; the code below reads
        // layout_top, and setupUI reads many more.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra("ACTION", 0);
        }

        // Moves layout_top down by the stored status bar height. This is skipped when no positive
        // height has been stored.
        if (Preference.getInstance(this).getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
            params.setMargins(0, Preference.getInstance(this).getStatusBarHeight(), 0, 0);
        }

        // Usable height is the stored screen height minus the status bar. The screen height is
        // read from Preference here, before the layout listener in setupUI writes a fresh value.
        final int h_height = Preference.getInstance(this).getScreenHeight() - Preference.getInstance(this).getStatusBarHeight();
        // The expanded login height is the smaller of two thirds of the usable height and 384 dp.
        // For example, with h_height 1800 and 384 dp converting to 1152 px, min(1200, 1152) gives
        // 1152.
        int height_anim_login = Math.min(h_height * 2 / 3, (int) GlobalHelper.convertDpToPixel(384, this));
        anim_up_login = new DropDownAnim(layout_signin, 0, false);
        anim_up_login.setDuration(200);
        anim_down_login = new DropDownAnim(layout_signin, height_anim_login, true);
        anim_down_login.setDuration(500);
        anim_down_login_2 = new DropDownAnim(layout_signin, height_anim_login, true);
        anim_down_login_2.setDuration(0);
        anim_down_login_keyboard = new DropDownAnim(layout_signin, h_height, true);
        anim_down_login_keyboard.setDuration(0);

        // Same rule with a 525 dp cap. For example, with h_height 1800 and 525 dp converting to
        // 1575 px, min(1200, 1575) gives 1200.
        int height_anim_register = Math.min(h_height * 2 / 3, (int) GlobalHelper.convertDpToPixel(525, this));
        anim_up_register = new DropDownAnim(layout_register, 0, false);
        anim_up_register.setDuration(200);
        anim_down_register = new DropDownAnim(layout_register, height_anim_register, true);
        anim_down_register.setDuration(500);
        anim_down_register_2 = new DropDownAnim(layout_register, height_anim_register, true);
        anim_down_register_2.setDuration(0);
        anim_down_register_keyboard = new DropDownAnim(layout_register, h_height, true);
        anim_down_register_keyboard.setDuration(0);

        // Called last, because switchRegister inside it starts the animations built above.
        setupUI();
    }

    private void setupUI() {
        // The end listener uses isRegistering, which switchRegister sets before starting this
        // animation, to hide the image of the form just left.
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRegistering) {
                    iv_login.setVisibility(View.INVISIBLE);
                } else {
                    iv_register.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The start listener makes the incoming form's image visible so that it slides in rather
        // than staying invisible.
        top_down = AnimationUtils.loadAnimation(this, R.anim.top_down);
        top_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isRegistering) {
                    iv_register.setVisibility(View.VISIBLE);
                } else {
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

        bottom_up = AnimationUtils.loadAnimation(this, R.anim.bottom_up);

        btn_signin.setBackground(bg_button_green_4);
        btn_register.setBackground(bg_button_green_4);
        btn_google.setBackground(bg_button_red_8);

        // Runs on every layout pass. It takes keypad height as root height minus the bottom of the
        // visible frame. For example, with root 2000 and r.bottom 1200 the keypad height is 800,
        // which is above 300, so the keyboard counts as shown. The inner checks fire only on a
        // change of state or size, so repeated layouts do not replay animations.
        rela_signin_activity.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rela_signin_activity.getWindowVisibleDisplayFrame(r);
            int screenHeight = rela_signin_activity.getRootView().getHeight();
            // Stores the root height on every pass, so a later onCreate can compute h_height from
            // it.
            Preference.getInstance(SigninActivity.this).setScreenHeight(screenHeight);

            int keypadHeight = screenHeight - r.bottom;
            // The threshold is 15% of the root height. With root 2000 any gap of 300 px or less
            // counts as no keyboard.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                if (!isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = true;
                    keyHeight = keypadHeight;
                    // Gives the keyboard variants the visible bottom edge r.bottom while the
                    // keyboard is up; 0 is set again when it hides.
                    anim_down_login_keyboard.setScreenHeight(r.bottom);
                    anim_down_register_keyboard.setScreenHeight(r.bottom);
                    onKeyboardVisibilityChanged(true);
                }
            } else {
                if (isShowKeyboard || keyHeight != keypadHeight) {
                    isShowKeyboard = false;
                    keyHeight = keypadHeight;
                    anim_down_login_keyboard.setScreenHeight(0);
                    anim_down_register_keyboard.setScreenHeight(0);
                    onKeyboardVisibilityChanged(false);
                }
            }
        });

        setupSigninGoogle();

        // One shared watcher serves all six fields; it finds the edited field by checking which
        // one has focus.
        et_email.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_name_register.addTextChangedListener(textWatcher);
        et_email_register.addTextChangedListener(textWatcher);
        et_password_register.addTextChangedListener(textWatcher);
        et_submit_register.addTextChangedListener(textWatcher);

        // The agreement texts are HTML string resources; LinkMovementMethod makes the links inside
        // them clickable.
        tv_policy_login.setText(Html.fromHtml(login_agree_text));
        tv_policy_login.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy_register.setText(Html.fromHtml(register_agree_text));
        tv_policy_register.setMovementMethod(LinkMovementMethod.getInstance());

        // Theme value 0 picks the light background for layout_bottom, and any other value picks
        // the night one.
        layout_bottom.setBackground(Preference.getInstance(SigninActivity.this).getThemeValue() == 0 ? bg_button_white_1_light : bg_button_white_1_night);

        // Shows the registration form when ACTION was non-zero and the sign-in form otherwise,
        // playing the entry animations.
        switchRegister(this.action != 0);
    }

    /**
     * A single click handler serves seven views. Any click arriving while a request is in flight
     * is dropped by the isLoading check.
     */
    @OnClick({R.id.btn_register, R.id.btn_signin, R.id.tv_forget_pass, R.id.btn_google, R.id.et_birthday, R.id.tv_create, R.id.tv_login})
    void action(View view) {
        if (isLoading)
            return;
        switch (view.getId()) {
            case R.id.tv_create: {
                // Scales the text to 0.96 and switches forms from the animation callback.
                AnimationHelper.ScaleAnimation(view, () -> switchRegister(true), (float) 0.96);
                break;
            }
            case R.id.tv_login: {
                AnimationHelper.ScaleAnimation(view, () -> switchRegister(false), (float) 0.96);
                break;
            }
            case R.id.btn_register: {
                // Clears old registration warnings, then checks in order: name, email empty, email
                // format, second email rule, password empty, length, confirmation empty, match.
                // The first failure shakes its field, turns it red in the shake callback and
                // returns, so at most one field warning shows at a time.
                resetViewWarning(false);
                if (et_name_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_name_register, () -> {
                        view_name_register.setBackgroundColor(colorRed_4);
                        txt_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user_red, null, null, null);
                        tv_warning_register_name.setVisibility(View.VISIBLE);
                        tv_warning_register_name.setText(can_not_null);
                    });
                    return;
                }
                if (et_email_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(can_not_null);
                    });
                    return;
                }
                // Checks the trimmed text; the value sent to register is trimmed too.
                if (!GlobalHelper.validate(et_email_register.getText().toString().trim())) {
                    AnimationHelper.ShakeAnimation(this, et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(invalid_email);
                    });
                    return;
                }
                // A second, separate email rule with its own message; the email must pass both
                // validate and validateEmail2.
                if (!GlobalHelper.validateEmail2(et_email_register.getText().toString().trim())) {
                    AnimationHelper.ShakeAnimation(this, et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(invalid_email_v2);
                    });
                    return;
                }
                if (et_password_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(can_not_null);
                    });
                    return;
                }
                // Length is counted on the untrimmed text, so spaces count. "12345" fails and
                // "123456" passes.
                if (et_password_register.getText().toString().length() < 6) {
                    AnimationHelper.ShakeAnimation(this, et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(invalid_password);
                    });
                    return;
                }
                if (et_submit_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(can_not_null);
                    });
                    return;
                }
                // The confirmation must equal the password exactly; neither side is trimmed, and
                // the comparison is case-sensitive.
                if (!et_submit_register.getText().toString().equals(et_password_register.getText().toString())) {
                    AnimationHelper.ShakeAnimation(this, et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(match_submit_password);
                    });
                    return;
                }

                GlobalHelper.hideKeyboard(this);
                // The connection check runs only after every field has passed. When offline, it
                // shows no_connect in the register warning and makes no call.
                if (!NetworkHelper.isNetWork(this)) {
                    tv_warning_register.setVisibility(View.VISIBLE);
                    tv_warning_register.setText(no_connect);
                    return;
                }
                // An unchecked policy box stops registration silently, with no warning shown.
                if (!cb_policy_register.isChecked()) {
                    return;
                }

                // Sets isLoading before the call, so further clicks are ignored until
                // onPostRegister runs.
                onPreRegister();
                // The email is sent trimmed, while the password and name are sent as typed.
                NetworkHelper.getInstance().register(et_email_register.getText().toString().trim(),
                        et_password_register.getText().toString(),
                        et_name_register.getText().toString(),
                        dayOfBirth, monthOfBirth, yearOfBirth,
                        response -> {
                            // Only a 201 with a body and a user counts as success. Any other
                            // response, including a 200, goes through with a null profile, and a
                            // null response reports code 0, which ends in the generic error
                            // branch.
                            if (response != null && response.code() == 201 && response.body() != null && response.body().getUser() != null) {
                                onPostRegister(response.body(), response.code());
                            } else {
                                onPostRegister(null, response != null ? response.code() : 0);
                            }
                        });

                break;
            }
            case R.id.tv_forget_pass: {
                AnimationHelper.ScaleAnimation(view, () -> {
                    Intent intent = new Intent(this, ConfirmResetPassActivity.class);
                    startActivity(intent);
                }, (float) 0.96);
                // The event is tracked right away, before the scale animation opens the reset
                // screen.
                Firebase.getInstance(this).trackEvent("SignInScr_Forget_Clicked", "");
                break;
            }
            case R.id.btn_signin: {
                GlobalHelper.hideKeyboard(this);
                // Marks the email path before validation, so onPreLogIn and onPostLogIn use
                // pb_login.
                sign_in = 1;

                // Resets only the sign-in form's warnings and clears focus before the checks run.
                resetViewWarning(true);
                if (et_email.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(can_not_null);
                    });
                    return;
                }
                // Validates the trimmed email; the logIn call below receives the text untrimmed.
                if (!GlobalHelper.validate(et_email.getText().toString().trim())) {
                    AnimationHelper.ShakeAnimation(this, et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(invalid_email);
                    });
                    return;
                }
                if (et_password.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(this, et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(can_not_null);
                    });
                    return;
                }
                // Same six-character minimum as registration, counted on the untrimmed text.
                if (et_password.getText().toString().length() < 6) {
                    AnimationHelper.ShakeAnimation(this, et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(invalid_password);
                    });
                    return;
                }

                GlobalHelper.hideKeyboard(this);
                if (!NetworkHelper.isNetWork(this)) {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(no_connect);
                    return;
                }
                if (!cb_policy_login.isChecked()) {
                    return;
                }

                onPreLogIn();
                NetworkHelper.getInstance().logIn(et_email.getText().toString(), et_password.getText().toString(),
                        response -> {
                            // The email login accepts only 200 as success, while the Google path
                            // accepts 200 or 201.
                            if (response != null && response.code() == 200 && response.body() != null && response.body().getUser() != null) {
                                onPostLogIn(response.body(), response.code());
                            } else {
                                onPostLogIn(null, response != null ? response.code() : 0);
                            }
                        });

                break;
            }
            case R.id.btn_google: {
                // Google sign-in also requires the sign-in policy box; sign_in is set to 3 only
                // after that check passes.
                if (!cb_policy_login.isChecked()) {
                    return;
                }

                sign_in = 3;
                Intent signInIntent = mGoogleApiClient.getSignInIntent();
                // The chosen account comes back through onActivityResult with SIGN_IN_GOOGLE.
                startActivityForResult(signInIntent, SIGN_IN_GOOGLE);
                break;
            }
            case R.id.et_birthday: {
                // Opens the picker on the stored date, which is all zeros the first time.
                BsDatePickerFragment bsDatePickerFragment = BsDatePickerFragment.newInstance(
                        this.dayOfBirth,
                        this.monthOfBirth,
                        this.yearOfBirth,
                        (day, month, year) -> {
                            this.dayOfBirth = day;
                            this.monthOfBirth = month;
                            this.yearOfBirth = year;
                            // The date string is built without zero padding. For example, month 3,
                            // day 7, year 1995 gives "3-7-1995". The MM-dd-yyyy pattern parses it
                            // and the second pattern reformats it as "07-03-1995".
                            String chooseDate = this.monthOfBirth + "-" + this.dayOfBirth + "-" + this.yearOfBirth;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            // The date starts as the current date. If parsing throws, it stays the
                            // current date, and today's date is what the field shows.
                            Date date = new Date();
                            try {
                                date = simpleDateFormat.parse(chooseDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date != null) {
                                String dateFormat = simpleDateFormat1.format(date);
                                birthday_textview.setText(dateFormat);
                            }
                        }
                );

                try {
                    // A freshly built fragment is never added yet. An IllegalStateException from
                    // show, such as after the activity state is saved, is swallowed and no picker
                    // appears.
                    if (!bsDatePickerFragment.isAdded()) {
                        bsDatePickerFragment.show(getSupportFragmentManager(), bsDatePickerFragment.getTag());
                    }
                } catch (IllegalStateException ise) {

                }
                break;
            }
        }
    }

    /**
     * Sets isRegistering first, because the fade_out and top_down listeners read it. It then
     * resets the warnings and clears the fields of the form being shown. The form being left
     * collapses while the target form expands, using the keyboard variant when the keyboard is up.
     */
    private void switchRegister(boolean b) {
        isRegistering = b;

        resetViewWarning(!b);

        if (isRegistering) {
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
        // Replayed on every switch, including the first one made from setupUI.
        iv_welcome.startAnimation(bottom_up);
        // Does nothing while the keyboard is up, so the focused field keeps focus.
        clearFocus();
    }

    /**
     * Called only by the layout listener, and only when visibility or keypad height changes.
     */
    void onKeyboardVisibilityChanged(boolean b) {
        switchTab(b);
    }

    /**
     * Hides layout_top while the keyboard is up and pins layout_bottom to the top below the status
     * bar. Otherwise it pins layout_bottom to the bottom with no margin. The new LayoutParams
     * replace the old ones entirely. It then runs a 0 ms animation on the active form, so the form
     * jumps at once to the full usable height or back to its normal height.
     */
    void switchTab(boolean isShowKeyboard) {
        this.isShowKeyboard = isShowKeyboard;

        layout_top.setVisibility(isShowKeyboard ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (isShowKeyboard) {
            int statusBarHeight = Preference.getInstance(this).getStatusBarHeight();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, statusBarHeight, 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
        }
        layout_bottom.setLayoutParams(params);

        if (isRegistering) {
            layout_register.startAnimation(isShowKeyboard ? anim_down_register_keyboard : anim_down_register_2);
        } else {
            layout_signin.startAnimation(isShowKeyboard ? anim_down_login_keyboard : anim_down_login_2);
        }
    }

    /**
     * Hides both sign-in buttons and shows the progress bar that matches sign_in. For any value
     * other than 1 or 3, only isLoading changes.
     */
    private void onPreLogIn() {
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

    /**
     * Restores the buttons for the path given by sign_in and then acts on the HTTP code. Callers
     * pass a null profile for every failure, and code 0 when there was no response.
     */
    private void onPostLogIn(UserProfile userProfile, int code) {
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

        switch (code) {
            case 200:
            case 201: {
                // Success also needs a user id and an access token. Without them a 200 or 201
                // still shows signin_error.
                if (userProfile != null && userProfile.getUser().getId() != null && userProfile.getUser().getAccessToken() != null) {
                    // Stores the first device id from the server list, or the local device id when
                    // the list is empty.
                    List<String> ids = userProfile.getUser().getDevices();
                    if (!ids.isEmpty()) {
                        Preference.getInstance().setDeviceFirst(ids.get(0));
                    } else {
                        Preference.getInstance().setDeviceFirst(Preference.getInstance().getIdDevice());
                    }

                    // Saves 1 or 3 depending on the path, then the profile as Gson JSON. The
                    // EventBus post lets other screens react before this activity finishes.
                    Preference.getInstance().setSignIn(sign_in);
                    Preference.getInstance().setProfile(new Gson().toJson(userProfile));
                    StyleableToast.makeText(SigninActivity.this, signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));

                    finish();
                } else {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(signin_error);
                }
                break;
            }

            case 401: {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(getString(R.string.account_not_correct));
                break;
            }

            case 406: {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(getString(R.string.account_deleted));
                break;
            }

            // A 403 shows a failure dialog with the device-limit strings rather than the inline
            // warning.
            case 403: {
                GlobalHelper.showDialogFail(this,
                        title_login_exceed_id_device_2,
                        Preference.getInstance(this).getThemeValue(),
                        title_login_exceed_id_device);
                break;
            }

            // Covers every other code, including 0 from a missing response and 200 or 201 without
            // a profile.
            default: {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(signin_error);
            }
        }
    }

    /**
     * Asks for an ID token for the configured web client id and for the email. The token is later
     * sent to the server through logInGoogle.
     */
    private void setupSigninGoogle() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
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
        // Only SIGN_IN_GOOGLE is handled; results for other request codes are ignored after the
        // super call.
        switch (requestCode) {
            case SIGN_IN_GOOGLE: {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleResult(task);
                break;
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled, and that shows a plain
     * signin_error toast. A null account returns without any loading state. onPreLogIn runs only
     * once an account exists, and either outcome of the server call goes through onPostLogIn.
     */
    private void handleResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account == null)
                return;

            String idToken = account.getIdToken();
            String name = account.getDisplayName();
            onPreLogIn();

            NetworkHelper.getInstance().logInGoogle(idToken, name, response -> {
                if (response != null && (response.code() == 200 || response.code() == 201) && response.body() != null && response.body().getUser() != null) {
                    onPostLogIn(response.body(), response.code());
                } else {
                    onPostLogIn(null, response != null ? response.code() : 0);
                }
            });

        } catch (ApiException e) {
            Toast.makeText(SigninActivity.this, signin_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses GONE for the register button, unlike the INVISIBLE used by onPreLogIn, so the button's
     * space is released while loading.
     */
    private void onPreRegister() {
        isLoading = true;
        btn_register.setVisibility(View.GONE);
        pb_register.setVisibility(View.VISIBLE);
    }

    /**
     * Only 201 counts as success. Unlike sign-in, an access token is not required here, and the
     * stored sign-in value is always 1. A 403 marks the email field with the already-exists
     * message; every other code shows the general register error.
     */
    private void onPostRegister(UserProfile userProfile, int code) {
        isLoading = false;
        btn_register.setVisibility(View.VISIBLE);
        pb_register.setVisibility(View.GONE);

        if (code == 201) {
            if (userProfile != null && userProfile.getUser().getId() != null) {
                List<String> ids = userProfile.getUser().getDevices();
                if (!ids.isEmpty()) {
                    Preference.getInstance().setDeviceFirst(ids.get(0));
                } else {
                    Preference.getInstance().setDeviceFirst(Preference.getInstance().getIdDevice());
                }
                Preference.getInstance().setProfile(new Gson().toJson(userProfile));
                Preference.getInstance().setSignIn(1);
                StyleableToast.makeText(SigninActivity.this, register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGN_IN));

                finish();
            } else {
                tv_warning_register.setVisibility(View.VISIBLE);
                tv_warning_register.setText(register_error);
            }
        } else if (code == 403) {
            view_email_register.setBackgroundColor(colorRed_4);
            txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
            tv_warning_register_email.setVisibility(View.VISIBLE);
            tv_warning_register_email.setText(email_already_exists);
        } else {
            tv_warning_register.setVisibility(View.VISIBLE);
            tv_warning_register.setText(register_error);
        }
    }

    /**
     * true resets the sign-in form and false resets the registration form, including the birth
     * date row. Focus is cleared first, unless the keyboard is up.
     */
    private void resetViewWarning(boolean b) {
        clearFocus();
        if (b) {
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
            icon_pick_date.setImageDrawable(ic_calendar);
            txt_inf_birthday.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped while the keyboard is shown so that typing is not interrupted. Otherwise it clears
     * focus from whichever single field holds it.
     */
    private void clearFocus() {
        if (isShowKeyboard)
            return;

        if (et_email.isFocused()) {
            et_email.clearFocus();
        } else if (et_password.isFocused()) {
            et_password.clearFocus();
        } else if (et_name_register.isFocused()) {
            et_name_register.clearFocus();
        } else if (et_email_register.isFocused()) {
            et_email_register.clearFocus();
        } else if (et_password_register.isFocused()) {
            et_password_register.clearFocus();
        } else if (et_submit_register.isFocused()) {
            et_submit_register.clearFocus();
        }
    }

    /**
     * Shared by the six text fields attached in setupUI.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Finds the edited field by focus, so changes to an unfocused field, such as the setText
        // calls in switchRegister, are ignored. Any edit hides the form's general warning. The
        // field itself returns to the green style only when it is non-empty, so a field cleared
        // back to empty keeps its red warning.
        @Override
        public void afterTextChanged(Editable s) {
            if (et_email.isFocused()) {
                tv_warning.setVisibility(View.GONE);
                if (!et_email.getText().toString().isEmpty()) {
                    view_email_login.setBackgroundColor(colorGreen);
                    et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
                    tv_warning_email.setVisibility(View.GONE);
                }
            } else if (et_password.isFocused()) {
                tv_warning.setVisibility(View.GONE);
                if (!et_password.getText().toString().isEmpty()) {
                    view_password_login.setBackgroundColor(colorGreen);
                    et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
                    tv_warning_password.setVisibility(View.GONE);
                }
            } else if (et_name_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (!et_name_register.getText().toString().isEmpty()) {
                    view_name_register.setBackgroundColor(colorGreen);
                    txt_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user, null, null, null);
                    tv_warning_register_name.setVisibility(View.GONE);
                }
            } else if (et_email_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (!et_email_register.getText().toString().isEmpty()) {
                    view_email_register.setBackgroundColor(colorGreen);
                    txt_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
                    tv_warning_register_email.setVisibility(View.GONE);
                }
            } else if (et_password_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (!et_password_register.getText().toString().isEmpty()) {
                    view_password_register.setBackgroundColor(colorGreen);
                    txt_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
                    tv_warning_register_password.setVisibility(View.GONE);
                }
            } else if (et_submit_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (!et_submit_register.getText().toString().isEmpty()) {
                    view_submit_register.setBackgroundColor(colorGreen);
                    txt_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
                    tv_warning_register_submit.setVisibility(View.GONE);
                }
            }
        }
    };
}
