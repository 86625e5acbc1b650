/*
 * Request body pairing a lesson id with the user's answers for Gson.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexProgressRequest(
    @SerializedName("lesson_id") val lessonId: String,
    @SerializedName("user_answers") val userAnswers: List<DravoVexUserAnswer>
)
