/*
 * Holds a reward popup's image URL, which may be null, with its impression and click keys.
 */
package app.alphabet3

data class AlphabetRewardPopupArt(
    val imageUrl: String?,
    val impressionKey: String,
    val clickKey: String,
)
