/*
 * Gson model pairing a text segment with its grade string.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSegmentDto(
    @SerializedName("text") val text: String?,
    @SerializedName("grade") val grade: String?,
)
