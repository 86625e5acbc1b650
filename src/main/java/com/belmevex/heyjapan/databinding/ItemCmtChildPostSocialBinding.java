/*
 * Binds the child comment item of a social post, exposing its action buttons, avatar and crown
 * images, user info containers and text views, including a ReadMoreTextView for the comment body.
 * inflate builds the tree from the layout resource and passes its root to bind, which looks up
 * seventeen children by id in a fixed order and wraps them, with the root, in a holder of final
 * references. The first absent child ends binding with a NullPointerException naming it, so a
 * holder is never partly filled. The root must be a RelativeLayout, checked only by the cast at
 * construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.social.ReadMoreTextView;

public final class ItemCmtChildPostSocialBinding implements ViewBinding {
  /**
   * The inflated root, distinct from relativeUser, which is a RelativeLayout found inside it by
   * id.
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

  @NonNull
  public final TextView tvArmorial;

  /**
   * Typed as ReadMoreTextView, so bind needs the view with this id to be of that class; a view of
   * another class fails with ClassCastException, not the missing-view error.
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
  public final TextView tvNameUser;

  /**
   * Private, so holders come only from bind, which ensures every argument was found; the
   * constructor itself performs no checks.
   */
  private ItemCmtChildPostSocialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCmt, @NonNull LinearLayout btnLike,
      @NonNull LinearLayout btnReportCmt, @NonNull ImageView ivAvatarSocial,
      @NonNull ImageView ivCrownSocial, @NonNull ImageView ivLike, @NonNull ImageView ivReportCmt,
      @NonNull LinearLayout lineOption, @NonNull LinearLayout linearInforUser,
      @NonNull RelativeLayout relativeUser, @NonNull TextView tvArmorial,
      @NonNull ReadMoreTextView tvBodyCmt, @NonNull TextView tvCmt, @NonNull TextView tvCreateAt,
      @NonNull TextView tvFollow, @NonNull TextView tvLove, @NonNull TextView tvNameUser) {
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
    this.tvArmorial = tvArmorial;
    this.tvBodyCmt = tvBodyCmt;
    this.tvCmt = tvCmt;
    this.tvCreateAt = tvCreateAt;
    this.tvFollow = tvFollow;
    this.tvLove = tvLove;
    this.tvNameUser = tvNameUser;
  }

  /**
   * Returns the view the holder was bound to; every field refers to this view or one of its
   * descendants.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmtChildPostSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root's own
    // layout attributes may be dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmtChildPostSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; when attachToParent
    // is true the root is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cmt_child_post_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmtChildPostSocialBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      // Lookups run in field order; with several children missing, the error names whichever comes
      // first, e.g. btn_like before tv_love.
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

      // relative_user is matched among the root's descendants only; the root itself, even if it
      // had this id, would not be returned by findChildViewById.
      id = R.id.relative_user;
      RelativeLayout relativeUser = ViewBindings.findChildViewById(rootView, id);
      if (relativeUser == null) {
        break missingId;
      }

      id = R.id.tv_armorial;
      TextView tvArmorial = ViewBindings.findChildViewById(rootView, id);
      if (tvArmorial == null) {
        break missingId;
      }

      id = R.id.tv_body_cmt;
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

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only here, after all seventeen lookups, so a root
      // of another type is reported as ClassCastException only when every child exists.
      return new ItemCmtChildPostSocialBinding((RelativeLayout) rootView, btnCmt, btnLike,
          btnReportCmt, ivAvatarSocial, ivCrownSocial, ivLike, ivReportCmt, lineOption,
          linearInforUser, relativeUser, tvArmorial, tvBodyCmt, tvCmt, tvCreateAt, tvFollow, tvLove,
          tvNameUser);
    }
    // Gives e.g. "com.belmevex.heyjapan:id/tv_love" when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so callers of inflate and bind get either a complete
    // holder or this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
