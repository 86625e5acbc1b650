package belmeria

/** The phases of the slash game. */
enum class SlashPhase {
    LOADING, HOW_TO, PLAYING, FEEDBACK, PASS, FAIL, ENDED;
}
