/*
 * Holds at most one loaded interstitial for a host activity and shows it at named placements. Both
 * constructors fix the config through initConfig and start a load, and the load callback stores
 * the ad. Showing clears the ad, records the show time and loads the next one. shouldShow gates
 * display on subscription, app-open count, two time gaps and a random chance.
 */
package ads;

import android.content.ActivityNotFoundException;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.callbacks3.ActionCallback;
import app.billing.plan.ClickHandler;

import billing.SubscriptionUtils;


import java.util.Random;

public final class InterstitialAdManager {
    public InterstitialAd ad;
    public final BaseActivity host;
    public final ClickHandler retryTask;
    public float showChance;
    public int intervalMs;
    public int minGapMs;
    public String adUnitId;
    public String placement;

    public InterstitialAdManager(BaseActivity baseActivity) {
        ClickHandler clickHandler = new ClickHandler(this, 21);
        this.host = baseActivity;
        this.retryTask = clickHandler;
        // initConfig must run before loadAd, because loadAd reads adUnitId.
        initConfig();
        loadAd();
    }

    public final boolean shouldShow() {
        Random random = new Random();
        BaseActivity baseActivity = this.host;
        boolean hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(baseActivity).prefs);
        // Ads start only after more than three app opens: a count of 3 returns false, while 4 goes
        // on.
        boolean isNeedToShowAds = AppPreferences.getInstanceOrCreate(baseActivity).getOpenAppCount() > 3;
        if (hasSubscription || !isNeedToShowAds) {
            return false;
        }
        long lastTime = AppPreferences.getInstanceOrCreate(baseActivity).prefs.getLong("time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Both time gates must pass: intervalMs since the stored "time" and minGapMs since
        // lastTimeShowAdsInter. For example, with minGapMs at 300000, a stored show 200000 ms ago
        // returns false.
        if (currentTimeMillis < lastTime + this.intervalMs || currentTimeMillis < AppPreferences.getInstanceOrCreate(baseActivity).prefs.getLong("lastTimeShowAdsInter", 0L) + this.minGapMs) {
            return false;
        }
        // Returns true unless nextFloat exceeds showChance, so at 1.0 this is always true.
        return !(this.showChance < random.nextFloat());
    }

    public final void loadAd() {
        // Requests a load only when no ad is held. An OutOfMemoryError while building or sending
        // the request is swallowed, which leaves ad null.
        if (this.ad == null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this.host, this.adUnitId, adRequest, new InterstitialLoadCallback(this, null));
            } catch (OutOfMemoryError e) {
            }
        }
    }

    public final void initConfig() {
        BaseActivity baseActivity = this.host;
        AppPreferences.getInstanceOrCreate(baseActivity).loadRemoteConfigItem();
        this.showChance = 1.0f;
        AppPreferences.getInstanceOrCreate(baseActivity).loadRemoteConfigItem();
        this.intervalMs = 3600000;
        AppPreferences.getInstanceOrCreate(baseActivity).loadRemoteConfigItem();
        this.minGapMs = 300000;
        AppPreferences.getInstanceOrCreate(baseActivity).loadRemoteConfigItem();
        this.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    public final void showAd(String str) {
        this.placement = str;
        // Placements that need interval ads take the lower path. It skips shouldShow and its
        // timing gates, and checks only App.debugMode, the subscription and whether an ad is held.
        boolean isIntervalAdsRequired = AppPreferences.getInstance().isIntervalAdsRequired(str);
        BaseActivity baseActivity = this.host;
        // Other placements show an ad only when App.debugMode is set, an ad is held and shouldShow
        // agrees.
        if (!isIntervalAdsRequired) {
            if (App.debugMode) {
                try {
                    if (this.ad == null || !shouldShow()) {
                        return;
                    }
                    this.ad.show(baseActivity);
                    // Clearing ad stops the same ad from being shown twice and lets loadAd, which
                    // needs ad to be null, request a new one. The show time is saved before that
                    // load starts.
                    this.ad = null;
                    AppPreferences.getInstanceOrCreate(baseActivity).setLastTimeShowAdsInter(System.currentTimeMillis());
                    loadAd();
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }
            return;
        }
        boolean hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(baseActivity).prefs);
        if (App.debugMode && !hasSubscription) {
            InterstitialAd interstitialAd = this.ad;
            if (interstitialAd != null) {
                try {
                    interstitialAd.show(baseActivity);
                    this.ad = null;
                    AppPreferences.getInstanceOrCreate(baseActivity).setLastTimeShowAdsInter(System.currentTimeMillis());
                    loadAd();
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

    /**
     * Used for the completion screen. It loads like loadAd but passes callbackBridge, which runs
     * once the ad has loaded.
     */
    public InterstitialAdManager(CompleteActivity completeActivity, ActionCallback callbackBridge) {
        ClickHandler clickHandler = new ClickHandler(this, 21);
        this.host = completeActivity;
        this.retryTask = clickHandler;
        initConfig();
        if (this.ad == null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(completeActivity, this.adUnitId, adRequest, new InterstitialLoadCallback(this, callbackBridge));
            } catch (OutOfMemoryError e) {
            }
        }
    }
}
