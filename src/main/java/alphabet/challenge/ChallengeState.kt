package alphabet.challenge

/**
 * Step of the alphabet challenge sheet. The view model saves only a coarse form of it: NAME_LOADING
 * and NAME as "NAME", NAME_ERROR as itself, every other step as "READY".
 */
enum class ChallengeState {
    NAME_LOADING,
    NAME,
    NAME_ERROR,
    READY,
    MIC_DENIED,
    RECORDING,
    SCORING,
    RESULT,
    ERROR,
}
