package app.config6

/** How interstitials are delivered; minIntervalMs is the least time between two, null when unset. */
data class InterstitialDelivery(val minIntervalMs: Long?)
