package app.lesson3

import com.google.gson.annotations.SerializedName

/**
 * Request body for create-lesson-by-dialogue API.
 * Payload: `{ "dialogue_index": number }`.
 */
data class DravoVexCreateByDialogueRequest(
    @SerializedName("dialogue_index") val dialogueIndex: Int
)
