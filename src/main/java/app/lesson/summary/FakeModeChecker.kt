/*
 * Reports the pronunciation-fake test setting, which counts only while test mode is active.
 */
package app.lesson.summary

import app.testmode.TestModeConfig

internal class FakeModeChecker(
    private val repository: TestModeConfig
) {

    fun isPronunciationFakeEnabled(): Boolean = if (repository.store.isTestModeActive()) {
        // A value that is not a Boolean yields false.
        repository.store.settings.getValue("test_mode_course_pronunciation_fake") as? Boolean ?: false
    } else {
        false
    }
}
