/*
 * Decides on each showBanner call whether to place a banner in the given layout, then adds an
 * AdView there, loads it and attaches a listener. The constructor fixes the gates once: a one-hour
 * interval, a show chance of 1.0, the ad unit id and the subscription flag read from preferences.
 */
package ads;

import android.view.View;
import android.app.Activity;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import billing.SubscriptionUtils;

import java.util.Random;

public final class BannerAdManager {
    public final Activity activity;
    public final float chance;
    public final boolean hasSubscription;
    public final ProgressListener host;
    public final int intervalMs;
    public final String adUnitId;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
        this.host = activity instanceof ProgressListener ? (ProgressListener) activity : null;
        AppPreferences.getInstance().loadRemoteConfigItem();
        this.intervalMs = 3600000;
        AppPreferences.getInstance().loadRemoteConfigItem();
        this.chance = 1.0f;
        AppPreferences.getInstance().loadRemoteConfigItem();
        this.adUnitId = "YOUR_BANNER_AD_UNIT_ID";
        this.hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs);
    }

    public final void showBanner(LinearLayout linearLayout) {
        // Subscribers never get a banner. Others get one unless disable_admod_first_open is set
        // and total usage is under 300. For example, with the flag set and usage at 120, the
        // method returns without a banner.
        if (!this.hasSubscription && (!AppPreferences.getInstance().prefs.getBoolean("disable_admod_first_open", false) || AppPreferences.getInstance().getTotalTimeUsage() >= 300L)) {
            Random random = new Random();
            long lastTime = AppPreferences.getInstance().prefs.getLong("time", 0L);
            // Returns while less than intervalMs has passed since the stored "time" value. With
            // the default of 0, this check passes at once.
            if (System.currentTimeMillis() < lastTime + this.intervalMs) {
                return;
            }
            // With chance at 1.0 this never returns, since nextFloat stays below 1.0.
            if (this.chance < random.nextFloat()) {
                return;
            }
            linearLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            Activity activity = this.activity;
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(this.adUnitId);
            adView.setLayoutParams(layoutParams);
            AdRequest.Builder builder = new AdRequest.Builder();
            linearLayout.addView(adView);
            adView.loadAd(builder.build());
            adView.setAdListener(new BannerAdListener(this, linearLayout));
        }
    }
}
