/*
 * Gson fills this trial-usage object, nested in the game result, from its JSON keys; every field
 * may be null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaGameTrialDto(
  @SerializedName("consumed") val consumed: Boolean? = null,
  @SerializedName("remaining") val remaining: Int? = null,
  @SerializedName("unlimited") val unlimited: Boolean? = null,
  @SerializedName("limit") val limit: Int? = null,
  @SerializedName("used") val used: Int? = null
)
