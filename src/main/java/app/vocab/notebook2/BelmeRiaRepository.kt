/*
 * Runs notebook study sessions against a remote API. createSession opens a replay on the server,
 * sendAnswer records one answer, and completeSession closes the session. Before posting inline,
 * sendAnswer and completeSession each write a VocabOutboxItem to the outbox on the IO dispatcher,
 * holding the request path and the JSON payload. Each public call maps server error codes to
 * session errors in recoverCatching. Completion syncs pending lessons first, and retries once if
 * the server reports unsynced answers and a flush moved at least one record. Local session rows
 * are cleared only after completion succeeds.
 */
package app.vocab.notebook2

import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.helpers.AppUtils
import app.helpers.hasErrorCode
import app.helpers.unwrap
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaAnswerRequestDto
import app.belmeria.BelmeRiaAnswerResultDto
import app.belmeria.BelmeRiaCompleteRequestDto
import app.belmeria.BelmeRiaReplayRequestDto
import app.belmeria.allowAlreadyCompleted
import app.provider.ApiValueSupplier
import app.provider.StringSupplier
import app.provider.VocabAvailabilitySupplier
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookSessionApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.WordExistenceChecker
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.vocab.notebook2.VocabIngestRepository as NotebookDatabase
import database.NotebookDatabase as NotebookOutbox
import app.vocab.notebook2.NotebookRepository
import syrevel.AnswerResult
import syrevel.SessionIncomplete as AnswersNotSyncedError
import syrevel.DeckTag
import syrevel.NetworkException
import syrevel.NotebookSession
import syrevel.ReplayNotAllowedError
import syrevel.SessionNotCompletedError
import syrevel.StudyMode
import syrevel.StudySessionExpiredError
import syrevel.BelmeRiaAnswerSubmission
import syrevel.VocabOutboxItem

/**
 * Notebook session repository: opens, answers and completes study sessions on the
 * server, queueing answers and completions in the outbox before posting them.
 */
