/*
 * Maps one dialogue turn from JSON into a DialogueTurn with no nulls. Kana and romaji arrive under
 * shorter keys than their Kotlin names.
 */
package app.lesson3

import app.lesson.model.DialogueTurn
import com.google.gson.annotations.SerializedName

data class DravoVexTurnModel(
    @SerializedName("turn") val turn: Int? = null,
    @SerializedName("speaker") val speaker: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("kana") val textKana: String? = null,
    @SerializedName("romaji") val textRomaji: String? = null,
    @SerializedName("translation") val translation: String? = null
) {
    /**
     * A missing turn number becomes 0 and missing text fields become empty strings.
     */
    fun toLessonTurn(): DialogueTurn = DialogueTurn(
        turn = turn ?: 0,
        speaker = speaker.orEmpty(),
        text = text.orEmpty(),
        textKana = textKana.orEmpty(),
        textRomaji = textRomaji.orEmpty(),
        translation = translation.orEmpty()
    )
}
