package consent2;

/**
 * The ad SDK's mediation descriptor as the ad screens (app.ads.Screen: InterstitialAd2, RewardedAd2)
 * carry it: which mediation layer loads the ad, with that layer's library and adapter versions. The
 * screens only hold it and hand it to their service factory; null when no mediation layer is used.
 */
public final class Mediation {
    public final String mediationType;
    public final String libraryVersion;
    public final String adapterVersion;

    public Mediation(String mediationType, String libraryVersion, String adapterVersion) {
        this.mediationType = mediationType;
        this.libraryVersion = libraryVersion;
        this.adapterVersion = adapterVersion;
    }
}
