package app.testmode3

import app.pronunciation3.CoursePronunciationFeatureOverride

/**
 * The test-mode settings of the pronunciation trial, saved as one snapshot. [networkLoss] makes
 * the trial act as if the connection dropped. The course pronunciation test sheet
 * (app.email.ReviewSettingsDialog, rendered by TestModeObserveJob, changed by TestModeMenuAction)
 * shows and edits the rest: the fake answer variants evaluate and analyze play ([evaluateScenario],
 * [analyzeScenario]; empty = default), the feature flag override and the artificial delays
 * (null = default). These are the values TestModeSource stores as app.model.PronunciationConfig
 * (evaluate, analyze, feature, asrDelayMs, analyzeDelayMs, offline).
 */
data class TrialConfig(
    val networkLoss: Boolean = false,
    val evaluateScenario: String = "",
    val analyzeScenario: String = "",
    val feature: CoursePronunciationFeatureOverride = CoursePronunciationFeatureOverride.FOLLOW_CONFIG,
    val asrDelay: Long? = null,
    val analyzeDelay: Long? = null,
) {
    companion object {
        /** Nothing simulated. */
        @JvmField
        val DEFAULT = TrialConfig()
    }
}
