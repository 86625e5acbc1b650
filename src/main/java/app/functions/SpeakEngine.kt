/*
 * Picks a speech recognition engine for each pronunciation take, builds or reuses it, and sends
 * its outcomes back to the SpeechCallback. A take runs start() (network check, then an optional
 * wait for the ASR health check), then startListening(), chooseEngine(), createEngine() and the
 * engine's start. stop() arms a scoring timeout before stopping the engine, and onResult() clears
 * timers and counters. The failure counters, the session-wide asrFallback flag, the cached engine
 * and the pending auto-stop request are shared state. onResult(), reset() and release() each clear
 * a different part of it.
 */
package app.functions

import com.belmevex.heyjapan.R
import asr.CheckAsrAvailabilityUseCase
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.SystemClock
import android.speech.SpeechRecognizer
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultLauncher
import com.belmevex.heyjapan.activity.BaseActivity as HostActivity
import app.adapter3.CallbackAdapter
import app.binding.ButtonBindingFactory
import app.dispatch12.CallbackRunner
import app.callbacks3.ActionCallback
import app.ads3.TimedTaskCoroutine
import app.audio.SpeakRecordEngine
import app.toast.ToastType
import app.autostop.AutoStopTask
import androidx.core.app.ActivityCompat as PermissionCompat
import app.dialog2.AppDialog
import app.dialog.actions.FunctionDispatcher
import app.dialog4.BaseDialog
import app.dispatch10.DispatchWrapper
import app.engine.RecognitionEngine
import app.holder.VariantHolder
import premium.PremiumChecker
import app.level.PcmLevelTracker
import app.permission.AudioPermissionAction
import app.permission.AudioPermissionEngine
import app.progress2.HomeUiStyle
import app.quiz.ui.CallbackDispatcher
import app.speech2.SpeechEngine
import app.tagged.TaggedDelegate
import app.util5.AppUtils.showToast
import app.tracking2.showConfirmDialog
import app.ui.binding.ButtonRowBinding2
import app.ui.binding.StudyHomeFragment
import app.ui.binding.ButtonRowBinding2 as PermissionDialogBinding
import app.util2.ColorCompat
import app.util6.Utils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.MicPermissionHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import speech2.EngineKind
import app.pronunciation.TakeMode
import speech2.FileFetcher
import speech2.HtmlCleaner
import speech2.SpeechAutoStopConfig
import speech2.SpeechCallback
import speech2.SpeechDiagnostics
import speech2.SpeechError
import timber.log.Timber

/**
 * Log tag shared by every Timber line in this class.
 */
private const val TAG = "SpeakEngine"

/**
 * Facade for all speaking (pronunciation) modes.
 *
 * Callers never need to know which engine is active.
 * Internally picks based on EngineMode setting, or auto-selects
 * (Google primary → ASR or Azure when Google is unavailable).
 */
