// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), not the SDK: it loads no ad and reports no fill.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the asset views the app registers; no ad is ever bound to it. */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View advertiserView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaView(MediaView view) { mediaView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    public void setPriceView(View view) { priceView = view; }

    public View getPriceView() { return priceView; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getStarRatingView() { return starRatingView; }

    public void setStoreView(View view) { storeView = view; }

    public View getStoreView() { return storeView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setNativeAd(NativeAd ad) { nativeAd = ad; }

    public void destroy() { nativeAd = null; }
}
