/*
 * One transcript line timed by start and end milliseconds, with jp, kana, romaji and translate
 * text; every field defaults to null, so partial JSON still parses.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoTranscriptLineDto(
    @SerializedName("start_ms") val startMs: Long? = null,
    @SerializedName("end_ms") val endMs: Long? = null,
    @SerializedName("jp") val jp: String? = null,
    @SerializedName("kana") val kana: String? = null,
    @SerializedName("romaji") val romaji: String? = null,
    @SerializedName("translate") val translate: String? = null,
)
