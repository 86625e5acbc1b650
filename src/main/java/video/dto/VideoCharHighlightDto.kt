/*
 * Holds one character-range highlight parsed from JSON by Gson; every field is nullable, so a
 * missing key gives null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoCharHighlightDto(
    @SerializedName("label") val label: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("start_char") val startChar: Int?,
    @SerializedName("end_char") val endChar: Int?,
    @SerializedName("accuracy_score") val accuracyScore: Float?
)
