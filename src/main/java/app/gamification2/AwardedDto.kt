/*
 * Holds the water and exp amounts of one award.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class AwardedDto(
    @SerializedName("water") val water: Int? = null,
    @SerializedName("exp") val exp: Int? = null
)
