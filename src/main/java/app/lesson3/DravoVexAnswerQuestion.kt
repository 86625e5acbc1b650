/*
 * Gson-mapped answer to one question; userAnswer may be null, while isCorrect is required.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexAnswerQuestion(
    @SerializedName("id") val id: String,
    @SerializedName("user_answer") val userAnswer: String?,
    @SerializedName("is_correct") val isCorrect: Boolean
)
