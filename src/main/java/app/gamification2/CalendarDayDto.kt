/*
 * One calendar entry: a date string and a status string.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class CalendarDayDto(
    @SerializedName("date") val date: String? = null,
    @SerializedName("status") val status: String? = null
)
