package alphabetlesson

import app.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Analytics of the alphabet home screen. (The alphabet lesson screen's tracker, with its one-time
 * flags and per-question attempt counts, is the first-commit app.alphabet.lesson2.CompoundButtonTintHelper.)
 */
class AlphabetLessonAnalytics @Inject constructor(private val analytics: AnalyticsTracker) {

    /** Sends the event; parameters with a null value are left out. */
    fun logEvent(name: String, params: Map<String, Any?>) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) values[key] = value
        }
        analytics.tracker.trackEventWithParams(name, values)
    }
}
