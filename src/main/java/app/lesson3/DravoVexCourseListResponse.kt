package app.lesson3

import com.google.gson.annotations.SerializedName

/**
 * Ultimate Lessons course list response:
 * `{ "user_courses": [...], "recommended_courses": [...], "generation_quota": {...} }`
 */
data class DravoVexCourseListResponse(
    @SerializedName("user_courses") val userCourses: List<DravoVexCourseModel>?,
    @SerializedName("recommended_courses") val recommendedCourses: List<DravoVexCourseModel>?,
    @SerializedName("generation_quota") val generationQuota: DravoVexGenerationQuotaModel?
)
