/*
 * Pairs an optional hero video with a list of sections; either is null when absent.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoHomeResponse(
    @SerializedName("hero") val hero: VideoItemDto? = null,
    @SerializedName("sections") val sections: List<VideoSectionDto>? = null
)
