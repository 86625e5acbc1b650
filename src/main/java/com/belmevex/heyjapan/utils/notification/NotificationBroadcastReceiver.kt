package com.belmevex.heyjapan.utils.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.util.SystemHelper
import com.belmevex.heyjapan.activity.splash.SplashActivity

/**
 * Shows the local reminders that util.AppUtils.scheduleNotification / scheduleLessonNotification
 * and app.ui4.AppHelpers.scheduleStudyReminder set with AlarmManager. The intent carries "type"
 * (which reminder; it also keys the request code, so one notification per type), "title" and
 * "message", and a lesson reminder also "lesson_id", "unit_position" and "unit_name". A tap opens
 * the app with those extras; swiping it away is reported by NotificationDismissReceiver.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getStringExtra("type") ?: return
        val title = intent.getStringExtra("title") ?: return
        val message = intent.getStringExtra("message") ?: return

        // Without the notification permission (Android 13+) nothing can be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Channels exist only from API 26; creating an existing one again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.createNotificationChannel(SystemHelper.reminderChannel())
        }

        val launch = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("type", type)
            .putExtra("extra_deeplink_source", "notification")
        if (intent.hasExtra("lesson_id")) {
            launch.putExtra("lesson_id", intent.getStringExtra("lesson_id"))
                .putExtra("unit_position", intent.getIntExtra("unit_position", 0))
                .putExtra("unit_name", intent.getStringExtra("unit_name"))
        }
        val id = type.hashCode()
        val contentIntent = PendingIntent.getActivity(
            context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val deleteIntent = PendingIntent.getBroadcast(
            context,
            id + 1000,
            Intent(context, NotificationDismissReceiver::class.java).putExtra("notification_type", type),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(context, "notification_channel")
            .setSmallIcon(2131231470)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // The permission was revoked between the check and notify().
        }
    }
}
