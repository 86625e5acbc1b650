// Plain stand-in for the Adjust SDK, not the SDK: it starts nothing and records nothing.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {}

    public void setLogLevel(LogLevel logLevel) {}

    public void enablePlayStoreKidsCompliance() {}
}
