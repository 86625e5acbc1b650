package app.belmeria

import Qh.b_2

/**
 * All fields are nullable. mode and skipReason stay raw strings and are not mapped to enums.
 */
data class BelmeRiaMarkDoneDto(
    @b_2("applied") val applied: Boolean? = null,
    @b_2("lesson_id") val lessonId: String? = null,
    @b_2("mode") val mode: String? = null,
    @b_2("skip_reason") val skipReason: String? = null,
)
