package pronunciation

/**
 * How well a piece of speech matched; NEUTRAL when it was not graded.
 */
enum class PronunciationGrade {
    GOOD,
    FAIR,
    BAD,
    NEUTRAL,
}
