/*
 * One sentence as graded segments plus its practice errors, both nullable lists parsed by Gson.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoSummarySentenceDto(
    @SerializedName("jp_segments") val jpSegments: List<VideoSegmentDto>?,
    @SerializedName("errors") val errors: List<VideoPracticeErrorDto>?,
)
