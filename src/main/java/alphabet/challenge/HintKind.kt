package alphabet.challenge

/**
 * Which hint the alphabet challenge sheet shows under the sentence: none, the recording-error hint,
 * or the microphone hint. Each hint's link opens its troubleshooting section.
 */
enum class HintKind {
    NONE,
    ERROR,
    MIC,
}
