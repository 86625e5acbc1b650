/*
 * Binds the dialog_no_install_google layout, whose root is a ConstraintLayout. inflate turns the
 * resource into a tree and hands its root to bind. bind looks up five children by id and stops at
 * the first missing one with a NullPointerException naming it. relativeContent is not looked up:
 * it is the root itself, cast to ConstraintLayout, so it and getRoot return the same object. Only
 * a complete set of views reaches the private constructor.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogNoInstallGoogleBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the view it receives to ConstraintLayout twice, so
   * any other root type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass for the
   * cast in bind to pass.
   */
  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final LinearLayout lineOk;

  /**
   * Despite being a ConstraintLayout, this is the root view, assigned from the cast in bind rather
   * than found by id.
   */
  @NonNull
  public final ConstraintLayout relativeContent;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind constructs this, passing the root twice: once as rootView and once as
   * relativeContent.
   */
  private DialogNoInstallGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBadge, @NonNull LinearLayout lineOk,
      @NonNull ConstraintLayout relativeContent, @NonNull RelativeLayout rlBtn,
      @NonNull TextView tvBadge, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.lineOk = lineOk;
    this.relativeContent = relativeContent;
    this.rlBtn = rlBtn;
    this.tvBadge = tvBadge;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInstallGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes yield no layout params and the caller
    // must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInstallGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root, which bind needs. attachToRoot
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_no_install_google, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInstallGoogleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The id is stored before each lookup so a break leaves it naming the missing view. Order is
      // iv_badge, line_ok, rl_btn, tv_badge, tv_content.
      id = R.id.iv_badge;
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.line_ok;
      // The implicit cast on assignment means a view with this id that is not a LinearLayout
      // throws a ClassCastException rather than breaking out.
      LinearLayout lineOk = ViewBindings.findChildViewById(rootView, id);
      if (lineOk == null) {
        break missingId;
      }

      // No lookup and no break. A root that is not a ConstraintLayout throws a ClassCastException
      // here, before rl_btn is even searched.
      ConstraintLayout relativeContent = (ConstraintLayout) rootView;

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. No constructor argument is null.
      return new DialogNoInstallGoogleBinding((ConstraintLayout) rootView, ivBadge, lineOk,
          relativeContent, rlBtn, tvBadge, tvContent);
    }
    // Only a break gets here. The numeric id is turned into its package:id/name resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
