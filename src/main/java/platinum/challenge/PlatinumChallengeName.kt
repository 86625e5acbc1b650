/*
 * Describes a name used in a challenge, with its katakana form, optional romaji and source.
 */
package platinum.challenge

data class PlatinumChallengeName(
    val display: String,
    val katakana: String,
    val romaji: String?,
    val source: ChallengeSource,
)
