/*
 * Describes one syllable of a pitch result: its kana, mora and surface text, grade, status and
 * note, start, mid and end times, an x value, and user and reference st values.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoPitchSyllableDto(
    @SerializedName("kana") val kana: String?,
    @SerializedName("mora") val mora: String?,
    @SerializedName("surface") val surface: String?,
    @SerializedName("grade") val grade: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("message") val message: String? = null,
    @SerializedName("time_start") val timeStart: Float?,
    @SerializedName("time_mid") val timeMid: Float?,
    @SerializedName("time_end") val timeEnd: Float?,
    @SerializedName("x") val x: Float?,
    @SerializedName("user_st") val userSt: Float?,
    @SerializedName("ref_st") val refSt: Float?,
    @SerializedName("status") val status: String?
)
