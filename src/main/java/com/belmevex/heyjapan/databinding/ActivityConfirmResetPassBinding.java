/*
 * Binds the views of the confirm-reset-password layout to typed final fields so callers can reach
 * them without repeated lookups. There are two ways to get an instance: inflate builds
 * R.layout.activity_confirm_reset_pass and hands the result to bind, while bind accepts a root
 * that already exists. Either way, bind looks up each required child by id and passes them all to
 * the private constructor. The root must be a RelativeLayout and every listed id must exist under
 * it, otherwise bind throws instead of returning a partial binding. Instances hold no state beyond
 * these view references.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.belmevex.heyjapan.R;

public final class ActivityConfirmResetPassBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as viewContainer, since bind uses the root view for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final EditText edtPasswordNew;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivEnterConfirmEmail;

  @NonNull
  public final ImageView ivEnterEmail;

  @NonNull
  public final ImageView ivEnterPassNew;

  @NonNull
  public final LinearLayout linearOption1;

  @NonNull
  public final LinearLayout linearOption2;

  @NonNull
  public final LinearLayout linearOption3;

  @NonNull
  public final LinearLayout linearStep;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoadingSend;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final RelativeLayout relativeOption;

  @NonNull
  public final TextView tvContentStep2;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final View viewEmailLogin;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewPasswordNew;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the hierarchy.
   */
  private ActivityConfirmResetPassBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnContinue, @NonNull EditText edtPasswordNew, @NonNull EditText etEmail,
      @NonNull ImageView icBack, @NonNull ImageView ivEnterConfirmEmail,
      @NonNull ImageView ivEnterEmail, @NonNull ImageView ivEnterPassNew,
      @NonNull LinearLayout linearOption1, @NonNull LinearLayout linearOption2,
      @NonNull LinearLayout linearOption3, @NonNull LinearLayout linearStep,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbLoadingSend,
      @NonNull PinView pinView, @NonNull RelativeLayout relativeOption,
      @NonNull TextView tvContentStep2, @NonNull RelativeLayout viewContainer,
      @NonNull View viewEmailLogin, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3, @NonNull View viewLine4, @NonNull View viewLine5,
      @NonNull View viewLine6, @NonNull View viewPasswordNew) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtPasswordNew = edtPasswordNew;
    this.etEmail = etEmail;
    this.icBack = icBack;
    this.ivEnterConfirmEmail = ivEnterConfirmEmail;
    this.ivEnterEmail = ivEnterEmail;
    this.ivEnterPassNew = ivEnterPassNew;
    this.linearOption1 = linearOption1;
    this.linearOption2 = linearOption2;
    this.linearOption3 = linearOption3;
    this.linearStep = linearStep;
    this.nestedScrollView = nestedScrollView;
    this.pbLoadingSend = pbLoadingSend;
    this.pinView = pinView;
    this.relativeOption = relativeOption;
    this.tvContentStep2 = tvContentStep2;
    this.viewContainer = viewContainer;
    this.viewEmailLogin = viewEmailLogin;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
    this.viewPasswordNew = viewPasswordNew;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For a view with no parent: the layout is inflated without being attached and without layout
   * params taken from a parent.
   */
  @NonNull
  public static ActivityConfirmResetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmResetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving the root detached.
    View root = inflater.inflate(R.layout.activity_confirm_reset_pass, parent, false);
    // Attaching happens before bind runs, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children of rootView in field order and builds the binding. For example,
   * if btn_continue is found but edt_password_new is not, the second break leaves id equal to
   * R.id.edt_password_new and the exception names that view. Only the first missing view is
   * reported; lookups after it are never attempted.
   */
  @NonNull
  public static ActivityConfirmResetPassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // The labeled block is a jump target: every break skips the constructor call and lands on the
    // error path, while full success returns from inside the block.
    missingId: {
      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edt_password_new;
      EditText edtPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordNew == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_enter_confirm_email;
      ImageView ivEnterConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterConfirmEmail == null) {
        break missingId;
      }

      id = R.id.iv_enter_email;
      ImageView ivEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterEmail == null) {
        break missingId;
      }

      id = R.id.iv_enter_pass_new;
      ImageView ivEnterPassNew = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterPassNew == null) {
        break missingId;
      }

      id = R.id.linear_option_1;
      LinearLayout linearOption1 = ViewBindings.findChildViewById(rootView, id);
      if (linearOption1 == null) {
        break missingId;
      }

      id = R.id.linear_option_2;
      LinearLayout linearOption2 = ViewBindings.findChildViewById(rootView, id);
      if (linearOption2 == null) {
        break missingId;
      }

      id = R.id.linear_option_3;
      LinearLayout linearOption3 = ViewBindings.findChildViewById(rootView, id);
      if (linearOption3 == null) {
        break missingId;
      }

      id = R.id.linear_step;
      LinearLayout linearStep = ViewBindings.findChildViewById(rootView, id);
      if (linearStep == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading_send;
      ProgressBar pbLoadingSend = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSend == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.relative_option;
      RelativeLayout relativeOption = ViewBindings.findChildViewById(rootView, id);
      if (relativeOption == null) {
        break missingId;
      }

      id = R.id.tv_content_step_2;
      TextView tvContentStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStep2 == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so id is not changed and this step
      // cannot break out; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      id = R.id.view_email_login;
      View viewEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailLogin == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.view_line_4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.view_line_5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.view_line_6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      id = R.id.view_password_new;
      View viewPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordNew == null) {
        break missingId;
      }

      // This cast and the one for viewContainer yield the same object, so the binding's rootView
      // and viewContainer refer to one view.
      return new ActivityConfirmResetPassBinding((RelativeLayout) rootView, btnContinue,
          edtPasswordNew, etEmail, icBack, ivEnterConfirmEmail, ivEnterEmail, ivEnterPassNew,
          linearOption1, linearOption2, linearOption3, linearStep, nestedScrollView, pbLoadingSend,
          pinView, relativeOption, tvContentStep2, viewContainer, viewEmailLogin, viewLine1,
          viewLine2, viewLine3, viewLine4, viewLine5, viewLine6, viewPasswordNew);
    }
    // id still holds the last id tried, which is the one whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, because every field of the binding is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
