// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), not the SDK: it loads no ad and reports no fill.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
