/*
 * Implements PasswordDataSource by calling AccountRepository methods and turning each ApiResult
 * into a PasswordSuccess or a PasswordFailure. A success carries Unit, except the status fetch,
 * which carries the mode and also records the mode's name in analytics.source. Failures go through
 * a mapper chosen per call: a PasswordErrorMapper, an inline lambda for password submission, or
 * mapException directly. parseErrorBody and mapException are public so that PasswordErrorMapper
 * can reuse them. In every method an IdleState result becomes ErrorMessage(null).
 */
package app.password

import password.PasswordDataSource
import password.PasswordFailure
import password.PasswordResult
import password.PasswordSuccess
import account.AccountRepository
import account.SourceHolder
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import auth.PasswordStatusModel
import auth.ProfileErrorModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import profile.AuthError
import profile.ErrorMessage
import profile.NetworkIssue
import profile.PasswordChangeMode
import profile.PasswordValid

class PasswordRepository(
    private val remoteDataSource: AccountRepository,
    val analytics: SourceHolder,
) : PasswordDataSource {

    /**
     * One Gson instance is reused for every error body parse.
     */
    private val gson: Gson = Gson()

    // ─── Fetch password status ────────────────────────────────────────────────

    override suspend fun getPasswordStatus(): PasswordResult {
        // Both optional arguments are passed as null, and the success data is cast to
        // PasswordStatusModel to read its mode.
        return when (val result = remoteDataSource.apiClient.get("password/passwordStatus", null, null, PasswordStatusModel::class.java)) {
            is Success -> {
                val mode = (result.data as PasswordStatusModel).getMode()
                // The mode name is stored under "profile_password_mode" before success is
                // returned.
                analytics.source.putValue(mode.name, "profile_password_mode")
                PasswordSuccess(mode)
            }
            is Failure -> PasswordFailure(mapException(result.exception))
            is IdleState -> PasswordFailure(ErrorMessage(null))
        }
    }

    // ─── Validate current password ────────────────────────────────────────────

    override suspend fun validatePassword(currentPassword: String): PasswordResult {
        // Kind 0 means a 4xx becomes ActiveSubscription or PendingObligation, depending on the
        // body's errorCode.
        return mapResponse(remoteDataSource.deleteAccount(currentPassword), PasswordErrorMapper(this, 0))
    }

    override suspend fun verifyPassword(otpCode: String): PasswordResult {
        // With kind 2, only status 429 gives TooManyAttempts; all other failures go through
        // mapException.
        return mapResponse(remoteDataSource.requestPasswordCode(otpCode), PasswordErrorMapper(this, 2))
    }

    // ─── Submit new password ──────────────────────────────────────────────────

    override suspend fun fetchPasswordStatus(
        mode: PasswordChangeMode,
        currentPassword: String,
        newPassword: String,
        signOutAllDevices: Boolean,
    ): PasswordResult {
        // The when covers both PasswordChangeMode values. CREATE does not send the current
        // password.
        val result = when (mode) {
            PasswordChangeMode.CHANGE -> remoteDataSource.updatePassword(currentPassword, newPassword, signOutAllDevices)
            PasswordChangeMode.CREATE -> remoteDataSource.addPassword(newPassword, signOutAllDevices)
        }
        // Maps errors using the selected mode: for a change, a 400 or 401 means the current
        // password was wrong; everything else goes through the general mapping.
        return mapResponse(result) { exception ->
            if (mode == PasswordChangeMode.CHANGE && exception is HttpError &&
                exception.code in CLIENT_AUTH_ERROR_CODES
            ) {
                PasswordValid
            } else {
                mapException(exception)
            }
        }
    }

    override suspend fun submitPassword(
        code: String,
        confirmPassword: String,
        newPassword: String,
        signOutAllDevices: Boolean,
    ): PasswordResult {
        val result = remoteDataSource.resetPassword(code, confirmPassword, newPassword, signOutAllDevices)
        // With kind 1, a body errorCode of TOO_MANY_ATTEMPTS wins over the status, and any other
        // 4xx gives PasswordValid.
        return mapResponse(result, PasswordErrorMapper(this, 1))
    }

    override suspend fun getPasswordRequirements(email: String): PasswordResult {
        // The success payload is discarded, so callers only see PasswordSuccess(Unit).
        return when (val result = remoteDataSource.updateName(email)) {
            is Success -> PasswordSuccess(Unit)
            is Failure -> PasswordFailure(mapException(result.exception))
            is IdleState -> PasswordFailure(ErrorMessage(null))
        }
    }

    // ─── Internals ────────────────────────────────────────────────────────────

    private fun mapResponse(result: ApiResult<*>, mapper: (ProcessingException) -> AuthError): PasswordResult {
        // The mapper runs only for Failure, and any success data is dropped in favour of Unit.
        return when (result) {
            is Success -> PasswordSuccess(Unit)
            is Failure -> PasswordFailure(mapper(result.exception))
            is IdleState -> PasswordFailure(ErrorMessage(null))
        }
    }

    /**
     * Returns null for a missing body, a blank body or malformed JSON, so callers read errorCode
     * and message with safe calls and fall through to their defaults.
     */
    fun parseErrorBody(error: HttpError): ProfileErrorModel? {
        return try {
            error.errorBody?.takeIf { it.isNotBlank() }?.let {
                gson.fromJson(it, ProfileErrorModel::class.java)
            }
        } catch (e: JsonParseException) { null }
    }

    /**
     * For example, a 503 gives NetworkIssue. A 404 whose body parses gives ErrorMessage with that
     * body's message, or ErrorMessage(null) if it does not parse. Exception types not listed here
     * throw NoWhenBranchMatchedException.
     */
    fun mapException(exception: ProcessingException): AuthError {
        return when (exception) {
            is NoConnectionError, is TimeoutError -> NetworkIssue
            is NetworkError                       -> NetworkIssue
            is HttpError -> when (exception.code) {
                in SERVER_ERROR_RANGE -> NetworkIssue
                else -> ErrorMessage(parseErrorBody(exception)?.message)
            }
            is GenericError -> ErrorMessage(exception.reason)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Both ranges are inclusive. CLIENT_AUTH_ERROR_CODES is read only by the CHANGE branch of
         * fetchPasswordStatus.
         */
        val CLIENT_ERROR_RANGE = 400..499
        val SERVER_ERROR_RANGE = 500..599
        val CLIENT_AUTH_ERROR_CODES : Set<Int> = setOf(400, 401)
    }
}
