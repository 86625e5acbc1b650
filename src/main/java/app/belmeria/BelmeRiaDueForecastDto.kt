/*
 * Gson-mapped forecast row: a day and its due total, both nullable.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDueForecastDto(
    @SerializedName("day")
    val day: String? = null,
    @SerializedName("due_total")
    val dueTotal: Int? = null,
)
