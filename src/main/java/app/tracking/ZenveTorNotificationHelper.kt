package app.tracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.prefs.PreferencesHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * The monthly-offer (ZenveTor) notification's gate, which ZenveTorNotificationReceiver is injected
 * with (it names it Holder): whether the alarm's notification is posted, and the monthly price it
 * shows. The offer state is the app preferences' monthly_offer_* keys (see ZenveTorStore).
 */
class ZenveTorNotificationHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferences: PreferencesHelper,
) {
    /** The stored monthly price ("monthly_offer_price"), or "" when none is stored. */
    val formattedPrice: String
        get() = preferences.getString("monthly_offer_price").orEmpty()

    /**
     * True at most once per offer: the offer has started for this user, its notification was not
     * posted yet, a price is stored and the app may post notifications. A true answer records the
     * notification as done ("monthly_offer_notification_done"), which the scheduler reads too.
     */
    suspend fun shouldShowNotification(): Boolean = withContext(preferences.dispatcher) {
        val started = preferences.getValue("monthly_offer_first_open_at") is Long
        val done = preferences.getValue("monthly_offer_notification_done") == true
        if (!started || done || formattedPrice.isBlank() || !canPostNotifications()) {
            return@withContext false
        }
        preferences.putValue(true, "monthly_offer_notification_done")
        true
    }

    private fun canPostNotifications(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED)
}
