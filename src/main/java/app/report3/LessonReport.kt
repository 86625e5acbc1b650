package app.report3

import app.util6.Utils

/**
 * Only userText is required; lesson position, kind and email may be null.
 */
data class LessonReport(
    val idCountLesson: Int?,
    val unit: Int?,
    val qIndex: Int?,
    val kind: String?,
    val email: String?,
    val userText: String
) : Utils()
