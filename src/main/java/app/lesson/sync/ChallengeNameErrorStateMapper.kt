package app.lesson.sync

import alphabet.challenge.ChallengeState
import alphabet.challenge.PlatinumAlphabetChallengeUiState

/**
 * Kind 28 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: its only creator,
 * alphabet/challenge/ChallengeSuspendLambda.kt (the name-generation failure of the alphabet challenge), is left out for good,
 * and PlatinumAlphabetChallengeUiState has no recognizedText (it holds nameInput and katakanaInput).
 * The lines are as they stood there.
 */
class ChallengeNameErrorStateMapper(@JvmField val kind: Int = 28) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
            // The state changes and recognizedText is reset to the empty string.
            28 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.NAME_ERROR, recognizedText = "")
        else -> Unit
    }
}
