/*
 * Wires SigninFragment to a layout that holds both the sign-in form and the register form. The
 * constructor fills every view field from source and gives five clickable views a listener that
 * forwards to target.action. It then loads colors, drawables and strings from the context of
 * source. unbind undoes only the view part: it nulls each view field and detaches the five
 * listeners, and the resource fields stay set. Each lookup is required, so every id of both forms
 * has to exist in source at the same time.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null afterwards marks the binding as cleared.
   */
  private SigninFragment target;

  /**
   * This and the four view fields below let unbind detach listeners after the target fields are
   * nulled, and for tv_create and tv_login they are the only references at all.
   */
  private View viewBtnSignin;

  private View viewBtnGoogle;

  private View viewBtnRegister;

  private View viewTvCreate;

  private View viewTvLogin;

  @UiThread
  public SigninFragment_ViewBinding(final SigninFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a click, so the cast field, the
    // stored copy and the listener all refer to one view.
    View view;
    target.layout_signin = Utils.findRequiredViewAsType(source, R.id.layout_signin, "field 'layout_signin'", NestedScrollView.class);
    target.iv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // findRequiredView does no type check, so this and the other plain View fields accept any View
    // in the layout.
    target.view_email_login = Utils.findRequiredView(source, R.id.view_email_login, "field 'view_email_login'");
    target.tv_warning_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_email, "field 'tv_warning_email'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.view_password_login = Utils.findRequiredView(source, R.id.view_password_login, "field 'view_password_login'");
    target.tv_warning_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_password, "field 'tv_warning_password'", TextView.class);
    // The description names both the field and the method, so an error for a missing id shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'action'");
    // castView throws if the view found is not a CardView.
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", CardView.class);
    viewBtnSignin = view;
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // so a quick double tap calls action once. Every listener here passes the clicked view to the
    // same target.action, which therefore receives the view that was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.pb_login = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pb_login'", ProgressBar.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btn_google' and method 'action'");
    target.btn_google = Utils.castView(view, R.id.btn_google, "field 'btn_google'", CardView.class);
    viewBtnGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.pb_login_google = Utils.findRequiredViewAsType(source, R.id.pb_login_google, "field 'pb_login_google'", ProgressBar.class);
    // The register form repeats the sign-in pattern: the name, email, password and submit inputs
    // each get an EditText, a plain View and a warning TextView.
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", NestedScrollView.class);
    target.tv_warning_register = Utils.findRequiredViewAsType(source, R.id.tv_warning_register, "field 'tv_warning_register'", TextView.class);
    target.et_name_register = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'et_name_register'", EditText.class);
    target.view_name_register = Utils.findRequiredView(source, R.id.view_name_register, "field 'view_name_register'");
    target.tv_warning_register_name = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_name, "field 'tv_warning_register_name'", TextView.class);
    target.et_email_register = Utils.findRequiredViewAsType(source, R.id.et_email_register, "field 'et_email_register'", EditText.class);
    target.view_email_register = Utils.findRequiredView(source, R.id.view_email_register, "field 'view_email_register'");
    target.tv_warning_register_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_email, "field 'tv_warning_register_email'", TextView.class);
    target.et_password_register = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'et_password_register'", EditText.class);
    target.view_password_register = Utils.findRequiredView(source, R.id.view_password_register, "field 'view_password_register'");
    target.tv_warning_register_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_password, "field 'tv_warning_register_password'", TextView.class);
    target.et_submit_register = Utils.findRequiredViewAsType(source, R.id.et_submit_register, "field 'et_submit_register'", EditText.class);
    target.view_submit_register = Utils.findRequiredView(source, R.id.view_submit_register, "field 'view_submit_register'");
    target.tv_warning_register_submit = Utils.findRequiredViewAsType(source, R.id.tv_warning_register_submit, "field 'tv_warning_register_submit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", CardView.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.pb_register = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'pb_register'", ProgressBar.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
    target.iv_login = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv_login'", ImageView.class);
    target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
    // The two policy checkboxes are typed as AppCompatCheckBox, so any other view type at these
    // ids fails the type check.
    target.cb_policy_login = Utils.findRequiredViewAsType(source, R.id.cb_policy_login, "field 'cb_policy_login'", AppCompatCheckBox.class);
    target.tv_policy_login = Utils.findRequiredViewAsType(source, R.id.tv_policy_login, "field 'tv_policy_login'", TextView.class);
    target.cb_policy_register = Utils.findRequiredViewAsType(source, R.id.cb_policy_register, "field 'cb_policy_register'", AppCompatCheckBox.class);
    target.tv_policy_register = Utils.findRequiredViewAsType(source, R.id.tv_policy_register, "field 'tv_policy_register'", TextView.class);
    // tv_create and tv_login bind only a click and no field on target, so the stored viewTvCreate
    // and viewTvLogin are what unbind uses.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'action'");
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'action'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors, drawables and strings are read through the context of source, so they follow that
    // context's theme and configuration at the moment of binding.
    Context context = source.getContext();
    Resources res = context.getResources();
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
    // Strings are read once here; a later configuration change reaches target only through a new
    // binding.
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
    target.email_already_exists = res.getString(R.string.email_already_exists);
    target.register_success = res.getString(R.string.register_success);
    target.register_agree_text = res.getString(R.string.register_agree_text);
    target.login_agree_text = res.getString(R.string.login_agree_text);
    target.no_connect = res.getString(R.string.no_connect);
    target.loadingError = res.getString(R.string.loadingError);
  }

  /**
   * Only view fields and listeners are cleared; the colors, drawables and strings stay on target.
   */
  @Override
  @CallSuper
  public void unbind() {
    SigninFragment target = this.target;
    // A second call throws instead of going on to the stored listener views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.view_name_register = null;
    target.tv_warning_register_name = null;
    target.et_email_register = null;
    target.view_email_register = null;
    target.tv_warning_register_email = null;
    target.et_password_register = null;
    target.view_password_register = null;
    target.tv_warning_register_password = null;
    target.et_submit_register = null;
    target.view_submit_register = null;
    target.tv_warning_register_submit = null;
    target.btn_register = null;
    target.pb_register = null;
    target.layout_top = null;
    target.iv_login = null;
    target.iv_register = null;
    target.cb_policy_login = null;
    target.tv_policy_login = null;
    target.cb_policy_register = null;
    target.tv_policy_register = null;

    // Each anonymous listener captures target, so detaching them means these views no longer reach
    // the fragment through a listener.
    viewBtnSignin.setOnClickListener(null);
    viewBtnSignin = null;
    viewBtnGoogle.setOnClickListener(null);
    viewBtnGoogle = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
