/*
 * Binds the dialog_detail_post_social layout to typed fields covering its buttons, images, text
 * views, an EditText, a NestedScrollView, a RecyclerView and a ProgressBar. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves thirty-four child IDs in a fixed
 * order, stops at the first absent one with a NullPointerException naming it, and only then builds
 * the instance through the private constructor. relativeParent is not looked up by ID: it is the
 * root view itself, so it and getRoot return the same RelativeLayout. All fields are final and are
 * set once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.social.ReadMoreTextView;

public final class DialogDetailPostSocialBinding implements ViewBinding {
  /**
   * Holds the same object as relativeParent, because bind passes the cast root into both
   * constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnCmt, btnFollow and btnLike are LinearLayouts rather than Button widgets, so any click
   * listener for them is set on the container.
   */
  @NonNull
  public final LinearLayout btnCmt;

  @NonNull
  public final LinearLayout btnFollow;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final CardView cardEnterText;

  @NonNull
  public final EditText editEnter;

  @NonNull
  public final ImageView icOption;

  @NonNull
  public final ImageView icReportSocial;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivAvatarSocial;

  @NonNull
  public final ImageView ivCrownSocial;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout linearNested;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeOptionEditPost;

  /**
   * Not resolved by ID. bind assigns the root view here, so this field and getRoot always return
   * the same instance.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeUser;

  /**
   * Only the RecyclerView reference is bound. Nothing here sets an adapter or a layout manager, so
   * callers attach them before it can show items.
   */
  @NonNull
  public final RecyclerView rvCmtPost;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvArmorial;

  @NonNull
  public final TextView tvCategory;

  /**
   * Typed as ReadMoreTextView, so the view under tv_content must be that class or a subclass; a
   * plain TextView there makes bind fail with ClassCastException.
   */
  @NonNull
  public final ReadMoreTextView tvContent;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNumberCmt;

  @NonNull
  public final TextView tvNumberFollow;

  @NonNull
  public final TextView tvNumberLove;

  @NonNull
  public final TextView tvOld;

  @NonNull
  public final TextView tvTitlePost;

  @NonNull
  public final TextView tvTotalCmt;

  /**
   * Private; bind is its only caller and passes the root twice, once as rootView and once as
   * relativeParent.
   */
  private DialogDetailPostSocialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCmt, @NonNull LinearLayout btnFollow, @NonNull LinearLayout btnLike,
      @NonNull CardView cardEnterText, @NonNull EditText editEnter, @NonNull ImageView icOption,
      @NonNull ImageView icReportSocial, @NonNull ImageView iv1, @NonNull ImageView ivAvatarSocial,
      @NonNull ImageView ivCrownSocial, @NonNull ImageView ivFollow, @NonNull ImageView ivLike,
      @NonNull ImageView ivSend, @NonNull LinearLayout linearNested,
      @NonNull LinearLayout linearOption, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeOptionEditPost,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeUser,
      @NonNull RecyclerView rvCmtPost, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvArmorial, @NonNull TextView tvCategory,
      @NonNull ReadMoreTextView tvContent, @NonNull TextView tvCreateAt,
      @NonNull TextView tvNameUser, @NonNull TextView tvNew, @NonNull TextView tvNumberCmt,
      @NonNull TextView tvNumberFollow, @NonNull TextView tvNumberLove, @NonNull TextView tvOld,
      @NonNull TextView tvTitlePost, @NonNull TextView tvTotalCmt) {
    this.rootView = rootView;
    this.btnCmt = btnCmt;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.cardEnterText = cardEnterText;
    this.editEnter = editEnter;
    this.icOption = icOption;
    this.icReportSocial = icReportSocial;
    this.iv1 = iv1;
    this.ivAvatarSocial = ivAvatarSocial;
    this.ivCrownSocial = ivCrownSocial;
    this.ivFollow = ivFollow;
    this.ivLike = ivLike;
    this.ivSend = ivSend;
    this.linearNested = linearNested;
    this.linearOption = linearOption;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.relativeOptionEditPost = relativeOptionEditPost;
    this.relativeParent = relativeParent;
    this.relativeUser = relativeUser;
    this.rvCmtPost = rvCmtPost;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvArmorial = tvArmorial;
    this.tvCategory = tvCategory;
    this.tvContent = tvContent;
    this.tvCreateAt = tvCreateAt;
    this.tvNameUser = tvNameUser;
    this.tvNew = tvNew;
    this.tvNumberCmt = tvNumberCmt;
    this.tvNumberFollow = tvNumberFollow;
    this.tvNumberLove = tvNumberLove;
    this.tvOld = tvOld;
    this.tvTitlePost = tvTitlePost;
    this.tvTotalCmt = tvTotalCmt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailPostSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailPostSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added by hand below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_detail_post_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailPostSocialBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before every lookup so the error path can name the failing view. If btn_cmt
      // and btn_like are both absent, the first check breaks out with id equal to R.id.btn_cmt,
      // and btn_like is never reached.
      id = R.id.btn_cmt;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment; a view of the wrong class under this ID throws ClassCastException, not the
      // missing-view error.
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

      id = R.id.card_enter_text;
      CardView cardEnterText = ViewBindings.findChildViewById(rootView, id);
      if (cardEnterText == null) {
        break missingId;
      }

      id = R.id.edit_enter;
      EditText editEnter = ViewBindings.findChildViewById(rootView, id);
      if (editEnter == null) {
        break missingId;
      }

      id = R.id.ic_option;
      ImageView icOption = ViewBindings.findChildViewById(rootView, id);
      if (icOption == null) {
        break missingId;
      }

      id = R.id.ic_report_social;
      ImageView icReportSocial = ViewBindings.findChildViewById(rootView, id);
      if (icReportSocial == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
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

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.linear_nested;
      LinearLayout linearNested = ViewBindings.findChildViewById(rootView, id);
      if (linearNested == null) {
        break missingId;
      }

      id = R.id.linear_option;
      LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
      if (linearOption == null) {
        break missingId;
      }

      // The constant keeps the ID's mixed-case spelling, so renaming the ID in the layout changes
      // the name used here.
      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Last lookup before the root cast below, so all eighteen checks above run before the root's
      // type is checked.
      id = R.id.relative_option_edit_post;
      RelativeLayout relativeOptionEditPost = ViewBindings.findChildViewById(rootView, id);
      if (relativeOptionEditPost == null) {
        break missingId;
      }

      // relativeParent is the root view itself rather than a looked-up child, which
      // findChildViewById would not return. A root that is not a RelativeLayout throws
      // ClassCastException at this cast. This happens only after the first eighteen lookups
      // succeed and before the remaining sixteen run.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_user;
      RelativeLayout relativeUser = ViewBindings.findChildViewById(rootView, id);
      if (relativeUser == null) {
        break missingId;
      }

      id = R.id.rv_cmt_post;
      RecyclerView rvCmtPost = ViewBindings.findChildViewById(rootView, id);
      if (rvCmtPost == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      id = R.id.tv_content;
      // The result is cast to ReadMoreTextView on assignment, the only lookup whose type is not an
      // android or androidx widget.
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

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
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

      id = R.id.tv_old;
      TextView tvOld = ViewBindings.findChildViewById(rootView, id);
      if (tvOld == null) {
        break missingId;
      }

      id = R.id.tv_title_post;
      TextView tvTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePost == null) {
        break missingId;
      }

      // Last of the thirty-four checks. Reaching the return below means every looked-up field is
      // non-null.
      id = R.id.tv_total_cmt;
      TextView tvTotalCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCmt == null) {
        break missingId;
      }

      // The first argument and relativeParent are the same object, cast to RelativeLayout twice.
      return new DialogDetailPostSocialBinding((RelativeLayout) rootView, btnCmt, btnFollow,
          btnLike, cardEnterText, editEnter, icOption, icReportSocial, iv1, ivAvatarSocial,
          ivCrownSocial, ivFollow, ivLike, ivSend, linearNested, linearOption, nestedScrollView,
          pbLoading, relativeOptionEditPost, relativeParent, relativeUser, rvCmtPost, tv1, tv2,
          tvArmorial, tvCategory, tvContent, tvCreateAt, tvNameUser, tvNew, tvNumberCmt,
          tvNumberFollow, tvNumberLove, tvOld, tvTitlePost, tvTotalCmt);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
