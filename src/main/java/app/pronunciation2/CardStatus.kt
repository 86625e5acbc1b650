package app.pronunciation2

/**
 * Which version of the pronunciation-detail entry a learner is in: the current one, the
 * treatment under test, the legacy one, or none (hidden).
 */
enum class CardStatus {
    CURRENT,
    TREATMENT,
    LEGACY,
    HIDDEN,
}
