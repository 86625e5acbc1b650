package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import app.ads6.BannerAdManager
import com.belmevex.heyjapan.google.admod.AdsmobHelper
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.widget.EditText
import androidx.fragment.app.FragmentActivity as I_2
import app.coroutine.state.Success as ApiSuccess
import app.auth5.AuthRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient as NetworkClient
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import app.constants2.DeviceInfoProvider
import app.dispatch.MultiDelegate
import filters.QuestionFilter
import filtersettings.FeatureToggle
import filtersettings.SelectedKindsStore
import games.GamesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import lessonprogress.ProgressRepository
import logging.LogHelper
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import practice.PracticeRepository
import provider.DefaultService
import provider.EmptyService
import provider.Service
import provider.ServiceFactory
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind
import app.report.ReportSerializer
import com.belmevex.heyjapan.App
import storage.CloudRepository
import storage.MediaRepository
import streak.StreakRepository
import throttle.Throttler
import userdata.UserDataRepository

// (The ad SDK's AdLoadListener supertype went with its loaded-ad cache role; see onAdLoaded.)
class AlphabetDataSource : AbstractFlow<Any?>, BannerAdEventListener, ServiceFactory {
    private val K_SHARED_PREF_NAME = "com.facebook.AccessTokenManager.SharedPreferences"

    /**
     * payload is the template with the three placeholders. Each run from "background-color" to the
     * first ");" is removed from the body. For example, "background-color: rgb(1,2,3);"
     * disappears, and the template color applies. An empty font size becomes 17 and an empty color
     * becomes rgba(0,0,0).
     */
    fun buildNewsHtml(body: String, bodyColor: String, fontSize: String): String {
        return (payload as String)
            .replace("<news_body>", body.replace(Regex("background-color.*?\\);"), ""))
            .replace("<myFontSize>", if (fontSize.isEmpty()) "17" else fontSize)
            .replace("<bodyColor>", if (bodyColor.isEmpty()) "rgba(0,0,0)" else bodyColor)
    }

    // The library roles R8 merged into this class moved out, each to a file of its own in this package (nothing creates them):
    // InstallReferrerStateHandler (the install-referrer listener), AppEventCollection (the app-event collection),
    // PlannedConnectionFinder (OkHttp's connection finder), ByteBufferRewinder (Glide), ActionMenuCallbacks (AppCompat),
    // PageAccessibilityAction (ViewPager2), SingleCueSubtitle (media3) and WebkitProviderFactoryAdapter (androidx.webkit).

    override fun onAdLoaded() {
        // Kind 3 holds a BannerAdManager (its Yandex banner listener).
        when (kind) {
            3 -> {
                val manager = payload as BannerAdManager
                // When the activity is already destroyed, the banner is destroyed and no height is
                // reported.
                if (manager.activity.isDestroyed) {
                    manager.bannerView?.destroy()
                } else {
                    // The ad size height is in dp; the host (the screen, an ads.ProgressListener, as
                    // LayoutDispatchListener kind 8 reports its banner layout height) gets pixels,
                    // as the first commit's YandexAdsmodBanner converts it.
                    val adHeight = GlobalHelper.convertDpToPixel(manager.buildAdSize().height.toFloat(), manager.activity).toInt()
                    manager.host?.onProgress(adHeight)
                }
            }

            // the other kinds' branch (an ad SDK's loaded-ad cache listener) moved to
            // com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.LoadedAdCacheListener (nothing creates it).
            else -> Unit
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }

    override fun onAdClicked() {
        val preferences = AppPreferences.getInstance((payload as BannerAdManager).activity)
        // Records the click time under the key "time" before the click event is posted.
        preferences.sharedPreferences.edit().putLong("time", System.currentTimeMillis()).apply()
        // The click is posted as the first commit's YandexAdsmodBanner.onAdClicked posts it.
        EventBus.getDefault().post(AdsmobHelper(AdsmobHelper.State.REMOVE_ADS))
    }

    override fun onLeftApplication() {
        // ignore
    }

    override fun onReturnedToApplication() {
        // ignore
    }

    override fun onImpression(impressionData: ImpressionData?) {
        // ignore
    }

    /**
     * Type 5 always gets the shared EmptyService. Any other type gets one DefaultService, created
     * on first use and stored in payload, so later calls return the same instance.
     */
    override fun create(type: Int): Service {
        if (type == 5) {
            return EmptyService.instance
        }
        if (payload as DefaultService? == null) {
            payload = DefaultService()
        }
        return payload as DefaultService
    }

    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        (payload as suspend FlowCollector<Any?>.() -> Unit).invoke(collector)
    }

