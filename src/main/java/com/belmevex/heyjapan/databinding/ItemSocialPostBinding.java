/*
 * Binds the item_social_post layout, whose root is a CardView, to typed references for twenty-two
 * child views: five LinearLayouts, seven ImageViews, one RelativeLayout, eight TextViews and one
 * ReadMoreTextView. Both inflate overloads build the root and delegate to bind. bind looks up each
 * id in a fixed order and throws naming the first absent one. A returned binding therefore has
 * every final field set, and getRoot returns the card itself. The binding only holds references;
 * it reads or writes no view content.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.social.ReadMoreTextView;

public final class ItemSocialPostBinding implements ViewBinding {
  /**
   * This is the card the layout was inflated as; it is private and exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnCmt;

  @NonNull
  public final LinearLayout btnFollow;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView icBlockSocial;

  @NonNull
  public final ImageView icOption;

  @NonNull
  public final ImageView icReportSoceal;

  @NonNull
  public final ImageView ivAvatarSocial;

  @NonNull
  public final ImageView ivCrownSocial;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout linearOption;

  /**
   * Typed as LinearLayout, so the lookup for relative_option_edit_post in bind assigns to this
   * type. A view of another type with that id throws ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeOptionEditPost;

  @NonNull
  public final RelativeLayout relativeUser;

  @NonNull
  public final TextView tvArmorial;

  @NonNull
  public final TextView tvCategory;

  /**
   * ReadMoreTextView comes from the app's view.social package, and bind requires the tv_content
   * view to be of that type, not a plain TextView.
   */
  @NonNull
  public final ReadMoreTextView tvContent;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvNumberCmt;

  @NonNull
  public final TextView tvNumberFollow;

  @NonNull
  public final TextView tvNumberLove;

  @NonNull
  public final TextView tvTitlePost;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments map
   * one to one onto the fields.
   */
  private ItemSocialPostBinding(@NonNull CardView rootView, @NonNull LinearLayout btnCmt,
      @NonNull LinearLayout btnFollow, @NonNull LinearLayout btnLike,
      @NonNull ImageView icBlockSocial, @NonNull ImageView icOption,
      @NonNull ImageView icReportSoceal, @NonNull ImageView ivAvatarSocial,
      @NonNull ImageView ivCrownSocial, @NonNull ImageView ivFollow, @NonNull ImageView ivLike,
      @NonNull LinearLayout linearOption, @NonNull LinearLayout relativeOptionEditPost,
      @NonNull RelativeLayout relativeUser, @NonNull TextView tvArmorial,
      @NonNull TextView tvCategory, @NonNull ReadMoreTextView tvContent,
      @NonNull TextView tvCreateAt, @NonNull TextView tvNameUser, @NonNull TextView tvNumberCmt,
      @NonNull TextView tvNumberFollow, @NonNull TextView tvNumberLove,
      @NonNull TextView tvTitlePost) {
    this.rootView = rootView;
    this.btnCmt = btnCmt;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.icBlockSocial = icBlockSocial;
    this.icOption = icOption;
    this.icReportSoceal = icReportSoceal;
    this.ivAvatarSocial = ivAvatarSocial;
    this.ivCrownSocial = ivCrownSocial;
    this.ivFollow = ivFollow;
    this.ivLike = ivLike;
    this.linearOption = linearOption;
    this.relativeOptionEditPost = relativeOptionEditPost;
    this.relativeUser = relativeUser;
    this.tvArmorial = tvArmorial;
    this.tvCategory = tvCategory;
    this.tvContent = tvContent;
    this.tvCreateAt = tvCreateAt;
    this.tvNameUser = tvNameUser;
    this.tvNumberCmt = tvNumberCmt;
    this.tvNumberFollow = tvNumberFollow;
    this.tvNumberLove = tvNumberLove;
    this.tvTitlePost = tvTitlePost;
  }

  /**
   * Returns the same CardView that bind received, typed covariantly so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached, so callers add
    // getRoot() themselves if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so LayoutInflater returns the card itself rather than the parent,
    // which bind needs as its root. When asked, attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.item_social_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialPostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one so that, on a break, it
      // names exactly the view that was absent. For example, a layout lacking both ic_option and
      // tv_title_post fails at ic_option, the fifth lookup, and the later lookups never run.
      id = R.id.btn_cmt;
      LinearLayout btnCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnCmt == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      LinearLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.ic_block_social;
      ImageView icBlockSocial = ViewBindings.findChildViewById(rootView, id);
      if (icBlockSocial == null) {
        break missingId;
      }

      id = R.id.ic_option;
      ImageView icOption = ViewBindings.findChildViewById(rootView, id);
      if (icOption == null) {
        break missingId;
      }

      id = R.id.ic_report_soceal;
      ImageView icReportSoceal = ViewBindings.findChildViewById(rootView, id);
      if (icReportSoceal == null) {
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

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.linear_option;
      LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
      if (linearOption == null) {
        break missingId;
      }

      id = R.id.relative_option_edit_post;
      LinearLayout relativeOptionEditPost = ViewBindings.findChildViewById(rootView, id);
      if (relativeOptionEditPost == null) {
        break missingId;
      }

      id = R.id.relative_user;
      // This is the one RelativeLayout child; a view of another type with id relative_user fails
      // the implicit cast here.
      RelativeLayout relativeUser = ViewBindings.findChildViewById(rootView, id);
      if (relativeUser == null) {
        break missingId;
      }

      id = R.id.tv_armorial;
      TextView tvArmorial = ViewBindings.findChildViewById(rootView, id);
      if (tvArmorial == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Assigned to ReadMoreTextView, so the cast happens here. A plain TextView under tv_content
      // throws ClassCastException rather than the missing-view NullPointerException.
      id = R.id.tv_content;
      ReadMoreTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_number_cmt;
      TextView tvNumberCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCmt == null) {
        break missingId;
      }

      id = R.id.tv_number_follow;
      TextView tvNumberFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFollow == null) {
        break missingId;
      }

      id = R.id.tv_number_love;
      TextView tvNumberLove = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLove == null) {
        break missingId;
      }

      id = R.id.tv_title_post;
      TextView tvTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePost == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null. The root cast requires the
      // inflated top view to be a CardView.
      return new ItemSocialPostBinding((CardView) rootView, btnCmt, btnFollow, btnLike,
          icBlockSocial, icOption, icReportSoceal, ivAvatarSocial, ivCrownSocial, ivFollow, ivLike,
          linearOption, relativeOptionEditPost, relativeUser, tvArmorial, tvCategory, tvContent,
          tvCreateAt, tvNameUser, tvNumberCmt, tvNumberFollow, tvNumberLove, tvTitlePost);
    }
    // Resolves the failing id to its full resource name, such as package:id/tv_number_love when
    // that view is the first one absent, so the message identifies the view without a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
