package identity

import analytics.OneSignalAnalyticsClient
import android.content.Context
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Hands the signed-in user's id, email and name to the push/analytics identity (OneSignal) and
 * the crash reporter; with no user the identity is cleared. Failures are only logged.
 */
class AnalyticsIdentitySync(private val context: Context) : Runnable {
    override fun run() {
        try {
            val user = AppPreferences.getInstanceOrCreate(context).getUser()
            val userId = user?.getId() ?: 0
            OneSignalAnalyticsClient().updateUserId(userId, user?.getEmail(), user?.getName())
            FirebaseCrashlytics.getInstance().setUserId(if (userId > 0) userId.toString() else "")
        } catch (e: Exception) {
            Timber.tag("OneSignal").e("Sync identity failed: %s", e.message)
        }
    }
}
