/*
 * Receives rewarded-ad load results and hands them to an owner chosen by kind: 0 stores the ad on
 * a UnitActivity, 1 fills an AdmobRewarded holder, and any other value fills a MediationRewarded
 * holder. A loaded ad gets its full-screen callback attached here, so show-time events reach their
 * owner only through this step.
 */
package com.belmevex.heyjapan.activity.practice;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adevents.AdLoadListener;
import admob.AdmobRewarded;
import mediation.MediationRewarded;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    public final Object target;
    public final int kind;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0: {
                UnitActivity activity = (UnitActivity) target;

                // Clears both fields together so the loaded flag never claims an ad that is gone.
                activity.rewardedAdLoaded = false;
                activity.rewardedAd = null;
                return;
            }
            case 1: {
                super.onAdFailedToLoad(loadAdError);
                ((AdmobRewarded) target).listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
                return;
            }
            default: {
                super.onAdFailedToLoad(loadAdError);
                ((MediationRewarded) target).listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
            }
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        switch (kind) {
            case 0: {
                UnitActivity activity = (UnitActivity) target;

                activity.rewardedAd = ad;
                activity.rewardedAdLoaded = true;
                // Passes this listener rather than the activity; FullScreenAdCallback kind 0
                // reaches the activity through this object's target.
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
                return;
            }
            case 1: {
                super.onAdLoaded(ad);
                AdmobRewarded holder = (AdmobRewarded) target;
                // Order: the holder's listener is told first, then the ad gets the holder's
                // content callback and goes into the slot, and the optional load listener is told
                // last.
                holder.listener.onAdLoaded();
                ad.setFullScreenContentCallback(holder.contentCallback);
                holder.adSlot.ad = ad;
                AdLoadListener listener = holder.loadListener;
                // loadListener may be null, in which case only the holder's own listener hears of
                // the load.
                if (listener != null) listener.onAdLoaded();
                return;
            }
            default: {
                super.onAdLoaded(ad);
                MediationRewarded holder = (MediationRewarded) target;
                holder.listener.onAdLoaded();
                ad.setFullScreenContentCallback(holder.contentCallback);
                holder.adSlot.ad = ad;
                AdLoadListener listener = holder.loadListener;
                if (listener != null) listener.onAdLoaded();
            }
        }
    }

    public RewardedAdLoadListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
