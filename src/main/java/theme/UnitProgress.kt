package theme

/**
 * State of a home unit node as a theme pack's images tell it apart (HomeLearningUnitView); the
 * premium-locked unit uses the INACTIVE image.
 */
enum class UnitProgress {
    IN_PROGRESS,
    DONE,
    ACTIVE,
    INACTIVE,
}
