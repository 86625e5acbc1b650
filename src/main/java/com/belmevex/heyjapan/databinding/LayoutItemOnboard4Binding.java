/*
 * Wraps a layout whose root is a NestedScrollView and holds typed, final references to its
 * descendant views, so callers look each view up once rather than searching by id again. Both
 * inflate overloads end in bind, which searches the root for every required id in a fixed order.
 * bind then passes the views to the private constructor, which only stores them. If any id is not
 * found, bind throws a NullPointerException that names the first missing id and never builds an
 * object. Once built, the object never changes: every field is final and getRoot returns the
 * scroll view passed to bind.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Instances exist only through bind, so a caller holding one can rely on every listed view having
 * been found under the same root.
 */
public final class LayoutItemOnboard4Binding implements ViewBinding {
  /**
   * The top of the bound hierarchy, kept private and exposed through getRoot. It is the same
   * object as layoutOnboard4, because bind casts the one root view for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every public field below, this is non-null once construction finishes, because bind
   * throws rather than pass a null view to the constructor.
   */
  @NonNull
  public final CardView btnGoogle;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final CardView btnRegister;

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
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final LinearLayout layoutCreateNow;

  @NonNull
  public final CardView layoutLogin;

  /**
   * Not found by id like the other fields: bind fills it by casting the root view itself, so it
   * refers to the same object as getRoot().
   */
  @NonNull
  public final NestedScrollView layoutOnboard4;

  @NonNull
  public final RelativeLayout layoutPolicy;

  @NonNull
  public final CardView layoutRegister;

  @NonNull
  public final LinearLayout layoutSigninNow;

  @NonNull
  public final ProgressBar pbRegister;

  @NonNull
  public final TextView tvCreateNow;

  @NonNull
  public final TextView tvLoginNow;

  @NonNull
  public final TextView tvOnboard4Register;

  @NonNull
  public final TextView tvPolicyRegister;

  @NonNull
  public final TextView tvRegisterButton;

  @NonNull
  public final TextView tvSyncing;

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

  @NonNull
  public final View viewTop;

