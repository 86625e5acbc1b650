/*
 * Sets up the application process: it wires injected loaders and managers, starts crash and ANR
 * diagnostics, initializes analytics, push, database and ad SDKs, and follows activity and process
 * lifecycle events. onCreate does the process-wide setup in a fixed order and registers this
 * object as activity and process lifecycle observer last. The first activity created triggers a
 * one-time block that configures the ad and attribution SDKs and creates appOpenAd. Process
 * onStart and onStop then drive repeating refreshes and the app-open ad, with currentActivity
 * supplying the target activity.
 */
package com.belmevex.heyjapan

import androidx.multidex.MultiDex
import ads.AppOpenAdManager
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import anr.AnrProbe
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.video.VideoManager
import com.belmevex.heyjapan.view.widget.WidgetProvider
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel as OneSignalLogLevel
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.reyun.solar.engine.SolarEngineManager
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import dagger.hilt.android.HiltAndroidApp
import app.debug2.DebugBubbleManager
import app.log2.ApiLog
import app.log2.EventLog
import app.log2.MessageLog
import app.log2.QuestionLog
import app.callback2.AnimationTask
import entitlement.EntitlementLoader
import app.state.EntitlementRefresher
import app.support2.LooperGuardTask
import dagger.Lazy
import home.HomeDataLoader
import audio.DebugLogger
import identity.AnalyticsIdentitySync
import maintab.MainTabLoader
import meta.MetaAppEvents
import meta.MetaPreferences
import promo.PromoLoader
import app.sale.SaleCounter
import session.SessionManager
import startup.StartupLoader
import sync.HomeSyncManager
import app.widget.support.BackgroundTask
import timber.log.Timber
import watchdog.AnrWatchdog
import widgets.getWidgetIds
import widgets.scheduleWidgetUpdate
import worker.WorkerManager
import java.util.Collections
import javax.inject.Inject
import javax.inject.Named

/**
 * Acts as both the activity lifecycle callback and the process lifecycle observer, so every hook
 * below runs on this single application object.
 */
