package app.video

import pronunciation.PronunciationPitch
import pronunciation.SampleCharHighlight

/**
 * One practice sentence of a video and, once graded, its result; charHighlights are the per-span
 * highlights the evaluation returns (the ones PracticeEvaluation and PracticeResultSentence carry).
 */
data class PracticeSentence(
    val jpFurigana: String,
    val jp: String,
    val kana: String,
    val romaji: String,
    val vi: String,
    val score: Int?,
    val clientScore: Int?,
    val jpSegments: List<PronunciationSegment>,
    val romajiSegments: List<PronunciationSegment>,
    val errors: List<pronunciation.PronunciationErrorItem>,
    val pitch: PronunciationPitch?,
    val comment: String?,
    val spokenText: String?,
    val highlightTokens: List<app.japanese.JapaneseToken>,
    val recordingUrl: String?,
    val analyzed: Boolean,
    val charHighlights: List<SampleCharHighlight>,
)
