package alphabet.challenge

import platinum.challenge.ChallengeFlow
import platinum.challenge.PlatinumAlphabetChallengeResult
import platinum.challenge.PlatinumAlphabetChallengeSentence

/**
 * State of the alphabet challenge sheet. sentence and result stay null until they are loaded or
 * scored; defaultExit is the exit reported when the sheet is closed without another outcome.
 */
data class PlatinumAlphabetChallengeUiState(
    val flow: ChallengeFlow,
    val step: ChallengeState,
    val sentence: PlatinumAlphabetChallengeSentence?,
    val nameInput: String,
    val katakanaInput: String,
    val result: PlatinumAlphabetChallengeResult?,
    val unlockQuota: PlatinumUnlockQuota?,
    val defaultExit: ExitReason,
)
