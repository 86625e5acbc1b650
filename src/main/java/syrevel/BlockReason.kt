package syrevel

/** Why a notebook session cannot start; key is the name the server sends. */
enum class BlockReason(val key: String) {
    NONE("none"),
    NO_WORDS("no_words"),
    NO_DUE_WORDS("no_due_words"),
    NO_MODE_AVAILABLE("no_mode_available"),
    NO_UNACTIVATED_FAVORITES("no_unactivated_favorites"),
    MAX_LINES_REACHED("max_lines_reached"),
    UNIT_LOCKED("unit_locked"),
    GAME_TYPE_LOCKED("game_type_locked"),
    GAME_TRIAL_EXHAUSTED("game_trial_exhausted"),
    EXTERNAL_WORD_CAP("external_word_cap"),
    NOT_LESSON_SOURCE("not_lesson_source"),
    UNKNOWN("unknown");
}
