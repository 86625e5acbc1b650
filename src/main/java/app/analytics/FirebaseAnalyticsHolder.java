package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds one FirebaseAnalytics instance, fixed at construction.
 */
public final class FirebaseAnalyticsHolder {
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsHolder(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    /** The same instance as {@link #analytics}; callers name it either way. */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        return analytics;
    }
}
