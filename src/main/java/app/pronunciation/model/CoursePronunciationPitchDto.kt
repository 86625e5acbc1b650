/*
 * Holds the pitch section of an analysis. It has a match percentage, syllable and word lists,
 * sentence issues, and two contours.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationPitchDto(
    @SerializedName("match_percent") val matchPercent: Double? = null,
    @SerializedName("syllables") val syllables: List<CoursePronunciationSyllableDto>? = null,
    @SerializedName("reference_contour_st") val referenceContourSt: List<CoursePronunciationStPointDto>? = null,
    @SerializedName("user_contour_st") val userContourSt: List<CoursePronunciationStPointDto>? = null,
    @SerializedName("sentence_issues") val sentenceIssues: List<CoursePronunciationSentenceIssueDto>? = null,
    @SerializedName("words") val words: List<CoursePronunciationPitchWordDto>? = null,
)
