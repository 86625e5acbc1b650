package app.flow

import app.pronunciation3.CoursePronunciationFeatureOverride
import app.testmode3.TrialConfig
import javax.inject.Inject

/**
 * The pronunciation trial's test settings as the test sheet (TrialViewModel) edits them: the stored
 * PronunciationConfig of [source] read back into a [TrialConfig], the inverse of
 * TrialViewModel.saveConfig.
 */
class TestModeSourceProvider @Inject constructor(val source: TestModeSource) {

    /** The stored config; with test mode off or nothing stored, TrialConfig.DEFAULT's values. */
    fun loadConfig(): TrialConfig {
        val config = source.loadConfig()
        return TrialConfig(
            networkLoss = config.offline,
            evaluateScenario = config.evaluate,
            analyzeScenario = config.analyze,
            // A stored feature without an override of the same name follows the remote config.
            feature = CoursePronunciationFeatureOverride.values().firstOrNull { it.name == config.feature.name }
                ?: CoursePronunciationFeatureOverride.FOLLOW_CONFIG,
            asrDelay = config.asrDelayMs,
            analyzeDelay = config.analyzeDelayMs,
        )
    }
}
