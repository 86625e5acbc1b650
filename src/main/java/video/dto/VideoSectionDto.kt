/*
 * One video listing section parsed by Gson, whose fields are all nullable, so JSON keys that are
 * missing stay null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSectionDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("genre_id") val genreId: String? = null,
    @SerializedName("items") val items: List<VideoItemDto>? = null,
)
