/*
 * Groups user and recommended courses, an optional generation quota, and a flag for whether the
 * data came from cache.
 */
package app.dravovex

import app.lesson.model.DravoVex

data class DravoVexCourseListResult(
    val userCourses: List<DravoVex>,
    val recommendedCourses: List<DravoVex>,
    val generationQuota: DravoVexGenerationQuota?,
    val fromCache: Boolean,
)
