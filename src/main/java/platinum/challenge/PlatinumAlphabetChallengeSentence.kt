/*
 * Describes a challenge sentence: display text, reading, optional romaji, words, optional known
 * count, unknown characters, character total and optional name.
 */
package platinum.challenge

data class PlatinumAlphabetChallengeSentence(
    val display: String,
    val reading: String,
    val romaji: String?,
    val words: List<String>,
    val knownCount: Int?,
    val unknownChars: List<String>,
    val totalChars: Int,
    val name: PlatinumChallengeName?,
)
