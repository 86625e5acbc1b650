/*
 * Decides whether to show a Yandex banner and, when it should, builds one and attaches it to a
 * given layout. The constructor fixes the show interval, the probability and the ad unit, and
 * reads subscription state once into adsHidden. loadBanner then checks the first-open flag, the
 * time elapsed since the stored "time" preference and a random draw before it creates the view.
 * buildAdSize supplies the sticky banner width in dp, taken from the stored or the real screen
 * width.
 */
package app.ads6;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import ads.ProgressListener;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.util.Random;

public final class BannerAdManager {
    public BannerAdView bannerView;
    public final Activity activity;
    public final ProgressListener host;
    public final int showIntervalMs;
    public final float showProbability;
    public final String adUnitId;
    public final boolean adsHidden;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
        // host stays null unless the activity implements ProgressListener, so any use of host must
        // check for null.
        if (activity instanceof ProgressListener) {
            this.host = (ProgressListener) activity;
        } else {
            this.host = null;
        }
        AppPreferences.getInstanceOrCreate(activity).loadRemoteConfigItem();
        // 3600000 ms is one hour, measured from the stored "time" preference, before a banner may
        // show.
        this.showIntervalMs = 3600000;
        AppPreferences.getInstanceOrCreate(activity).loadRemoteConfigItem();
        // With 1.0 the random check in loadBanner never skips, because nextFloat always returns a
        // value below 1.
        this.showProbability = 1.0F;
        this.adUnitId = "YOUR_YANDEX_BANNER_AD_UNIT_ID";
        // Subscription state is read only here, so a subscription bought later takes effect only
        // on a new BannerAdManager instance.
        this.adsHidden = SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(activity).prefs);
    }

    public final void loadBanner(LinearLayout container) {
        if (!this.adsHidden) {
            Activity activity = this.activity;
            if (!AppPreferences.getInstanceOrCreate(activity).isFirstOpenApp()) {
                Random random = new Random();
                long lastTime = AppPreferences.getInstanceOrCreate(activity).prefs.getLong("time", 0L);
                // Skips when less than showIntervalMs has passed since "time" or when the draw
                // exceeds showProbability. If "time" is unset it reads 0, so only the draw
                // applies. Example: a "time" of T allows a banner from T + 3600000.
                if (System.currentTimeMillis() < lastTime + this.showIntervalMs || this.showProbability < random.nextFloat()) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                BannerAdView bannerAdView = new BannerAdView(activity);
                // Each call that passes the checks makes a new view, adds it to the container and
                // replaces bannerView.
                this.bannerView = bannerAdView;
                bannerAdView.setAdSize(this.buildAdSize());
                this.bannerView.setAdUnitId(this.adUnitId);
                this.bannerView.setLayoutParams(layoutParams);
                container.addView(this.bannerView);
                this.bannerView.setBannerAdEventListener(new AlphabetDataSource(this, 3));
                this.bannerView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public final BannerAdSize buildAdSize() {
        Context context = this.activity;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthScreen = AppPreferences.getInstanceOrCreate(context).getWidthScreen();
        // A stored width of 0 means none is saved, so the real display width in pixels is used.
        if (widthScreen == 0) {
            widthScreen = displayMetrics.widthPixels;
        }
        // Pixels are converted to dp and rounded: 1080 px at density 2.75 gives 392.7, so 393.
        return BannerAdSize.stickySize(context, Math.round(widthScreen / displayMetrics.density));
    }
}
