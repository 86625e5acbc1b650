/*
 * Pairs one level summary with its units and the free_unit_per_course count; each of them may be
 * null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaJlptDetailDto(
    @SerializedName("level") val level: BelmeRiaJlptLevelDto? = null,
    @SerializedName("free_unit_per_course") val freeUnitPerCourse: Int? = null,
    @SerializedName("units") val units: List<BelmeRiaUnitDto>? = null
)
