/*
 * Turns server responses for notebook study sessions into client state and events, through four
 * extension functions on different receivers. syncSessionFromServer fetches a session and
 * refreshes the user. It then builds a basic, quiz or review result from the response, dispatches
 * phase and rescue events on commandBus, and saves the result's snapshot. recordGameResult posts a
 * game result, logs it, dispatches rescue, lesson-source and trial events, adds experience and
 * returns a summary. createSession posts a new session, may swap a locked mode when a debug flag
 * is on, merges the options and saves the session. fetchAndCache fetches a response and caches it
 * on a best-effort basis before extracting a snapshot.
 */
package app.vocab.notebook2

import dto.CreateSessionRequest
import dto.CreateSessionResponse
import dto.GameResultRequest
import dto.GameResultResponse
import dto.SessionSyncRequest
import dto.buildSessionSource
import dto.normalizeText
import dto.parsePhase
import dto.toNotebookSession
import mapper.sourceLessonOf
import model.BasicSyncResult
import model.GameMode
import model.GameResultInput
import model.GameResultSummary
import model.NotLessonSource
import syrevel.NotebookSession
import model.PhaseChanged
import model.QuizItem
import model.QuizSyncResult
import model.RescueAvailable
import model.RescueBlockReason
import model.RescueState
import model.ReviewSyncResult
import model.SessionOptions
import model.SessionOrigin
import model.SessionPhase
import syrevel.SessionRequest
import model.SessionRequestInvalid
import model.SessionSyncResult
import model.TrialConsumed
import session.Visibility
import network.unwrap

/**
 * Builds the next session record from the server response, falling back to current only for the
 * phase. Non-quiz modes get a BasicSyncResult, and quiz-based modes get a ReviewSyncResult or
 * QuizSyncResult depending on the phase.
 */
