/*
 * Two optional interstitial limits, one per session and one per day.
 */
package app.config6

data class InterstitialCap(
    val perSession: Int?,
    val perDay: Int?,
)
