// Plain stand-in for the Adjust SDK, not the SDK: it starts nothing and records nothing.
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {}

    public void setRevenue(double revenue, String currency) {}

    public void addCallbackParameter(String key, String value) {}
}
