/*
 * Keyed state pairing a key with a character and its tip text; all three fields take part in
 * equality.
 */
package platinum.challenge

data class Tip(
    override val key: String,
    val char: String,
    val text: String,
) : KeyedState
