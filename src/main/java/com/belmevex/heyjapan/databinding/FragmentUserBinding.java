/*
 * Gives typed access to the views of the fragment_user layout, whose root is a NestedScrollView.
 * The inflate overloads build the tree and hand the root to bind. bind resolves eighteen
 * descendants by id in a fixed order, reuses the root itself as nestedContent, and passes all
 * nineteen to the private constructor. If any lookup finds nothing, bind throws a
 * NullPointerException naming that id, so a returned instance never has a missing view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final FlowLayout flLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivSyncData;

  @NonNull
  public final ImageView ivSyncData2;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout linearExp;

  /**
   * Not found by id but taken from the root in bind, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final RelativeLayout relativeIvLevel;

  @NonNull
  public final TextView tvAppellation;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScorePractice;

  @NonNull
  public final TextView tvScoreSignin;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final View viewLineNavigate;

  @NonNull
  public final View viewLineNavigateTop;

  @NonNull
  public final ViewPager viewPagerSlide;

  private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnEdit,
      @NonNull FlowLayout flLayout, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivLevel,
      @NonNull ImageView ivSyncData, @NonNull ImageView ivSyncData2,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout linearExp,
      @NonNull NestedScrollView nestedContent, @NonNull RelativeLayout relativeIvLevel,
      @NonNull TextView tvAppellation, @NonNull TextView tvExp, @NonNull TextView tvName,
      @NonNull TextView tvScorePractice, @NonNull TextView tvScoreSignin, @NonNull TextView tvStar,
      @NonNull View viewLineNavigate, @NonNull View viewLineNavigateTop,
      @NonNull ViewPager viewPagerSlide) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.flLayout = flLayout;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.ivSyncData = ivSyncData;
    this.ivSyncData2 = ivSyncData2;
    this.layoutContent = layoutContent;
    this.linearExp = linearExp;
    this.nestedContent = nestedContent;
    this.relativeIvLevel = relativeIvLevel;
    this.tvAppellation = tvAppellation;
    this.tvExp = tvExp;
    this.tvName = tvName;
    this.tvScorePractice = tvScorePractice;
    this.tvScoreSignin = tvScoreSignin;
    this.tvStar = tvStar;
    this.viewLineNavigate = viewLineNavigate;
    this.viewLineNavigateTop = viewLineNavigateTop;
    this.viewPagerSlide = viewPagerSlide;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params; use the other
    // overload with a parent when they are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of the parent, while a non-null
    // parent still supplies layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id holding the lookup that just failed.
    // For example, if btn_edit through iv_sync_data are found but iv_sync_data_2 is not, the
    // message names iv_sync_data_2. Since lookups are independent, their order only decides which
    // id is reported when several are missing.
    missingId: {
      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      // findChildViewById is generic, so the result is typed by this assignment; a descendant with
      // this id but another class throws ClassCastException here instead of yielding null.
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_sync_data;
      ImageView ivSyncData = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncData == null) {
        break missingId;
      }

      id = R.id.iv_sync_data_2;
      ImageView ivSyncData2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncData2 == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.linear_exp;
      LinearLayout linearExp = ViewBindings.findChildViewById(rootView, id);
      if (linearExp == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.linear_exp. This cast runs before the remaining
      // lookups, so a root that is not a NestedScrollView fails with ClassCastException even if
      // later views are also missing.
      NestedScrollView nestedContent = (NestedScrollView) rootView;

      id = R.id.relative_iv_level;
      RelativeLayout relativeIvLevel = ViewBindings.findChildViewById(rootView, id);
      if (relativeIvLevel == null) {
        break missingId;
      }

      id = R.id.tv_appellation;
      TextView tvAppellation = ViewBindings.findChildViewById(rootView, id);
      if (tvAppellation == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score_practice;
      TextView tvScorePractice = ViewBindings.findChildViewById(rootView, id);
      if (tvScorePractice == null) {
        break missingId;
      }

      id = R.id.tv_score_signin;
      TextView tvScoreSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSignin == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.view_line_navigate;
      View viewLineNavigate = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNavigate == null) {
        break missingId;
      }

      id = R.id.view_line_navigate_top;
      View viewLineNavigateTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNavigateTop == null) {
        break missingId;
      }

      id = R.id.view_pagerSlide;
      ViewPager viewPagerSlide = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSlide == null) {
        break missingId;
      }

      // rootView and nestedContent are passed as separate arguments but are the same object; this
      // cast repeats the one above and cannot fail at this point.
      return new FragmentUserBinding((NestedScrollView) rootView, btnEdit, flLayout, ivAvatar,
          ivLevel, ivSyncData, ivSyncData2, layoutContent, linearExp, nestedContent,
          relativeIvLevel, tvAppellation, tvExp, tvName, tvScorePractice, tvScoreSignin, tvStar,
          viewLineNavigate, viewLineNavigateTop, viewPagerSlide);
    }
    // getResourceName gives the id's package:id/entry name, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
