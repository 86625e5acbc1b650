/*
 * Holds video items with page and limit numbers; any absent key gives null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoListResponse(
    @SerializedName("items") val items: List<VideoItemDto>? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int? = null
)
