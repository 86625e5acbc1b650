/*
 * Gson-mapped course catalog: an access flag and course list, both null when absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCourseCatalogDto(
    @SerializedName("has_course_access")
    val hasCourseAccess: Boolean? = null,
    @SerializedName("courses")
    val courses: List<BelmeRiaCourseDto>? = null,
)
