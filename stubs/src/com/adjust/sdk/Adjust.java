// Plain stand-in for the Adjust SDK, not the SDK: it starts nothing and records nothing.
package com.adjust.sdk;

public class Adjust {
    private Adjust() {}

    public static void initSdk(AdjustConfig config) {}

    public static void trackEvent(AdjustEvent event) {}
}
