package app.card

/** Sheet shown for a locked lesson; the click handler branches on this declaration order. */
enum class PlanSheetType {
    PLATINUM_SHEET,
    EARLYBIRD_NO_QUOTA,
    EARLYBIRD_HAS_QUOTA,
    CREDIT_DIALOG,
    NONE,
}
