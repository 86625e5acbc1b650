package pronunciation

import com.belmevex.heyjapan.R

/**
 * How well a piece of speech matched; NEUTRAL when it was not graded.
 * [displayNameRes] is the grade's label (null for NEUTRAL, which has none).
 */
enum class PronunciationGrade(val displayNameRes: Int?) {
    GOOD(R.string.pronunciation_grade_good),
    FAIR(R.string.pronunciation_grade_fair),
    BAD(R.string.pronunciation_grade_bad),
    NEUTRAL(null),
}
