package pronunciation

import com.belmevex.heyjapan.R

/**
 * How well a piece of speech matched; NEUTRAL when it was not graded.
 * [displayNameRes] is the grade's label (null for NEUTRAL, which has none).
 */
enum class PronunciationGrade(val displayNameRes: Int?) {
    GOOD(R.string.good),
    FAIR(R.string.fair),
    BAD(R.string.bad),
    NEUTRAL(null),
}
