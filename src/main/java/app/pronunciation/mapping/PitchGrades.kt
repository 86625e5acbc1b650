package app.pronunciation.mapping

import pronunciation.PronunciationGrade

/**
 * Grade of a pitch match percent, on the thresholds the detail headers use for scores: clamped to
 * 0..100, then 0..40 BAD, 41..69 FAIR, 70..100 GOOD.
 */
object PitchGrades {
    fun gradeFor(percent: Int): PronunciationGrade {
        val clamped = percent.coerceIn(0, 100)
        return if (clamped <= 40) {
            PronunciationGrade.BAD
        } else if (clamped <= 69) {
            PronunciationGrade.FAIR
        } else {
            PronunciationGrade.GOOD
        }
    }
}
