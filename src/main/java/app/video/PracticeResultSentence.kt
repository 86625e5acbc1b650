/*
 * Holds the pronunciation result for one practice sentence, identified by its index, with its
 * score, segments, errors, pitch, spoken text, recording and highlights.
 */
package app.video

import pronunciation.PronunciationErrorItem
import pronunciation.PronunciationPitch
import pronunciation.SampleCharHighlight

data class PracticeResultSentence(
    val sentenceIndex: Int,
    val score: Int,
    val jpSegments: List<PronunciationSegment>,
    val romajiSegments: List<PronunciationSegment>,
    val errors: List<PronunciationErrorItem>,
    val pitch: PronunciationPitch?,
    val spokenText: String?,
    val recordingUrl: String?,
    val charHighlights: List<SampleCharHighlight>
)