    /**
     * Emits true after the save, or false if the save throws. Both run on the IO dispatcher.
     */
    fun fetchById(id: String): Flow<Any?> {
        return AlphabetDataSource {
            saveProgress(id)
            emit(true)
        }.catch { emit(false) }
            .flowOn(Dispatchers.IO)
    }

    fun isGooglePlayServicesAvailable(activity: I_2): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        return result == ConnectionResult.SUCCESS
    }

    fun showGooglePlayServicesErrorDialog(activity: I_2) {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (googleAPI.isUserResolvableError(result)) {
            // Shown only for errors the user can resolve. 2404 is the request code passed with the
            // dialog.
            googleAPI.getErrorDialog(activity,
                result, 2404
            )?.show()
        }
    }

    suspend fun saveProgress(
        questionId: String
    ) {
        (payload as ProgressRepository).save(questionId)
    }

    // buildSessionQuestions(userTrials, questionKey, level, callback) (its LessonHistoryRepository role) moved to com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.SessionQuestionsBuilder (nothing calls it but its own Java frame app/usecase/LessonListContinuation.java).

    fun filterQuestions(questions: List<LessonDetailQuestion>): ArrayList<LessonDetailQuestion> {
        val c = payload as QuestionFilter
        // When the toggle is off or nothing is selected, only questions that map to OTHER are
        // dropped, and a null kind is kept. Otherwise only selected kind names are kept, and a
        // null kind is dropped.
        val fm: Set<String> = if (!(c.featureToggle as FeatureToggle).isEnabled()) emptySet()
        else (c.kindStore as SelectedKindsStore).getSelectedKinds()

        return if (fm.isEmpty()) {
            questions.filterNotTo(ArrayList()) { question ->
                question.kind.let { QuestionKind.fromCode(it) } == QuestionKind.OTHER
            }
        } else questions.filterTo(ArrayList()) { question ->
            fm.contains(question.kind.let { QuestionKind.fromCode(it) }?.name)
        }
    }

    /**
     * Scores one spoken answer to a notebook speaking card (SpeakingPresenter.submitRecognition):
     * [transcripts] are the recognised texts, best first, and [score] the engine's pronunciation
     * score (0-100) when it gives one. A recognition [error], or no text and no score, is UNCLEAR
     * (the learner tries again). A text that matches the word, its kana or its romaji, ignoring
     * spaces, punctuation and case, is CORRECT; otherwise the score decides: words of up to three
     * kana pass at 60, longer ones at 70. No score and no match is WRONG.
     */
    fun evaluateSpeech(
        word: syrevel.BelmeRiaSessionWord,
        transcripts: List<Any?>,
        score: Int?,
        error: speech.RecognitionError?
    ): syrevel.AnswerResult {
        if (error != null) return syrevel.AnswerResult.UNCLEAR
        val texts = transcripts.mapNotNull { text -> (text as? String)?.let { normalizeSpoken(it) }?.takeIf { it.isNotEmpty() } }
        if (texts.isEmpty() && score == null) return syrevel.AnswerResult.UNCLEAR
        val references = listOfNotNull(word.word, word.wordKana, word.wordRomaji)
            .map { normalizeSpoken(it) }
            .filter { it.isNotEmpty() }
            .toSet()
        if (texts.any { it in references }) return syrevel.AnswerResult.CORRECT
        if (score == null) return syrevel.AnswerResult.WRONG
        val passScore = if (word.wordKana.trim().length <= 3) 60 else 70
        return if (score >= passScore) syrevel.AnswerResult.CORRECT else syrevel.AnswerResult.WRONG
    }

    /** Lower case with whitespace and punctuation (Japanese included) removed, for comparing spoken text. */
    private fun normalizeSpoken(text: String): String =
        text.lowercase().filter { it.isLetterOrDigit() }

    // checkAnswer(trial, input, level, prevError) (kind 28: scores a BelmeRiaSessionWord answer with the PronunciationScorer payload) moved to com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.SessionWordAnswerChecker (nothing calls it).

    suspend fun reportAlphabetQuestion(
        id: String,
        keyId: String,
        pageKind: String,
        explain: String,
        language: String,
        suggestList: List<String>?,
        isCorrect: Boolean?
    ): Boolean {
        val deviceInfo = DeviceInfoProvider.get()
        // If serialization yields null, false is returned without any network call. language is
        // sent only in the request map.
        val content = ReportSerializer.serialize(
            ReportPayload(
                ReportSource.USER,
                ReportTypeKind.ALPHABET_QUESTION,
                System.currentTimeMillis(),
                "alphabet_lesson",
                questionId = id,
                userText = explain,
                userAnswer = suggestList,
                userAnswerCorrect = isCorrect,
                params = mapOf("key_id" to keyId, "page_kind" to pageKind)
            ), deviceInfo
        ) ?: return false
        val request = mapOf(
            "id" to id, "key_id" to keyId, "page_kind" to pageKind, "content" to content, "language" to language
        )
        val c = payload as NetworkClient
        val result = c.send("report/alphabet-report", request, clazz = Any::class.java)
        // Only ApiSuccess counts as sent. Every other result is logged and gives false.
        if (result is ApiSuccess) {
            return true
        }
        LogHelper.log(6, "Alphabet lesson report failed: $result", null)
        return false
    }

    // findQuestion(id, lessonId) (DravoVexRepository.lessons lookup of an UltimateQuestion) moved to com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.UltimateQuestionLookup (nothing calls it).

    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(kind: Int, ignored: Boolean) {
        this.kind = kind
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(text: EditText) {
        kind = 16
        payload = MultiDelegate(text)
    }

    constructor(authRepository: AuthRepository) {
        kind = 18
        payload = authRepository
    }

    constructor(repository: ProgressRepository) {
        kind = 29
        payload = repository
    }

    constructor(media: MediaRepository) {
        kind = 9
        payload = media
    }

    constructor(repository: UserDataRepository) {
        kind = 11
        payload = repository
    }

    constructor(games: GamesRepository) {
        kind = 8
        payload = games
    }

    constructor(networkClient: NetworkClient) {
        kind = 0
        payload = networkClient
    }

    constructor(repository: DravoVexRepository) {
        kind = 15
        payload = repository
    }

    constructor(cloud: CloudRepository) {
        kind = 10
        payload = cloud
    }

    constructor(repository: PracticeRepository) {
        kind = 24
        payload = repository
    }

    constructor(repository: StreakRepository) {
        kind = 19
        payload = repository
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        kind = 5
        payload = block
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6 and 28 get their own objects. Every other kind gets the shared preferences file.
        // (Kind 7, the Facebook SDK's app-event map, went with that library role.)
        payload = when (kind) {
            6 -> Throttler(500L)
            // kind 28 (the PronunciationScorer payload of checkAnswer) moved to com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.SessionWordAnswerChecker (nothing creates it).
            else -> App.getAppContext()!!.getSharedPreferences(K_SHARED_PREF_NAME, Context.MODE_PRIVATE)
        }
    }

}
