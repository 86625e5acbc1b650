/*
 * Binds the fragment_community layout to typed fields for its app bar, toolbar, tabs, pager,
 * notification views and create-post area. The inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each child id in a fixed order and throws, naming the first absent
 * one. linearParent is not looked up: it is the root itself, so it always refers to the same
 * object getRoot returns. A returned instance has all eleven fields set, and none of them changes
 * afterwards.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivChangeTopicSocial;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final LinearLayout linearCreatePost;

  @NonNull
  public final RelativeLayout linearParent;

  @NonNull
  public final RelativeLayout relativeNotify;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvNumberNotify;

  /**
   * Typed as plain View, so a view of any class with view_badge_1 satisfies the lookup.
   */
  @NonNull
  public final View viewBadge1;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Has no checks of its own; bind supplies only non-null arguments, with rootView and
   * linearParent being the same object.
   */
  private FragmentCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView ivChangeTopicSocial,
      @NonNull ImageView ivNotify, @NonNull LinearLayout linearCreatePost,
      @NonNull RelativeLayout linearParent, @NonNull RelativeLayout relativeNotify,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar, @NonNull TextView tvNumberNotify,
      @NonNull View viewBadge1, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivChangeTopicSocial = ivChangeTopicSocial;
    this.ivNotify = ivNotify;
    this.linearCreatePost = linearCreatePost;
    this.linearParent = linearParent;
    this.relativeNotify = relativeNotify;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvNumberNotify = tvNumberNotify;
    this.viewBadge1 = viewBadge1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned; parent only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a lookup exception leaves the view already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups follow field order, and only the first absent id is reported. For example, if
      // app_bar is found but iv_change_topic_social is not, that id is named.
      id = R.id.app_bar;
      // A null result means no descendant has this id. A view of a different class under it throws
      // ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_change_topic_social;
      ImageView ivChangeTopicSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeTopicSocial == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.linear_create_post;
      LinearLayout linearCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (linearCreatePost == null) {
        break missingId;
      }

      // This cast runs midway, before relative_notify and later ids are checked. A root that is
      // not a RelativeLayout therefore throws ClassCastException here once the first four lookups
      // succeed, even if later children are absent.
      RelativeLayout linearParent = (RelativeLayout) rootView;

      id = R.id.relative_notify;
      RelativeLayout relativeNotify = ViewBindings.findChildViewById(rootView, id);
      if (relativeNotify == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_number_notify;
      TextView tvNumberNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberNotify == null) {
        break missingId;
      }

      id = R.id.view_badge_1;
      View viewBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBadge1 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for rootView; this cannot throw, since the same cast succeeded for
      // linearParent.
      return new FragmentCommunityBinding((RelativeLayout) rootView, appBar, ivChangeTopicSocial,
          ivNotify, linearCreatePost, linearParent, relativeNotify, tabLayout, toolBar,
          tvNumberNotify, viewBadge1, viewPager);
    }
    // The numeric id is converted to its package:type/entry resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
