package feedback

/**
 * Which engine grades a pronunciation attempt: the app's own LEGACY path, the ASR result, or the
 * GOOGLE transcript.
 */
enum class EngineMode {
    LEGACY,
    ASR,
    GOOGLE,
}
