package app.model

/** Ad load error as reported to the ad's listener. */
enum class AdErrorType {
    INTERNET_UNAVAILABLE,
    NO_AD_FOUND,
    INVALID_RESPONSE,
    NETWORK_FAILURE,
    INTERNAL
}
