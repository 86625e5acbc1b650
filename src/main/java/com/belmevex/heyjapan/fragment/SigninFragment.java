/*
 * Runs a two-panel account screen: a sign-in form (email and password, or Google) and a
 * registration form, with one panel slid into view at a time by DropDownAnim animations. Clicks go
 * through action, which checks the fields in a fixed order, shows the first failure inline, then
 * posts form-encoded data with PostDataHelper on the thread-pool executor. The pre and post
 * callbacks swap buttons for spinners, parse the reply into UserProfile, store it through
 * preferenceHelper and report success to the BooleanCallback given to newInstance. The flags
 * isLoading, isRegistering, isShowKeyboard and sign_in are shared by all of these paths, and
 * switchTab feeds in an outside active flag that selects the keyboard variants of the slide
 * animations.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.DropDownAnim;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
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

/**
 * Every view, drawable, color and string field below is filled by ButterKnife.bind in
 * onCreateView, so none of them may be touched before that call.
 */
public class SigninFragment extends BaseFragment {

    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;
    @BindView(R.id.iv_register)
    ImageView iv_register;
    @BindView(R.id.iv_login)
    ImageView iv_login;
    @BindView(R.id.cb_policy_login)
    AppCompatCheckBox cb_policy_login;
    @BindView(R.id.tv_policy_login)
    TextView tv_policy_login;
    @BindView(R.id.cb_policy_register)
    AppCompatCheckBox cb_policy_register;
    @BindView(R.id.tv_policy_register)
    TextView tv_policy_register;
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
     * Confirmation field for the registration password; action requires its text to equal
     * et_password_register exactly.
     */
    @BindView(R.id.et_submit_register)
    EditText et_submit_register;

