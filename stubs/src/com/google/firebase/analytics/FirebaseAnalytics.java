// Plain stand-in for Firebase Analytics, not the SDK: it records nothing and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void logEvent(String name, Bundle params) {}

    public void setUserId(String id) {}

    public void setUserProperty(String name, String value) {}

    /** There is no analytics instance: the task completes with a null id. */
    public Task<String> getAppInstanceId() { return Tasks.forResult(null); }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";

        protected Event() {}
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";

        protected Param() {}
    }
}
