/*
 * A month label, its list of day entries, and learned and saved counts; any missing key stays
 * null.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class CalendarDto(
    @SerializedName("month") val month: String? = null,
    @SerializedName("days") val days: List<CalendarDayDto>? = null,
    @SerializedName("learned_count") val learnedCount: Int? = null,
    @SerializedName("saved_count") val savedCount: Int? = null
)
