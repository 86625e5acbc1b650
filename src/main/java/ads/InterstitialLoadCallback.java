/*
 * Receives the interstitial load result for one manager. A loaded ad is stored in the manager's ad
 * field and the optional callback runs; a failure clears that field.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.callbacks3.ActionCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ActionCallback callback;
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager interstitialAdManager, ActionCallback actionCallback) {
        this.manager = interstitialAdManager;
        this.callback = actionCallback;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clearing ad lets a later loadAd call try again, since loadAd only loads when ad is null.
        this.manager.ad = null;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.manager.ad = interstitialAd;
        ActionCallback actionCallback = this.callback;
        // The callback is null for loads started through loadAd.
        if (actionCallback != null) {
            actionCallback.execute();
        }
    }
}
