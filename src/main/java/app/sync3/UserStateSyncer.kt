/*
 * Keeps the current user's feedback and take results in sync between the remote feedback APIs, the
 * in-memory sync state, local take files and saved keys. Each call that reads or changes the state
 * takes the gate lock and runs switchUser first, so a user change is detected and the state is
 * reset or carried over before it is used. Network calls run outside the lock: the epoch is read
 * under the lock beforehand, and publishIfCurrent compares it again afterwards, returning STALE if
 * a reset or user switch happened in between. resetAll and clearIfCurrent bump the epoch, which
 * turns every in-flight request stale.
 */
package app.sync3

import config.FeatureToggle
import datasource.FeedbackApi
import datasource.SavedKeyStore
import datasource.SecondaryFeedbackApi
import datasource.SyncState
import datasource.SyncStateStore
import datasource.TakeFileStore
import datasource.TakePlayer
import domain.SyncRepository
import dto.DtoMapper
import dto.TakeSubmission
import feedback.GoodnessToken
import feedback.Quality
import feedback.ScoreBreakdown
import feedback.Subscore
import feedback.TranscriptLine
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.AttemptNotFound
import model.Drill
import model.ErrorItem
import model.ErrorKind
import model.FeedbackResult
import model.GenericError
import model.IncompleteScore
import model.Outdated
import model.RecordingInfo
import app.pronunciation3.RedirectFailure
import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectOutput
import app.pronunciation3.RedirectSuccess
import model.RegionDelta
import model.ScoreDetail
import model.Segment
import app.pronunciation3.SyncTask
import model.Take
import model.feedbackErrorOf
import model.WordScore
import network.ApiError
import network.ApiSuccess
import network.ApiUnavailable
import user.TestModeProvider
import user.UserIdProvider
import user.UserSessionProvider

/**
 * Each network call picks remoteVocabSource when morphologyEnabled() is true at that moment and
 * remoteHistory otherwise, so one syncer can use both backends over its lifetime.
 */
