/*
 * Binds the sign-in screen's layout to one object that holds a typed, non-null reference to each
 * view in it with an id. The inflate methods build the view tree from R.layout.activity_signin,
 * optionally attach it to a parent, and pass it to bind. bind looks up every required id under the
 * root in a fixed order and stops at the first one it cannot find, throwing an exception that
 * names that resource. Only when every lookup succeeds does it call the private constructor, which
 * just stores the references in final fields. So a binding object never exists with an unset view,
 * and its references never change afterwards.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Declared final and built only through bind, so getRoot and the public fields are the whole
 * surface that callers see; its constructor is private.
 */
public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Holds the same object as relaSigninActivity, because bind passes the one cast root view for
   * both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, it is filled from the matching id lookup in bind, which refuses
   * to build the object when that view is absent, so it is never null on a live binding.
   */
  @NonNull
  public final CardView btnGoogle;

  @NonNull
  public final CardView btnRegister;

  @NonNull
  public final CardView btnSignin;

  @NonNull
  public final AppCompatCheckBox cbPolicyLogin;

  @NonNull
  public final AppCompatCheckBox cbPolicyRegister;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailRegister;

  @NonNull
  public final EditText etNameRegister;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordRegister;

  @NonNull
  public final EditText etSubmitRegister;

  @NonNull
  public final LinearLayout itemBirthday;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final ImageView ivWelcome;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCreate;

  /**
   * Typed as NestedScrollView because bind assigns the lookup result to that type; a view with
   * this id but another class fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final NestedScrollView layoutRegister;

  @NonNull
  public final NestedScrollView layoutSignin;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout lineRegister;

  @NonNull
  public final ProgressBar pbLogin;

  @NonNull
  public final ProgressBar pbLoginGoogle;

  @NonNull
  public final ProgressBar pbRegister;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relaSigninActivity;

  @NonNull
  public final RelativeLayout relativeSignin;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvForgetPass;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicyLogin;

  @NonNull
  public final TextView tvPolicyRegister;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWarningDateOfBirth;

  @NonNull
  public final TextView tvWarningEmail;

  @NonNull
  public final TextView tvWarningPassword;

  @NonNull
  public final TextView tvWarningRegister;

  @NonNull
  public final TextView tvWarningRegisterEmail;

  @NonNull
  public final TextView tvWarningRegisterName;

  @NonNull
  public final TextView tvWarningRegisterPassword;

  @NonNull
  public final TextView tvWarningRegisterSubmit;

  @NonNull
  public final TextView txtEmailRegister;

  @NonNull
  public final TextView txtNameRegister;

  @NonNull
  public final TextView txtPasswordRegister;

  @NonNull
  public final TextView txtSubmitRegister;

  /**
   * Declared as plain View, so only View methods are available without a cast; the lookup accepts
   * any view class for this id.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDateOfBirth;

  @NonNull
  public final View viewEmailLogin;

  @NonNull
  public final View viewEmailRegister;

  @NonNull
  public final View viewNameRegister;

  @NonNull
  public final View viewPasswordLogin;

  @NonNull
  public final View viewPasswordRegister;

  @NonNull
  public final View viewSubmitRegister;

  /**
   * Called only from bind after all lookups pass, with arguments given by position; many
   * neighbouring parameters share a type (TextView, View, EditText), so a swapped pair still
   * compiles and wires a field to the wrong view.
   */
  private ActivitySigninBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnGoogle,
      @NonNull CardView btnRegister, @NonNull CardView btnSignin,
      @NonNull AppCompatCheckBox cbPolicyLogin, @NonNull AppCompatCheckBox cbPolicyRegister,
      @NonNull EditText etBirthday, @NonNull EditText etEmail, @NonNull EditText etEmailRegister,
      @NonNull EditText etNameRegister, @NonNull EditText etPassword,
      @NonNull EditText etPasswordRegister, @NonNull EditText etSubmitRegister,
      @NonNull LinearLayout itemBirthday, @NonNull ImageView ivBirthday,
      @NonNull ImageView ivLogin, @NonNull ImageView ivRegister, @NonNull ImageView ivWelcome,
      @NonNull FrameLayout layoutBottom, @NonNull LinearLayout layoutCreate,
      @NonNull NestedScrollView layoutRegister, @NonNull NestedScrollView layoutSignin,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout lineRegister,
      @NonNull ProgressBar pbLogin, @NonNull ProgressBar pbLoginGoogle,
      @NonNull ProgressBar pbRegister, @NonNull RelativeLayout relaSigninActivity,
      @NonNull RelativeLayout relativeSignin, @NonNull TextView tvCreate,
      @NonNull TextView tvForgetPass, @NonNull TextView tvLogin, @NonNull TextView tvPolicyLogin,
      @NonNull TextView tvPolicyRegister, @NonNull TextView tvWarning,
      @NonNull TextView tvWarningDateOfBirth, @NonNull TextView tvWarningEmail,
      @NonNull TextView tvWarningPassword, @NonNull TextView tvWarningRegister,
      @NonNull TextView tvWarningRegisterEmail, @NonNull TextView tvWarningRegisterName,
      @NonNull TextView tvWarningRegisterPassword, @NonNull TextView tvWarningRegisterSubmit,
      @NonNull TextView txtEmailRegister, @NonNull TextView txtNameRegister,
      @NonNull TextView txtPasswordRegister, @NonNull TextView txtSubmitRegister,
      @NonNull View viewBottom, @NonNull View viewDateOfBirth, @NonNull View viewEmailLogin,
      @NonNull View viewEmailRegister, @NonNull View viewNameRegister,
      @NonNull View viewPasswordLogin, @NonNull View viewPasswordRegister,
      @NonNull View viewSubmitRegister) {
    // The constructor only assigns, with no null checks of its own; the non-null rule rests on
    // bind having checked each value first.
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnRegister = btnRegister;
    this.btnSignin = btnSignin;
    this.cbPolicyLogin = cbPolicyLogin;
    this.cbPolicyRegister = cbPolicyRegister;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etEmailRegister = etEmailRegister;
    this.etNameRegister = etNameRegister;
    this.etPassword = etPassword;
    this.etPasswordRegister = etPasswordRegister;
    this.etSubmitRegister = etSubmitRegister;
    this.itemBirthday = itemBirthday;
    this.ivBirthday = ivBirthday;
    this.ivLogin = ivLogin;
    this.ivRegister = ivRegister;
    this.ivWelcome = ivWelcome;
    this.layoutBottom = layoutBottom;
    this.layoutCreate = layoutCreate;
    this.layoutRegister = layoutRegister;
    this.layoutSignin = layoutSignin;
    this.layoutTop = layoutTop;
    this.lineRegister = lineRegister;
    this.pbLogin = pbLogin;
    this.pbLoginGoogle = pbLoginGoogle;
    this.pbRegister = pbRegister;
    this.relaSigninActivity = relaSigninActivity;
    this.relativeSignin = relativeSignin;
    this.tvCreate = tvCreate;
    this.tvForgetPass = tvForgetPass;
    this.tvLogin = tvLogin;
    this.tvPolicyLogin = tvPolicyLogin;
    this.tvPolicyRegister = tvPolicyRegister;
    this.tvWarning = tvWarning;
    this.tvWarningDateOfBirth = tvWarningDateOfBirth;
    this.tvWarningEmail = tvWarningEmail;
    this.tvWarningPassword = tvWarningPassword;
    this.tvWarningRegister = tvWarningRegister;
    this.tvWarningRegisterEmail = tvWarningRegisterEmail;
    this.tvWarningRegisterName = tvWarningRegisterName;
    this.tvWarningRegisterPassword = tvWarningRegisterPassword;
    this.tvWarningRegisterSubmit = tvWarningRegisterSubmit;
    this.txtEmailRegister = txtEmailRegister;
    this.txtNameRegister = txtNameRegister;
    this.txtPasswordRegister = txtPasswordRegister;
    this.txtSubmitRegister = txtSubmitRegister;
    this.viewBottom = viewBottom;
    this.viewDateOfBirth = viewDateOfBirth;
    this.viewEmailLogin = viewEmailLogin;
    this.viewEmailRegister = viewEmailRegister;
    this.viewNameRegister = viewNameRegister;
    this.viewPasswordLogin = viewPasswordLogin;
    this.viewPasswordRegister = viewPasswordRegister;
    this.viewSubmitRegister = viewSubmitRegister;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get the layout
   * type without casting; the value is fixed at construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * it is the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step, letting callers choose whether the new tree
   * joins a container.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the tree itself; the parent, when given,
    // only serves to generate layout params for the root, and attachment happens below instead.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // with a null parent, pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing and bind throws, the
    // inflated tree has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate, and searches beneath it for each id. The
   * root must be a RelativeLayout, or the casts further down throw ClassCastException.
   */
  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Breaking out of the block means a required view is missing; id then holds its resource id.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still holds the
    // id that failed. If several views are missing, only the first in this order is reported; for
    // example, with both btn_register and tv_login absent, the message names btn_register.
    missingId: {
      id = R.id.btn_google;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when the id is
      // not found; the generic result is cast on assignment, so a view of the wrong class throws
      // ClassCastException here rather than taking the break.
      CardView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      // Same pattern as above: on a null result, break with id already set to this view's id, so
      // the error reports it.
      id = R.id.btn_register;
      CardView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      CardView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.cb_policy_login;
      AppCompatCheckBox cbPolicyLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicyLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy_register;
      AppCompatCheckBox cbPolicyRegister = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicyRegister == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_register;
      EditText etEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (etEmailRegister == null) {
        break missingId;
      }

      id = R.id.et_name_register;
      EditText etNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (etNameRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_register;
      EditText etPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordRegister == null) {
        break missingId;
      }

      id = R.id.et_submit_register;
      EditText etSubmitRegister = ViewBindings.findChildViewById(rootView, id);
      if (etSubmitRegister == null) {
        break missingId;
      }

      // This container is looked up by its own id like the leaf views, so it is required even if
      // its children are also bound separately.
      id = R.id.item_birthday;
      LinearLayout itemBirthday = ViewBindings.findChildViewById(rootView, id);
      if (itemBirthday == null) {
        break missingId;
      }

      id = R.id.iv_birthday;
      ImageView ivBirthday = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.iv_welcome;
      ImageView ivWelcome = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcome == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_create;
      LinearLayout layoutCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      // Both scroll containers, this one and layout_signin, are required; a layout variant that
      // omits either one fails binding as a whole.
      id = R.id.layout_register;
      NestedScrollView layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.layout_signin;
      NestedScrollView layoutSignin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignin == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.line_register;
      LinearLayout lineRegister = ViewBindings.findChildViewById(rootView, id);
      if (lineRegister == null) {
        break missingId;
      }

      // Three progress bars are required in turn (pb_login, pb_login_google, pb_register); each
      // needs its own id in the layout.
      id = R.id.pb_login;
      ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbLogin == null) {
        break missingId;
      }

      id = R.id.pb_login_google;
      ProgressBar pbLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (pbLoginGoogle == null) {
        break missingId;
      }

      id = R.id.pb_register;
      ProgressBar pbRegister = ViewBindings.findChildViewById(rootView, id);
      if (pbRegister == null) {
        break missingId;
      }

      // The root is taken by casting rootView, not by an id lookup, and id is not updated here. A
      // root that is not a RelativeLayout throws ClassCastException at this point instead of
      // reaching the missing-view message.
      RelativeLayout relaSigninActivity = (RelativeLayout) rootView;

      // Lookups resume after the cast; this one sets id again, so a failure from here on reports
      // relative_signin or a later id, never the stale pb_register value.
      id = R.id.relative_signin;
      RelativeLayout relativeSignin = ViewBindings.findChildViewById(rootView, id);
      if (relativeSignin == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_forget_pass;
      TextView tvForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPass == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_policy_login;
      TextView tvPolicyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyLogin == null) {
        break missingId;
      }

      id = R.id.tv_policy_register;
      TextView tvPolicyRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyRegister == null) {
        break missingId;
      }

      // Warning text views come next in the same order as their fields; a missing one stops
      // binding even though they may be hidden at runtime.
      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.tv_warning_date_of_birth;
      TextView tvWarningDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningDateOfBirth == null) {
        break missingId;
      }

      id = R.id.tv_warning_email;
      TextView tvWarningEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEmail == null) {
        break missingId;
      }

      id = R.id.tv_warning_password;
      TextView tvWarningPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningPassword == null) {
        break missingId;
      }

      id = R.id.tv_warning_register;
      TextView tvWarningRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningRegister == null) {
        break missingId;
      }

      id = R.id.tv_warning_register_email;
      TextView tvWarningRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningRegisterEmail == null) {
        break missingId;
      }

      id = R.id.tv_warning_register_name;
      TextView tvWarningRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningRegisterName == null) {
        break missingId;
      }

      id = R.id.tv_warning_register_password;
      TextView tvWarningRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningRegisterPassword == null) {
        break missingId;
      }

      id = R.id.tv_warning_register_submit;
      TextView tvWarningRegisterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningRegisterSubmit == null) {
        break missingId;
      }

      // The txt_ views are looked up separately from the et_ edit fields of the same names, so
      // both ids must exist in the layout.
      id = R.id.txt_email_register;
      TextView txtEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailRegister == null) {
        break missingId;
      }

      id = R.id.txt_name_register;
      TextView txtNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtNameRegister == null) {
        break missingId;
      }

      id = R.id.txt_password_register;
      TextView txtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordRegister == null) {
        break missingId;
      }

      id = R.id.txt_submit_register;
      TextView txtSubmitRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmitRegister == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class with this id satisfies the check; only
      // absence breaks.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_date_of_birth;
      View viewDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (viewDateOfBirth == null) {
        break missingId;
      }

      id = R.id.view_email_login;
      View viewEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailLogin == null) {
        break missingId;
      }

      id = R.id.view_email_register;
      View viewEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailRegister == null) {
        break missingId;
      }

      id = R.id.view_name_register;
      View viewNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewNameRegister == null) {
        break missingId;
      }

      id = R.id.view_password_login;
      View viewPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordLogin == null) {
        break missingId;
      }

      id = R.id.view_password_register;
      View viewPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordRegister == null) {
        break missingId;
      }

      // Last lookup in the block; reaching the return below means every required id was found.
      id = R.id.view_submit_register;
      View viewSubmitRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewSubmitRegister == null) {
        break missingId;
      }

      // Casts rootView again for the root parameter, so rootView and relaSigninActivity end up as
      // one instance; the argument order must stay aligned with the constructor's parameter list.
      return new ActivitySigninBinding((RelativeLayout) rootView, btnGoogle, btnRegister, btnSignin,
          cbPolicyLogin, cbPolicyRegister, etBirthday, etEmail, etEmailRegister, etNameRegister,
          etPassword, etPasswordRegister, etSubmitRegister, itemBirthday, ivBirthday, ivLogin,
          ivRegister, ivWelcome, layoutBottom, layoutCreate, layoutRegister, layoutSignin, layoutTop,
          lineRegister, pbLogin, pbLoginGoogle, pbRegister, relaSigninActivity, relativeSignin,
          tvCreate, tvForgetPass, tvLogin, tvPolicyLogin, tvPolicyRegister, tvWarning,
          tvWarningDateOfBirth, tvWarningEmail, tvWarningPassword, tvWarningRegister,
          tvWarningRegisterEmail, tvWarningRegisterName, tvWarningRegisterPassword,
          tvWarningRegisterSubmit, txtEmailRegister, txtNameRegister, txtPasswordRegister,
          txtSubmitRegister, viewBottom, viewDateOfBirth, viewEmailLogin, viewEmailRegister,
          viewNameRegister, viewPasswordLogin, viewPasswordRegister, viewSubmitRegister);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // the int into a name of the form package:id/entry; for a missing tv_login, the message ends
    // in id/tv_login. If id is not a known resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so neither bind nor inflate declares it, and
    // callers that want to recover must catch it themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
