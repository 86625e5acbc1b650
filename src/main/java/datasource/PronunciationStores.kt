package datasource

import android.content.SharedPreferences
import app.pronunciation3.RedirectInput
import app.pronunciation3.SyncTask
import dto.FeedbackDto
import dto.TakeResultDto
import dto.TakeSubmission
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import model.FeedbackResult
import model.Take
import network.ApiOutcome
import javax.inject.Inject

/** The pronunciation server: feedback for an attempt (written in [language]) and upload of a take. */
interface FeedbackApi {
    suspend fun fetchFeedback(attemptId: String, language: String): ApiOutcome<FeedbackDto>

    suspend fun submitTake(request: TakeSubmission): ApiOutcome<TakeResultDto>
}

/** The second pronunciation source, used while the toggle is on (the test-mode fake pronunciation answers). */
interface SecondaryFeedbackApi : FeedbackApi

/** The keys (RedirectInput.id) of the saved pronunciation questions, kept in [prefs]. */
class SavedKeyStore(private val prefs: SharedPreferences) {
    /** The saved keys, in the order they were saved. */
    val keys: Set<String>
        get() = prefs.getString(KEY, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }?.toCollection(LinkedHashSet()) ?: LinkedHashSet()

    fun add(id: String) = write(keys + id)

    fun remove(id: String) = write(keys - id)

    fun removeWhere(predicate: (String) -> Boolean) = write(keys.filterNot(predicate))

    private fun write(ids: Collection<String>) {
        prefs.edit().putString(KEY, ids.joinToString(SEPARATOR)).apply()
    }

    private companion object {
        const val KEY = "saved_pronunciation_keys"
        const val SEPARATOR = "\n"
    }
}

/**
 * What the pronunciation repository holds for the current user. [epoch] advances on every reset or
 * user change, [version] only on resetAll. Per question key (RedirectInput.key()): [scores] the
 * latest scored take, [fences] the take version a store must still match (UpdateSlotAction) and
 * [analyses] the feedback fetched for an attempt, as (attemptId, feedback) (MarkAttemptAction).
 */
data class SyncState(
    val epoch: Long = 0L,
    val version: Long = 0L,
    val userId: String? = null,
    val scores: Map<String, Take> = emptyMap(),
    val fences: Map<String, Long> = emptyMap(),
    val analyses: Map<String, Pair<String, FeedbackResult>> = emptyMap(),
    val session: SyncTask = SyncTask(),
)

/** Holds the [SyncState]. */
class SyncStateStore @Inject constructor() {
    val state = MutableStateFlow(SyncState())

    /** The feedback stored for [key] when it belongs to [attemptId]. */
    fun cachedFeedback(key: RedirectInput, attemptId: String): FeedbackResult? =
        state.value.analyses[key.key()]?.takeIf { it.first == attemptId }?.second

    /** Forgets the take, its fence and its feedback for [key]. */
    fun clearKey(key: RedirectInput) {
        val id = key.key()
        state.update { s ->
            s.copy(scores = s.scores - id, fences = s.fences - id, analyses = s.analyses - id)
        }
    }

    /** Starts empty state for [userId]; the epoch advances so pending replies become stale. */
    fun resetForUser(userId: String) {
        state.update { s -> SyncState(epoch = s.epoch + 1L, version = s.version, userId = userId) }
    }
}

/** The recorded take files, one folder per user under [root]. */
class TakeFileStore(private val root: File) {
    private fun userDir(userId: String) = File(root, userId)

    fun findTake(userId: String, takeId: String): File? =
        File(userDir(userId), takeId).takeIf { it.isFile }

    /** Copies [file] in as take [takeId] of [userId] and returns the stored file. */
    @Throws(IOException::class)
    fun saveTake(userId: String, takeId: String, file: File): File {
        val dir = userDir(userId)
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
        return file.copyTo(File(dir, takeId), overwrite = true)
    }

    fun deleteUser(userId: String) {
        userDir(userId).deleteRecursively()
    }

    /** Moves the takes of [from] to [to] (a guest signing in). */
    fun moveUser(from: String, to: String) {
        val source = userDir(from)
        if (!source.isDirectory) return
        val target = userDir(to)
        if (!source.renameTo(target)) {
            source.copyRecursively(target, overwrite = true)
            source.deleteRecursively()
        }
    }

    fun clear() {
        root.listFiles()?.forEach { it.deleteRecursively() }
    }
}
