/*
 * Holds one video summary parsed by Gson, using a subset of VideoDetailDto's fields under the same
 * JSON keys; every property defaults to null, so absent keys leave it null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoItemDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("duration_sec") val durationSec: Int? = null,
    @SerializedName("views") val views: Long? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("is_premium") val isPremium: Boolean? = null,
    @SerializedName("is_learned") val isLearned: Boolean? = null,
    @SerializedName("video_type") val videoType: String? = null
)
