package app.lesson.model2

/** Reply of v2/course/history: the server's stored history records for the asked lesson. */
data class CourseHistoryResponse(
    val items: List<LessonHistorySyncModel>? = null,
)
