/*
 * Binds the native ad card layout, exposing the ad's text, icon, media, rating and call-to-action
 * views as typed fields alongside the NativeAdView that holds them. inflate creates the tree and
 * passes its root to bind, which looks up ten children by id in a fixed order; the first one
 * absent ends binding with a NullPointerException naming it. The root must be a CardView and is
 * also exposed as cardNativeAds. Each holder keeps only final references, so it reflects the view
 * tree it was bound to and nothing else.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemAdsNativeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  /**
   * Typed as the ads library's MediaView; findChildViewById casts whatever view has this id, so a
   * view of another class here makes bind throw ClassCastException.
   */
  @NonNull
  public final MediaView adMediaNative;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final CardView cardNativeAds;

  /**
   * The NativeAdView found inside the card; it is a descendant of the root, not the root itself.
   */
  @NonNull
  public final NativeAdView itemNative;

  private ItemAdsNativeBinding(@NonNull CardView rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMediaNative, @NonNull TextView adPrice,
      @NonNull RatingBar adStars, @NonNull TextView adStore, @NonNull CardView cardNativeAds,
      @NonNull NativeAdView itemNative) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMediaNative = adMediaNative;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.cardNativeAds = cardNativeAds;
    this.itemNative = itemNative;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; when attachToParent is true
    // the view is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ads_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsNativeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media_native;
      MediaView adMediaNative = ViewBindings.findChildViewById(rootView, id);
      if (adMediaNative == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      // The root is cast here, after nine lookups, rather than searched for, because
      // findChildViewById looks only below the root; a non-CardView root with those nine children
      // throws ClassCastException at this point.
      CardView cardNativeAds = (CardView) rootView;

      // Looked up last, so when both this and an earlier child are missing the error names the
      // earlier one.
      id = R.id.item_native;
      NativeAdView itemNative = ViewBindings.findChildViewById(rootView, id);
      if (itemNative == null) {
        break missingId;
      }

      return new ItemAdsNativeBinding((CardView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adMediaNative, adPrice, adStars, adStore, cardNativeAds,
          itemNative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Binding never returns a partially filled holder: any absent child ends in this exception
    // instead of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
