package network

/** Reply of a pronunciation API call: [ApiSuccess], [ApiError] or [ApiUnavailable]. */
sealed interface ApiOutcome<out T>

data class ApiSuccess<out T>(val data: T) : ApiOutcome<T>

/** The call failed with [exception] (an HTTP error or an I/O failure). */
data class ApiError(val exception: Throwable) : ApiOutcome<Nothing>

/** The service is not available (no endpoint configured). */
data object ApiUnavailable : ApiOutcome<Nothing>
