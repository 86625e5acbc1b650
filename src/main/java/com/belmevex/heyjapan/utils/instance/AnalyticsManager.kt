/*
 * Sends app analytics events to Firebase Analytics, a local event store, the Adjust tracker and an
 * optional debug log, and copies Firebase Remote Config values into app preferences. One
 * process-wide instance is created lazily from the application context or a caller's context and
 * then kept; every tracking helper ends in trackEvent. Remote config is fetched with a one-hour
 * minimum interval, and its completion submits work to a shared single-thread executor.
 * applyRemoteConfig writes each config key into AppPreferences and then posts the caller's
 * callback to the main thread. localizedValue picks a per-language string from a JSON object and
 * falls back to English.
 */
package com.belmevex.heyjapan.utils.instance

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.analytics.AdjustEventTracker
import app.analytics.ScreenEventNames
import app.callbacks3.ActionCallback
import app.callbacks3.ValueListener
import app.events.persistence.AppEventsStore
import app.log2.EventLog
import app.remoteconfig.RemoteConfigOverrides
import app.support3.AppHelpers
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.DelayedAction
import com.belmevex.heyjapan.model.remote_config.NUNotifyObject
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AnalyticsManager(context: Context) {

    val analytics: FirebaseAnalytics?

    val eventLogger: AppEventsStore?

    init {
        analytics = FirebaseAnalytics.getInstance(context)
        // If building AppEventsStore throws a RuntimeException, eventLogger stays null and
        // trackEvent skips the local store through its safe call instead of failing construction.
        eventLogger = try {
            AppEventsStore(context)
        } catch (_: RuntimeException) {
            null
        }
     }

     /**
      * Logs a notification click or deeplink open, depending on the source
      */
     fun trackOpenEvent(source: String?, type: String?, targetId: String?) {
         // A null or empty type logs nothing at all, whatever the source.
         if (type != null && !type.isEmpty()) {
             var sourceName = "notification"
             // Only the exact string "notification" counts as a notification; any other source,
             // including null, is reported as a deeplink. For example, source "push" with type
             // "lesson" logs deeplink_open with source=deeplink.
             val isNotification = "notification" == source
             if (!isNotification) {
                 sourceName = "deeplink"
             }
             val bundle = AppHelpers.createStringBundle("type", type)
             // target_id is added only when it is non-empty, so the event may carry just type and
             // source.
             if (targetId != null && !targetId.isEmpty()) {
                 bundle.putString("target_id", targetId)
             }
             bundle.putString("source", sourceName)
             if (isNotification) {
                 // The early return keeps a notification click from also being logged as
                 // deeplink_open.
                 trackEvent(bundle, "notification_click")
                 return
             }
             trackEvent(bundle, "deeplink_open")
         }
     }

     /**
      * Each call fans out to every sink in turn: the in-app EventLog when enabled, Firebase, the
      * local store, Adjust, then the screen-event flag and optional test-mode logging. The same
      * possibly-null bundle reaches each sink.
      */
     fun trackEvent(bundle: Bundle?, eventName: String) {
         if (EventLog.enabled) {
             // The bundle is copied into a map for EventLog; entries with null values are skipped
             // because the map holds only non-null values.
             val params = HashMap<String, Any>()
             if (bundle != null) {
                 for (k in bundle.keySet()) {
                     val v = bundle.get(k)
                     if (v != null) params[k] = v
                 }
             }
             EventLog.log(eventName, params)
         }
         analytics?.logEvent(eventName, bundle)
        eventLogger?.store?.logEvent(bundle, eventName)
        AdjustEventTracker.trackAdjustEvent(eventName)
        // Tracking any event listed in ScreenEventNames.screenEvents turns the shared enabled flag
        // on; nothing here turns it back off.
        if (ScreenEventNames.screenEvents.contains(eventName)) {
            ScreenEventNames.enabled = true
        }

         // The test-mode preference is read on every call, with false as the default, so turning
         // logging on takes effect on the next event.
         if (AppPreferences.getInstance().prefs.getBoolean("test_mode_logging_active", false)) {
             Log.d("analytics_client", "trackEvent: $eventName")
             if (bundle != null) {
                 for (key in bundle.keySet()) {
                     Log.d("analytics_client", "trackEvent: $key - ${bundle.get(key)}")
                 }
             }
         }
     }



     /**
      * Forwards to trackEvent unchanged.
      */
     fun logEvent(bundle: Bundle?, eventName: String) {
         trackEvent(bundle, eventName)
     }

     /**
      * Forwards to trackEvent unchanged, whatever the event name.
      */
     fun trackHomeClick(bundle: Bundle?, eventName: String) {
         trackEvent(bundle, eventName)
     }

     /**
      * The id is matched exactly against the fixed strings; an id that matches none logs nothing,
      * and matched events carry no parameters.
      */
     fun trackHomeClick(id: String) {
         when (id) {
             "ba4412fa969a92ce8a62dca057152bf8" -> trackEvent(null, "home_basic2_click")
             "9fecdcd5f4fecce25841e0d45b5d8a9f" -> trackEvent(null, "home_complement_click")
             "cca6ecbf3ad3ea700b7057f713adff40" -> trackEvent(null, "home_dish_click")
             "00bf859aba6c55e9c4a6fc1a55101d66" -> trackEvent(null, "home_ask_answers_click")
             "0edeebc98104e389640b6ecba87204b1" -> trackEvent(null, "home_alphabet_click")
             "7ef4c0e7c98e99ee80164b34f0788a72" -> trackEvent(null, "home_family_click")
             "8f5178521a82a8c3d43dbe4616e0dcce" -> trackEvent(null, "home_animals_click")
             "cd4e09115f92d0a23645916ffd6b85a6" -> trackEvent(null, "home_basic1_click")
         }
     }



    /**
     * Fetch remote config và handle callback
     */
    fun fetchRemoteConfig(activity: BaseActivity, callback: ActionCallback) {
        try {
            val firebaseConfig = FirebaseRemoteConfig.getInstance()
            // With a 3600-second minimum interval, a fetch within an hour of the last successful
            // one is served from the cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            // The settings task is not awaited before fetchAndActivate starts.
            firebaseConfig.setConfigSettingsAsync(configSettings)
            // The listener is not tied to the activity, so it still fires if the activity stops
            // first. The values in effect are applied on the single
            // executor whether or not the fetch succeeded, so the callback always runs.
            firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(OnCompleteListener<Boolean> {
                    // Each completion submits one StartupTask to the shared single-thread
                    // executor, so it runs only after any task queued before it.
                    executor.execute(StartupTask(this, activity, callback, 0))
                })
        } catch (e: IllegalStateException) {
            // If Firebase throws IllegalStateException here, the error is only logged and the
            // callback is never invoked.
            Log.d("Firebase", "setupRemoteConfig error: $e")
        }
    }




    companion object {
        /**
         * The single-thread executor runs submitted tasks one at a time, in submission order.
         */
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        @JvmField
        var instance: AnalyticsManager? = null

        /**
         * Returns the same executor as the executor field.
         */
        val EXECUTOR: ExecutorService get() = executor

        /**
         * Runs on the caller's thread. Each preference write uses apply(), so the disk write
         * happens asynchronously, but later reads in this process already see the new value.
         */
        @JvmStatic
        fun applyRemoteConfig(
            remoteConfig: RemoteConfigOverrides,
            callback: ActionCallback?
        ) {
            // Stored unconditionally, so an empty remote value replaces any earlier one.
            val idAdsBannerConfig = remoteConfig.getString("config_android")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_android", idAdsBannerConfig
                ).apply()

            // --- iap Config ---
            val configIap = remoteConfig.getString("config_iap")
            // config_iap is written only when non-empty, so an empty remote value keeps the
            // previously stored one.
            if (!configIap.isEmpty()) {
                AppHelpers.putStringPref(
                    AppPreferences.getInstance().prefs, "config_iap", configIap
                )
            }

            // --- Notification Config ---
            val configNotifiStr = remoteConfig.getString("config_noti")

            // 1. Clear all stored language keys first
            val oldLanguages =
                arrayListOf("en", "ar", "de", "es", "fr", "id", "it", "ko", "ms", "pt", "ru", "th", "vi", "zh-CN", "zh-TW")
            // Every listed language key is blanked first, so a language dropped from the remote
            // config keeps no stale entry. zh-CN and zh-TW map to cn and tw, matching the mapping
            // used when writing below.
            for (lang in oldLanguages) {
                val prefKeyLabel = when(lang) {
                    "zh-CN" -> "cn"
                    "zh-TW" -> "tw"
                    else -> lang
                }
                AppPreferences.getInstance().prefs.edit()
                        .putString(
                            "config_notify_$prefKeyLabel",
                            ""
                        )
                        .apply()
            }


            // After the clearing step, malformed JSON leaves configNotifiMap null and every listed
            // key stays empty. Example: {"vi":{...},"zh-TW":{...}} rewrites config_notify_vi and
            // config_notify_tw, and the other 13 listed keys stay "".
            if (!configNotifiStr.isEmpty()) {
                var configNotifiMap: Map<String, Map<String?, NUNotifyObject>>? = null
                try {
                    val type =
                        ConfigNotifyMapTypeToken().type
                    configNotifiMap = Gson().fromJson<Map<String, Map<String?, NUNotifyObject>>>(
                        configNotifiStr, type
                    )
                } catch (_: JsonSyntaxException) {
                }

                if (configNotifiMap != null && !configNotifiMap.isEmpty()) {
                    for (lang in configNotifiMap.keys) {
                        val dataMap = configNotifiMap[lang]
                        if (dataMap != null) {
                            // Each language's inner map is serialized back to JSON for storage.
                            val langStr = Gson().toJson(dataMap)
                            // A language outside the clearing list, such as "ja", is still stored
                            // under its own name (config_notify_ja), but the clearing step above
                            // never blanks it.
                            val prefLang = when (lang) {
                                "zh-CN" -> "cn"
                                "zh-TW" -> "tw"
                                else -> lang
                            }
                            AppPreferences.getInstance().prefs.edit()
                                .putString(
                                    "config_notify_$prefLang",
                                    langStr
                                )
                                .apply()
                        }
                    }
                }
            }

            //--- NU Notification Config ---
            val configNUNotifiStr = remoteConfig.getString("config_nu_noti")
            // Defaults are restored in three cases: an empty string, JSON that parses to null or
            // an empty map, and a syntax error.
            if (!configNUNotifiStr.isEmpty()) {
                try {
                    val type =
                        NuNotifyMapTypeToken().type
                    val configNotifiMap = Gson().fromJson<Map<String?, NUNotifyObject>>(
                        configNUNotifiStr, type
                    )

                    if (configNotifiMap != null && !configNotifiMap.isEmpty()) {
                        for (key in configNotifiMap.keys) {
                            val dataMap = configNotifiMap[key]
                            // Each entry is saved separately under its key, and its value is
                            // passed through even when it is null.
                            NuNotifyHelper.saveNuNotify(key, dataMap)
                        }
                    } else {
                        NuNotifyHelper.initNuNotifyDefaults()
                    }
                } catch (_: JsonSyntaxException) {
                    NuNotifyHelper.initNuNotifyDefaults()
                }
            } else {
                NuNotifyHelper.initNuNotifyDefaults()
            }


            //--- IAP Paywall Config ---
            val configPaywall = remoteConfig.getBoolean("config_paywall")
            AppPreferences.getInstance().prefs.edit().putBoolean(
                "paywall", configPaywall
            ).apply()

            //--- Azure Config ---
            val azureConfig = remoteConfig.getString("config_azure")
            // Each time config is applied, the azure config is stored and both the active and
            // error flags are reset to false.
            AppPreferences.getInstance().let { instance ->
                AppHelpers.putStringPref(
                    instance.prefs, "azure_config", azureConfig
                )
                instance.setAzureActive(false)
                instance.setAzureError(false)
            }

            //--- Theme Config ---
            val appTheme = remoteConfig.getString("config_theme")
            // This string key, and the ones below it written the same way, is written
            // unconditionally, so an empty remote value overwrites the stored one.
            AppPreferences.getInstance().prefs.edit().putString(
                    "app_theme", appTheme
                ).apply()

            //--- Preview Dialog Config ---
            val previewDialog = remoteConfig.getString("config_preview_dialog")
            AppPreferences.getInstance().prefs.edit().putString(
                    "preview_dialog", previewDialog
                ).apply()

            //--- Survey Config ---
            val surveyConfig = remoteConfig.getString("config_survey")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_survey", surveyConfig
                ).apply()

            //--- Disable Admod First Open Config ---
            val disableAdmodFirstOpen =
                remoteConfig.getBoolean("config_disable_admod_first_open")
            AppPreferences.getInstance().prefs.edit().putBoolean(
                    "disable_admod_first_open", disableAdmodFirstOpen
                ).apply()

            //--- Voucher Config ---
            val voucherConfig = remoteConfig.getString("config_voucher")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_voucher", voucherConfig
                ).apply()

            //--- Hiragana Config ---
            val hiraganaConfig = remoteConfig.getString("config_hiragana")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_hiragana", hiraganaConfig
                ).apply()

            //--- Paywall Video URL (localized JSON) ---
            val paywallVideoUrlRaw = remoteConfig.getString("config_paywall_video_url")
            // The URL is chosen for the device language and written only when it is non-empty and
            // differs from the stored value. For example, {"en":"u1","vi":"u2"} with device
            // language "vi" stores "u2", and a repeat call leaves it untouched.
            if (!paywallVideoUrlRaw.isEmpty()) {
                val currentLanguage = AppPreferences.getInstance().getLanguageDevice()
                val localizedUrl = localizedValue(paywallVideoUrlRaw, currentLanguage)
                if (!localizedUrl.isEmpty() && localizedUrl != AppPreferences.getInstance().prefs
                        .getString("config_paywall_video_url", "")
                ) {
                    AppHelpers.putStringPref(
                        AppPreferences.getInstance().prefs,
                        "config_paywall_video_url",
                        localizedUrl
                    )
                }
            }

            //--- Paywall Video Popup Sale NU Text (localized JSON) ---
            val paywallVideoTextRaw = remoteConfig.getString("config_video_popup_sale_NU")
            if (!paywallVideoTextRaw.isEmpty()) {
                val currentLanguage = AppPreferences.getInstance().getLanguageDevice()
                val localizedText = localizedValue(paywallVideoTextRaw, currentLanguage)
                // The localized text is compared against, and saved under, config_10m_dialog_event
                // rather than the remote key name.
                if (!localizedText.isEmpty() && localizedText != AppPreferences.getInstance().prefs
                        .getString("config_10m_dialog_event", "")
                ) {
                    AppHelpers.putStringPref(
                        AppPreferences.getInstance().prefs,
                        "config_10m_dialog_event",
                        localizedText
                    )
                }
            }

            //--- Home Popup View Touch (localized JSON) ---
            val homePopupRaw = remoteConfig.getString("config_home_popup_view_touch")
            if (!homePopupRaw.isEmpty()) {
                val currentLanguage = AppPreferences.getInstance().getLanguageDevice()
                val localizedText = localizedValue(homePopupRaw, currentLanguage)
                val currentPrefValue = AppPreferences.getInstance().prefs
                    .getString("config_home_popup_view_touch", "")
                // Same rule as the video URL: write only non-empty values that differ from the
                // stored one.
                if (!localizedText.isEmpty() && localizedText != currentPrefValue) {
                    AppHelpers.putStringPref(
                        AppPreferences.getInstance().prefs,
                        "config_home_popup_view_touch",
                        localizedText
                    )
                }
            }

            //--- Hide Key IDs Config ---
            val hideKeyIds = remoteConfig.getString("config_hide_key_ids")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_hide_key_ids", hideKeyIds
                ).apply()

            //--- Topic Arrange Config ---
            val topicArrange = remoteConfig.getString("config_topic_arrange")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_topic_arrange", topicArrange
                ).apply()

            //--- Interval Ads Required Config ---
            val intervalAds = remoteConfig.getString("config_interval_ads_required")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_interval_ads_required", intervalAds
                ).apply()

            //--- Domain Country Config ---
            val domainCountry = remoteConfig.getString("config_domain_country")
            AppPreferences.getInstance().prefs.edit().putString(
                    "config_domain_country", domainCountry
                ).apply()

            //--- Active New Home Config ---
            val activeNewHome = remoteConfig.getBoolean("config_active_new_home")
            AppPreferences.getInstance().prefs.edit().putBoolean(
                    "config_active_new_home", activeNewHome
                ).apply()

            //--- Active Course For User Config ---
            val activeCourseForUser = remoteConfig.getString("config_active_course_for_user")
            // Saved under active_course_for_user_config, a key that differs from the remote name.
            AppHelpers.putStringPref(
                AppPreferences.getInstance().prefs,
                "active_course_for_user_config",
                activeCourseForUser
            )


            // Invoke callback on main thread
            if (callback != null) {
                // The callback is posted to the main looper wrapped in DelayedAction, so it runs
                // on the main thread after this method returns.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(DelayedAction(2, callback))
            }
        }

        @JvmStatic
        fun fetchAppInstanceId(activity: BaseActivity, callback: ActionCallback) {
            // The callback runs on both branches, and the instance id itself is never read.
            // Without an executor argument, the listener runs on the main thread.
            FirebaseAnalytics.getInstance(activity).appInstanceId
                .addOnCompleteListener(OnCompleteListener<String> { task ->
                    if (!task.isSuccessful) {
                        callback.execute()
                        return@OnCompleteListener
                    }
                    callback.execute()
                })
        }

        /**
         * Singleton getter với instance management (lấy context tự động từ App)
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AnalyticsManager {
            // App.onCreate sets the app context first, so from then on an instance always exists.
            // The first instance created is kept for good.
            if (instance == null && App.getAppContext() != null) {
                // The application context is used, so the singleton never holds an activity.
                instance = AnalyticsManager(App.getAppContext()!!)
            }
            // If the app context is still null, this throws IllegalStateException with the given
            // message.
            return checkNotNull(instance) { "AnalyticsManager used before App.onCreate" }
        }

        /**
         * Alias for getInstance().
         */
        @JvmStatic
        fun instance(): AnalyticsManager = getInstance()

        /**
         * Alias for getInstance(context).
         */
        @JvmStatic
        fun getInstanceWithContext(context: Context?): AnalyticsManager = getInstance(context)

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): AnalyticsManager {
            // The context is used only when no instance exists yet; once one exists, later
            // contexts are ignored.
            if (instance == null && context != null) {
                instance = AnalyticsManager(context)
            }
            // With no instance and a null context, this falls back to the app-context path, which
            // throws if App.onCreate has not run. The nested call is safe because both methods
            // lock the same companion monitor, which is reentrant.
            return instance ?: getInstance()
        }

        @JvmStatic
        fun localizedValue(jsonString: String, language: String): String {
            return try {
                val jsonObject = JSONObject(jsonString)
                // Example: {"en":"a","vi":"b"} gives "b" for "vi" and "a" for "fr".
                if (jsonObject.has(language)) {
                    jsonObject.getString(language)
                } else {
                    jsonObject.getString("en")
                }
            } catch (e: JSONException) {
                // Malformed JSON, or an object with neither the requested language nor "en",
                // yields an empty string.
                e.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun getVideoPopupSaleValue(): String {
            return try {
                // Reads the live Firebase value on each call rather than the stored
                // config_10m_dialog_event preference; any exception, or an empty value, yields "".
                val rawText = FirebaseRemoteConfig.getInstance().getString("config_video_popup_sale_NU")
                if (rawText.isEmpty()) "" else localizedValue(rawText, AppPreferences.getInstance().getLanguageDevice())
            } catch (_: Exception) {
                ""
            }
        }
    }
}