internal suspend fun SessionSyncer.syncSessionFromServer(
    sessionId: String,
    request: SessionSyncRequest,
    userId: String,
    current: NotebookSession,
    mode: GameMode
): SessionSyncResult {
    val response = fetchSession(sessionId, request)
    refreshUser(userId)
    val nextPhase =
        parsePhase(response.phase) ?: current.phase
    val rescue = response.rescue
    // A missing rescue means not eligible, and a blank session id becomes null. The reason is
    // trimmed and lowercased, and an empty reason becomes null. For example, " ABC " becomes
    // "abc", and if no RescueBlockReason key equals "abc" it maps to UNKNOWN.
    val nextRescueState = RescueState(
        rescue?.eligible ?: false,
        rescue?.sessionId?.takeIf(String::isNotBlank),
        GameMode.fromKey(rescue?.mode),
        rescue?.reason?.trim()?.lowercase()?.ifEmpty { null }?.let { raw ->
            RescueBlockReason.entries.firstOrNull { it.key == raw } ?: RescueBlockReason.UNKNOWN
        }
    )
    val endedByUser = response.endedByUser ?: false

    val nextSessionRecord = if (!mode.isQuizBased) {
        BasicSyncResult(
            nextPhase,
            mode,
            nextRescueState,
            endedByUser
        )
    } else {
        // A missing cursor becomes 0 and a negative one is clamped, so -3 becomes 0.
        val preservedQuizCursor = (response.cursor ?: 0).coerceAtLeast(0)
        // Entries with a null id or a meaning that normalizes to blank are dropped. A blank
        // example is kept, and a missing word becomes an empty string.
        val preservedQuizItems = response.items.orEmpty().mapNotNull { entry ->
            entry.id?.let { vocabId ->
                val meaning = normalizeText(entry.meaning).takeIf(String::isNotBlank) ?: return@mapNotNull null
                val example = normalizeText(entry.example)
                QuizItem(
                    vocabId.toString(),
                    meaning,
                    example,
                    entry.word.orEmpty(),
                    entry.reading
                )
            }
        }
        when (nextPhase) {
            SessionPhase.REVIEW -> {
                val review = response.review
                // Every review count is clamped at zero, so a missing review yields all zeros.
                val totalCount = (review?.totalCount ?: 0).coerceAtLeast(0)
                val masteredCount = (review?.masteredCount ?: 0).coerceAtLeast(0)
                val newlyMasteredCount = (review?.newlyMasteredCount ?: 0).coerceAtLeast(0)
                val learningCount = (review?.learningCount ?: 0).coerceAtLeast(0)
                // When the server omits isComplete, the session counts as complete only if
                // totalCount is positive: a total of 5 gives true, a total of 0 gives false.
                val sessionComplete =
                    review?.isComplete ?: (totalCount > 0)
                ReviewSyncResult(
                    nextPhase,
                    mode,
                    preservedQuizCursor,
                    preservedQuizItems,
                    nextRescueState,
                    endedByUser,
                    masteredCount,
                    newlyMasteredCount,
                    learningCount,
                    totalCount,
                    sessionComplete
                )
            }

            else -> {
                // Any phase other than REVIEW, including a fallback phase, reports quiz progress
                // with counts clamped at zero.
                val completedCount = (response.quizProgress?.completed ?: 0).coerceAtLeast(0)
                val totalCount = (response.quizProgress?.total ?: 0).coerceAtLeast(0)
                QuizSyncResult(
                    nextPhase,
                    mode,
                    preservedQuizCursor,
                    preservedQuizItems,
                    nextRescueState,
                    endedByUser,
                    completedCount,
                    totalCount
                )
            }
        }
    }

    // The phase event is dispatched on every sync, before any rescue or lesson-source event.
    commandBus.dispatch(PhaseChanged(nextSessionRecord.phase))
    val rescueState = nextSessionRecord.rescue
    val rescueSessionId = rescueState.sessionId
    val rescueMode = rescueState.mode
    // A rescue is offered only when eligibility, a non-blank session id and a known mode are all
    // present.
    if (
        rescueState.eligible &&
        rescueSessionId != null &&
        rescueMode != null
    ) {
        commandBus.dispatch(RescueAvailable(rescueSessionId, rescueMode))
    }
    // The event is skipped when sourceLessonOf finds no lesson for the current session.
    if (rescueState.blockReason == RescueBlockReason.NOT_LESSON_SOURCE) {
        sourceLessonOf(current)?.let { sourceLesson ->
            commandBus.dispatch(NotLessonSource(sourceLesson, mode))
        }
    }
    // Persisting happens after the events are dispatched, under the given userId.
    sessionStore.save(nextSessionRecord.snapshot, userId)
    return nextSessionRecord
}

internal suspend fun GameResultSubmitter.recordGameResult(
    sessionId: String,
    request: GameResultRequest,
    userId: String,
    input: GameResultInput,
    currentSession: NotebookSession
): GameResultSummary {
    val response = unwrap(
        remote.client.post(
            "v2/notebook/sessions/$sessionId/game-result",
            request,
            responseType = GameResultResponse::class.java
        ),
        errorMapper
    )
    refreshUser(userId)
    log(
        "game_result $sessionId ${input.mode.key}: duplicate=${response.duplicate} end_reason=${response.endReason} exp_gained=${response.expGained} newly_mastered=${response.review?.newlyMasteredCount} trial=${response.trial?.let { "consumed:${it.consumed} used:${it.used}/${it.limit} remaining:${it.remaining} unlimited:${it.unlimited}" } ?: "none"}"
    )
    val mode = input.mode
    val rescue = response.rescue
    // The reason is matched as the exact raw string, without the trimming and lowercasing that
    // syncSessionFromServer applies.
    if (rescue?.reason == "not_lesson_source") {
        sourceLessonOf(currentSession)?.let { sourceLesson ->
            commandBus.dispatch(NotLessonSource(sourceLesson, mode))
        }
    }
    val rescueSessionId = rescue?.sessionId?.takeIf(String::isNotBlank)
    val rescueMode = GameMode.fromKey(rescue?.mode)
    // The same three-part check as in syncSessionFromServer, but applied to the raw response
    // rather than a RescueState.
    if (rescue?.eligible == true && rescueSessionId != null && rescueMode != null) {
        commandBus.dispatch(RescueAvailable(rescueSessionId, rescueMode))
    }
    if (response.trial?.consumed == true) {
        commandBus.dispatch(TrialConsumed)
    }
    // A missing expGained adds 0.
    expTracker.addExp(response.expGained ?: 0, userId)
    // Remaining is clamped at zero but stays null when the trial is absent, while limit and used
    // are passed through unchanged. The boolean flags are true only when the server sent true.
    return GameResultSummary(
        response.trial?.remaining?.coerceAtLeast(0),
        response.trial?.consumed == true,
        response.rescue?.eligible == true,
        response.duplicate == true,
        response.trial?.unlimited == true,
        response.trial?.limit,
        response.trial?.used
    )
}

