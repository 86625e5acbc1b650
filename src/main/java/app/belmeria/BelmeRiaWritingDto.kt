/*
 * Gson shape holding a nullable segment list and a stroke SVG URL.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWritingDto(
    @SerializedName("segments") val segments: List<BelmeRiaWritingSegmentDto>?,
    @SerializedName("stroke_svg_url") val strokeSvgUrl: String?,
)
