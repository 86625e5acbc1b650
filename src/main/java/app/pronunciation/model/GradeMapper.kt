/*
 * Turns raw grade strings into PronunciationGrade. The input is trimmed and lowercased first, so "
 * Good " maps to GOOD.
 */
package app.pronunciation.model

import com.google.gson.Gson
import pronunciation.PronunciationGrade

object GradeMapper {
  /**
   * One shared Gson instance, exposed to Java callers as a static field.
   */
  @JvmField
  val gson = Gson()

  // Unknown or missing grades fall back to NEUTRAL.
  @JvmStatic
  fun parseGrade(raw: String?): PronunciationGrade = when (raw?.trim()?.lowercase()) {
    "good" -> PronunciationGrade.GOOD
    "fair" -> PronunciationGrade.FAIR
    "bad" -> PronunciationGrade.BAD
    else -> PronunciationGrade.NEUTRAL
  }
}
