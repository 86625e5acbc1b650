/*
 * Gson shape for one segment: text with kana and romaji readings, an integer group and its own
 * stroke SVG URL.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWritingSegmentDto(
    @SerializedName("text") val text: String?,
    @SerializedName("kana") val kana: String?,
    @SerializedName("romaji") val romaji: String?,
    @SerializedName("group") val group: Int?,
    @SerializedName("stroke_svg_url") val strokeSvgUrl: String?,
)
