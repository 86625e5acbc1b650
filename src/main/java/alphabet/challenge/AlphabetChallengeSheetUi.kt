package alphabet.challenge

import com.belmevex.heyjapan.R
import platinum.challenge.ChallengeGate
import platinum.challenge.ChallengeSource

/** What the alphabet challenge sheet shows for one state; AlphabetChallengeSink applies it to the views. */
data class AlphabetChallengeSheetUi(
    val showTopBack: Boolean,
    val showKatakanaInput: Boolean,
    val nameInputEnabled: Boolean,
    val showNameExample: Boolean,
    val showSentence: Boolean,
    val playTextRes: Int,
    val showResult: Boolean,
    val showSampleTag: Boolean,
    val showRomaji: Boolean,
    val showKnownCount: Boolean,
    val showEditNameChip: Boolean,
    val showBottomStart: Boolean,
    val showStartButton: Boolean,
    val startEnabled: Boolean,
    val micState: MicState,
    val hintKind: HintKind,
    val showMissingChars: Boolean,
    val showUnlockPanel: Boolean,
    val unlockOption: UnlockOption,
    val footerPrimaryEnabled: Boolean,
    val showNameLoading: Boolean,
    val footerLabelRes: Int,
    val showUnlockQuota: Boolean,
    val unlockMessageRes: Int,
)

/**
 * Derives the sheet's view flags from the state. The name steps show the name inputs and a
 * Continue footer; past them the sentence, the recorder and, once scored, the result with the
 * unlock offer its gate allows.
 */
fun toAlphabetChallengeSheetUi(state: PlatinumAlphabetChallengeUiState): AlphabetChallengeSheetUi {
    val step = state.step
    val sentence = state.sentence
    val result = state.result
    val nameStep = step == ChallengeState.NAME_LOADING || step == ChallengeState.NAME || step == ChallengeState.NAME_ERROR
    val showResult = step == ChallengeState.RESULT && result != null
    // The katakana field opens when the name could not be turned into katakana, or once the learner typed some.
    val showKatakanaInput = step == ChallengeState.NAME_ERROR || state.katakanaInput.isNotEmpty()
    val unlockOption = when (if (showResult) result?.gate else null) {
        ChallengeGate.UNLOCK_FREE -> UnlockOption.UNLOCK_FREE
        ChallengeGate.UPGRADE_PREMIUM -> UnlockOption.UPGRADE_PREMIUM
        else -> UnlockOption.NONE
    }
    val recordSteps = step == ChallengeState.READY || step == ChallengeState.MIC_DENIED || step == ChallengeState.ERROR
    return AlphabetChallengeSheetUi(
        showTopBack = state.flow.requiresName() && !nameStep,
        showKatakanaInput = showKatakanaInput,
        nameInputEnabled = step != ChallengeState.NAME_LOADING,
        showNameExample = state.nameInput.isBlank(),
        showSentence = !nameStep && sentence != null,
        playTextRes = if (showResult) R.string.alpha_challenge_play_again else R.string.alpha_challenge_play,
        showResult = showResult,
        showSampleTag = sentence?.name?.source == ChallengeSource.SAMPLE,
        showRomaji = !sentence?.romaji.isNullOrEmpty() || !sentence?.reading.isNullOrEmpty(),
        showKnownCount = sentence?.knownCount != null && !showResult,
        showEditNameChip = state.flow.requiresName() && (recordSteps || showResult),
        showBottomStart = !nameStep,
        showStartButton = recordSteps,
        startEnabled = sentence != null && step != ChallengeState.MIC_DENIED,
        micState = when (step) {
            ChallengeState.RECORDING -> MicState.RECORDING
            ChallengeState.SCORING -> MicState.BUSY
            ChallengeState.RESULT -> MicState.IDLE
            else -> MicState.NONE
        },
        hintKind = when (step) {
            ChallengeState.ERROR -> HintKind.ERROR
            ChallengeState.MIC_DENIED -> HintKind.MIC
            else -> HintKind.NONE
        },
        showMissingChars = showResult && result!!.missingChars.isNotEmpty(),
        showUnlockPanel = unlockOption != UnlockOption.NONE && !state.flow.isUnlocked(),
        unlockOption = unlockOption,
        footerPrimaryEnabled = if (nameStep) {
            step == ChallengeState.NAME && state.nameInput.isNotBlank() &&
                (!showKatakanaInput || state.katakanaInput.isNotBlank())
        } else {
            true
        },
        showNameLoading = step == ChallengeState.NAME_LOADING,
        footerLabelRes = when {
            nameStep -> R.string.alpha_challenge_continue
            unlockOption == UnlockOption.UNLOCK_FREE -> R.string.alpha_challenge_unlock
            unlockOption == UnlockOption.UPGRADE_PREMIUM -> R.string.alpha_challenge_upgrade
            else -> R.string.alpha_challenge_done
        },
        showUnlockQuota = unlockOption == UnlockOption.UNLOCK_FREE && state.unlockQuota != null,
        unlockMessageRes = if (unlockOption == UnlockOption.UPGRADE_PREMIUM) R.string.alpha_challenge_upgrade_message else R.string.alpha_challenge_unlock_message,
    )
}