    @BindView(R.id.btn_signin)
    CardView btn_signin;
    @BindView(R.id.pb_login)
    ProgressBar pb_login;
    @BindView(R.id.btn_google)
    CardView btn_google;
    @BindView(R.id.pb_login_google)
    ProgressBar pb_login_google;
    @BindView(R.id.btn_register)
    CardView btn_register;
    @BindView(R.id.pb_register)
    ProgressBar pb_register;

    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.tv_warning_email)
    TextView tv_warning_email;
    @BindView(R.id.view_email_login)
    View view_email_login;
    @BindView(R.id.tv_warning_password)
    TextView tv_warning_password;
    @BindView(R.id.view_password_login)
    View view_password_login;

    @BindView(R.id.tv_warning_register)
    TextView tv_warning_register;
    @BindView(R.id.tv_warning_register_name)
    TextView tv_warning_register_name;
    @BindView(R.id.view_name_register)
    View view_name_register;
    @BindView(R.id.tv_warning_register_email)
    TextView tv_warning_register_email;
    @BindView(R.id.view_email_register)
    View view_email_register;
    @BindView(R.id.tv_warning_register_password)
    TextView tv_warning_register_password;
    @BindView(R.id.view_password_register)
    View view_password_register;
    @BindView(R.id.tv_warning_register_submit)
    TextView tv_warning_register_submit;
    @BindView(R.id.view_submit_register)
    View view_submit_register;

    @BindView(R.id.layout_signin)
    NestedScrollView layout_signin;
    @BindView(R.id.layout_register)
    NestedScrollView layout_register;
    @BindView(R.id.layout_top)
    RelativeLayout layout_top;

    @BindDrawable(R.drawable.ic_character_login)
    Drawable ic_character_login;
    @BindDrawable(R.drawable.ic_character_register)
    Drawable ic_character_register;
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
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_red_8)
    Drawable bg_button_red_8;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_4)
    int colorRed_4;

    @BindString(R.string.account_not_correct)
    String account_not_correct;
    @BindString(R.string.email)
    String email;
    @BindString(R.string.password)
    String password;
    @BindString(R.string.login_agree_text)
    String login_agree_text;
    @BindString(R.string.register_agree_text)
    String register_agree_text;
    @BindString(R.string.can_not_null)
    String can_not_null;
    @BindString(R.string.invalid_email)
    String invalid_email;
    @BindString(R.string.invalid_password)
    String invalid_password;
    @BindString(R.string.match_submit_password)
    String match_submit_password;
    @BindString(R.string.no_connect)
    String no_connect;
    @BindString(R.string.loadingError)
    String loadingError;
    @BindString(R.string.email_already_exists)
    String email_already_exists;
    @BindString(R.string.signin_success)
    String signin_success;
    @BindString(R.string.register_error)
    String register_error;
    @BindString(R.string.signin_error)
    String signin_error;
    @BindString(R.string.register_success)
    String register_success;

    /**
     * True while the registration panel is the one shown; switchRegister sets it before starting
     * animations, so the animation listeners and switchTab read the new value.
     */
    private boolean isRegistering = false;
    /**
     * Which sign-in path is running: 1 for email and password, 3 for Google, 0 before any attempt.
     * The pre and post callbacks choose which spinner to toggle from it, and on success it is
     * stored as the saved sign-in type.
     */
    private int sign_in = 0;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int SIGN_IN_GOOGLE = 100;
    /**
     * Set by the pre callbacks and cleared by the post callbacks; while true, action ignores every
     * click, so only one request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Tracks whether any sign-in warning is showing, so switchTab only resets the sign-in styling
     * when there is something to clear.
     */
    private boolean isShowWarningSignin = false;
    /**
     * Written only by switchTab for position 1. While true, the keyboard variants of the drop
     * animations are chosen and clearFocus does nothing.
     */
    private boolean isShowKeyboard = false;

    private Animation bottom_up, top_down, fade_out;
    /**
     * Each DropDownAnim is bound to one panel and a target value: the up variants use 0 with a
     * false flag, and the down variants use a computed height with a true flag. The _2 and
     * _keyboard variants get a duration of 0, so they move the panel at once instead of sliding.
     */
    private DropDownAnim
            anim_down_login_keyboard,
            anim_down_register_keyboard,
            anim_down_login,
            anim_down_register,
            anim_up_login,
            anim_up_register,
            anim_down_login_2,
            anim_down_register_2;

    private GoogleSignInClient mGoogleApiClient;
    /**
     * Holds the latest request so onDestroy can cancel it; each new request replaces it, so only
     * the most recent one is reachable.
     */
    private PostDataHelper signinHelper;
    private BooleanCallback signinListener;

    /**
     * The listener is kept only in a field, not in the fragment arguments, so it is present only
     * on instances built through this factory.
     */
    public static SigninFragment newInstance(BooleanCallback signinListener) {
        SigninFragment fm = new SigninFragment();
        fm.setListener(signinListener);
        return fm;
    }

    private void setListener(BooleanCallback signinListener) {
        this.signinListener = signinListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binding must happen before anything below reads a bound field such as layout_top or
        // layout_signin.
        ButterKnife.bind(this, view);

        // Pushes the top block below the status bar. The existing layout params are changed in
        // place, and nothing changes when the stored height is 0 or negative.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams paramsG = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
            paramsG.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        // The animations are built only when a context is available; otherwise the DropDownAnim
        // fields stay null.
        if (getContext() != null) {
            int hActionBar = preferenceHelper.getActionBarHeight();
            // Height left under the status bar; the keyboard variants drop a panel to this value.
            int hAvaiable = preferenceHelper.getScreenHeight() - preferenceHelper.getStatusBarHeight();

            // Sign-in drop target is the action bar height plus 394dp in pixels. For example, with
            // a 56px action bar and a density of 2, this is 56 + 788 = 844px.
            int marginSignin = hActionBar + (int) GlobalHelper.convertDpToPixel(394, getContext());

            // Up animations take 200ms and the normal down ones 500ms; the _2 copy has the same
            // target but runs instantly, for use by switchTab.
            anim_up_login = new DropDownAnim(layout_signin, 0, false);
            anim_up_login.setDuration(200);
            anim_down_login = new DropDownAnim(layout_signin, marginSignin, true);
            anim_down_login.setDuration(500);
            anim_down_login_2 = new DropDownAnim(layout_signin, marginSignin, true);
            anim_down_login_2.setDuration(0);
            anim_down_login_keyboard = new DropDownAnim(layout_signin, hAvaiable, true);//bottom keyboard
            anim_down_login_keyboard.setDuration(0);

            // The registration panel uses 432dp instead of 394dp, so its drop target is 38dp lower
            // than the sign-in one for the same action bar.
            int marginRegister = hActionBar + (int) GlobalHelper.convertDpToPixel(432, getContext());
            anim_up_register = new DropDownAnim(layout_register, 0, false);
            anim_up_register.setDuration(200);
            anim_down_register = new DropDownAnim(layout_register, marginRegister, true);
            anim_down_register.setDuration(500);
            anim_down_register_2 = new DropDownAnim(layout_register, marginRegister, true);
            anim_down_register_2.setDuration(0);
            anim_down_register_keyboard = new DropDownAnim(layout_register, hAvaiable, true);//bottom keyboard
            anim_down_register_keyboard.setDuration(0);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI runs after onCreateView has bound the views, because it sets listeners and
        // backgrounds on them.
        setupUI();
    }

    private void setupUI() {
        // fade_out is shared by both header images. On end it hides whichever image is leaving,
        // chosen by isRegistering, which switchRegister has already changed.
        fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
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
        // top_down makes the incoming header image visible as soon as it starts, so the image does
        // not appear only after the animation.
        top_down = AnimationUtils.loadAnimation(getActivity(), R.anim.top_down);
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
        bottom_up = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);

        btn_signin.setBackground(bg_button_green_4);
        btn_register.setBackground(bg_button_green_4);
        btn_google.setBackground(bg_button_red_8);

        // Must run while an activity is attached, because setupSigninGoogle returns early without
        // one and leaves mGoogleApiClient null.
        setupSigninGoogle();

        // One watcher is shared by all six fields; afterTextChanged works out which field changed
        // from focus, not from the Editable it is given.
        et_email.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_name_register.addTextChangedListener(textWatcher);
        et_email_register.addTextChangedListener(textWatcher);
        et_password_register.addTextChangedListener(textWatcher);
        et_submit_register.addTextChangedListener(textWatcher);

        // The agree texts are parsed as HTML, and LinkMovementMethod makes their links respond to
        // taps.
        tv_policy_login.setText(Html.fromHtml(login_agree_text));
        tv_policy_login.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy_register.setText(Html.fromHtml(register_agree_text));
        tv_policy_register.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * For sign_in 1 and 3 both sign-in buttons are hidden, and only the spinner of the active path
     * is shown; for any other value only isLoading is set.
     */
    private VoidCallback onPreExecute = new VoidCallback() {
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
     * Shared result handler for both sign-in flows. null, or the empty text of a failed request,
     * means no usable response. A parse failure gets the same generic message.
     */
    private StringCallback onPostExecute = new StringCallback() {
        @Override
        public void execute(String res) {
            isLoading = false;
            // Mirrors onPreExecute: the spinner of the active path is removed and both buttons
            // come back before the reply is examined.
            if (sign_in == 1) {
                pb_login.setVisibility(View.GONE);
                btn_signin.setVisibility(View.VISIBLE);
                btn_google.setVisibility(View.VISIBLE);
            } else if (sign_in == 3) {
                pb_login_google.setVisibility(View.GONE);
                btn_google.setVisibility(View.VISIBLE);
                btn_signin.setVisibility(View.VISIBLE);
            }
            if (res == null || res.isEmpty()) {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(signin_error);
                isShowWarningSignin = true;
                return;
            }
            UserProfile object;
            try {
                Gson gson = new Gson();
                object = gson.fromJson(res, UserProfile.class);
            } catch (JsonSyntaxException e) {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText(signin_error);
                isShowWarningSignin = true;
                return;
            }
            // A missing err object counts as success; the raw reply string is stored, not the
            // parsed object, and sign_in (1 or 3) becomes the saved sign-in type.
            if (object.getErr() == null) {
                preferenceHelper.setSignin(sign_in);
                preferenceHelper.setProfile(res);
                if (getContext() != null) {
                    StyleableToast.makeText(getContext(), signin_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                }
                // A screen re-created by the system has no listener.
                if (signinListener != null) signinListener.execute(true);
            } else {
                // A reply that carries an error also resets the saved sign-in type to 0, so the
                // stored state never keeps an earlier successful type.
                preferenceHelper.setSignin(0);
                tv_warning.setVisibility(View.VISIBLE);

                tv_warning.setText(account_not_correct);
                isShowWarningSignin = true;
            }
        }
    };

    /**
     * The register button is set to GONE rather than INVISIBLE while the spinner shows, and
     * sign_in is not touched on this path.
     */
    private VoidCallback onPreRegister = new VoidCallback() {
        @Override
        public void execute() {
            isLoading = true;
            btn_register.setVisibility(View.GONE);
            pb_register.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Success here means a non-null user in the reply, a different test from sign-in, which checks
     * for a missing err. On success the account is stored with sign-in type 1, the same as email
     * sign-in. A null reply or one that Gson cannot parse shows register_error. Only the exact
     * message "Email already exists" marks the email field red, and any other error message adds
     * no new warning beyond the restored button.
     */
    private StringCallback onPostRegister = new StringCallback() {
        @Override
        public void execute(String res) {
            isLoading = false;
            btn_register.setVisibility(View.VISIBLE);
            pb_register.setVisibility(View.GONE);
            if (res != null) {
                UserProfile object = null;
                try {
                    Gson gson = new Gson();
                    object = gson.fromJson(res, UserProfile.class);
                } catch (JsonSyntaxException e) {
                }
                if (object != null) {
                    if (object.getUser() != null) {
                        preferenceHelper.setProfile(res);
                        preferenceHelper.setSignin(1);
                        if (getContext() != null) {
                            StyleableToast.makeText(getContext(), register_success, Toast.LENGTH_SHORT, R.style.toast_success).show();
                        }
                        if (signinListener != null) signinListener.execute(true);
                    } else if (object.getErr() != null) {
                        if (object.getErr().getMessage() != null) {
                            if (object.getErr().getMessage().equals("Email already exists")) {
                                view_email_register.setBackgroundColor(colorRed_4);
                                et_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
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
     * Clears the form-level warning as soon as a focused field is edited. The field-level styling
     * goes back to green only when the field is non-empty, so deleting all the text does not turn
     * it red again. Focus is checked in a fixed order, and at most one field can hold focus.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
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
                    et_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user, null, null, null);
                    tv_warning_register_name.setVisibility(View.GONE);
                }
            } else if (et_email_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_email_register.getText().toString().length() > 0) {
                    view_email_register.setBackgroundColor(colorGreen);
                    et_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
                    tv_warning_register_email.setVisibility(View.GONE);
                }
            } else if (et_password_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_password_register.getText().toString().length() > 0) {
                    view_password_register.setBackgroundColor(colorGreen);
                    et_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
                    tv_warning_register_password.setVisibility(View.GONE);
                }
            } else if (et_submit_register.isFocused()) {
                tv_warning_register.setVisibility(View.GONE);
                if (et_submit_register.getText().toString().length() > 0) {
                    view_submit_register.setBackgroundColor(colorGreen);
                    et_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
                    tv_warning_register_submit.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Single handler for the five clickable views. While a request is in flight every click is
     * dropped.
     */
    @OnClick({R.id.btn_signin, R.id.tv_login, R.id.btn_google, R.id.tv_create, R.id.btn_register})
    void action(View view) {
        if (isLoading) return;

        switch (view.getId()) {
            case R.id.btn_signin: {
                // sign_in is set before validation, so a failed check still leaves it at 1 for the
                // callbacks.
                sign_in = 1;
                // Clears the previous styling first, so only the first failing check below is
                // marked.
                resetViewWarning(true);
                // The empty checks use the untrimmed length, so "   " passes this test but then
                // fails validate, which gets the trimmed text "".
                if (et_email.getText().length() == 0) {
                    // The red styling and message are applied in the shake callback, after the
                    // shake animation, and the method returns at once, so at most one problem is
                    // shown per click.
                    AnimationHelper.ShakeAnimation(getContext(), et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(can_not_null);
                        isShowWarningSignin = true;
                    });
                    return;
                }
                if (!GlobalHelper.validate(et_email.getText().toString().trim())) {
                    AnimationHelper.ShakeAnimation(getContext(), et_email, () -> {
                        view_email_login.setBackgroundColor(colorRed_4);
                        et_email.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_email.setVisibility(View.VISIBLE);
                        tv_warning_email.setText(invalid_email);
                        isShowWarningSignin = true;
                    });
                    return;
                }
                if (et_password.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(getContext(), et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(can_not_null);
                        isShowWarningSignin = true;
                    });
                    return;
                }
                // Passwords shorter than 6 characters fail. For example, "abc12" (5 characters)
                // gets invalid_password after the email checks have passed. The password is never
                // trimmed.
                if (et_password.getText().toString().length() < 6) {
                    AnimationHelper.ShakeAnimation(getContext(), et_password, () -> {
                        view_password_login.setBackgroundColor(colorRed_4);
                        et_password.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_password.setVisibility(View.VISIBLE);
                        tv_warning_password.setText(invalid_password);
                        isShowWarningSignin = true;
                    });
                    return;
                }
                // The keyboard is hidden before the network check, so it is also hidden when the
                // no-connection warning is shown.
                if (getActivity() != null) {
                    GlobalHelper.hideKeyboard(getActivity());
                }
                if (!NetworkHelper.isNetWork(getContext())) {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(no_connect);
                    isShowWarningSignin = true;
                    return;
                }
                // With the policy box unchecked, the method returns after all validation passes,
                // without a warning.
                if (!cb_policy_login.isChecked()) return;
                // Values are URL-encoded so reserved characters survive the form body. For
                // example, the password "a&b=1" is sent as "a%26b%3D1" and cannot split into extra
                // fields.
                String data = "email=" + encodeParam(et_email.getText().toString().trim()) + "&password=" + encodeParam(et_password.getText().toString());
                signinHelper = new PostDataHelper("https://api.app.example/resapi/Users/signin", onPreExecute, onPostExecute);
                // The thread-pool executor lets this request run without queuing behind other
                // AsyncTasks on the default serial executor.
                signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                break;
            }
            case R.id.btn_google: {
                // The policy box is checked before sign_in is set, so an unchecked box leaves
                // sign_in unchanged. The account picker's result comes back through
                // onActivityResult with SIGN_IN_GOOGLE.
                if (!cb_policy_login.isChecked()) return;
                sign_in = 3;
                startActivityForResult(mGoogleApiClient.getSignInIntent(), SIGN_IN_GOOGLE);
                break;
            }
            case R.id.tv_create: {
                // The panel switch runs in the callback of a scale animation to 0.96, so it
                // follows the press feedback.
                AnimationHelper.ScaleAnimation(view, () -> {
                    switchRegister(true);
                }, 0.96f);
                break;
            }
            case R.id.tv_login: {
                AnimationHelper.ScaleAnimation(view, () -> {
                    switchRegister(false);
                }, 0.96f);
                break;
            }
            // Registration checks go in this order: name empty, email empty, email format,
            // password empty, password under 6 characters, confirmation empty, confirmation equal.
            // These warnings never set isShowWarningSignin.
            case R.id.btn_register: {
                resetViewWarning(false);
                if (et_name_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(getContext(), et_name_register, () -> {
                        view_name_register.setBackgroundColor(colorRed_4);
                        et_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user_red, null, null, null);
                        tv_warning_register_name.setVisibility(View.VISIBLE);
                        tv_warning_register_name.setText(can_not_null);
                    });
                    return;
                }
                if (et_email_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(getContext(), et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        et_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(can_not_null);
                    });
                    return;
                }
                if (!GlobalHelper.validate(et_email_register.getText().toString().trim())) {
                    AnimationHelper.ShakeAnimation(getContext(), et_email_register, () -> {
                        view_email_register.setBackgroundColor(colorRed_4);
                        et_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email_red, null, null, null);
                        tv_warning_register_email.setVisibility(View.VISIBLE);
                        tv_warning_register_email.setText(invalid_email);
                    });
                    return;
                }
                if (et_password_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(getContext(), et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        et_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(can_not_null);
                    });
                    return;
                }
                if (et_password_register.getText().toString().length() < 6) {
                    AnimationHelper.ShakeAnimation(getContext(), et_password_register, () -> {
                        view_password_register.setBackgroundColor(colorRed_4);
                        et_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_password.setVisibility(View.VISIBLE);
                        tv_warning_register_password.setText(invalid_password);
                    });
                    return;
                }
                if (et_submit_register.getText().length() == 0) {
                    AnimationHelper.ShakeAnimation(getContext(), et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        et_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(can_not_null);
                    });
                    return;
                }
                // Compared exactly and untrimmed. For example, a password of "secret1" with a
                // confirmation of "secret1 " fails with match_submit_password.
                if (!et_submit_register.getText().toString().equals(et_password_register.getText().toString())) {
                    AnimationHelper.ShakeAnimation(getContext(), et_submit_register, () -> {
                        view_submit_register.setBackgroundColor(colorRed_4);
                        et_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
                        tv_warning_register_submit.setVisibility(View.VISIBLE);
                        tv_warning_register_submit.setText(match_submit_password);
                    });
                    return;
                }
                if (getActivity() != null) GlobalHelper.hideKeyboard(getActivity());

                if (!NetworkHelper.isNetWork(getContext())) {
                    tv_warning_register.setVisibility(View.VISIBLE);
                    tv_warning_register.setText(no_connect);
                    return;
                }
                // As on sign-in, an unchecked policy box ends the click silently after every check
                // has passed.
                if (!cb_policy_register.isChecked()) return;
                // The name and password are sent as typed, and only the email is trimmed before
                // encoding.
                String data = "name=" + encodeParam(et_name_register.getText().toString()) + "&email=" + encodeParam(et_email_register.getText().toString().trim()) +
                        "&password=" + encodeParam(et_password_register.getText().toString());
                signinHelper = new PostDataHelper("https://api.app.example/resapi/Users/register", onPreRegister, onPostRegister);
                signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                break;
            }
        }
    }

    /**
     * true shows registration and false shows sign-in. The warnings of the panel being left are
     * reset, and the fields of the panel being shown are emptied.
     */
    private void switchRegister(boolean value) {
        // This must be set before the header animations start, because their listeners read it to
        // decide which image to show or hide.
        isRegistering = value;
        resetViewWarning(!value);
        if (value) {
            et_name_register.setText("");
            et_email_register.setText("");
            et_password_register.setText("");
            et_submit_register.setText("");
            iv_login.startAnimation(fade_out);
            iv_register.startAnimation(top_down);
            layout_signin.startAnimation(anim_up_login);
            // When isShowKeyboard is set, the arriving panel jumps straight to the keyboard height
            // instead of sliding 500ms to its normal place.
            layout_register.startAnimation(isShowKeyboard ? anim_down_register_keyboard : anim_down_register);
        } else {
            et_email.setText("");
            et_password.setText("");
            iv_register.startAnimation(fade_out);
            iv_login.startAnimation(top_down);
            layout_register.startAnimation(anim_up_register);
            layout_signin.startAnimation(isShowKeyboard ? anim_down_login_keyboard : anim_down_login);
        }
        // The welcome image plays bottom_up on every switch, whichever direction it goes.
        iv_welcome.startAnimation(bottom_up);
        clearFocus();
    }

    /**
     * For position 1, isActive is stored as isShowKeyboard, the top block is hidden while it is
     * true, and the visible panel jumps instantly either to the keyboard height or back to its
     * normal place. For any other position, the registration panel returns to sign-in; if sign-in
     * is already shown, its warnings are cleared when any are showing.
     */
    void switchTab(boolean isActive, int position) {
        if (position == 1) {
            this.isShowKeyboard = isActive;
            layout_top.setVisibility(isActive ? View.GONE : View.VISIBLE);
            if (isRegistering) {
                layout_register.startAnimation(isActive ? anim_down_register_keyboard : anim_down_register_2);
            } else {
                layout_signin.startAnimation(isActive ? anim_down_login_keyboard : anim_down_login_2);
            }
        } else if (isRegistering) {
            switchRegister(false);
        } else {
            if (isShowWarningSignin) {
                resetViewWarning(true);
            }
        }
    }

    /**
     * The Google client is created only when Play Services reports SUCCESS and an activity is
     * attached; otherwise mGoogleApiClient stays null. The options ask for the account email in
     * addition to the default sign-in.
     */
    private void setupSigninGoogle() {
        if (getActivity() == null || getContext() == null) return;
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleApiClient = GoogleSignIn.getClient(getActivity(), gso);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for SIGN_IN_GOOGLE are handled, and any other request code is left to the
        // superclass call.
        if (requestCode == SIGN_IN_GOOGLE) {
            handleResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * getResult throws ApiException when the picker fails or is cancelled, and that shows
     * signin_error as a plain toast. On success the email, display name, photo URL (empty when
     * absent) and ID token are posted with the same onPreExecute and onPostExecute pair as email
     * sign-in, with sign_in already set to 3 by the button.
     */
    private void handleResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount result = completedTask.getResult(ApiException.class);
            if (result == null) return;
            String username = result.getDisplayName();
            String email = result.getEmail();
            String accessToken = result.getIdToken();
            String user_info = "email=" + email +
                    "&displayName=" + username +
                    "&avatar=" + (result.getPhotoUrl() != null ? result.getPhotoUrl().toString() : "") +
                    "&accessToken=" + accessToken;
            signinHelper = new PostDataHelper("https://api.app.example/resapi/Users/signinWithGmail", onPreExecute, onPostExecute);
            signinHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user_info);
        } catch (ApiException e) {
            Toast.makeText(getContext(), signin_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The login branch also clears isShowWarningSignin, while the register branch leaves that flag
     * untouched because registration never sets it. Focus is cleared first so the text watcher
     * does not react to a focused field during the reset.
     */
    private void resetViewWarning(boolean isLogin) {
        clearFocus();
        if (isLogin) {
            isShowWarningSignin = false;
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
            et_name_register.setCompoundDrawablesWithIntrinsicBounds(ic_user, null, null, null);
            tv_warning_register_name.setVisibility(View.GONE);
            view_email_register.setBackgroundColor(colorGreen);
            et_email_register.setCompoundDrawablesWithIntrinsicBounds(ic_email, null, null, null);
            tv_warning_register_email.setVisibility(View.GONE);
            view_password_register.setBackgroundColor(colorGreen);
            et_password_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
            tv_warning_register_password.setVisibility(View.GONE);
            view_submit_register.setBackgroundColor(colorGreen);
            et_submit_register.setCompoundDrawablesWithIntrinsicBounds(ic_password, null, null, null);
            tv_warning_register_submit.setVisibility(View.GONE);
        }
    }

    /**
     * While isShowKeyboard is set, focus is left in place. Otherwise the first focused field in
     * this order loses focus, and since only one view holds focus at a time, that is enough.
     */
    private void clearFocus() {
        if (isShowKeyboard) return;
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

    @Override
    public void onDestroy() {
        // Asks any running request to stop, allowing interruption, before the fragment goes away;
        // only the most recent request is reachable here.
        if (signinHelper != null) signinHelper.cancel(true);
        super.onDestroy();
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
