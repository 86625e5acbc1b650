// Plain stand-in for Firebase Cloud Messaging, not the SDK: there is no push service, so no token is issued.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled = true;

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public boolean isAutoInitEnabled() { return autoInitEnabled; }

    public void setAutoInitEnabled(boolean enable) { autoInitEnabled = enable; }

    /** Fails as the SDK does on a device without the push service. */
    public Task<String> getToken() { return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")); }

    /** There is no token to delete. */
    public Task<Void> deleteToken() { return Tasks.forResult(null); }

    public Task<Void> subscribeToTopic(String topic) { return Tasks.forResult(null); }

    public Task<Void> unsubscribeFromTopic(String topic) { return Tasks.forResult(null); }
}
