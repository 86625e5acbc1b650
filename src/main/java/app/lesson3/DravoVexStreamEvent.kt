/*
 * Holds one streamed event with its type, task id, timestamp and payload, and reads preview data
 * and progress values out of the payload.
 */
package app.lesson3

import com.google.gson.annotations.SerializedName

data class DravoVexStreamEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("payload") val payload: DravoVexStreamPayload?
) {
    /**
     * Returns payload.previewData when it is present. Otherwise, if the payload has a dialogue, it
     * builds a preview from that dialogue with the payload's dialogueIndex and vocab. It returns
     * null when the payload is missing or has neither.
     */
    fun toStreamQuestion(): DravoVexStreamPreviewData? {
        return payload?.previewData ?: payload?.dialogue?.let { dialogue ->
            DravoVexStreamPreviewData(
                dialogueIndex = payload.dialogueIndex,
                dialogue = dialogue,
                vocab = payload.vocab
            )
        }
    }

    /**
     * Returns payload.progress, not a field named for a dialogue index, in the same way that
     * lessonName reads status and getTopic reads step.
     */
    fun getDialogueIndex(): Int? {
        return payload?.progress
    }

    val lessonName: String?
        get() = payload?.status

    fun getTopic(): String? {
        return payload?.step
    }
}
