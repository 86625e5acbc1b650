/*
 * Binds SigninActivity to its layout: the constructor looks up each view by id and stores it in
 * the activity's fields, routes six clickable views to the activity's single action method, and
 * fills colour, drawable and string fields from resources. Views and listeners exist only between
 * construction and unbind, while the resource fields are set once and never reset here. The
 * constructor must run after the activity's content view is set, because any missing view id makes
 * the lookup throw. unbind may be called exactly once: it clears the view fields and detaches the
 * listeners, and a second call throws.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class SigninActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private SigninActivity target;

    /**
     * The raw views that got click listeners are kept apart from the activity's typed fields so
     * that unbind can still detach each listener after the typed field is nulled.
     */
    private View btnSigninView;
    private View btnGoogleView;
    private View btnRegisterView;
    private View etBirthdayView;
    private View tvCreateView;
    private View tvLoginView;

    public SigninActivity_ViewBinding(SigninActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout; calling this before setContentView leaves the ids unfound and the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public SigninActivity_ViewBinding(final SigninActivity target, View source) {
        this.target = target;
        // Resources come from the source view's context, so colours, drawables and strings follow
        // that context's theme and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        // Each required lookup throws IllegalStateException if the id is absent or the view has
        // the wrong class; the quoted text names the field so the error points at it.
        target.rela_signin_activity = Utils.findRequiredViewAsType(source, R.id.rela_signin_activity, "field 'rela_signin_activity'", RelativeLayout.class);
        target.relative_signin = Utils.findRequiredViewAsType(source, R.id.relative_signin, "field 'relative_signin'", RelativeLayout.class);
        target.line_register = Utils.findRequiredViewAsType(source, R.id.line_register, "field 'line_register'", LinearLayout.class);
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", FrameLayout.class);
        target.layout_signin = Utils.findRequiredViewAsType(source, R.id.layout_signin, "field 'layout_signin'", NestedScrollView.class);
        target.iv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        // These divider views are bound as plain View with no cast, so any widget type with that
        // id is accepted.
        target.view_email_login = Utils.findRequiredView(source, R.id.view_email_login, "field 'view_email_login'");
        target.tv_warning_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_email, "field 'tv_warning_email'", TextView.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.view_password_login = Utils.findRequiredView(source, R.id.view_password_login, "field 'view_password_login'");
        target.tv_warning_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_password, "field 'tv_warning_password'", TextView.class);
        // Found once and used twice: cast into the typed btn_signin field and also kept raw for
        // the listener, which is why the description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
        target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", CardView.class);
        btnSigninView = view;
        // The debouncing listener drops a second click that lands before the first has finished
        // dispatching, so a fast double tap on sign-in calls action once instead of starting two
        // sign-ins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view in this class calls the same action method, so that method
                // has to tell callers apart by the clicked view, for example by its id.
                target.action(clicked);
            }
        });
        target.pb_login = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pb_login'", ProgressBar.class);
        target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
        // Bound the same way as the sign-in button: cast into btn_google, kept raw in
        // btnGoogleView, and wired to action.
        view = Utils.findRequiredView(source, R.id.btn_google, "field 'btn_google' and method 'action'");
        target.btn_google = Utils.castView(view, R.id.btn_google, "field 'btn_google'", CardView.class);
        btnGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.pb_login_google = Utils.findRequiredViewAsType(source, R.id.pb_login_google, "field 'pb_login_google'", ProgressBar.class);
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        // The register form repeats one pattern for name, email, password and confirmation: an
        // EditText, a label TextView, a divider View and a warning TextView.
        target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", NestedScrollView.class);
        target.tv_warning_register = Utils.findRequiredViewAsType(source, R.id.tv_warning_register, "field 'tv_warning_register'", TextView.class);
        target.et_name_register = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'et_name_register'", EditText.class);
        target.txt_name_register = Utils.findRequiredViewAsType(source, R.id.txt_name_register, "field 'txt_name_register'", TextView.class);
        target.view_name_register = Utils.findRequiredView(source, R.id.view_name_register, "field 'view_name_register'");
        target.tv_warning_register_name = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_name, "field 'tv_warning_register_name'", TextView.class);
        target.et_email_register = Utils.findRequiredViewAsType(source, R.id.et_email_register, "field 'et_email_register'", EditText.class);
        target.txt_email_register = Utils.findRequiredViewAsType(source, R.id.txt_email_register, "field 'txt_email_register'", TextView.class);
        target.view_email_register = Utils.findRequiredView(source, R.id.view_email_register, "field 'view_email_register'");
        target.tv_warning_register_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_email, "field 'tv_warning_register_email'", TextView.class);
        target.et_password_register = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'et_password_register'", EditText.class);
        target.txt_password_register = Utils.findRequiredViewAsType(source, R.id.txt_password_register, "field 'txt_password_register'", TextView.class);
        target.view_password_register = Utils.findRequiredView(source, R.id.view_password_register, "field 'view_password_register'");
        target.tv_warning_register_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_password, "field 'tv_warning_register_password'", TextView.class);
        target.et_submit_register = Utils.findRequiredViewAsType(source, R.id.et_submit_register, "field 'et_submit_register'", EditText.class);
        target.txt_submit_register = Utils.findRequiredViewAsType(source, R.id.txt_submit_register, "field 'txt_submit_register'", TextView.class);
        target.view_submit_register = Utils.findRequiredView(source, R.id.view_submit_register, "field 'view_submit_register'");
        target.tv_warning_register_submit = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_submit, "field 'tv_warning_register_submit'", TextView.class);
        // The register button follows the same find, cast, keep and listen steps as the sign-in
        // button.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
        target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", CardView.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.pb_register = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'pb_register'", ProgressBar.class);
        target.iv_birthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'iv_birthday'", ImageView.class);
        // The birthday field is an EditText yet gets a click listener, so tapping it also reaches
        // action alongside any text input.
        view = Utils.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'action'");
        target.et_birthday = Utils.castView(view, R.id.et_birthday, "field 'et_birthday'", EditText.class);
        etBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.tv_warning_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_warning_date_of_birth, "field 'tv_warning_date_of_birth'", TextView.class);
        target.view_date_of_birth = Utils.findRequiredView(source, R.id.view_date_of_birth, "field 'view_date_of_birth'");
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
        target.iv_login = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv_login'", ImageView.class);
        target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
        target.cb_policy_login = Utils.findRequiredViewAsType(source, R.id.cb_policy_login, "field 'cb_policy_login'", AppCompatCheckBox.class);
        target.tv_policy_login = Utils.findRequiredViewAsType(source, R.id.tv_policy_login, "field 'tv_policy_login'", TextView.class);
        target.cb_policy_register = Utils.findRequiredViewAsType(source, R.id.cb_policy_register, "field 'cb_policy_register'", AppCompatCheckBox.class);
        target.tv_policy_register = Utils.findRequiredViewAsType(source, R.id.tv_policy_register, "field 'tv_policy_register'", TextView.class);
        // tv_create and tv_login have no field in the activity; the view is kept only here so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_create, "method 'action'");
        tvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        // With this listener, all six views held in this class are wired to action, and unbind
        // detaches each one.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'action'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });

        // Colours are resolved to int values once, through ContextCompat, which handles the
        // resource lookup across platform versions; later theme or night-mode changes are not
        // picked up until a new binding is made.
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.colorRed_4 = ContextCompat.getColor(context, R.color.colorRed_4);
        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
        target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
        target.bg_button_red_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_8);
        target.ic_character_register = ContextCompat.getDrawable(context, R.drawable.ic_character_register);
        target.ic_character_login = ContextCompat.getDrawable(context, R.drawable.ic_character_login);
        target.ic_email = ContextCompat.getDrawable(context, R.drawable.ic_email);
        target.ic_email_red = ContextCompat.getDrawable(context, R.drawable.ic_email_red);
        target.ic_password = ContextCompat.getDrawable(context, R.drawable.ic_password);
        target.ic_password_red = ContextCompat.getDrawable(context, R.drawable.ic_password_red);
        target.ic_user = ContextCompat.getDrawable(context, R.drawable.ic_user);
        target.ic_user_red = ContextCompat.getDrawable(context, R.drawable.ic_user_red);
        target.ic_calendar = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
        target.ic_calendar_red = ContextCompat.getDrawable(context, R.drawable.ic_calendar_red);
        // Light and night variants are both loaded up front, leaving the choice between them to
        // the activity at run time.
        target.bg_button_white_1_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_light);
        target.bg_button_white_1_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_night);

        // Strings are read once, in the context's current locale; the activity holds fixed copies,
        // so a language switch needs a new binding before these fields change.
        target.email = res.getString(R.string.email);
        target.password = res.getString(R.string.password);
        target.can_not_null = res.getString(R.string.can_not_null);
        target.invalid_email = res.getString(R.string.invalid_email);
        target.invalid_password = res.getString(R.string.invalid_password);
        target.account_not_correct = res.getString(R.string.account_not_correct);
        target.signin_error = res.getString(R.string.signin_error);
        target.signin_success = res.getString(R.string.signin_success);
        target.match_submit_password = res.getString(R.string.match_submit_password);
        target.register_error = res.getString(R.string.register_error);
        target.date_of_birth_not_format = res.getString(R.string.date_of_birth_not_format);
        target.email_already_exists = res.getString(R.string.email_already_exists);
        target.register_success = res.getString(R.string.register_success);
        target.register_agree_text = res.getString(R.string.register_agree_text);
        target.login_agree_text = res.getString(R.string.login_agree_text);
        // Two related titles are loaded as separate fields, so the activity can combine them or
        // show either one.
        target.title_login_exceed_id_device = res.getString(R.string.title_login_exceed_id_device);
        target.title_login_exceed_id_device_2 = res.getString(R.string.title_login_exceed_id_device_2);
        target.no_connect = res.getString(R.string.no_connect);
        target.loadingError = res.getString(R.string.loadingError);
    }

    @Override
    public void unbind() {
        SigninActivity target = this.target;
        // Checks for a cleared target before doing anything, so a repeated unbind fails at once
        // instead of touching nulled state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so even if a later step throws, the binding
        // already counts as cleared.
        this.target = null;

        // Only the view fields are reset; the colour, drawable and string fields set in the
        // constructor keep their values.
        target.rela_signin_activity = null;
        target.relative_signin = null;
        target.line_register = null;
        target.layout_bottom = null;
        target.layout_signin = null;
        target.iv_welcome = null;
        target.et_email = null;
        target.view_email_login = null;
        target.tv_warning_email = null;
        target.et_password = null;
        target.view_password_login = null;
        target.tv_warning_password = null;
        target.btn_signin = null;
        target.pb_login = null;
        target.tv_warning = null;
        target.btn_google = null;
        target.pb_login_google = null;
        target.view_bottom = null;
        target.layout_register = null;
        target.tv_warning_register = null;
        target.et_name_register = null;
        target.txt_name_register = null;
        target.view_name_register = null;
        target.tv_warning_register_name = null;
        target.et_email_register = null;
        target.txt_email_register = null;
        target.view_email_register = null;
        target.tv_warning_register_email = null;
        target.et_password_register = null;
        target.txt_password_register = null;
        target.view_password_register = null;
        target.tv_warning_register_password = null;
        target.et_submit_register = null;
        target.txt_submit_register = null;
        target.view_submit_register = null;
        target.tv_warning_register_submit = null;
        target.btn_register = null;
        target.pb_register = null;
        target.iv_birthday = null;
        target.et_birthday = null;
        target.tv_warning_date_of_birth = null;
        target.view_date_of_birth = null;
        target.layout_top = null;
        target.iv_login = null;
        target.iv_register = null;
        target.cb_policy_login = null;
        target.tv_policy_login = null;
        target.cb_policy_register = null;
        target.tv_policy_register = null;
        // Each anonymous listener holds the final target captured by the constructor, so detaching
        // it breaks the view-to-activity reference chain that could otherwise keep the activity
        // alive.
        btnSigninView.setOnClickListener(null);
        btnSigninView = null;
        btnGoogleView.setOnClickListener(null);
        btnGoogleView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        etBirthdayView.setOnClickListener(null);
        etBirthdayView = null;
        tvCreateView.setOnClickListener(null);
        tvCreateView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
