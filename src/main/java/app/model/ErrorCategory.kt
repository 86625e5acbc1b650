package app.model

/** Why loading an ad failed. */
enum class ErrorCategory : AdErrorCode {
    INTERNET_UNAVAILABLE,
    HTTP_NOT_FOUND,
    INVALID_RESPONSE,
    NETWORK_FAILURE,
    MISCELLANEOUS
}
