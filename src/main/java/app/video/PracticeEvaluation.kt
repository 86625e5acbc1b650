/*
 * Holds one practice attempt's full pronunciation evaluation: the score, Japanese and romaji
 * segments, errors, pitch, spoken text, recording link, character highlights and prepared summary
 * error lines.
 */
package app.video

import pronunciation.PronunciationErrorItem
import pronunciation.PronunciationPitch
import pronunciation.SampleCharHighlight

data class PracticeEvaluation(
    val score: Int,
    val comment: String?,
    val jpSegments: List<PronunciationSegment>,
    val romajiSegments: List<PronunciationSegment>,
    val errors: List<PronunciationErrorItem>,
    val pitch: PronunciationPitch?,
    val userSpokenText: String?,
    val recordingUrl: String?,
    val charHighlights: List<SampleCharHighlight>,
    val errorLines: ArrayList<VideoSummaryErrorLine>
)
