package widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.belmevex.heyjapan.view.widget.WidgetProvider

/** Request code of the repeating widget-update broadcast. */
const val WIDGET_UPDATE_REQUEST_CODE = 191001

/** The ids of the app's home-screen widgets now placed; empty when there are none. */
fun getWidgetIds(context: Context): IntArray =
    AppWidgetManager.getInstance(context)
        ?.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
        ?: IntArray(0)

/** The broadcast that asks [WidgetProvider] to redraw [ids]. */
fun widgetUpdateIntent(context: Context, ids: IntArray): Intent =
    Intent(context, WidgetProvider::class.java)
        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

/**
 * Schedules the widget-update broadcast every hour (inexact, not waking the device), under
 * [WIDGET_UPDATE_REQUEST_CODE]; a schedule already there is replaced.
 */
fun scheduleWidgetUpdate(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        WIDGET_UPDATE_REQUEST_CODE,
        widgetUpdateIntent(context, getWidgetIds(context)),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
    alarmManager.setInexactRepeating(
        AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
        AlarmManager.INTERVAL_HOUR,
        pendingIntent,
    )
}

/** Removes the widget-update schedule. */
fun cancelWidgetUpdate(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        WIDGET_UPDATE_REQUEST_CODE,
        widgetUpdateIntent(context, IntArray(0)),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
    ) ?: return
    alarmManager.cancel(pendingIntent)
    pendingIntent.cancel()
}
