/*
 * Represents one practice error from the result JSON: grade, description, tip and type text, the
 * affected word's surface and kana, and an optional list of mora fixes.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoPracticeErrorDto(
    @SerializedName("jp") val jp: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("grade") val grade: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("tip") val tip: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("word_surface") val wordSurface: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("mora_fixes") val moraFixes: List<VideoMoraFixDto>? = null
)
