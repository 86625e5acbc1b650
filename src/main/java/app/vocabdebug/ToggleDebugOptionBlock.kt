package app.vocabdebug

import app.reminder.BelmeRiaDebugViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the notebook test-mode "fake game unlock" switch ("on" / "off", the values FeatureStore
 * reads) and publishes a fresh settings snapshot, so the sheet shows the stored value.
 */
internal class ToggleDebugOptionBlock(
    private val viewModel: BelmeRiaDebugViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val prefs = viewModel.howtoTracker.repository.preferencesDataSource.prefs
        prefs.putValue(if (enabled) "on" else "off", "test_mode_vocab_notebook_fake_game_unlock")
        viewModel.publishSettingsSnapshot()
        return Unit
    }
}
