package com.belmevex.heyjapan.activity.splash

import android.app.Activity
import android.os.AsyncTask
import app.ads3.ToStringHelper
import app.ads6.OfferPriceParser
import app.callbacks3.ActionCallback
import app.callbacks3.ItemCallback
import app.callbacks3.ValueListener
import app.support3.AppHelpers
import util.AppUtils
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository
import notification.NotificationPicker
import unzip.UnzipTask
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callback for the splash flow. Mode 0 handles the country lookup and then starts a mode 1 task
 * for the ads fetch. In onItem, mode 2 passes false to handleResponse and every other mode passes
 * true.
 */
class SplashTask(val activity: SplashActivity, private val mode: Int) : ValueListener,
    ItemCallback, ActionCallback {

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

    override fun onResult(it: String?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a non-null code, so null throws here.
                val ipCountryCode: String = it!!
                val data = activity.countryHandler.repository.getFakeCountry()

                // A stored fake country overrides the IP-derived code. An empty IP code leaves the
                // saved code unchanged.
                if (data.isNullOrEmpty()) {
                    ipCountryCode.ifEmpty { null }?.let { country ->
                        activity.countryHandler.repository.setCountryCode(country)
                    }
                } else {
                    activity.countryHandler.repository.setCountryCode(data)
                }

                if (AppPreferences.getInstance().countryCode == "ru") {
                    synchronized(OfferPriceParser::class.java) {
                    }
                }
                activity.updateProgress(5)
                // The nested task runs in mode 1, so the ads response is handled by the else
                // branch below.
                WebDataRepository(0).fetchAds(
                    AppPreferences.getInstanceOrCreate(activity).countryCode,
                    AppPreferences.getInstanceOrCreate(activity).languageDevice,
                    SplashTask(activity, 1)
                )
            }

            else -> {
                val context: Activity = activity;
                // A non-empty response is cached. An empty one clears the cache only when online,
                // so an offline failure keeps the last cached ads.
                if (!it.isNullOrEmpty()) {
                    AppHelpers.putStringPref(AppPreferences.getInstanceOrCreate(context).prefs, "data_adsInHouse", it);
                } else {
                    val isConnectedToNetwork =
                        RetrofitRouter.getInstance()
                        .checkConnection(context);
                    if (isConnectedToNetwork) {
                        AppHelpers.putStringPref(AppPreferences.getInstanceOrCreate(context).prefs, "data_adsInHouse", "");
                    }
                }
                if (!activity.isFinishing && !activity.isDestroyed) {
                }
            }
        }
    }


    override fun onItem(it: retrofit2.Response<*>?) {
        when (mode) {
            2 -> {
                activity.handleResponse(it, false)
            }

            else -> {
                activity.handleResponse(it, true)
            }
        }
    }
}
