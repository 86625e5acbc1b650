package app.flow

import app.progress2.HomeUiStyle
import app.testmode.TestModeConfig

/**
 * A test-mode settings handle of TestModeViewModel: carries the test-mode store, and reads the
 * speech engine picked on the test-mode screen.
 */
class TestModePreferenceHolder(
    val repository: TestModeConfig,
) {
    /** The engine stored under "test_mode_speech_engine" (by its key); DEFAULT when unset or unknown. */
    fun currentEngine(): HomeUiStyle =
        (repository.store.settings.getValue("test_mode_speech_engine") as? String)
            .let { raw -> HomeUiStyle.entries.firstOrNull { it.key == raw } }
            ?: HomeUiStyle.DEFAULT
}
