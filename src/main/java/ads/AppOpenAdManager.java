package ads;

import android.content.Context;

import appopen.AppOpenAdHolder;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public final long loadTime;
    public final AppOpenAdHolder host;

    public AppOpenAdManager(Context context) {
        this.loadTime = 0L;
        // The shared holder is created on first use; later managers reuse it and their context is
        // not passed on.
        if (AppOpenAdHolder.instance == null) {
            AppOpenAdHolder.instance = new AppOpenAdHolder(context, 17);
        }
        this.host = AppOpenAdHolder.instance;
    }

    public final void fetchAd() {
        // A loaded ad younger than four hours is still usable
        if (this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L) {
            return;
        }
        // Reached when no ad is held or the held one is four hours old or older.
        AppPreferences.getInstance().loadRemoteConfigItem();
    }
}
