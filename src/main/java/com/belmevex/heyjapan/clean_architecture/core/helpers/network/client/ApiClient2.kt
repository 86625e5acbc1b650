package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.account3.AccountFragment2
import app.ads6.InterstitialAdManager
import android.os.Bundle
import android.util.Log
import app.auth5.AuthRepository
import app.callbacks3.ActionCallback
import app.callbacks3.IndexListener
import guestsession.ClientHolder
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.fragment.home.SettingsFragment
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.tasks.OnSuccessListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import app.state.EventChannel
import app.model2.QuestionKind
import app.model2.RecordState
import org.json.JSONException
import org.json.JSONObject
import app.coroutine.state.ApiResult
import app.coroutine.state.Success
import app.data.remote.ScreenModelBuilder
import speech2.SpeechCallback
import speech2.SpeechDiagnostics
import speech2.SpeechError
import speech2.SpeechErrorCode
import app.io.async.DiagnosticsReporter
import config.TesterConfigRepository
import app.toast.ToastType
import app.util5.AppUtils
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.BelmeRiaRepository2
import java.util.LinkedHashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callbacks; [kind] selects the variant and
 * [target] holds the object that variant works on.
 */
class ApiClient2 @JvmOverloads constructor(
    var target: Any? = null,
    val kind: Int
) : IndexListener, InterstitialAdEventListener, OnSuccessListener<Any?>, ActionCallback,
    SpeechCallback {

    // Library roles R8 merged into this class are left out (bodies in git history): Crashlytics'
    // analytics breadcrumb source and event receiver (a/b; Crashlytics is not a dependency), Material's
    // AppBarLayout window-insets listener and SwipeDismissBehavior accessibility command (f/g; they use
    // the widgets' package-private fields), the Facebook gaming-dialog URI constructor (Facebook SDK is
    // not a dependency) and an unidentified obfuscated interface (q.n1_2). No app code uses this class
    // in those roles.

    suspend fun hasAccountLearningProgress(): Boolean = try {
        (target as AuthRepository).getUserLevel().let { result ->
            if (result is Success<*>) {
                // Only a Success counts. If its data is not a Boolean, the ClassCastException is
                // caught below and the result is false.
                result.data as Boolean
            } else {
                false
            }
        }
    } catch (exception: Exception) {
        // Any exception, including a target of the wrong type, is logged and treated as no
        // progress.
        timber.log.Timber.e(exception, "hasAccountLearningProgress failed \u2192 coi nh\u01B0 ch\u01B0a c\u00F3 ti\u1EBFn \u0111\u1ED9")
        false
    }

    // region IndexListener

    override fun onIndexSelected(index: Int) {
        val fragment = target as SettingsFragment
        // Index 0 sends the feedback email and index 1 opens the page; any other index does
        // nothing.
        if (index == 0) {
            HeyJapanHelper.sendFeedbackEmail(
                fragment.hostActivity,
                fragment.getString(R.string.open_access_email_to),
                AppPreferences.getInstance().countryCode
            )
        } else if (index == 1) {
            HeyJapanHelper.openUrl(fragment.hostActivity, "https://m.me/example.page")
        }
    }

    // endregion

    internal suspend fun reportDiagnostics(diagnostics: SpeechDiagnostics) {
        try {
            (target as DiagnosticsReporter).reportDiagnostics(diagnostics)
        } catch (exception: Exception) {
            // Reporting failures are ignored.
        }
    }

    // processWord (kind 23) moved to com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.NotebookWordIoCall (nothing creates that kind or calls it).

    // region SpeechCallback

    override fun onError2(text: String, verbose: Int?, error: String?) {
        val activity = target as DravoVexQuestionsActivity
        // Empty text means nothing was recognized, so recognition is cancelled instead of
        // submitting an empty answer.
        if (text.isEmpty()) {
            activity.questionViewModel.onRecognizeError()
        } else {
            activity.questionViewModel.setSpeakingResult(text, verbose, error)
        }
    }

    // endregion

    suspend fun getTopic(collectionId: String): Result<Any?> = when (kind) {
        // Kind 25 loads the topic. Other kinds trim the id, and a blank id succeeds with an empty
        // list without calling the repository.
        25 -> (target as NotebookRepository).getTopic(collectionId)
        // kind 28 (else) moved to com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.CollectionDeleteCall (nothing creates it).
        else -> throw IllegalArgumentException("no getTopic for ApiClient2 kind $kind")
    }

    // deleteCollectionRaw (kind 27) moved to com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.CollectionNameCall (nothing creates that kind or calls it).

    // region SpeechCallback

    override fun onEnd() {}

    override fun onStart() {}

    override fun onResult(error: SpeechError) {
        val activity = target as DravoVexQuestionsActivity
        val question = activity.questionViewModel.currentQuestion()
        val kind = question?.kind?.let { QuestionKind.fromCode(it) }
        // Stage-3 dialogue questions get no toast and no failure dialog, but recognition is still
        // cancelled.
        val isDialogue = kind == QuestionKind.STAGE_3_DIALOGUE
        if (!isDialogue) {
            val state = activity.questionViewModel.recordState.value ?: RecordState.IDLE
            // The toast appears only while recognition is in progress. A null state counts as
            // IDLE.
            if (state != RecordState.IDLE) {
                AppUtils.showStyledToast(
                    activity,
                    activity.getString(
                        when (error.code) {
                            // Recognition unavailable maps to the "not supported" message; every other code maps
                            // to "not recognized".
                            SpeechErrorCode.GOOGLE_RECOGNITION_UNAVAILABLE -> R.string.speech_support_error
                            else -> R.string.speech_not_recognized
                        }
                    ),
                    ToastType.ERROR,
                    0
                )
            }
        }
        activity.questionViewModel.onRecognizeError()
        if (!isDialogue) activity.speechController?.onAttemptFailed()
    }

    // onSpeechReset (DravoVexQuestionsActivity role) moved to com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.QuestionSpeechResetCall (nothing creates that role or calls it).

    // endregion

    // region InterstitialAdEventListener

    override fun onAdClicked() {}

    override fun onAdDismissed() {
        (target as InterstitialAdManager).loadAd()
    }

    override fun onAdFailedToShow(error: AdError) {}

    override fun onAdImpression(data: ImpressionData) {}

    override fun onAdShown() {
        val manager = target as InterstitialAdManager
        // The shown ad is cleared before loading the next one, so it is never shown twice.
        manager.interstitialAd = null
        manager.loadAd()
    }

    // endregion

    // region SpeechCallback

    override fun onCancel() {
        (target as DravoVexQuestionsActivity).questionViewModel.onRecognizeError()
    }

    override fun onResults(errorType: Int?, errorMessage: String?, results: List<*>) {
        // Only the first result is used. An empty list or a null first entry becomes "", which
        // cancels recognition in onError2.
        val result = results.firstOrNull() as String?
        onError2(result ?: "", errorType, errorMessage)
    }

    // endregion

    // region ActionCallback

    override fun execute() {
        val fragment = target as AccountFragment2
        fragment.accountViewModel?.postTitle("premium")
    }

    // endregion

    // region OnSuccessListener

    override fun onSuccess(result: Any?) {
        // The target must be a one-argument function. The cast is unchecked, so a wrong type fails
        // only at invoke.
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(result)
    }

    // endregion

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(bundle: Bundle, eventName: String): String {
            // Example: name "x" with bundle {a=1} gives {"name":"x","parameters":{"a":1}}. A value
            // JSONObject rejects throws JSONException.
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle[key])
            }
            json.put("name", eventName)
            json.put("parameters", params)
            return json.toString()
        }
    }

    /**
     * Each secondary constructor fixes kind to match the type of target it stores.
     */
    constructor(authRepository: AuthRepository) : this(authRepository, 15)

    constructor() : this(LinkedHashSet<Any>(), 22)

    constructor(signal: EventChannel) : this(signal, 26)

    constructor(repository: NotebookRepository) : this(repository, 25)

    constructor(repository: BelmeRiaRepository2) : this(repository, 24)
    constructor(repository: DiagnosticsReporter) : this(repository, 9)
    constructor(repository: ClientHolder) : this(repository, 8)
    constructor(repository: ScreenModelBuilder) : this(repository, 5)

    /** The fake-config board builder this instance holds as kind 5. */
    val builder: ScreenModelBuilder get() = target as ScreenModelBuilder
    constructor(repository: TesterConfigRepository) : this(repository, 6)

    /**
     * No core threads, unbounded maximum and a 60-second idle timeout. SynchronousQueue hands
     * tasks straight to a thread, so a task with no idle thread starts a new one.
     */
    constructor(threadFactory: java.util.concurrent.ThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        21
    )
}
