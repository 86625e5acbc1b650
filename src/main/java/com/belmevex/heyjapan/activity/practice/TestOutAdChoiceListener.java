package com.belmevex.heyjapan.activity.practice;

import ads.InterstitialAdManager;
import adverts.FallbackAdManager;
import billing.FrameTier;
import app.callbacks3.IndexListener;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Moved from TestOutActionRunner.onIndexSelected (all its types: 0 adds to timeSpent, others the full-ads
 * choice: interstitial or premium sheet), the first-commit lines unchanged. Nothing in the tree creates
 * TestOutActionRunner (it is only named as a type), and the body reads members of another TestOutActivity
 * version (timeSpent, interstitialAdManager, fallbackAdManager).
 */
public final class TestOutAdChoiceListener implements IndexListener {
    public final int type;
    public final TestOutActivity activity;

    public TestOutAdChoiceListener(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    @Override
    public void onIndexSelected(int i) {
        TestOutActivity testOutActivity = this.activity;
        switch (this.type) {
            case 0:
                // Type 0 adds the reported value to timeSpent instead of treating it as a choice.
                testOutActivity.timeSpent += i;
                return;
            default:
                // Other types first set the full-ads counter to 1. Choice 0 shows an interstitial,
                // using the fallback manager only when the main one is null.
                AppPreferences.getInstanceOrCreate(testOutActivity).setCountShowDialogFullAds(1);
                if (i == 0) {
                    InterstitialAdManager interstitialAdManager = testOutActivity.interstitialAdManager;
                    if (interstitialAdManager != null) {
                        interstitialAdManager.showAd("test");
                    } else {
                        FallbackAdManager fallbackAdManager = testOutActivity.fallbackAdManager;
                        if (fallbackAdManager != null) {
                            fallbackAdManager.showAd("test");
                        }
                    }
                } else if (i == 1) {
                    com.bumptech.glide.UiHelpers2.showUpgradeSheet(testOutActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "test_out");
                }
                return;
        }
    }
}
