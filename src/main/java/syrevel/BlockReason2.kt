package syrevel

/** Why a notebook paywall is shown; key is the name analytics and the server use. */
enum class BlockReason2(val key: String) {
    WORD_LIMIT("word_limit"),
    VOCAB_LOCKED("vocab_locked"),
    TEST_LOCKED("test_locked"),
    UNIT_LOCKED("unit_locked"),
    GAME_TRIAL_EXHAUSTED("game_trial_exhausted"),
    EXTERNAL_WORD_CAP("external_word_cap"),
    PERSONAL_NOTEBOOKS("personal_notebooks"),
    PROCESS_PRACTICE("process_practice"),
    SOCIAL_ECOSYSTEM("social_ecosystem");
}