internal suspend fun SessionCreator.createSession(
    request: SessionRequest,
    mode: GameMode,
    options: SessionOptions,
    previousSessionId: String,
    userId: String,
    storageKey: String
): NotebookSession {
    // A request from which no source can be built aborts with SessionRequestInvalid before any
    // network call.
    val source =
        buildSessionSource(request) ?: throw SessionRequestInvalid
    val clientId = clientIdProvider()
    val clientVersion = clientVersionProvider()
    // first() throws NoSuchElementException if the lesson has no ids.
    val lessonId = request.lesson.ids.first()
    var modeKey = mode.key
    // With the debug flag on, a locked mode is swapped for the lowest-ordered unlockable game.
    if (mode.requiresUnlock() && debugUnlockEnabled()) {
        // When no game qualifies, QUIZ is used as the replacement mode.
        val unlockableGames = options.games.filter { game ->
            !game.mode.requiresUnlock() && game.visibility == Visibility.SHOW && game.enabled
        }
        val unlockableGame = unlockableGames.minByOrNull { it.mode.order }
        val unlockedMode = unlockableGame?.mode ?: GameMode.QUIZ
        log("DEBUG fake mở khoá game: $modeKey mở lượt bằng ${unlockedMode.key}")
        modeKey = unlockedMode.key
    }

    // modeKey may be the swapped key, so the server can see a different mode from the one the
    // caller passed.
    val payload = CreateSessionRequest(
        clientId,
        clientVersion,
        lessonId,
        modeKey,
        source,
        previousSessionId
    )
    val response = unwrap(
        remote.client.post(
            "v2/notebook/sessions",
            payload,
            responseType = CreateSessionResponse::class.java
        ),
        errorMapper
    )
    val createdSession = toNotebookSession(response, request.lesson, userId, log)
    val lessonTitle = response.lesson?.title
    // Settings from options take precedence over those returned with the created session.
    val settings = options.settings ?: createdSession.settings
    val target = request.target
    // An origin is built only for requests with a target. Its title is the request title when
    // non-blank, otherwise the lesson title from the response, otherwise an empty string.
    val origin = if (target != null) {
        SessionOrigin(
            target,
            request.targetId,
            request.title?.takeIf(String::isNotBlank) ?: lessonTitle.orEmpty(),
            false,
            request.targetPath
        )
    } else {
        null
    }
    val updatedSession = createdSession.copy(
        settings = settings,
        origin = origin,
        gameConfig = options.gameConfig,
        games = options.games
    )
    // The session with the merged options is saved under storageKey before it is returned.
    saveSession(storageKey, updatedSession)
    return updatedSession
}

internal suspend fun <T, R> SessionLoader.fetchAndCache(
    sessionId: String,
    userId: String,
    fetch: suspend (String) -> T,
    lessonId: String,
    extractSnapshot: (T, Boolean) -> R
): R {
    val response = fetch(sessionId)
    // runCatching discards any cache failure, so a failed store still returns the fetched result.
    runCatching {
        cache.store(response, userId, lessonId, sessionId)
    }

    // The extractor always receives false here.
    return extractSnapshot(response, false)
}
