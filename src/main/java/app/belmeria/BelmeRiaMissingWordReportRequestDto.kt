package app.belmeria

import Qh.b_2

/**
 * Only note is nullable, and no field has a default, so all four must be passed.
 */
data class BelmeRiaMissingWordReportRequestDto(
    @b_2("client_record_id")
    val clientRecordId: String,
    @b_2("query")
    val query: String,
    @b_2("note")
    val note: String?,
    @b_2("language")
    val language: String,
)
