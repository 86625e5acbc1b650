// Plain stand-in for the Facebook (Meta) SDK's AppEventsLogger, not the SDK: it sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) {}

    public void logEvent(String eventName, Bundle parameters) {}

    public void flush() {}
}
