/*
 * Handles results from the splash startup requests, with the constructor mode choosing how each
 * result is handled. In mode 0 the string is an IP country code. A fake country stored in the
 * activity's country repository takes precedence; otherwise a non-empty IP code is saved. An ads
 * fetch is then started, with a new SplashTask in mode 1 as its listener. Other modes store the
 * string under the in-house ads preference key. Response callbacks go to the activity's
 * handleResponse, with the flag false only for mode 2.
 */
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

class SplashTask(val activity: SplashActivity, private val mode: Int) : ValueListener,
    ItemCallback {

    // The ActionCallback role (execute: the welcome series and the default theme, run once the splash
    // has applied the remote config) moved to SplashConfigAppliedTask.

    override fun onResult(it: String?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a non-null string, because a null here throws
                // NullPointerException.
                val ipCountryCode: String = it!!
                val data = activity.countryHandler.repository.getFakeCountry()

                if (data.isNullOrEmpty()) {
                    // An empty IP code maps to null, so nothing is written and the country code
                    // saved earlier stays.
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
                // The chained task in mode 1 reaches the else branch of onResult when the ads data
                // arrives.
                WebDataRepository(0).fetchAds(
                    AppPreferences.getInstanceOrCreate(activity).countryCode,
                    AppPreferences.getInstanceOrCreate(activity).languageDevice,
                    SplashTask(activity, 1)
                )
            }

            else -> {
                val context: Activity = activity;
                // A null or empty ads result clears the stored value only when the network is
                // reachable, so a start without a connection keeps the last saved ads data.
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
