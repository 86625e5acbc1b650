package com.belmevex.heyjapan.activity.splash

import android.os.AsyncTask
import app.ads3.ToStringHelper
import app.callbacks3.ActionCallback
import util.AppUtils
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import notification.NotificationPicker
import unzip.UnzipTask
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/**
 * The ActionCallback role of SplashTask (left out: its country and ads roles need members this
 * SplashActivity lacks), moved here: the callback that StartupTask runs once the splash has applied
 * the remote config. It schedules the welcome series (four notifications from the config's
 * "config_nu_noti", through AppUtils.scheduleNotification) and extracts the bundled default theme.
 * The lines are as they stood there.
 */
class SplashConfigAppliedTask(val activity: SplashActivity) : ActionCallback {

    override fun execute() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.run {
                val now = Calendar.getInstance()
                // The four notifications share one Calendar, and each add builds on the last. They
                // fire at +1 min, +12 h 1 min, +24 h 1 min and +36 h 1 min.
                now.add(Calendar.MINUTE, 1)
                var timeMs = now.timeInMillis
                val notiOne = NotificationPicker.pickNotification(1, this)
                // A null pick skips this slot, but the clock still moves on for the next one.
                if (notiOne != null) AppUtils.scheduleNotification(
                    this,
                    "nu_welcome_id",
                    notiOne[0],
                    notiOne[1],
                    timeMs
                )
                now.add(Calendar.HOUR, 12)
                timeMs = now.timeInMillis
                val notiTwo = NotificationPicker.pickNotification(2, this)
                if (notiTwo != null) AppUtils.scheduleNotification(
                    this,
                    "nu_hour_12_id",
                    notiTwo[0],
                    notiTwo[1],
                    timeMs
                )
                now.add(Calendar.HOUR, 12)
                timeMs = now.timeInMillis
                val notiThree = NotificationPicker.pickNotification(3, this)
                if (notiThree != null) AppUtils.scheduleNotification(
                    this,
                    "nu_hour_24_id",
                    notiThree[0],
                    notiThree[1],
                    timeMs
                )
                now.add(Calendar.HOUR, 12)
                timeMs = now.timeInMillis
                val notiFour = NotificationPicker.pickNotification(4, this)
                if (notiFour != null) AppUtils.scheduleNotification(
                    this,
                    "nu_hour_36_id",
                    notiFour[0],
                    notiFour[1],
                    timeMs
                )
            }
        }
        val appTheme = AppTheme.getInstance()
        val themes = AppPreferences.getInstance().appThemes
        // With no themes stored there is nothing to extract.
        if (themes.isEmpty()) return
        val filesDir = activity.filesDir
        val count = AtomicInteger()
        for (objects in themes) {
            val id = (objects as AppThemeObject).id
            // Only the entry with id "default" gets extracted from assets.
            if (id != null && id == "default") {
                val km = objects.data
                if (km.isNullOrEmpty()) break
                val zipName = ToStringHelper.concat("theme/", HeyJapanHelper.getFileNameFromUrl(km))

                // Only unzip a theme that is bundled in assets
                var exist = false
                try {
                    val files = activity.assets.list("theme")
                    if (files != null) {
                        for (file in files) {
                            // assets.list returns bare entry names under theme/, so the match is
                            // on the file name alone.
                            if (file == HeyJapanHelper.getFileNameFromUrl(zipName)) {
                                exist = true
                                break
                            }
                        }
                    }
                } catch (e: IOException) {
                    // If the listing fails, exist stays false and the theme is skipped.
                    e.printStackTrace()
                }
                if (!exist) continue
                val unzipPath = "theme/" + id
                try {
                    // The counter is raised before the task starts and shared with
                    // MultiModeCallback. It is rolled back when the asset cannot be opened.
                    count.incrementAndGet()
                    val file = activity.assets.open(zipName)
                    val b = UnzipTask(
                        unzipPath, null, file, filesDir,
                        MultiModeCallback(id, activity, count)
                    )
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } catch (e: IOException) {
                    count.decrementAndGet()
                }
            }
        }
        count.get()
    }
}
