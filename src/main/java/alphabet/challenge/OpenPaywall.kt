/*
 * Carries a source string as a ChallengeAction, and equality compares that string.
 */
package alphabet.challenge

data class OpenPaywall(val source: String) : ChallengeAction
