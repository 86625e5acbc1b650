package app.ui.widget

/** What the repair sheet's dismiss button does: close the sheet, decline the offer, or nothing. */
enum class RepairDismissAction {
    NONE,
    DISMISS,
    DECLINE,
}
