/*
 * Marks a keyed state as needing improvement; two instances are equal exactly when their keys
 * match.
 */
package platinum.challenge

data class NeedsImprovement(override val key: String) : KeyedState
