/*
 * Gson request body holding an untyped ops list, a timezone and a client record id under
 * snake_case JSON keys.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDevStateRequestDto(
    @SerializedName("ops") val ops: List<Any>,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("client_record_id") val clientRecordId: String,
)
