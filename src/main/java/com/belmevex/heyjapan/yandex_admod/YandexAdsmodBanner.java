/*
 * Places a sticky-size Yandex banner into a given container when the user is not premium, not on
 * first launch, outside the post-click cooldown and lucky on a random draw. The probability,
 * cooldown and premium flag are read from Preference once at construction, so a later change is
 * seen only by a new instance. When the banner loads, its pixel height goes to the activity if it
 * implements BannerEvent; a click stores the click time in Preference, which also holds back
 * interstitials, and posts a REMOVE_ADS event on EventBus.
 */
package com.belmevex.heyjapan.yandex_admod;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class YandexAdsmodBanner {

    private final Activity activity;
    private BannerAdView bannerAdView;
    private float probBanner;
    private int adpress;
    private final BannerEvent bannerEvent;
    private String idBanner;
    private boolean isPremium;

    public YandexAdsmodBanner(Activity activity) {
        this.activity = activity;

        // Activities that do not implement BannerEvent still get banners but are not told the
        // banner height.
        if (activity instanceof BannerEvent) {
            bannerEvent = (BannerEvent) activity;
        } else {
            bannerEvent = null;
        }

        initDataBanner();
    }

    private void initDataBanner() {
        adpress = Preference.getInstance(activity).getAdPress();
        probBanner = Preference.getInstance(activity).getBanner();
        idBanner = "YANDEX_BANNER_AD_UNIT_ID";
        isPremium = Preference.getInstance(activity).isMemberPackage();
    }

    public void createBanner(LinearLayout ll_banner_ads) {
        if (!isShowAble()) {
            return;
        }

        // The container is made visible before any load result arrives.
        ll_banner_ads.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bannerAdView = new BannerAdView(activity);
        bannerAdView.setAdSize(getAdSize());
        bannerAdView.setAdUnitId(idBanner);
        bannerAdView.setLayoutParams(params);
        ll_banner_ads.addView(bannerAdView);

        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {

            @Override
            public void onAdLoaded() {
                if (!activity.isDestroyed()) {
                    // The height comes from a freshly computed size in dp and is converted to
                    // pixels for the activity's layout.
                    int height = (int) GlobalHelper.convertDpToPixel(getAdSize().getHeight(), activity);

                    if (bannerEvent != null)
                        bannerEvent.updateContentViewWithBanner(height);
                } else if (bannerAdView != null) {
                    bannerAdView.destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {
                Preference.getInstance(activity).setLastTimeClickAds(System.currentTimeMillis());
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable final ImpressionData impressionData) {

            }
        });

        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    private BannerAdSize getAdSize() {
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthScreen = Preference.getInstance(activity).getWidthScreen();
        // Uses the screen width stored in Preference, or the display width when that is 0, and
        // divides by density to get dp: 1080 px at density 2.75 gives 392.7, rounded to 393.
        int widthPixels = Math.round(widthScreen == 0 ? displayMetrics.widthPixels / displayMetrics.density : widthScreen / displayMetrics.density);

        return BannerAdSize.stickySize(activity, widthPixels);
    }

    private boolean isShowAble() {
        if (isPremium) {
            return false;
        }

        if (Preference.getInstance(activity).isFirstOpenApp()) {
            return false;
        }

        Random random = new Random();
        long lastTimeClickAds = Preference.getInstance(activity).getLastTimeClickAds();
        long timeToShowAds = lastTimeClickAds + adpress;

        if (System.currentTimeMillis() < timeToShowAds) {
            return false;
        }

        // Passes when the random float in [0, 1) is at most probBanner: 0.5 shows about half the
        // time.
        return !(probBanner < random.nextFloat());
    }

}
