/*
 * Immutable rewarded-ad settings: enable flag, market lists and keyed touchpoints, with no
 * cooldown or caps.
 */
package adconfig

data class RewardedConfigInput(
    val enabled: Boolean,
    val marketInclude: List<String>,
    val marketExclude: List<String>,
    val touchpoints: Map<String, RewardedTouchpointInput>,
)
