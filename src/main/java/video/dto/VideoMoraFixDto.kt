/*
 * Gson-bound record of one mora correction, pairing expected and actual values with a label,
 * message and fix text; absent keys give null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoMoraFixDto(
    @SerializedName("expected") val expected: String?,
    @SerializedName("actual") val actual: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("how_to_fix") val howToFix: String?,
    @SerializedName("tip") val tip: String? = null
)
