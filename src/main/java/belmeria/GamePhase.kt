package belmeria

/** The phases of a notebook game. */
enum class GamePhase {
    LOADING, HOW_TO, PLAYING, FEEDBACK, ENDED;
}
