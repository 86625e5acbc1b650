package app.session3

import syrevel.StudySessionExpiredError
import syrevel.ServerError
import app.errors.isUnavailableError
import app.vocab.config.answerRetryDelaysMs
import app.vocab.domain.AnswerRepository
import app.vocab.notebook2.VocabDaoHolder
import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import syrevel.VocabError
import syrevel.BelmeRiaAnswerSendOutcome
import syrevel.BelmeRiaAnswerSubmission

/**
 * The answer-submit role of the R8-merged app.session3.AnswerSubmitUseCase (its AnswerRepository
 * constructor with submitAnswerWithRetry / submitAnswerWithTimeout), moved here because nothing in
 * the tree creates AnswerSubmitUseCase with an AnswerRepository (no file constructs AnswerSubmitUseCase
 * at all, and app.vocab.domain.AnswerRepository is in no file); its only callers,
 * eventcleanup/RetiredEventCleanupCoroutine.kt (its creator is left out) and the resume frames
 * BatchContinuation, ValidateContinuation, StartContinuation, are proposed for leave-out. The lines
 * are as they stood there.
 */
class AnswerSendRetry {
    val repository: Any

    constructor(repository: AnswerRepository) {
        this.repository = repository
    }

    suspend fun submitAnswerWithRetry(submission: BelmeRiaAnswerSubmission): BelmeRiaAnswerSendOutcome {
        var currentSubmission = submission
        // Allows at most one resend with a server record id, counted apart from the delay-based
        // retries.
        var policyRetryAttempts = 0
        var delayIndex = 0

        while (true) {
            val result = (repository as AnswerRepository).sendAnswer(currentSubmission)
            val attempt = result.getOrNull()
            if (attempt != null) {
                // A duplicate answer does not count again for today
                val finalResult = if (attempt.duplicate) attempt.copy(todayCount = 0) else attempt
                return BelmeRiaAnswerSendOutcome.Confirmed(finalResult)
            }
            // A failure that is not a VocabError is handled as a generic server error.
            val error = result.exceptionOrNull() as? VocabError ?: VocabError.ServerError(null, null, false)
            when (error) {
                is VocabError.StudySessionExpiredError -> {
                    return BelmeRiaAnswerSendOutcome.SessionExpired
                }
                is VocabError.RetryableError -> {
                    // Resend once with the record id the server handed back
                    val rec = error.recordId?.takeIf { it.isNotBlank() }
                    // A missing or blank record id, or a second such error, ends in Rejected2 at
                    // once.
                    if (rec != null && policyRetryAttempts < 1) {
                        policyRetryAttempts += 1
                        currentSubmission = currentSubmission.copy(clientRecordId = rec)
                        continue
                    }
                    return BelmeRiaAnswerSendOutcome.Rejected2(error)
                }
                else -> {}
            }
            // Only unavailable errors are retried; all others are rejected with no delay.
            if (!error.isUnavailableError) {
                return BelmeRiaAnswerSendOutcome.Rejected2(error)
            }
            // Each retry waits the next listed delay. When the list runs out the result is
            // Exhausted, so n delays allow n + 1 unavailable sends.
            val delayMs = answerRetryDelaysMs.getOrNull(delayIndex) ?: return BelmeRiaAnswerSendOutcome.Exhausted
            delayIndex += 1
            delay(delayMs)
        }
    }

    suspend fun submitAnswerWithTimeout(submission: BelmeRiaAnswerSubmission): BelmeRiaAnswerSendOutcome {
        // The 10-second cap covers every send and delay together, and a timeout reads as
        // Exhausted.
        return withTimeoutOrNull(10_000L) { submitAnswerWithRetry(submission) }
            ?: BelmeRiaAnswerSendOutcome.Exhausted
    }
}
