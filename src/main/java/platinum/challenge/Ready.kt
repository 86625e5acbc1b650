/*
 * Challenge status carrying a display string; two instances are equal exactly when their display
 * strings match.
 */
package platinum.challenge

data class Ready(val display: String) : ChallengeStatus
