/*
 * Display data for a review entry: an optional localized pill, an enabled flag and a no-due flag.
 */
package belmeria

import localization.LocalizedText

data class ReviewUi(
    val pill: LocalizedText?,
    val enabled: Boolean,
    val noDue: Boolean
)
