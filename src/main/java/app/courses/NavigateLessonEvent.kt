/*
 * Carries the arguments for opening a lesson; every field has a default except topicImageUrl.
 */
package app.courses

import app.lesson3.DravoVexContextPayload

data class NavigateLessonEvent(
    val courseId: String = "",
    val isAiGenerated: Boolean = false,
    val isNewLesson: Boolean = false,
    val topic: String = "",
    val description: String = "",
    val contextPayload: DravoVexContextPayload? = null,
    val topicImageUrl: String
)
