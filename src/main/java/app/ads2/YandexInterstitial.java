package app.ads2;

import app.collector.GuardedCall;

import androidx.fragment.app.FragmentActivity;

import app.delegate2.TaggedDelegate;

import app.animation3.LottieCacheHelper;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public final class YandexInterstitial implements InterstitialHandler {
    public final FragmentActivity activity;
    public InterstitialAdLoader adLoader;
    public TaggedDelegate loadDelegate;
    public GuardedCall callback;
    public boolean isShowing;
    public InterstitialAd interstitialAd;

    public YandexInterstitial(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears both the ad's and the loader's listeners before dropping them, so pending load
     * results and ad events cannot reach this instance.
     */
    public final void destroy() {
        this.callback = null;
        this.isShowing = false;
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
        }
        this.interstitialAd = null;
        InterstitialAdLoader interstitialAdLoader = this.adLoader;
        if (interstitialAdLoader != null) {
            interstitialAdLoader.setAdLoadListener(null);
        }
        this.adLoader = null;
        this.loadDelegate = null;
    }

    public final boolean isReady() {
        if (this.interstitialAd == null || this.isShowing) {
            return false;
        }
        return true;
    }

    public final void show(GuardedCall callback) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && !this.isShowing) {
            // Set before attaching the listener and showing, so a reentrant show takes the
            // fallback branch.
            this.isShowing = true;
            this.callback = callback;
            // The listener is attached only at show time and wraps this instance, which holds the
            // callback.
            interstitialAd.setAdEventListener(new LottieCacheHelper(this));
            interstitialAd.show(this.activity);
        } else {
            // No ad, or already showing: runs the callback immediately.
            callback.invoke();
        }
    }
}
