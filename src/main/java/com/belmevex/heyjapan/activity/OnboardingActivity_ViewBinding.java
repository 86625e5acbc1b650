/*
 * Binds OnboardingActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches a debouncing click listener to eighteen views,
 * and every one of them forwards to target.action(v). It then copies colors, drawables and strings
 * from resources into more activity fields. The binding keeps its own reference to each clickable
 * view, so unbind() can detach the listeners after clearing the activity's view fields.
 * Construction must happen once the layout exists, and unbind() may run only once.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.TimePicker;
import com.rd.PageIndicatorView;

/**
 * Holds the activity as target until unbind() clears it. A non-null target is what marks the
 * binding as still live, and unbind() checks it to refuse a second call.
 */
public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  /**
   * Each of these eighteen fields keeps one clickable view found in the constructor, apart from
   * the activity's own fields. This lets unbind() reach the view to remove its listener after the
   * activity fields are nulled. tvLoginNowView and tvCreateNowView have no matching activity field
   * at all, so these are their only references.
   */
  private View btnSignInUpOnboard2View;
  private View txtIgoreView;
  private View btnYesView;
  private View btnNoView;
  private View btnSaveTimeView;
  private View bgTimeCancelReminderView;
  private View btnRegisterView;
  private View btnIgnoreView;
  private View etBirthdayView;
  private View txtKnowNothingView;
  private View txtKnowAlphabetView;
  private View txtKnowGreetingView;
  private View btnContinueView;
  private View txt15minuteView;
  private View txt30minuteView;
  private View txt45minuteView;
  private View tvLoginNowView;
  private View tvCreateNowView;

  /**
   * Uses the window's decor view as the root for every lookup. It must therefore run after the
   * activity's content view is set; otherwise the first required lookup finds nothing and binding
   * throws.
   */
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source in a fixed order. Each findRequired call throws
   * IllegalStateException when the id is missing, and the description string names the field in
   * that message. The AsType and castView variants also throw when the view has a different class.
   * A layout lacking any of these ids aborts binding partway, with the earlier fields already
   * assigned on the target.
   */
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    // A scratch variable reused for every view that also gets a listener. It is reassigned before
    // each use, so the copy into the matching *View field must be taken right after each lookup.
    View view;
    target.view_container = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", FrameLayout.class);
    target.layout_onboard_2 = Utils.findRequiredViewAsType(source, R.id.layout_onboard_2, "field 'layout_onboard_2'", NestedScrollView.class);
    target.rv_onboard_2 = Utils.findRequiredViewAsType(source, R.id.rv_onboard_2, "field 'rv_onboard_2'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // When a view has both a field and a handler, it is fetched once untyped and then cast for the
    // field. The untyped reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_sign_in_up_onboard_2, "field 'btn_sign_in_up_onboard_2' and method 'action'");
    target.btn_sign_in_up_onboard_2 = Utils.castView(view, R.id.btn_sign_in_up_onboard_2, "field 'btn_sign_in_up_onboard_2'", CardView.class);
    btnSignInUpOnboard2View = view;
    // Every listener in this constructor calls the same target.action(v), so action must tell the
    // views apart, for instance by v.getId(). The DebouncingOnClickListener base drops a click
    // that arrives while an earlier click from any such listener is still pending. This keeps a
    // quick double tap from running action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // txt_igore is spelled the same in the layout id, the field and the description. Renaming only
    // one side breaks the lookup or the compile.
    view = Utils.findRequiredView(source, R.id.txt_igore, "field 'txt_igore' and method 'action'");
    target.txt_igore = Utils.castView(view, R.id.txt_igore, "field 'txt_igore'", TextView.class);
    txtIgoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_onboard_3 = Utils.findRequiredViewAsType(source, R.id.layout_onboard_3, "field 'layout_onboard_3'", RelativeLayout.class);
    target.tv_title_onboard_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_onboard_3, "field 'tv_title_onboard_3'", TextView.class);
    target.tv_content_onboard_3 = Utils.findRequiredViewAsType(source, R.id.tv_content_onboard_3, "field 'tv_content_onboard_3'", TextView.class);
    // btn_yes and btn_no share the one handler, so the choice between them exists only inside
    // action, via the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_yes' and method 'action'");
    target.btn_yes = Utils.castView(view, R.id.btn_yes, "field 'btn_yes'", CardView.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btn_no' and method 'action'");
    target.btn_no = Utils.castView(view, R.id.btn_no, "field 'btn_no'", CardView.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.icon_notify_onboard_3 = Utils.findRequiredViewAsType(source, R.id.icon_notify_onboard_3, "field 'icon_notify_onboard_3'", CardView.class);
    target.card_time_onboard_3 = Utils.findRequiredViewAsType(source, R.id.card_time_onboard_3, "field 'card_time_onboard_3'", CardView.class);
    target.tv_time_onboard_3 = Utils.findRequiredViewAsType(source, R.id.tv_time_onboard_3, "field 'tv_time_onboard_3'", TextView.class);
    target.sc_time_onboard_3 = Utils.findRequiredViewAsType(source, R.id.sc_time_onboard_3, "field 'sc_time_onboard_3'", SwitchCompat.class);
    // The TimePicker here is the app's own class from the view package, not
    // android.widget.TimePicker. The layout must declare that class, or the type check throws.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_save_time, "field 'btn_save_time' and method 'action'");
    target.btn_save_time = Utils.castView(view, R.id.btn_save_time, "field 'btn_save_time'", CardView.class);
    btnSaveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_note_time = Utils.findRequiredViewAsType(source, R.id.tv_note_time, "field 'tv_note_time'", TextView.class);
    target.iv_phone_onboard_3 = Utils.findRequiredViewAsType(source, R.id.iv_phone_onboard_3, "field 'iv_phone_onboard_3'", ImageView.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", CardView.class);
    // bg_time_cancel_reminder is stored as a plain View with no cast, so any view type at that id
    // is accepted. It still receives the shared click handler.
    view = Utils.findRequiredView(source, R.id.bg_time_cancel_reminder, "field 'bg_time_cancel_reminder' and method 'action'");
    target.bg_time_cancel_reminder = view;
    bgTimeCancelReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_onboard_4 = Utils.findRequiredViewAsType(source, R.id.layout_onboard_4, "field 'layout_onboard_4'", NestedScrollView.class);
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", CardView.class);
    target.tv_warning_register = Utils.findRequiredViewAsType(source, R.id.tv_warning_register, "field 'tv_warning_register'", TextView.class);
    target.et_name_register = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'et_name_register'", EditText.class);
    target.txt_name_register = Utils.findRequiredViewAsType(source, R.id.txt_name_register, "field 'txt_name_register'", TextView.class);
    // The view_*_register entries are taken as plain View and need no type check. Only their
    // presence in the layout is required.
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
    // btn_register is the only clickable view in the register form. The et_*_register fields above
    // it are plain lookups without handlers.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'action'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", CardView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // tv_syncing, pb_register and the policy views that follow are bound for display only; none
    // gets a listener.
    target.tv_syncing = Utils.findRequiredViewAsType(source, R.id.tv_syncing, "field 'tv_syncing'", TextView.class);
    target.pb_register = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'pb_register'", ProgressBar.class);
    target.cb_policy_register = Utils.findRequiredViewAsType(source, R.id.cb_policy_register, "field 'cb_policy_register'", AppCompatCheckBox.class);
    target.tv_policy_register = Utils.findRequiredViewAsType(source, R.id.tv_policy_register, "field 'tv_policy_register'", TextView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
    target.tv_onboard_4_register = Utils.findRequiredViewAsType(source, R.id.tv_onboard_4_register, "field 'tv_onboard_4_register'", TextView.class);
    target.layout_policy = Utils.findRequiredViewAsType(source, R.id.layout_policy, "field 'layout_policy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    btnIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_signin_now = Utils.findRequiredViewAsType(source, R.id.layout_signin_now, "field 'layout_signin_now'", LinearLayout.class);
    target.layout_create_now = Utils.findRequiredViewAsType(source, R.id.layout_create_now, "field 'layout_create_now'", LinearLayout.class);
    target.tv_register_button = Utils.findRequiredViewAsType(source, R.id.tv_register_button, "field 'tv_register_button'", TextView.class);
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", CardView.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // The login form mirrors the register form: an EditText, a plain View and a warning TextView
    // for each input. No click handling is attached to them here.
    target.view_email_login = Utils.findRequiredView(source, R.id.view_email_login, "field 'view_email_login'");
    target.tv_warning_email = Utils.findRequiredViewAsType(source, R.id.tv_warning_email, "field 'tv_warning_email'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.view_password_login = Utils.findRequiredView(source, R.id.view_password_login, "field 'view_password_login'");
    target.tv_warning_password = Utils.findRequiredViewAsType(source, R.id.tv_warning_password, "field 'tv_warning_password'", TextView.class);
    target.iv_birthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'iv_birthday'", ImageView.class);
    // et_birthday is an EditText that is also wired to action. Tapping it goes through the same
    // debounced handler as the buttons.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'action'");
    target.et_birthday = Utils.castView(view, R.id.et_birthday, "field 'et_birthday'", EditText.class);
    etBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.tv_warning_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_warning_date_of_birth, "field 'tv_warning_date_of_birth'", TextView.class);
    target.view_date_of_birth = Utils.findRequiredView(source, R.id.view_date_of_birth, "field 'view_date_of_birth'");
    target.layout_onboard_5 = Utils.findRequiredViewAsType(source, R.id.layout_onboard_5, "field 'layout_onboard_5'", RelativeLayout.class);
    target.ima_goal_every_day = Utils.findRequiredViewAsType(source, R.id.ima_goal_every_day, "field 'ima_goal_every_day'", ImageView.class);
    target.txt_content_level = Utils.findRequiredViewAsType(source, R.id.txt_content_level, "field 'txt_content_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_know_nothing, "field 'txt_know_nothing' and method 'action'");
    target.txt_know_nothing = Utils.castView(view, R.id.txt_know_nothing, "field 'txt_know_nothing'", TextView.class);
    txtKnowNothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_know_alphabet, "field 'txt_know_alphabet' and method 'action'");
    target.txt_know_alphabet = Utils.castView(view, R.id.txt_know_alphabet, "field 'txt_know_alphabet'", TextView.class);
    txtKnowAlphabetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_know_greeting, "field 'txt_know_greeting' and method 'action'");
    target.txt_know_greeting = Utils.castView(view, R.id.txt_know_greeting, "field 'txt_know_greeting'", TextView.class);
    txtKnowGreetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'action'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", CardView.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // txt_choice_time and line_choice_time are display-only. The three minute options below carry
    // the clicks.
    target.txt_choice_time = Utils.findRequiredViewAsType(source, R.id.txt_choice_time, "field 'txt_choice_time'", TextView.class);
    target.line_choice_time = Utils.findRequiredViewAsType(source, R.id.line_choice_time, "field 'line_choice_time'", LinearLayout.class);
    // The 15, 30 and 45 minute options each route to action. Any minutes value tied to them is
    // decided there, not in this class.
    view = Utils.findRequiredView(source, R.id.txt_15minute, "field 'txt_15minute' and method 'action'");
    target.txt_15minute = Utils.castView(view, R.id.txt_15minute, "field 'txt_15minute'", TextView.class);
    txt15minuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_30minute, "field 'txt_30minute' and method 'action'");
    target.txt_30minute = Utils.castView(view, R.id.txt_30minute, "field 'txt_30minute'", TextView.class);
    txt30minuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_45minute, "field 'txt_45minute' and method 'action'");
    target.txt_45minute = Utils.castView(view, R.id.txt_45minute, "field 'txt_45minute'", TextView.class);
    txt45minuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // tv_login_now and tv_create_now are bound only for their click handler. Their description
    // mentions just the method, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_login_now, "method 'action'");
    tvLoginNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_now, "method 'action'");
    tvCreateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Resources come from the source view's context; with the one-argument constructor that is the
    // activity's window. Each value is read once here, so a later configuration change shows up
    // only if a new binding is created.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a packed ARGB int, resolved through the context's theme on
    // API levels that support themed colors.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed_4 = ContextCompat.getColor(context, R.color.colorRed_4);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // ContextCompat.getDrawable produces a Drawable for each call. The plain and _red icon
    // variants are loaded side by side as separate fields.
    target.ic_calendar = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
    target.ic_calendar_red = ContextCompat.getDrawable(context, R.drawable.ic_calendar_red);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_1);
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_2);
    target.bg_button_gray_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_7);
    // bg_button_white_31 is filled from the bg_button_white_33_light resource. The field name and
    // the resource name differ, so trace uses of this background by the resource id.
    target.bg_button_white_31 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_33_light);
    // bg_button_green_4_2 loads the same resource as bg_button_green_4 into a second field. Each
    // call returns its own Drawable object, though drawables from one resource share constant
    // state unless mutate() is called.
    target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.ic_email = ContextCompat.getDrawable(context, R.drawable.ic_email);
    target.ic_email_red = ContextCompat.getDrawable(context, R.drawable.ic_email_red);
    target.ic_password = ContextCompat.getDrawable(context, R.drawable.ic_password);
    target.ic_password_red = ContextCompat.getDrawable(context, R.drawable.ic_password_red);
    target.ic_user = ContextCompat.getDrawable(context, R.drawable.ic_user);
    target.ic_user_red = ContextCompat.getDrawable(context, R.drawable.ic_user_red);
    // Strings are resolved with Resources.getString, so each field holds the text for the
    // configuration active at bind time.
    target.onboard_title_3_2 = res.getString(R.string.onboard_title_3_2);
    target.onboard_content_3_2 = res.getString(R.string.onboard_content_3_2);
    target.register_agree_text = res.getString(R.string.register_agree_text);
    target.login_agree_text = res.getString(R.string.login_agree_text);
    target.register_account = res.getString(R.string.register_account);
    target.login_account = res.getString(R.string.login_account);
    target.login = res.getString(R.string.login);
    target.register = res.getString(R.string.register);
    target.invalid_email = res.getString(R.string.invalid_email);
    target.invalid_password = res.getString(R.string.invalid_password);
    target.account_not_correct = res.getString(R.string.account_not_correct);
    target.signin_error = res.getString(R.string.signin_error);
    target.signin_success = res.getString(R.string.signin_success);
    target.match_submit_password = res.getString(R.string.match_submit_password);
    target.register_error = res.getString(R.string.register_error);
    target.email_already_exists = res.getString(R.string.email_already_exists);
    target.date_of_birth_not_format = res.getString(R.string.date_of_birth_not_format);
    target.register_success = res.getString(R.string.register_success);
    target.no_connect = res.getString(R.string.no_connect);
    target.loadingError = res.getString(R.string.loadingError);
    // language_code and language are also plain string resources, so they follow the resource
    // configuration selected when this binding ran.
    target.language_code = res.getString(R.string.language_code);
    target.language = res.getString(R.string.language);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.title_login_exceed_id_device = res.getString(R.string.title_login_exceed_id_device);
    target.title_login_exceed_id_device_2 = res.getString(R.string.title_login_exceed_id_device_2);
  }

  /**
   * Releases the activity's view references and detaches every listener set in the constructor. It
   * must be called at most once.
   */
  @Override
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields
    // through it. Because the field is cleared before the work starts, any later call hits the
    // null check.
    OnboardingActivity target = this.target;
    // A second unbind() therefore fails loudly with IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here. The colors, drawables and strings copied in the
    // constructor stay on the activity.
    target.view_container = null;
    target.layout_onboard_2 = null;
    target.rv_onboard_2 = null;
    target.pageIndicatorView = null;
    target.btn_sign_in_up_onboard_2 = null;
    target.txt_igore = null;
    target.layout_onboard_3 = null;
    target.tv_title_onboard_3 = null;
    target.tv_content_onboard_3 = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.icon_notify_onboard_3 = null;
    target.card_time_onboard_3 = null;
    target.tv_time_onboard_3 = null;
    target.sc_time_onboard_3 = null;
    target.timePicker = null;
    target.btn_save_time = null;
    target.tv_note_time = null;
    target.iv_phone_onboard_3 = null;
    target.layout_notify = null;
    target.bg_time_cancel_reminder = null;
    target.layout_onboard_4 = null;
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
    target.tv_syncing = null;
    target.pb_register = null;
    target.cb_policy_register = null;
    target.tv_policy_register = null;
    target.view_top = null;
    target.iv_register = null;
    target.tv_onboard_4_register = null;
    target.layout_policy = null;
    target.btn_ignore = null;
    target.layout_signin_now = null;
    target.layout_create_now = null;
    target.tv_register_button = null;
    target.layout_login = null;
    target.tv_warning = null;
    target.et_email = null;
    target.view_email_login = null;
    target.tv_warning_email = null;
    target.et_password = null;
    target.view_password_login = null;
    target.tv_warning_password = null;
    target.iv_birthday = null;
    target.et_birthday = null;
    target.tv_warning_date_of_birth = null;
    target.view_date_of_birth = null;
    target.layout_onboard_5 = null;
    target.ima_goal_every_day = null;
    target.txt_content_level = null;
    target.txt_know_nothing = null;
    target.txt_know_alphabet = null;
    target.txt_know_greeting = null;
    target.btn_continue = null;
    target.txt_choice_time = null;
    target.line_choice_time = null;
    target.txt_15minute = null;
    target.txt_30minute = null;
    target.txt_45minute = null;

    // Listeners are removed through the binding's own references, because the activity's fields
    // were just nulled and two clickable views never had one. Without this, a click after unbind
    // would still call action on an activity whose view fields are null. Each reference is dropped
    // right after its listener is cleared.
    btnSignInUpOnboard2View.setOnClickListener(null);
    btnSignInUpOnboard2View = null;
    txtIgoreView.setOnClickListener(null);
    txtIgoreView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnSaveTimeView.setOnClickListener(null);
    btnSaveTimeView = null;
    bgTimeCancelReminderView.setOnClickListener(null);
    bgTimeCancelReminderView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnIgnoreView.setOnClickListener(null);
    btnIgnoreView = null;
    etBirthdayView.setOnClickListener(null);
    etBirthdayView = null;
    txtKnowNothingView.setOnClickListener(null);
    txtKnowNothingView = null;
    txtKnowAlphabetView.setOnClickListener(null);
    txtKnowAlphabetView = null;
    txtKnowGreetingView.setOnClickListener(null);
    txtKnowGreetingView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    txt15minuteView.setOnClickListener(null);
    txt15minuteView = null;
    txt30minuteView.setOnClickListener(null);
    txt30minuteView = null;
    txt45minuteView.setOnClickListener(null);
    txt45minuteView = null;
    // tv_login_now and tv_create_now have no activity field, so this is the only place their
    // listeners are removed.
    tvLoginNowView.setOnClickListener(null);
    tvLoginNowView = null;
    tvCreateNowView.setOnClickListener(null);
    tvCreateNowView = null;
  }
}