class SpeakEngine(
    val context: BaseActivity,
    val micPermissionLauncher: ActivityResultLauncher<String>,
    val checkAsrAvailabilityUseCase: CheckAsrAvailabilityUseCase,
    val scoreWithAsrUseCase: AlphabetDataSource,
    val uploadAzureWavUseCase: TaggedDelegate,
    val subscriptionGate: CallbackAdapter?,
    val callback: SpeechCallback,
    val engineMode: HomeUiStyle,
    val debugLogging: Boolean,
    val reporter: ApiClient2?,
    val userKey: String,
    val settingsProvider: () -> Map<String, Any?>,
    val preferredEngineProvider: () -> EngineKind? = { null },
    val durationHintProvider: () -> FileFetcher? = { null },
    val pcmListener: SpeechAutoStopConfig? = null,
) {
    // Scoring timeout armed by stop(). cancelTimeout() cancels it on a result, a failed attempt,
    // cancel, reset and release.
    var timeoutJob: Job? = null
    // Coroutine that runs the AutoStopTask of the current take. It is only set when pcmListener is
    // non-null.
    var recognizerJob: Job? = null
    // Auto-stop request of the current take. @Volatile makes a write on one thread visible to the
    // PCM callback and the auto-stop coroutine on other threads. onSilenceDetected compares its
    // index with the caller's id.
    @Volatile
    var pendingRequest: VariantHolder? = null
    // Incremented before each new request, so every take of this instance gets a distinct id.
    var requestSeq: Int = 0
    // elapsedRealtime of the last diagnostics report. 0 means none has been sent yet, which always
    // lets the first report through.
    var lastAlertMs: Long = 0L
    // elapsedRealtime of the last finished health check. 0 means none has finished, and the report
    // then sends -1 as its age.
    var lastHealthCheckMs: Long = 0L

    // Cached engine that createEngine() reuses while the chosen kind stays the same.
    var engine: RecognitionEngine? = null
    var activeEngineType: EngineKind? = null
    // Result of the last ASR health check. It stays false until checkHealth() finishes.
    var healthy: Boolean = false
    // Started at construction on the activity's lifecycleScope, so the check runs once per
    // instance and is cancelled with the activity. start() may suspend on it in automatic mode.
    val healthJob: Deferred<Boolean> = context.lifecycleScope.async {
        checkHealth()
    }

    // Retry tracking
    var attemptCount: Int = 0
    // Set once Google fails permanently or reaches maxGoogleFailures. It keeps chooseEngine() away
    // from a preferred or automatic Google until release().
    var asrFallback: Boolean = false

    // Reset when startListening() gets a new reference text, and after each result.
    var retryCount: Int = 0
    // Reference text of the latest take. onSilenceDetected also compares it with debugTakeKey.
    var lastReferenceText: String = ""

    // Google fallback tracking (per-session in AUTO mode)
    var googleFailCount: Int = 0
    // onAttemptFailed() shows its dialog once attemptCount reaches this value.
    val maxFailures: Int = 3
    // Number of non-permanent Google failures that switches the session to fallback.
    val maxGoogleFailures: Int = 2
    val retryDelayMs: Long = 2000

    // Sliding window of the five latest errors. It is cleared on a result, reset() or release().
    val recentResults = mutableListOf<SpeechError>()
    // ── Error reporting ────────────────────────────────────

    fun reportSpeakingError(error: SpeechError) {
        // Keeps the five latest errors and, once three or more are held, sends at most one
        // diagnostics snapshot per 300000 ms. Example: errors 1 and 2 only fill the window. Error
        // 3 sends a report because lastAlertMs is 0. Errors within the next 300000 ms send
        // nothing. Reporting does not clear the window, so the first error after that interval
        // sends again.
        recentResults.add(error)
        if (recentResults.size > 5) recentResults.removeAt(0)
        if (recentResults.size >= 3) {
            val activity: BaseActivity = context
            // Without a reporter nothing is sent, but the error still stays in the window.
            val api: ApiClient2 = reporter ?: return
            val now = SystemClock.elapsedRealtime()
            if (lastAlertMs == 0L || now - lastAlertMs >= 300_000) {
                lastAlertMs = now
                val userKey: String = this.userKey
                val engine = currentEngineName()
                val mode = engineMode.name.lowercase()
                val recentCodes = recentResults.toList()
                val recenleyCount = recentResults.size
                val isAvailable = SpeechRecognizer.isRecognitionAvailable(activity)
                // True only when the package lookup succeeds. Any exception, including a missing
                // package, gives false.
                val isGooglePackageInstalled = try {
                    activity.getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", 0); true
                } catch (_: Exception) {
                    false
                }
                val isGoogleAppEnabled = try {
                    activity.getPackageManager().getApplicationInfo("com.google.android.googlequicksearchbox", 0).enabled
                } catch (_: Exception) {
                    false
                }
                // Looks for RECORD_AUDIO among the package's requested permissions and tests its
                // grant bit. A missing package, missing arrays or no matching entry all give
                // false.
                val isGooglePermissionEnabled = run {
                    val pm = activity.getPackageManager() ?: return@run false
                    try {
                        val pkgInfo = pm.getPackageInfo("com.google.android.googlequicksearchbox", PackageManager.GET_PERMISSIONS)
                        val perms = pkgInfo.requestedPermissions ?: return@run false
                        val grants = pkgInfo.requestedPermissionsFlags ?: return@run false
                        for (i in perms.indices) {
                            if (perms[i] == "android.permission.RECORD_AUDIO") {
                                // requestedPermissionsFlags runs parallel to requestedPermissions,
                                // so index i holds the flags for perms[i].
                                return@run (grants[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
                            }
                        }
                    } catch (_: PackageManager.NameNotFoundException) {
                    }
                    false
                }
                val isAsrHealthy = healthy
                val isPremium = isPremiumUser()
                val isMicGranted = ColorCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0
                // Gives false when there is no active network or it has no capabilities. Otherwise
                // the capability check decides.
                val isNetworkConnected = run {
                    val cm = activity.getSystemService("connectivity") as ConnectivityManager
                    val network = cm.activeNetwork ?: return@run false
                    val capabilities = cm.getNetworkCapabilities(network) ?: return@run false
                    capabilities.hasCapability(12)
                }
                val transcript = lastReferenceText
                // If settingsProvider throws, the report carries an empty map instead of being
                // aborted.
                val configBody = runCatching { settingsProvider() }.getOrDefault(emptyMap())
                val retryCount = this.retryCount
                val verifiedMimeType = Utils.isValidPosition(retryCount, HtmlCleaner.cleanText(lastReferenceText))
                // -1 when no health check has finished. Otherwise this is the age of the last
                // check in milliseconds.
                val millis = if (lastHealthCheckMs == 0L) -1L else SystemClock.elapsedRealtime() - lastHealthCheckMs
                val sentAt: SpeechDiagnostics = SpeechDiagnostics(
                    userKey,
                    engine,
                    mode,
                    recentCodes,
                    recenleyCount,
                    isAvailable,
                    isGooglePackageInstalled,
                    isGoogleAppEnabled,
                    isGooglePermissionEnabled,
                    isAsrHealthy,
                    isPremium,
                    isMicGranted,
                    isNetworkConnected,
                    transcript,
                    configBody,
                    retryCount,
                    verifiedMimeType,
                    millis
                )
                Timber.tag(TAG).d("report speaking error: ${recentCodes.joinToString(">") { it.code.name }}")
                // The send runs on the activity's lifecycleScope, so it is dropped if the activity
                // is destroyed first.
                activity.lifecycleScope.launch {
                    api.reportDiagnostics(sentAt)
                }
            }
        }
    }

    fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    // ── Engine selection ───────────────────────────────────

    fun chooseEngine(): EngineKind {
        val mode = engineMode
        // An explicit engine mode is returned as is. Only DEFAULT falls through to the automatic
        // choice.
        val explicit = when (mode) {
            HomeUiStyle.DEFAULT -> null
            HomeUiStyle.AZURE -> EngineKind.AZURE
            HomeUiStyle.ASR -> EngineKind.ASR
            HomeUiStyle.GOOGLE -> EngineKind.GOOGLE
        }
        if (explicit != null) return explicit

        // Auto mode: Google primary → ASR (healthy) or Azure (premium) fallback
        val shouldRetry = Utils.isValidPosition(retryCount, HtmlCleaner.cleanText(lastReferenceText))
        val preferred = preferredEngineProvider()
        val googleAvailable = !asrFallback
        // Google counts as usable only while the session has not fallen back and the platform
        // reports a recognizer.
        val isGoogleAvailable = googleAvailable && SpeechRecognizer.isRecognitionAvailable(context)
        val asrHealthy = healthy
        val isPremium = isPremiumUser()

        // The choice runs in this order. A Google preference gives Google, or ASR when Google is
        // unusable. Any other preference is returned unchanged. Then come Google, a healthy ASR,
        // Azure for premium users, and Google last. Example: no preference, asrFallback true, ASR
        // unhealthy and not premium gives GOOGLE.
        return if (preferred == EngineKind.GOOGLE) {
            if (isGoogleAvailable) EngineKind.GOOGLE else EngineKind.ASR
        } else if (preferred != null) {
            preferred
        } else if (isGoogleAvailable && !shouldRetry) {
            EngineKind.GOOGLE
        } else if (asrHealthy) {
            EngineKind.ASR
        } else if (isPremium) {
            EngineKind.AZURE
        } else {
            EngineKind.GOOGLE
        }
    }

    fun currentEngineName(): String {
        // Reads "unknown" until an engine has been created, and again after release().
        return activeEngineType?.display ?: "unknown"
    }

    fun cancelAutoStop() {
        // Clearing pendingRequest as well makes later onPcmChunk and onSilenceDetected calls for
        // the old take do nothing.
        recognizerJob?.cancel()
        recognizerJob = null
        pendingRequest = null
    }

    fun onSilenceDetected(requestId: Int) {
        // A test-mode HOLD take on this question keeps recording through silences.
        if (debugTakeMode == TakeMode.HOLD && debugTakeKey == lastReferenceText.trim()) return
        val request = pendingRequest
        // Only the still-pending request may end the take. An older auto-stop task whose id no
        // longer matches is ignored.
        if (request != null && request.index == requestId) {
            cancelAutoStop()
            callback.onSilenceTimeout()
        }
    }

    fun createEngine(q: EngineKind): RecognitionEngine {
        // Reuse if same type
        val existing = engine
        // The cached engine is reused when the kind is unchanged. Otherwise the old one is
        // cancelled and released before the new one replaces it, so at most one engine is cached.
        if (existing != null && activeEngineType == q) return existing
        existing?.cancel()
        engine?.release()
        // Every engine gets a fresh MicPermissionHelper on the same launcher, plus the shared
        // onStateChange. With pcmListener set, Google gets a 1000 ms silence timeout, while Azure
        // and ASR stream PCM chunks to onPcmChunk.
        val time: RecognitionEngine = when (q) {
            EngineKind.GOOGLE -> AudioPermissionEngine(
                context,
                MicPermissionHelper(context, micPermissionLauncher),
                onStateChange,
                CallbackDispatcher(this, 8),
                CaseAction(this, 0),
                gate = ::onGoogleEndOfSpeech,
                silenceTimeoutMs = if (pcmListener != null) 1000 else null,
            )
            EngineKind.AZURE -> SpeakRecordEngine(
                context,
                uploadAzureWavUseCase,
                MicPermissionHelper(context, micPermissionLauncher),
                onStateChange,
                audioStreamer = if (pcmListener != null) ::onPcmChunk else null,
            )
            EngineKind.ASR -> SpeechEngine(
                context,
                scoreWithAsrUseCase,
                MicPermissionHelper(context, micPermissionLauncher),
                onStateChange,
                androidApi = durationHintProvider,
                audioStreamer = if (pcmListener != null) ::onPcmChunk else null,
            )
        }
        // The kind is stored with the engine so the next call can reuse it and currentEngineName()
        // reports it.
        engine = time
        activeEngineType = q
        return time
    }

    // One shared instance, handed to every engine that createEngine() builds.
    val onStateChange: DispatchWrapper = DispatchWrapper(this, 3)

    fun isPremiumUser(): Boolean {
        // Returns true only when a subscription gate exists, its target casts to PremiumChecker,
        // and the Azure config preference is on. A failed cast or any other exception gives false.
        try {
            val gate = subscriptionGate
            if (gate != null) {
                gate.target as PremiumChecker
                if (AppPreferences.getInstance().getAzureConfigEnabled()) {
                    return true
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    // ── Debug takes and state (test mode, LessonActivity) ───

    /** The take mode the lesson screen applied in test mode, and the reference text of the question it is for. */
    var debugTakeMode: TakeMode? = null
    // Stored trimmed so that it can be compared with the trimmed reference text.
    var debugTakeKey: String? = null

    /**
     * Test mode: how takes of the question whose reference text is [questionKey] end. ONE ends a take
     * on the first silence, as always; HOLD keeps recording through silences until stop().
     */
    fun applyDebugTake(mode: TakeMode, questionKey: String) {
        debugTakeMode = mode
        debugTakeKey = questionKey.trim()
    }

    /** What the engine is doing now: the text being scored, the engine in use and the attempt counts. */
    fun state(): SpeakEngineState =
        SpeakEngineState(lastReferenceText, activeEngineType, attemptCount, retryCount)

    fun startListening(referenceText: String) {
        // A new reference text starts a fresh retry count. Repeating the same text keeps the
        // count.
        if (referenceText != lastReferenceText) {
            retryCount = 0
        }
        lastReferenceText = referenceText
        val engineType = chooseEngine()
        Timber.tag(TAG).d("engine=${engineType.name}")
        val current = createEngine(engineType)
        // Only the ASR and Azure engines receive the cleaned reference text. The Google engine is
        // given none.
        val cleanText = HtmlCleaner.cleanText(referenceText)
        (current as? SpeechEngine)?.transcript = cleanText
        (current as? SpeakRecordEngine)?.transcript = cleanText
        // With debugLogging on, each take shows a toast naming the chosen engine.
        if (debugLogging) {
            val engineLabel = when (engineType) {
                EngineKind.GOOGLE -> "Google"
                EngineKind.ASR -> "ASR"
                EngineKind.AZURE -> "Azure"
            }
            showToast(context, "Speech engine: $engineLabel", ToastType.INFO)
        }
        val config = pcmListener
        if (config != null) {
            // The previous watcher is cancelled first so it cannot stop this new take.
            cancelAutoStop()
            // Each take gets the next id and a fresh level tracker, which onPcmChunk fills.
            val request = VariantHolder(++requestSeq, PcmLevelTracker(), 10)
            pendingRequest = request
            // Watches the PCM levels of this request and stops on silence
            recognizerJob = context.lifecycleScope.launch { AutoStopTask(config, this@SpeakEngine, request).run() }
        }
        // pendingRequest is already set at this point, so PCM chunks delivered right after the
        // start reach the new tracker.
        current.start()
    }

    fun onAttemptFailed() {
        cancelTimeout()
        // attemptCount is not reset here. After the third failure, each further failure shows the
        // dialog again until onResult(), reset() or release() clears it. Example: failures 1 and 2
        // only cancel the timeout, and failure 3 reaches maxFailures.
        if (++attemptCount >= maxFailures) {
            val confirmAction = CaseAction(this, 1)
            val cancelAction = CaseAction(this, 2)
            val activity = context
            // The first button runs the cancel action and the second runs the confirm action. Each
            // runner also receives the dialog.
            val dialog: BaseDialog = ButtonBindingFactory(activity, null, false, 62, 6)
            (dialog.binding as StudyHomeFragment).firstButton.setOnClick(CallbackRunner(26, cancelAction, dialog))
            (dialog.binding as StudyHomeFragment).secondButton.setOnClick(CallbackRunner(27, confirmAction, dialog))
            dialog.show()
        }
    }

    fun onResult(results: List<*>, score: Int?) {
        // A result ends the take. Timers and the watcher stop, and every failure counter and the
        // error window are cleared before the callback runs. asrFallback stays set.
        cancelTimeout()
        cancelAutoStop()
        attemptCount = 0
        googleFailCount = 0
        retryCount = 0
        recentResults.clear()
        callback.onResults(score, currentEngineName(), results)
    }

    fun onGoogleFailure(reason: String, permanent: Boolean) {
        // Example: a first non-permanent failure gives 1, below the limit 2, so it is only logged.
        // The second sets asrFallback. A permanent failure sets it at once. Only onResult() and
        // release() clear googleFailCount.
        val failures = googleFailCount + 1
        googleFailCount = failures
        if (!permanent) {
            val limit = maxGoogleFailures
            if (failures < limit) {
                Timber.tag(TAG).d("Google fail $googleFailCount/$limit ($reason)")
                return
            }
        }
        asrFallback = true
        val label = if (permanent) "l\u1ed7i v\u0129nh vi\u1ec5n" else "${failures}x"
        Timber.tag(TAG).d("Google fail $label ($reason) \u2192 ASR c\u1ea3 session")
    }

    fun onMicPermissionResult(granted: Boolean) {
        // The permission result is routed by the type of the cached engine. Any other engine type,
        // or no engine, is ignored.
        val current = engine
        if (current is AudioPermissionEngine) {
            if (granted) {
                // For Google, a grant starts the recognizer at once.
                current.recognizer.start()
                return
            }
            val activity: HostActivity = current.activity
            // When the system says a rationale should be shown, a dialog offers the retry action.
            // Otherwise a confirm dialog offers the settings action.
            if (PermissionCompat.shouldShowRequestPermissionRationale(current.permissionHelper.host as HostActivity, "android.permission.RECORD_AUDIO")) {
                val retryAction = AudioPermissionAction(current, 0)
                val dialog: BaseDialog = ButtonBindingFactory(activity, null, false, 62, 7)
                (dialog.binding as PermissionDialogBinding).textView.setText(activity.getString(R.string.title_view))
                (dialog.binding as PermissionDialogBinding).button2.setText(activity.getString(R.string.confirm_button))
                (dialog.binding as PermissionDialogBinding).button2.setOnClick(CallbackRunner(28, retryAction, dialog))
                (dialog.binding as PermissionDialogBinding).button1.setOnClick(ActionCallback { dialog.dismiss() })
                dialog.show()
            } else {
                val settingsAction = AudioPermissionAction(current, 1)
                val title = activity.getString(R.string.title_059a)
                val message = activity.getString(R.string.message_0593)
                val button = activity.getString(R.string.dismiss_button)
                showConfirmDialog(activity, title, message, button, settingsAction)
            }
            // After either dialog, the take is reported as cancelled through the shared state
            // handler.
            onStateChange.onCancel()
            return
        }
        if (current is SpeechEngine) {
            // Only a pending recording request is answered. The flag is cleared first, so a
            // repeated result does nothing.
            if (current.recordingRequested) {
                current.recordingRequested = false
                if (granted) {
                    current.startRecorder()
                    return
                }
                Timber.tag(TAG).d("mic denied")
                onStateChange.onCancel()
                return
            }
        } else if (current is SpeakRecordEngine) {
            // Same handling as for ASR, keyed on awaitingPermission.
            if (current.awaitingPermission) {
                current.awaitingPermission = false
                if (granted) {
                    current.startRecorder()
                    return
                }
                Timber.tag(TAG).d("mic denied")
                onStateChange.onCancel()
            }
        }
    }

    fun cancel() {
        // Stops the current take but keeps the engine, the counters and the fallback state.
        cancelTimeout()
        cancelAutoStop()
        engine?.cancel()
    }

    fun prepare() {
        // Builds or reuses the engine the current state would choose, then prepares it. Any
        // exception is swallowed.
        runCatching { createEngine(chooseEngine()).prepare() }
    }

    fun release() {
        // Drops the engine and clears every counter, including asrFallback and googleFailCount, so
        // the next take starts a new session.
        cancelTimeout()
        cancelAutoStop()
        engine?.cancel()
        engine?.release()
        engine = null
        activeEngineType = null
        attemptCount = 0
        asrFallback = false
        googleFailCount = 0
        retryCount = 0
        recentResults.clear()
    }

    fun reset() {
        // Unlike release(), this keeps the engine, asrFallback and googleFailCount.
        cancelTimeout()
        cancelAutoStop()
        engine?.cancel()
        attemptCount = 0
        retryCount = 0
        recentResults.clear()
    }

    fun start(referenceText: String) {
        val activity = context
        // With no connected network, the take is cancelled and a warning toast is shown before any
        // engine is chosen.
        val cm = activity.getSystemService("connectivity") as ConnectivityManager
        val network = cm.activeNetwork
        var connected = false
        if (network != null) {
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities != null) {
                connected = capabilities.hasCapability(12)
            }
        }
        if (!connected) {
            callback.onCancel()
            val message = activity.getString(R.string.message_05d3)
            showToast(activity, message, ToastType.WARNING)
            return
        }
        // An explicit mode does not depend on the health check, so it starts right away.
        if (engineMode != HomeUiStyle.DEFAULT) {
            startListening(referenceText)
            return
        }
        // Parsed as (no fallback and a platform recognizer exists) or (health check finished). In
        // either case it starts at once. Otherwise it waits for the check so that healthy is known
        // when chooseEngine() runs.
        if (!asrFallback && SpeechRecognizer.isRecognitionAvailable(activity) || healthJob.isCompleted) {
            startListening(referenceText)
            return
        }
        // Wait for the ASR health check before choosing an engine
        activity.lifecycleScope.launch {
            awaitHealthJob()
            startListening(referenceText)
        }
    }

    fun stop() {
        // The watcher is cancelled first so it cannot also end the take while it is being stopped.
        cancelAutoStop()
        cancelTimeout()
        val type = activeEngineType
        val hintMs: Long? = if (type == EngineKind.ASR) durationHintProvider()?.version else null
        // Sets how long scoring may take: 5000 ms for Google, and 12000 ms for Azure or when no
        // engine is active. For ASR it is the larger of 12000 ms and the duration hint plus 2000
        // ms. Example: a hint of 15000 gives 17000 ms, while a hint of 5000 or no hint gives 12000
        // ms.
        val timeoutMs = when (type) {
            null -> 12000L
            EngineKind.GOOGLE -> 5000L
            EngineKind.ASR -> maxOf(12000L, if (hintMs != null) hintMs + 2000L else 0L)
            EngineKind.AZURE -> 12000L
        }
        // The timeout is armed before engine.stop(), so a result that arrives promptly still
        // cancels it through onResult().
        timeoutJob = context.lifecycleScope.launch { TimedTaskCoroutine().runScoringTimeout(this@SpeakEngine, timeoutMs) }
        engine?.stop()
    }

    fun onGoogleEndOfSpeech() {
        // Google's end-of-speech gate takes the same path as a manual stop, including the 5000 ms
        // timeout.
        stop()
    }

    // Adds PCM levels from the ASR and Azure engines to the pending request's tracker. With no
    // pending request, or a payload of another type, the chunk is dropped.
    fun onPcmChunk(level: Int, length: Int) {
        (pendingRequest?.payload as? PcmLevelTracker)?.add(level, length)
    }
}
