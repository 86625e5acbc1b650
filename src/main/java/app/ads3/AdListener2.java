/*
 * Callbacks for events of a shown ad, where errors arrive as a message and rewards as a Google
 * Mobile Ads RewardItem.
 */
package app.ads3;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface AdListener2 {
    void onShown();

    void onError(String message);

    void onClicked();

    void onClosed();

    void onReward(RewardItem rewardItem);

    void onCompleted();

    void onDismissed();
}
