/*
 * A matched left and right pair, keeping both ids, both texts and the left audio.
 */
package alphabet.lesson

data class MatchedPair(
    val leftId: Int,
    val rightId: Int,
    val leftText: String,
    val rightText: String,
    val leftAudioUrl: String,
)
