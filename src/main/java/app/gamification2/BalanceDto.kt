/*
 * Holds water and bottle counts; an absent key stays null.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class BalanceDto(
    @SerializedName("water") val water: Int? = null,
    @SerializedName("bottles") val bottles: Int? = null
)
