/*
 * Gson-mapped preview reply with a nullable task id and status.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexPreviewResponse(
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("status")
    val status: String?
)
