package app.analytics

import analytics.OneSignalWrapper
import analytics.PurchaseAnalytics
import android.content.Context
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's analytics entry point. Screens reach every backend through [tracker], which sends each
 * event to Firebase and Facebook, names to Adjust, and purchase events to OneSignal.
 */
@Singleton
class AnalyticsTracker @Inject constructor(@ApplicationContext context: Context) {

    @JvmField
    val tracker: AnalyticsTracker2

    /** The same client as [tracker]; callers name it either way. */
    val logger: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker]; callers name it either way. */
    val eventLogger: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker]; callers name it either way. */
    val client: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker]; callers name it either way. */
    val events: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker]; callers name it either way. */
    val helper: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker]; callers name it either way. */
    val router: AnalyticsTracker2 get() = tracker

    /** The same client as [tracker], which also sends names to Adjust; callers name it either way. */
    val adjustTracker: AnalyticsTracker2 get() = tracker

    /** The unit selection sheet came up for the course with this key id. */
    fun onSelectUnitScreenActive(courseKeyId: String) {
        tracker.trackEventWithParams("select_unit_scr_view", mapOf<String, Any>("course_key_id" to courseKeyId))
    }

    /** Ad clicks and impressions, sent through [tracker]. */
    val reporter: AdEventReporter by lazy { AdEventReporter(tracker) }

    init {
        val preferences = AppPreferences.getInstanceOrCreate(context)
        tracker = CompositeAnalyticsClient(
            FirebaseEventLogger(FirebaseAnalytics.getInstance(context), preferences),
            AnalyticsTracker3(context, preferences),
            PurchaseAnalytics(OneSignalWrapper)
        )
    }
}
