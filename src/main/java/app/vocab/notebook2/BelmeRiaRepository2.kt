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
import kotlinx.coroutines.flow.SharedFlow
import syrevel.VocabChange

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

    /** The notebook's change stream (BelmeRiaChangeHub), for screens that reload on each change. */
    val changes: SharedFlow<VocabChange> get() = changeHub.changeFlow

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

    // getQuota, submitTransaction and fetchDictionaryEntry moved to BelmeRiaRepository2Quota.kt (nothing calls them).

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

    companion object {
        /**
         * For example, cacheKey("u1", "s9") gives "u1:s9".
         */
        fun cacheKey(arg1: String, arg2: String): String = "$arg1:$arg2"

        // markGameHowtoSeen moved to BelmeRiaRepository2Quota.kt (nothing calls it).
    }
}
