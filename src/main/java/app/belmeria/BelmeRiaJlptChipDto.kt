package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Same counts as BelmeRiaJlptLevelDto, but carries learned_unit_count instead of sub_label;
 * all may be null.
 */
data class BelmeRiaJlptChipDto(
    @SerializedName("level") val level: String? = null,
    @SerializedName("learned") val learned: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("unit_count") val unitCount: Int? = null,
    @SerializedName("locked_unit_count") val lockedUnitCount: Int? = null,
    @SerializedName("is_completed") val isCompleted: Boolean? = null,
    @SerializedName("learned_unit_count") val learnedUnitCount: Int? = null
)
