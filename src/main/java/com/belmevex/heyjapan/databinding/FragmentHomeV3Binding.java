/*
 * Gives the ConstraintLayout-rooted home screen a typed handle on its backgrounds, banner texts,
 * logo, sync icon, loading bar, content RecyclerView and an embedded placeholder section. Both
 * inflate overloads end in bind, which resolves each child by ID in a fixed order, wraps the
 * placeholder view in its own binding, and only then calls the private constructor. Any absent ID
 * stops binding with an exception naming that ID, so a returned instance has every field set.
 * fragmentHome and getRoot() share the root view.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentHomeV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSwapLevel;

  @NonNull
  public final ConstraintLayout fragmentHome;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundBottom;

  @NonNull
  public final ImageView ivBackgroundTop;

  @NonNull
  public final ImageView ivLogoPremium;

  @NonNull
  public final ImageView ivSyncData;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Holds a nested binding rather than a view: bind passes the view found under place_holder to
   * PlaceHolderBinding.bind and keeps the result.
   */
  @NonNull
  public final PlaceHolderBinding placeHolder;

  /**
   * This class sets no adapter on the list; it only hands out the reference.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvContentBanner;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvTitleBanner;

  @NonNull
  public final LinearLayout viewBannerTop1;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final LinearLayout viewLogo;

  private FragmentHomeV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSwapLevel, @NonNull ConstraintLayout fragmentHome,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBackgroundBottom,
      @NonNull ImageView ivBackgroundTop, @NonNull ImageView ivLogoPremium,
      @NonNull ImageView ivSyncData, @NonNull ProgressBar pbLoading,
      @NonNull PlaceHolderBinding placeHolder, @NonNull RecyclerView rvContent,
      @NonNull TextView tvContentBanner, @NonNull TextView tvStar, @NonNull TextView tvTitleBanner,
      @NonNull LinearLayout viewBannerTop1, @NonNull View viewLeft, @NonNull LinearLayout viewLogo) {
    this.rootView = rootView;
    this.btnSwapLevel = btnSwapLevel;
    this.fragmentHome = fragmentHome;
    this.ivBackground = ivBackground;
    this.ivBackgroundBottom = ivBackgroundBottom;
    this.ivBackgroundTop = ivBackgroundTop;
    this.ivLogoPremium = ivLogoPremium;
    this.ivSyncData = ivSyncData;
    this.pbLoading = pbLoading;
    this.placeHolder = placeHolder;
    this.rvContent = rvContent;
    this.tvContentBanner = tvContentBanner;
    this.tvStar = tvStar;
    this.tvTitleBanner = tvTitleBanner;
    this.viewBannerTop1 = viewBannerTop1;
    this.viewLeft = viewLeft;
    this.viewLogo = viewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is honoured by the explicit addView, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_home_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break from this block carries the last assigned id to the code after it, which looks
    // up that ID's name and throws.
    missingId: {
      id = R.id.btn_swap_level;
      ImageView btnSwapLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapLevel == null) {
        break missingId;
      }

      // The root itself becomes fragmentHome; this cast runs after btn_swap_level is found, so a
      // root that is not a ConstraintLayout only surfaces once that first child exists.
      ConstraintLayout fragmentHome = (ConstraintLayout) rootView;

      id = R.id.iv_background;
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.place_holder;
      // Looked up as a plain View; its typing is left to PlaceHolderBinding.bind on the next line,
      // and anything that call throws propagates out of this method unchanged.
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }
      PlaceHolderBinding binding_placeHolder = PlaceHolderBinding.bind(placeHolder);

      // Because place_holder is checked first, a layout missing both it and rv_content reports
      // place_holder.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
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

      id = R.id.tv_title_banner;
      TextView tvTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBanner == null) {
        break missingId;
      }

      // The ID is view_banner_top_1 while the field is viewBannerTop1; on failure the message uses
      // the ID form.
      id = R.id.view_banner_top_1;
      LinearLayout viewBannerTop1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerTop1 == null) {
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

      // Reached only after all fifteen lookups succeed; the placeholder is passed as its binding,
      // not the raw view.
      return new FragmentHomeV3Binding((ConstraintLayout) rootView, btnSwapLevel, fragmentHome,
          ivBackground, ivBackgroundBottom, ivBackgroundTop, ivLogoPremium, ivSyncData, pbLoading,
          binding_placeHolder, rvContent, tvContentBanner, tvStar, tvTitleBanner, viewBannerTop1,
          viewLeft, viewLogo);
    }
    // getResourceName yields the package:type/entry form of the last id tried, for example ending
    // in id/rv_content when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
