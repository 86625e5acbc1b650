/*
 * Gson model naming the stage left and the stage entered; either may be null.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class StageChangedDto(
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null,
)
