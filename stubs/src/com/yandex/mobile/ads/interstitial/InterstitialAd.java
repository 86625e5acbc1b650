// Plain stand-in for the Yandex Mobile Ads SDK, not the SDK: it loads no ad and reports no fill.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/** No instance is ever made: every load reports no fill. */
public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
