package com.belmevex.heyjapan.utils.retrofit.network_retrofit

/**
 * How a legacy Retrofit call ended.
 */
enum class LegacyCallKind {
    SUCCESS,
    HTTP_ERROR,
    PARSE_ERROR,
    TIMEOUT,
    FAILED,
}
