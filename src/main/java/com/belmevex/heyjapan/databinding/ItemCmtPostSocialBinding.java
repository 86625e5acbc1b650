/*
 * Wraps one inflated comment row so callers reach its nineteen child views through typed final
 * fields instead of repeated lookups. A caller either passes a LayoutInflater to inflate, which
 * inflates the row layout, optionally adds it to a parent and hands the root to bind, or passes an
 * existing root straight to bind. bind resolves each child id under that root and throws at the
 * first one it cannot find. A returned binding therefore always has every field set, and getRoot
 * returns the same RelativeLayout that bind cast and stored.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.social.ReadMoreTextView;

/**
 * Instances come only from bind, since the constructor is private; each field is assigned once and
 * refers to a view inside the tree under rootView.
 */
public final class ItemCmtPostSocialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to RelativeLayout, so a
   * root of another type fails with ClassCastException, but only after all nineteen children were
   * found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnCmt;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final LinearLayout btnReportCmt;

  @NonNull
  public final ImageView ivAvatarSocial;

  @NonNull
  public final ImageView ivCrownSocial;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivReportCmt;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final LinearLayout linearInforUser;

  @NonNull
  public final RelativeLayout relativeUser;

  /**
   * A RecyclerView nested inside the row; nothing here sets its adapter or layout manager, so the
   * caller has to.
   */
  @NonNull
  public final RecyclerView rvChildCmt;

  @NonNull
  public final TextView tvArmorial;

  /**
   * Typed as the project's ReadMoreTextView, so the view under tv_body_cmt must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ReadMoreTextView tvBodyCmt;

  @NonNull
  public final TextView tvCmt;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvMoreChildCmt;

  @NonNull
  public final TextView tvNameUser;

  /**
   * Stores views that bind has already resolved and checked; it performs no checks of its own.
   */
  private ItemCmtPostSocialBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnCmt,
      @NonNull LinearLayout btnLike, @NonNull LinearLayout btnReportCmt,
      @NonNull ImageView ivAvatarSocial, @NonNull ImageView ivCrownSocial,
      @NonNull ImageView ivLike, @NonNull ImageView ivReportCmt, @NonNull LinearLayout lineOption,
      @NonNull LinearLayout linearInforUser, @NonNull RelativeLayout relativeUser,
      @NonNull RecyclerView rvChildCmt, @NonNull TextView tvArmorial,
      @NonNull ReadMoreTextView tvBodyCmt, @NonNull TextView tvCmt, @NonNull TextView tvCreateAt,
      @NonNull TextView tvFollow, @NonNull TextView tvLove, @NonNull TextView tvMoreChildCmt,
      @NonNull TextView tvNameUser) {
    this.rootView = rootView;
    this.btnCmt = btnCmt;
    this.btnLike = btnLike;
    this.btnReportCmt = btnReportCmt;
    this.ivAvatarSocial = ivAvatarSocial;
    this.ivCrownSocial = ivCrownSocial;
    this.ivLike = ivLike;
    this.ivReportCmt = ivReportCmt;
    this.lineOption = lineOption;
    this.linearInforUser = linearInforUser;
    this.relativeUser = relativeUser;
    this.rvChildCmt = rvChildCmt;
    this.tvArmorial = tvArmorial;
    this.tvBodyCmt = tvBodyCmt;
    this.tvCmt = tvCmt;
    this.tvCreateAt = tvCreateAt;
    this.tvFollow = tvFollow;
    this.tvLove = tvLove;
    this.tvMoreChildCmt = tvMoreChildCmt;
    this.tvNameUser = tvNameUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the inflater has no parent to build layout params
   * from and the caller must add the root somewhere itself.
   */
  @NonNull
  public static ItemCmtPostSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static ItemCmtPostSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build layout params for the root from
    // the parent's type while leaving the actual adding to the step below.
    View root = inflater.inflate(R.layout.item_cmt_post_social, parent, false);
    // Adding here rather than through the inflater keeps the inflated view as the root;
    // LayoutInflater with attach true would return the parent instead, and bind would then search
    // and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as a view supplied by a caller.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout holding all nineteen ids; the checks run
   * in a fixed order, btn_cmt first and tv_name_user last.
   */
  @NonNull
  public static ItemCmtPostSocialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on break, it still names the missing view;
      // for example, if btn_cmt and btn_like are present but btn_report_cmt is not, id equals
      // R.id.btn_report_cmt when control leaves the block and the remaining sixteen lookups never
      // run.
      id = R.id.btn_cmt;
      LinearLayout btnCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnCmt == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_report_cmt;
      LinearLayout btnReportCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnReportCmt == null) {
        break missingId;
      }

      id = R.id.iv_avatar_social;
      ImageView ivAvatarSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSocial == null) {
        break missingId;
      }

      id = R.id.iv_crown_social;
      ImageView ivCrownSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownSocial == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_report_cmt;
      ImageView ivReportCmt = ViewBindings.findChildViewById(rootView, id);
      if (ivReportCmt == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.linear_infor_user;
      LinearLayout linearInforUser = ViewBindings.findChildViewById(rootView, id);
      if (linearInforUser == null) {
        break missingId;
      }

      id = R.id.relative_user;
      RelativeLayout relativeUser = ViewBindings.findChildViewById(rootView, id);
      if (relativeUser == null) {
        break missingId;
      }

      id = R.id.rv_child_cmt;
      RecyclerView rvChildCmt = ViewBindings.findChildViewById(rootView, id);
      if (rvChildCmt == null) {
        break missingId;
      }

      id = R.id.tv_armorial;
      TextView tvArmorial = ViewBindings.findChildViewById(rootView, id);
      if (tvArmorial == null) {
        break missingId;
      }

      id = R.id.tv_body_cmt;
      // The assignment also casts to ReadMoreTextView, so a view of another class under this id
      // throws ClassCastException here rather than the missing-view error.
      ReadMoreTextView tvBodyCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyCmt == null) {
        break missingId;
      }

      id = R.id.tv_cmt;
      TextView tvCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvCmt == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_love;
      TextView tvLove = ViewBindings.findChildViewById(rootView, id);
      if (tvLove == null) {
        break missingId;
      }

      id = R.id.tv_more_child_cmt;
      TextView tvMoreChildCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreChildCmt == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; the cast of rootView happens here,
      // after the children were checked.
      return new ItemCmtPostSocialBinding((RelativeLayout) rootView, btnCmt, btnLike, btnReportCmt,
          ivAvatarSocial, ivCrownSocial, ivLike, ivReportCmt, lineOption, linearInforUser,
          relativeUser, rvChildCmt, tvArmorial, tvBodyCmt, tvCmt, tvCreateAt, tvFollow, tvLove,
          tvMoreChildCmt, tvNameUser);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller holds either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
