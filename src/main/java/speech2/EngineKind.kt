package speech2

/** Which speech recognition engine scores the user's speech; display names it in logs and analytics. */
enum class EngineKind(val display: String) {
    AZURE("azure"),
    ASR("asr"),
    GOOGLE("google")
}
