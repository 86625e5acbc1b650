/*
 * A sink for analytics, taking either AnalyticsEvent objects or name and value strings.
 */
package app.ads3;

public interface EventTracker {
    void track(AnalyticsEvent analyticsEvent);

    void logEvent(String name, String value);
}
