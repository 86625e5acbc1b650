/*
 * Two untyped, nullable lists of markets to include and to exclude.
 */
package app.config6

data class MarketRule(
    val include: List<*>?,
    val exclude: List<*>?,
)
