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
}
