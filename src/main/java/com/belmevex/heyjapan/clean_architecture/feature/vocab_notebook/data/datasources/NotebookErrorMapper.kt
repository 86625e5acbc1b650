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
import belmeria.Blocked
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import app.belmeria.BelmeRiaErrorDto
import com.google.gson.Gson
import syrevel.BlockReason
import syrevel.VocabError

/**
 * Maps notebook request failures to [VocabError].
 *
 * Timeouts and connection failures surface as [VocabError.NetworkError]. HTTP failures are mapped by
 * the backend error code; unknown or missing codes surface as [VocabError.ServerError], which is
 * retryable when the body says so or, without that flag, for 5xx responses. A 401 without an error
 * code surfaces as [VocabError.Blocked].
 */
class NotebookErrorMapper(
	private val gson: Gson = Gson(),
	/** Receives the HTTP status, backend error code and reason of each parsed error body. */
	private val logger: (String) -> Unit = {},
) {

	// Timeout and connection errors map to NetworkError; a GenericError becomes a non-retryable
	// ServerError with no status or code.
	fun toFailure(error: ProcessingException): VocabError = when (error) {
		is TimeoutError, is app.coroutine.state.NetworkError, is NoConnectionError -> VocabError.NetworkError()
		is HttpError -> httpFailure(error)
		is GenericError -> VocabError.ServerError(null, null, false)
	}

	private fun httpFailure(error: HttpError): VocabError {
		// Without a retryable flag in the body, retryability follows the status: 503 is retryable,
		// 404 is not.
		val statusCode = error.code
		// A null body, from a blank, non-object or malformed response, leaves the code null, so
		// the status-based branches below decide.
		val body = parseErrorBody(error.errorBody)
		// The reason is only logged, never mapped.
		val code = (body?.errorCode ?: body?.code)?.trim()?.ifEmpty { null }
		// Only parsed bodies are logged; an unparseable body produces no log line.
		body?.let { logger("http=$statusCode code=$code reason=${it.reason}") }

		// Matching ignores case and surrounding spaces, so " unit_locked" maps like "UNIT_LOCKED";
		// a blank code is treated as null.
		return when (code?.uppercase()) {
			"NOTEBOOK_GAME_TRIAL_EXHAUSTED",
			"GAME_TRIAL_EXHAUSTED" -> VocabError.PaywallBlocked(BlockReason.GAME_TRIAL_EXHAUSTED)
			"NOTEBOOK_EXTERNAL_WORD_LIMIT",
			"EXTERNAL_WORD_LIMIT_REACHED" -> VocabError.PaywallBlocked(BlockReason.EXTERNAL_WORD_CAP)
			"NOTEBOOK_UNIT_LOCKED",
			"UNIT_LOCKED" -> VocabError.PaywallBlocked(BlockReason.UNIT_LOCKED)
			"CLOCK_SKEW_FUTURE",
			"NOTEBOOK_CLOCK_SKEW" -> VocabError.ClockSkew(serverNowMs = body?.serverTime)
			"NOTEBOOK_SESSION_EXPIRED", "TOKEN_EXPIRED" -> VocabError.Blocked
			"NOTEBOOK_DISABLED" -> VocabError.Unavailable(isWrite = false)
			"NOTEBOOK_WRITES_DISABLED" -> VocabError.Unavailable(isWrite = true)
			"GUEST_TOKEN_INVALID" -> VocabError.GuestTokenInvalid
			"MISSING_IDENTITY_FIELDS" -> VocabError.MissingWordIdentity
			// Study session errors.
			"SESSION_EXPIRED" -> VocabError.StudySessionExpired
			"TOO_MANY_WORDS" -> VocabError.TooManyWords
			"NO_WORDS" -> VocabError.NoWords
			"SESSION_NOT_COMPLETED" -> VocabError.SessionNotCompleted
			"SESSION_INCOMPLETE" -> VocabError.SessionIncomplete(
				body?.pendingVocabIds.orEmpty().map { it.toLong().toString() }
			)
			"IDEMPOTENCY_KEY_REUSED" -> VocabError.IdempotencyKeyReused
			"MODE_CANNOT_ACTIVATE" -> VocabError.ModeCannotActivate
			"SOURCE_UNKNOWN" -> VocabError.SourceUnknown
			"REPLAY_NOT_ALLOWED" -> VocabError.ReplayNotAllowed
			"MISSING_WORD_IDENTITY" -> VocabError.MissingWordIdentity
			"WORD_NOT_IN_SESSION" -> VocabError.WordNotInSession
			"VOCAB_NOT_IN_MASTER" -> VocabError.VocabNotInMaster(body?.vocabularyId?.toString())
			"MODE_NOT_AVAILABLE" -> VocabError.ModeUnavailable(body?.blockedReason)
			// Collections.
			"COLLECTION_NOT_FOUND" -> VocabError.CollectionNotFound
			"NOT_FOUND" -> VocabError.NotFound
			"FEATURE_UNAVAILABLE" -> VocabError.FeatureUnavailable
			"COLLECTION_NAME_EMPTY" -> VocabError.NameEmpty
			"COLLECTION_NAME_TOO_LONG" -> VocabError.NameTooLong
			"COLLECTION_NAME_DUPLICATED" -> VocabError.NameDuplicated
			"COLLECTION_WORD_LIMIT_REACHED" -> VocabError.CollectionWordLimitReached
			"COLLECTION_RESTORE_EXPIRED" -> VocabError.RestoreExpired
			"NOTEBOOK_UNAUTHORIZED",
			"LOGIN_REQUIRED" -> VocabError.LoginRequired
			// Falls back to the generic variant when no word ids are returned.
			"WORD_NOT_IN_NOTEBOOK" -> body?.ids?.takeIf { it.isNotEmpty() }
				?.let { VocabError.WordsNotInNotebook(it) }
				?: VocabError.WordNotInNotebook
			// A 401 without an error code maps to Blocked.
			null -> if (statusCode == 401) VocabError.Blocked else
				VocabError.ServerError(statusCode, code, body?.retryable ?: (statusCode >= 500))
			else -> VocabError.ServerError(statusCode, code, body?.retryable ?: (statusCode >= 500))
		}
	}

	fun parseErrorBody(errorBody: String?): BelmeRiaErrorDto? {
		if (errorBody.isNullOrBlank()) return null
		val trimmed = errorBody.trim()
		// Bodies that are not a JSON object, such as plain text, are not parsed and yield null.
		if (!trimmed.startsWith("{")) return null
		// Malformed JSON throws inside Gson; runCatching turns that into null instead of failing
		// the mapping.
		return runCatching {
			gson.fromJson(trimmed, BelmeRiaErrorDto::class.java)
		}.getOrNull()
	}

	companion object {
		val FINAL_ERROR_CODES = setOf(
			"NOTEBOOK_DUPLICATE_ANSWER",
			"NOTEBOOK_WORD_ALREADY_EXISTS",
			"WORD_ALREADY_FINAL",
		)
	}
}
