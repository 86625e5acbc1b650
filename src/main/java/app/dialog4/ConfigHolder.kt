package app.dialog4

/**
 * Rank of queued main-screen previews (SortComparator kind 8): lower shows first, keys that are
 * not listed rank 6, after all of these.
 * The ranks are not in the tree; the six keys are the purchase offers of
 * [ReminderConditions.blockingPreviews], in that order.
 */
object ConfigHolder {
    @JvmField
    val priorities: Map<String, Int> = mapOf(
        "preview_premium" to 0,
        "preview_ecosystem_gift" to 1,
        "preview_black_friday_event" to 2,
        "preview_monthly_offer" to 3,
        "preview_platinum_expiry_before" to 4,
        "preview_platinum_expiry_after" to 5,
    )
}
