package app.gamification5

/** The steps of the exchange and repair dialogs, which the test screens can open directly. */
enum class PreviewPhase {
    CONFIRM,
    INSUFFICIENT,
    PROCESSING,
    SUCCESS,
    FAILED,
}
