/*
 * Carries one video's detail parsed from JSON by Gson, mapping snake_case keys such as
 * "duration_sec" to camelCase properties and nesting transcript lines as VideoTranscriptLineDto.
 * Every property defaults to null, so an absent key leaves it null and callers must check before
 * use.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoDetailDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("genre_id") val genreId: String? = null,
    @SerializedName("genre_label") val genreLabel: String? = null,
    @SerializedName("views") val views: Long? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("video_type") val videoType: String? = null,
    @SerializedName("is_premium") val isPremium: Boolean? = null,
    @SerializedName("is_learned") val isLearned: Boolean? = null,
    @SerializedName("duration_sec") val durationSec: Int? = null,
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("youtube_id") val youtubeId: String? = null,
    @SerializedName("transcript") val transcript: List<VideoTranscriptLineDto>? = null
)
