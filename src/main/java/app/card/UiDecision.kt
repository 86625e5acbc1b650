package app.card

/**
 * What a quota card shows: the remaining and total uses, and whether the quota card or the
 * empty-state gauge is visible.
 */
data class UiDecision(
    val remaining: Int,
    val limit: Int,
    val showCard: Boolean,
    val showEmptyState: Boolean,
)

/** Shared [UiDecision] values. */
object CardUiDefaults {
    /** Nothing shown. */
    @JvmField
    val HIDDEN = UiDecision(0, 0, false, false)
}
