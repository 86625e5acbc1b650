package app.ads2;

import androidx.fragment.app.FragmentActivity;

import app.quiz.ui.CallbackDispatcher;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * State holder only. showing and rewardEarned start false and rewardedAd starts null.
 */
public final class AdMobRewarded implements RewardedAdState {
    public final FragmentActivity activity;
    public CallbackDispatcher callback;
    public boolean showing;
    public boolean rewardEarned;
    public RewardedAd rewardedAd;

    public AdMobRewarded(FragmentActivity activity) {
        this.activity = activity;
    }
}
