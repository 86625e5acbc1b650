/*
 * Pairs one topic with its units and freeUnitPerCourse, as Gson parses them; every part may be
 * null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaTopicDetailDto(
    @SerializedName("topic")
    val topic: BelmeRiaTopicDto? = null,
    @SerializedName("free_unit_per_course")
    val freeUnitPerCourse: Int? = null,
    @SerializedName("units")
    val units: List<BelmeRiaUnitDto>? = null,
)
