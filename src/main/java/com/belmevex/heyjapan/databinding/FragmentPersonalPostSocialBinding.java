/*
 * Gives typed access to the nine required views of the fragment_personal_post_social layout,
 * rooted in a CoordinatorLayout, among them an app bar, a collapsing toolbar and a
 * CustomViewPager. inflate builds the tree and hands the root to bind. bind resolves the nine ids
 * one by one and constructs the object only when none is missing; otherwise it throws.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentPersonalPostSocialBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed only through getRoot, which narrows the
   * return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapLayout;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvFollowed;

  @NonNull
  public final TextView tvInteractive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYourPost;

  /**
   * Resolved from R.id.view_pager and typed as the app's own CustomViewPager. If the element at
   * that id is of another class, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private FragmentPersonalPostSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapLayout,
      @NonNull LinearLayout lineOption, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvFollowed, @NonNull TextView tvInteractive, @NonNull TextView tvTitle,
      @NonNull TextView tvYourPost, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapLayout = collapLayout;
    this.lineOption = lineOption;
    this.pbLoading = pbLoading;
    this.tvFollowed = tvFollowed;
    this.tvInteractive = tvInteractive;
    this.tvTitle = tvTitle;
    this.tvYourPost = tvYourPost;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPostSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPostSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call returns the inflated root that bind needs.
    // Attaching happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_personal_post_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPostSocialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result jumps past the return with id naming
    // that view. For example, a layout lacking both tv_title and tv_your_post reports only
    // tv_title.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collap_layout;
      CollapsingToolbarLayout collapLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapLayout == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_followed;
      TextView tvFollowed = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowed == null) {
        break missingId;
      }

      id = R.id.tv_interactive;
      TextView tvInteractive = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_your_post;
      TextView tvYourPost = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPost == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPersonalPostSocialBinding((CoordinatorLayout) rootView, appBar, collapLayout,
          lineOption, pbLoading, tvFollowed, tvInteractive, tvTitle, tvYourPost, viewPager);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message
    // identifies the view. Callers see a NullPointerException for a layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
