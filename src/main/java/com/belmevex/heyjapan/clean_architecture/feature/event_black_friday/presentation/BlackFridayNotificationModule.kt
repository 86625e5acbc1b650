package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation

import app.ads3.AnalyticsEvent
import app.ads3.EventTracker
import app.analytics.AnalyticsTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt's binding for BlackFridayNotificationReceiver's event tracker: the app's analytics client
 * ([AnalyticsTracker.tracker]), which sends each event to every analytics backend.
 */
@Module
@InstallIn(SingletonComponent::class)
object BlackFridayNotificationModule {

    @Provides
    fun eventTracker(analytics: AnalyticsTracker): EventTracker = object : EventTracker {
        override fun track(analyticsEvent: AnalyticsEvent) {
            analytics.tracker.logEvent(analyticsEvent.name, analyticsEvent.params)
        }

        /** [value] goes out as the event's one parameter, "value". */
        override fun logEvent(name: String, value: String) {
            analytics.tracker.logEvent(name, mapOf("value" to value))
        }
    }
}
