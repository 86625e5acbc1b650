/*
 * Serves three roles through one set of untyped fields, each role fixed by the constructor used.
 * The first constructor makes a SpeechEngine driving the platform SpeechRecognizer for Japanese
 * free-form input, with start, stop, cancel and release. The second binds a TabLayout to a
 * ViewPager2 through attach and populateTabs. The third holds an Executor, diagnostics and a
 * platform-chosen profile format for openAsset and postResult. Every method casts the fields back
 * to the types its own constructor stored, so calling it on an instance built by another
 * constructor throws ClassCastException.
 */
package app.startup2

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util6.DataUtils
import buffer.SpeechBufferManager
import com.belmevex.heyjapan.activity.BaseActivity
import com.google.android.material.tabs.TabLayout
import dispatch.DispatchRunnable
import app.speech2.SpeechEngine
import pager.ViewPagerTabSelectedListener
import playback.PlaybackStateNotifier
import recognition.SpeechListener
import session.SpeechSessionController
import speech2.SpeechCallback
import speech2.SpeechError
import speech2.SpeechErrorCode
import tabsync.TabAdapterObserver
import tabsync.TabConfigurator
import tabsync.TabPageChangeCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor

class GoogleSpeechRecognizer : SpeechEngine {

    /**
     * Holds the SpeechRecognizer in speech use, or the TabAdapterObserver after attach.
     */
    var recognizer: Any? = null
    /**
     * In speech use this is true from start until stop, cancel, release or a failed start. In tab
     * use it marks attach as done.
     */
    var listening = false
    /**
     * Holds the BaseActivity, the TabLayout or the Executor, depending on the constructor.
     */
    val listener: Any?
    val callback: Any?
    var minAudioLevel: Any? = null
    /**
     * Holds the buffer manager, the page-change callback after attach, or the profile File.
     */
    var flowListener: Any? = null
    /**
     * Holds the state notifier, the TabConfigurator, or the profile version bytes.
     */
    val detectedLocaleTag: Any?
    var resource: Any? = null

    constructor(
        listener: BaseActivity,
        callback: SpeechCallback,
        detectedLocaleTag: PlaybackStateNotifier?,
        resource: SpeechSessionController?,
        flowListener: SpeechBufferManager?,
        minAudioLevel: Int?
    ) {
        this.listener = listener
        this.callback = callback
        this.detectedLocaleTag = detectedLocaleTag
        this.resource = resource
        this.flowListener = flowListener
        // minAudioLevel is read by start as a silence length in milliseconds. When it is null, no
        // silence extras are sent.
        this.minAudioLevel = minAudioLevel
    }

    // Binds a tab layout to a pager
    constructor(tabLayout: TabLayout, viewPager: ViewPager2, tabConfigurator: TabConfigurator) {
        this.listener = tabLayout
        this.callback = viewPager
        this.detectedLocaleTag = tabConfigurator
    }

    // Profile writer; the format bytes depend on the platform level
    constructor(manager: AssetManager, executor: Executor, diagnostics: InstallDiagnostics, name: String, file: File) {
        listening = false
        this.listener = executor
        this.callback = diagnostics
        this.minAudioLevel = name
        this.flowListener = file
        // Example: SDK 29 picks PROFILE_VERSION_28. Levels below 24 match no branch and store
        // null.
        val sdk = Build.VERSION.SDK_INT
        val versionBytes: ByteArray?
        if (sdk >= 31) {
            versionBytes = ProfileInstallHelper.PROFILE_VERSION_31
        } else {
            versionBytes = when (sdk) {
                24, 25 -> ProfileInstallHelper.PROFILE_VERSION_24
                26 -> ProfileInstallHelper.PROFILE_VERSION_26
                27 -> ProfileInstallHelper.PROFILE_VERSION_27
                28, 29, 30 -> ProfileInstallHelper.PROFILE_VERSION_28
                else -> null
            }
        }
        this.detectedLocaleTag = versionBytes
    }

