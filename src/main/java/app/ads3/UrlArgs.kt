package app.ads3

import ads.ClickPreference

/**
 * Holds a URL, its ClickPreference, and whether a user gesture started it.
 */
data class UrlArgs(
    val url: String,
    val clickPreference: ClickPreference,
    val userGesture: Boolean
)
