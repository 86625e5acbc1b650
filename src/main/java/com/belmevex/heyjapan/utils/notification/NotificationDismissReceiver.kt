package com.belmevex.heyjapan.utils.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The delete intent of the app's local notifications: reports to analytics that the user swiped a
 * notification away. The intent's "notification_type" names which notification it was.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationDismissReceiver : Hilt_NotificationDismissReceiver() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        analytics.tracker.trackNotificationDismiss()
    }
}
