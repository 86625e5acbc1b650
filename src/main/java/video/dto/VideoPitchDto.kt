/*
 * Carries one sentence's pitch comparison parsed by Gson: reference and user contours as plain
 * float lists and as hz and st point lists, durations, reliability and low-confidence flags, and
 * per-syllable detail.
 */
package video.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so readers must handle any contour or flag being absent; the
 * annotation keys, not the property names, define the JSON contract.
 */
data class VideoPitchDto(
    @SerializedName("sample_contour") val sampleContour: List<Float>?,
    @SerializedName("user_contour") val userContour: List<Float>?,
    @SerializedName("reference_contour_hz") val referenceContourHz: List<VideoContourPointDto>?,
    @SerializedName("user_contour_hz") val userContourHz: List<VideoContourPointDto>?,
    @SerializedName("reference_contour_st") val referenceContourSt: List<VideoContourStPointDto>?,
    @SerializedName("user_contour_st") val userContourSt: List<VideoContourStPointDto>?,
    @SerializedName("duration") val duration: Float?,
    @SerializedName("reference_duration") val referenceDuration: Float? = null,
    @SerializedName("reference_reliable") val referenceReliable: Boolean? = null,
    @SerializedName("low_confidence") val lowConfidence: Boolean? = null,
    @SerializedName("low_confidence_message") val lowConfidenceMessage: String? = null,
    @SerializedName("syllables") val syllables: List<VideoPitchSyllableDto>?
)
