/*
 * Gson body for the "shift_days" op with a required day count.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDevShiftDaysOpDto(
    @SerializedName("op")
    val op: String = "shift_days",
    @SerializedName("days")
    val days: Int
)
