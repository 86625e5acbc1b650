package app.belmeria

import Qh.b_2

/**
 * Unlike the response types, language and timezone are required, and finished may be null.
 */
data class BelmeRiaCompleteRequestDto(
    @b_2("language") val language: String,
    @b_2("timezone") val timezone: String,
    @b_2("finished") val finished: Boolean?,
)
