package app.flow

import app.model.PronunciationConfig
import app.testmode.TestModeConfig

/**
 * A write sink for Test Mode values. Writes are gated behind [TestModeConfig.isEnabled] so a normal install
 * is never mutated.
 */
class TestModeConfigWriter(
    val repository: TestModeConfig,
) {
    /** Persists the active pronunciation config. Writes no-op unless Test Mode is enabled. Returns true
     *  when a write occurred; false when [TestModeConfig.isEnabled] is off (nothing persisted). */
    fun setConfig(config: PronunciationConfig): Boolean {
        if (!repository.isEnabled()) return false
        // This mirrors what TestModeSource.loadConfig parses. Null delays are omitted so they read
        // back as null, e.g. "evaluate=a;analyze=b;feature=default;offline=0".
        val encoded = listOf(
            "evaluate=${config.evaluate}",
            "analyze=${config.analyze}",
            "feature=${config.feature.name.lowercase()}",
            config.asrDelayMs?.let { "asr_delay_ms=$it" },
            config.analyzeDelayMs?.let { "analyze_delay_ms=$it" },
            "offline=${if (config.offline) "1" else "0"}",
        ).filterNotNull().joinToString(";")
        // A ';' inside evaluate or analyze would split that entry when read back.
        repository.writeConfigString("test_mode_course_pronunciation_config", encoded)
        return true
    }

    /**
     * setConfig stores each write at once, so nothing is pending: a commit succeeds exactly when
     * test mode is on, and is false (nothing persisted) when it is off.
     */
    fun commit(): Boolean = repository.isEnabled()
}
