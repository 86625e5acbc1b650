/*
 * An exception for a failed ad load that keeps an error code and a description, and converts the
 * code to an AdErrorType.
 */
package app.model

class AdLoadException(
    errorCode: AdErrorCode,
    val errorDesc: String
) : Exception(errorDesc) {

    val errorCode: Enum<*> = errorCode as Enum<*>

    /**
     * Maps the stored [ErrorCategory] to an [AdErrorType].
     */
    fun mapErrorType(): AdErrorType {
        // Any code other than the four listed ErrorCategory values falls through to INTERNAL,
        // including values from other enum types.
        return when (errorCode) {
            ErrorCategory.INTERNET_UNAVAILABLE -> AdErrorType.INTERNET_UNAVAILABLE
            ErrorCategory.HTTP_NOT_FOUND -> AdErrorType.NO_AD_FOUND
            ErrorCategory.INVALID_RESPONSE -> AdErrorType.INVALID_RESPONSE
            ErrorCategory.NETWORK_FAILURE -> AdErrorType.NETWORK_FAILURE
            else -> AdErrorType.INTERNAL
        }
    }
}
