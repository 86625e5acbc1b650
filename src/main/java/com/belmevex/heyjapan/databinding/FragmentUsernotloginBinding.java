/*
 * Gives typed access to the views of the fragment_usernotlogin layout, rooted at a
 * NestedScrollView. The inflate overloads create the tree and delegate to bind. bind finds
 * eighteen descendants by id one after another, takes the root itself as nestedContent, and passes
 * all nineteen to the private constructor. The first id whose lookup returns null stops bind with
 * a NullPointerException naming it, so every field of a returned instance is set.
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

public final class FragmentUsernotloginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FlowLayout flLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout linearExp;

  @NonNull
  public final LinearLayout linearLogin;

  /**
   * Taken from the root in bind rather than looked up, so it is identical to the value getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final RelativeLayout relaBtndangnhap;

  @NonNull
  public final TextView tvAppellation;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvScorePractice;

  @NonNull
  public final TextView tvScoreSignin;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final View viewLineNavigate;

  @NonNull
  public final View viewLineNavigateTop;

  @NonNull
  public final ViewPager viewPagerSlide;

  private FragmentUsernotloginBinding(@NonNull NestedScrollView rootView,
      @NonNull FlowLayout flLayout, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivLevel,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout linearExp,
      @NonNull LinearLayout linearLogin, @NonNull NestedScrollView nestedContent,
      @NonNull RelativeLayout relaBtndangnhap, @NonNull TextView tvAppellation,
      @NonNull TextView tvExp, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvScorePractice, @NonNull TextView tvScoreSignin, @NonNull TextView tvSpace,
      @NonNull TextView tvStar, @NonNull View viewLineNavigate, @NonNull View viewLineNavigateTop,
      @NonNull ViewPager viewPagerSlide) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.layoutContent = layoutContent;
    this.linearExp = linearExp;
    this.linearLogin = linearLogin;
    this.nestedContent = nestedContent;
    this.relaBtndangnhap = relaBtndangnhap;
    this.tvAppellation = tvAppellation;
    this.tvExp = tvExp;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvScorePractice = tvScorePractice;
    this.tvScoreSignin = tvScoreSignin;
    this.tvSpace = tvSpace;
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
  public static FragmentUsernotloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes yield no layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsernotloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself rather than the parent, yet a supplied
    // parent still provides layout params; the attach step below is done by hand.
    View root = inflater.inflate(R.layout.fragment_usernotlogin, parent, false);
    // When this flag is true the parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsernotloginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block reaches the error path with id set to the last lookup
    // tried. For example, if fl_layout through linear_exp are found but linear_login is not, the
    // exception names linear_login. The lookups do not depend on each other, so their order only
    // affects which id is reported when more than one is missing.
    missingId: {
      id = R.id.fl_layout;
      // The generic findChildViewById searches descendants of rootView and returns null when
      // nothing has the id; a match of another class instead fails with ClassCastException at this
      // assignment.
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

      id = R.id.linear_login;
      LinearLayout linearLogin = ViewBindings.findChildViewById(rootView, id);
      if (linearLogin == null) {
        break missingId;
      }

      // This step looks nothing up and cannot produce null, so id stays R.id.linear_login. The
      // cast precedes the remaining lookups, so a root of another type fails with
      // ClassCastException before any later missing view is reported.
      NestedScrollView nestedContent = (NestedScrollView) rootView;

      id = R.id.rela_btndangnhap;
      RelativeLayout relaBtndangnhap = ViewBindings.findChildViewById(rootView, id);
      if (relaBtndangnhap == null) {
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

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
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

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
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

      // The root goes in twice, once as rootView and once as nestedContent; the cast already
      // succeeded above, so it cannot fail here.
      return new FragmentUsernotloginBinding((NestedScrollView) rootView, flLayout, ivAvatar,
          ivLevel, layoutContent, linearExp, linearLogin, nestedContent, relaBtndangnhap,
          tvAppellation, tvExp, tvLogin, tvRegister, tvScorePractice, tvScoreSignin, tvSpace,
          tvStar, viewLineNavigate, viewLineNavigateTop, viewPagerSlide);
    }
    // The int id becomes its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
