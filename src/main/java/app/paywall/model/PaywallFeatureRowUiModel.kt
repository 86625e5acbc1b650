/*
 * Data for one paywall feature row, where highlightToken may be null.
 */
package app.paywall.model

data class PaywallFeatureRowUiModel(
    val id: Long,
    val text: String,
    val highlightToken: String?,
)
