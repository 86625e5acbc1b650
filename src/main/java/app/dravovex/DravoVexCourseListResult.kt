package app.dravovex

/**
 * fromCache marks lists served from cache. generationQuota may be null.
 */
data class DravoVexCourseListResult(
    val userCourses: List<DravoVexCourseCardData>,
    val recommendedCourses: List<DravoVexRecommendedCourseData>,
    val generationQuota: DravoVexGenerationQuota?,
    val fromCache: Boolean,
)
