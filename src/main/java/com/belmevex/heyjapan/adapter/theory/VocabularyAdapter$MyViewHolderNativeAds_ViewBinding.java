/*
 * Wires a native-ad row's views and one drawable into a MyViewHolderNativeAds under ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id in the inflated row and
 * assigns it to the holder's field. It then resolves bg_button_green_18_light from the row's
 * context. unbind later clears the view fields and can succeed only once.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class VocabularyAdapter$MyViewHolderNativeAds_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private VocabularyAdapter.MyViewHolderNativeAds target;

  @UiThread
  public VocabularyAdapter$MyViewHolderNativeAds_ViewBinding(
      VocabularyAdapter.MyViewHolderNativeAds target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if source lacks the id or the view
    // is not of the given class, so the layout must contain all eleven ids.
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

    // The drawable is resolved from the row view's own context, not from the holder.
    Context context = source.getContext();
    target.bg_button_green_18_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyAdapter.MyViewHolderNativeAds target = this.target;
    // A repeated call throws here because this.target was already cleared by the first call; the
    // local copy is what the fields below are reset through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the drawable stays on the holder.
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
