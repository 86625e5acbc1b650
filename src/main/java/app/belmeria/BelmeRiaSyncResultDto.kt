package app.belmeria

import Qh.b_2

/**
 * Every field may be null, including clientRecordId and index, which identify the record.
 */
data class BelmeRiaSyncResultDto(
    @b_2("client_record_id") val clientRecordId: String? = null,
    @b_2("status") val status: String? = null,
    @b_2("code") val code: String? = null,
    @b_2("exp_gained") val expGained: Int? = null,
    @b_2("srs_applied") val srsApplied: Boolean? = null,
    @b_2("index") val index: Int? = null,
)
