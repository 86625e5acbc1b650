/*
 * Picks the HomeUiStyle whose key matches the test speech-engine setting.
 */
package app.lesson.summary

import app.progress2.HomeUiStyle
import app.testmode.TestModeConfig

class SpeechEngineSelector(
    private val repository: TestModeConfig
) {

    /**
     * A value that is not a String, or matches no key, falls back to DEFAULT.
     */
    fun selectEngine() =
        (repository.store.settings.getValue("test_mode_speech_engine") as? String)
            .let { raw -> HomeUiStyle.entries.firstOrNull { it.key == raw } }
            ?: HomeUiStyle.DEFAULT
}
