package adconfig

/**
 * Screens that may show an interstitial; key names the touchpoint in the remote ad config.
 */
enum class InterstitialTrigger(val key: String) {
    LESSON_COMPLETE("lesson_complete"),
    THEORY_COMPLETE("theory_complete"),
    TEST_OUT_COMPLETE("test_out_complete"),
    WORD_GAME_RANK("word_game_rank"),
}
