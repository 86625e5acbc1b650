/*
 * Pairs the Gson-read JSON values "t" and "hz" for one point; either may be null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoContourPointDto(
    @SerializedName("t") val t: Float?,
    @SerializedName("hz") val hz: Float?
)
