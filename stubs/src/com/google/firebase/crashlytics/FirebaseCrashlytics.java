// Plain stand-in for Firebase Crashlytics, not the SDK: it records nothing and sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, boolean value) {}

    public void setCustomKey(String key, int value) {}

    public void setCustomKey(String key, long value) {}

    public void setCustomKey(String key, String value) {}

    public void setUserId(String identifier) {}
}
