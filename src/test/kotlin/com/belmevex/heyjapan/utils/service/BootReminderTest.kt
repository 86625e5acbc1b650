package com.belmevex.heyjapan.utils.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.utils.instance.Preference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * After a reboot (BOOT_COMPLETED, which the manifest routes to DeviceBootReceiver) the daily reminder is armed again
 * at the stored study-reminder time, for ReminderService, which posts the daily mission reminder that opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class BootReminderTest {
    @Test fun bootRearmsTheDailyReminderAtTheStoredTimeAndItShows() {
        val app = RuntimeEnvironment.getApplication()
        // The time the reminder screens store (time_reminder_study_v2): midnight, already past today.
        Preference.getInstance(app).setTimeReminder("00:00")
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single()
        val pending = shadowOf(alarm.operation)
        assertEquals(ReminderService::class.java.name, pending.savedIntent.component!!.className)
        assertEquals(100, pending.requestCode)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, at.get(Calendar.MINUTE))
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        assertEquals(R.layout.layout_notify_reminder, shown.contentView.layoutId)
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test fun aReminderTimeAfterTheStoredNextNotifyTimeMovesAWholeDay() {
        val app = RuntimeEnvironment.getApplication()
        Preference.getInstance(app).setNextNotifyTime(System.currentTimeMillis() - AlarmManager.INTERVAL_DAY)
        Preference.getInstance(app).setTimeReminder("23:59")
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))
    }
}
