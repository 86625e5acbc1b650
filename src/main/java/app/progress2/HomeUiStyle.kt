package app.progress2

/**
 * The speech engine chosen in test mode. DEFAULT lets the app pick; the others force one engine.
 * key is what is stored under "test_mode_speech_engine".
 */
enum class HomeUiStyle(val key: String) {
    DEFAULT("default"),
    AZURE("azure"),
    ASR("asr"),
    GOOGLE("google");

    companion object {
        /** Every choice, in the order the test-mode picker lists them. */
        val allStyles: List<HomeUiStyle> get() = entries
    }
}
