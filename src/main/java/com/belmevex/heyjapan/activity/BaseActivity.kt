/*
 * Serves as the common base for the app's screens. onCreate applies the theme from preferences
 * before the platform onCreate, lays the window out edge to edge, stores the screen width when it
 * has changed, then calls addLifecycleObservers and setupViews in that order and routes back
 * presses to handleBackPress. Every startActivity and startActivityForResult overload passes its
 * intent through redirectIntent. An interstitial source set by attachPresenter gates runWhenReady
 * and is released in onDestroy, while onResume and onPause switch App.debugMode on and off.
 */
package com.belmevex.heyjapan.activity

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModelProvider
import adconfig.InterstitialTrigger
import app.ads4.AdsDecisionViewModel
import audio.ActivityRedirects
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.events.persistence.GraphHelpers
import androidx.activity.addCallback
import app.ads2.InterstitialAdSource
import java.util.function.Consumer

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun redirectIntent(intent: Intent?): Intent? {
            if (intent != null && intent.component != null) {
                val component = intent.component!!
                val className = component.className
                val alt: String? = ActivityRedirects.redirects.get(className)

                if (alt != null) {
                    intent.setClassName(component.packageName, alt)
                }
            }

            return intent
        }
    }

    open fun setupViews() = Unit

    /** This flow, collected only while the screen is at least started (the Platinum touchpoint screens' flows). */
    fun <T> Flow<T>.withStarted(): Flow<T> = flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)

    open fun addLifecycleObservers() = Unit

    open fun onSetup() = Unit

    /**
     * These overloads are final so subclasses cannot bypass the redirect, and all four share it.
     */
    final override fun startActivity(intent: Intent?) {
        super.startActivity(redirectIntent(intent))
    }

    final override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(redirectIntent(intent), options)
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // redirectIntent returns its own argument, so the !! holds for this non-null parameter.
        super.startActivityForResult(redirectIntent(intent)!!, requestCode)
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(redirectIntent(intent)!!, requestCode, options)
    }

    /**
     * The ads ViewModel comes from this activity's store; the new source becomes delegate, which
     * runWhenReady and onDestroy then use.
     */
    fun attachPresenter(tier: InterstitialTrigger) {
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val adsViewModel: AdsDecisionViewModel = provider[AdsDecisionViewModel::class.java]
        delegate = InterstitialAdSource(this, this, adsViewModel)
        delegate?.updateTrigger(tier)
    }

    public override fun attachBaseContext(newBase: Context) {
        // Resources and strings resolve through the context LocaleHelper returns, not the raw
        // base.
        val context = LocaleHelper.onAttach(newBase)
        super.attachBaseContext(context)
    }

    fun observeWithConsumer(
        objectH: LiveData<*>,
        consumer: Consumer<*>
    ) {
        // Observation is tied to this activity's lifecycle, so it ends when the activity is
        // destroyed.
        objectH.observe(this, EventConsumerObserver(consumer, 0))
    }

    fun observeWithRunnable(
        objectH: LiveData<*>,
        runnable: Runnable
    ) {
        objectH.observe(this, EventRunnableObserver(runnable, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate so views inflated later pick it up; a theme
        // value of 0 selects AppTheme, and any other value selects AppTheme2.
        if (AppPreferences.getInstanceOrCreate(
                this
            ).getThemeValue() == 0
        ) {
            setTheme(R.style.AppTheme)
        }
        else {
            setTheme(R.style.AppTheme2)
        }
        super.onCreate(savedInstanceState)

        // The status bar is made transparent with content drawn behind it, so screens offset their
        // own headers, as AccountActivity does with the status-bar height.
        GraphHelpers.setLightStatusBar(window, false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        (getSystemService(UI_MODE_SERVICE) as UiModeManager).setNightMode(UiModeManager.MODE_NIGHT_NO)

        // The width is written only when the measured value differs, which avoids a preference
        // write on every screen.
        if (AppPreferences.getInstanceOrCreate(this).getWidthScreen() != HeyJapanHelper.getScreenWidth(this)) {
            AppPreferences.getInstanceOrCreate(this).prefs.edit()
                .putInt("width_screen_v2", HeyJapanHelper.getScreenWidth(this)).apply()
        }
        addLifecycleObservers()
        // Subclasses build their content here, so it exists by the time super.onCreate returns to
        // them.
        setupViews()

        // The callback lives as long as this activity and always defers to handleBackPress.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
    }

    open fun onPrepare() = Unit

    /**
     * The ads event of the screens that show a banner (AdsmobHelper.State.REMOVE_ADS: the banner
     * goes away); those screens override it, and nothing happens here.
     */
    open fun onAdsmobEvent(event: com.belmevex.heyjapan.google.admod.AdsmobHelper) = Unit

    /** The lesson event of the older screens (EventLessonHelper); those screens override it, and nothing happens here. */
    open fun onLessonEvent(event: com.belmevex.heyjapan.utils.evenbus.EventLessonHelper) = Unit

    /**
     * What back does on this screen; the back callback added in onCreate always calls it. Screens
     * override it; by default the screen closes.
     */
    open fun handleBackPress() {
        finish()
    }

    fun runWhenReady(runnable: Runnable) {
        // Without an interstitial source the task runs at once; with one, it runs from
        // showInterstitial's callback.
        if (delegate == null) {
            runnable.run()
            return
        }
        delegate?.showInterstitial { runnable.run() }
    }

    override fun onDestroy() {
        run {
            delegate?.let {
                // The source is released and cleared so that a later runWhenReady call runs its
                // task directly.
                it.release()
                delegate = null
            }
        }
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // debugMode is false while the screen is not resumed, and onResume sets it back.
        App.debugMode = false
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The content keeps clear of the navigation bar, which the window draws over.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(0, 0, 0, bars.bottom)
            insets
        }
        // Posted so onPrepare runs after the first layout, and it is skipped if the screen is
        // finishing or destroyed by then.
        window.decorView.post { if (!isFinishing && !isDestroyed) onPrepare() }
    }

    override fun onResume() {
        try {
            super.onResume()
        }
        catch (e: IllegalArgumentException) {
            val idx = Build.VERSION.SDK_INT
            // Only an IllegalArgumentException on API 26 and 27 may be swallowed; every other
            // level rethrows at once.
            if (idx < 26 || idx >= 28) {
                throw e
            }
            val stackTrace = e.stackTrace
            val trace = "android.app.Activity"
            val tail = "isTopOfTask"
            // On API 26-27 the isTopOfTask failure is swallowed once mCalled can be marked as set
            var recovered = false
            // Searches the trace for Activity.isTopOfTask; the first match ends the loop whether
            // or not the reflection succeeded.
            for (stringPred in stackTrace) {
                if (stringPred.className == trace && stringPred.methodName == tail) {
                    val result = runCatching {
                        // Marks the framework flag that records the super call as made, so the
                        // resume is not reported as missing it.
                        val field = Activity::class.java.getDeclaredField("mCalled")
                        field.isAccessible = true
                        field.setBoolean(this, true)
                    }

                    if (result.isSuccess) {
                        runCatching {
                            // A failure in crash reporting is ignored so it cannot undo the
                            // recovery.
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        recovered = true
                    }
                    break
                }
            }
            // A trace without the matching frame, or a failed reflection, rethrows the original
            // exception.
            if (!recovered) {
                throw e
            }
        }
        // Reached only after super.onResume has succeeded or been recovered.
        App.debugMode = true
    }

    var delegate: InterstitialAdSource? = null

    /** Set by the older screens in onCreate. */
    @JvmField
    var preferenceHelper: PreferenceHelper? = null

    /** Logs an analytics event whose bundle holds the value under the event's own name. */
    fun trackerEvent(typeEvent: String, value: String?) {
        val bundle = Bundle()
        bundle.putString(typeEvent, value)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent(typeEvent, bundle)
    }

    /** Logs an analytics event for the user's email with its attributes (a JSON object), as trackerEvent logs its value. */
    fun trackerWorkevoEvent(eventName: String, email: String, attributes: String) {
        val bundle = Bundle()
        bundle.putString("email", email)
        bundle.putString("attributes", attributes)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    }
    val contextHelper = PaymentDialogCallbacks(this)

    /** Shows [message] as the app's styled toast (AppUtils.showToast). */
    open fun showToast(message: String) = app.util5.AppUtils.showToast(this, message, app.toast.ToastType.INFO)

    /**
     * Resolves the string and goes through the open overload, so a subclass override of
     * showToast(String) covers both.
     */
    fun showToast(messageRes: Int) = showToast(getString(messageRes))
}
