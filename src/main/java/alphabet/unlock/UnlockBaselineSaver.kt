package alphabet.unlock

import app.download2.AlphabetRepositoryImpl
import app.helpers2.AppHelpers
import app.alphabet3.AlphabetHomeContent
import app.alphabet3.AlphabetScript
import repository.AlphabetLessonService

/**
 * Fetches the alphabet home content and, when the script has no stored
 * unlock baseline yet (-1), stores the current item count as its baseline.
 *
 * Baselines are reset by [UnlockDialogGate.clearUnlockBaselines].
 */
class UnlockBaselineSaver(val repository: AlphabetLessonService, variant: Int) {

    /**
     * Returns the fetch result unchanged. A baseline is stored only on success, so a failed fetch
     * stores nothing.
     */
    suspend fun saveUnlockBaseline(script: AlphabetScript): Result<AlphabetHomeContent> {
        val result = (repository as AlphabetRepositoryImpl).fetchAlphabetMap(script)
        result.onSuccess { summary ->
            val repositoryImpl = repository as AlphabetRepositoryImpl
            val scriptSummary = summary.script
            val storedBaseline = repositoryImpl.getUnlockBaseline(scriptSummary)
            // -1 means unset. An existing baseline is never overwritten, so the first stored count
            // stays until clearUnlockBaselines resets it.
            if (storedBaseline == -1) {
                val totalVisible = AppHelpers.countMatchingItems(summary)
                // With no matching count, nothing is stored and the baseline stays -1.
                if (totalVisible != null) {
                    // Same key format that clearUnlockBaselines resets.
                    repositoryImpl.localDataSource.preferencesHelper.putValue(totalVisible, "alphabet_home_unlock_baseline_" + summary.script.key)
                }
            }
        }
        return result
    }
}
