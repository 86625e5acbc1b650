/*
 * Keeps one interstitial ad loaded and decides when to show it. Construction reads the show
 * probability, the post-click cooldown and the minimum show interval from Preference and starts
 * the first load; a loaded ad is cached in mInterstitialAd until shown. showIntervalAds shows it
 * only if adShowAble passes, while requiredShowAds skips most gates; both record the show time in
 * Preference and lead to the next load. The click time checked in adShowAble is the one the banner
 * class writes when its ad is clicked, so a banner click also holds back interstitials. After
 * destroyInterstitialAd the loader is gone and no further loads start.
 */
package com.belmevex.heyjapan.yandex_admod;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.Random;

public class YandexAdsInterval {

    /**
     * Null while nothing is loaded, after a failed load, or once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd = null;
    private InterstitialAdLoader mInterstitialAdLoader = null;
    /**
     * interstitial is the chance from 0 to 1 that a passing check actually shows; adpress and
     * intervalAdsInter are millisecond waits after an ad click and after the last show.
     */
    private float interstitial;
    private int adpress, intervalAdsInter;
    private final Activity activity;
    private VoidCallback onLoadedCallback;
    private String idInter;

    public YandexAdsInterval(Activity activity) {
        this.activity = activity;
        initDataInterval();
    }

    public YandexAdsInterval(Activity activity, VoidCallback loadedCallback) {
        this.activity = activity;
        // Set before the first load starts so the load listener can reach it; it runs after every
        // successful load, including reloads after a show.
        this.onLoadedCallback = loadedCallback;
        initDataInterval();
    }

    private void initDataInterval() {
        interstitial = Preference.getInstance(activity).getInterstitial();
        adpress = Preference.getInstance(activity).getAdPress();
        intervalAdsInter = Preference.getInstance(activity).getIntervalAdsInter();
        idInter = "YANDEX_INTERSTITIAL_AD_UNIT_ID";

        mInterstitialAdLoader = new InterstitialAdLoader(activity);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                if (onLoadedCallback != null)
                    onLoadedCallback.execute();
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
                mInterstitialAd = null;
            }
        });

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        // Does nothing once destroyInterstitialAd has dropped the loader.
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(idInter).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void showIntervalAds() {
        if (!activity.isDestroyed()) {
            if (mInterstitialAd != null && adShowAble()) {
                // The listener is attached before show so onAdShown can clear the used ad and
                // start the next load; dismissal requests a load as well.
                mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdShown() {
                        mInterstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShow(@NonNull final AdError adError) {

                    }

                    @Override
                    public void onAdDismissed() {
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression(@Nullable final ImpressionData impressionData) {

                    }
                });
                mInterstitialAd.show(activity);
                // The show time is written right after the call, not when the ad appears, and
                // feeds the interval check in adShowAble.
                Preference.getInstance(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
            }
        }
    }

    /**
     * Skips the click cooldown, interval and random draw; only premium status or a destroyed
     * activity stops it. The listener is cleared, so the field is cleared and the next load is
     * requested right after the show.
     */
    public void requiredShowAds() {
        boolean isPremium = Preference.getInstance(activity).isMemberPackage();

        if (!activity.isDestroyed() && !isPremium) {
            if (mInterstitialAd != null) {
                mInterstitialAd.setAdEventListener(null);
                mInterstitialAd.show(activity);
                mInterstitialAd = null;
                loadInterstitialAd();
                Preference.getInstance(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
            }
        }
    }

    public boolean adShowAble() {
        Random random = new Random();
        boolean isPremium = Preference.getInstance(activity).isMemberPackage();
        boolean isAdsActive = Preference.getInstance(activity).isActiveShowInterstitialAds();

        if (isPremium || !isAdsActive) {
            return false;
        }

        long lastTimeClickAds = Preference.getInstance(activity).getLastTimeClickAds();
        // Example: a click at 10,000 ms with adpress 60,000 blocks ads until 70,000 ms.
        long timeToShowAds = lastTimeClickAds + adpress;

        if (System.currentTimeMillis() < timeToShowAds) {
            return false;
        }
        long lastTimeShowAds = Preference.getInstance(activity).getLastTimeShowAdsInter();
        long timeToShowAdsInter = lastTimeShowAds + intervalAdsInter;

        if (System.currentTimeMillis() < timeToShowAdsInter) {
            return false;
        }

        // Passes when the random float in [0, 1) is at most interstitial: 0.3 shows about 30% of
        // the time and 1.0 every time.
        return !(interstitial < random.nextFloat());
    }

    public void destroyInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            // Removing the listener drops the result of any load still in flight.
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }

}
