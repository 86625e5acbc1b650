/*
 * Receives the result of loading a rewarded ad for UnitActivity and writes it into the activity's
 * mRewardedAd and rewardAdsLoaded fields.
 */
package com.belmevex.heyjapan.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.belmevex.heyjapan.activity.practice.UnitActivity;

class UnitActivityRewardLoadCallback extends RewardedAdLoadCallback {
    final UnitActivity activity;

    UnitActivityRewardLoadCallback(UnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        // On success the ad is stored and flagged ready, then given a content callback that loads
        // a new ad once this one is dismissed or fails to show.
        activity.mRewardedAd = rewardedAd;
        activity.rewardAdsLoaded = true;
        activity.mRewardedAd.setFullScreenContentCallback(new UnitActivityRewardContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // On failure both fields are reset, so the activity sees no ad.
        activity.rewardAdsLoaded = false;
        activity.mRewardedAd = null;
    }
}
