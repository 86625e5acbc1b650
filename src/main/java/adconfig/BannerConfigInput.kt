/*
 * Immutable banner settings: enable flag, market lists, keyed touchpoints, cooldown in
 * milliseconds.
 */
package adconfig

data class BannerConfigInput(
    val enabled: Boolean,
    val marketInclude: List<String>,
    val marketExclude: List<String>,
    val touchpoints: Map<String, BannerTouchpointInput>,
    val cooldownMs: Long,
)
