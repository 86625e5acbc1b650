/*
 * Parses a paged search result into separate shorts and videos lists, plus total, page and limit
 * counters, each possibly null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSearchResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("shorts") val shorts: List<VideoItemDto>? = null,
    @SerializedName("videos") val videos: List<VideoItemDto>? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int? = null
)
