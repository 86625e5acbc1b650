package app.course.model

/**
 * Progress of each lesson by lesson id; null when the server sent no progress list.
 */
data class LessonProgressMap(
    val progress: Map<String, Progress>?
) {
    operator fun get(lessonId: String): Progress? = progress?.get(lessonId)
}
