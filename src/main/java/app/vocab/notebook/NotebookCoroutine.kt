package app.vocab.notebook

import app.coroutine.state.Failure
import app.helpers.isAnyOf
import app.helpers.toDictionaryEntry
import app.helpers.AppUtils.unwrapResult
import app.home.toNotebookHome
import app.mappers.toSessionState
import app.requests.NotebookStatusRequest
import app.status.toNotebookStatus
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2
import app.vocab.notebook2.VocabResolveRepository
import app.vocab.notebook2.VocabSessionLocalStore
import app.vocab.notebook2.VocabSessionRepository
import app.belmeria.BelmeRiaAbandonResultDto
import app.belmeria.BelmeRiaAddWordRequestDto
import app.belmeria.BelmeRiaAddWordResultDto
import app.belmeria.BelmeRiaAnswerRequestDto
import app.belmeria.BelmeRiaCollectionAddWordRequestDto
import app.belmeria.BelmeRiaReplayRequestDto
import app.belmeria.BelmeRiaSessionDto
import app.belmeria.BelmeRiaSessionSnapshotDto
import app.belmeria.BelmeRiaStatusDto
import app.belmeria.addResultOf
import app.belmeria.answerLabelOf
import app.belmeria.toNotebookSession
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import syrevel.AlreadyInCollection
import syrevel.CollectionNotFound
import syrevel.DictionaryLookupResult
import domain.InvalidWordIdException
import syrevel.NotebookSession
import syrevel.ServerError
import syrevel.SessionAbandoned
import syrevel.TodayProgress
import syrevel.BelmeRiaAnswerOutcome
import syrevel.BelmeRiaAnswerSubmission
import syrevel.BelmeRiaWordRequest

/**
 * Suspend blocks of the data store and the vocab notebook, the one to run chosen by [caseIndex].
 */