class BelmeRiaRepository(
    private val remoteApi: NotebookSessionApi,
    private val localSource: NotebookDatabase,
    internal val errorMapper: NotebookErrorMapper,
    private val cacheController: NotebookOutbox,
    private val userIdProvider: StringSupplier,
    private val deviceIdProvider: ApiValueSupplier,
    private val notebookReplayHub: WordExistenceChecker,
    // When true, flip-card sessions are not opened on the server.
    private val isDictionaryDefault: VocabAvailabilitySupplier,
) : NotebookSessionRepository {

    /**
     * Serializes the request DTOs into payloadJson, so each outbox row stores the same body that
     * is posted inline.
     */
    private val gson = Gson()

    private val wordLookup: (String) -> Boolean = { word -> word.isNotBlank() }

    override suspend fun createSession(
        sessionId: String,
        studyMode: StudyMode?,
        session: NotebookSession,
    ): Result<NotebookSession> {
        // A session with no server id fails here with StudySessionExpiredError, before the flag
        // check and before any network call.
        val serverSessionId =
            session.sessionId ?: return Result.failure(StudySessionExpiredError.INSTANCE)

        // Short-circuit: flip-card mode with the flag on never opens a server session.
        if (studyMode?.isFlipCardMode == true && isDictionaryDefault() == true) {
            return Result.success(session)
        }
        // A null studyMode leaves studyMode null in the request.
        val modeName = studyMode?.apiValue
        val request = BelmeRiaReplayRequestDto(
            userId = userIdProvider(),
            deviceId = deviceIdProvider(),
            appDay = sessionId,
            studyMode = modeName,
        )
        // The block returns the caller's session, so the response of createReplay is never read.
        return AppUtils.safeCallSuspend(errorMapper) {
            remoteApi.createReplay(serverSessionId, request)
            session
        }.recoverCatching { error ->
            throw when {
                // Error codes are checked before the NetworkException type test.
                // SESSION_NOT_ACTIVE becomes SessionNotCompletedError, and SESSION_NOT_FOUND
                // becomes StudySessionExpiredError. Any other error is rethrown unchanged.
                error.hasErrorCode("SESSION_NOT_ACTIVE") -> SessionNotCompletedError.INSTANCE
                error.hasErrorCode("SESSION_NOT_FOUND") -> StudySessionExpiredError.INSTANCE
                error is NetworkException -> ReplayNotAllowedError.INSTANCE
                else -> error
            }
        }
    }

    override suspend fun sendAnswer(
        submission: BelmeRiaAnswerSubmission,
    ): Result<BelmeRiaAnswerResultDto> {
        // The term id string goes through ValueParser.parseLong before it is sent.
        val request = BelmeRiaAnswerRequestDto(
            dictionaryTermId = ValueParser.parseLong(submission.termId),
            resultValue = submission.result.value,
            answerResult = submission.answerResult.apiValue,
            clientRecordId = submission.clientRecordId.value,
            responseTimeMs = submission.responseTimeMs,
            showingTerm = submission.showingTerm,
            showingDefinition = submission.showingDefinition,
        )

        // Queue the outbox row before the inline post.
        val outboxItem = VocabOutboxItem(
            clientRecordId = submission.clientRecordId.value,
            type = if (submission.answerResult == AnswerResult.TECHNICAL_ERROR) DeckTag.TECHNICAL_ERROR else DeckTag.ANSWER,
            sessionId = submission.sessionId,
            path = "v2/notebook/sessions/${submission.sessionId}/answers",
            payloadJson = gson.toJson(request),
            sessionDay = submission.appDay,
        )
        // This insert runs outside safeCallSuspend, so a failing insert throws out of sendAnswer
        // instead of returning a failed Result, and the post is never attempted.
        withContext(Dispatchers.IO) {
            cacheController.insertOutboxItem(outboxItem)
        }

        return AppUtils.safeCallSuspend(errorMapper) {
            postAnswerOrSentinel(submission.sessionId, request)
        }.recoverCatching { error ->
            throw when {
                // Both SESSION_NOT_ACTIVE and SESSION_NOT_FOUND become StudySessionExpiredError.
                // Other errors pass through unchanged, including a sentinel-free failure from
                // postAnswerOrSentinel.
                error.hasErrorCode("SESSION_NOT_ACTIVE", "SESSION_NOT_FOUND") ->
                    StudySessionExpiredError.INSTANCE
                else -> error
            }
        }
    }

    override suspend fun completeSession(
        sessionId: String,
        studyMode: StudyMode,
        backEndSession: NotebookSession,
    ): Result<NotebookSession> {
        val serverSessionId =
            backEndSession.sessionId ?: return Result.failure(StudySessionExpiredError.INSTANCE)

        // allowAlreadyCompleted comes from the study mode, so the server's handling of an
        // already-closed session depends on the mode.
        val requestDto = BelmeRiaCompleteRequestDto(
            userId = userIdProvider(),
            deviceId = deviceIdProvider(),
            allowAlreadyCompleted = studyMode.allowAlreadyCompleted,
        )

        // Queue the outbox row before the inline complete.
        val outboxItem = VocabOutboxItem(
            clientRecordId = sessionId,
            type = DeckTag.COMPLETE,
            sessionId = serverSessionId,
            path = "v2/notebook/sessions/$serverSessionId/complete",
            payloadJson = gson.toJson(requestDto),
            sessionDay = backEndSession.sessionDay,
        )
        // The completion row is keyed by the local sessionId and tagged COMPLETE. Its path uses
        // the server session id.
        withContext(Dispatchers.IO) {
            cacheController.insertOutboxItem(outboxItem)
        }

        return AppUtils.safeCallSuspend(errorMapper) {
            val completed = completeWithResync(serverSessionId, requestDto)
            // This runs only if completeWithResync returns without throwing, so local rows stay in
            // place whenever completion fails.
            clearLocalSession(sessionId)
            backEndSession
        }.recoverCatching { error ->
            throw when {
                error.hasErrorCode("SESSION_NOT_ACTIVE", "SESSION_NOT_FOUND") ->
                    StudySessionExpiredError.INSTANCE
                else -> error
            }
        }
    }

    // Failures while clearing local session data are ignored.
    private suspend fun clearLocalSession(sessionId: String) {
        // runCatching swallows any exception, so a failed removal never turns a completed session
        // into an error.
        runCatching {
            localSource.removeSessions(com.bumptech.glide.BindingHelpers.singletonList(sessionId))
        }
    }

    // Answers the server already treats as final map to the sentinel result.
    private suspend fun postAnswerOrSentinel(
        sessionId: String,
        request: BelmeRiaAnswerRequestDto,
    ): BelmeRiaAnswerResultDto {
        // The server result is inspected before unwrapping, so a finality error can be turned into
        // a success.
        val res = remoteApi.postAnswer(sessionId, request)
        if (res is Failure) {
            val error = res.error
            // The body code is errorCode, or code when errorCode is null, then trimmed and
            // uppercased: " abc " is compared as "ABC". The trailing == true treats an unparsable
            // body or a missing code as not answered.
            val alreadyAnswered = error is HttpError &&
                errorMapper.parseErrorBody(error.errorBody)?.let { body ->
                    (body.errorCode ?: body.code)
                        ?.trim()
                        ?.uppercase() in NotebookErrorMapper.FINAL_ERROR_CODES
                } == true
            if (alreadyAnswered) {
                return ALREADY_ANSWERED_SENTINEL
            }
        }
        // Success and every non-final failure go through unwrap with the error mapper.
        return res.unwrap(errorMapper)
    }

    private suspend fun completeWithResync(
        serverSessionId: String,
        requestDto: BelmeRiaCompleteRequestDto,
    ): Any? {
        // Pending lessons are synced before the first attempt, and the result of that sync is
        // ignored.
        localSource.syncPendingLessons(serverSessionId)
        val res = remoteApi.completeSession(serverSessionId, requestDto)
        // A success, or any failure that does not map to AnswersNotSyncedError, is returned
        // directly with no retry.
        if (res !is Failure || errorMapper.toFailure(res.error) !is AnswersNotSyncedError) {
            return res.unwrap(errorMapper)
        }
        // Sync mismatch recovery: flush pending answers, then retry once.
        val flush = localSource.syncPendingLessons(serverSessionId).getOrNull()
        // The amount counts applied, duplicate and rejected records. A failed flush gives null and
        // so 0. For example, 2 applied, 1 duplicate and 0 rejected sum to 3, which triggers the
        // retry.
        val syncedAmount = flush?.let { it.appliedCount + it.duplicateCount + it.rejectedCount } ?: 0
        if (syncedAmount == 0) {
            // With nothing flushed a retry cannot help, so the original failure is unwrapped.
            return res.unwrap(errorMapper)
        }
        // There is exactly one retry, and its result is unwrapped whether it succeeds or fails.
        return remoteApi.completeSession(serverSessionId, requestDto)
            .unwrap(errorMapper)
    }

    companion object {
        // Returned instead of an error when the answer is already final on the server.
        val ALREADY_ANSWERED_SENTINEL = BelmeRiaAnswerResultDto(accepted = true, duplicate = true, resultFinal = true, labelChanged = false, expGained = 0)
    }
}
