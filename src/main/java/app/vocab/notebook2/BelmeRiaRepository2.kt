package app.vocab.notebook2

import app.helpers.AppUtils
import cache.BoundedMap
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ModePreferenceKeys
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SessionOptionsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import database.NotebookDatabase
import dateutil.DateUtils
import functions.IndexedFunction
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
    private val modePreferences     = modePreferences
    private val localSource         = localSource
    private val db           = db
    internal val errorMapper       = errorMapper
    private val changeHub         = changeHub
    private val dateUtils         = dateUtils
    internal val keyProvider: StringSupplier = stringSupplier
    internal val configSource: ConfigSupplier = configSupplier
    private val availability = availability
    private val apiValueSupplier     = apiValueSupplier
    private val valueMapper: (Any?) -> Any? = IndexedFunction(10)
    private val userIdentity: () -> Boolean   = userIdentity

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

    suspend fun submitTransaction(request: SessionRequest): Result<Any?> =
        AppUtils.safeCallSuspend(errorMapper) { sessionApi.submit(request) }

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

    suspend fun syncEntry(request: SessionRequest, options: NotebookSessionOptions, mode: StudyMode, key: String): Result<Any?> {
        val apiValue = apiValueSupplier()
        // The time is read once before the call, so the sync carries the request time.
        val epochMillis = dateUtils.nowMillis
        return AppUtils.safeCallSuspend(errorMapper){ sessionApi.sync(request, options, mode, key, epochMillis, apiValue)}
    }

    companion object {
        /**
         * For example, cacheKey("u1", "s9") gives "u1:s9".
         */
        fun cacheKey(arg1: String, arg2: String): String = "$arg1:$arg2"

        /** Marks the game how-to as seen for the user in every enabled mode that qualifies. */
        fun markGameHowtoSeen(repository: BelmeRiaRepository2, user: String, words: Map<String, Boolean>?) {
            // A null map is handled as empty. Only names mapped to true, resolving to a mode and
            // unlimited get a preference written.
            val safe = words.orEmpty()
            val seen = safe.filter { it.value }
            (seen.keys.mapNotNull { wordMode ->
                    StudyMode.findModeByNameOrAlias(wordMode)
                }.filter{it.isUnlimited()}
            ).forEach{ mode -> repository.localSource.prefs.putValue(true,"vocab_notebook_u_game_howto_seen_${user}_${mode.key}") }
        }
    }
}
