package app.video

import pronunciation.PronunciationPitch
import pronunciation.SampleCharHighlight

/**
 * Unlike PracticeSentence, score is required here. charHighlights are the evaluation's per-span
 * highlights, as in PracticeSentence.
 */
data class PronunciationDetail(
    val score: Int,
    val sampleJp: String,
    val sampleTokens: List<app.japanese.JapaneseToken>,
    val spokenText: String?,
    val errors: List<pronunciation.PronunciationErrorItem>,
    val pitch: PronunciationPitch?,
    val recordingUrl: String?,
    val charHighlights: List<SampleCharHighlight>,
)
