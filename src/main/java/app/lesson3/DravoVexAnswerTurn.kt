/*
 * Gson-mapped result of one dialogue turn, with nullable user text and an integer accuracy.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexAnswerTurn(
    @SerializedName("turn") val turn: Int,
    @SerializedName("user_text") val userText: String?,
    @SerializedName("accuracy") val accuracy: Int
)
