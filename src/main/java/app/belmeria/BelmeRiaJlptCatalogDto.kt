/*
 * Holds a list of level entries and the free_unit_per_course count; either may be null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaJlptCatalogDto(
    @SerializedName("free_unit_per_course") val freeUnitPerCourse: Int? = null,
    @SerializedName("levels") val levels: List<BelmeRiaJlptLevelDto>? = null
)
