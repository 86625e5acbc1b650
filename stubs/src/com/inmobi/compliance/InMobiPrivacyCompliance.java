// Plain stand-in for the InMobi SDK, not the SDK: it is never initialized and keeps no consent.
package com.inmobi.compliance;

public final class InMobiPrivacyCompliance {
    private InMobiPrivacyCompliance() {}

    public static void setUSPrivacyString(String privacyString) {}
}
