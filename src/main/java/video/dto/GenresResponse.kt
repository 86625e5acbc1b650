package video.dto

import com.google.gson.annotations.SerializedName

/** Body of v2/videos/genres: the genres a video list can be filtered by. */
data class GenresResponse(
    @SerializedName("genres") val genres: List<VideoGenreDto>? = null
)
