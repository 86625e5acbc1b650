// Plain stand-in for the Vungle (Liftoff Monetize) SDK, not the SDK: the privacy settings go nowhere.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {}

    public static void setCCPAStatus(boolean optIn) {}
}
