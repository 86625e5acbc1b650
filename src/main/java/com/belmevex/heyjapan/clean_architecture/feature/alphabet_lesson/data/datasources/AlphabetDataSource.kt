package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import accessibility.AccessibilityCommand
import adcache.AdCache
import adevents.AdClickedEvent
import adevents.BannerHeightListener
import adformat.LoadedAd
import adloading.AdLoadListener
import adloading.AdSlot
import app.ads6.BannerAdManager
import android.content.Context
import android.os.RemoteException
import android.support.v4.media.session.a_2
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.I_2
import androidx.fragment.app.W_2
import androidx.viewpager2.widget.ViewPager2
import apiresult.ApiSuccess
import appevents.AppEvent
import app.events.persistence.AppEventsKey
import app.events.persistence.EventStore
import app.events.persistence.PersistedEvents
import app.auth5.AuthRepository
import bus.EventDispatcher
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.NetworkClient
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import com.belmevex.heyjapan.utils.helper.DisplayHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import tls.CompatUtils
import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.PooledConnection
import app.fensatix.FensaTix
import app.constants2.DeviceInfoProvider
import dispatch.AppHelpers
import app.dispatch.MultiDelegate
import filters.QuestionFilter
import filtersettings.FeatureToggle
import filtersettings.SelectedKindsStore
import games.GamesRepository
import history.QuestionHistoryRepository
import holder.BannerHost
import app.japanese.KanaMatcher
import app.japanese.ScoreResult
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import lessonprogress.ProgressRepository
import listing.ListWrapper
import logging.LogHelper
import menu.ActionMenu
import menu.MenuCallback
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import practice.PracticeRepository
import provider.DefaultService
import provider.EmptyService
import provider.Service
import provider.ServiceFactory
import reflection.AppUtils
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind
import app.report.ReportSerializer
import app.pronunciation.PronunciationScorer
import app.di.AppContextHolder
import app.text2.SwitchLambda
import speech.RecognitionError
import storage.CloudRepository
import storage.MediaRepository
import streak.StreakRepository
import subtitle.SubtitleTrack
import throttle.Throttler
import ui.Preconditions
import ui.ToolbarMenuHost
import ultimatemodel.UltimateQuestion
import userdata.UserDataRepository
import syrevel.AnswerResult
import syrevel.BelmeRiaSessionWord
import webviewprovider.WebViewFactoryAdapter

