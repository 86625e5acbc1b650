/*
 * Loads and shows Yandex interstitial ads, gated by subscription, app-open count, elapsed time and
 * a random draw. Both constructors call setup, which fixes the timing constants, creates the
 * loader with its listener and starts a load at once, so constructing the manager already requests
 * an ad. showAd reads the interval flag for its argument. Without the flag the ad shows only when
 * shouldShowAd passes; with it, only subscription and activity state matter. Every show stores the
 * current time as lastTimeShowAdsInter, which drives the cooldown on later checks, and releaseAds
 * detaches the listeners and drops both references.
 */
package app.ads6;

import android.app.Activity;

import app.adapter3.CallbackAdapter;
import app.billing.plan.CallbackBridge;
import app.callbacks3.ActionCallback;
import app.dispatch10.DispatchWrapper;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.Random;

public final class InterstitialAdManager {
    public float showProbability;
    public int firstAdDelayMs;
    public int interAdCooldownMs;
    public String adUnitId;
    /**
     * No method here assigns this field, and both show paths return while it is null.
     */
    public InterstitialAd interstitialAd = null;
    public InterstitialAdLoader adLoader = null;
    public final BaseActivity activity;
    /**
     * Only the CompleteActivity constructor sets callback; the BaseActivity constructor leaves it
     * null.
     */
    public ActionCallback callback;

    public InterstitialAdManager(BaseActivity activity) {
        this.activity = activity;
        this.setup();
    }

    public final boolean shouldShowAd() {
        Random random = new Random();
        BaseActivity activity = this.activity;
        boolean hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs);
        // More than 3 opens are required, so the fourth open is the first that can show an ad.
        boolean minAppOpens = AppPreferences.getInstanceOrCreate(activity).getOpenAppCount() > 3;
        if (!hasSubscription && minAppOpens) {
            long firstTime = AppPreferences.getInstanceOrCreate(activity).prefs.getLong("time", 0L);
            long now = System.currentTimeMillis();
            // All three must hold: an hour (firstAdDelayMs) since "time", five minutes
            // (interAdCooldownMs) since the last show, and a draw not above showProbability.
            // Example: an ad shown at t makes the next one eligible at t + 300000 ms.
            if (now >= firstTime + this.firstAdDelayMs
                    && now >= AppPreferences.getInstanceOrCreate(activity).prefs.getLong("lastTimeShowAdsInter", 0L) + this.interAdCooldownMs
                    && !(this.showProbability < random.nextFloat())) {
                return true;
            }
        }
        return false;
    }

    public final void releaseAds() {
        InterstitialAdLoader adLoader = this.adLoader;
        if (adLoader != null) {
            // Listeners are cleared before the references are dropped. Afterwards loadAd does
            // nothing, because adLoader is null.
            adLoader.setAdLoadListener(null);
            this.adLoader = null;
        }
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            this.interstitialAd = null;
        }
    }

    public final void setup() {
        BaseActivity activity = this.activity;
        AppPreferences.getInstanceOrCreate(activity).loadRemoteConfigItem();
        this.showProbability = 1.0F;
        AppPreferences.getInstanceOrCreate(activity).loadRemoteConfigItem();
        this.firstAdDelayMs = 3600000;
        AppPreferences.getInstanceOrCreate(activity).loadRemoteConfigItem();
        // 300000 ms is five minutes between interstitials. A probability of 1.0 never fails the
        // draw, because nextFloat is always below 1.
        this.interAdCooldownMs = 300000;
        this.adUnitId = "YOUR_YANDEX_INTERSTITIAL_AD_UNIT_ID";
        InterstitialAdLoader adLoader = new InterstitialAdLoader(activity);
        this.adLoader = adLoader;
        adLoader.setAdLoadListener(new DispatchWrapper(this, 9));
        // Starts the first load right away, so setup must run after activity is assigned, as both
        // constructors do.
        this.loadAd();
    }

    public final void loadAd() {
        if (this.adLoader != null) {
            this.adLoader.loadAd(new AdRequestConfiguration.Builder(this.adUnitId).build());
        }
    }

    public final void showAd(String str) {
        // A true flag for str selects the forced path below, which skips the open-count, timing
        // and random checks.
        boolean isIntervalAdsRequired = AppPreferences.getInstance().isIntervalAdsRequired(str);
        Activity activity = this.activity;
        if (!isIntervalAdsRequired) {
            // Showing on a destroyed activity is skipped on both paths.
            if (activity.isDestroyed()) return;
            if (this.interstitialAd != null && shouldShowAd()) {
                this.interstitialAd.setAdEventListener(new CallbackAdapter(this, 6));
                this.interstitialAd.show(activity);
                // The time is recorded after the show, so the next shouldShowAd call measures the
                // cooldown from now.
                AppPreferences.getInstanceOrCreate(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
                return;
            }
            return;
        }
        boolean hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs);
        if (activity.isDestroyed() || hasSubscription || this.interstitialAd == null) {
            return;
        }
        // This forced path uses a different event listener from the gated path above.
        this.interstitialAd.setAdEventListener(new ApiClient2(this, 3));
        this.interstitialAd.show(activity);
        AppPreferences.getInstanceOrCreate(activity).setLastTimeShowAdsInter(System.currentTimeMillis());
    }

    public InterstitialAdManager(CompleteActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.setup();
    }
}
