/*
 * Immutable interstitial settings: enable flag, market lists, keyed touchpoints, interval
 * milliseconds, and session and daily caps.
 */
package adconfig

data class InterstitialConfigInput(
    val enabled: Boolean,
    val marketInclude: List<String>,
    val marketExclude: List<String>,
    val touchpoints: Map<String, InterstitialTouchpointInput>,
    val minIntervalMs: Long,
    val capPerSession: Int,
    val capPerDay: Int,
)
