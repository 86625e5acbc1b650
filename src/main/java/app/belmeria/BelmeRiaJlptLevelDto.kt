/*
 * Holds level progress counts parsed by Gson, with the same fields as BelmeRiaJlptChipDto but with
 * sub_label. All fields are nullable, so callers need defaults before doing arithmetic.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaJlptLevelDto(
    @SerializedName("level") val level: String? = null,
    @SerializedName("learned") val learned: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("unit_count") val unitCount: Int? = null,
    @SerializedName("locked_unit_count") val lockedUnitCount: Int? = null,
    @SerializedName("is_completed") val isCompleted: Boolean? = null,
    @SerializedName("sub_label") val subLabel: String? = null
)
