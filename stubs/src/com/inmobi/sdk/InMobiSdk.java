// Plain stand-in for the InMobi SDK, not the SDK: it is never initialized and keeps no consent.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    private InMobiSdk() {}

    public static boolean isSDKInitialized() { return false; }

    public static void updateGDPRConsent(JSONObject consent) {}
}
