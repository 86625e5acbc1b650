/*
 * Wraps a single SetWordsState command and holds no other data.
 */
package syrevel

data class Valid(
    val command: SetWordsState
)
