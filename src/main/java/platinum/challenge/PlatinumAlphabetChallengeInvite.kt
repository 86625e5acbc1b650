/*
 * Holds invite data: the learned count against a total that defaults to 46, a learned flag for
 * each character, an optional row kana and the learned kana.
 */
package platinum.challenge

data class PlatinumAlphabetChallengeInvite(
    val flow: ChallengeFlow,
    val learnedCount: Int,
    // Full kana set size
    val totalCount: Int = 46,
    val inviteChars: ArrayList<PlatinumInviteChar>,
    val rowKana: String?,
    val learnedKana: List<String>,
)
