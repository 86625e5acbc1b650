// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), not the SDK: it loads no ad and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static final InitializationStatus STATUS = new InitializationStatus() {};
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    /** Initialization has nothing to start; the listener is told on the main thread that it is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            post(() -> listener.onInitializationComplete(STATUS));
        }
    }

    public static void initialize(Context context) {
    }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration != null) requestConfiguration = configuration;
    }

    public static VersionInfo getVersion() { return new VersionInfo(0, 0, 0); }

    /** Runs r on the main thread, after the caller returns, as the SDK's callbacks do. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
