package app.belmeria

import Qh.b_2

/**
 * Counts are nullable and stored as sent. remaining is not computed from the others.
 */
data class BelmeRiaTodayDto(
    @b_2("due_total") val dueTotal: Int? = null,
    @b_2("reviewed") val reviewed: Int? = null,
    @b_2("remaining") val remaining: Int? = null,
)
