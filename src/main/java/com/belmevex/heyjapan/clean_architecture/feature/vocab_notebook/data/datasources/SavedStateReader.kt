package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.practice2.PronunciationTrialStore
import app.testmode.TestModeConfig
import javax.inject.Inject

/** Sets the used course pronunciation trials from the test sheet (TrialViewModel), only while test mode is on. */
class SavedStateReader @Inject constructor(
    private val testModeConfig: TestModeConfig,
    private val trialStore: PronunciationTrialStore,
) {

    /**
     * Replaces the opened trials with [trialCount] test entries, so the used count reads back as
     * [trialCount] (a negative count as 0). Returns false, writing nothing, when test mode is off.
     */
    fun applyTrial(trialCount: Int): Boolean {
        if (!testModeConfig.isEnabled()) return false
        trialStore.saveOpenedTrials((1..trialCount).map { "test_mode_trial_$it" }.toSet())
        return true
    }
}
