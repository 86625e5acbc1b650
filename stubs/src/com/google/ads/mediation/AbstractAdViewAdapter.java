// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), not the SDK: it loads no ad and reports no fill.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/** No adapter is ever made: no mediation network is present. */
public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
