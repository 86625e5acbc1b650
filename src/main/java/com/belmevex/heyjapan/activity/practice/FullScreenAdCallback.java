/*
 * Relays Google Mobile Ads full-screen lifecycle events (shown, dismissed, failed to show,
 * impression, click) to one of several ad owners, chosen by the kind code fixed at construction.
 * Kind 0 reaches a UnitActivity through a RewardedAdLoadListener, 1 and 2 forward to the listener
 * of an AdmobInterstitial or AdmobRewarded, 3 drives an InterstitialAdManager through an
 * InterstitialRetry, 4 resets an AppOpenAdManager, and 5 and 6 forward to MediationInterstitial
 * and MediationRewarded listeners. Each method casts target to the type its kind expects, so a
 * target and kind that do not match fail with ClassCastException. Kind 3 also keeps a dismissal
 * counter in shared preferences that decides when a paywall sheet is offered.
 */
package com.belmevex.heyjapan.activity.practice;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

import admob.AdmobInterstitial;
import admob.AdmobRewarded;
import admob.InterstitialRetry;
import ads.AppOpenAdManager;
import ads.InterstitialAdManager;
import appopen.AdShowListener;
import app.dialog3.LimitType;
import app.dialog3.PaywallBottomSheet;
import app.support3.AppHelpers;
import mediation.MediationInterstitial;
import mediation.MediationRewarded;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Owner object whose concrete type depends on kind; every callback casts it again.
     */
    public final Object target;
    /**
     * Selects the branch in every callback; dismissal and show send every value outside 0 to 5 to
     * the MediationRewarded branch.
     */
    public final int kind;

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0: {
                // Kind 0's target is the load listener, whose own target is the activity, so two
                // casts are needed to reach it.
                UnitActivity activity = (UnitActivity) ((RewardedAdLoadListener) target).target;
                // Passes a new GamificationFragment as the initialization-complete listener; a
                // failure to show takes this same path, so both outcomes end in the same call.
                MobileAds.initialize(activity, new GamificationFragment(activity, true));
                return;
            }
            case 1: {
                super.onAdDismissedFullScreenContent();
                ((AdmobInterstitial) target).listener.onAdClosed();
                return;
            }
            case 2: {
                super.onAdDismissedFullScreenContent();
                ((AdmobRewarded) target).listener.onAdClosed();
                return;
            }
            case 3: {
                super.onAdDismissedFullScreenContent();
                InterstitialAdManager manager = (InterstitialAdManager) ((InterstitialRetry) target).manager;
                // Requests the next interstitial as soon as this one closes, whether or not the
                // paywall is shown.
                manager.loadAd();
                if (AppPreferences.getInstance().isPaywall()) {
                    LimitType limitType = LimitType.ADS;
                    BaseActivity host = manager.host;
                    // Counts dismissed interstitials and offers the paywall once the counter reaches nine
                    if (AppPreferences.getInstance().prefs.getInt("ads_full_paywall", 0) < 9) {
                        AppPreferences appPreferences = AppPreferences.getInstance();
                        // Reads the value again rather than reusing the check, so the write is the
                        // stored count plus one.
                        int count = AppPreferences.getInstance().prefs.getInt("ads_full_paywall", 0) + 1;
                        AppHelpers.putIntPref(appPreferences.prefs, "ads_full_paywall", count);
                    } else if (!host.isFinishing() && !host.isDestroyed()) {
                        // The manager's retryTask is handed to the sheet along with the ADS limit
                        // type.
                        PaywallBottomSheet sheet = PaywallBottomSheet.newInstance(limitType, manager.retryTask);
                        try {
                            // The counter resets to 0 only after a show call that does not throw;
                            // if the sheet is already added or show throws, it stays at 9 and the
                            // next dismissal retries.
                            if (!sheet.isAdded()) {
                                sheet.show(host.getSupportFragmentManager(), sheet.getTag());
                                AppPreferences.getInstance().prefs.edit().putInt("ads_full_paywall", 0).apply();
                            }
                        } catch (IllegalStateException e) {
                            // the sheet cannot be shown after the activity state was saved
                        }
                    }
                }
                return;
            }
            case 4: {
                AppOpenAdManager manager = (AppOpenAdManager) target;
                // App-open ads take this same reset both on dismissal and on failure to show.
                clearState(manager);
                return;
            }
            case 5: {
                super.onAdDismissedFullScreenContent();
                ((MediationInterstitial) target).listener.onAdClosed();
                return;
            }
            default: {
                super.onAdDismissedFullScreenContent();
                ((MediationRewarded) target).listener.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0: {
                super.onAdShowedFullScreenContent();
                // Kind 0 only logs a view event; the activity is not told at show time.
                AnalyticsManager.getInstance().trackEvent(null, "admob_view");
                return;
            }
            case 1: {
                super.onAdShowedFullScreenContent();
                ((AdmobInterstitial) target).listener.onAdOpened();
                return;
            }
            case 2: {
                super.onAdShowedFullScreenContent();
                ((AdmobRewarded) target).listener.onAdOpened();
                return;
            }
            case 3: {
                // Logs the interstitial screen event and the generic view event before touching
                // the manager.
                AnalyticsManager.getInstance().trackEvent(null, "interstitial_ads_scr_view");
                AnalyticsManager.getInstance().trackEvent(null, "admob_view");
                InterstitialAdManager manager = (InterstitialAdManager) ((InterstitialRetry) target).manager;
                // Drops the shown ad and starts loading the next one while this one is still on
                // screen; dismissal calls loadAd again.
                manager.ad = null;
                manager.loadAd();
                return;
            }
            case 4: {
                // App-open shows do nothing here, not even the base call.
                return;
            }
            case 5: {
                super.onAdShowedFullScreenContent();
                ((MediationInterstitial) target).listener.onAdOpened();
                return;
            }
            default: {
                super.onAdShowedFullScreenContent();
                ((MediationRewarded) target).listener.onAdOpened();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Kind 3 has no case here, so an interstitial that fails to show reaches only the base
        // call and neither reloads nor touches the paywall counter.
        switch (kind) {
            case 0: {
                UnitActivity activity = (UnitActivity) ((RewardedAdLoadListener) target).target;
                MobileAds.initialize(activity, new GamificationFragment(activity, true));
                return;
            }
            case 1: {
                super.onAdFailedToShowFullScreenContent(adError);
                ((AdmobInterstitial) target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            }
            case 2: {
                super.onAdFailedToShowFullScreenContent(adError);
                ((AdmobRewarded) target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            }
            case 5: {
                super.onAdFailedToShowFullScreenContent(adError);
                ((MediationInterstitial) target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            }
            case 6: {
                super.onAdFailedToShowFullScreenContent(adError);
                ((MediationRewarded) target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            }
            case 4: {
                AppOpenAdManager manager = (AppOpenAdManager) target;
                clearState(manager);
                return;
            }
            default: {
                super.onAdFailedToShowFullScreenContent(adError);
            }
        }
    }

    @Override
    public void onAdImpression() {
        // Kinds 0, 3 and 4 fall to the default branch, so their impressions reach only the base
        // callback.
        switch (kind) {
            case 1: {
                super.onAdImpression();
                ((AdmobInterstitial) target).listener.onAdImpression();
                return;
            }
            case 2: {
                super.onAdImpression();
                ((AdmobRewarded) target).listener.onAdImpression();
                return;
            }
            case 5: {
                super.onAdImpression();
                ((MediationInterstitial) target).listener.onAdImpression();
                return;
            }
            case 6: {
                super.onAdImpression();
                ((MediationRewarded) target).listener.onAdImpression();
                return;
            }
            default: {
                super.onAdImpression();
            }
        }
    }

    /**
     * Resets the manager so a new app-open ad can be requested, clearing both the cached ad and
     * the in-flight flag.
     */
    private void clearState(AppOpenAdManager manager) {
        manager.appOpenAd = null;
        manager.isLoading = false;

        // A new fetch starts only when the host's consent information allows ad requests;
        // otherwise the manager is left empty.
        if (manager.host.consentInformation.canRequestAds()) {
            manager.fetchAd();
        }
    }

    @Override
    public void onAdClicked() {
        switch (kind) {
            case 3: {
                super.onAdClicked();
                InterstitialRetry retry = (InterstitialRetry) target;
                String placement = ((InterstitialAdManager) retry.manager).placement;
                // A null or empty placement skips the click event, since that placement is the
                // event's only parameter.
                if (placement != null && !placement.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("trigger", ((InterstitialAdManager) retry.manager).placement);
                    AnalyticsManager.getInstance().trackEvent(bundle, "interstitial_ads_click");
                }
                return;
            }
            case 1: {
                super.onAdClicked();
                ((AdmobInterstitial) target).listener.onAdClicked();
                return;
            }
            case 2: {
                super.onAdClicked();
                ((AdmobRewarded) target).listener.onAdClicked();
                return;
            }
            case 5: {
                super.onAdClicked();
                ((MediationInterstitial) target).listener.onAdClicked();
                return;
            }
            case 6: {
                super.onAdClicked();
                ((MediationRewarded) target).listener.onAdClicked();
                return;
            }
            // Kinds 0 and 4 land here, so their clicks reach only the base callback.
            default: {
                super.onAdClicked();
            }
        }
    }

    /**
     * The caller must pair kind with a target of the matching type.
     */
    public FullScreenAdCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always sets kind 4 and keeps the manager as the target.
     */
    public FullScreenAdCallback(AppOpenAdManager manager, AdShowListener listener, Activity activity) {
        this.kind = 4;
        this.target = manager;
    }
}
