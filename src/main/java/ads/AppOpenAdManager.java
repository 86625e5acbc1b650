package ads;

import android.app.Activity;
import android.content.Context;

import consent.ConsentManager;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowingAd = false;
    public final long loadTime;
    public final ConsentManager host;

    public AppOpenAdManager(Context context) {
        this.loadTime = 0L;
        // The shared holder is created on first use; later managers reuse it and their context is
        // not passed on.
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(context);
        }
        this.host = ConsentManager.instance;
    }

    public final void fetchAd() {
        // A loaded ad younger than four hours is still usable
        if (this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L) {
            return;
        }
        // Reached when no ad is held or the held one is four hours old or older.
        AppPreferences.getInstance().loadRemoteConfigItem();
    }

    /**
     * Shows the held app-open ad over activity when the app comes back from the background and the
     * ad is younger than four hours; otherwise a new one is fetched. onShowAdComplete runs once
     * the ad is closed or could not be shown, and at once when nothing is shown.
     */
    public final void showAdIfAvailable(Activity activity, boolean returningFromBackground, final Runnable onShowAdComplete) {
        if (activity == null || isShowingAd || !returningFromBackground) {
            onShowAdComplete.run();
            return;
        }
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000L) {
            onShowAdComplete.run();
            fetchAd();
            return;
        }
        isShowingAd = true;
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                onShowAdComplete.run();
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                onShowAdComplete.run();
                fetchAd();
            }
        });
        this.appOpenAd.show(activity);
    }
}
