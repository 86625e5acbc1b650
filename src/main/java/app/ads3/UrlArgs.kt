package app.ads3

/**
 * Holds a URL, its RedirectTarget, and whether a user gesture started it.
 */
data class UrlArgs(
    val url: String,
    val clickPreference: RedirectTarget,
    val userGesture: Boolean
)
