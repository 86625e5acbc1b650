package adconfig

/**
 * What the interstitial slot should do: load an ad unit or show nothing.
 */
sealed interface AdDecision
