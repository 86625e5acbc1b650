/*
 * Wraps one loaded AdMob interstitial for a FragmentActivity and lets only one show run at a time,
 * with isShowing blocking a second show.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdMobInterstitial implements InterstitialHandler {
    public final FragmentActivity activity;
    public Function0<Unit> callback;
    public InterstitialAd interstitialAd;
    public boolean isShowing;

    public AdMobInterstitial(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void destroy() {
        this.callback = null;
        this.isShowing = false;
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
        }
        this.interstitialAd = null;
    }

    public final boolean isReady() {
        // Ready only when an ad is held and no show is in progress; after destroy the ad is null,
        // so this is false.
        if (this.interstitialAd == null || this.isShowing) {
            return false;
        }
        return true;
    }

    public final void show(Function0<Unit> callback) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && !this.isShowing) {
            this.isShowing = true;
            this.callback = callback;
            interstitialAd.show(this.activity);
        } else {
            // With no ad, or a show already running, the caller's continuation runs at once
            // instead of waiting for a close.
            callback.invoke();
        }
    }
}
