package app.platinum.pron

import app.command.PronRowState
import pronunciation.PronunciationGrade

/** 1 dòng Platinum. */
data class PlatinumPronRowUi(
    val order: Int,
    val sentenceKey: Int,
    val text: String,
    val score: Int,
    val state: PronRowState,
    val charGrades: List<PronunciationGrade?>,
    val wrongSoundNote: String?,
)
