/*
 * Request body for a bottle exchange; quantity is 1 when a caller omits it.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class ExchangeBottleRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("quantity") val quantity: Int = 1
)
