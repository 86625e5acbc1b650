package app.dispatch

import app.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * The lesson screen's event log (LessonRecordViewModel.logEvent): sends a lesson event with its
 * value and the screen it came from through the app's analytics.
 */
class AchievementResponse @Inject constructor(private val analytics: AnalyticsTracker) {

    /** Logs [event]; a null [value] is left out of the parameters. */
    suspend fun logEvent(event: String, value: Int?, source: String?) {
        val params = LinkedHashMap<String, Any?>()
        if (value != null) params["value"] = value
        params["source"] = source
        analytics.tracker.logEvent(event, params)
    }
}
