package app.video

import pronunciation.PronunciationPitch

/**
 * Per-sentence counterpart of PracticeEvaluation, keyed by sentenceIndex, without comment or
 * errorLines.
 */
data class PracticeResultSentence(
    val sentenceIndex: Int,
    val score: Int,
    val jpSegments: List<PronunciationSegment>,
    val romajiSegments: List<PronunciationSegment>,
    val errors: List<PronunciationError>,
    val pitch: PronunciationPitch?,
    val spokenText: String?,
    val recordingUrl: String?,
    val charHighlights: List<PronunciationCharHighlight>
)
