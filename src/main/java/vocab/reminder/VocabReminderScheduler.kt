/*
 * Builds the broadcast PendingIntent that triggers a vocab notebook reminder for one id.
 * alarmManager is null when the system service is not an AlarmManager.
 */
package vocab.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.notification.BelmeRiaReminderReceiver
import syrevel.ReminderPlan

class VocabReminderScheduler(
    val context: Context
) {

    val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    fun createReminderIntent(
        belmeRiaId: Int,
        plan: ReminderPlan?,
        vocabTakenAt: Long,
    ): PendingIntent {
        val intent = Intent(
            context,
            BelmeRiaReminderReceiver::class.java
        ).apply {
            // Putting the id in the action makes intents for different ids differ under
            // Intent.filterEquals, so their pending intents never replace each other.
            action = "com.belmevex.heyjapan.VOCAB_NOTEBOOK_REMINDER.$belmeRiaId"

            plan?.let { reminder ->
                putExtra("extra_vnb_reminder_kind", reminder.kind.name)
                putExtra("extra_vnb_reminder_day", reminder.day)
                // A null count is stored as -1.
                putExtra("extra_vnb_reminder_count", reminder.count ?: -1)

                // The taken-at time is added only when a plan is given.
                putExtra("extra_vnb_reminder_taken_at", vocabTakenAt)
            }
        }

        // Example: id 5 gives request code 110165.
        val requestCode = belmeRiaId + 110160

        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


}
