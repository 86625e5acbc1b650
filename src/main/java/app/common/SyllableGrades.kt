package app.common

import app.command.PlatinumPronSentenceDetail
import pronunciation.PronunciationGrade

/**
 * The grade of each character of the assessed sentence, in order; a character no graded span
 * covers is null.
 */
fun PlatinumPronSentenceDetail.toSyllableGrades(): List<PronunciationGrade?> = charGrades