class NotebookCoroutine private constructor(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    /** Reads the stored data, transforms it in [context] and writes it back when it changed. */
    constructor(store: FileDataStore, context: CoroutineContext, transform: suspend (Any?) -> Any?) :
        this(1, null, context, store, transform)

    /**
     * Leaves receiver null, so it only suits cases that never read it. Cases 2, 4, 5, 8 and the
     * default need the other constructor.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, null, firstArg, secondArg, thirdArg)

    constructor(receiver: Any?, firstArg: String?, secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, receiver, firstArg, secondArg, thirdArg)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        // Any index outside 0 to 8 runs the abandon request.
        return when (caseIndex) {
            0 -> {
                val version = thirdArg as Ref.IntRef
                val data = firstArg as Ref.ObjectRef<Any?>
                val store = secondArg as FileDataStore
                try {
                    data.element = store.readFromDisk()
                    // If reading the version throws after the read succeeded, the freshly read
                    // data is what gets written back.
                    version.element = store.coordinator.currentVersion()
                } catch (e: StoreCorruptionException) {
                    // on corruption the current value is written again and its version taken
                    version.element = store.writeData(data.element, true)
                }
                Unit
            }
            1 -> {
                val store = secondArg as FileDataStore
                val current = store.readOrRecover(true)
                val newData = withContext(firstArg as CoroutineContext) {
                    (thirdArg as suspend (Any?) -> Any?)(current.value)
                }
                val value = current.value
                // The transform is handed the stored value itself, so a transform that changes
                // that object in place alters its hash code. The check then fails and nothing is
                // written. A null value counts as hash 0.
                if ((value?.hashCode() ?: 0) != current.storedHashCode) {
                    throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                }
                // Equality, not identity, decides the write, so a transform that returns an equal
                // value leaves the file untouched. The new value is returned either way.
                if (current.value != newData) {
                    store.writeData(newData, true)
                }
                newData
            }
            2 -> {
                val repository = receiver as BelmeRiaRepository
                val sessionId = firstArg as String
                val result = repository.practiceApi.client.post(
                    "v2/notebook/sessions/$sessionId/replay",
                    secondArg as BelmeRiaReplayRequestDto,
                    null,
                    null,
                    BelmeRiaSessionDto::class.java,
                )
                val response = unwrapResult(result, repository.errorMapper)
                val original = thirdArg as NotebookSession
                val replayed = toNotebookSession(response, original.sessionType, original.collectionId, repository.warn)
                // a replay without items keeps the original ones
                val empty = replayed.items.isEmpty()
                // Progress, settings, title, summary and history always come from the original
                // session. Only the items and their count can come from the replay.
                val session = replayed.copy(
                    itemCount = if (empty) original.itemCount else replayed.itemCount,
                    progress = original.progress,
                    settings = original.settings,
                    title = original.title,
                    summary = original.summary,
                    history = original.history,
                    items = if (empty) original.items else replayed.items,
                    sessionId = replayed.serverSessionId ?: original.sessionId,
                )
                // Both the server and the original may lack an id, and a session without one is
                // refused even though the call itself returned.
                if (session.sessionId == null) {
                    throw ServerError(200, "replay_missing_session_id", false)
                }
                session
            }
            3 -> {
                val submission = secondArg as BelmeRiaAnswerSubmission
                val repository = firstArg as BelmeRiaRepository
                val result = repository.submitAnswer(submission.sessionId, thirdArg as BelmeRiaAnswerRequestDto)
                // Only an explicit false rejects. A missing flag counts as accepted.
                val rejected = result.accepted == false
                val points = result.points ?: 0
                val outcome = BelmeRiaAnswerOutcome(
                    !rejected,
                    result.correct ?: false,
                    result.advance ?: true,
                    result.sessionCompleted ?: false,
                    answerLabelOf(result.grade),
                    result.feedback,
                    if (points < 0) 0 else points,
                    result.progress?.let { progress ->
                        val correct = progress.correctCount ?: 0
                        val wrong = progress.wrongCount ?: 0
                        // A missing total is rebuilt from the counts, e.g. 3 correct and 2 wrong
                        // give 5.
                        TodayProgress(progress.total ?: correct + wrong, correct, wrong)
                    },
                    result.mastered ?: false,
                )
                // The outcome is built before this check but dropped when the answer is rejected.
                // Only an accepted answer marks the card as answered.
                if (rejected) {
                    throw ServerError(200, "answer_not_accepted", true)
                }
                repository.markAnswered(submission.cardId)
                outcome
            }
            4 -> {
                val entry = (receiver as VocabResolveRepository).lookupCached(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                )
                // Null when nothing is cached or when the entry cannot be converted.
                entry?.let { toDictionaryEntry(it) }?.let { DictionaryLookupResult(it, null, null, true) }
            }
            5 -> {
                val request = receiver as BelmeRiaWordRequest
                val repository = secondArg as CollectionRepository
                val errorMapper = repository.errorMapper
                val tokenProvider = repository.tokenProvider
                // A null or non-numeric word id is rejected here, so request.wordId is never null
                // after this line.
                val wordId = request.wordId?.toLongOrNull() ?: throw InvalidWordIdException(request.wordId)
                val collectionId = firstArg as String?
                if (collectionId != null) {
                    // A collection id that is not numeric fails before any request is sent.
                    val targetId = collectionId.toLongOrNull() ?: throw CollectionNotFound.INSTANCE
                    val body = BelmeRiaCollectionAddWordRequestDto(
                        thirdArg as String,
                        tokenProvider.invoke() as String,
                        wordId,
                    )
                    val response = unwrapResult(repository.collectionApi.addWord(targetId, body), errorMapper)
                    if (response.success != false) {
                        // The status is trimmed and lowercased first, so " Already_In_Collection "
                        // also counts as already present. A null success flag counts as success.
                        val status = response.status?.trim()?.lowercase()
                        if (status != "already_in_collection") {
                            return addResultOf(response.status, response.wordId, request, false)
                        }
                    }
                    // The id the response carries wins. Otherwise the id from the request is used.
                    return AlreadyInCollection(response.wordId?.toString() ?: request.wordId ?: request.term)
                }
                val body = BelmeRiaAddWordRequestDto(wordId, tokenProvider.invoke() as String)
                val result = repository.wordsApi.client.post(
                    "v2/notebook/words",
                    body,
                    null,
                    null,
                    BelmeRiaAddWordResultDto::class.java,
                )
                val response = unwrapResult(result, errorMapper)
                // Without a collection, a word counts as a duplicate only when the flag is exactly
                // true.
                addResultOf(response.status, response.wordId, request, response.duplicate == true)
            }
            6 -> {
                val repository = firstArg as BelmeRiaRepository2
                val sessionId = secondArg as String
                val result = repository.homeApi.fetchHome(sessionId, repository.tokenProvider.invoke() as String)
                val home = unwrapResult(result, repository.errorMapper)
                val cacheKey = thirdArg as String
                // caching is best effort
                runCatching {
                    repository.responseCache.save(home, cacheKey, "home", sessionId)
                }
                toNotebookHome(home, false)
            }
            7 -> {
                val repository = firstArg as BelmeRiaRepository2
                val token = repository.tokenProvider.invoke() as String
                val sessionId = secondArg as String
                // coroutineScope returns only after the request block and any children it starts
                // have finished. A failure in them is thrown here.
                val status = coroutineScope(
                    NotebookStatusRequest(null, sessionId, token, repository)
                        as suspend CoroutineScope.() -> BelmeRiaStatusDto,
                )
                val cacheKey = thirdArg as String
                // caching is best effort
                runCatching {
                    repository.responseCache.save(status, cacheKey, "status", sessionId)
                }
                toNotebookStatus(status, false)
            }
            8 -> {
                val snapshot = (receiver as BelmeRiaRepository2).responseCache.load(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    BelmeRiaSessionSnapshotDto::class.java,
                )
                // Null when no snapshot is stored under these keys.
                snapshot?.let { toSessionState(it, true) }
            }
            else -> {
                val repository = receiver as VocabSessionRepository
                val errorMapper = repository.errorMapper
                val sessionId = firstArg as String
                val result = repository.sessionApi.client.post(
                    "v2/notebook/sessions/$sessionId/abandon",
                    null,
                    null,
                    null,
                    BelmeRiaAbandonResultDto::class.java,
                )
                // a session the server no longer has open raises no event
                if ((result !is Failure ||
                        !isAnyOf(errorMapper.errorCode(result.body), "SESSION_NOT_ACTIVE", "SESSION_NOT_FOUND")) &&
                    unwrapResult(result, errorMapper).success == true
                ) {
                    repository.events.post(SessionAbandoned)
                }
                // Reached whether or not the event was posted, so a session the server reports as
                // not open is still deleted locally.
                val localSessionId = thirdArg as String
                // removing the local copy is best effort
                runCatching {
                    (repository.sessionStore as VocabSessionLocalStore).dao.deleteByIds(listOf(localSessionId))
                }
                Unit
            }
        }
    }
}
