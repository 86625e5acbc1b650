/*
 * Gson body for reporting one vocabulary word, with a client record id and the report content.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWordReportRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("vocabulary_id") val vocabularyId: Long,
    @SerializedName("content") val content: String
)
