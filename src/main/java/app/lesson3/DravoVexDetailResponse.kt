package app.lesson3

import app.lesson.model.LessonContent
import com.google.gson.annotations.SerializedName

/**
 * Ultimate Lessons detail — maps the JSON schema:
 * `{ "id", "topic", "level", "status", "context": {...}, "dialogues": [...], "lessons": [...], "topic_image_url", "base_url" }`
 */
data class DravoVexDetailResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("topic") val topic: String?,
    @SerializedName("level") val level: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("context") val context: DravoVexContextModel?,
    @SerializedName("dialogues") val dialogues: List<DravoVexDialogueGroupModel>?,
    @SerializedName("lessons") val lessons: List<DravoVexQuestionSetModel>?,
    @SerializedName("topic_image_url") val topicImageUrl: String?,
    /** Base URL from root "base_url"; derived from [topicImageUrl] when blank or absent. */
    @SerializedName("base_url") val baseUrl: String?
) {
    /**
     * Converts to domain [LessonContent] for UI layer.
     */
    fun toLessonDetail(): LessonContent {
        // Map dialogues to domain models and sort them
        val sortedDialogues = dialogues?.map { it.toLesson() }?.sortedBy { it.index }
        // Every missing string becomes "" and missing lists become empty, so the domain model
        // never holds null here except for context.
        return LessonContent(
            id = id ?: "",
            topic = topic ?: "",
            level = level ?: "",
            status = status ?: "",
            context = context?.toLessonContext(),
            dialogues = sortedDialogues ?: emptyList(),
            lessons = lessons
                ?.filter { it.dialogueIndex != null }
                ?.map { it.toQuestionSetData() } ?: emptyList(),
            topicImageUrl = topicImageUrl ?: "",
            baseUrl = baseUrl?.takeIf { it.isNotBlank() }
                ?: topicImageUrl?.takeIf { it.isNotBlank() }
                    ?.let { url ->
                        val i = url.indexOf("://")
                        // Requires a non-empty scheme before "://"; without one the base URL falls
                        // back to "".
                        if (i > 0) {
                            val start = i + 3
                            val slash = url.indexOf('/', start)
                            if (slash > 0) url.substring(0, slash) else url
                        } else null
                    } ?: ""
        )
    }
}
