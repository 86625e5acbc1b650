package alphabet.challenge

/**
 * The state a debug screen of the alphabet challenge opens in (see app.ai.TutorialSteps): the
 * learner's typed [name] and whether it was submitted, whether a recording was already made, the
 * microphone permission, and whether the Katakana input of the name is shown.
 */
data class ChallengeState2(
    val name: String = "",
    val nameSubmitted: Boolean = false,
    val isRecorded: Boolean = false,
    val micGranted: Boolean = true,
    val katakanaInputVisible: Boolean = false,
)
