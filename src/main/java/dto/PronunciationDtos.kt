package dto

import feedback.Quality

/** Maps the quality words of the pronunciation server's replies. */
object DtoMapper {
    /** "good", "fair" and "bad" (any case, trimmed) map to their grade; anything else is NEUTRAL. */
    fun toQuality(value: String?): Quality =
        when (value?.trim()?.lowercase() ?: "") {
            "good" -> Quality.GOOD
            "fair" -> Quality.FAIR
            "bad" -> Quality.BAD
            else -> Quality.NEUTRAL
        }
}

/**
 * A take to upload: the course-practice evaluate request (the question key, its reference text, the
 * take id, the saved recording, the language and the reading/sample-audio hint), in that order.
 */
typealias TakeSubmission = app.pronunciation.model.CoursePronunciationEvaluateRequest

/** The feedback reply for an attempt. */
data class FeedbackDto(
    val transcript: List<TranscriptLineDto>? = null,
    val errors: List<DeviationDto>? = null,
    val score: ScoreDto? = null,
)

data class TranscriptLineDto(
    val text: String? = null,
    val reading: String? = null,
    val quality: String? = null,
    val meaning: String? = null,
    val audioUrl: String? = null,
)

data class DeviationDto(
    val type: String? = null,
    val expected: String? = null,
    val actual: String? = null,
    val hint: String? = null,
)

data class ScoreDto(
    val overall: Double? = null,
    val transcriptTokens: List<TokenDto>? = null,
    val correctedTokens: List<TokenDto>? = null,
    val subscores: List<SubscoreDto>? = null,
    val drills: List<DrillDto>? = null,
    val regions: List<RegionDto>? = null,
)

data class TokenDto(val score: Double? = null, val weight: Float? = null)

data class SubscoreDto(
    val title: String? = null,
    val deviation: String? = null,
    val rationale: String? = null,
    val suggestion: String? = null,
    val practicePrompt: String? = null,
)

data class DrillDto(val prompt: String? = null, val answer: String? = null)

data class RegionDto(
    val region: String? = null,
    val tone: String? = null,
    val rationale: String? = null,
    val flagged: Boolean? = null,
)

/** The reply to an uploaded take. */
data class TakeResultDto(
    val resultId: String? = null,
    val score: Double? = null,
    val comment: String? = null,
    val segments: List<SegmentDto>? = null,
    val words: List<WordDto>? = null,
)

data class SegmentDto(
    val text: String? = null,
    val start: Int? = null,
    val end: Int? = null,
    val quality: String? = null,
)

data class WordDto(val text: String? = null, val index: Int? = null, val quality: String? = null)
