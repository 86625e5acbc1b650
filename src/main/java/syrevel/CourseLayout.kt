/*
 * Holds lesson groups, an optional default level key and locked lesson ids, none locked by
 * default.
 */
package syrevel

data class CourseLayout(
    val groups: List<CourseLessonGroup>,
    val defaultLevelKey: String? = null,
    val lockedLessonIds: Set<String> = emptySet(),
) {
    /**
     * Logs under the BelmeRiaCourseLayout name.
     */
    override fun toString(): String =
        "BelmeRiaCourseLayout(groups=$groups, defaultLevelKey=$defaultLevelKey, lockedLessonIds=$lockedLessonIds)"
}
