/*
 * Carries everything one paywall screen shows: a split title with optional icon and highlight
 * token, features, rank and review texts, countdown, CTA price and sale-badge flag.
 */
package app.paywall

data class PaywallUiState(
    val rawTitle: String,
    val titlePrefix: String,
    val titleSuffix: String,
    val titleIconRes: Int? = null,
    val features: List<String>,
    val languageCode: String,
    val hasTitleHighlight: Boolean,
    val rawTitleText: String,
    val highlightToken: String?,
    val rankText: String?,
    val userMillions: Int?,
    val reviewText: String,
    val countdown: CountdownState,
    val ctaPrice: CtaPriceState,
    val showSaleBadge: Boolean
)
