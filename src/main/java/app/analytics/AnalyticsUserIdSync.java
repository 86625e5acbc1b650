/*
 * Forwards analytics user-id changes either to a list of UserIdListener objects or straight to
 * FirebaseAnalytics, as chosen by kind at construction. In list mode each listener is called in
 * list order. A listener that throws is logged and skipped, so the rest still run.
 */
package app.analytics;


import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class AnalyticsUserIdSync implements UserIdListener {
    // 0: target is a list of listeners to fan out to; otherwise target is a FirebaseAnalytics instance.
    public final int kind;

    /**
     * Cast on every call to the type that kind selects; a mismatch throws ClassCastException.
     */
    public final Object target;

    public AnalyticsUserIdSync(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void clearUserId() {
        switch (this.kind) {
            case 0:
                for (UserIdListener listener : (List<UserIdListener>) this.target) {
                    try {
                        listener.clearUserId();
                    } catch (Exception e) {
                        logging.LogHelper.log(4, "AnalyticsUserIdSync " + listener.getClass().getSimpleName() + " failed: " + e.getMessage(), "analytics_client");
                    }
                }
                break;
            default:
                ((FirebaseAnalytics) this.target).setUserId(null);
                break;
        }
    }

    @Override
    public final void updateUserId(int i, String str, String str2) {
        switch (this.kind) {
            case 0:
                for (UserIdListener listener : (List<UserIdListener>) this.target) {
                    try {
                        listener.updateUserId(i, str, str2);
                    } catch (Exception e) {
                        logging.LogHelper.log(4, "AnalyticsUserIdSync " + listener.getClass().getSimpleName() + " failed: " + e.getMessage(), "analytics_client");
                    }
                }
                break;
            default:
                // Only the numeric id reaches Firebase, as text, and str and str2 are not used in
                // this branch. Ids of zero or below clear it, so 42 sets "42" while 0 or -1 sets
                // null.
                if (i <= 0) {
                    clearUserId();
                } else {
                    ((FirebaseAnalytics) this.target).setUserId(String.valueOf(i));
                }
                break;
        }
    }
}
