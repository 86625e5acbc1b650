/*
 * Maps a speech-scoring JSON reply, by Gson field names, into an AsrResult.
 */
package speech

import com.google.gson.annotations.SerializedName
import speech2.AsrResult

data class AsrScoreModel(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("stt")
    val stt: SttModel?,
    @SerializedName("total_percentage")
    val totalPercentage: Double?,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("request_id")
    val requestId: String?
){

    fun toScoreResult(): AsrResult {
        // Missing or blank primary text and a blank request ID both become null, while
        // totalPercentage passes through unchanged; success and errorMessage are not carried over.
        val text = stt?.primaryText?.takeIf { it.isNotBlank() }
        val requestId = requestId?.takeIf { it.isNotBlank() }


        return AsrResult(text = text, requestId= requestId, totalPercentage = totalPercentage)

    }

    data class SttModel(
        @SerializedName("primary_text")
        val primaryText: String?
    )

}
