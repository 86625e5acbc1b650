/*
 * Submits a notebook session attempt through a chain of early exits, then creates the session in
 * the notebook repository and caches the result under the second repository's key. The checks run
 * in order (readiness, local review id, mode, missing id), so the error returned depends on which
 * check fails first.
 */
package app.session3

import app.billing.plan.CallbackBridge
import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2
import syrevel.LoginRequired
import syrevel.NotebookSession
import syrevel.ReplayNotAllowedError
import syrevel.SessionType
import syrevel.StudyMode
import syrevel.StudySessionExpiredError
import app.vocab.notebook2.NotebookRepository

class SessionAttemptUseCase(
    private val attemptRepository: NotebookRepository,
    private val sessionRepository: BelmeRiaRepository2,
    private val connectivity: CallbackBridge
) {
    suspend fun submitAttempt(
        cacheKey: String,
        attemptMode: StudyMode?,
        state: NotebookSession
    ): Result<NotebookSession> {
        // When not ready, LoginRequired is returned before any session field is read.
        if (!connectivity.isReady()) return Result.failure(LoginRequired.INSTANCE)

        val id = state.sessionId
        // Locally generated review sessions are returned unchanged.
        if (id?.startsWith("local_review_") == true) return Result.success(state)

        // A valid mode is passed on, practice and lesson sessions without one go on with a null
        // mode, and any other session type fails with ReplayNotAllowedError.
        val resolvedMode = when {
            attemptMode?.isValid() == true -> attemptMode
            state.sessionType in practiceOrLessonTypes -> null
            else -> return Result.failure(ReplayNotAllowedError.INSTANCE)
        }

        // This is checked after the mode, so a non-practice session with no id and no valid mode
        // reports ReplayNotAllowedError rather than expiry.
        if (id.isNullOrBlank()) return Result.failure(StudySessionExpiredError.INSTANCE)

        // The cast throws ClassCastException if the repository is not a BelmeRiaRepository.
        val cacheResult = (attemptRepository as BelmeRiaRepository).createSession(
            cacheKey,
            resolvedMode,
            state
        )

        // Caching runs only on success; the same Result, success or failure, is returned.
        return cacheResult.onSuccess { session ->
            sessionRepository.cacheEntry(
                sessionRepository.keyProvider(),
                session
            )
        }
    }

    companion object {
        private val practiceOrLessonTypes = setOf(SessionType.PRACTICE, SessionType.LESSON)
    }
}
