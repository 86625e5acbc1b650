/*
 * Gson model of a stage with its id and min value, both nullable.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class StageDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("min") val min: Int? = null,
)
