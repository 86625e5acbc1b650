package app.lesson3

import com.google.gson.annotations.SerializedName

/**
 * Response from create-lesson-by-dialogue API.
 */
data class DravoVexCreateByDialogueResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("statusCode") val errorStatusCode: Int?,
    @SerializedName("message") val errorMessage: String?
)
