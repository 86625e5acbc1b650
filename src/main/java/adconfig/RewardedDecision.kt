package adconfig

/**
 * What the rewarded slot should do: load an ad unit or offer none.
 */
sealed interface RewardedDecision
