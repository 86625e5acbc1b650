/*
 * Turns failed notebook requests into VocabError values in one public call, toFailure, which
 * branches on the exception type. HTTP failures go to httpFailure, which first reads the response
 * body with parseErrorBody. It then takes the backend code from errorCode, or from code when
 * errorCode is absent, logs the parsed body, and matches the code against fixed strings. The class
 * keeps no state between calls beyond the injected Gson and logger. A public set of code strings
 * sits in the companion object.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import syrevel.WordsNotInNotebook
import syrevel.SessionIncomplete
import syrevel.ServerError
import syrevel.ModeCannotActivate
import syrevel.MissingWordIdentity
import syrevel.IdempotencyKeyReused
import syrevel.GuestTokenInvalid
import syrevel.FeatureUnavailable
import syrevel.CollectionWordLimitReached
import syrevel.CollectionNotFound
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import app.belmeria.BelmeRiaErrorDto
import com.google.gson.Gson
import syrevel.AccountSessionExpired
import syrevel.BlockReason2
import syrevel.ClockSkewError
import syrevel.LoginRequired
import syrevel.ModeUnavailableError
import syrevel.NameDuplicatedError
import syrevel.NameEmptyError
import syrevel.NameTooLongError
import syrevel.NoWordsError
import syrevel.NotFoundError
import syrevel.PaywallBlockedError
import syrevel.ReplayNotAllowedError
import syrevel.RestoreExpiredError
import syrevel.SessionNotCompletedError
import syrevel.SourceUnknownError
import syrevel.StudySessionExpiredError
import syrevel.TooManyWordsError
import syrevel.UnavailableError
import syrevel.VocabNotInMasterError
import syrevel.WordNotInNotebookError
import syrevel.WordNotInSessionError
import syrevel.VocabError

/**
 * Maps notebook request failures to [VocabError].
 *
 * Timeouts and connection failures surface as [syrevel.NetworkError]. HTTP failures are mapped by
 * the backend error code; unknown or missing codes surface as [ServerError], which is
 * retryable when the body says so or, without that flag, for 5xx responses. A 401 without an error
 * code surfaces as [AccountSessionExpired] (the session is blocked).
 */
