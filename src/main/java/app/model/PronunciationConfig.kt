package app.model

/**
 * Test Mode's course-pronunciation settings: which fake answer variant evaluate and analyze play,
 * the feature switch, the artificial delays (null: derived per call) and whether the calls fail as
 * offline. Read by TestModeSource and written by TestModeConfigWriter.
 */
data class PronunciationConfig(
    val evaluate: String,
    val analyze: String,
    val feature: PronunciationFeature,
    val asrDelayMs: Long?,
    val analyzeDelayMs: Long?,
    val offline: Boolean,
) {
    companion object {
        /** No variants, default feature, no fixed delays, online. */
        @JvmField
        val EMPTY = PronunciationConfig("", "", PronunciationFeature.DEFAULT, null, null, false)
    }
}