class AlphabetDataSource : AbstractFlow<Any?>, InstallReferrerStateListener, BannerAdEventListener, AdLoadListener,
    com.bumptech.glide.load.data.f_2<Any>, MenuCallback, AccessibilityCommand, WebViewFactoryAdapter,
    ServiceFactory, SubtitleTrack, ConnectionFinder {
    private val K_SHARED_PREF_NAME = "com.facebook.AccessTokenManager.SharedPreferences"
    private val K_PREFERENCES_IS_REFERRER_UPDATED = "is_referrer_updated"
    private val K_PREFERENCES_PACKAGE_NAME = "com.facebook.sdk.appEventPreferences"
    private val K_PREFERENCES_INSTALL_REFERRER = "install_referrer"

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

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val mReferrerClient = payload as InstallReferrerClient
        if (FensaTix.isCrashed(this)) {
            return
        }
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val response: ReferrerDetails
                    try {
                        response = mReferrerClient.installReferrer
                    } catch (e: RemoteException) {
                        return
                    }
                    val referrerUrl = response.installReferrer
                    // The referrer is stored only when it contains one of the two markers.
                    if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains(
                            "facebook"))
                    ) {
                        AppContextHolder.getContext().getSharedPreferences(K_PREFERENCES_PACKAGE_NAME,
                            Context.MODE_PRIVATE).edit().putString(K_PREFERENCES_INSTALL_REFERRER,
                            referrerUrl).apply()
                    }
                    // The updated flag is set for OK and FEATURE_NOT_SUPPORTED. It stays unset for
                    // SERVICE_UNAVAILABLE.
                    AppContextHolder.getContext().getSharedPreferences(
                        K_PREFERENCES_PACKAGE_NAME, Context.MODE_PRIVATE).edit()
                        .putBoolean(K_PREFERENCES_IS_REFERRER_UPDATED, true).apply()
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> AppContextHolder.getContext().getSharedPreferences(
                    K_PREFERENCES_PACKAGE_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(K_PREFERENCES_IS_REFERRER_UPDATED, true).apply()
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                }
            }
            try {
                mReferrerClient.endConnection()
            } catch (e: Exception) {
                // a failure while closing the connection is ignored
            }
        } catch (t: Throwable) {
            FensaTix.reportCrash(this, t)
        }
    }

    override fun onAdLoaded() {
        // Kind 3 holds a BannerAdManager, and every other kind here holds a BannerHost.
        when (kind) {
            3 -> {
                val manager = payload as BannerAdManager
                // When the activity is already destroyed, the banner is destroyed and no height is
                // reported.
                if (manager.activity.isDestroyed) {
                    manager.bannerView?.destroy()
                } else {
                    val adHeightPx = manager.getAdSize().height.toFloat()
                    // The listener receives the height in dp, not pixels.
                    val adHeight = DisplayHelper.pxToDp(manager.activity, adHeightPx).toInt()
                    (manager.listener as BannerHeightListener?)?.onHeightChanged(adHeight)
                }
            }

            else -> {
                val h = payload as BannerHost
                val s = h.cache as AdCache
                // A later ad for the same slot id replaces the earlier one.
                s.loadedAds[(h.slot as AdSlot).id] = h.ad as LoadedAd
            }
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }

    override fun onAdClicked() {
        val preferences = AppPreferences.getInstance((payload as BannerAdManager).activity)
        // Records the click time under the key "time" before the click event is posted.
        preferences.sharedPreferences.edit().putLong("time", System.currentTimeMillis()).apply()
        EventDispatcher.getInstance().post(AdClickedEvent())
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
     * Tries plans until the call is canceled. The first IOException is kept and later ones are
     * added to it as suppressed. It is thrown once the planner has no more routes.
     */
    override fun find(): PooledConnection {
        var firstException: IOException? = null
        while (!(payload as ConnectionPlanner).call.canceled) {
            try {
                val request = (payload as ConnectionPlanner).plan()
                // A plan that is already ready skips connecting and goes straight to
                // handleSuccess.
                if (!request.isReady) {
                    var result = request.connectTcp()
                    // Only a plain success goes on to the TLS step
                    if (result.nextPlan == null && result.throwable == null) {
                        result = request.connectTlsEtc()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.throwable
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (payload as ConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return request.handleSuccess()
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!(payload as ConnectionPlanner).hasMoreRoutes(null)) {
                    throw firstException
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun b() {

    }

    /**
     * The position is reset to 0, so each call hands back the buffer read from the start.
     */
    override fun c(): Any {
        val byteBuffer = payload as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }

    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean {
        return false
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

    override fun getPlanner(): ConnectionPlanner {
        return payload as ConnectionPlanner

    }

    override fun perform(w: View): Boolean {
        val vp = w as ViewPager2
        val c = payload as AppHelpers
        // The target is one item past vp's current item, and the scroll is smooth. The action
        // always reports itself as handled.
        val i = vp.currentItem + 1
        val n = c.viewPager as ViewPager2
        if (n.s) n.f(i, true)
        return true
    }

    /**
     * Negative times get no cues. Any other time gets the whole list.
     */
    override fun getCues(presentationTimeUs: Long): List<*> {
        return if (presentationTimeUs >= 0) payload as List<*> else Collections.emptyList<Any>()
    }

    /**
     * There is one event, at time 0. Any other index fails the state check.
     */
    override fun getEventTime(index: Int): Long {
        Preconditions.checkState(index == 0)
        return 0
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        // Before time 0 the next event is index 0. After that, -1 means there are no more events.
        return if (timeUs < 0) 0 else -1
    }

    /**
     * Each boundary object is wrapped in a proxy of the requested interface.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return AppUtils.newProxyInstance(
            ProfileStoreBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).profileStore
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return AppUtils.newProxyInstance(
            StaticsBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return AppUtils.newProxyInstance(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return (payload as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onMenuModeChange(menuBuilder: ActionMenu) {
        val c = payload as ToolbarMenuHost
        val cb = c.windowCallback
        // 108 is the support action bar panel
        if (c.decorToolbar.toolbar.isOverflowMenuShowing()) cb.onPanelClosed(108, menuBuilder)
        else if (cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menuBuilder)) cb.onMenuOpened(108, menuBuilder)
    }

    @Synchronized
    fun addPersistedEvents(event: PersistedEvents) {
        var entries: Set<Map.Entry<AppEventsKey, List<AppEvent>>>? = null
        if (!FensaTix.isCrashed(event)) {
            try {
                entries = event.events.entries
            } catch (t: Throwable) {
                FensaTix.reportCrash(event, t)
            }
        }
        // A key whose store cannot be created, because there is no app id, loses its events.
        for ((key, value) in entries!!) {
            val state = getOrCreateEventStore(key)
            if (state != null) for (flushResult in value) state.addEvent(flushResult)
        }
    }

    @Synchronized
    fun get(accessTokenAppId: AppEventsKey): EventStore? {
        return (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId]
    }

    @Synchronized
    fun keys(): Set<AppEventsKey> {
        // HashMap.keys is a view backed by the map, and the lock only covers this call.
        return (payload as HashMap<AppEventsKey, EventStore>).keys
    }

    @Synchronized
    fun getEventCount(): Int {
        var result = 0
        for (state in (payload as HashMap<AppEventsKey, EventStore>).values) {
            // Each store is locked while its size is read. A store flagged as crashed, or one
            // whose read fails, counts as 0.
            result += synchronized(state) {
                if (FensaTix.isCrashed(state)) {
                    0
                } else {
                    try {
                        state.accumulatedEvents.size
                    } catch (t: Throwable) {
                        FensaTix.reportCrash(state, t)
                        0
                    }
                }
            }
        }
        return result
    }

    @Synchronized
    fun getOrCreateEventStore(accessTokenAppId: AppEventsKey): EventStore? {
        var state = (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId]
        if (state == null) {
            val c = AppContextHolder.getContext()
            val aiId = com.facebook.internal.f_2.b(c)
            // Without an app id nothing is created and null is returned. A store that is found or
            // created is always put back under the key.
            if (aiId != null) {
                state = EventStore(aiId, CompatUtils.getAnonymousId(c))
            }
        }
        if (null == state) return null
        (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId] = state
        return state
    }

    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        (payload as suspend FlowCollector<Any?>.() -> Unit).invoke(collector)
    }

    override fun createWebView(w: WebView): WebViewProviderBoundaryInterface {
        return AppUtils.newProxyInstance(
            WebViewProviderBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).createWebView(w)
        ) as WebViewProviderBoundaryInterface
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

    /**
     * Builds one session list and passes it to the callback with a start index. Nothing is called
     * when the trials are null or empty, or when no history exists for this key and level.
     */
    suspend fun buildSessionQuestions(
        userTrials: List<LessonDetailQuestion>?,
        questionKey: String,
        level: Int?,
        callback: SwitchLambda
    ) {
        if (userTrials.isNullOrEmpty()) return

        val c = userTrials.let { payload as QuestionHistoryRepository }

        val system = c.getHistory(
            questionKey = questionKey,
            level = level
        )

        val prevQuestions = system?.answeredQuestions

        if (prevQuestions != null) {

            val questionMap = userTrials.associateBy { it.id }

            val answeredMap = prevQuestions.groupBy { it.questionId }
            // Answered questions come first, in history order. History ids with no matching trial
            // are dropped. For example, trials A, B, C, D with history A right, B wrong, B right,
            // C wrong give A, B, C, D, then the review transition, then one reinforced B and one
            // reinforced C. The start index is 3, which is D.
            val sessionTrials = answeredMap.keys.mapNotNullTo(ArrayList()) { key ->
                questionMap[key]?.copy()
            }

            val answeredIds = answeredMap.keys
            val unAnsweredTrials = userTrials
                .filterNot { answeredIds.contains(it.id) }
                .map { it.copy() }
            sessionTrials.addAll(unAnsweredTrials)

            // Questions answered several times, or answered wrong once, are repeated after a review transition
            val reinforcedTrials = mutableListOf<LessonDetailQuestion>()
            val preLessonKeys = linkedSetOf<String>()

            var hasReinforcement = false

            for ((key, entries) in answeredMap) {
                if (entries.size > 1) {
                    hasReinforcement = true
                    // One reinforced copy for every answer after the first, so three answers give
                    // two copies.
                    for (i in 0 until entries.size - 1) {
                        questionMap[key]?.copy()?.let { clone ->
                            clone.reinforced = true
                            reinforcedTrials += clone
                        }
                    }
                }

                // groupBy never yields an empty list, so first() cannot throw. A question answered
                // wrong exactly once also gets its key recorded here, with a null key stored as
                // "".
                if (!entries.first().isCorrect && entries.size == 1) {
                    preLessonKeys.add(key ?: "")
                    questionMap[key]?.copy()?.let { clone ->
                        clone.reinforced = true
                        reinforcedTrials += clone
                    }
                }
            }

            if (reinforcedTrials.isNotEmpty()) {
                // The transition is added only when reinforced copies follow it, so it never ends
                // the list.
                sessionTrials += LessonDetailQuestion(
                    questionKind = QuestionKind.REVIEW_TRANSITION.value
                )
                sessionTrials += reinforcedTrials
            }

            // Start at the first new question, otherwise at the review part
            val sessionIndex =
                sessionTrials.indexOfFirst { !answeredIds.contains(it.id) && it.questionKind != QuestionKind.REVIEW_TRANSITION.value }
                    .takeIf { it >= 0 } ?: run {
                    // Runs only when every trial has been answered. If some question was answered
                    // more than once, start at the first reinforced copy of a question answered
                    // wrong once, or else at the transition.
                    if (hasReinforcement) {
                        sessionTrials.indexOfFirst { it.reinforced && preLessonKeys.contains(it.id) }
                            .takeIf { it >= 0 }
                            ?: sessionTrials.indexOfFirst { it.questionKind == QuestionKind.REVIEW_TRANSITION.value }
                    } else {
                        // With no repeats, start at the transition if one exists, and otherwise at
                        // answeredMap.size.
                        sessionTrials.indexOfFirst { it.questionKind == QuestionKind.REVIEW_TRANSITION.value }
                            .takeIf { it >= 0 } ?: answeredMap.size
                    }
                }

            callback.invoke(
                ListWrapper.wrap(sessionTrials),
                sessionIndex
            )
        }
    }

    fun filterQuestions(questions: List<LessonDetailQuestion>): ArrayList<LessonDetailQuestion> {
        val c = payload as QuestionFilter
        // When the toggle is off or nothing is selected, only questions that map to OTHER are
        // dropped, and a null kind is kept. Otherwise only selected kind names are kept, and a
        // null kind is dropped.
        val fm: Set<String> = if (!(c.featureToggle as FeatureToggle).isEnabled()) emptySet()
        else (c.kindStore as SelectedKindsStore).getSelectedKinds()

        return if (fm.isEmpty()) {
            questions.filterNotTo(ArrayList()) { question ->
                question.questionKind?.let { a_2.f0(it) } == QuestionKind.OTHER
            }
        } else questions.filterTo(ArrayList()) { question ->
            fm.contains(question.questionKind?.let { a_2.f0(it) }?.name)
        }
    }

    /**
     * The error checks run before any scoring. A recognition error, or input that is empty or all
     * blank, gives TECHNICAL_ERROR rather than INCORRECT.
     */
    fun checkAnswer(
        trial: BelmeRiaSessionWord,
        userInputInKanaOrRomaji: List<String>,
        level: Int?,
        prevError: RecognitionError?
    ): AnswerResult {
        val c = payload as PronunciationScorer
        val showKey = trial.showKey
        val normalizedShow = trial.normalizedShow
        val normalizedDefinition = trial.normalizedDefinition
        if (prevError != null) {
            return AnswerResult.TECHNICAL_ERROR
        }
        val cleanedInputInKanaOrRomaji = userInputInKanaOrRomaji.filterNot { it.isBlank() }
        if (cleanedInputInKanaOrRomaji.isEmpty()) {
            return AnswerResult.TECHNICAL_ERROR
        }
        // Always has the show/definition pair. The definition is added again, paired with itself,
        // only when both strings are non-blank and differ.
        val showOrDefinitionVariants = buildList {
            add(normalizedShow to normalizedDefinition)
            if (!normalizedShow.isBlank() && !normalizedDefinition.isBlank() && normalizedShow != normalizedDefinition) {
                add(normalizedDefinition to normalizedDefinition)
            }
        }

        // Compare user input against each acceptable reference
        val maxScore = cleanedInputInKanaOrRomaji.maxOf { userKanaOrRomaji ->
            showOrDefinitionVariants.maxOf { (showWord, meaningWord) ->
                val freeScore = c.score(
                    showWord, meaningWord, showKey, userKanaOrRomaji
                ) as ScoreResult
                // When a score is not definitive and a level is given, the level replaces that
                // score.
                if (!freeScore.definitive && level != null) level
                else freeScore.score
            }
        }

        // Longer words need a higher score to pass
        val candidates = KanaMatcher.splitSegments(
            if (!normalizedDefinition.isBlank()) normalizedDefinition else normalizedShow
        )
        val difficultyWeight = candidates.count { KanaMatcher.toReading(it).length > 0 }

        // Only segments with a non-empty reading count. Three such segments need 60, and four need
        // 70, so a score of 65 passes only the first.
        val pass = if (difficultyWeight <= 3) maxScore >= 60 else maxScore >= 70

        return if (pass) AnswerResult.CORRECT else AnswerResult.INCORRECT
    }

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
                keyId = keyId,
                pageKind = pageKind,
                explain = explain,
                suggestList = suggestList,
                isCorrect = isCorrect
            ), deviceInfo
        ) ?: return false
        val request = mapOf(
            "id" to id, "key_id" to keyId, "page_kind" to pageKind, "content" to content, "language" to language
        )
        val c = payload as NetworkClient
        val result = c.post("report/alphabet-report", request, responseType = Any::class.java)
        // Only ApiSuccess counts as sent. Every other result is logged and gives false.
        if (result is ApiSuccess) {
            return true
        }
        LogHelper.log(6, "Alphabet lesson report failed: $result", null)
        return false
    }

    fun findQuestion(id: Int, lessonId: String): UltimateQuestion? {
        val c = payload as DravoVexRepository
        // Returns null when the lesson or the question id is absent.
        return c.lessons[lessonId]?.questions?.find { it.id == id }
    }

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

    constructor(client: InstallReferrerClient, w: W_2) {
        kind = 2
        payload = client
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        kind = 5
        payload = block
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6, 7 and 28 get their own objects. Every other kind gets the shared preferences
        // file.
        payload = when (kind) {
            6 -> Throttler(500L)
            7 -> HashMap<AppEventsKey, EventStore>()
            28 -> PronunciationScorer()
            else -> AppContextHolder.getContext().getSharedPreferences(K_SHARED_PREF_NAME, Context.MODE_PRIVATE)
        }
    }

}
