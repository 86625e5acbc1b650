/*
 * Holds one vocabulary entry read from snake_case JSON keys, with all twenty fields nullable, and
 * converts it into a VocabularyItem. Only ten fields pass through. Surface, kanji,
 * fromConversation, inDictionary, the relevance fields and the dialogue fields stay on this model
 * and are not carried by the conversion.
 */
package app.lesson3

import app.lesson.model.VocabularyItem
import com.google.gson.annotations.SerializedName

data class DravoVexVocabModel(
    @SerializedName("word") val word: String? = null,
    @SerializedName("surface") val surface: String? = null,
    @SerializedName("kanji") val kanji: String? = null,
    @SerializedName("reading") val reading: String? = null,
    @SerializedName("romaji") val romaji: String? = null,
    @SerializedName("meaning") val meaning: String? = null,
    @SerializedName("dictionary_meaning") val dictionaryMeaning: String? = null,
    @SerializedName("pos") val pos: String? = null,
    @SerializedName("jlpt") val jlpt: String? = null,
    @SerializedName("is_common") val isCommon: Boolean? = null,
    @SerializedName("from_conversation") val fromConversation: Boolean? = null,
    @SerializedName("in_dictionary") val inDictionary: Boolean? = null,
    @SerializedName("has_image") val hasImage: Boolean? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("relevance_score") val relevanceScore: Int? = null,
    @SerializedName("relevance_level") val relevanceLevel: String? = null,
    @SerializedName("relevance_reason") val relevanceReason: String? = null,
    @SerializedName("dialogue_index") val dialogueIndex: Int? = null,
    @SerializedName("dialogue_title") val dialogueTitle: String? = null,
    @SerializedName("dialogue_focus") val dialogueFocus: String? = null
) {
    /**
     * Missing strings become empty strings and missing flags become false. For example, an entry
     * with only word set yields a VocabularyItem whose hasImage and isCommon are false and whose
     * other text fields are empty.
     */
    fun toLessonVocab(): VocabularyItem = VocabularyItem(
        word = word.orEmpty(),
        reading = reading.orEmpty(),
        meaning = meaning.orEmpty(),
        pos = pos.orEmpty(),
        hasImage = hasImage ?: false,
        romaji = romaji.orEmpty(),
        dictionaryMeaning = dictionaryMeaning.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        jlpt = jlpt.orEmpty(),
        isCommon = isCommon ?: false
    )
}