class NotebookErrorMapper(
	private val gson: Gson = Gson(),
	/** Receives the HTTP status, backend error code and reason of each parsed error body. */
	private val logger: (String) -> Unit = {},
) {

	// Apart from the network-type exceptions, every failure that is not an HttpError becomes a
	// ServerError with no status, no code and retryable false, so callers cannot retry it
	// automatically.
	fun toFailure(error: ProcessingException): VocabError = when (error) {
		is TimeoutError, is app.coroutine.state.NetworkError, is NoConnectionError -> syrevel.NetworkError()
		is HttpError -> httpFailure(error)
		is GenericError -> ServerError(null, null, false)
		else -> ServerError(null, null, false)
	}

	// Example: a 503 whose body carries code "FOO" and no retryable flag gives ServerError(503,
	// "FOO", true). The same body on a 404 gives retryable false. An explicit retryable value in
	// the body overrides the status rule either way.
	private fun httpFailure(error: HttpError): VocabError {
		val statusCode = error.code
		// Null when the body is missing, blank, not a JSON object or malformed. The code then
		// falls to null, and only the status decides the result.
		val body = parseErrorBody(error.errorBody)
		// The reason is only logged, never mapped.
		val code = (body?.errorCode ?: body?.code)?.trim()?.ifEmpty { null }
		// Nothing is logged when the body could not be parsed, so unparseable error responses
		// leave no trace here.
		body?.let { logger("http=$statusCode code=$code reason=${it.reason}") }

		// Matching is case-insensitive, so "unit_locked" still maps to UNIT_LOCKED. The
		// ServerError fallback keeps the code's original casing. A code that trims to an empty
		// string counts as null.
		return when (code?.uppercase()) {
			"NOTEBOOK_GAME_TRIAL_EXHAUSTED",
			"GAME_TRIAL_EXHAUSTED" -> PaywallBlockedError(BlockReason2.GAME_TRIAL_EXHAUSTED)
			"NOTEBOOK_EXTERNAL_WORD_LIMIT",
			"EXTERNAL_WORD_LIMIT_REACHED" -> PaywallBlockedError(BlockReason2.EXTERNAL_WORD_CAP)
			"NOTEBOOK_UNIT_LOCKED",
			"UNIT_LOCKED" -> PaywallBlockedError(BlockReason2.UNIT_LOCKED)
			"CLOCK_SKEW_FUTURE",
			"NOTEBOOK_CLOCK_SKEW" -> ClockSkewError(serverNowMs = body?.serverTime)
			"NOTEBOOK_SESSION_EXPIRED", "TOKEN_EXPIRED" -> AccountSessionExpired.INSTANCE
			"NOTEBOOK_DISABLED" -> UnavailableError(false)
			"NOTEBOOK_WRITES_DISABLED" -> UnavailableError(true)
			"GUEST_TOKEN_INVALID" -> GuestTokenInvalid.INSTANCE
			"MISSING_IDENTITY_FIELDS" -> MissingWordIdentity.INSTANCE
			// Study session errors.
			"SESSION_EXPIRED" -> StudySessionExpiredError.INSTANCE
			"TOO_MANY_WORDS" -> TooManyWordsError.INSTANCE
			"NO_WORDS" -> NoWordsError.INSTANCE
			"SESSION_NOT_COMPLETED" -> SessionNotCompletedError.INSTANCE
			"SESSION_INCOMPLETE" -> SessionIncomplete(
				body?.pendingVocabIds.orEmpty().mapTo(ArrayList()) { it.toLong().toString() }
			)
			"IDEMPOTENCY_KEY_REUSED" -> IdempotencyKeyReused.INSTANCE
			"MODE_CANNOT_ACTIVATE" -> ModeCannotActivate.INSTANCE
			"SOURCE_UNKNOWN" -> SourceUnknownError.INSTANCE
			"REPLAY_NOT_ALLOWED" -> ReplayNotAllowedError.INSTANCE
			"MISSING_WORD_IDENTITY" -> MissingWordIdentity.INSTANCE
			"WORD_NOT_IN_SESSION" -> WordNotInSessionError.INSTANCE
			"VOCAB_NOT_IN_MASTER" -> VocabNotInMasterError(body?.vocabularyId?.toString())
			"MODE_NOT_AVAILABLE" -> ModeUnavailableError(body?.blockedReason)
			// Collections.
			"COLLECTION_NOT_FOUND" -> CollectionNotFound.INSTANCE
			"NOT_FOUND" -> NotFoundError.INSTANCE
			"FEATURE_UNAVAILABLE" -> FeatureUnavailable.INSTANCE
			"COLLECTION_NAME_EMPTY" -> NameEmptyError.INSTANCE
			"COLLECTION_NAME_TOO_LONG" -> NameTooLongError.INSTANCE
			"COLLECTION_NAME_DUPLICATED" -> NameDuplicatedError.INSTANCE
			"COLLECTION_WORD_LIMIT_REACHED" -> CollectionWordLimitReached.INSTANCE
			"COLLECTION_RESTORE_EXPIRED" -> RestoreExpiredError.INSTANCE
			"NOTEBOOK_UNAUTHORIZED",
			"LOGIN_REQUIRED" -> LoginRequired.INSTANCE
			// Falls back to the generic variant when no word ids are returned.
			"WORD_NOT_IN_NOTEBOOK" -> body?.ids?.takeIf { it.isNotEmpty() }
				?.let { WordsNotInNotebook(it) }
				?: WordNotInNotebookError.INSTANCE
			// A 401 without an error code maps to AccountSessionExpired (blocked).
			null -> if (statusCode == 401) AccountSessionExpired.INSTANCE else
				ServerError(statusCode, code, body?.retryable ?: (statusCode >= 500))
			else -> ServerError(statusCode, code, body?.retryable ?: (statusCode >= 500))
		}
	}

	// Returns a DTO only for a non-blank body whose trimmed text starts with "{" and that Gson can
	// read. Each other input yields null and never throws.
	fun parseErrorBody(errorBody: String?): BelmeRiaErrorDto? {
		if (errorBody.isNullOrBlank()) return null
		val trimmed = errorBody.trim()
		// Skips arrays, plain text and HTML pages before parsing. For example, "<html>…" returns
		// null without calling Gson.
		if (!trimmed.startsWith("{")) return null
		// A JSON syntax failure is caught and turned into null, so a bad body never hides the HTTP
		// error it came with.
		return runCatching {
			gson.fromJson(trimmed, BelmeRiaErrorDto::class.java)
		}.getOrNull()
	}

	companion object {
		/**
		 * None of these codes has its own branch in httpFailure. A response carrying one of them
		 * becomes a ServerError through the else branch.
		 */
		val FINAL_ERROR_CODES = setOf(
			"NOTEBOOK_DUPLICATE_ANSWER",
			"NOTEBOOK_WORD_ALREADY_EXISTS",
			"WORD_ALREADY_FINAL",
		)
	}
}
