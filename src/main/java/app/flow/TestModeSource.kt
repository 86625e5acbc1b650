package app.flow

import app.model.PronunciationConfig
import app.model.PronunciationFeature
import app.testmode.TestModeConfig

/**
 * A source for Test Mode values: the course pronunciation config, the fake purchase switch and the
 * forced video-pronunciation detail visibility. The pronunciation config and the fake purchase switch
 * are read only while [TestModeConfig.isEnabled] is on.
 */
class TestModeSource(
    val repository: TestModeConfig,
) {
    /** Course pronunciation config when a Test Mode config was provided, else [PronunciationConfig.EMPTY]. */
    fun loadConfig(): PronunciationConfig {
        if (!repository.isEnabled()) return PronunciationConfig.EMPTY
        // The format is key=value pairs joined by ';', with trimmed values. An entry without '='
        // gets an empty key and is dropped, and a repeated key keeps its last value.
        val parsed = repository.readConfigString("test_mode_course_pronunciation_config")
            .split(';')
            .mapNotNull { entry ->
                val key = entry.substringBefore('=', "").trim()
                if (key.isEmpty()) null else key to entry.substringAfter('=', "").trim()
            }
            .toMap()
        // Input with no usable entries, such as an empty string, yields EMPTY rather than a config
        // of defaults.
        if (parsed.isEmpty()) return PronunciationConfig.EMPTY
        // The feature matches case-insensitively and falls back to DEFAULT. A non-numeric delay
        // becomes null, and offline is true only for "1".
        return PronunciationConfig(
            evaluate = parsed["evaluate"].orEmpty(),
            analyze = parsed["analyze"].orEmpty(),
            feature = PronunciationFeature.values().firstOrNull { it.name.equals(parsed["feature"], true) }
                ?: PronunciationFeature.DEFAULT,
            asrDelayMs = parsed["asr_delay_ms"]?.toLongOrNull(),
            analyzeDelayMs = parsed["analyze_delay_ms"]?.toLongOrNull(),
            offline = parsed["offline"] == "1",
        )
    }

    /** Forced video-pronunciation detail visibility; false when unset. */
    fun getVideoPronunciationDetailActive(): Boolean =
        repository.readBoolean("test_mode_video_pronunciation_detail_active") ?: false

    /** Fake purchase switch; false unless Test Mode is enabled. */
    fun getFakePurchase(): Boolean =
        repository.isEnabled() && (repository.readBoolean("test_mode_fake_purchase") ?: false)
}
