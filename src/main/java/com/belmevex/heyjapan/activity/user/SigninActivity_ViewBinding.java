/*
 * Looks up the sign-in screen's views in a given root view, assigns them to fields on a
 * SigninActivity, and wires seven clickable views so that each click goes to the activity's single
 * action(View) method. After the views, the constructor loads colors, drawables and strings into
 * the activity's fields, once, at bind time. A missing view or a view of the wrong type makes the
 * constructor throw, so the layout must be inflated before binding. unbind() is the counterpart:
 * it nulls the view fields, detaches the seven click listeners and then refuses a second call.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Keeps its own references to the seven views that get click listeners so that unbind() can detach
 * them, even the ones that have no matching field on the activity.
 */
public class SigninActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/unbound flag: it is non-null from construction until the first
   * unbind() call.
   */
  private SigninActivity target;

  /**
   * Holds the btn_signin view, the same object that is cast into target.btn_signin.
   */
  private View view7f0a0128;

  /**
   * Holds the btn_google view.
   */
  private View view7f0a00e6;

  /**
   * Holds the btn_register view.
   */
  private View view7f0a0113;

  /**
   * Holds the et_birthday view, which is an input field but is still wired for clicks.
   */
  private View view7f0a025a;

  /**
   * Holds the tv_create view, which is kept only here and not on the activity.
   */
  private View view7f0a0772;

  /**
   * Holds the tv_login view, which is kept only here.
   */
  private View view7f0a07c1;

  /**
   * Holds the tv_forget_pass view, which is kept only here.
   */
  private View view7f0a07a4;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view, or the first required lookup throws.
   */
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs in three phases: plain view lookups with each result stored on target, click-wired views
   * whose listeners are attached as they are found, and then resource loading through the source
   * view's context.
   */
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw IllegalStateException when the id is absent and use the
    // quoted text to name the field in the message; the AsType variant also fails if the view is
    // not the given class.
    target.rela_signin_activity = Utils.findRequiredViewAsType(source, R.id.rela_signin_activity, "field 'rela_signin_activity'", RelativeLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", FrameLayout.class);
    target.layout_signin = Utils.findRequiredViewAsType(source, R.id.layout_signin, "field 'layout_signin'", NestedScrollView.class);
    target.iv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // No type is requested here, so view_email_login and the other view_* fields receive the plain
    // View.
    target.view_email_login = Utils.findRequiredView(source, R.id.view_email_login, "field 'view_email_login'");
    target.tv_warning_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_email, "field 'tv_warning_email'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.view_password_login = Utils.findRequiredView(source, R.id.view_password_login, "field 'view_password_login'");
    target.tv_warning_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_password, "field 'tv_warning_password'", TextView.class);
    // The lookup and the cast are split so that the same View object can be both assigned to the
    // typed field and kept untyped for the listener; the message names both the field and the
    // method for that reason.
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", CardView.class);
    view7f0a0128 = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled. All seven listeners call the same target.action(v), so action must tell the sources
    // apart by v, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_login = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pb_login'", ProgressBar.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btn_google' and method 'action'");
    target.btn_google = Utils.castView(view, R.id.btn_google, "field 'btn_google'", CardView.class);
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_login_google = Utils.findRequiredViewAsType(source, R.id.pb_login_google, "field 'pb_login_google'", ProgressBar.class);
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
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", CardView.class);
    view7f0a0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_register = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'pb_register'", ProgressBar.class);
    // The field name and the layout id differ here (icon_pick_date is filled from iv_birthday);
    // the message names the id, not the field.
    target.icon_pick_date = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'iv_birthday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'action'");
    // The birthday EditText is bound to birthday_textview and, like the buttons, routes its clicks
    // to action.
    target.birthday_textview = Utils.castView(view, R.id.et_birthday, "field 'et_birthday'", EditText.class);
    view7f0a025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // txt_inf_birthday is filled from the tv_warning_date_of_birth id, so a search by field name
    // will not find this id in the layout.
    target.txt_inf_birthday = Utils.findRequiredViewAsType(source, R.id.tv_warning_date_of_birth, "field 'tv_warning_date_of_birth'", TextView.class);
    target.view_date_of_birth = Utils.findRequiredView(source, R.id.view_date_of_birth, "field 'view_date_of_birth'");
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
    target.iv_login = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv_login'", ImageView.class);
    target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
    target.cb_policy_login = Utils.findRequiredViewAsType(source, R.id.cb_policy_login, "field 'cb_policy_login'", AppCompatCheckBox.class);
    target.tv_policy_login = Utils.findRequiredViewAsType(source, R.id.tv_policy_login, "field 'tv_policy_login'", TextView.class);
    target.cb_policy_register = Utils.findRequiredViewAsType(source, R.id.cb_policy_register, "field 'cb_policy_register'", AppCompatCheckBox.class);
    target.tv_policy_register = Utils.findRequiredViewAsType(source, R.id.tv_policy_register, "field 'tv_policy_register'", TextView.class);
    // The description only names the method, since tv_create has no field on the activity; the
    // binding's own field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'action'");
    view7f0a0772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'action'");
    view7f0a07c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'action'");
    view7f0a07a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Resources are resolved against the source view's context, so colors and drawables follow
    // that context's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, not a resource id, so these fields can
    // be passed straight to setTextColor-style calls.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed_4 = ContextCompat.getColor(context, R.color.colorRed_4);
    // Drawables are loaded once here, so any later change the activity makes to one of these
    // objects shows up wherever that same object is used.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_stroke_radius_30);
    target.ic_email = ContextCompat.getDrawable(context, R.drawable.ic_email);
    target.ic_email_red = ContextCompat.getDrawable(context, R.drawable.ic_email_red);
    target.ic_password = ContextCompat.getDrawable(context, R.drawable.ic_password);
    target.ic_password_red = ContextCompat.getDrawable(context, R.drawable.ic_password_red);
    target.ic_user = ContextCompat.getDrawable(context, R.drawable.ic_user);
    target.ic_user_red = ContextCompat.getDrawable(context, R.drawable.ic_user_red);
    target.ic_calendar = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
    // The light and night button backgrounds are both loaded whatever the current mode is.
    target.bg_button_white_1_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_light);
    target.bg_button_white_1_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_night);
    // Strings are read once at bind time; a later locale change does not update these fields.
    target.can_not_null = res.getString(R.string.can_not_null);
    target.invalid_email = res.getString(R.string.invalid_email);
    target.invalid_email_v2 = res.getString(R.string.invalid_email_v2);
    target.invalid_password = res.getString(R.string.invalid_password);
    target.signin_error = res.getString(R.string.signin_error);
    target.signin_success = res.getString(R.string.signin_success);
    target.match_submit_password = res.getString(R.string.match_submit_password);
    target.register_error = res.getString(R.string.register_error);
    target.email_already_exists = res.getString(R.string.email_already_exists);
    target.register_success = res.getString(R.string.register_success);
    target.register_agree_text = res.getString(R.string.register_agree_text);
    target.login_agree_text = res.getString(R.string.login_agree_text);
    target.title_login_exceed_id_device = res.getString(R.string.title_login_exceed_id_device);
    target.title_login_exceed_id_device_2 = res.getString(R.string.title_login_exceed_id_device_2);
    target.no_connect = res.getString(R.string.no_connect);
  }

  @Override
  public void unbind() {
    // The local copy lets the rest of the method work on the activity after the field itself has
    // been cleared.
    SigninActivity target = this.target;
    // A second unbind() fails loudly rather than silently doing nothing, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a failure further down still leaves the binding marked as
    // unbound.
    this.target = null;

    // Only view fields are nulled. The color, drawable and string fields set in the constructor
    // keep their values after unbind.
    target.rela_signin_activity = null;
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
    target.icon_pick_date = null;
    target.birthday_textview = null;
    target.txt_inf_birthday = null;
    target.view_date_of_birth = null;
    target.layout_top = null;
    target.iv_login = null;
    target.iv_register = null;
    target.cb_policy_login = null;
    target.tv_policy_login = null;
    target.cb_policy_register = null;
    target.tv_policy_register = null;

    // Each anonymous listener holds a reference to target, so detaching them drops the views'
    // links back to the activity. These fields are never null here, because the constructor either
    // set all seven or threw before returning.
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a025a.setOnClickListener(null);
    view7f0a025a = null;
    view7f0a0772.setOnClickListener(null);
    view7f0a0772 = null;
    view7f0a07c1.setOnClickListener(null);
    view7f0a07c1 = null;
    view7f0a07a4.setOnClickListener(null);
    view7f0a07a4 = null;
  }
}
