package app.ads3

import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import consent2.DataUseConsentManager
import app.helpers2.AppHelpers
import app.security.PublicKeyUtils
import app.error.ChartboostError
import app.startup.InternalStartError
import app.metrics.ImageContent
import app.metrics.TextStyleCopier
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.GrammarThread
import com.belmevex.heyjapan.new_jlpt.utils.ExamThread
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.vungle.ads.internal.ui.VungleWebClient
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Runs one of several jobs chosen by kind, with up to five untyped arguments. Each branch casts
 * them back, so argument order must match that branch exactly.
 */
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Stored order is thread, id, sentence, pos, kanjis, which is not the parameter order. Kind 2
     * relies on it.
     */
    constructor(grammarThread: GrammarThread, pos: Int?, id: String, kanjis: Array<String>, sentence: String) :
        this(grammarThread, id, sentence, pos, kanjis, 2)

    /**
     * Stored order is thread, id, sentence, pos, wordJSON for kind 3.
     */
    constructor(examThread: ExamThread, pos: Int?, id: String, sentence: String, wordJSON: WordJSONObject) :
        this(examThread, id, sentence, pos, wordJSON, 3)

    /**
     * Kind 1 stores url, key, result holder, lock and condition, in that order.
     */
    constructor(url: URL, result: Ref.ObjectRef<String?>, kid: String, lock: ReentrantLock, condition: Condition) :
        this(url, kid, result, lock, condition, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val controller = first as ChartboostController
                val appId = second as String
                val appSignature = third as String
                val delegate = fourth as com.google.ads.mediation.chartboost.d_2
                val error = fifth as ChartboostError?

                try {
                    // Identity start failures are only logged, so SDK start carries on without it.
                    Thread.sleep(100)
                    controller.identityTracker.start()
                } catch (e: Exception) {
                    Logger2.debug("startIdentity error $e", null)
                }
                EnvironmentHolder.instance.attach(controller.context)
                // Serialises start attempts on the initializer so the flags below are read and set
                // together.
                synchronized(controller.initializer) {
                    try {
                        val defaultUncaughtExceptionHandler =
                            Thread.getDefaultUncaughtExceptionHandler()
                        // The crash reporter is set only when data use consent is enabled;
                        // otherwise it is cleared.
                        AppHelpers.crashReporter =
                            if (DataUseConsentManager.isEnabled()) AnswerClickListener2.instance.container.reporter().get() else null
                        // Wraps the existing default handler rather than replacing it, so that
                        // handler is kept inside the new one.
                        Thread.setDefaultUncaughtExceptionHandler(SdkExceptionHandler(defaultUncaughtExceptionHandler))

                        // The delegate is queued even when a start is already in progress, which
                        // is only logged.
                        controller.initializer.startCallbacks.add(AtomicReference(delegate))
                        if (controller.initializer.isInitializing) {
                            Logger2.error("Initialization already in progress", null)
                        } else {
                            if (error != null) {
                                controller.initializer.notifyStartError(error)
                            } else {
                                Logger2.debug("Current session count: " + controller.initializer.sessionTracker.sessionCount, null)
                                val sessionHandler = controller.initializer.sessionTracker
                                // A session count above 1 marks this as a later session.
                                if (sessionHandler.sessionCount > 1) {
                                    controller.initializer.isFirstSession = false
                                }
                                controller.initializer.isInitializing = true
                                // If already initialized, the start result is reported at once
                                // with no error instead of initializing again.
                                if (controller.initializer.isInitialized) {
                                    sessionHandler.sessionStartTime = SystemClock.uptimeMillis()
                                    controller.initializer.notifyStartResult(null)
                                    controller.initializer.isInitialized = true
                                    controller.initializer.finishInitialization()
                                } else {
                                    controller.initializer.initialize(appId, appSignature)
                                }
                                // Warns only when no COPPA value is stored and initialization has
                                // not completed.
                                if (controller.initializer.privacyStore.get(
                                        "coppa"
                                    ) == null && !controller.initializer.isInitialized
                                ) {
                                    Logger2.warning(
                                        "COPPA is not set. If this app is child directed, please use ´addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)´ to set the correct value.",
                                        null
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure inside the lock goes to the start callbacks as an internal
                        // start error.
                        Logger2.error("Cannot initialize Chartboost sdk due to internal error", e)
                        controller.initializer.notifyStartError(
                            InternalStartError(
                                "Internal SDK error: " + e.message, e
                            )
                        )
                    }
                }
            }
            1 -> {
                val url = first as URL
                val key = second as String
                val result = third as Ref.ObjectRef<String?>
                val signalLock = fourth as ReentrantLock
                val signal = fifth as Condition

                val connection: HttpURLConnection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                try {
                    try {
                        val inputStream: InputStream = connection.inputStream
                        val read: String = BufferedReader(
                            InputStreamReader(inputStream, Charsets.UTF_8),
                            DEFAULT_BUFFER_SIZE
                        ).readText()
                        // The key is read from a top-level JSON object. optString yields an empty
                        // string when the key is absent.
                        connection.inputStream.close()
                        result.element = JSONObject(read).optString(key)
                    } catch (e: Exception) {
                        // On any failure the result holder is left as it was, and the waiter is
                        // still signalled below.
                        Log.d(
                            PublicKeyUtils::class.java.name,
                            if (e.message != null) e.message else "Error getting public key"
                        )
                    }
                } finally {
                    connection.disconnect()
                    // Condition.signal requires the owning lock to be held, so lock, signal, then
                    // unlock in finally.
                    signalLock.lock()
                    try {
                        signal.signal()
                    } finally {
                        signalLock.unlock()
                    }
                }
            }
            2 -> {
                val grammarThread = first as GrammarThread
                val id = second as String
                val sentence = third as String
                val pos = fourth as Int
                val kanjis = fifth as Array<String>

                val parsingMap: ConcurrentHashMap<Int, String> = grammarThread.parsingTasks
                val value = parsingMap[pos]
                // Delivers only if the slot is empty or still holds this task's id, so a newer
                // request at the same pos drops older results.
                if (value == null || value == id) {
                    parsingMap.remove(pos)
                    // kanjis must be non-empty; only the first entry is passed on.
                    grammarThread.callback.onKanjiParsed(pos, kanjis[0], sentence)
                }
            }
            3 -> {
                val examThread: ExamThread = first as ExamThread
                val id: String = second as String
                val sentence: String = third as String
                val pos = fourth as Int
                val wordJSON: WordJSONObject = fifth as WordJSONObject

                val parsingMap: ConcurrentHashMap<Int, String> = examThread.parsingTasks
                val value = parsingMap[pos]
                // Same stale-result check as kind 2. The word is sent as Gson JSON.
                if (value == null || value == id) {
                    parsingMap.remove(pos)
                    examThread.callback.onWordParsed(pos, sentence, Gson().toJson(wordJSON))
                }
            }
            4 -> {
                VungleWebClient.c(
                    first as com.vungle.ads.internal.ui.view.m,
                    second as String,
                    third as qp.A_2,
                    fourth as VungleWebClient,
                    fifth as WebView
                )
            }
            else -> {
                val flowLayout: FlowLayout = first as FlowLayout
                val imageView: ImageView = second as ImageView
                val item: TextStyleCopier = third as TextStyleCopier
                val imageContent: ImageContent = fourth as ImageContent
                val copiedTextView: TextView = fifth as TextView

                // Limit is 80% of the layout width, rounded. For example, width 1000 gives 800.
                val maxWidth = (flowLayout.getWidth() * 0.8f).roundToInt()
                // Width is 0 before layout, which skips replacement.
                if (maxWidth > 0) {
                    if (imageView.measuredWidth > maxWidth) {
                        val aText = imageContent.text
                        // The image is swapped for text only when its text is not blank.
                        if (aText != null && !aText.isBlank()) {
                            val index = flowLayout.indexOfChild(imageView)
                            // An index of -1 means the image is no longer a child, so nothing is
                            // replaced.
                            if (index != -1) {
                                val textView = item.copyStyle(copiedTextView)
                                textView.text = aText
                                flowLayout.removeViewAt(index)
                                flowLayout.addView(textView, index)
                            }
                        }
                    }
                }
            }
        }
    }
}
