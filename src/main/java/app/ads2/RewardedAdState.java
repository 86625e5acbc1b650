package app.ads2;

/** A rewarded ad of one ad network, as the rewarded ad source holds it. */
public interface RewardedAdState {
}
