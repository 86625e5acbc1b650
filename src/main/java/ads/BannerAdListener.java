package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** Listens to the banner that BannerAdManager shows: with no ad, the revealed container is hidden again. */
public final class BannerAdListener extends AdListener {
    public final BannerAdManager manager;
    public final LinearLayout container;

    public BannerAdListener(BannerAdManager manager, LinearLayout container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.container.setVisibility(View.GONE);
    }
}
