package alphabetlesson

import app.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Analytics of one alphabet lesson screen. Besides sending events it remembers which one-time
 * events the screen has already sent, so each instance logs them at most once.
 */
class AlphabetLessonAnalytics @Inject constructor(private val analytics: AnalyticsTracker) {

    var completeScreenViewLogged = false
    var isReviewSummaryViewLogged = false
    var screenViewLogged = false

    /** Question ids whose view event was sent. */
    val viewedQuestionIds: MutableSet<String> = mutableSetOf()

    /** Answer attempts per question id. */
    val attemptCounts: MutableMap<String, Int> = mutableMapOf()

    /** Sends the event; parameters with a null value are left out. */
    fun logEvent(name: String, params: Map<String, Any?>) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) values[key] = value
        }
        analytics.tracker.trackEventWithParams(name, values)
    }
}
