package app.vocab.notebook2

import app.helpers.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchQuota
import app.belmeria.BelmeRiaSessionDto
import app.belmeria.BelmeRiaStartSessionRequestDto
import app.belmeria.SessionMapper
import cache.BoundedMap
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ModePreferenceKeys
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SessionOptionsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import database.NotebookDatabase
import dateutil.DateUtils
import syrevel.BlockReason
import syrevel.GameTrial
import syrevel.NotebookSession
import syrevel.NotebookSessionOptions
import syrevel.ResultWrapper
import syrevel.SessionRequest
import app.provider.StringSupplier
import syrevel.StudyMode
import app.provider.ApiValueSupplier
import config.TesterConfigRepository as ConfigSupplier
import app.provider.UserIdentitySupplier
import app.provider.VocabAvailabilitySupplier
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BelmeRiaRepository2(
    sessionApi: SessionOptionsApi,
    modePreferences: ModePreferenceKeys,
    localSource: BelmeRiaLocalSource,
    db: NotebookDatabase,
    errorMapper: NotebookErrorMapper,
    changeHub: BelmeRiaChangeHub,
    dateUtils: DateUtils,
    stringSupplier: StringSupplier,
    configSupplier: ConfigSupplier,
    availability: VocabAvailabilitySupplier,
    apiValueSupplier: () -> String,
    userIdentity: UserIdentitySupplier,
) {

    // ── Dependencies ─────────────────────────────────────────────────────────
    private val sessionApi          = sessionApi
    internal val modePreferences     = modePreferences
    private val localSource         = localSource
    private val db           = db
    internal val errorMapper       = errorMapper
    private val changeHub         = changeHub
    private val dateUtils         = dateUtils
    internal val keyProvider: StringSupplier = stringSupplier
    internal val configSource: ConfigSupplier = configSupplier
    private val availability = availability
    private val apiValueSupplier     = apiValueSupplier
    // valueMapper (IndexedFunction kind 10, in no file) moved to BelmeRiaRepository2Quota.kt (nothing reads it).
    private val userIdentity: () -> Boolean   = { userIdentity.invoke() as Boolean }

    // ── Concurrency ──────────────────────────────────────────────────────────
    private val lock         = Any()

    // ── Caches ───────────────────────────────────────────────────────────────
    private val entryCache           = BoundedMap<String, NotebookSession>(3)
    private val modeCache  = ConcurrentHashMap<String, Any>()
    private val resultCache = ConcurrentHashMap<String, ResultWrapper>()

    suspend fun loadPreference(key: String): Result<String?> =
        withContext(Dispatchers.IO) { runCatching { localSource.prefs.getValue(key) as? String } }

    fun clearCaches() {
        // Only entryCache is guarded by lock. The other two are concurrent maps and are cleared
        // without it.
        synchronized(lock) { entryCache.clear() }
        modeCache.clear()
        resultCache.clear()
        // This drops stored last-mode values for every user, not only the current one.
        modePreferences.preferences.removeValuesByPrefix("vocab_notebook_u_last_mode_")
    }

    suspend fun getQuota(refresh: Boolean): Result<ResultWrapper> {
        val quotaResult = fetchDictionaryEntry(refresh)
        // A failure, or a false userIdentity(), returns the fetched result unchanged. Otherwise
        // the trial is rebuilt with its flag set to true, keeping limit, used, remaining and the
        // other parts.
        return if (quotaResult.isFailure || !userIdentity()) quotaResult
        else {
            val wrapper = quotaResult.getOrThrow()
            Result.success(ResultWrapper(GameTrial(wrapper.trial.limit, wrapper.trial.used, wrapper.trial.remaining, true), wrapper.sessionInfo, wrapper.wordInfo, wrapper.reviewInfo))
        }
    }

    // submitTransaction moved to BelmeRiaRepository2Quota.kt (nothing calls it).

    suspend fun fetchDictionaryEntry(refresh: Boolean): Result<ResultWrapper> {
        val value = apiValueSupplier()
        // refresh skips the cache. Cached results are keyed by the current apiValueSupplier value.
        val cached = if (refresh) null else resultCache[value]
        return if (cached == null)
            AppUtils.safeCallSuspend(errorMapper) { sessionApi.fetchQuota(value) }
        else Result.success(cached)
    }

    fun cacheEntry(key: String, entry: NotebookSession) {
        // Entries without a session id, or with any block reason, are ignored without notice.
        if (entry.sessionId == null || (entry.block != BlockReason.NONE)) return
        synchronized(lock) { entryCache[cacheKey(key, entry.sessionId)] = entry }
    }

    /**
     * The session [sessionId] names, as cacheEntry stored it for the current user
     * (SessionAttemptUseCase caches under keyProvider()); a failure when it is not cached.
     */
    fun findSession(sessionId: String?): Result<NotebookSession> {
        val entry = if (sessionId == null) null else synchronized(lock) { entryCache[cacheKey(keyProvider(), sessionId)] }
        return if (entry != null) Result.success(entry) else Result.failure(syrevel.StudySessionExpiredError.INSTANCE)
    }

    // syncEntry moved to BelmeRiaRepository2Quota.kt (nothing calls it).

    /**
     * The request and language each set of mode-picker options was loaded for
     * (NotebookUseCase.loadModePickerData), so that a session can be started from the options alone.
     * Weak keys: options no picker holds any more drop out.
     */
    private val optionRequests =
        java.util.Collections.synchronizedMap(java.util.WeakHashMap<NotebookSessionOptions, Pair<SessionRequest, String>>())

    fun rememberRequest(options: NotebookSessionOptions, request: SessionRequest, language: String) {
        optionRequests[options] = request to language
    }

    /**
     * Starts a session of [mode] on the server (v2/notebook/sessions) for the request [baseSession]
     * was loaded for, sending [clientRequestId] so that a repeated start is taken as the same one.
     * The started session is cached for the session screen (findSession) under the current user.
     * Options that were not loaded through [rememberRequest] fail with StudySessionExpiredError.
     */
    suspend fun buildGameSession(
        mode: StudyMode,
        baseSession: NotebookSessionOptions,
        clientRequestId: String,
    ): Result<NotebookSession> {
        val (request, language) = optionRequests[baseSession]
            ?: return Result.failure(syrevel.StudySessionExpiredError.INSTANCE)
        return AppUtils.safeCallSuspend(errorMapper) {
            val body = BelmeRiaStartSessionRequestDto(
                language,
                java.util.TimeZone.getDefault().id,
                request.type.aliases.first(),
                mode.apiValue,
                SessionMapper.toFilter(request),
                clientRequestId,
            )
            val dto = AppUtils.unwrapResult(
                sessionApi.client.send("v2/notebook/sessions", body, null, null, BelmeRiaSessionDto::class.java),
                errorMapper,
            ) as BelmeRiaSessionDto
            SessionMapper.toSession(dto, request.type, null) { message -> android.util.Log.w("BelmeRiaRepository2", message) }
        }.onSuccess { session -> cacheEntry(keyProvider(), session) }
    }

    companion object {
        /**
         * For example, cacheKey("u1", "s9") gives "u1:s9".
         */
        fun cacheKey(arg1: String, arg2: String): String = "$arg1:$arg2"

        // markGameHowtoSeen moved to BelmeRiaRepository2Quota.kt (nothing calls it).
    }
}
