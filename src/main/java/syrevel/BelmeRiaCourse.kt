package syrevel

/**
 * A notebook course with its lessons. [lessonTotal] and [courseWordTotal]
 * are optional precomputed totals.
 */
data class BelmeRiaCourse(
    val courseId: String,
    val name: String,
    val coverUrl: String?,
    val color: TopicColor,
    val learnedWordCount: Int,
    val lessons: List<CourseLesson>,
    val iconUrl: String?,
    val lessonTotal: Int?,
    val courseWordTotal: Int?,
) {
    /** The course word count — [courseWordTotal] if set, else summed from the lessons; null if a lesson has no total. */
    fun effectiveCourseWordTotal(): Int? = courseWordTotal ?: run {
        // One lesson with no total makes the whole sum null rather than an undercount.
        if (lessons.any { it.totalWordCount == null }) return null
        // No lessons sum to 0; the `?: 0` only satisfies the type.
        lessons.sumOf { it.totalWordCount ?: 0 }
    }
}
