package alphabet.challenge

/**
 * What the mic button of the alphabet challenge sheet shows: hidden, ready to record, recording,
 * or busy while the recording is scored.
 */
enum class MicState {
    NONE,
    IDLE,
    RECORDING,
    BUSY,
}
