/*
 * Progress for one lesson, holding its answers, an optional user id and an is_ai_generated flag,
 * mapped by Gson.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexPendingProgressEntry(
    @SerializedName("lesson_id") val lessonId: String,
    @SerializedName("user_answers") val userAnswers: List<DravoVexUserAnswer>,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("is_ai_generated") val isAiGenerated: Boolean
)
