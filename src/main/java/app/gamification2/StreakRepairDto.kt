/*
 * Gson model of a streak repair offer: availability, streak days, whether free, and water price;
 * all nullable.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class StreakRepairDto(
    @SerializedName("available") val available: Boolean? = null,
    @SerializedName("streak_days") val streakDays: Int? = null,
    @SerializedName("free") val free: Boolean? = null,
    @SerializedName("price_water") val priceWater: Int? = null,
)
