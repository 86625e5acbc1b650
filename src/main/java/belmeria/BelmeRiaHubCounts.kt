/*
 * Holds six nullable hub counters, so a null count stays distinct from zero.
 */
package belmeria

data class BelmeRiaHubCounts(
    val total: Int?,
    val reviewed: Int?,
    val dueTotal: Int?,
    val courses: Int?,
    val favorites: Int?,
    val collections: Int?
)
