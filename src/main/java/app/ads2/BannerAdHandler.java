package app.ads2;

import android.widget.FrameLayout;

import host.BannerLoadCallback;

/**
 * Banner contract: build and load a banner into a container, reload it, release with destroy.
 */
public interface BannerAdHandler {
    void createBanner(FrameLayout container, String adUnitId, BannerLoadCallback listener);

    boolean loadAd(BannerLoadCallback listener);

    void destroy();
}