class UserStateSyncer(
    private val remoteHistory: FeedbackApi,
    private val remoteVocabSource: SecondaryFeedbackApi,
    private val localStore: SavedKeyStore,
    val stateHolder: SyncStateStore,
    private val sessionHolder: TakeFileStore,
    private val morphologyEnabled: FeatureToggle,
    private val activeSession: TestModeProvider,
    private val ensureLocal: UserIdProvider,
    accountProvider: UserSessionProvider,
    private val stateRead: UserSessionProvider,
    private val migrateSaved: TakePlayer,
) : SyncRepository {

    /**
     * A kotlinx Mutex is not reentrant, so code already holding gate must not call syncUser,
     * publishIfCurrent or another locking method, or it will suspend forever.
     */
    private val gate = Mutex()

    override suspend fun syncVocabulary(
        key: RedirectInput,
        attemptId: String,
        takeId: String,
    ): RedirectOutput<FeedbackResult> {
        // The epoch is read after the user switch so that it belongs to the current user's state.
        val epoch = gate.withLock {
            switchUser()
            stateHolder.state.value.epoch
        }
        // A cache hit returns at once, with no network call and no epoch check.
        val cached = stateHolder.cachedFeedback(key, attemptId)
        if (cached != null) {
            return RedirectSuccess(cached)
        }
        val mapped: RedirectOutput<FeedbackResult> =
            when (val out = (if (morphologyEnabled()) remoteVocabSource else remoteHistory).fetchFeedback(
                attemptId,
                takeId)) {
                is ApiSuccess -> {
                    val data = out.data
                    // A blank audio URL becomes null rather than an empty path.
                    val defs = data.transcript.orEmpty().map { d ->
                        TranscriptLine(d.text.orEmpty(), d.reading.orEmpty(), DtoMapper.toQuality(d.quality), d.meaning.orEmpty(), audioPath = d.audioUrl?.takeIf { it.isNotBlank() })
                    }
                    // Error types are trimmed and lowercased before matching, so " Missing " maps
                    // to MISSING, while an unknown or absent type drops the item.
                    val deviations = data.errors.orEmpty().mapNotNull { dev ->
                        val kind = when (dev.type?.trim()?.lowercase() ?: "") {
                            "missing" -> ErrorKind.MISSING
                            "substitution" -> ErrorKind.SUBSTITUTION
                            "extra" -> ErrorKind.EXTRA
                            else -> null
                        } ?: return@mapNotNull null
                        ErrorItem(kind, dev.expected.orEmpty(), dev.actual.orEmpty(), dev.hint.orEmpty())
                    }
                    val sg = data.score
                    // x stays null when the response has no score block.
                    val x = sg?.let { db ->
                        val transcriptTokens = db.transcriptTokens.orEmpty().mapNotNull { tok ->
                            val s = tok.score ?: return@mapNotNull null
                            GoodnessToken(s.toFloat(), tok.weight)
                        }
                        val corrected = db.correctedTokens.orEmpty().mapNotNull { tok ->
                            val s = tok.score ?: return@mapNotNull null
                            GoodnessToken(s.toFloat(), tok.weight)
                        }
                        // The overall score is rounded to the nearest integer, e.g. 87.5 becomes
                        // 88, and a missing value becomes 0.
                        val overall = db.overall?.roundToInt() ?: 0
                        // Both maxima fall back to 0f when no scored tokens remain.
                        val correctedMax = corrected.maxOfOrNull { it.score } ?: 0f
                        val transcriptMax = transcriptTokens.maxOfOrNull { it.score } ?: 0f
                        // The deviation maps match, slight and large to GOOD, FAIR and BAD;
                        // anything else, including null, becomes NEUTRAL.
                        val subscores = db.subscores.orEmpty().map { s ->
                            val q = when (s.deviation?.trim()?.lowercase() ?: "") {
                                "match" -> Quality.GOOD
                                "slight" -> Quality.FAIR
                                "large" -> Quality.BAD
                                else -> Quality.NEUTRAL
                            }
                            // Only title, quality, rationale, suggestion and practicePrompt come
                            // from the response; the other fields are left empty or null.
                            Subscore(title = s.title.orEmpty(), readout = "", quality = q, tip = "", evidence = "", score = null, tone = null, delta = null, rationale = s.rationale, suggestion = s.suggestion, practicePrompt = s.practicePrompt)
                        }
                        ScoreDetail(
                            overall,
                            ScoreBreakdown(
                                emptyList(),
                                emptyList(),
                                emptyList(),
                                emptyList(),
                                transcriptTokens,
                                corrected,
                                correctedMax,
                                transcriptMax,
                                true,
                                false,
                                "",
                                subscores,
                            ),
                            db.drills.orEmpty().map { ex -> Drill(ex.prompt.orEmpty(), ex.answer.orEmpty()) },
                            db.regions.orEmpty().map { deltaRegion ->
                                RegionDelta(
                                    region = deltaRegion.region.orEmpty(),
                                    tone = deltaRegion.tone.orEmpty(),
                                    rationale = deltaRegion.rationale.orEmpty(),
                                    flagged = deltaRegion.flagged ?: false,
                                )
                            },
                        )
                    }
                    RedirectSuccess(FeedbackResult(defs, deviations, x))
                }
                is ApiError -> RedirectFailure(feedbackErrorOf(out.exception))
                is ApiUnavailable -> RedirectFailure(GenericError(null, null))
            }
        // The result is handed out only if the epoch is unchanged and, for a success,
        // MarkAttemptAction accepts the value; otherwise the caller gets STALE.
        val result = publishIfCurrent(epoch, mapped, MarkAttemptAction(this, epoch, key, attemptId))
        // The server no longer knows this attempt: drop the cached attempt for the key.
        if ((result as? RedirectFailure)?.error == AttemptNotFound) {
            // The entry is removed only if it still holds this attempt, so an attempt stored for
            // the key in the meantime is kept.
            stateHolder.state.update { state ->
                if (state.analyses[key.id]?.first == attemptId) {
                    state.copy(analyses = state.analyses - key.id)
                } else {
                    state
                }
            }
        }
        return result
    }

    /**
     * A fresh SyncState is built, so every field except epoch and version takes its constructor
     * default. With epoch 4 and version 7 the state becomes 5 and 8, and 8 is returned.
     */
    override suspend fun resetAll(): Long =
        gate.withLock {
            val next = stateHolder.state.updateAndGet {
                SyncState(epoch = it.epoch + 1L, version = 1L + it.version)
            }
            sessionHolder.clear()
            next.version
        }

    /**
     * The cache is read after the lock is released, so a reset may land between the user check and
     * the read.
     */
    override suspend fun lookupCached(key: RedirectInput, attemptId: String): FeedbackResult? {
        syncUser()
        return stateHolder.cachedFeedback(key, attemptId)
    }

    override suspend fun findSession(key: RedirectInput): Take? {
        syncUser()
        return stateHolder.state.value.scores[key.id]
    }

    /**
     * A null version clears unconditionally. A version that no longer matches, such as 8 after
     * another reset moved it to 9, leaves everything untouched.
     */
    override suspend fun clearIfCurrent(version: Long?) {
        gate.withLock {
            if (version != null && stateHolder.state.value.version != version) {
                return@withLock
            }
            // The epoch is bumped to invalidate in-flight requests while the version is kept, so
            // the same version can be used to clear again later.
            stateHolder.state.update { SyncState(epoch = 1L + it.epoch, version = it.version) }
            sessionHolder.clear()
        }
    }

    // Hands out the result only if no reset or user change happened since the request started.
    suspend fun <T> publishIfCurrent(
        epoch: Long,
        result: RedirectOutput<T>,
        accept: (T) -> Boolean,
    ): RedirectOutput<T> =
        gate.withLock {
            // With no user recorded, the result is dropped without switching users.
            if (stateHolder.state.value.userId == null) {
                return@withLock STALE
            }
            switchUser()
            // && binds tighter than ||, so accept runs only on a success whose epoch still
            // matches; a failure passes through unchanged when the epoch matches.
            if (stateHolder.state.value.epoch != epoch || result is RedirectSuccess && !accept(result.value)) {
                STALE
            } else {
                result
            }
        }

    override suspend fun syncUser(): String =
        gate.withLock {
            switchUser()
        }

    override suspend fun clearKey(key: RedirectInput) =
        gate.withLock {
            switchUser()
            stateHolder.clearKey(key)
        }

    override suspend fun isSaved(item: RedirectInput): Boolean =
        item.id in listKeys()

    override suspend fun removeSession(item: RedirectInput) {
        // listKeys runs first for its side effect of purging test entries outside test mode; its
        // result is not needed.
        listKeys()
        localStore.remove(item.id)
    }

    override suspend fun countSavedKeys(): Int =
        listKeys().size

    /**
     * In test mode all keys are returned as stored.
     */
    override suspend fun listKeys(): Set<String> {
        val keys = localStore.keys
        if (activeSession()) {
            return keys
        }
        // The early return avoids a write to storage when there is nothing to purge.
        if (keys.none { RedirectInput.isTestValue(it) }) {
            return keys
        }
        // Test entries are purged from storage outside of test mode.
        localStore.removeWhere(RedirectInput.Companion::isTestValue)
        // The filter runs on the snapshot taken before removal and keeps its order in a
        // LinkedHashSet.
        return keys.filterNotTo(LinkedHashSet()) { RedirectInput.isTestValue(it) }
    }

    override fun disposePlayer() {
        migrateSaved.release()
    }

    override suspend fun playTake(key: RedirectInput): Boolean {
        val file = gate.withLock {
            val userId = switchUser()
            // Returning from inside the inline withLock releases the lock. The method reports
            // false when the key has no stored take or no file is found for it.
            val take = stateHolder.state.value.scores[key.id] ?: return false
            sessionHolder.findTake(userId, take.takeId)
        } ?: return false
        // Playback starts after the lock is released.
        migrateSaved.play(file)
        return true
    }

    override suspend fun submitTake(
        key: RedirectInput,
        attemptId: String,
        takeId: String,
        file: File,
        text: String,
        recording: RecordingInfo,
    ): RedirectOutput<Take> {
        // These vals are assigned inside the inline withLock lambda, so each is set exactly once
        // before use.
        val savedFile: File
        val epoch: Long
        val version: Long
        gate.withLock {
            val userId = switchUser()
            // A failure to copy the file locally ends the call before any network request, with
            // the "local_io" reason.
            savedFile = try {
                sessionHolder.saveTake(userId, takeId, file)
            } catch (e: IOException) {
                return RedirectFailure(GenericError(null, "local_io"))
            }
            epoch = stateHolder.state.value.epoch
            // The key's fence value is captured with the epoch, and 0 is used when the key has
            // none yet.
            version = stateHolder.state.value.fences[key.id] ?: 0L
        }
        val request = TakeSubmission(key, attemptId, takeId, savedFile, text, recording)
        val mapped: RedirectOutput<Take> =
            when (val out = (if (morphologyEnabled()) remoteVocabSource else remoteHistory).submitTake(request)) {
                is ApiSuccess -> {
                    val data = out.data
                    // A blank resultId counts as missing, and a success needs both an id and a
                    // score; otherwise the result is IncompleteScore.
                    val resultId = data.resultId?.takeIf { it.isNotBlank() }
                    val score = data.score
                    if (resultId != null && score != null) {
                        val segments = data.segments.orEmpty().mapNotNull { seg ->
                            val start = seg.start?.takeIf { it >= 0 } ?: return@mapNotNull null
                            val end = seg.end?.takeIf { it > start } ?: return@mapNotNull null
                            Segment(seg.text.orEmpty(), start, end, DtoMapper.toQuality(seg.quality))
                        }
                        val words = data.words.orEmpty().map { word ->
                            WordScore(word.text.orEmpty(), word.index ?: -1, DtoMapper.toQuality(word.quality))
                        }
                        RedirectSuccess(Take(resultId, score.roundToInt(), data.comment.orEmpty(), segments, words, takeId))
                    } else {
                        RedirectFailure(IncompleteScore)
                    }
                }
                is ApiError -> RedirectFailure(feedbackErrorOf(out.exception))
                is ApiUnavailable -> RedirectFailure(GenericError(null, null))
            }
        // UpdateSlotAction receives the fence value captured under the lock as its acceptance
        // check.
        return publishIfCurrent(epoch, mapped, UpdateSlotAction(this, epoch, key, version))
    }

    override suspend fun getState(): SyncTask {
        syncUser()
        val s = stateHolder.state.value
        // The returned session is stamped with the current epoch, which confirmSession later
        // compares.
        return s.session.copy(epoch = s.epoch, version = s.version)
    }

    /**
     * Takes no lock itself; every call in this class makes it while holding gate.
     */
    suspend fun switchUser(): String {
        val current = ensureLocal()
        val previous = stateHolder.state.value.userId
        // The first user seen gets its local take files cleared and a state reset to that user.
        if (previous == null) {
            sessionHolder.clear()
            stateHolder.resetForUser(current)
            return current
        }
        if (previous != current) {
            // A guest signing in keeps its data; any other switch starts from scratch.
            val promote = previous == "guest" && current.startsWith("u:")
            if (!promote) {
                stateHolder.resetForUser(current)
                sessionHolder.deleteUser(previous)
            } else {
                stateHolder.state.update { s -> s.copy(userId = current) }
                sessionHolder.moveUser(previous, current)
            }
        }
        return current
    }

    override suspend fun confirmSession(session: SyncTask): Boolean =
        gate.withLock {
            switchUser()
            var applied = false
            // update may rerun its lambda on contention, so applied is set in both branches and
            // the final run decides the result.
            stateHolder.state.update { state ->
                if (state.userId != null && state.epoch == session.epoch) {
                    applied = true
                    state.copy(session = session)
                } else {
                    applied = false
                    state
                }
            }
            applied
        }

    companion object {
        /**
         * One shared failure instance stands for every stale result.
         */
        val STALE = RedirectFailure(Outdated)
    }
}
