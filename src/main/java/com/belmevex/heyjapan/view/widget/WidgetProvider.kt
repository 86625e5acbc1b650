package com.belmevex.heyjapan.view.widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import widgets.cancelWidgetUpdate
import widgets.scheduleWidgetUpdate

/**
 * The app's home-screen widget. The update broadcast is scheduled while at least one widget is
 * placed and removed with the last one.
 */
open class WidgetProvider : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleWidgetUpdate(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        cancelWidgetUpdate(context)
    }
}
