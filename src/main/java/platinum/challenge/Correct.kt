/*
 * Marks a keyed state as correct; two instances are equal exactly when their keys match.
 */
package platinum.challenge

data class Correct(override val key: String) : KeyedState
