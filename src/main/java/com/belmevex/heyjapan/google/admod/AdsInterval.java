/*
 * Loads and shows a Mobile Ads interstitial for an activity, gating each show on visibility,
 * membership, cooldowns and a random draw. Both constructors first copy the probability, cooldowns
 * and ad unit id from Preference, then start a load. The callback variant loads once and notifies
 * on success; the other installs a content callback that reloads after each show. mInterstitialAd
 * is shared state: null means no ad is ready, and both show methods do nothing then.
 */
package com.belmevex.heyjapan.google.admod;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class AdsInterval {
    private InterstitialAd mInterstitialAd;
    /**
     * Probability used by adShowAble: a random float in [0,1) at or below this value lets the ad
     * show.
     */
    private float interstitial;
    /**
     * Milliseconds after the last recorded ad click during which adShowAble refuses to show.
     */
    private int adpress;
    /**
     * Minimum milliseconds between interstitial shows, as checked by adShowAble.
     */
    private int intervalAdsInter;
    private String idInter;

    private final Activity activity;

    public AdsInterval(Activity activity, VoidCallback onLoadedCallback) {
        this.activity = activity;
        initDataInterval();
        createFullAdsOneTime(onLoadedCallback);
    }

    public AdsInterval(Activity activity) {
        this.activity = activity;
        initDataInterval();
        createFullAds();
    }

    public void createFullAdsOneTime(VoidCallback onLoadedCallback) {
        // Returns early when an ad is already loaded, so repeated calls don't replace a ready ad.
        if (mInterstitialAd != null) return;

        // An OutOfMemoryError while building or starting the request is swallowed, so the caller
        // simply gets no ad.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, idInter, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    // Runs only after a successful load; on failure the callback is never called.
                    if (onLoadedCallback != null) onLoadedCallback.execute();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                }
            });
        } catch (OutOfMemoryError ignored) {
        }
    }

    /**
     * These four values are read once; membership and the stored timestamps, in contrast, are
     * re-read on every check.
     */
    private void initDataInterval() {
        interstitial = Preference.getInstance(activity).getInterstitial();
        adpress = Preference.getInstance(activity).getAdPress();
        intervalAdsInter = Preference.getInstance(activity).getIntervalAdsInter();
        idInter = Preference.getInstance(activity).getIdInter();
    }

    public void createFullAds() {
        if (mInterstitialAd != null) return;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, idInter, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    // The content callback is attached only to ads loaded through this method,
                    // which is what makes them reload after showing.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // the shown ad can't be reused, so preload the next one
                            mInterstitialAd = null;
                            createFullAds();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The null check at the top of createFullAds makes this a no-op if the
                            // ad requested after the show has already arrived.
                            createFullAds();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                }
            });
        } catch (OutOfMemoryError ignored) {
        }
    }

    public void requiredShowAds() {
        // Unlike showIntervalAds, this path skips the cooldown and probability checks and requires
        // only a visible activity and a non-member.
        boolean isPremium = Preference.getInstance(activity).isMemberPackage();

        if (!App.isActivityVisible() || isPremium) {
            return;
        }

        if (mInterstitialAd != null) {
            try {
                mInterstitialAd.show(activity);
                // Recording the show time here also delays the next showIntervalAds by
                // intervalAdsInter.
                Preference.getInstance(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /** Returns whether the interstitial was shown. */
    public boolean showIntervalAds() {
        if (!App.isActivityVisible()) {
            return false;
        }

        try {
            if (mInterstitialAd == null) {
                return false;
            }

            if (adShowAble()) {
                mInterstitialAd.show(activity);
                Preference.getInstance(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
                return true;
            }
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    /**
     * True only for a non-member with interstitials enabled, whose last ad click is older than
     * adpress and last interstitial older than intervalAdsInter, and then only by chance: with
     * interstitial 0.3 a draw of 0.25 shows and 0.5 does not, while 1 or more passes every draw.
     */
    public boolean adShowAble() {
        Random r = new Random();

        boolean isPremium = Preference.getInstance(activity).isMemberPackage();
        boolean isActiveShowInterstitialAds = Preference.getInstance(activity).isActiveShowInterstitialAds();

        if (!isPremium && isActiveShowInterstitialAds) {
            long lastTimeClickAds = Preference.getInstance(activity).getLastTimeClickAds();
            long currentTime = System.currentTimeMillis();

            // Example: with adpress 60000 and a click stored at time T, every call before T +
            // 60000 returns false.
            if (currentTime < (lastTimeClickAds + adpress)) {
                return false;
            }

            long lastTimeShowAdsInter = Preference.getInstance(activity).getLastTimeShowAdsInter();
            if (currentTime < (lastTimeShowAdsInter + intervalAdsInter)) {
                return false;
            }

            // show with the configured probability
            return !(interstitial < r.nextFloat());

        }

        // Members and installs with interstitials switched off never pass.
        return false;
    }
}
