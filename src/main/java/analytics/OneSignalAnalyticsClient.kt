/*
 * Pushes the signed-in user to OneSignal. A positive id logs in with its decimal string as the
 * external id, then adds a non-blank email and sets a first_name tag from the name. A zero or
 * negative id, like clearUserId, logs out through OneSignalWrapper. Every SDK step sits in its own
 * try, so an Exception is logged rather than thrown to the caller.
 */
package analytics

import logging.LogHelper
import app.analytics.UserIdListener
import com.onesignal.OneSignal

/**
 * UserIdListener implementation sử dụng OneSignal
 */
class OneSignalAnalyticsClient : UserIdListener {
    override fun updateUserId(userId: Int, email: String?, name: String?) {
        try {
            // Ids of 0 or below count as signed out, so one call covers both login and logout.
            if (userId <= 0) {
                OneSignalWrapper.logout()
                return
            }
            val externalId = userId.toString()
            // This inner try lets a failed login be logged while the email and tag steps still
            // run.
            try {
                OneSignal.login(externalId)
            } catch (throwable: Exception) {
                LogHelper.log(4, "OneSignal login failed: ${throwable.message}", "analytics_client")
            }

            if (!email.isNullOrBlank()) {
                // The email is trimmed before it is sent; a blank or null email skips the step
                // entirely.
                val cleanedEmail = email.trim()
                try {
                    OneSignal.User.addEmail(cleanedEmail)
                } catch (throwable: Exception) {
                    LogHelper.log(4, "OneSignal addEmail failed: ${throwable.message}", "analytics_client")
                }
            }

            val firstName = firstName(name)
            if (firstName.isNotEmpty()) {
                val tags = mapOf<String, Any>(
                    Pair("first_name", firstName)
                )
                // The tag goes through OneSignalWrapper, which also swallows and logs its own
                // failures.
                OneSignalWrapper.addTags(tags)
            }
        } catch (throwable: Exception) {
            LogHelper.log(4, "OneSignal setUserId failed: ${throwable.message}", "analytics_client")
        }
    }

    override fun clearUserId() {
        try {
            OneSignalWrapper.logout()
        } catch (throwable: Exception) {
            LogHelper.log(4, "OneSignal logout failed: ${throwable.message}", "analytics_client")
        }
    }

    private fun firstName(fullName: String?): String {
        if (fullName.isNullOrBlank()) return ""
        // Splits on runs of whitespace and keeps the last word. For example, "  a  b c " trims to
        // "a  b c" and yields "c". A one-word name comes back whole.
        val parts = fullName.trim().split("\\s+".toRegex())
        return parts.lastOrNull().orEmpty()
    }
}
