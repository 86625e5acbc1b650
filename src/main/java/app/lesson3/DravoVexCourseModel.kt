/*
 * Turns one course entry from either course list into a DravoVex display item through
 * toLessonCourse, which resolves the image URL, level, status and progress counts. Absent JSON
 * fields fall back to empty strings, zero, NEW level or ACTIVE status.
 */
package app.lesson3

import app.lesson.model.CourseLevel
import app.lesson.model.CourseStatus
import app.lesson.model.DravoVex
import com.google.gson.annotations.SerializedName

/**
 * Ultimate Lessons course model — entity for a single course item.
 * Used for both `user_courses` and `recommended_courses` arrays.
 */
data class DravoVexCourseModel(
    @SerializedName("id") val id: String?,
    @SerializedName("topic") val topic: String?,
    @SerializedName("level") val level: String?,
    @SerializedName("topic_image_url") val topicImageUrl: String?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("lesson_completed") val lessonCompleted: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("lesson_total") val lessonTotal: Int?
) {
    /**
     * Maps to [DravoVex] with display-ready values.
     * [baseUrl] prepended to relative [topicImageUrl]; [status] from API.
     */
    fun toLessonCourse(baseUrl: String, isAiGenerated: Boolean): DravoVex {
        val imageUrl = when {
            topicImageUrl.isNullOrBlank() -> ""
            topicImageUrl.startsWith("http://") || topicImageUrl.startsWith("https://") -> topicImageUrl
            else -> baseUrl.trimEnd('/') + "/" + topicImageUrl.trimStart('/')
        }
        // Level codes match case-insensitively, so "n4" gives BEGINNER, while null or an unlisted
        // code gives NEW.
        val courseLevel = when (level?.uppercase()) {
            "N5", "N4" -> CourseLevel.BEGINNER
            "N3" -> CourseLevel.INTERMEDIATE
            "N2", "N1" -> CourseLevel.ADVANCED
            else -> CourseLevel.NEW
        }
        // A null status becomes "" and falls through to ACTIVE.
        val courseStatus = when ((status ?: "").lowercase()) {
            "active" -> CourseStatus.ACTIVE
            "active_no_tag" -> CourseStatus.ACTIVE_NO_TAG
            "in_progress" -> CourseStatus.IN_PROGRESS
            "done" -> CourseStatus.DONE
            "inactive_platinum" -> CourseStatus.INACTIVE_PLATINUM
            else -> CourseStatus.ACTIVE  // default ACTIVE for unknown/no status
        }
        // Missing counts become 0, so progress reads 0 of 0 when both are absent.
        val completed = lessonCompleted ?: 0
        val total = lessonTotal ?: 0
        return DravoVex(
            id = id ?: "",
            title = topic ?: "",
            thumbnailUrl = imageUrl,
            level = courseLevel,
            status = courseStatus,
            isAiGenerated = isAiGenerated,
            progressCurrent = completed,
            progressTotal = total
        )
    }
}
