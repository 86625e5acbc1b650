// Plain stand-in for the Facebook (Meta) SDK's FetchedAppSettingsManager, not the SDK: it fetches nothing.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {}

    /** Loads the app's settings from the Facebook servers; the stand-in has none and returns null. */
    public static Object queryAppSettings(String applicationId, boolean forceRequery) { return null; }
}
