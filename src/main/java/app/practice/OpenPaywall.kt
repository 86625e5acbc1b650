package app.practice

/**
 * Opens the paywall for the given source.
 */
internal data class OpenPaywall(
    val source: String,
)
