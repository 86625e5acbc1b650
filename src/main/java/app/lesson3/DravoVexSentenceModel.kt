/*
 * Holds one dialogue sentence as Gson parses it and converts it into LessonSentenceData.
 */
package app.lesson3

import app.lesson.model.LessonSentenceData
import com.google.gson.annotations.SerializedName

data class DravoVexSentenceModel(
    @SerializedName("turn") private val turn: Int?,
    @SerializedName("speaker") private val speaker: String?,
    @SerializedName("sample_sentence") private val sampleSentence: String?,
    @SerializedName("text") private val text: String?,
    @SerializedName("kana") private val kana: String?,
    @SerializedName("romaji") private val romaji: String?,
    @SerializedName("translation") private val translation: String?,
    @SerializedName("pattern") private val pattern: String?,
    @SerializedName("grammar_forms") private val grammarForms: List<DravoVexGrammarFormModel>?
) {
    fun toSentenceData(): LessonSentenceData {
        return LessonSentenceData(
            text = text.orEmpty(),
            translation = translation.orEmpty(),
            speaker = speaker.orEmpty(),
            pattern = pattern.orEmpty(),
            kana = kana.orEmpty(),
            romaji = romaji.orEmpty(),
            sampleSentence = sampleSentence.orEmpty(),
            grammarForms = grammarForms?.map { it.toDomain() }.orEmpty()
        )
    }
}
