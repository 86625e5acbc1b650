/*
 * Holds one Yandex interstitial for a FragmentActivity and shows it, handing control back through
 * a close callback. show installs a ShowListener on the ad before showing it. That listener marks
 * the ad used up, then clears isShowing and runs the callback. destroy drops the callback and
 * detaches the listeners from both the ad and the loader, so events arriving afterwards reach
 * nothing here.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentActivity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public final class YandexInterstitial implements InterstitialHandler {
    public final FragmentActivity activity;
    public InterstitialAdLoader adLoader;
    public InterstitialAdLoadListener loadDelegate;
    public Function0<Unit> callback;
    public boolean isShowing;
    public InterstitialAd interstitialAd;

    public YandexInterstitial(FragmentActivity activity) {
        this.activity = activity;
    }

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

    public final void show(Function0<Unit> callback) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && !this.isShowing) {
            this.isShowing = true;
            this.callback = callback;
            // The listener is attached on each show, so its events act on this instance's current
            // callback and isShowing.
            interstitialAd.setAdEventListener(new ShowListener());
            interstitialAd.show(this.activity);
        } else {
            callback.invoke();
        }
    }

    /**
     * Show events of the current ad: the ad is used up once shown, and the close callback runs
     * once, on dismissal or on a failed show.
     */
    private final class ShowListener implements InterstitialAdEventListener {
        @Override
        public void onAdShown() {
            // Once shown, the ad cannot be reused: isReady turns false here, while isShowing stays
            // true until dismissal or failure.
            interstitialAd = null;
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            finishShow();
        }

        @Override
        public void onAdDismissed() {
            finishShow();
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdImpression(ImpressionData impressionData) {
        }

        private void finishShow() {
            isShowing = false;
            // The callback is cleared before it runs, so a repeated dismiss or fail event cannot
            // run it twice, and a show started from inside it keeps its own new callback.
            Function0<Unit> block = callback;
            callback = null;
            if (block != null) {
                block.invoke();
            }
        }
    }
}
