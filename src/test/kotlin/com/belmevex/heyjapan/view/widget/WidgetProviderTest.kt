package com.belmevex.heyjapan.view.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.belmevex.heyjapan.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget as the launcher places and removes it: the first widget (APPWIDGET_ENABLED) sets the hourly
 * update alarm (request 191001) carrying the placed widgets' ids, which the manifest's provider receives; the last one's
 * removal (APPWIDGET_DISABLED) cancels it.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetProviderTest {
    @Test fun placingTheWidgetSchedulesItsHourlyUpdateAndRemovingItCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, WidgetProvider::class.java)
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_start)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        shadowOf(Looper.getMainLooper()).idle()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val update = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, update.interval)
        val pending = shadowOf(update.operation)
        assertTrue(pending.isBroadcast)
        assertEquals(191001, pending.requestCode)
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, pending.savedIntent.action)
        assertEquals(provider, pending.savedIntent.component)
        assertArrayEquals(intArrayOf(id), pending.savedIntent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
        // The update it sends is one the manifest routes to the provider.
        assertEquals(WidgetProvider::class.java.name,
            app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
                .single().activityInfo.name)

        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the update alarm is cancelled", alarms.scheduledAlarms.isEmpty())
    }
}
