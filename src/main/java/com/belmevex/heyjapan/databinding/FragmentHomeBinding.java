/*
 * Gives the home screen layout, rooted at a RelativeLayout, one object holding typed references to
 * its banner, logo, sync and loading views. Both inflate overloads end in bind, which resolves
 * every child by ID before the private constructor stores them. Nothing is resolved lazily, so a
 * layout lacking any listed ID fails at bind time rather than when a field is first used. The
 * fields are final and set once, and fragmentHome refers to the same view as the root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSwapLevel;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentHome;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivHeyjBanner;

  @NonNull
  public final ImageView ivLogoPremium;

  @NonNull
  public final ImageView ivSyncData;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout linearBannerTop1;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeCardBanner;

  @NonNull
  public final TextView tvContentBanner;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvSyncing;

  @NonNull
  public final TextView tvTitleBanner;

  /**
   * Declared as plain View, so a widget of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final LinearLayout viewLogo;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSwapLevel, @NonNull RelativeLayout fragmentHome,
      @NonNull ImageView ivBackground, @NonNull ImageView ivHeyjBanner,
      @NonNull ImageView ivLogoPremium, @NonNull ImageView ivSyncData,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout linearBannerTop1,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeCardBanner,
      @NonNull TextView tvContentBanner, @NonNull TextView tvStar, @NonNull TextView tvSyncing,
      @NonNull TextView tvTitleBanner, @NonNull View viewLeft, @NonNull LinearLayout viewLogo) {
    this.rootView = rootView;
    this.btnSwapLevel = btnSwapLevel;
    this.fragmentHome = fragmentHome;
    this.ivBackground = ivBackground;
    this.ivHeyjBanner = ivHeyjBanner;
    this.ivLogoPremium = ivLogoPremium;
    this.ivSyncData = ivSyncData;
    this.layoutContent = layoutContent;
    this.linearBannerTop1 = linearBannerTop1;
    this.pbLoading = pbLoading;
    this.relativeCardBanner = relativeCardBanner;
    this.tvContentBanner = tvContentBanner;
    this.tvStar = tvStar;
    this.tvSyncing = tvSyncing;
    this.tvTitleBanner = tvTitleBanner;
    this.viewLeft = viewLeft;
    this.viewLogo = viewLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent;
    // the optional addView below attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // lands on the error path with id still holding the ID last tried.
    missingId: {
      id = R.id.btn_swap_level;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID; a view that exists but has another class fails with ClassCastException on
      // assignment, not with the missing-view error.
      ImageView btnSwapLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapLevel == null) {
        break missingId;
      }

      // The root is cast only after the first lookup succeeds, so a root that is not a
      // RelativeLayout gives ClassCastException only when btn_swap_level exists.
      RelativeLayout fragmentHome = (RelativeLayout) rootView;

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_heyj_banner;
      ImageView ivHeyjBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivHeyjBanner == null) {
        break missingId;
      }

      id = R.id.iv_logo_premium;
      ImageView ivLogoPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoPremium == null) {
        break missingId;
      }

      id = R.id.iv_sync_data;
      ImageView ivSyncData = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncData == null) {
        break missingId;
      }

      id = R.id.layout_content;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.linear_banner_top1;
      LinearLayout linearBannerTop1 = ViewBindings.findChildViewById(rootView, id);
      if (linearBannerTop1 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_card_banner;
      RelativeLayout relativeCardBanner = ViewBindings.findChildViewById(rootView, id);
      if (relativeCardBanner == null) {
        break missingId;
      }

      id = R.id.tv_content_banner;
      TextView tvContentBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvContentBanner == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_syncing;
      TextView tvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncing == null) {
        break missingId;
      }

      id = R.id.tv_title_banner;
      TextView tvTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBanner == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_logo;
      LinearLayout viewLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewLogo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned non-null views; the root is cast again
      // for the rootView field.
      return new FragmentHomeBinding((RelativeLayout) rootView, btnSwapLevel, fragmentHome,
          ivBackground, ivHeyjBanner, ivLogoPremium, ivSyncData, layoutContent, linearBannerTop1,
          pbLoading, relativeCardBanner, tvContentBanner, tvStar, tvSyncing, tvTitleBanner,
          viewLeft, viewLogo);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a layout without
    // tv_star ends the message with id/tv_star instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
