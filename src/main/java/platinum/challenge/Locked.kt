/*
 * Marks a keyed state as locked; two instances are equal exactly when their keys match.
 */
package platinum.challenge

data class Locked(override val key: String) : KeyedState
