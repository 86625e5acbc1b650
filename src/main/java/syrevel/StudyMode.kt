package syrevel

/** The study modes of the vocabulary notebook; key is the name the server and the intents use. */
enum class StudyMode(
    val key: String,
    @JvmField val order: Int,
    val aliases: List<String> = emptyList(),
) {
    FLASHCARD("flashcard", 0, listOf("flash_card", "flashcards")),
    MULTIPLE_CHOICE("multiple_choice", 1),
    FLASHCARD_MULTIPLE_CHOICE("flashcard_multiple_choice", 2),
    MATCHING("matching", 3, listOf("match")),
    // The game host picks a game's screen by the mode's ordinal (app.collector.GamePendingScreenCollector:
    // 4 slash, 5 conveyor, 6 whack, 7 memory match), so the four games stand at 4 to 7; [order] keeps the sort.
    SLASH("slash", 9),
    CONVEYOR("conveyor", 11),
    WHACK("whack", 10),
    MEMORY_MATCH("memory_match", 8, listOf("memory")),
    CHECK_MATCH("check_match", 4),
    WRITE("write", 5),
    SPIN_IN("spin_in", 6),
    SPELLING("spelling", 7),
    WRITING("writing", 12),
    SPEAKING("speaking", 13, listOf("speak")),
    QUIZ("quiz", 14),
    DICTATION("dictation", 15),
    TYPING("typing", 16),
    CLOZE("cloze", 17),
    GUESS_IMAGE_SPIN("guess_image_spin", 18),
    MEANING("meaning", 19),
    READING("reading", 20),
    REVIEW("review", 21),
    PRACTICE("practice", 22),
    COURSE("course", 23),
    VOCAB_NOTEBOOK("vocab_notebook", 24),
    HIRAGANA("hiragana", 25),
    KATAKANA("katakana", 26),
    MODE_HIRAGANA("mode_hiragana", 27),
    MODE_KATAKANA("mode_katakana", 28),
    HINT("hint", 29),
    FLASHCARD_TAP_HINT("flashcard_tap_hint", 30),
    DEFAULT("default", 31),
    NONE("none", 32);

    val value: String get() = key
    val sortOrder: Int get() = order

    /** The name the notebook session API takes for this mode. */
    val apiValue: String get() = key

    /** The flip-card (flashcard) mode. */
    val isFlipCardMode: Boolean get() = this == FLASHCARD

    /** The study (non-game) modes; the mode picker lists them in their own row. */
    val isMasteryMode: Boolean get() = !isGameMode()

    /** A core (study) mode: the only tiles a review or activation session offers (SessionMapper.toAvailableModes). */
    val isCore: Boolean get() = !isGameMode()

    /** The notebook games are Platinum modes; free users play them on the game trial (SessionMapper.toAvailableModes). */
    val requiresPlatinum: Boolean get() = isGameMode()

    /**
     * True for the game modes: the ones ModeRouter launches as games (slash, matching, flashcard, memory match) and the
     * whack and conveyor games the notebook's game view models run. Board tiles of these modes are the review (game)
     * row; a launch of one outside ModeRouter's list gets the not-yet-available notice.
     */
    fun isGameMode(): Boolean = this in GAME_MODES

    /**
     * Games have no word position to resume at, so a quit in one of them is stored without the
     * stop word.
     */
    val ignoresPosition: Boolean get() = isGameMode()

    /** A mode a session may be replayed in: a game mode (BoardUtils' review row). */
    fun isValid(): Boolean = isGameMode()

    /** The row a mode belongs to: the game modes (1) or the study modes (0); UiHelpers2.findNextMode stays in one. */
    val lane: Int get() = if (isGameMode()) 1 else 0

    /** A mode's place within its lane: its [order]; findNextMode advances to the next higher one. */
    val level: Int get() = order

    /** The game how-to's seen flag is kept on the server too for the game modes (VocabHowtoTracker). */
    fun shouldSync(): Boolean = isGameMode()

    companion object {
        private val GAME_MODES by lazy { setOf(SLASH, MATCHING, FLASHCARD, MEMORY_MATCH, WHACK, CONVEYOR) }

        @JvmStatic
        fun findModeByNameOrAlias(name: String?): StudyMode? = VocabLookup.findModeByNameOrAlias(name)

        @JvmStatic
        fun fromKey(key: String?): StudyMode? = entries.firstOrNull { it.key == key }

        @JvmStatic
        fun fromValue(value: String?): StudyMode? = entries.firstOrNull { it.value == value }
    }
}