  /**
   * Called only from bind. Its parameters are positional, and many share a type (about twenty
   * TextViews and eight plain Views), so swapping two arguments at the call site would still
   * compile but bind the wrong views. A new field must be added in the same place in the
   * declaration, the parameter list, the assignments and bind's call.
   */
  private LayoutItemOnboard4Binding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnGoogle, @NonNull TextView btnIgnore, @NonNull CardView btnRegister,
      @NonNull AppCompatCheckBox cbPolicyRegister, @NonNull EditText etBirthday,
      @NonNull EditText etEmail, @NonNull EditText etEmailRegister, @NonNull EditText etNameRegister,
      @NonNull EditText etPassword, @NonNull EditText etPasswordRegister,
      @NonNull EditText etSubmitRegister, @NonNull ImageView ivBirthday,
      @NonNull ImageView ivRegister, @NonNull LinearLayout layoutCreateNow,
      @NonNull CardView layoutLogin, @NonNull NestedScrollView layoutOnboard4,
      @NonNull RelativeLayout layoutPolicy, @NonNull CardView layoutRegister,
      @NonNull LinearLayout layoutSigninNow, @NonNull ProgressBar pbRegister,
      @NonNull TextView tvCreateNow, @NonNull TextView tvLoginNow,
      @NonNull TextView tvOnboard4Register, @NonNull TextView tvPolicyRegister,
      @NonNull TextView tvRegisterButton, @NonNull TextView tvSyncing, @NonNull TextView tvWarning,
      @NonNull TextView tvWarningDateOfBirth, @NonNull TextView tvWarningEmail,
      @NonNull TextView tvWarningPassword, @NonNull TextView tvWarningRegister,
      @NonNull TextView tvWarningRegisterEmail, @NonNull TextView tvWarningRegisterName,
      @NonNull TextView tvWarningRegisterPassword, @NonNull TextView tvWarningRegisterSubmit,
      @NonNull TextView txtEmailRegister, @NonNull TextView txtNameRegister,
      @NonNull TextView txtPasswordRegister, @NonNull TextView txtSubmitRegister,
      @NonNull View viewDateOfBirth, @NonNull View viewEmailLogin, @NonNull View viewEmailRegister,
      @NonNull View viewNameRegister, @NonNull View viewPasswordLogin,
      @NonNull View viewPasswordRegister, @NonNull View viewSubmitRegister, @NonNull View viewTop) {
    // Each reference is stored as given, with no further checks; bind has already ensured none is
    // null.
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnIgnore = btnIgnore;
    this.btnRegister = btnRegister;
    this.cbPolicyRegister = cbPolicyRegister;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etEmailRegister = etEmailRegister;
    this.etNameRegister = etNameRegister;
    this.etPassword = etPassword;
    this.etPasswordRegister = etPasswordRegister;
    this.etSubmitRegister = etSubmitRegister;
    this.ivBirthday = ivBirthday;
    this.ivRegister = ivRegister;
    this.layoutCreateNow = layoutCreateNow;
    this.layoutLogin = layoutLogin;
    this.layoutOnboard4 = layoutOnboard4;
    this.layoutPolicy = layoutPolicy;
    this.layoutRegister = layoutRegister;
    this.layoutSigninNow = layoutSigninNow;
    this.pbRegister = pbRegister;
    this.tvCreateNow = tvCreateNow;
    this.tvLoginNow = tvLoginNow;
    this.tvOnboard4Register = tvOnboard4Register;
    this.tvPolicyRegister = tvPolicyRegister;
    this.tvRegisterButton = tvRegisterButton;
    this.tvSyncing = tvSyncing;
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
    this.viewDateOfBirth = viewDateOfBirth;
    this.viewEmailLogin = viewEmailLogin;
    this.viewEmailRegister = viewEmailRegister;
    this.viewNameRegister = viewNameRegister;
    this.viewPasswordLogin = viewPasswordLogin;
    this.viewPasswordRegister = viewPasswordRegister;
    this.viewSubmitRegister = viewSubmitRegister;
    this.viewTop = viewTop;
  }

  /**
   * Returns the scroll view passed to bind. Callers place this view in a window or container; the
   * public fields are descendants of it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching. Without a parent,
   * any layout parameters declared on the root element are not applied to the inflated view.
   */
  @NonNull
  public static LayoutItemOnboard4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout parameters are resolved
   * against it. Attaching is done separately, below. If attachToParent is true, parent must not be
   * null, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static LayoutItemOnboard4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching is requested, so the inflater returns the
    // layout's own root rather than the parent. bind needs that root, and the result must be a
    // NestedScrollView.
    View root = inflater.inflate(R.layout.layout_item_onboard_4, parent, false);
    // The view is added to the parent before bind runs. If a required id is missing, bind throws,
    // but the root has already been added to the parent by then.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups and the missing-view check happen in bind. The result is returned whether or
    // not the root was attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a NestedScrollView containing every id below. A root of another
   * type fails with a ClassCastException at the cast, provided the fourteen lookups before it all
   * succeed. Each lookup's result is typed by the variable it is assigned to, so a view found with
   * the wrong class also fails with a ClassCastException at that assignment.
   */
  @NonNull
  public static LayoutItemOnboard4Binding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block with its id for the error below.
    int id;
    // A labeled block rather than a chain of nested ifs: any break skips the return and falls
    // through to the throw. At that point id still holds the value of the lookup that failed,
    // because it is reassigned just before each search.
    missingId: {
      id = R.id.btn_google;
      // findChildViewById searches rootView's descendants for the id, and the null check treats a
      // failed search as fatal. The lookups run in field order, so when several views are absent
      // the first one in this sequence is the one reported.
      CardView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_register;
      CardView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.iv_birthday;
      ImageView ivBirthday = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.layout_create_now;
      LinearLayout layoutCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateNow == null) {
        break missingId;
      }

      id = R.id.layout_login;
      CardView layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      // No search and no id update happen here, because the root is itself this view. This is
      // where a root that is not a NestedScrollView fails.
      NestedScrollView layoutOnboard4 = (NestedScrollView) rootView;

      // Lookups resume after the root cast. From here to the end, the same pattern repeats: set
      // id, search, break on null.
      id = R.id.layout_policy;
      RelativeLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layout_register;
      CardView layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.layout_signin_now;
      LinearLayout layoutSigninNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutSigninNow == null) {
        break missingId;
      }

      id = R.id.pb_register;
      ProgressBar pbRegister = ViewBindings.findChildViewById(rootView, id);
      if (pbRegister == null) {
        break missingId;
      }

      id = R.id.tv_create_now;
      TextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNow == null) {
        break missingId;
      }

      id = R.id.tv_login_now;
      TextView tvLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNow == null) {
        break missingId;
      }

      id = R.id.tv_onboard_4_register;
      TextView tvOnboard4Register = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboard4Register == null) {
        break missingId;
      }

      id = R.id.tv_policy_register;
      TextView tvPolicyRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyRegister == null) {
        break missingId;
      }

      id = R.id.tv_register_button;
      TextView tvRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterButton == null) {
        break missingId;
      }

      id = R.id.tv_syncing;
      TextView tvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncing == null) {
        break missingId;
      }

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

      id = R.id.view_submit_register;
      View viewSubmitRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewSubmitRegister == null) {
        break missingId;
      }

      // The last required lookup. Reaching the line after this check means all forty-seven
      // descendant views were found.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, and layoutOnboard4 carries the same
      // object. The argument order must follow the constructor's parameter list exactly.
      return new LayoutItemOnboard4Binding((NestedScrollView) rootView, btnGoogle, btnIgnore,
          btnRegister, cbPolicyRegister, etBirthday, etEmail, etEmailRegister, etNameRegister,
          etPassword, etPasswordRegister, etSubmitRegister, ivBirthday, ivRegister,
          layoutCreateNow, layoutLogin, layoutOnboard4, layoutPolicy, layoutRegister,
          layoutSigninNow, pbRegister, tvCreateNow, tvLoginNow, tvOnboard4Register,
          tvPolicyRegister, tvRegisterButton, tvSyncing, tvWarning, tvWarningDateOfBirth,
          tvWarningEmail, tvWarningPassword, tvWarningRegister, tvWarningRegisterEmail,
          tvWarningRegisterName, tvWarningRegisterPassword, tvWarningRegisterSubmit,
          txtEmailRegister, txtNameRegister, txtPasswordRegister, txtSubmitRegister,
          viewDateOfBirth, viewEmailLogin, viewEmailRegister, viewNameRegister, viewPasswordLogin,
          viewPasswordRegister, viewSubmitRegister, viewTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:type/entry" name; it throws Resources.NotFoundException instead if the id is
    // unknown to these resources. Example: if the layout lacks et_email, the first five lookups
    // succeed, id is left as R.id.et_email, and the message ends with ":id/et_email" after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view. A caller that catches it learns
    // only the first absent id, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
