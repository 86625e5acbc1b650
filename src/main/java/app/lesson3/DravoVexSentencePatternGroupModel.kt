/*
 * Groups one dialogue's sentences with its index, title and focus as parsed from JSON; only the
 * nullable sentences list is readable outside the class.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexSentencePatternGroupModel(
    @SerializedName("dialogue_index") private val dialogueIndex: Int?,
    @SerializedName("dialogue_title") private val dialogueTitle: String?,
    @SerializedName("dialogue_focus") private val dialogueFocus: String?,
    @SerializedName("sentences") val sentences: List<DravoVexSentenceModel>?
)
