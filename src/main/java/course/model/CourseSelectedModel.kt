/*
 * Holds a saved course choice, a course key plus a sub level, and copies it unchanged into
 * CourseSelected. Gson reads sub_level_id directly as a SubLevelType enum value.
 */
package course.model

import app.course.model.CourseSelected
import app.course.model.SubLevelType
import com.google.gson.annotations.SerializedName

data class CourseSelectedModel(
    @SerializedName("course_key_id") val courseKeyId: String?,
    @SerializedName("sub_level_id") val subLevelId: SubLevelType?
) {
    fun toCourseSelection(): CourseSelected {
        return CourseSelected(
            courseKeyId,
            subLevelId
        )
    }
}
