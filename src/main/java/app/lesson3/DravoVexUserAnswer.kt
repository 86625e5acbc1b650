/*
 * Gson-mapped answer submission tagged by type, where the questions and turns lists are both
 * optional.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexUserAnswer(
    @SerializedName("type") val type: String,
    @SerializedName("questions") val questions: List<DravoVexAnswerQuestion>? = null,
    @SerializedName("turns") val turns: List<DravoVexAnswerTurn>? = null
)
