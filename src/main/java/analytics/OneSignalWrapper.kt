/*
 * Provides thin entry points to the OneSignal SDK for event tracking, tag adding and logout. Each
 * call catches any Exception and logs it under analytics_client, so SDK exceptions do not reach
 * callers such as OneSignalAnalyticsClient.
 */
package analytics

import logging.LogHelper
import com.onesignal.OneSignal
import com.onesignal.user.trackEvent

/**
 * Wrapper để gọi OneSignal methods
 */
object OneSignalWrapper {
    fun trackEvent(eventName: String, properties: Map<String, Any>) {
        try {
            OneSignal.User.trackEvent(eventName, properties)
        } catch (throwable: Exception) {
            LogHelper.log(4, "OneSignal trackEvent failed: ${throwable.message}", "analytics_client")
        }
    }

    fun addTags(tags: Map<String, Any?>) {
        try {
            // An empty map is never sent to the SDK.
            if (tags.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                OneSignal.User.addTags(tags as Map<String, String>)
            }
        } catch (throwable: Exception) {
            LogHelper.log(4, "OneSignal addTags failed: ${throwable.message}", "analytics_client")
        }
    }

    fun logout() {
        try {
            OneSignal.logout()
        } catch (throwable: Exception) {
            LogHelper.log(4, "OneSignal logout failed: ${throwable.message}", "analytics_client")
        }
    }
}
