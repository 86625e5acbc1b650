/*
 * Builds broadcast pending intents that deliver streak reminders to the notification receiver, one
 * for each reminder mode. The alarm manager is looked up once, at construction, and is null if the
 * service lookup yields nothing usable.
 */
package remind

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.streak.RemindMode
import com.belmevex.heyjapan.clean_architecture.feature.gamification.data.notification.StreakNotificationReceiver

class StreakAlarmScheduler(val context: Context) {

    val alarmManager: AlarmManager? =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    fun createPendingIntent(mode: RemindMode): PendingIntent {
        val intent = Intent(context, StreakNotificationReceiver::class.java)
            .setAction("com.belmevex.heyjapan.STREAK_NOTIFY.${mode.branchKey}")
            .putExtra("extra_streak_branch", mode.name)

        // One request code per mode so each mode keeps its own alarm.
        val requestCode = 110130 + mode.ordinal
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code, and recent Android targets require a mutability flag.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }

}