@HiltAndroidApp(Application::class)
open class App : Hilt_App(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Handed to SaleCounter.init at the start of the loader sequence in onCreate.
     */
    @Inject
    lateinit var helper: SaleCounter

    @Inject
    lateinit var entitlementLoader: EntitlementLoader

    @Inject
    lateinit var homeSyncManager: HomeSyncManager

    /**
     * Despite its name, this field drives only refreshRepeating on process start and stopRefresh
     * on process stop; appOpenAd below is the object that shows ads.
     */
    @Inject
    lateinit var appOpenAdManager: EntitlementRefresher

    @Inject
    lateinit var startupLoader: StartupLoader

    @Inject
    lateinit var homeDataLoader: HomeDataLoader

    @Inject
    lateinit var promoLoader: PromoLoader

    @Inject
    lateinit var mainTabLoader: MainTabLoader

    @Inject
    lateinit var workerManager: WorkerManager

    @Inject
    @Named("belmeria_dao") lateinit var belmeRiaDataSource: SavedStateStore

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Held as Lazy and read only inside the guarded try in onActivityCreated, so it is built when
     * the first activity appears, and a failure there is caught rather than breaking startup.
     */
    @Inject
    lateinit var metaPreferencesHolder: Lazy<MetaPreferences>

    // ── Meta App Events ────────────────────────────────
    @Inject
    lateinit var metaAppEvents: MetaAppEvents

    /**
     * Stays null until the first activity is created, and onStart calls it with a safe call, so no
     * ad is shown before that point.
     */
    @JvmField
    var appOpenAd: AppOpenAdManager? = null
    /**
     * Set in onActivityStarted and cleared in onActivityDestroyed only when the same instance is
     * destroyed, so a later activity is not wiped by an earlier one's teardown.
     */
    private var currentActivity: Activity? = null
    /**
     * Guards the one-time SDK block in onActivityCreated; it is flipped before that work runs, so
     * a failure inside the block does not cause a retry.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * False for the first process onStart and true for every later one, because onStart sets it
     * after the ad call.
     */
    var adPending: Boolean = false

override fun onCreate() {
    super<Hilt_App>.onCreate()
    // Assigned before any other step so that getAppContext returns a context during the rest of
    // setup.
    instance = this

    val sdkInt = Build.VERSION.SDK_INT
    // This range covers only API levels 31 and 32.
    if (sdkInt in Build.VERSION_CODES.S..Build.VERSION_CODES.S_V2) {
        // postAtFrontOfQueue puts the task ahead of messages already waiting on the main looper.
        android.os.Handler(android.os.Looper.getMainLooper()).postAtFrontOfQueue(
            LooperGuardTask(sdkInt, 0),
        )
    }

    // ── Chẩn đoán ANR: watchdog + đọc ExitInfo (API 30+), chỉ 1 lần mỗi process
    if (!AnrProbe.installed) {
        // AnrProbe.installed outlives this object, so the watchdog and the exit-info thread start
        // at most once per process even if onCreate runs again.
        AnrProbe.installed = true
        AnrWatchdog().start()
        if (sdkInt >= Build.VERSION_CODES.R) {
            // AnimationTask 22 reports the ANR exits recorded since the last run.
            Thread(AnimationTask(this, 22), "anr-probe-exitinfo").start()
        }
    }

    DebugLogger.init(this)

    // ── Android 14: Cảnh báo API giả (fake API 34) ─────────────────────────
    // Một số ROM báo SDK_INT ≥ 34 nhưng THIẾU AccessibilityAction.ACTION_SCROLL_IN_DIRECTION.
    // Báo 1 lần ra Crashlytics non-fatal để truy dấu.
    runCatching {
        // getField throws when the field is missing, and runCatching maps that to false.
        val hasScrollInDirection = runCatching {
            AccessibilityNodeInfo.AccessibilityAction::class.java.getField("ACTION_SCROLL_IN_DIRECTION")
            true
        }.getOrDefault(false)
        // For example, SDK_INT 34 with the field missing gives true, while SDK_INT 33 always gives
        // false whatever the reflection finds.
        val fakeApi34 = sdkInt >= 34 && !hasScrollInDirection
        val a11yServices = runCatching {
            val manager = getSystemService("accessibility") as? AccessibilityManager
            // -1 here means either the service was unavailable or the lookup threw, so it never
            // collides with a real count.
            if (manager == null) -1 else manager.getEnabledAccessibilityServiceList(-1).size
        }.getOrDefault(-1)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // These keys are set on every launch, but the non-fatal report below is sent only once per
        // install.
        crashlytics.setCustomKey("fake_api_34_rom", fakeApi34)
        crashlytics.setCustomKey("a11y_services", a11yServices)
        val probePrefs = getSharedPreferences("fake_api34_probe", 0)
        val reported = probePrefs.getBoolean("reported", false)
        if (fakeApi34 && !reported) {
            // The flag is stored before reporting, so a crash during the report still stops it
            // from repeating on later launches.
            probePrefs.edit().putBoolean("reported", true).apply()
            val currentSdk = Build.VERSION.SDK_INT
            crashlytics.log(
                "FAKE-API34-PROBE sdk=" + currentSdk + " manufacturer=" + Build.MANUFACTURER + " model=" +
                    Build.MODEL + " a11yServices=" + a11yServices
            )
            // recordException sends a non-fatal report; the outer runCatching makes sure nothing
            // in this probe can abort onCreate.
            crashlytics.recordException(
                IllegalStateException(
                    "FAKE-API34-PROBE ROM khai SDK_INT=" + currentSdk +
                        " nh\u01b0ng thi\u1ebfu AccessibilityAction.ACTION_SCROLL_IN_DIRECTION; a11yServices=" +
                        a11yServices
                )
            )
        }
    }

    SaleCounter.init(helper)
    entitlementLoader.load()
    // Runs before the loaders below start, each of which gets only a start call here and a refresh
    // on resume.
    homeSyncManager.sync(true, true, "initialize")
    startupLoader.start()
    homeDataLoader.start()
    promoLoader.start()
    mainTabLoader.start()

    val firebaseAnalytics = AnalyticsManager.getInstance(this)?.analytics
    if (firebaseAnalytics != null) {
        val userId = AppPreferences.getInstance().getUserId()
        // A stored id of 0 or less clears the analytics user id instead of keeping an earlier one.
        if (userId > 0) {
            firebaseAnalytics.setUserId(userId.toString())
        } else {
            firebaseAnalytics.setUserId(null)
        }
    }

    // Planted before the OneSignal block so that its success and failure logs below have a tree to
    // go to.
    Timber.plant(Timber.DebugTree())

    try {
        OneSignal.Debug.logLevel = OneSignalLogLevel.WARN
        // Any exception is caught and logged, so a push-SDK failure does not stop the rest of
        // onCreate.
        OneSignal.initWithContext(this)
        Timber.tag("OneSignal").d("SDK initialized")
    } catch (e: Exception) {
        Timber.tag("OneSignal").e("SDK init failed: %s", e.message)
    }

    Thread(AnalyticsIdentitySync(this), "sync-analytics-identity").start()

    FlowManager.init(FlowConfig.Builder(this).build())

    // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other tasks on
    // the serial default executor.
    BackgroundTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    // Lên lịch cập nhật widget nếu có widget mà chưa có PendingIntent cập nhật
    if (getWidgetIds(this).isNotEmpty()) {
        val widgetIds = getWidgetIds(this)
        val updateIntent = Intent(this, WidgetProvider::class.java)
            .setAction("android.appwidget.action.APPWIDGET_UPDATE")
            .putExtra("appWidgetIds", widgetIds)
        // FLAG_NO_CREATE returns null when no matching broadcast exists; the match uses request
        // code 191001 and the intent's action and component, not its extras, so the widget-id list
        // does not affect the lookup.
        if (PendingIntent.getBroadcast(
                this,
                191001,
                updateIntent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            ) == null
        ) {
            scheduleWidgetUpdate(this)
        }
    }

    // Called for its effect of creating the instance; the result is not kept.
    VideoManager.getInstance(this)

    SpeakTextHelper.initialize()

    val testPrefs = AppPreferences.getInstance().prefs.all
    // Comparing true with the map value makes a missing key or a non-Boolean value count as off.
    val activeDebugTest = true == testPrefs["test_mode_active"]
    val activeEventDebug = true == testPrefs["test_mode_debug_event_active"]
    val activeApiDebug = true == testPrefs["test_mode_debug_api_active"]
    val activeLogDebug = true == testPrefs["test_mode_debug_log_active"]
    val activeQuestionDebug = true == testPrefs["test_mode_debug_question_active"]
    DebugBubbleManager.enabled = activeDebugTest
    // Each log switch needs the master test flag as well: test_mode_active false with
    // test_mode_debug_event_active true still leaves EventLog disabled.
    EventLog.enabled = activeDebugTest && activeEventDebug
    ApiLog.enabled = activeDebugTest && activeApiDebug
    MessageLog.enabled = activeDebugTest && activeLogDebug
    QuestionLog.enabled = activeDebugTest && activeQuestionDebug

    // Registered after all setup, so lifecycle callbacks never run against partly initialized
    // state.
    registerActivityLifecycleCallbacks(this)
    // ProcessLifecycleOwner sends onStart and onStop when the app as a whole enters or leaves the
    // foreground, not for each activity.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this@App)

}


override fun attachBaseContext(base: Context) {
    // The locale-wrapped context is what becomes the base context, so resources resolve in the
    // chosen locale.
    val context = LocaleHelper.onAttach(base)
    super.attachBaseContext(context)
    // Installed after super.attachBaseContext, once the application has a base context.
    MultiDex.install(this)
}

override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!initialized) {
            initialized = true
            // Marks ad requests as child-directed before any ad object is created in this block.
            val configuration = MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                )
                .build()
            MobileAds.setRequestConfiguration(configuration)
            // Fully qualified to keep it apart from the imported Google MobileAds class.
            com.yandex.mobile.ads.common.MobileAds.setAgeRestrictedUser(true)
            SolarEngineManager.getInstance().preInit(this, "YOUR_SOLAR_ENGINE_APP_KEY")

            // ── Singular SDK ─────────────────────────────────────────────
            val config =
                SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
                    .withLimitAdvertisingIdentifiers()
            // Each SDK gets its own try, so a failure in Singular does not keep Adjust, appOpenAd
            // or the app-open event from being set up.
            try {
                Singular.init(applicationContext, config)
                Timber
                    .tag("Singular")
                    .d("SDK initialized successfully")
            } catch (e: Exception) {
                Timber
                    .tag("Singular")
                    .e(
                        "SDK initialization failed: %s",
                        e.message,
                    )
            }

            // ── Adjust SDK ───────────────────
            try {
                val adjustConfig = AdjustConfig(
                    this,
                    "YOUR_ADJUST_APP_TOKEN",
                    AdjustConfig.ENVIRONMENT_PRODUCTION
                )
                adjustConfig.setLogLevel(LogLevel.WARN)
                adjustConfig.enablePlayStoreKidsCompliance()
                Adjust.initSdk(adjustConfig)
                Timber.tag("Adjust").d(
                    "SDK initialized (%s)",
                    AdjustConfig.ENVIRONMENT_PRODUCTION
                )
            } catch (e: Exception) {
                Timber.tag("Adjust").e(
                    "SDK init failed: %s",
                    e.message
                )
            }
            // Created only after the ad request configuration above is in place.
            appOpenAd = AppOpenAdManager(applicationContext)

            // ── Meta App Events — app_open ────────────────────────────────────────
            // Lần đầu mở app → "user_open_first" (và ghi nhận đã mở), các lần sau → "user_open_next".
            try {
                val metaPreferences = metaPreferencesHolder.get()
                val eventName: String
                // The first open stores has_opened_before and sends user_open_first, and every
                // later open sends user_open_next; if the stored write is lost, the next launch is
                // counted as first again.
                if (metaPreferences.prefs.getBoolean("has_opened_before", false)) {
                    eventName = "user_open_next"
                } else {
                    metaPreferences.prefs.edit().putBoolean("has_opened_before", true).apply()
                    eventName = "user_open_first"
                }
                metaAppEvents.logEvent(eventName, Collections.emptyMap())
            } catch (e: Exception) {
                android.util.Log.e("meta_ads", "Meta app-open thất bại: ${e.message}")
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        DebugBubbleManager.onActivityPausedDetach(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        DebugBubbleManager.onActivityResumedAttach(activity)
        // MainActivity and OldMainActivity both trigger the home refreshes, but only MainActivity
        // refreshes the main tab.
        val isMain = activity is MainActivity
        if (isMain || activity is OldMainActivity) {
            homeSyncManager.sync(true, true, "onHomeResume")
            homeDataLoader.refresh()
            promoLoader.refresh()
        }
        if (isMain) {
            mainTabLoader.refresh()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(presentAdsOn: Activity) {
        // While an ad is loading, the activity is not replaced, so the activity recorded before
        // loading stays the target at the next onStart.
        if (appOpenAd?.isLoading == true) return
        currentActivity = presentAdsOn
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onStart(owner: LifecycleOwner) {
        // currentActivity may still be null here; showAdIfAvailable receives it as is.
        appOpenAdManager.refreshRepeating()
        appOpenAd?.showAdIfAvailable(currentActivity, adPending) {}
        // For example, the first foreground passes false, and each return from background after it
        // passes true.
        adPending = true
    }

    override fun onStop(owner: LifecycleOwner) {
        // Pairs with refreshRepeating in onStart so refreshing stops while the app is in the
        // background.
        appOpenAdManager.stopRefresh()
        try {
            // If last_open_time is missing, the default is the current time, so the duration comes
            // out about 0.
            val lastOpenTime: Long = AppPreferences.getInstance()
                .prefs.getLong(
                    "last_open_time",
                    System.currentTimeMillis()
                )
            val sessionDuration: Long =
                System.currentTimeMillis() - lastOpenTime
            val params = Bundle()
            // Sent in seconds: a last_open_time 90,000 ms in the past gives 90.
            params.putLong("session_duration", sessionDuration / 1_000L)
            params.putLong("total_sessions", AppPreferences.getInstance().getTotalSessions())
            // Any exception while building or sending this event is swallowed, so leaving the
            // foreground never fails here.
            AnalyticsManager.getInstance()?.trackEvent(params, "app_remove")
        } catch (_: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun getAppContext(): Context? = instance?.applicationContext

        /**
         * Null until onCreate runs, so getAppContext returns null before then.
         */
        var instance: App? = null
        @JvmField var debugMode: Boolean = false
        var testMode: Boolean = false
        /**
         * Changed only through activityResumed and activityPaused; the lifecycle callbacks in this
         * class do not call them.
         */
        private var activityVisible: Boolean = false

        @JvmStatic
        fun isActivityVisible(): Boolean = activityVisible

        @JvmStatic
        fun activityResumed() {
            activityVisible = true
        }

        @JvmStatic
        fun activityPaused() {
            activityVisible = false
        }
    }
}
