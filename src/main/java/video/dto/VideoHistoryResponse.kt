/*
 * Splits history into lists of shorts and lessons; an absent key leaves that list null.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoHistoryResponse(
    @SerializedName("shorts") val shorts: List<VideoItemDto>? = null,
    @SerializedName("lessons") val lessons: List<VideoItemDto>? = null
)
