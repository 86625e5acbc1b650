/*
 * Handles the full-screen events of a rewarded ad for UnitActivity. When the ad fails to show or
 * is dismissed, it asks the activity, reached through the load callback that created this object,
 * to create and load the next rewarded ad.
 */
package com.belmevex.heyjapan.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class UnitActivityRewardContentCallback extends FullScreenContentCallback {
    final UnitActivityRewardLoadCallback loadCallback;

    UnitActivityRewardContentCallback(UnitActivityRewardLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        loadCallback.activity.createAndLoadRewardedAd(true);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.activity.createAndLoadRewardedAd(true);
    }

}
