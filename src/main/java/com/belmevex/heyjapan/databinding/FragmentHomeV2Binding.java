/*
 * Wraps the fragment_home_v2 layout in an object with one final, non-null field per required view,
 * so callers reach views without repeated lookups. inflate builds the view tree and hands its root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind looks each child up by
 * ID in a fixed order and throws on the first one missing, so a returned instance has every field
 * set. The root must be a RelativeLayout and is exposed both through getRoot and as fragmentHome.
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

public final class FragmentHomeV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentHome;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundBottom;

  @NonNull
  public final ImageView ivBackgroundTop;

  @NonNull
  public final ImageView ivHeyjBanner;

  @NonNull
  public final ImageView ivLogo;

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
  public final RelativeLayout relativeSwapLevel;

  @NonNull
  public final TextView tvContentBanner;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvSyncing;

  @NonNull
  public final TextView tvTitleBanner;

  /**
   * Private, so instances come only from bind, which has checked every argument.
   */
  private FragmentHomeV2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentHome, @NonNull ImageView ivBackground,
      @NonNull ImageView ivBackgroundBottom, @NonNull ImageView ivBackgroundTop,
      @NonNull ImageView ivHeyjBanner, @NonNull ImageView ivLogo, @NonNull ImageView ivSyncData,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout linearBannerTop1,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeCardBanner,
      @NonNull RelativeLayout relativeSwapLevel, @NonNull TextView tvContentBanner,
      @NonNull TextView tvStar, @NonNull TextView tvSyncing, @NonNull TextView tvTitleBanner) {
    this.rootView = rootView;
    this.fragmentHome = fragmentHome;
    this.ivBackground = ivBackground;
    this.ivBackgroundBottom = ivBackgroundBottom;
    this.ivBackgroundTop = ivBackgroundTop;
    this.ivHeyjBanner = ivHeyjBanner;
    this.ivLogo = ivLogo;
    this.ivSyncData = ivSyncData;
    this.layoutContent = layoutContent;
    this.linearBannerTop1 = linearBannerTop1;
    this.pbLoading = pbLoading;
    this.relativeCardBanner = relativeCardBanner;
    this.relativeSwapLevel = relativeSwapLevel;
    this.tvContentBanner = tvContentBanner;
    this.tvStar = tvStar;
    this.tvSyncing = tvSyncing;
    this.tvTitleBanner = tvTitleBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // parent, then attaches by hand; parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after a break, the error below can name the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw that follows it; the only
    // normal exit is the return at its end.
    missingId: {
      // The root itself is the fragmentHome view; a root of another type throws ClassCastException
      // here rather than the missing-ID error.
      RelativeLayout fragmentHome = (RelativeLayout) rootView;

      id = R.id.iv_background;
      // The result is cast to the declared type, so a view with the right ID but a different class
      // fails with ClassCastException.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_bottom;
      ImageView ivBackgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.iv_background_top;
      ImageView ivBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTop == null) {
        break missingId;
      }

      id = R.id.iv_heyj_banner;
      ImageView ivHeyjBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivHeyjBanner == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      // For example, if a layout variant lacked pb_loading, the eight lookups above succeed, id
      // becomes R.id.pb_loading, this returns null, and bind throws with a message ending in
      // id/pb_loading.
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

      id = R.id.relative_swap_level;
      RelativeLayout relativeSwapLevel = ViewBindings.findChildViewById(rootView, id);
      if (relativeSwapLevel == null) {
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

      // rootView is passed twice: once as the private root and once as fragmentHome.
      return new FragmentHomeV2Binding((RelativeLayout) rootView, fragmentHome, ivBackground,
          ivBackgroundBottom, ivBackgroundTop, ivHeyjBanner, ivLogo, ivSyncData, layoutContent,
          linearBannerTop1, pbLoading, relativeCardBanner, relativeSwapLevel, tvContentBanner,
          tvStar, tvSyncing, tvTitleBanner);
    }
    // getResourceName gives the package:type/entry form of the ID; the local name does not clash
    // with the block label because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
