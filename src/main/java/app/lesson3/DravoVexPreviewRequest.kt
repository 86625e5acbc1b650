/*
 * Preview request body with snake_case Gson keys; level defaults to N5 and total_dialogues to 3,
 * while both context fields may be null.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexPreviewRequest(
    @SerializedName("topic") val topic: String,
    @SerializedName("level") private val level: String = "N5",
    @SerializedName("context_description") val contextDescription: String?,
    @SerializedName("context_payload") val contextPayload: DravoVexContextPayload?,
    @SerializedName("total_dialogues") private val totalDialogues: Int = 3,
    @SerializedName("language") val language: String
)
