/*
 * Attaches the views of a native-ad list row to the fields of its view holder and later detaches
 * them. The constructor looks up eleven views in the inflated row by id and stores each, with the
 * expected type, in a field of the target holder. unbind drops the holder and nulls those same
 * eleven fields, and it may be called only once per binding.
 */
package com.belmevex.heyjapan.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class VocabularyAdapter$MyViewHolderNativeAds_ViewBinding implements Unbinder {
  private VocabularyAdapter.MyViewHolderNativeAds target;

  public VocabularyAdapter$MyViewHolderNativeAds_ViewBinding(
      VocabularyAdapter.MyViewHolderNativeAds target, View source) {
    // The target is kept so that unbind can reach the same holder later; a null here marks the
    // binding as already cleared.
    this.target = target;

    // Each lookup is required, so ButterKnife throws if the id is absent from the row or the view
    // has another type; the quoted text only names the field in that error. The media field is
    // found under the id ad_media_native.
    target.ad_media = Utils.findRequiredViewAsType(source, R.id.ad_media_native, "field 'ad_media'", MediaView.class);
    target.ad_headline = Utils.findRequiredViewAsType(source, R.id.ad_headline, "field 'ad_headline'", TextView.class);
    target.ad_body = Utils.findRequiredViewAsType(source, R.id.ad_body, "field 'ad_body'", TextView.class);
    target.ad_call_to_action = Utils.findRequiredViewAsType(source, R.id.ad_call_to_action, "field 'ad_call_to_action'", Button.class);
    target.ad_app_icon = Utils.findRequiredViewAsType(source, R.id.ad_app_icon, "field 'ad_app_icon'", ImageView.class);
    target.ad_price = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'ad_price'", TextView.class);
    target.ad_stars = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'ad_stars'", RatingBar.class);
    target.ad_store = Utils.findRequiredViewAsType(source, R.id.ad_store, "field 'ad_store'", TextView.class);
    target.ad_advertiser = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'ad_advertiser'", TextView.class);
    target.item_native = Utils.findRequiredViewAsType(source, R.id.item_native, "field 'item_native'", NativeAdView.class);
    target.card_native_ads = Utils.findRequiredViewAsType(source, R.id.card_native_ads, "field 'card_native_ads'", CardView.class);
  }

  @Override
  public void unbind() {
    VocabularyAdapter.MyViewHolderNativeAds target = this.target;
    // A second call finds the target already nulled and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above sees null on any later call.
    this.target = null;

    target.ad_media = null;
    target.ad_headline = null;
    target.ad_body = null;
    target.ad_call_to_action = null;
    target.ad_app_icon = null;
    target.ad_price = null;
    target.ad_stars = null;
    target.ad_store = null;
    target.ad_advertiser = null;
    target.item_native = null;
    target.card_native_ads = null;
  }
}
