/*
 * Pairs the Gson-read JSON values "t" and "st" for one point; either may be null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoContourStPointDto(
    @SerializedName("t") val t: Float?,
    @SerializedName("st") val st: Float?
)
