/*
 * A paywall section with an optional title and an untyped list of contents.
 */
package app.config6

data class PaywallSection(
    val title: String?,
    val contents: List<*>?,
)
