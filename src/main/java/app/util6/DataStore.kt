package app.util6

import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import com.belmevex.heyjapan.database.DataDB
import com.belmevex.heyjapan.model.DataItem
import app.common.toSyllableGrades

/**
 * Cached JSON documents of the `data_app` database (one per key and language), together with the
 * small pieces of app state kept beside them.
 */
object DataStore {

    /** Preference key of the fingerprint of the last word list whose voices were cached. */
    const val KEY_VOICE_PREFETCH_HASH = "voice_prefetch_hash"

    /**
     * True from the moment the lesson paywall is asked to show until it is dismissed or destroyed,
     * so a second request made meanwhile does not open another one.
     */
    @JvmField
    @Volatile
    var paywallShowing: Boolean = false

    /** The per-character grades of an assessed sentence (PlatinumSentenceDetailViewModel's header). */
    @JvmStatic
    fun charGradesOf(detail: app.command.PlatinumPronSentenceDetail): List<pronunciation.PronunciationGrade?> =
        detail.toSyllableGrades()

    /**
     * Whether the sentence detail has content (wording) rows: only a lesson's course analysis reports
     * content errors; a video's practice results carry sound errors and pitch only.
     */
    @JvmStatic
    fun showsContentRows(source: app.command.SentenceSource): Boolean = source is app.command.Lesson

    // ── Cached documents ────────────────────────────────────────────────────────────────────────

    /** Saves [item] under its type in [language], replacing an earlier copy. */
    @JvmStatic
    fun saveData(item: DataItem, language: String?) = DataDB.saveData(item, language)

    /** Same as [saveData]. */
    @JvmStatic
    fun saveItem(item: DataItem, language: String?) = DataDB.saveData(item, language)

    /** Saves a word's document, keyed by the word, in [language]. */
    @JvmStatic
    fun saveDataItem(item: DataItem, language: String?) = DataDB.saveData(item, language)

    /** Saves [item] under its own type, with no language. */
    @JvmStatic
    fun insertDataItem(item: DataItem) = DataDB.saveData(item)

    /** The document stored for [type] in [language], or "" when there is none. */
    @JvmStatic
    fun getData(type: String, language: String?): String = DataDB.loadData(type, language)

    @JvmStatic
    fun hasData(type: String, language: String?): Boolean = DataDB.checkExistData(type, language)

    /** Removes the document stored under [type] with no language. */
    @JvmStatic
    fun clearData(type: String) = DataDB.deleteData(type)

    /** Whether a document for [word] is cached in [language]. */
    @JvmStatic
    fun existsWord(word: String, language: String?): Boolean = DataDB.checkExistData(word, language)

    @JvmStatic
    fun containsWord(word: String, language: String?): Boolean = DataDB.checkExistData(word, language)

    @JvmStatic
    fun exists(word: String, language: String?): Boolean = DataDB.checkExistData(word, language)

    /** The cached document of [word] in [language], or "" when there is none. */
    @JvmStatic
    fun getWordJson(word: String, language: String?): String = DataDB.loadData(word, language)

    @JvmStatic
    fun load(word: String, language: String?): String = DataDB.loadData(word, language)

    // ── Errors ──────────────────────────────────────────────────────────────────────────────────

    /** The simple class name of [error], "unknown" for none; used as a short error kind. */
    @JvmStatic
    fun errorTypeName(error: Throwable?): String = error?.javaClass?.simpleName ?: "unknown"

    /**
     * OkHttp words a timeout in the connect phase as "connect timed out" or "failed to connect",
     * so those messages mark a connection timeout.
     */
    @JvmStatic
    fun isTimeoutMessage(message: String?): Boolean =
        message != null && (message.contains("connect timed out", ignoreCase = true) ||
            message.contains("failed to connect", ignoreCase = true))

    /**
     * Network trouble and timeouts may pass on a retry, as may server errors (5xx) and rate
     * limiting (429); other HTTP errors and every other failure will not.
     */
    @JvmStatic
    fun isRetryable(error: ProcessingException): Boolean = when (error) {
        is NoConnectionError, is NetworkError, is TimeoutError -> true
        is HttpError -> error.code == 429 || error.code >= 500
        else -> false
    }
}
