/*
 * Binds the edit-profile screen's views, click handler and resources onto an EditProfileActivity,
 * and can later undo the view part. The constructor fills the activity's fields in one pass. It
 * first looks up required views by id, then wires four clickable views to the activity's single
 * action(View) method, then reads colors, drawables and strings from the root view's Context.
 * unbind() must come after the constructor and may run only once; it nulls the view fields and
 * detaches the four saved listeners, while the resource fields keep their values.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings later; the target
 * reference also serves as the "still bound" flag that unbind() checks.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Each ...Clickable field keeps the exact View that received a click listener, so unbind() can
   * remove that listener even after the activity's matching field has been nulled.
   */
  private View btnUpdateClickable;

  private View icBackClickable;

  private View edtPasswordOldClickable;

  private View etBirthdayClickable;

  /**
   * Uses the window's decor view as the search root, so every id below must already be present in
   * the activity's content hierarchy when this runs.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener: it is looked up untyped
    // first, so the same instance can be cast into the field and also stored for unbind().
    View view;
    // Each required lookup throws if the id is absent from the hierarchy or the view is not of the
    // requested class. A layout change that drops or retypes one of these ids therefore fails here
    // at bind time, not later with a null field.
    target.rela_editprofile = Utils.findRequiredViewAsType(source, R.id.rela_editprofile, "field 'rela_editprofile'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.view_username = Utils.findRequiredView(source, R.id.view_username, "field 'view_username'");
    target.tv_warning_username = Utils.findRequiredViewAsType(source, R.id.tv_warning_username, "field 'tv_warning_username'", TextView.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_country = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edt_country'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'action'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", CardView.class);
    btnUpdateClickable = view;
    // The debouncing listener filters rapid repeated taps; btn_update, ic_back, edt_password_old
    // and et_birthday all call the same action(View), which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'ic_back' and method 'action'");
    target.ic_back = Utils.castView(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
    icBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // edt_password_old is an EditText but is also given a click listener here, so taps on it reach
    // action(View) just as the buttons do.
    view = Utils.findRequiredView(source, R.id.edt_password_old, "field 'edt_password_old' and method 'action'");
    target.edt_password_old = Utils.castView(view, R.id.edt_password_old, "field 'edt_password_old'", EditText.class);
    edtPasswordOldClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.view_password_old = Utils.findRequiredView(source, R.id.view_password_old, "field 'view_password_old'");
    target.tv_warning_password_old = Utils.findRequiredViewAsType(source, R.id.tv_warning_password_old, "field 'tv_warning_password_old'", TextView.class);
    target.edt_password_new = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'edt_password_new'", EditText.class);
    target.view_password_new = Utils.findRequiredView(source, R.id.view_password_new, "field 'view_password_new'");
    target.tv_warning_password_new = Utils.findRequiredViewAsType(source, R.id.tv_warning_password_new, "field 'tv_warning_password_new'", TextView.class);
    target.edt_password_confirm = Utils.findRequiredViewAsType(source, R.id.edt_password_confirm, "field 'edt_password_confirm'", EditText.class);
    target.view_password_confirm = Utils.findRequiredView(source, R.id.view_password_confirm, "field 'view_password_confirm'");
    target.tv_warning_password_confirm = Utils.findRequiredViewAsType(source, R.id.tv_warning_password_confirm, "field 'tv_warning_password_confirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'action'");
    target.et_birthday = Utils.castView(view, R.id.et_birthday, "field 'et_birthday'", EditText.class);
    etBirthdayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.view_date_of_birth = Utils.findRequiredView(source, R.id.view_date_of_birth, "field 'view_date_of_birth'");
    target.tv_warning_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_warning_date_of_birth, "field 'tv_warning_date_of_birth'", TextView.class);
    target.rela_top = Utils.findRequiredViewAsType(source, R.id.rela_top, "field 'rela_top'", RelativeLayout.class);
    target.card_content = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'card_content'", CardView.class);
    target.view_green = Utils.findRequiredView(source, R.id.view_green, "field 'view_green'");
    // Resources are resolved against the context of the bound root view, so they follow that
    // context's current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors arrive as resolved ARGB ints, not resource ids.
    target.colorRed_4 = ContextCompat.getColor(context, R.color.colorRed_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_user_red = ContextCompat.getDrawable(context, R.drawable.ic_user_red);
    // Several field names differ from the resources they hold: ic_user_green loads ic_user,
    // ic_password_green loads ic_password, and bg_button_green_4 loads bg_green_30_light.
    target.ic_user_green = ContextCompat.getDrawable(context, R.drawable.ic_user);
    target.ic_lock_red = ContextCompat.getDrawable(context, R.drawable.ic_lock_red);
    target.ic_lock_green = ContextCompat.getDrawable(context, R.drawable.ic_lock_green);
    target.ic_password_red = ContextCompat.getDrawable(context, R.drawable.ic_password_red);
    target.ic_password_green = ContextCompat.getDrawable(context, R.drawable.ic_password);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.ic_calendar = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
    target.ic_calendar_red = ContextCompat.getDrawable(context, R.drawable.ic_calendar_red);
    target.ic_right3 = ContextCompat.getDrawable(context, R.drawable.ic_right3);
    target.ic_down2 = ContextCompat.getDrawable(context, R.drawable.ic_down2);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    // The strings are read once at bind time; a later configuration change does not update these
    // fields until the activity is bound again.
    target.can_not_null = res.getString(R.string.can_not_null);
    target.match_submit_password = res.getString(R.string.match_submit_password);
    target.invalid_password = res.getString(R.string.invalid_password);
    target.error_update_name = res.getString(R.string.error_update_name);
    target.error_update_pass = res.getString(R.string.error_update_pass);
    target.language = res.getString(R.string.language);
    target.date_of_birth_not_format = res.getString(R.string.date_of_birth_not_format);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind() finds target already null and throws IllegalStateException rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as released even if a later step
    // throws.
    this.target = null;

    // Only view references are released; colorRed_4, colorGreen, the drawables and the strings set
    // in the constructor stay on the activity.
    target.rela_editprofile = null;
    target.iv_avatar = null;
    target.edt_username = null;
    target.view_username = null;
    target.tv_warning_username = null;
    target.edt_email = null;
    target.edt_country = null;
    target.btn_update = null;
    target.ic_back = null;
    target.edt_password_old = null;
    target.view_password_old = null;
    target.tv_warning_password_old = null;
    target.edt_password_new = null;
    target.view_password_new = null;
    target.tv_warning_password_new = null;
    target.edt_password_confirm = null;
    target.view_password_confirm = null;
    target.tv_warning_password_confirm = null;
    target.et_birthday = null;
    target.view_date_of_birth = null;
    target.tv_warning_date_of_birth = null;
    target.rela_top = null;
    target.card_content = null;
    target.view_green = null;

    // Listeners are removed through the saved views rather than the activity's fields, which were
    // nulled just above.
    btnUpdateClickable.setOnClickListener(null);
    btnUpdateClickable = null;
    icBackClickable.setOnClickListener(null);
    icBackClickable = null;
    edtPasswordOldClickable.setOnClickListener(null);
    edtPasswordOldClickable = null;
    etBirthdayClickable.setOnClickListener(null);
    etBirthdayClickable = null;
  }
}
