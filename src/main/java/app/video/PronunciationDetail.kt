package app.video

import pronunciation.PronunciationPitch

/**
 * Unlike PracticeSentence, score is required here. The charHighlights arrays also compare by
 * identity.
 */
data class PronunciationDetail(
    val score: Int,
    val sampleJp: String,
    val sampleTokens: List<app.japanese.JapaneseToken>,
    val spokenText: String?,
    val errors: List<String>,
    val pitch: PronunciationPitch?,
    val recordingUrl: String?,
    val charHighlights: List<IntArray>,
)
