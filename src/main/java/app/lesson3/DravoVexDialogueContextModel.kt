package app.lesson3

import com.google.gson.annotations.SerializedName

/**
 * Dialogue context returned by the API.
 */
data class DravoVexDialogueContextModel(
    @SerializedName("communication_style") val communicationStyle: String?,
    @SerializedName("situation") val situation: String?,
    @SerializedName("purpose") val purpose: String?,
    @SerializedName("speaker_a") val speakerA: String?,
    @SerializedName("speaker_b") val speakerB: String?,
    @SerializedName("roles") val roles: List<String>?,
    @SerializedName("relationship") val relationship: String?,
    /** User's original description. */
    @SerializedName("original_description") val originalDescription: String?
)