    /**
     * Fails fast if already attached or if the pager has no adapter yet. It then registers the
     * page, tab and adapter listeners before building tabs, so later changes on either side stay
     * in sync.
     */
    fun attach() {
        val tabLayout = listener as TabLayout
        val viewPager = callback as ViewPager2
        if (listening) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        // The adapter is captured once here, and populateTabs reads this captured adapter.
        resource = viewPager.adapter
        if (resource == null) {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        listening = true
        val pageCallback = TabPageChangeCallback(tabLayout)
        flowListener = pageCallback
        viewPager.registerOnPageChangeCallback(pageCallback)
        val tabSelectedListener = ViewPagerTabSelectedListener(viewPager, 2)
        minAudioLevel = tabSelectedListener
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        val adapterObserver = TabAdapterObserver(this, 0)
        recognizer = adapterObserver
        (resource as RecyclerView.Adapter<*>).registerAdapterDataObserver(adapterObserver)
        populateTabs()
        // Moves the indicator straight to the pager's current page without animating from tab 0.
        tabLayout.setScrollPosition(viewPager.currentItem, 0.0f, true, true, true)
    }

    /**
     * An IllegalArgumentException from destroy is only logged. The field is cleared either way, so
     * the next start creates a fresh recognizer.
     */
    fun destroyRecognizer() {
        try {
            (recognizer as SpeechRecognizer?)?.destroy()
        } catch (e: IllegalArgumentException) {
            Log.w("GoogleSpeechRecognizer", "destroy: ${e.message}")
        }
        recognizer = null
    }

    // Returns null when the asset can't be opened; compressed assets are reported
    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, name: String): FileInputStream? {
        try {
            // Only FileNotFoundException is caught. Any other IOException propagates to the
            // caller.
            return manager.openFd(name).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (callback as InstallDiagnostics).onProfileCompressed()
            }
            return null
        }
    }

    override fun cancel() {
        // Clears listening first, then cancels and destroys the recognizer, so a later start
        // builds a new one.
        listening = false
        (recognizer as SpeechRecognizer?)?.cancel()
        destroyRecognizer()
    }

    /**
     * Rebuilds every tab from the adapter's itemCount, adding each one unselected. It then selects
     * the pager's current item, clamped to the last tab: currentItem 7 with 5 tabs selects tab 4.
     * Nothing is selected when the adapter is empty.
     */
    fun populateTabs() {
        val tabLayout = listener as TabLayout
        tabLayout.removeAllTabs()
        val adapter = resource as RecyclerView.Adapter<*>?
        if (adapter != null) {
            val itemCount = adapter.itemCount
            for (i in 0 until itemCount) {
                val tab = tabLayout.newTab()
                (detectedLocaleTag as TabConfigurator).configureTab(tab, i)
                tabLayout.addTab(tab, false)
            }
            if (itemCount > 0) {
                val lastIndex = tabLayout.tabCount - 1
                val min = Math.min((callback as ViewPager2).currentItem, lastIndex)
                // Reselects only when the position differs, avoiding a redundant selection event.
                if (min != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true)
                }
            }
        }
    }

    /**
     * Hands the code and optional data to the Executor held in listener, wrapped in a
     * DispatchRunnable.
     */
    fun postResult(code: Int, data: Serializable?) {
        (listener as Executor).execute(DispatchRunnable(this, code, data, 4))
    }

    override fun prepare() = Unit

    override fun release() {
        listening = false
        destroyRecognizer()
    }

    override fun start() {
        // A second start while a session is active is ignored.
        if (listening) return
        val speechCallback = callback as SpeechCallback
        val context = listener as Context
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            // Report availability issue via callback and notifier
            val code = SpeechErrorCode.GOOGLE_RECOGNITION_UNAVAILABLE
            (detectedLocaleTag as PlaybackStateNotifier?)?.invoke(code)
            // When recognition is unavailable, the notifier and the callback both receive the code
            // and no recognizer is created.
            speechCallback.onError(SpeechError(code, null))
            return
        }

        // Lazily create recognizer and set listener
        if (recognizer == null) {
            // Created lazily and reused across sessions until destroyRecognizer clears it.
            val r = SpeechRecognizer.createSpeechRecognizer(context)
            r.setRecognitionListener(SpeechListener(this@GoogleSpeechRecognizer))
            recognizer = r
        }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Requests free-form Japanese recognition, final results only, with at most five
            // alternatives.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP")
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
            putExtra("calling_package", context.packageName)
            // Optional silence hints
            (minAudioLevel as Int?)?.let {
                // The same value, converted to Long milliseconds, sets both the complete and the
                // possibly-complete silence lengths.
                putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", it.toLong())
                putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", it.toLong())
            }
        }

        try {
            // Set before startListening so a re-entrant start is ignored. Both catch branches
            // reset it.
            listening = true
            (recognizer as SpeechRecognizer?)?.startListening(intent)
        } catch (e: SecurityException) {
            listening = false
            speechCallback.onError(
                SpeechError(
                    SpeechErrorCode.GOOGLE_START_SECURITY_EXCEPTION,
                    DataUtils.describe(e.message)
                )
            )
        } catch (e: Exception) {
            // Any other start failure is reported under a separate error code, with the exception
            // message passed through DataUtils.describe.
            listening = false
            speechCallback.onError(
                SpeechError(
                    SpeechErrorCode.GOOGLE_START_EXCEPTION,
                    DataUtils.describe(e.message)
                )
            )
        }
    }

    override fun stop() {
        // Only acts during an active session. The recognizer is kept for the next start.
        if (listening) {
            listening = false
            (recognizer as SpeechRecognizer?)?.stopListening()
        }
    }
}
