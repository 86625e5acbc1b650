package app.lanmelix.model

/** The AI chat's answer mode, picked in the chat's mode selector. */
enum class LanmelixAiMode {
    STANDARD,
    ENHANCED
}
