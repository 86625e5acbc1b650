/*
 * Adds a Mobile Ads banner to a given container when its gates allow and tells the host activity
 * how tall the banner is. The constructor caches the ad unit id, probability, click cooldown and
 * membership from Preference. createBanner checks them, then creates and loads an AdView whose
 * listener styles the container and reports its height on load. When the banner is opened, the
 * listener records the click time and posts a REMOVE_ADS event.
 */
package com.belmevex.heyjapan.google.admod;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AdsmodBanner {

    private final Activity activity;
    private boolean isPremium;
    private float probBanner;
    private int adpress;
    private String idBanner;
    /**
     * Null when the activity doesn't implement BannerEvent; height reports are then skipped.
     */
    private final BannerEvent bannerEvent;

    public AdsmodBanner(Activity activity) {
        this.activity = activity;
        if (activity instanceof BannerEvent) {
            this.bannerEvent = (BannerEvent) activity;
        } else {
            this.bannerEvent = null;
        }
        initDataBanner();
    }

    /**
     * Membership is cached here, so it affects only instances created after it changes; the
     * first-open flag and click time are re-read on each check.
     */
    private void initDataBanner() {
        adpress = Preference.getInstance().getAdPress();
        probBanner = Preference.getInstance().getBanner();
        idBanner = Preference.getInstance().getIdBanner();
        isPremium = Preference.getInstance().isMemberPackage();
    }

    public void createBanner(LinearLayout containerView, boolean isMedium) {
        if (!isShowAble()) {
            return;
        }

        // The container becomes visible before loading finishes and stays visible if the load
        // fails, since onAdFailedToLoad changes nothing.
        containerView.setVisibility(View.VISIBLE);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AdView adView = new AdView(activity);
        // SMART_BANNER sizes the ad to the screen width; medium asks for a fixed rectangle.
        adView.setAdSize(isMedium ? AdSize.MEDIUM_RECTANGLE : AdSize.SMART_BANNER);
        adView.setAdUnitId(idBanner);
        adView.setLayoutParams(layoutParams);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        containerView.addView(adView);
        adView.loadAd(adRequest.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isMedium) {
                    containerView.setBackgroundResource(R.drawable.bg_round_rect);
                } else {
                    containerView.setBackgroundColor(Color.WHITE);
                }
                // The height read right after load may predate layout, so the report is repeated
                // once after the next layout pass; the listener removes itself to fire only once.
                containerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        containerView.requestLayout();
                                        if (!isMedium) {
                                            // Heights under 450 pass through and larger ones are
                                            // reported as 150, so a 140-pixel container reports
                                            // 140 and a 600-pixel one reports 150; medium
                                            // rectangles report nothing.
                                            int height = containerView.getHeight() < 450 ? containerView.getHeight() : 150;
                                            if (bannerEvent != null)
                                                bannerEvent.updateContentViewWithBanner(height);
                                        }
                                        containerView.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    }
                                });
                containerView.requestLayout();

                if (!isMedium) {
                    int height = containerView.getHeight() < 450 ? containerView.getHeight() : 150;
                    if (bannerEvent != null)
                        bannerEvent.updateContentViewWithBanner(height);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening a banner counts as a click, starting the adpress cooldown that this
                // class and AdsInterval both check, and a REMOVE_ADS event is posted to the
                // default EventBus.
                Preference.getInstance().setLastTimeClickAds(System.currentTimeMillis());
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
    }

    /**
     * False for members, on first app open, and within adpress milliseconds of the last ad click;
     * otherwise a random float in [0,1) at or below probBanner allows the banner, so 0.4 shows it
     * about four times in ten.
     */
    private boolean isShowAble() {
        if (isPremium) return false;
        if (Preference.getInstance().isFirstOpenApp()) return false;
        Random r = new Random();
        long lastTimeClickAds = Preference.getInstance().getLastTimeClickAds();
        long currentTime = System.currentTimeMillis();

        if (currentTime < (lastTimeClickAds + adpress)) {
            return false;
        }
        // show with the configured probability
        return !(probBanner < r.nextFloat());
    }
}
