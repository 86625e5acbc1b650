package alphabet.unlock

import app.download2.AlphabetRepositoryImpl
import app.helpers2.AppHelpers
import app.alphabet3.AlphabetScript
import app.alphabet3.UnlockTrigger
import app.tracking.ScreenTracker
import repository.AlphabetLessonService

import java.util.Locale

/**
 * Decides whether the unlock-dialog should be shown for the given script.
 *
 * Conditions (all must hold):
 *  1. The "alphabet_home_unlock_dialog_shown" flag is not set.
 *  2. The script's content could be loaded and is not premium.
 *  3. A matching item count exists, the stored unlock baseline is set and
 *     below 2, and the current count is at least 2.
 *  4. The current screen ("result"/"lesson_result" means the lesson result,
 *     anything else means home) matches the requested one.
 */
class UnlockDialogGate(val repository: AlphabetLessonService, variant: Int) {

    suspend fun shouldShowUnlockDialog(script: AlphabetScript, screen: UnlockTrigger): Boolean {
        val repositoryImpl = repository as AlphabetRepositoryImpl
        // A missing or non-Boolean value counts as not shown.
        val gateFlag = repositoryImpl.localDataSource.preferencesHelper.getValue("alphabet_home_unlock_dialog_shown") as? Boolean
        if (gateFlag == true) {
            return false
        }
        val summary = repositoryImpl.loadLessonSummary(script)
        if (summary == null) {
            return false
        }
        if (summary.isPremium) {
            return false
        }
        val totalVisible = AppHelpers.countMatchingItems(summary)
        if (totalVisible == null) {
            return false
        }
        val baseline = repositoryImpl.getUnlockBaseline(script)
        // No baseline yet means no dialog.
        if (baseline == -1) {
            return false
        }
        // Shows only when the baseline was below 2 and the count has reached 2. For example,
        // baseline 1 with count 2 shows, and baseline 2 never does.
        if (baseline >= 2) {
            return false
        }

        val rawContext = ScreenTracker.currentScreen
        // A null route becomes empty and maps to HOME. Matching ignores case and surrounding
        // spaces, so " Result " counts as the lesson result.
        val context = (rawContext ?: "").trim().lowercase(Locale.ROOT)
        val isScriptContext = context == "result" || context == "lesson_result"
        val expected: UnlockTrigger = if (isScriptContext) {
            UnlockTrigger.LESSON_RESULT
        } else {
            UnlockTrigger.HOME
        }
        if (expected != screen) {
            return false
        }
        return totalVisible >= 2
    }

    /**
     * Writing -1 for every script lets the next saveUnlockBaseline store a fresh count.
     */
    fun clearUnlockBaselines() {
        val scripts = AlphabetScript.entries
        for (script in scripts) {
            val repositoryImpl = repository as AlphabetRepositoryImpl
            repositoryImpl.localDataSource.preferencesHelper.putValue(-1, "alphabet_home_unlock_baseline_" + script.key)
        }
    }
}
