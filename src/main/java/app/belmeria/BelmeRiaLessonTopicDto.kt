package app.belmeria

import Qh.b_2

/**
 * Every field is nullable and defaults to null, so callers must handle absent values.
 */
data class BelmeRiaLessonTopicDto(
    @b_2("topic_id") val topicId: Long? = null,
    @b_2("code") val code: String? = null,
    @b_2("name") val name: String? = null,
    @b_2("group") val group: String? = null,
    @b_2("level") val level: String? = null,
)
