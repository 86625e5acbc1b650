package app.ads2;

import adconfig.RewardedResult;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * State holder only. isShowing and rewarded start false, and rewardedAd and callback start null.
 * callback receives the result once when the shown ad closes or fails to show.
 */
public final class AdMobRewarded implements RewardedAdState {
    public final FragmentActivity activity;
    public Function1<RewardedResult, Unit> callback;
    public boolean isShowing;
    public boolean rewarded;
    public RewardedAd rewardedAd;

    public AdMobRewarded(FragmentActivity activity) {
        this.activity = activity;
    }
}
