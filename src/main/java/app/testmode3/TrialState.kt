/*
 * Pairs a TrialConfig with the number of trials already used.
 */
package app.testmode3

data class TrialState(val config: TrialConfig, val trialUsed: Int)
