package app.lesson.summary

import app.testmode.TestModeConfig

internal class LanguageCodeRepo(private val repository: TestModeConfig) {

    /**
     * Uppercase codes like "EN" and regional forms like "en-US" do not match.
     */
    companion object {
        /** A valid language code is exactly two lowercase ASCII letters (e.g. "vi", "en", "de"). */
        val languageCodePattern = Regex("^[a-z]{2}$")
    }
}
