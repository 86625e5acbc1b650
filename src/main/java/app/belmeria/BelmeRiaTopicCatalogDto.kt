/*
 * Gson-mapped topic list plus freeUnitPerCourse, each left null when its key is absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaTopicCatalogDto(
    @SerializedName("free_unit_per_course")
    val freeUnitPerCourse: Int? = null,
    @SerializedName("topics")
    val topics: List<BelmeRiaTopicDto>? = null,
)
