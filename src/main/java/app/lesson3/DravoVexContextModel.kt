/*
 * Holds a conversation context read from snake_case JSON keys through Gson annotations and turns
 * it into a LessonContext. Every field is nullable, so payloads that omit keys still map.
 */
package app.lesson3

import app.lesson.model.LessonContext
import com.google.gson.annotations.SerializedName

data class DravoVexContextModel(
    @SerializedName("communication_style") val communicationStyle: String? = null,
    @SerializedName("situation") val situation: String? = null,
    @SerializedName("purpose") val purpose: String? = null,
    @SerializedName("speaker_a") val speakerA: String? = null,
    @SerializedName("speaker_b") val speakerB: String? = null,
    @SerializedName("roles") val roles: List<String>? = null,
    @SerializedName("relationship") val relationship: String? = null,
    @SerializedName("original_description") val originalDescription: String? = null
) {
    /**
     * Each null string becomes an empty string and null roles become an empty list, so a context
     * with no fields set yields all-empty values.
     */
    fun toLessonContext(): LessonContext = LessonContext(
        communicationStyle = communicationStyle.orEmpty(),
        situation = situation.orEmpty(),
        purpose = purpose.orEmpty(),
        roles = roles ?: emptyList(),
        relationship = relationship.orEmpty(),
        speakerA = speakerA.orEmpty(),
        speakerB = speakerB.orEmpty(),
        originalDescription = originalDescription.orEmpty()
    )
}
