/*
 * Gson-serialized request reporting a missing word: a client record id, the query, an optional
 * note and a language.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaMissingWordReportRequestDto(
    @SerializedName("client_record_id")
    val clientRecordId: String,
    @SerializedName("query")
    val query: String,
    @SerializedName("note")
    val note: String?,
    @SerializedName("language")
    val language: String,
)
