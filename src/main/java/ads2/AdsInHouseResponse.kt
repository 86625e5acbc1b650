/*
 * Wraps the ads payload with a status and an untyped error value.
 */
package ads2

import com.google.gson.annotations.SerializedName

data class AdsInHouseResponse(
    @SerializedName("Err") var error: Any?,
    @SerializedName("status") var status: Int?,
    @SerializedName("Ads") var ads: AdsInHouseDto?
)
